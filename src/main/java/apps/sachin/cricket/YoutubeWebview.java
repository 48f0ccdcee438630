/*
 * Loads the YouTube watch page for the id in the intent into a full-screen WebView with JavaScript
 * enabled.
 */
package apps.sachin.cricket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Plays the video on its YouTube watch page, for the id in the "video_url" extra.
 */
@SuppressLint("SetJavaScriptEnabled")
public class YoutubeWebview extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView rather than handing them
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl("http://www.youtube.com/watch?v="
				+ getIntent().getStringExtra("video_url"));
		setContentView(webView);
	}
}
