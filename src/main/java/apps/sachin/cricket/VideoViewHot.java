/*
 * Builds a VideoView as the whole content, anchors a MediaController to it and starts playing the
 * URI from the video_url extra.
 */
package apps.sachin.cricket;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the "video_url" extra as a URI in a VideoView with playback controls.
 */
public class VideoViewHot extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		MediaController controller = new MediaController(this);
		// Anchoring to the video view places the playback controls over it.
		controller.setAnchorView(videoView);
		videoView.setMediaController(controller);
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video_url")));
		videoView.start();
	}
}
