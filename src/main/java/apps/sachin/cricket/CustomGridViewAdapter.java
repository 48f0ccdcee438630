/*
 * Backs the home grid with Item objects, inflating the given layout per cell and filling its title
 * and bitmap. The two child views are looked up once per inflated cell and kept in the view's tag
 * as a RecordHolder, so recycled cells skip findViewById.
 */
package apps.sachin.cricket;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import apps.sachin.cricket.bean.Item;

import java.util.ArrayList;

/**
 * Shows each home tile's icon and title in the given row layout.
 */
public class CustomGridViewAdapter extends ArrayAdapter<Item> {
	Context context;
	int layoutResourceId;
	ArrayList<Item> data = new ArrayList<Item>();

	static class RecordHolder {
		TextView txtTitle;
		ImageView imageItem;
	}

	public CustomGridViewAdapter(Context context, int layoutResourceId,
			ArrayList<Item> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordHolder holder = null;

		if (convertView == null) {
			// Casts context to Activity, so the adapter must be built with an Activity, not an
			// application context.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			convertView = inflater.inflate(layoutResourceId, parent, false);
			holder = new RecordHolder();
			holder.txtTitle = (TextView) convertView.findViewById(R.id.item_text);
			holder.imageItem = (ImageView) convertView.findViewById(R.id.item_image);
			convertView.setTag(holder);
		} else {
			// A recycled cell always carries the holder stored when it was inflated.
			holder = (RecordHolder) convertView.getTag();
		}

		Item item = data.get(position);
		holder.txtTitle.setText(item.getTitle());
		holder.imageItem.setImageBitmap(item.getImage());
		return convertView;
	}
}
