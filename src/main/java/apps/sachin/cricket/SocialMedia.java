/*
 * Fragment that shows a web page in a WebView with JavaScript and DOM storage turned on. The
 * address is passed in through newInstance and travels in the arguments Bundle under EXTRA_URL,
 * which onCreateView reads back. MyWebViewClient keeps followed links loading inside the same
 * WebView.
 */
package apps.sachin.cricket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@SuppressLint("SetJavaScriptEnabled")
public class SocialMedia extends Fragment {

	LayoutInflater inflater;
	public static final String EXTRA_URL = "EXTRA_URL";
	Context context;

	/**
	 * Storing the URL in the arguments rather than in a field lets the framework rebuild the
	 * fragment with the same page after re-creation.
	 */
	public static final SocialMedia newInstance(String url) {
		SocialMedia f = new SocialMedia();
		Bundle bdl = new Bundle(1);
		bdl.putString(EXTRA_URL, url);
		f.setArguments(bdl);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		this.inflater = inflater;
		View v = inflater.inflate(R.layout.activity_cine_talk, container, false);

		WebView wv = (WebView) v.findViewById(R.id.social);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setDomStorageEnabled(true);
		wv.loadUrl(getArguments().getString(EXTRA_URL));
		wv.setWebViewClient(new MyWebViewClient());
		context = v.getContext();
		return v;
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A link with no host, such as mailto:, gives a null host and so does not match.
			if (url.equals(Uri.parse(url).getHost())) {
				return false;
			}
			// Any other link is loaded in this WebView and reported as handled, so navigation
			// stays inside the fragment instead of opening a browser.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			// Default handling cancels the load on certificate errors
			super.onReceivedSslError(view, handler, error);
		}
	}
}
