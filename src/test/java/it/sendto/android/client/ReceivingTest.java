/*
 * Covers push registration, incoming push messages and their notifications, fetching and
 * acknowledging unread sendlets, the sendlets list's menu and the link opener. Push messages are
 * fed straight to FirebaseMessagingService.onMessageReceived by receive, and the resulting
 * notifications are read from the shadow NotificationManager by the message id. Sendlets are
 * placed on the backend with sendToThisDevice, and the test then waits until the backend marks the
 * same JSON object as acknowledged. Push tokens are read from the backend's map keyed by this
 * device's server id, and request counts are compared before and after an action because the
 * counters are shared across tests.
 */
package it.sendto.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import app.prefs.DeviceStore;
import app.settings.SendletsFragment;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import it.sendto.android.client.support.SendletSendTask;

import it.sendto.android.client.fragment.MainFragment;
import it.sendto.android.client.fragment.SendFragment;
import it.sendto.android.client.gcm.FirebaseMessagingService;
import it.sendto.android.client.model.Sendlet;
import it.sendto.android.client.model.User;
import it.sendto.android.client.widget.CustomActionBarHomeButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ReceivingTest extends AppTestBase {

	/**
	 * The app's auth manager, used through the DeviceStore type for its push and device-id state.
	 */
	static DeviceStore store() {
		return SendToApplication.instance.getAuthManager();
	}

	@Test
	public void registersForPushOnceAndFollowsTokenChanges() {
		logIn("yul@mail.test");
		MainActivity main = startMain();
		// startMain only waits for the server device id; push registration finishes later, so it
		// needs its own wait.
		waitFor(() -> store().isDeviceRegistered());
		String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
		assertEquals(token, backend.push.get(deviceId()));
		// A second registerForPush on an already registered device must send no new POST push.
		int posts = requests("POST push");
		((MainFragment) main.currentFragment).registerForPush();
		assertEquals(posts, requests("POST push"));

		FirebaseMessagingService service = Robolectric.setupService(FirebaseMessagingService.class);
		// A new token is posted for this device; once push is disabled, a further token sends
		// nothing, so only "fresh" adds to the count.
		service.onNewToken("fresh");
		waitFor(() -> "fresh".equals(backend.push.get(deviceId())));
		store().setGcmDisabled(true);
		service.onNewToken("ignored");
		assertEquals(posts + 1, requests("POST push"));

		((MainFragment) main.currentFragment).resetInstanceId();
		waitFor(() -> !backend.push.containsKey(deviceId()) && store().getRegistrationId().isEmpty());
		assertFalse(store().isDeviceRegistered());
	}

	@Test
	public void deviceCountsAsRegisteredOnlyWithAnIdForThisVersion() {
		// Registration needs a non-empty id stored with the app's current version code: id and
		// version 0 gives false, id and current version gives true, empty id and current version
		// gives false.
		store().setGcmRegId("token");
		store().setGcmAppVersion(0);
		assertFalse(store().isDeviceRegistered());
		store().setGcmAppVersion(store().getAppVersionCode());
		assertTrue(store().isDeviceRegistered());
		store().setGcmRegId("");
		assertFalse(store().isDeviceRegistered());
	}

	/**
	 * A data-only message with message_id and message keys, delivered to a freshly set up service;
	 * the tests below look up the notification by that same id.
	 */
	static void receive(String id, String message) {
		Map<String, String> data = new HashMap<>();
		data.put("message_id", id);
		data.put("message", message);
		Robolectric.setupService(FirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
	}

	static NotificationManager notifications() {
		return SendToApplication.instance.getSystemService(NotificationManager.class);
	}

	@Test
	public void pushMessagePostsANotification() {
		// The 58-character message is cut to its first 38 characters plus "...", giving "Buy
		// bread, milk and eggs on the way ho...", and its link adds one action.
		String message = "Buy bread, milk and eggs on the way home: www.shop.example";
		receive("5", message);
		Notification notification = shadowOf(notifications()).getNotification(5);
		assertEquals(string(R.string.notification_title), shadowOf(notification).getContentTitle().toString());
		assertEquals(message.substring(0, 38) + "...", shadowOf(notification).getContentText().toString());
		assertEquals(1, notification.actions.length);
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
		assertTrue(tap.getBooleanExtra("showSendlets", false));

		// A short message without a link is shown whole, and its notification has no actions at
		// all (null, not an empty array).
		receive("6", "short note");
		Notification shortOne = shadowOf(notifications()).getNotification(6);
		assertEquals("short note", shadowOf(shortOne).getContentText().toString());
		assertNull(shortOne.actions);

		// An empty and a missing message post nothing, leaving only the notifications for ids 5
		// and 6.
		receive("7", "");
		receive("9", null);
		assertEquals(2, shadowOf(notifications()).size());

		// Each notification's open-link action keeps its own message after a later one is posted:
		// id 5 still carries the long message, id 8 its own.
		receive("8", "see www.other.example");
		assertEquals(message, linkMessage(notification));
		assertEquals("see www.other.example", linkMessage(shadowOf(notifications()).getNotification(8)));
	}

	/** The message that the notification's open-link action hands to OpenUrlActivity. */
	static String linkMessage(Notification notification) {
		// Only for notifications with a link: on one without, actions is null and this throws.
		return shadowOf(notification.actions[0].actionIntent).getSavedIntent().getStringExtra("message");
	}

	@Test
	public void notificationTapOpensTheSendletsPage() {
		// While logged out the tap shows the login form; after logging in, the same intent opens
		// pager page 1, the sendlets page.
		receive("9", "tap me");
		Intent tap = shadowOf(shadowOf(notifications()).getNotification(9).contentIntent).getSavedIntent();
		assertEquals(View.VISIBLE, Robolectric.buildActivity(MainActivity.class, tap).setup().get().loginContainer.getVisibility());
		logIn("eli@mail.test");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
		assertEquals(1, ((MainFragment) main.currentFragment).mPager.getCurrentItem());
	}

	@Test
	public void pushMessageReloadsUnreadSendletsInTheForeground() {
		logIn("zoe@mail.test");
		startMain();
		// The request counter key names both the user id and this device's server id, matching the
		// unread-sendlets path.
		int loads = requests("GET sendlets/" + store().getUser().getUid() + "/" + deviceId());
		receive("8", "hello");
		// In the foreground a push posts no notification but starts another fetch of unread
		// sendlets.
		assertEquals(0, shadowOf(notifications()).size());
		waitFor(() -> requests("GET sendlets/" + store().getUser().getUid() + "/" + deviceId()) > loads);
	}

	/**
	 * Puts a sendlet for this device straight onto the backend and returns the backend's own JSON
	 * object, which acknowledged later reads for its ack flag.
	 */
	static JsonObject sendToThisDevice(User user, String text) {
		JsonObject sendlet = new JsonObject();
		sendlet.addProperty("from_uid", user.getUid());
		sendlet.addProperty("to_device_id", deviceId());
		sendlet.addProperty("text", text);
		return backend.send(sendlet);
	}

	/**
	 * Read under the backend's monitor; an ack of 1 means the app has acknowledged the sendlet.
	 */
	static boolean acknowledged(JsonObject sendlet) {
		synchronized (backend) {
			return sendlet.get("ack").getAsInt() == 1;
		}
	}

	@Test
	public void unreadSendletsAreStoredAcknowledgedAndCounted() {
		User user = logIn("abe@mail.test");
		MainActivity main = startMain();
		// The empty view shows while the list has no sendlets.
		assertEquals(View.VISIBLE, SendletsFragment.current.emptyView.getVisibility());
		JsonObject sendlet = sendToThisDevice(user, "call me");
		main.notifyUpdate();
		// Waits for both the acknowledgment on the backend and the in-memory list of one, since
		// they can complete in either order.
		waitFor(() -> acknowledged(sendlet) && SendToApplication.instance.getSendlets().size() == 1);
		assertEquals("call me", SendToApplication.instance.getStorage().getSendlets().get(0).getText());
		assertEquals(1, SendletsFragment.current.adapter.getCount());
		CustomActionBarHomeButton sendlets = ((MainFragment) main.currentFragment).mCustomActionBar.homeButtons[1];
		// The sendlets button shows the unread count as a badge, and opening that page hides it.
		assertEquals("1", text(sendlets, R.id.badge));
		sendlets.getChildAt(0).performClick();
		assertEquals(View.INVISIBLE, sendlets.findViewById(R.id.badge).getVisibility());
	}

	@Test
	public void storedSendletsAreAcknowledgedWithoutBeingStoredTwice() throws Exception {
		User user = logIn("bea@mail.test");
		// The server id is set by hand and the activity is never started, so no registration runs
		// and the calls below are made directly.
		store().setServerDeviceId("42");
		JsonObject sent = sendToThisDevice(user, "again");
		List<Sendlet> unread = SendToApplication.instance.apiClient.service().getUnreadSendlets(user.getUid(), "42").execute().body();
		// The sendlet is stored first, so the task then sees one it already has: it must still
		// acknowledge it, yet storage keeps a single copy.
		SendToApplication.instance.getStorage().saveSendlet(unread.get(0));
		new SendletSendTask().execute(unread);
		waitFor(() -> acknowledged(sent));
		assertEquals(1, SendToApplication.instance.getStorage().getSendlets().size());
	}

	/** Taps the list row and picks the menu entry; returns the menu's size. */
	static int choose(ListView list, int row, int entry) {
		list.performItemClick(null, row, row);
		int entries = dialog().getListView().getAdapter().getCount();
		dialog().getListView().performItemClick(null, entry, entry);
		waitFor(() -> true);
		return entries;
	}

	@Test
	public void sendletsListShowsNewestFirstAndOffersItsActions() {
		User user = logIn("cal@mail.test");
		// Creation times 1000000 and 2000000 ms put "newer" first in the adapter, and it sits at
		// list row 1, which is why the calls below pass row 1 for adapter item 0.
		stored(user, "1", "older www.news.example", 1000000L);
		stored(user, "2", "newer", 2000000L);
		MainActivity main = startMain();
		SendletsFragment fragment = SendletsFragment.current;
		ListView list = fragment.sendletList.getRefreshableView();
		assertEquals("newer", ((Sendlet) fragment.adapter.getItem(0)).getText());

		// A sendlet without a link offers four entries: copy, send, share and delete.
		assertEquals(4, choose(list, 1, 0));
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("newer", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(string(R.string.copied), ShadowToast.getTextOfLatestToast());

		((MainFragment) main.currentFragment).showPage(1);
		choose(list, 1, 1);
		assertEquals("newer", SendFragment.current.txtSendlet.getText().toString());
		assertEquals(0, ((MainFragment) main.currentFragment).mPager.getCurrentItem());

		choose(list, 1, 2);
		// The share entry wraps an ACTION_SEND with the text inside a chooser intent.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("newer", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		// Deleting asks for confirmation; once confirmed, "newer" leaves both the adapter and
		// storage, and the older sendlet moves up to row 1.
		choose(list, 1, 3);
		assertEquals(string(R.string.msg_confirm_delete_sendlet), dialogMessage());
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, fragment.adapter.getCount());
		assertEquals(1, SendToApplication.instance.getStorage().getSendlets().size());

		assertEquals(5, choose(list, 1, 4));
		assertEquals("http://www.news.example", shadowOf(main.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void pullingTheListReloadsUnreadSendlets() {
		User user = logIn("dan@mail.test");
		startMain();
		JsonObject sendlet = sendToThisDevice(user, "pulled");
		SendletsFragment fragment = SendletsFragment.current;
		// A touch down at y 0 and up at y 2000 with the same x is a long downward pull, which
		// makes the list reload unread sendlets.
		fragment.sendletList.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
		fragment.sendletList.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 2000, 0));
		waitFor(() -> acknowledged(sendlet) && fragment.adapter.getCount() == 1);
	}

	@Test
	public void openUrlOpensOneLinkOrLetsTheUserChoose() {
		// A message with one link opens it directly, one with two shows a dialog listing both, and
		// one with none starts nothing; the activity finishes in all three cases.
		OpenUrlActivity one = Robolectric.buildActivity(OpenUrlActivity.class,
				new Intent().putExtra("message", "see https://one.example/page")).setup().get();
		assertTrue(one.isFinishing());
		assertEquals("https://one.example/page", shadowOf(one.getApplication()).getNextStartedActivity().getDataString());

		OpenUrlActivity two = Robolectric.buildActivity(OpenUrlActivity.class,
				new Intent().putExtra("message", "https://one.example or https://two.example")).setup().get();
		assertTrue(two.isFinishing());
		assertEquals(2, dialog().getListView().getAdapter().getCount());

		OpenUrlActivity none = Robolectric.buildActivity(OpenUrlActivity.class,
				new Intent().putExtra("message", "no link")).setup().get();
		assertTrue(none.isFinishing());
		assertNull(shadowOf(none.getApplication()).getNextStartedActivity());
	}
}
