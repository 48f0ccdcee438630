/*
 * Checks a remote JSON message when the receiver fires with Wi-Fi or mobile data reported as on.
 * It posts a notification only when that message differs from the last one shown. onReceive asks
 * NetworkUtil for a status string and, on a match, starts the JsonParse task off the main thread.
 * The task fetches the message, compares it with the copy in default SharedPreferences, and calls
 * createNotification for a new one.
 */
package apps.sachin.cricket;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InternetReceiver extends BroadcastReceiver {
	Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;

		String status = NetworkUtil.getConnectivityStatusString(context);

		// These literals must match the strings NetworkUtil returns, apart from case. Any other
		// status skips the fetch.
		if (status.equalsIgnoreCase("Wifi enabled")
				|| status.equalsIgnoreCase("Mobile data enabled")) {
			JsonParse push = new JsonParse();
			push.setContext(context);
			push.execute();
		}

	}

	private void createNotification(Context ctx, String message, int id) {
		long[] pattern = { 0, 100, 200, 300, 400 };
		Intent intent = new Intent(ctx, HomeActivity.class);
		// Tapping the notification opens HomeActivity. FLAG_UPDATE_CURRENT reuses the single
		// PendingIntent for request code 0 rather than making a new one each time.
		PendingIntent pIntent = PendingIntent.getActivity(ctx, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification n = new NotificationCompat.Builder(ctx)
				.setSmallIcon(R.drawable.app_icon)
				.setContentTitle(ctx.getString(R.string.app_name))
				.setContentText(message).setVibrate(pattern)
				.setContentIntent(pIntent).build();

		NotificationManager notificationManager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// FLAG_AUTO_CANCEL removes the notification once it is tapped.
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		n.defaults |= Notification.DEFAULT_VIBRATE;
		n.defaults |= Notification.DEFAULT_SOUND;
		// The caller's fixed id of 0 makes each new message replace the previous notification.
		notificationManager.notify(id, n);
	}

	// Parsing from here and popup notification

	public class JsonParse extends AsyncTask<String, String, String> {

		JSONObject json;
		JSONArray posts;
		private Context context;
		boolean conn_status = true;

		/**
		 * Must be called before execute, since doInBackground reads this context for the resource
		 * URL and the preferences.
		 */
		public void setContext(Context context) {
			this.context = context;
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}

		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				JsonParser json_parser = new JsonParser();
				json = json_parser.getJSONFromUrl(context.getResources()
						.getString(R.string.push));

				try {
					String message = json.getString("notification");

					Log.v("update_time", message);
					final SharedPreferences pref = PreferenceManager
							.getDefaultSharedPreferences(context);
					Log.v("Pref get string", pref.getString("notification",
							"Welcome"));
					// The stored value defaults to Welcome and the match ignores case. With
					// nothing stored, a server message of welcome posts nothing. Match today posts
					// a notification and is saved, so the same text on the next broadcast is
					// skipped.
					if (message.equalsIgnoreCase(pref.getString(
							"notification", "Welcome"))) {

						Log.v("Case", "if");
					} else {
						createNotification(context, message, 0);

						// Set the preference
						SharedPreferences.Editor editor = pref.edit();
						editor.putString("notification", message);
						editor.commit();
						Log.v("Case", "else");
					}

				} catch (JSONException e) {
					e.printStackTrace();
					cancel(true);
					conn_status = false;
				}

			} catch (Exception e) {
				Log.e("UpdateAPP", "Update error! " + e.getMessage());
				cancel(true);
				conn_status = false;
			}
			return null;
		}
	}
}
