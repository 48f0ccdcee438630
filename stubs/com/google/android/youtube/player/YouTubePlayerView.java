// Stand-in for the YouTube Android Player API (see YouTubeBaseActivity).
package com.google.android.youtube.player;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in: reports the service missing unless the YouTube app is installed; with it, hands over a
 * player that names the video it was asked to load, as no video can be played here.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

	static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		try {
			getContext().getPackageManager().getPackageInfo(YOUTUBE_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
			return;
		}
		final TextView screen = new TextView(getContext());
		addView(screen);
		listener.onInitializationSuccess(this, new YouTubePlayer() {
			@Override
			public void loadVideo(String videoId) {
				// This stub only shows the id as text, whereas the library's player loads and
				// plays the video.
				screen.setText(videoId);
			}
		}, false);
	}
}
