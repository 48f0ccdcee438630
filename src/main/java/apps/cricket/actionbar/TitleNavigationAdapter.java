/*
 * Adapts a list of SpinnerNavItem objects to Android's adapter interface, so each navigation entry
 * renders as an icon beside a title. The closed spinner and its drop-down rows share one layout,
 * because getDropDownView just delegates to getView. Positions double as item ids.
 */
package apps.cricket.actionbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import apps.sachin.cricket.R;

import java.util.ArrayList;

/**
 * Adapter of the action bar's list navigation: each item's icon and title, closed and in the
 * drop-down alike.
 */
public class TitleNavigationAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference and read on every call, so changes the caller makes to this list show on
	 * the next redraw.
	 */
	private ArrayList<SpinnerNavItem> spinnerNavItem;

	public TitleNavigationAdapter(Context context,
			ArrayList<SpinnerNavItem> spinnerNavItem) {
		this.spinnerNavItem = spinnerNavItem;
		this.context = context;
	}

	@Override
	public int getCount() {
		return spinnerNavItem.size();
	}

	@Override
	public SpinnerNavItem getItem(int index) {
		return spinnerNavItem.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered; a reused row has both its icon
		// and its title overwritten below, so nothing stale survives.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_title_navigation, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.imgIcon))
				.setImageResource(spinnerNavItem.get(position).getIcon());
		((TextView) convertView.findViewById(R.id.txtTitle))
				.setText(spinnerNavItem.get(position).getTitle());
		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);
	}
}
