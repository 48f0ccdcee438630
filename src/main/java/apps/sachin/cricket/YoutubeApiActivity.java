/*
 * Initializes the YouTube player view with the app's developer key and registers this activity for
 * the result. On success it loads the id from the intent; on failure it shows CricketUtil's dialog
 * of alternative players for the same id.
 */
package apps.sachin.cricket;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Plays the video whose YouTube id is the "video_url" extra in the YouTube player, and offers the
 * alternative players when that player can't start.
 */
public class YoutubeApiActivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener {

	private String video_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youtube_api);
		// Kept in a field because either initialization callback needs it later.
		video_url = getIntent().getStringExtra("video_url");
		YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
		youTubeView.initialize(getString(R.string.youtube_developer_key), this);
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		// A restored player keeps its own video, so loading again is skipped.
		if (!wasRestored) {
			player.loadVideo(video_url);
		}
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult result) {
		CricketUtil.YouTubePlayerAlternative(this, video_url).show();
	}
}
