/*
 * Tests the VideoGrid activity under Robolectric against a local feed of three posts. Before each
 * test a fresh FeedServer serves /videos.json and one thumbnail and the network is set to wifi;
 * after it the server is closed. open builds the activity from the intent that
 * HomeActivityTest.tap("Videos") gives and waits until prog is GONE, which every test takes as the
 * end of a load. titles reads the grid through its adapter and played reads the intent that a tap
 * starts. The tests cover filling the grid, category navigation, search, refresh, the offline and
 * bad-feed paths, and playback.
 */
package apps.sachin.cricket;

import static apps.sachin.cricket.FeedServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.actionbarsherlock.app.ActionBar;

@RunWith(RobolectricTestRunner.class)
public class VideoGridTest {
	/**
	 * Made fresh for each test and closed after it; tests read request counts from it.
	 */
	FeedServer server;

	/**
	 * Builds one post's JSON: the thumbnail is localhost:8089/<id>.png and the url is "u" plus the
	 * id, so post("b2", ...) plays as "ub2".
	 */
	static String post(String id, String title, String category) {
		return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"content\":\"c\",\"thumbnail\":"
				+ "\"http://localhost:8089/" + id + ".png\",\"url\":\"u" + id + "\",\"Category\":\"" + category + "\"}";
	}

	@Before
	public void serve() throws Exception {
		// Two posts are in News and one is in Tests; the order a1, b2, c3 is the grid order the
		// tests assert.
		server = new FeedServer().serve("/videos.json", "{\"posts\":[" + post("a1", "Sachin 100", "News") + ","
				+ post("b2", "Final", "Tests") + "," + post("c3", "SA tour", "News") + "]}");
		// The 40x30 size lets the thumbnail test recognise this image by its width of 40.
		server.servePng("/a1.png", 40, 30);
		FeedServer.network(ConnectivityManager.TYPE_WIFI);
	}

	@After
	public void stop() {
		server.close();
	}

	VideoGrid open() throws Exception {
		final VideoGrid videos = Robolectric.buildActivity(VideoGrid.class, HomeActivityTest.tap("Videos")).setup().get();
		// Without this wait the grid could still be empty when a test reads it.
		waitFor(() -> videos.prog.getVisibility() == View.GONE);
		return videos;
	}

	/**
	 * Builds each row again with a null convertView, so it reads what the adapter holds rather
	 * than the laid-out children; the refresh test shows these two counts can differ.
	 */
	static String[] titles(GridView grid) {
		String[] titles = new String[grid.getAdapter().getCount()];
		for (int i = 0; i < titles.length; i++) {
			View row = grid.getAdapter().getView(i, null, grid);
			titles[i] = ((TextView) row.findViewById(R.id.title)).getText().toString();
		}
		return titles;
	}

	/** Taps the grid at pos, and gives the video the player was started with. */
	static String played(VideoGrid videos, int pos) {
		GridView grid = (GridView) videos.findViewById(R.id.grid_layout);
		grid.performItemClick(grid.getChildAt(pos), pos, 0);
		// peek leaves the intent queued, so a test can still take it afterwards with
		// getNextStartedActivity.
		return shadowOf(videos).peekNextStartedActivity().getStringExtra("video_url");
	}

