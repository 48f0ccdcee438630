/*
 * Tests the fallback video players and CricketUtil's dialogs. The first test relies on the YouTube
 * player failing to initialize here, so the alternatives dialog appears; each of its buttons must
 * finish the player and start a screen that plays the same id. The exit dialog finishes only on
 * its positive button, and the network dialog opens Wi-Fi or roaming settings, or toasts when
 * nothing handles the latter.
 */
package apps.sachin.cricket;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayersAndDialogsTest {

	/** Presses a dialog button; the dialog hands the click on through the main looper. */
	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper delivers the click to the dialog's listener before the caller
		// checks its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the YouTube player on a video, and presses a button of the dialog it shows. */
	static Intent chooseAlternative(int button) {
		Activity player = Robolectric.buildActivity(YoutubeApiActivity.class,
				new Intent().putExtra("video_url", "vid42")).setup().get();
		press(ShadowAlertDialog.getLatestAlertDialog(), button);
		// Either choice must both finish the player and start the next screen with the same id.
		assertTrue(player.isFinishing());
		Intent next = shadowOf(player).getNextStartedActivity();
		assertEquals("vid42", next.getStringExtra("video_url"));
		return next;
	}

	@Test
	public void withoutYouTubeEachAlternativePlayerPlaysTheVideo() {
		// The positive button leads to the web page player, the negative to VideoViewHot.
		Intent web = chooseAlternative(DialogInterface.BUTTON_POSITIVE);
		WebView page = (WebView) HomeActivityTest.contentOf(YoutubeWebview.class, web);
		assertEquals("http://www.youtube.com/watch?v=vid42", shadowOf(page).getLastLoadedUrl());
		assertTrue(page.getSettings().getJavaScriptEnabled());

		Intent hot = chooseAlternative(DialogInterface.BUTTON_NEGATIVE);
		VideoView video = (VideoView) HomeActivityTest.contentOf(VideoViewHot.class, hot);
		assertEquals("vid42", shadowOf(video).getVideoURIString());
	}

	@Test
	public void exitAlertYesFinishesAndNoKeeps() throws Exception {
		Activity home = HomeActivityTest.launch().get();
		AlertDialog exit = CricketUtil.showAlertExit(home);
		exit.show();
		// The same dialog is shown twice: No leaves home running, Yes finishes it.
		press(exit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(home.isFinishing());
		exit.show();
		press(exit, DialogInterface.BUTTON_POSITIVE);
		assertTrue(home.isFinishing());
	}

	@Test
	public void networkAlertOpensSettingsOrSaysItCannot() throws Exception {
		Activity home = HomeActivityTest.launch().get();
		AlertDialog network = CricketUtil.showAlertNetwork(home);
		network.show();
		press(network, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
		press(network, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

		// With activity checking on, starting an intent that no activity resolves throws, and the
		// dialog answers that with a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		press(network, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("We are unable to redirect to Mobile Data settings screen.", ShadowToast.getTextOfLatestToast());
	}
}
