// Stand-in for the YouTube Android Player API (see YouTubeBaseActivity).
package com.google.android.youtube.player;

/** Stand-in: the player that a Provider hands over once the YouTube service is there. */
public interface YouTubePlayer {

	/**
	 * The library player has many more methods, such as play and cueVideo.
	 */
	void loadVideo(String videoId);

	interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}
}