	@Test
	public void feedFillsTheGridWithTitlesAndThumbnails() throws Exception {
		VideoGrid videos = open();
		GridView grid = (GridView) videos.findViewById(R.id.grid_layout);
		assertArrayEquals(new String[] { "Sachin 100", "Final", "SA tour" }, titles(grid));
		final ImageView thumbnail = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.thumbnail);
		// The thumbnail arrives after the rows are built, so the test waits for a bitmap 40 wide,
		// the size served for a1.
		waitFor(() -> ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == 40);
	}

	@Test
	public void categoryListFiltersAndViewAllShowsAll() throws Exception {
		VideoGrid videos = open();
		GridView grid = (GridView) videos.findViewById(R.id.grid_layout);
		ActionBar bar = videos.getSupportActionBar();
		// Three items for two categories: index 0 shows every post and index 2 shows only the
		// Tests post.
		assertEquals(3, bar.getNavigationItemCount());
		bar.setSelectedNavigationItem(2);
		// Runs the main-thread tasks the selection posted, so the filtered list has reached the
		// grid before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(new String[] { "Final" }, titles(grid));
		// Position 0 of the filtered grid plays b2, so a tap goes by the filtered list and not by
		// the full feed.
		assertEquals("ub2", played(videos, 0));
		bar.setSelectedNavigationItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(new String[] { "Sachin 100", "Final", "SA tour" }, titles(grid));
	}

	@Test
	public void searchNarrowsByTitlePrefixIgnoringCase() throws Exception {
		VideoGrid videos = open();
		((EditText) videos.findViewById(R.id.search)).setText("sa");
		assertArrayEquals(new String[] { "Sachin 100", "SA tour" }, titles((GridView) videos.findViewById(R.id.grid_layout)));
		// After filtering, position 1 is c3, so the url is "uc3".
		assertEquals("uc3", played(videos, 1));
	}

	@Test
	public void refreshReloadsWithoutDoubling() throws Exception {
		final VideoGrid videos = open();
		RoboMenu menu = new RoboMenu(videos);
		videos.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		videos.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.ref));
		// Two hits are the first load plus the reload chosen from the menu.
		waitFor(() -> server.hits("/videos.json") == 2 && videos.prog.getVisibility() == View.GONE);
		GridView grid = (GridView) videos.findViewById(R.id.grid_layout);
		// A second reload, through the refresh view; the state is checked after the background
		// work but before the posts are delivered on the main thread.
		videos.findViewById(R.id.refresh).performClick();
		FeedServer.afterBackgroundWork();
		// The grid was emptied for the reload, and its lists stay as it knows them until the
		// posts reach them on the main thread.
		assertEquals(0, grid.getCount());
		assertEquals(0, grid.getAdapter().getCount());
		// The grid the load ends with holds each post once.
		while (videos.prog.getVisibility() != View.GONE) shadowOf(Looper.getMainLooper()).runOneTask();
		// Stepping one task at a time stops as soon as the load ends; the same count after idle
		// shows that no leftover task adds the posts a second time.
		assertEquals(3, grid.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, grid.getAdapter().getCount());
		// The category list is not doubled by the reload either.
		assertEquals(3, videos.getSupportActionBar().getNavigationItemCount());
	}

	@Test
	public void offlineShowsTheNetworkAlertAndFetchesNothing() throws Exception {
		FeedServer.network(FeedServer.OFFLINE);
		Robolectric.buildActivity(VideoGrid.class, HomeActivityTest.tap("Videos")).setup();
		assertEquals("Connection Alert", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// No request reached the server while offline.
		assertEquals(0, server.hits("/videos.json"));
	}

	@Test
	public void badFeedShowsRefreshAndConnectionFailed() throws Exception {
		// Replaces the JSON that serve() set on the same path, so the first load gets a body that
		// cannot be parsed.
		server.serve("/videos.json", "<html>not json</html>");
		VideoGrid videos = open();
		waitFor(() -> "Connection Failed".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, videos.findViewById(R.id.refresh).getVisibility());
	}

	@Test
	public void tapPlaysThePostAndOffersAlternativesWithoutYouTube() throws Exception {
		VideoGrid videos = open();
		// Unfiltered, position 1 is b2.
		assertEquals("ub2", played(videos, 1));
		// Takes the same intent that played only peeked at.
		Intent play = shadowOf(videos).getNextStartedActivity();
		assertEquals(YoutubeApiActivity.class.getName(), play.getComponent().getClassName());
		// The test installs no YouTube package, so the stub player view reports SERVICE_MISSING,
		// and a dialog ending with the video url is expected in its place.
		Robolectric.buildActivity(YoutubeApiActivity.class, play).setup();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("ub2"));
	}
}
