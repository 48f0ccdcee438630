/*
 * DisplayImage records which URL each ImageView wants, serves a hit from the in-memory map at
 * once, and otherwise shows a placeholder while one of three pool threads runs getBitmap.
 * getBitmap downloads into a file named after the URL's hash code unless that file already exists,
 * then decodeFile picks a power-of-two sample size. The decoded bitmap goes into the memory map
 * and is posted to the main thread, where it is applied only if the view still wants that URL.
 * clearCache empties both caches.
 */
package apps.cricket.imageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import apps.sachin.cricket.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images from URLs in ImageViews: a placeholder first, then the image fetched off the UI
 * thread and scaled down, kept in a memory cache and in a file cache in the app's cache folder.
 */
public class ImageLoader {

	/**
	 * Keyed by URL; synchronized because pool threads write it while the UI thread reads it.
	 */
	private final Map<String, Bitmap> memoryCache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	// The URL each view wants now; a recycled view may have been handed another one since.
	private final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final File cacheDir;
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	public void DisplayImage(final String url, final ImageView imageView,
			final int requiredSize) {
		// Registered before the cache lookup, so a pending download for an earlier URL can see it
		// was superseded.
		imageViews.put(imageView, url);
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageResource(R.drawable.app_icon);
		executor.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = getBitmap(url, requiredSize);
				if (bitmap == null) {
					return;
				}
				memoryCache.put(url, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Compares against the latest registration: if the view was rebound to
						// another URL meanwhile, this stale result is dropped.
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url, int requiredSize) {
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		try {
			if (!file.exists()) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				InputStream is = conn.getInputStream();
				OutputStream os = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				for (int n; (n = is.read(buffer)) != -1;) {
					os.write(buffer, 0, n);
				}
				os.close();
				is.close();
				conn.disconnect();
			}
			return decodeFile(file, requiredSize);
		} catch (Exception e) {
			// Removes a partly written file so a later call downloads again instead of decoding a
			// truncated one; null leaves the view on its placeholder.
			file.delete();
			return null;
		}
	}

	// Halves the scale while the image stays at least requiredSize pixels on each side.
	private Bitmap decodeFile(File file, int requiredSize) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), bounds);
		// Example: a 400x400 image with requiredSize 150 passes 200 >= 150 (scale 2), then fails
		// at 100, so it decodes at 200x200.
		int scale = 1;
		while (bounds.outWidth / scale / 2 >= requiredSize
				&& bounds.outHeight / scale / 2 >= requiredSize) {
			scale *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	public void clearCache() {
		memoryCache.clear();
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
