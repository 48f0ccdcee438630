/*
 * Test helper that runs an HTTP server on localhost port 8089, answering each path from the files
 * map and counting requests per path in hits. Tests register bodies with serve or servePng, then
 * check hits to see whether the app fetched or used a cache. The static helpers steer Robolectric:
 * network fakes the active connection, afterBackgroundWork waits for AsyncTask work, and waitFor
 * pumps the main looper. Use one instance per test; close frees the port.
 */
package apps.sachin.cricket;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The feed server on the port that the feed strings name, serving what each test gives it. */
class FeedServer implements AutoCloseable {
	final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	final Map<String, AtomicInteger> hits = new ConcurrentHashMap<String, AtomicInteger>();
	private final HttpServer server;

	FeedServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// Counted before the lookup, so requests for paths with no body count too.
			hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
			byte[] body = files.get(path);
			// Unknown paths get 404 with no body; -1 tells HttpServer that no body follows.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	FeedServer serve(String path, String body) {
		files.put(path, body.getBytes());
		return this;
	}

	/** A PNG of the given size, served at path. */
	FeedServer servePng(String path, int width, int height) throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
		files.put(path, png.toByteArray());
		return this;
	}

	int hits(String path) {
		AtomicInteger n = hits.get(path);
		return n == null ? 0 : n.get();
	}

	@Override
	public void close() {
		server.stop(0);
	}

	static final int OFFLINE = -1;

	/** The active network: a ConnectivityManager type, or none at all. */
	static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// OFFLINE leaves no active network, which getConnectivityStatus reports as not connected.
		shadowOf(cm).setActiveNetworkInfo(type == OFFLINE ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED));
	}

	/** Waits until the app's background tasks are done, without running what they post back. */
	static void afterBackgroundWork() throws Exception {
		FutureTask<Void> done = new FutureTask<Void>(() -> null);
		// The serial executor runs tasks one at a time in order, so once this empty task
		// completes, every task queued before it has finished; results they posted to the main
		// looper still wait.
		AsyncTask.SERIAL_EXECUTOR.execute(done);
		done.get(10, TimeUnit.SECONDS);
	}

	/** Runs the main looper until the condition holds, as background work posts back to it. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives up after ten seconds; the 10 ms sleep lets background threads progress between
		// checks.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) return;
			if (System.currentTimeMillis() > end) fail("timed out");
			Thread.sleep(10);
		}
	}
}
