/*
 * Tests ImageLoader against FeedServer with two PNGs: 400x400 at a.png and 20x20 at b.png. One
 * test checks down-scaling and that a second loader reuses the file cache until clearCache; the
 * other checks that a superseded request never overwrites the view.
 */
package apps.sachin.cricket;

import static apps.sachin.cricket.FeedServer.waitFor;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import apps.cricket.imageLoader.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
	static final String A = "http://localhost:8089/a.png", B = "http://localhost:8089/b.png";
	FeedServer server;
	ImageView view = new ImageView(RuntimeEnvironment.getApplication());

	@Before
	public void serve() throws Exception {
		server = new FeedServer().servePng("/a.png", 400, 400).servePng("/b.png", 20, 20);
	}

	@After
	public void stop() {
		server.close();
	}

	static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void scalesDownAndCachesInFilesUntilCleared() throws Exception {
		new ImageLoader(RuntimeEnvironment.getApplication()).DisplayImage(A, view, 150);
		// 400 pixels with required size 150 decode at sample size 2, so 200 wide.
		waitFor(() -> shown(view).getWidth() == 200);
		final ImageView other = new ImageView(RuntimeEnvironment.getApplication());
		ImageLoader fresh = new ImageLoader(RuntimeEnvironment.getApplication());
		fresh.DisplayImage(A, other, 150);
		waitFor(() -> shown(other).getWidth() == 200);
		// The fresh loader starts with an empty memory cache, so a single hit proves it read the
		// file the first loader wrote.
		assertEquals(1, server.hits("/a.png"));
		fresh.clearCache();
		fresh.DisplayImage(A, other, 150);
		waitFor(() -> server.hits("/a.png") == 2);
	}

	@Test
	public void aRecycledViewKeepsTheImageItWantsNow() throws Exception {
		ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication());
		loader.DisplayImage(B, view, 150);
		waitFor(() -> shown(view).getWidth() == 20);
		loader.DisplayImage(A, view, 150);
		loader.DisplayImage(B, view, 150);
		// The superseded download of A still runs; the sleep and extra looper pass let its post
		// arrive, and the view must still show B at 20 wide.
		waitFor(() -> server.hits("/a.png") == 1);
		Thread.sleep(300);
		waitFor(() -> true);
		assertEquals(20, shown(view).getWidth());
	}
}
