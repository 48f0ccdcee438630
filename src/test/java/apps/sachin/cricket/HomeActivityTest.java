/*
 * Robolectric tests of the home screen, launched through the manifest's launcher intent as the
 * system would. The first test checks the nine tiles, that tapping the arrow stops its animation,
 * and that Back first collapses an expanded sliding panel and only then finishes. The second taps
 * each tile and checks the intent it starts. The helpers launch, tap and contentOf are shared with
 * PlayersAndDialogsTest.
 */
package apps.sachin.cricket;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/** Starts the activity the way Android does: the manifest's launcher intent. */
	static ActivityController<? extends Activity> launch() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("apps.sachin.cricket");
		// Resolves the launcher component to a class so the test need not name the launcher
		// activity; asSubclass throws if it isn't an Activity.
		Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, launcher).setup();
	}

	/** Taps the home tile with this title and returns the intent it started. */
	static Intent tap(String title) throws Exception {
		// Each tap launches a fresh home activity, so taps don't share state.
		HomeActivity home = (HomeActivity) launch().get();
		GridView grid = home.findViewById(R.id.gridView1);
		for (int i = 0; i < grid.getCount(); i++) {
			if (home.gridArray.get(i).getTitle().equals(title)) {
				// Clicks by position; the grid's item click listener is what starts the activity,
				// read back through the shadow.
				grid.performItemClick(null, i, 0);
			}
		}
		return shadowOf(home).getNextStartedActivity();
	}

	/** Starts the activity on the intent and returns the view it set as its content. */
	static View contentOf(Class<? extends Activity> activity, Intent intent) {
		ViewGroup content = Robolectric.buildActivity(activity, intent).setup().get().findViewById(android.R.id.content);
		// The view passed to setContentView is the single child of the android.R.id.content frame.
		return content.getChildAt(0);
	}

	/** Runs the frames that draw the panel's slide; nothing draws here otherwise. */
	static void settle(View panel) {
		// 100 frames of 16 ms give 1.6 seconds of simulated time for the slide to finish.
		for (int frame = 0; frame < 100; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			// Called by hand each frame, as a draw pass would, to advance the panel's slide.
			panel.computeScroll();
		}
	}

	@Test
	public void homeShowsNineTilesBlinksAndBackCollapsesThePanel() throws Exception {
		ActivityController<? extends Activity> controller = launch();
		HomeActivity home = (HomeActivity) controller.get();
		GridView grid = home.findViewById(R.id.gridView1);
		String[] titles = { "Info", "Records", "Videos", "Gallery", "Fanspage", "Share", "RateUs", "ContactUs", "More Apps" };
		for (int i = 0; i < titles.length; i++) {
			View tile = grid.getChildAt(i);
			assertEquals(titles[i], ((TextView) tile.findViewById(R.id.item_text)).getText().toString());
			assertNotNull(((BitmapDrawable) ((ImageView) tile.findViewById(R.id.item_image)).getDrawable()).getBitmap());
		}
		View arrow = home.findViewById(R.id.slide);
		// The arrow starts with an animation running; tapping it clears the animation.
		assertNotNull(arrow.getAnimation());
		arrow.performClick();
		assertNull(arrow.getAnimation());

		SlidingUpPanelLayout panel = home.findViewById(R.id.sliding_layout);
		panel.expandPane();
		settle(panel);
		assertTrue(panel.isExpanded());
		// The first Back collapses the panel and keeps the activity; the second, with the panel
		// down, finishes it.
		home.onBackPressed();
		assertFalse(home.isFinishing());
		settle(panel);
		assertFalse(panel.isExpanded());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void tilesOpenTheirSections() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Info and Records are started from the tapped intent, then their TextView is compared
		// with the string resource.
		TextView info = (TextView) contentOf(Info.class, tap("Info"));
		assertEquals(app.getString(R.string.info_text), info.getText().toString());
		TextView text = (TextView) contentOf(RecordsActivity.class, tap("Records"));
		assertEquals(app.getString(R.string.records_text), text.getText().toString());

		Intent videos = tap("Videos");
		assertEquals(VideoGrid.class.getName(), videos.getComponent().getClassName());
		// Videos and Gallery both pass a feed URL string and a title extra to their list screens.
		assertEquals(app.getString(R.string.videos), videos.getStringExtra("url"));
		assertEquals("Videos", videos.getStringExtra("title"));
		Intent gallery = tap("Gallery");
		assertEquals(Wallpapers.class.getName(), gallery.getComponent().getClassName());
		assertEquals(app.getString(R.string.wallpapers), gallery.getStringExtra("url"));
		assertEquals("Wallpapers", gallery.getStringExtra("title"));

		FansTalk fans = Robolectric.buildActivity(FansTalk.class, tap("Fanspage")).setup().get();
		assertEquals(app.getString(R.string.fans_page), shadowOf((WebView) fans.findViewById(R.id.social)).getLastLoadedUrl());
		WebView page = fans.findViewById(R.id.social);
		// The page's client takes over the mailto link, returning true, and loads it into the same
		// WebView itself.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:fans@mail.example"));
		assertEquals("mailto:fans@mail.example", shadowOf(page).getLastLoadedUrl());

		// Share and ContactUs start a wrapping intent whose EXTRA_INTENT holds the actual send or
		// mail intent.
		Intent share = tap("Share").getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(app.getString(R.string.share_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("pname:apps.sachin.cricket"));
		// RateUs and More Apps are checked only by their data URI.
		assertEquals("market://details?id=apps.sachin.cricket", tap("RateUs").getDataString());
		Intent mail = tap("ContactUs").getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto", mail.getData().getScheme());
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains(app.getString(R.string.app_name)));
		assertTrue(tap("More Apps").getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
	}
}
