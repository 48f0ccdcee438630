/*
 * Builds ready-made AlertDialogs for an Activity: an exit confirmation, a prompt that opens Wi-Fi
 * or mobile data settings, and a choice between two in-app video players for a URL. Each method
 * only creates and returns the dialog, so the caller must call show() on it. Every button action
 * works on the Activity that was passed in.
 */
package apps.sachin.cricket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

public class CricketUtil {

	public static AlertDialog showAlertExit(final Activity context) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle("Exit Alert");
		alertDialog.setIcon(R.drawable.app_icon);
		alertDialog.setMessage("Do you really want to exit the App?");
		// setButton fills the dialog's positive slot and setButton2 fills the negative slot. The
		// same pairing holds in the two methods below.
		alertDialog.setButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				context.finish();
			}
		});

		alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		return alertDialog;
	}

	public static AlertDialog showAlertNetwork(final Activity context) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle("Connection Alert");
		alertDialog.setIcon(R.drawable.connect);
		alertDialog.setMessage("Internet Connection Required. \nConnect using wifi or Mobiledata?");

		alertDialog.setButton("Wifi", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				context.startActivity(new Intent(
						Settings.ACTION_WIFI_SETTINGS));
			}
		});

		alertDialog.setButton2("Mobile Data", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The mobile data settings screen may not exist on every device. A failed
						// launch is caught and reported with a toast so it does not end the app.
						try {
							context.startActivity(new Intent(
									Settings.ACTION_DATA_ROAMING_SETTINGS));
						} catch (Exception e) {
							Toast.makeText(context, "We are unable to redirect to Mobile Data settings screen.", Toast.LENGTH_LONG).show();
						}
					}
				});
		return alertDialog;
	}

	public static AlertDialog YouTubePlayerAlternative(final Activity context, final String url) {

		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog
				.setTitle("Alert! Your Youtube Player is outdated please update it from google play, You can play video with our alternate players");
		alertDialog.setMessage("Do You want to play in other players?"+url);
		// Both player buttons pass the URL under the extra key video_url and then finish the
		// calling Activity, so Back from the player does not return to it.
		alertDialog.setButton("Youtube HQ(for 3g& Wifi)", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which) {
								context.startActivity(new Intent(context,
										YoutubeWebview.class)
								.putExtra("video_url",url));
								context.finish();
							}
						});

		alertDialog.setButton2("Youtube SQ(for 2g)",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(context,
								VideoViewHot.class)
						.putExtra("video_url",url));
						context.finish();
					}
				});
		return alertDialog;
	}

}
