/*
 * Tests the connectivity broadcast receiver against FeedServer's push.json. On Wi-Fi it fetches
 * the feed and posts one auto-cancelling notification whose tap opens HomeActivity. A repeat
 * broadcast with the same message fetches again but posts nothing, while a new message on mobile
 * data is posted. Offline it neither fetches nor notifies.
 */
package apps.sachin.cricket;

import static apps.sachin.cricket.FeedServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class InternetReceiverTest {
	FeedServer server;
	Application app = RuntimeEnvironment.getApplication();
	NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	ShadowNotificationManager notifications = shadowOf(manager);

	@Before
	public void serve() throws Exception {
		server = new FeedServer().serve("/push.json", "{\"notification\":\"Sachin turns 50\"}");
	}

	@After
	public void stop() {
		server.close();
	}

	/** Sends the connectivity broadcast as the system does, and waits until its fetch is done. */
	void connectivityChanges() throws Exception {
		// Delivery happens on the main looper, so idle runs the receiver; afterBackgroundWork then
		// waits for the fetch it started.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		FeedServer.afterBackgroundWork();
	}

	@Test
	public void onlineNotifiesEachNewMessageOnceOnWifiOrMobileData() throws Exception {
		FeedServer.network(ConnectivityManager.TYPE_WIFI);
		connectivityChanges();
		assertEquals(1, notifications.size());
		Notification shown = notifications.getAllNotifications().get(0);
		assertEquals("Sachin turns 50", shadowOf(shown).getContentText());
		// Masks both flags, so the check demands auto-cancel set and ongoing not set.
		assertEquals(Notification.FLAG_AUTO_CANCEL, shown.flags & (Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT));
		assertEquals(HomeActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

		manager.cancelAll();
		connectivityChanges();
		assertEquals(2, server.hits("/push.json"));
		// A second fetch of the same message must post nothing, even though the shade was cleared
		// beforehand.
		assertEquals(0, notifications.size());

		server.serve("/push.json", "{\"notification\":\"Farewell Test at Wankhede\"}");
		FeedServer.network(ConnectivityManager.TYPE_MOBILE);
		connectivityChanges();
		// Polled rather than asserted at once, letting any result posted to the main looper
		// arrive.
		waitFor(() -> notifications.size() == 1);
		assertEquals("Farewell Test at Wankhede", shadowOf(notifications.getAllNotifications().get(0)).getContentText());
	}

	@Test
	public void offlineFetchesAndPostsNothing() throws Exception {
		FeedServer.network(FeedServer.OFFLINE);
		connectivityChanges();
		assertEquals(0, server.hits("/push.json"));
		assertEquals(0, notifications.size());
	}
}
