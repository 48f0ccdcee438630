/*
 * Home screen with a fixed nine-entry icon grid and a sliding-up panel; each grid tap opens
 * another screen or an outside app. onCreate sets the fonts and starts a blinking arrow that also
 * serves as the panel's drag handle. It then fills gridArray with icon and title pairs and binds
 * it through CustomGridViewAdapter. The click listener picks the action by comparing the tapped
 * item's title, so each title added in onCreate must match one of its branches. onBackPressed
 * reads the panel field set in onCreate to collapse the panel before Back leaves the screen.
 */
package apps.sachin.cricket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import apps.sachin.cricket.bean.Item;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;

import java.util.ArrayList;

public class HomeActivity extends Activity {

	// Initilization
	ImageView slide;
	GridView gridView;
	/**
	 * Holds the grid's items in display order. The click handler indexes it by the tapped
	 * position, so it must stay in step with what the adapter shows.
	 */
	ArrayList<Item> gridArray = new ArrayList<Item>();
	CustomGridViewAdapter customGridAdapter;
	private SlidingUpPanelLayout layout;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/Lobster_1.3.ttf");
		Typeface mtf = Typeface.createFromAsset(getAssets(),
				"fonts/Android Hollow.ttf");

		// Setting Fonts
		TextView title_name = (TextView) findViewById(R.id.name);
		TextView title_sachin = (TextView) findViewById(R.id.title_info);
		title_sachin.setTypeface(tf);
		title_name.setTypeface(mtf);

		// About Sachin text scrolling
		TextView desc_sachin = (TextView) findViewById(R.id.desc_sachin);
		desc_sachin.setMovementMethod(new ScrollingMovementMethod());

		// Blinking anim for arrow Images
		slide = (ImageView) findViewById(R.id.slide);

		Animation animation = new AlphaAnimation(1, 0); // Change alpha
														// from fully
														// visible to
														// invisible
		animation.setDuration(3000); // duration - three seconds
		animation.setInterpolator(new LinearInterpolator());
		// do not alter animation rate
		animation.setRepeatCount(Animation.INFINITE); // Repeat
														// animation
														// infinitely
		animation.setRepeatMode(Animation.REVERSE);

