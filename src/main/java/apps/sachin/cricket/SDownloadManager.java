/*
 * Picks the URL and title at the given position from two parallel intent lists, shows the image
 * through ImageLoader and waits for a Download tap. download() then queues the same URL with the
 * system download service, saving it under the public Pictures folder.
 */
package apps.sachin.cricket;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import apps.cricket.imageLoader.ImageLoader;

/**
 * One wallpaper full size, from the extras pos, list_url and list_title, with a Download button
 * that hands it to Android's DownloadManager.
 */
public class SDownloadManager extends Activity {

	private String url;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sdownload_manager);
		// Both lists must be present and hold an entry at pos, or get throws; pos defaults to 0.
		int pos = getIntent().getIntExtra("pos", 0);
		url = getIntent().getStringArrayListExtra("list_url").get(pos);
		title = getIntent().getStringArrayListExtra("list_title").get(pos);
		setTitle(title);
		((TextView) findViewById(R.id.wallpaper_title)).setText(title);
		// With a required size of 600, the preview decodes at the largest power-of-two reduction
		// that keeps both sides at least 600 pixels.
		new ImageLoader(this).DisplayImage(url, (ImageView) findViewById(R.id.wallpaper), 600);
		findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				download();
			}
		});
	}

	private void download() {
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setTitle(title);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// The saved file takes the URL's last path segment as its name.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES,
				uri.getLastPathSegment());
		((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
		Toast.makeText(this, "Download started", Toast.LENGTH_SHORT).show();
	}
}
