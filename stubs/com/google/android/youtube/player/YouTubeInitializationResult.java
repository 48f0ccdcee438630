// Stand-in for the YouTube Android Player API (see YouTubeBaseActivity).
package com.google.android.youtube.player;

/** Stand-in: why a player could not be handed over. */
public enum YouTubeInitializationResult {
	/**
	 * The library enum also has SUCCESS and other failure values.
	 */
	SERVICE_MISSING
}