		// The arrow fades out over 3000 ms and, in REVERSE mode, back in over another 3000 ms,
		// giving one blink every six seconds. Tapping the arrow clears the animation, and nothing
		// in this class starts it again.
		slide.startAnimation(animation);
		slide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				view.clearAnimation();
			}
		});

		layout = (SlidingUpPanelLayout) this
				.findViewById(R.id.sliding_layout);
		// Slidinguppanel 1.0.1 draws its own above_shadow drawable as the panel's shadow.
		// The anchor is a fraction of the panel's slide range. onBackPressed treats the anchored
		// state the same as expanded.
		layout.setAnchorPoint(0.3f);
		// The blinking arrow is set as the panel's drag handle, so the panel is dragged from that
		// view.
		layout.setDragView(this.findViewById(R.id.slide));
		// All four panel callbacks are empty. onBackPressed queries the panel state directly
		// instead of tracking it here.
		layout.setPanelSlideListener(new PanelSlideListener() {
			@Override
			public void onPanelSlide(View panel, float slideOffset) {

			}

			@Override
			public void onPanelExpanded(View panel) {
			}

			@Override
			public void onPanelCollapsed(View panel) {
			}

			@Override
			public void onPanelAnchored(View panel) {
			}
		});

		// Design for Grid View 3x3
		Bitmap icon1 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.icon_1);
		Bitmap icon2 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.icon_2);
		Bitmap icon3 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.icon_3);
		Bitmap icon4 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.icon_4);
		Bitmap icon5 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.icon_5);
		Bitmap icon6 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.icon_6);
		Bitmap icon7 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.icon_7);
		Bitmap icon8 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.icon_8);
		Bitmap icon9 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.icon_9);

		// Each title is also the routing key in the click listener below. Renaming a title here
		// without renaming its branch leaves that cell doing nothing. These items hold the nine
		// bitmaps decoded above for the life of the Activity.
		gridArray.add(new Item(icon1, "Info"));
		gridArray.add(new Item(icon2, "Records"));
		gridArray.add(new Item(icon3, "Videos"));
		gridArray.add(new Item(icon4, "Gallery"));
		gridArray.add(new Item(icon5, "Fanspage"));
		gridArray.add(new Item(icon6, "Share"));
		gridArray.add(new Item(icon7, "RateUs"));
		gridArray.add(new Item(icon8, "ContactUs"));
		gridArray.add(new Item(icon9, "More Apps"));

		gridView = (GridView) findViewById(R.id.gridView1);
		customGridAdapter = new CustomGridViewAdapter(this, R.layout.row_grid,
				gridArray);
		gridView.setAdapter(customGridAdapter);

		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Every tap runs through all nine title checks with equalsIgnoreCase. Because the
				// titles are distinct, at most one branch fires: for example, position 2 holds
				// Videos, so only the VideoGrid branch starts.
				if (gridArray.get(position).getTitle()
						.equalsIgnoreCase("Info")) {
					Intent intent = new Intent(getApplicationContext(),
							Info.class);
					startActivity(intent);
				}

				if (gridArray.get(position).getTitle()
						.equalsIgnoreCase("Videos")) {
					Intent intent = new Intent(getApplicationContext(),
							VideoGrid.class);
					// VideoGrid gets its feed address from the videos string resource plus a
					// display title. The Gallery branch gives Wallpapers the same url and title
					// extra pair.
					intent.putExtra("url",getResources().getString(R.string.videos));
					intent.putExtra("title", "Videos");
					startActivity(intent);
				}

				if (gridArray.get(position).getTitle()
						.equalsIgnoreCase("Fanspage")) {
					Intent intent = new Intent(getApplicationContext(),
							FansTalk.class);
					startActivity(intent);
				}

				if (gridArray.get(position).getTitle()
						.equalsIgnoreCase("More Apps")) {
					Log.v("More apps", getApplicationContext()
							.getPackageName());
					Intent i = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
					startActivity(i);
				}

				if (gridArray.get(position).getTitle()
						.equalsIgnoreCase("Share")) {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					shareIntent.putExtra(Intent.EXTRA_SUBJECT,
							getResources().getString(R.string.share_subject));
					// The shared text is a store search link built from this app's own package
					// name, so it follows whatever id the installed app has.
					String msg = "https://play.google.com/store/search?q=pname:"
							+ getApplicationContext().getPackageName();
					shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
					startActivity(Intent.createChooser(shareIntent,
							"Sharing..."));
				}

				if (gridArray.get(position).getTitle()
						.equalsIgnoreCase("RateUs")) {
					Log.v("Rate US", getApplicationContext()
							.getPackageName());
					// The market scheme opens the store listing found through the package name.
					Intent i = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id="
									+ getApplicationContext()
											.getPackageName()));
					startActivity(i);
				}

				if (gridArray.get(position).getTitle()
						.equalsIgnoreCase("ContactUs")) {

					// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle
					// email. The subject is prefilled from the app name.
					Intent emailIntent = new Intent(
							Intent.ACTION_SENDTO, Uri.fromParts(
									"mailto", "feedback@mail.example", null));
					emailIntent.putExtra(Intent.EXTRA_SUBJECT,
							"Feedback on App "
									+ getResources().getString(
											R.string.app_name));  
					startActivity(Intent.createChooser(emailIntent,
							"Send email..."));

				}
				if (gridArray.get(position).getTitle()
						.equalsIgnoreCase("Records")) {
					Intent intent  = new Intent (HomeActivity.this, RecordsActivity.class);
					startActivity(intent);
				}
				if (gridArray.get(position).getTitle()
						.equalsIgnoreCase("Gallery")) {
					Intent intent  = new Intent (getApplicationContext(), Wallpapers.class);
					intent.putExtra("url",getResources().getString(R.string.wallpapers));
					intent.putExtra("title", "Wallpapers");
					startActivity(intent);
				}

			}
		});

	}
	@Override
	public void onBackPressed() {
		// When the panel is collapsed, Back falls through to the default behaviour and leaves this
		// screen.
		if (layout.isAnchored() || layout.isExpanded()) {
			layout.collapsePane();
		} else {
			super.onBackPressed();
		}
	}
}
