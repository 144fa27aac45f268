/*
 * Tests the notification path. A boot broadcast starts the collector service. With the service
 * bound by MainActivity through host(), a fetch of notify items newer than the stored last id
 * makes MainActivity post notification 801. Further tests cover the list screen, which shows only
 * items after arg_start_new_id, its offline and empty states, and the detail screen's countdown.
 * The tests share state through AppPreferences (the last id and the notify switch) and through the
 * NotificationManager, whose shadow records notifications by id.
 */
package vn.evnedor.ecom.ggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.AppPreferences;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.NotifyContent;
import vn.evnedor.ecom.ggame.service.NotifyContentCollectorService;

/**
 * The collector service (started at boot, bound by MainActivity), its notification, the
 * list of notified items and one item's screen. The data holds notify items 1..5, 5 the newest.
 */
public class NotificationsTest extends PortalTestBase {

	NotificationManager notifications() {
		// The system manager, whose shadow records every posted notification by id.
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Opens the list on a start id; with 2, the list shows items 3 to 5.
	 */
	static ListNotifyContentActivity list(int startNewId) {
		return Robolectric.buildActivity(ListNotifyContentActivity.class,
				new Intent().putExtra("arg_start_new_id", startNewId)).setup().get();
	}

	@Test
	public void bootStartsTheCollectorService() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)); // BootReceiver, as the manifest registers it
		// Idling the main looper runs the receiver.
		shadowOf(Looper.getMainLooper()).idle();
		// The intent the receiver used to start a service.
		Intent started = shadowOf(app).getNextStartedService();
		// Resolves the intent through the package manager, so the check holds whether the intent
		// names the class or an action.
		assertEquals(NotifyContentCollectorService.class.getName(),
				app.getPackageManager().resolveService(started, 0).serviceInfo.name);
	}

	@Test
	public void theServiceFindsNewContentAndMainActivityPostsANotification() throws Exception {
		// With last id 2, items 3, 4 and 5 count as new.
		new AppPreferences(app).setNotifyContentLastId(2);
		// a fresh service for MainActivity to bind, whose timer fetches NOTIFY_CONTENT a second
		// after it starts, so after the last id above (the one host() made may fetch before it)
		host(app);
		// MainActivity binds the service that host() registered.
		Robolectric.buildActivity(MainActivity.class).setup();
		// 801 is the notification id MainActivity posts.
		waitUntil(() -> shadowOf(notifications()).getNotification(801) != null);
		Notification notification = shadowOf(notifications()).getNotification(801);
		assertEquals("Color Flow: new friends mode", shadowOf(notification).getContentText().toString());
		// number counts the three items after last id 2.
		assertEquals(3, notification.number);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(ListNotifyContentActivity.class.getName(), open.getComponent().getClassName());
		// The list opens at the old last id, so it shows those three items.
		assertEquals(2, open.getIntExtra("arg_start_new_id", 0));
		// The fetch advanced the stored last id to the newest item, 5.
		assertEquals(5, new AppPreferences(app).getNotifyContentLastId());
	}

	@Test
	public void noNotificationWhileNotificationsAreOff() throws Exception {
		// Notifications switched off.
		new AppPreferences(app).setNotifyEnabled(false);
		Robolectric.buildActivity(MainActivity.class).setup();
		// The last id reaching 5 proves the fetch ran before the test checks that nothing was
		// posted.
		waitUntil(() -> new AppPreferences(app).getNotifyContentLastId() == 5);
		assertNull(shadowOf(notifications()).getNotification(801));
	}

	@Test
	public void theListShowsTheItemsNotifiedAndATapOpensOne() throws Exception {
		// Posts a notification so the test can see the list dismiss it.
		notifications().notify(801, new Notification());
		final ListNotifyContentActivity activity = list(2);
		assertNull(shadowOf(notifications()).getNotification(801)); // opening the list dismisses it
		waitUntil(() -> texts(activity.listView).contains("Court Kings: new levels added")); // ids 3..5, after 2
		// Exactly three rows: items at or before id 2 are left out.
		assertEquals(3, activity.listView.getAdapter().getCount());
		assertFalse(texts(activity.listView).contains("Castle Guard: double rewards week"));

		NotifyContent first = (NotifyContent) activity.listView.getAdapter().getItem(0);
		activity.listView.performItemClick(null, 0, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(NotifyContentDetailActivity.class.getName(), open.getComponent().getClassName());
		// The same id survives the round trip through the bundle.
		assertEquals(first.getId(), NotifyContent.fromBundle(open.getBundleExtra("arg_notify_detail")).getId());
	}

	@Test
	public void offlineTheListSaysSoAndRetryLoads_nothingNewSaysEmpty() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		final ListNotifyContentActivity activity = list(2);
		// The offline message shows as soon as the screen is created, with no wait.
		assertEquals(View.VISIBLE, activity.checkLayout.getVisibility());
		assertEquals(app.getString(R.string.no_network_connection_toast), activity.checkText.getText().toString());

		shadowOf(cm).setActiveNetworkInfo(connected);
		// The retry, after the network is back.
		activity.findViewById(R.id.btn_check).performClick();
		waitUntil(() -> activity.listView.getAdapter() != null);
		assertEquals(3, activity.listView.getAdapter().getCount());
		// The check layout is gone once the items load.
		assertEquals(View.GONE, activity.checkLayout.getVisibility());

		// 5 is the newest id, so nothing comes after it.
		final ListNotifyContentActivity none = list(5);
		// The loading bar leaving the screen marks the end of the load.
		waitUntil(() -> none.loadingBar.getVisibility() == View.GONE);
		// The empty case reuses the check text for its message.
		assertEquals(app.getString(R.string.empty_data), none.checkText.getText().toString());
	}

	@Test
	public void anOpenedItemShowsItsContentCountsDownToPointsAndCloses() throws Exception {
		// The first item the API returns for id 4.
		NotifyContent item = GameApi.getNotifyContent(app, 4).getNotifyContents().get(0);
		final NotifyContentDetailActivity activity = Robolectric.buildActivity(NotifyContentDetailActivity.class,
				new Intent().putExtra("arg_notify_detail", item.toBundle())).setup().get();
		waitUntil(() -> shadowOf(activity.contentWebView).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(activity.contentWebView).getLastLoadDataWithBaseURL().data.contains("Color Flow: new friends mode"));

		// The remaining text ends in " s" while counting down, then shows the add-score text once
		// loaded is set.
		waitUntil(() -> activity.remainingText.getText().toString().endsWith(" s"));
		waitUntil(() -> activity.loaded);
		assertEquals(app.getString(R.string.add_score), activity.remainingText.getText().toString());
		final int views = Integer.parseInt(item.getView());
		// The server counts the view from a background request, so the test polls for it.
		waitUntil(() -> Integer.parseInt(GameApi.getNotifyContent(app, 4).getNotifyContents().get(0).getView()) == views + 1);

		activity.findViewById(R.id.close).performClick();
		// Close finishes the screen.
		assertTrue(activity.isFinishing());
	}
}
