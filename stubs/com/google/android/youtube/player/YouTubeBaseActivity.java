// Stand-in for the YouTube Android Player API, which no registry serves: it stands for the
// device's YouTube service. Only the members that YoutubeApiActivity calls.
package com.google.android.youtube.player;

import android.app.Activity;

/** Stand-in: the activity that hosts a YouTubePlayerView. */
public class YouTubeBaseActivity extends Activity {
}
