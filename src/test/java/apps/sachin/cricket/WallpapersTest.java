/*
 * Tests the Wallpapers gallery and the SDownloadManager screen under Robolectric against a local
 * feed of two posts. Before each test FEED is served at /wallpapers.json and the network is set to
 * wifi; after it the server is closed. open waits until wallpaper_progress is GONE, taken as the
 * end of a load. The tests cover filling and menu refresh, a failed fetch retried through the
 * refresh view, the offline path, and opening and downloading a wallpaper.
 */
package apps.sachin.cricket;

import static apps.sachin.cricket.FeedServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpapersTest {
	/**
	 * Two posts, each with a title, a thumbnail and a full-size url; the download test expects the
	 * url of the second post, w2.png.
	 */
	static final String FEED = "{\"posts\":[{\"title\":\"Lord's\",\"thumbnail\":\"http://localhost:8089/t1.png\",\"url\":\"http://localhost:8089/w1.png\"},"
			+ "{\"title\":\"Sharjah\",\"thumbnail\":\"http://localhost:8089/t2.png\",\"url\":\"http://localhost:8089/w2.png\"}]}";
	FeedServer server;

	@Before
	public void serve() throws Exception {
		server = new FeedServer().serve("/wallpapers.json", FEED);
		FeedServer.network(ConnectivityManager.TYPE_WIFI);
	}

	@After
	public void stop() {
		server.close();
	}

	Wallpapers open() throws Exception {
		final Wallpapers gallery = Robolectric.buildActivity(Wallpapers.class, HomeActivityTest.tap("Gallery")).setup().get();
		waitFor(() -> gallery.findViewById(R.id.wallpaper_progress).getVisibility() == View.GONE);
		return gallery;
	}

	@Test
	public void feedFillsTheGridAndMenuRefreshReloadsIt() throws Exception {
		final Wallpapers gallery = open();
		GridView grid = gallery.findViewById(R.id.grid_layout);
		assertEquals(2, grid.getAdapter().getCount());
		// getChildAt needs the grid already laid out; the child at 1 is the second post.
		assertEquals("Sharjah", ((TextView) grid.getChildAt(1).findViewById(R.id.title)).getText().toString());
		shadowOf(gallery).clickMenuItem(R.id.action_refresh);
		// The grid is emptied with its lists, and they stay so until the posts reach them on the
		// main thread.
		assertEquals(0, grid.getCount());
		FeedServer.afterBackgroundWork();
		assertEquals(0, grid.getAdapter().getCount());
		// Two hits are the first load plus the menu reload.
		waitFor(() -> server.hits("/wallpapers.json") == 2 && gallery.findViewById(R.id.wallpaper_progress).getVisibility() == View.GONE);
		assertEquals(2, ((GridView) gallery.findViewById(R.id.grid_layout)).getAdapter().getCount());
	}

	@Test
	public void failedFetchShowsRefreshWhichReloads() throws Exception {
		// With the feed path gone from the server's files, the first fetch fails.
		server.files.remove("/wallpapers.json");
		final Wallpapers gallery = open();
		waitFor(() -> "Connection Failed".equals(ShadowToast.getTextOfLatestToast()));
		View refresh = gallery.findViewById(R.id.refresh);
		assertEquals(View.VISIBLE, refresh.getVisibility());
		// The feed is served again before the click, so the retry succeeds and the refresh view
		// hides.
		server.serve("/wallpapers.json", FEED);
		refresh.performClick();
		waitFor(() -> ((GridView) gallery.findViewById(R.id.grid_layout)).getCount() == 2);
		assertEquals(View.GONE, refresh.getVisibility());
	}

	@Test
	public void offlineShowsTheNetworkAlertAndFetchesNothing() throws Exception {
		FeedServer.network(FeedServer.OFFLINE);
		Robolectric.buildActivity(Wallpapers.class, HomeActivityTest.tap("Gallery")).setup();
		assertEquals("Connection Alert", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(0, server.hits("/wallpapers.json"));
	}

	@Test
	public void tapOpensTheWallpaperAndDownloadEnqueuesIt() throws Exception {
		Wallpapers gallery = open();
		GridView grid = gallery.findViewById(R.id.grid_layout);
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		Intent open = shadowOf(gallery).getNextStartedActivity();
		// Built from the intent that the tap at position 1 started, so it shows the Sharjah post.
		SDownloadManager wallpaper = Robolectric.buildActivity(SDownloadManager.class, open).setup().get();
		assertEquals("Sharjah", ((TextView) wallpaper.findViewById(R.id.wallpaper_title)).getText().toString());
		wallpaper.findViewById(R.id.download).performClick();
		// The Robolectric shadow records requests instead of downloading; the one request carries
		// the post's full url, not its thumbnail, and its title.
		ShadowDownloadManager downloads = shadowOf((DownloadManager) wallpaper.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, downloads.getRequestCount());
		assertEquals("http://localhost:8089/w2.png", shadowOf(downloads.getRequest(0)).getUri().toString());
		assertEquals("Sharjah", shadowOf(downloads.getRequest(0)).getTitle().toString());
	}
}
