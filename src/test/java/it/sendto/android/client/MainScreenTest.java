/*
 * Drives the main screen, the device list, sending and sharing through the app's own activities
 * and fragments, with every request going to the backend that AppTestBase starts in this process.
 * Most tests log in a new account with an address no other test uses, so devices and sendlets that
 * earlier tests left on the shared backend don't show up in their lists. startMain returns only
 * once this device holds a server id. Asynchronous results are awaited with waitFor, which keeps
 * idling the main looper, and backend records are read straight from its maps and counters.
 */
package it.sendto.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.main.DeviceListAdapter;

import com.google.gson.JsonObject;

import it.sendto.android.client.support.Utils;

import it.sendto.android.client.support.DevicesLoader;

import it.sendto.android.client.fragment.MainFragment;
import it.sendto.android.client.fragment.SendFragment;
import it.sendto.android.client.model.Device;
import it.sendto.android.client.model.User;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainScreenTest extends AppTestBase {

	@Test
	public void mainScreenRegistersThisDeviceAndSwitchesPages() {
		logIn("ida@mail.test");
		MainActivity main = startMain();
		// startMain waited for the stored server id, so the backend must already hold this device
		// under that same id.
		assertTrue(backend.devices.containsKey(deviceId()));
		MainFragment fragment = (MainFragment) main.currentFragment;

		// The click goes to the button's first child rather than the button itself; button 2 leads
		// to pager page 2, and only the chosen button keeps its selector visible.
		fragment.mCustomActionBar.homeButtons[2].getChildAt(0).performClick();
		assertEquals(2, fragment.mPager.getCurrentItem());
		assertEquals(View.VISIBLE, fragment.mCustomActionBar.homeButtons[2].findViewById(R.id.selector).getVisibility());
		assertEquals(View.INVISIBLE, fragment.mCustomActionBar.homeButtons[0].findViewById(R.id.selector).getVisibility());

		fragment.mCustomActionBar.homeButtons[1].getChildAt(0).performClick();
		// Button 1 leads to the sendlets page.
		assertTrue(main.isSendletsPageShown());
	}

	@Test
	public void registrationFailureGoesBackToLogin() {
		logIn("nia@mail.test");
		// The REST client now points at a port nothing listens on, so the device registration that
		// MainActivity starts fails; startMain can't be used here because it would wait for a
		// device id that never arrives.
		goOffline();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		waitFor(() -> dialog() != null);
		assertEquals(string(R.string.msg_register_device_error), dialogMessage());
		// The neutral button of the registration error dialog leads back to the login form.
		click(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(View.VISIBLE, main.loginContainer.getVisibility());
	}

	/**
	 * SendFragment.current is a static reference to the live send page; this waits until its
	 * loader has delivered an adapter, so callers null the field first when they need a fresh
	 * load.
	 */
	static DeviceListAdapter loadedDevices() {
		waitFor(() -> SendFragment.current.devicesListAdapter != null);
		return SendFragment.current.devicesListAdapter;
	}

	@Test
	public void devicesListPutsTheWebFirstAndLeavesThisDeviceOut() {
		User user = logIn("jo@mail.test");
		addDevice(user, "Tab", "android_tab");
		addDevice(user, "Browser", "web");
		addDevice(user, "Watch", "unknown");
		startMain();
		// Nulling the adapter before restarting loader 0 makes loadedDevices wait for this
		// reload's adapter, not one left by the load that ran while the activity started.
		SendFragment.current.devicesListAdapter = null;
		SendFragment.current.getLoaderManager().restartLoader(0, null, SendFragment.current);
		DeviceListAdapter adapter = loadedDevices();
		// The backend holds four devices, the three added plus this one: the adapter leaves this
		// device out (index -1) while local storage keeps all four, and the web device comes first
		// although it was added second, shown with the web_device_name string instead of its own
		// name.
		assertEquals(3, adapter.getCount());
		assertEquals("web", adapter.getDevice(0).getDevice_type());
		assertEquals(string(R.string.web_device_name), text(adapter.getView(0, null, null), R.id.text1));
		assertEquals(-1, adapter.indexOfDeviceId(deviceId()));
		assertEquals(4, SendToApplication.instance.getStorage().getDevices().size());
		// An android_tab device gets the tablet icon; the unknown type gets 0, meaning no icon.
		assertEquals(R.drawable.device_android_tab, Utils.getDeviceIcon(SendToApplication.instance, adapter.getDevice(adapter.indexOfDeviceId(find(adapter, "Tab")))));
		assertEquals(0, Utils.getDeviceIcon(SendToApplication.instance, adapter.getDevice(adapter.indexOfDeviceId(find(adapter, "Watch")))));
	}

	/**
	 * Linear search by device name; the first match wins and null means no device has that name.
	 */
	static String find(DeviceListAdapter adapter, String name) {
		for (Device device : adapter.devices)
			if (device.getDevice_name().equals(name))
				return device.getDevice_id();
		return null;
	}

	@Test
	public void devicesFallBackToTheStoredListOffline() {
		User user = logIn("kim@mail.test");
		JsonObject phone = addDevice(user, "Phone", "android");
		// loadInBackground runs directly on the test thread, with no LoaderManager; no activity
		// was started, so the added phone is the only device on the backend.
		List<Device> online = (List<Device>) new DevicesLoader(SendToApplication.instance).loadInBackground();
		assertEquals(phone.get("device_id").getAsString(), online.get(0).getDevice_id());

		goOffline();
		// With the backend unreachable, the loader still yields the one phone, which the test
		// expects to come from the local list.
		List<Device> offline = (List<Device>) new DevicesLoader(SendToApplication.instance).loadInBackground();
		assertEquals(1, offline.size());
		assertEquals("Phone", offline.get(0).getDevice_name());
	}

	/**
	 * Taps the selected-device view to open the chooser dialog, then clicks the row whose position
	 * the adapter reports for deviceId.
	 */
	static void pickDevice(SendFragment send, String deviceId) {
		send.getView().findViewById(R.id.selectedDevice).performClick();
		int position = send.devicesListAdapter.indexOfDeviceId(deviceId);
		dialog().getListView().performItemClick(null, position, position);
	}

	/**
	 * Reads under the backend's monitor, as requests() does; null when nothing has been sent yet.
	 */
	static JsonObject lastSendlet() {
		synchronized (backend) {
			return backend.sendlets.isEmpty() ? null : backend.sendlets.get(backend.sendlets.size() - 1);
		}
	}

	@Test
	public void sendsTextToTheChosenDevice() {
		User user = logIn("lou@mail.test");
		String tablet = addDevice(user, "Tab", "android_tab").get("device_id").getAsString();
		startMain();
		SendFragment send = SendFragment.current;
		loadedDevices();
		pickDevice(send, tablet);
		assertEquals("Tab", text(send.getView(), R.id.txtDeviceName));
		send.txtSendlet.setText("milk and eggs");
		send.getView().findViewById(R.id.lblSend).performClick();
		// The text is checked as well because the backend's sendlet list is shared by all tests,
		// so a last entry may belong to an earlier one.
		waitFor(() -> lastSendlet() != null && lastSendlet().get("text").getAsString().equals("milk and eggs"));
		assertEquals(tablet, lastSendlet().get("to_device_id").getAsString());
		waitFor(() -> string(R.string.msg_send_ok).equals(toast()));
	}

	@Test
	public void sendIsRefusedWithoutDeviceOrText() {
		User user = logIn("max@mail.test");
		String tablet = addDevice(user, "Tab", "android_tab").get("device_id").getAsString();
		startMain();
		SendFragment send = SendFragment.current;
		// The backend counts requests across every test, so the count is taken first and compared
		// at the end: neither refused send may reach the backend.
		int sent = requests("POST sendlets");
		send.txtSendlet.setText("text");
		send.send();
		// The toast is checked without waiting: the first send is refused before any device is
		// loaded or picked, and the second has a device but empty text.
		assertEquals(string(R.string.msg_error_no_device_selected), toast());
		loadedDevices();
		pickDevice(send, tablet);
		send.txtSendlet.setText("");
		send.send();
		assertEquals(string(R.string.msg_send_no_text), toast());
		assertEquals(sent, requests("POST sendlets"));
	}

	@Test
	public void sharedTextGoesIntoTheSendPage() {
		logIn("ned@mail.test");
		MainActivity main = startMain();
		((MainFragment) main.currentFragment).showPage(2);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.putExtra(Intent.EXTRA_TEXT, "from another app");
		main.onNewIntent(share);
		assertEquals(0, ((MainFragment) main.currentFragment).mPager.getCurrentItem());
		assertEquals("from another app", SendFragment.current.txtSendlet.getText().toString());

		// A share that starts the activity afresh.
		Robolectric.buildActivity(MainActivity.class, shareIntent("at start").setClass(main, MainActivity.class)).setup();
		// The new activity's send page replaces SendFragment.current, and its text arrives only
		// after the activity's startup work, hence the wait.
		waitFor(() -> "at start".equals(SendFragment.current.txtSendlet.getText().toString()));
	}

	@Test
	public void shareSendsToThePreselectedDevice() {
		User user = logIn("oli@mail.test");
		String tablet = addDevice(user, "Tab", "android_tab").get("device_id").getAsString();
		Intent intent = shareIntent("shared link");
		// The device_id_extra preselects the target; its name appears only once the device list
		// has loaded.
		intent.putExtra("device_id_extra", tablet);
		ShareActivity share = startShare(intent);
		waitFor(() -> "Tab".equals(text(share.getWindow().getDecorView(), R.id.txtDeviceName)));
		assertEquals("shared link", text(share.getWindow().getDecorView(), R.id.txtSendlet));
		shadowOf(share).clickMenuItem(R.id.action_send);
		// The share activity finishes after a successful send, so waiting for that also waits for
		// the request and its toast.
		waitFor(share::isFinishing);
		assertEquals("shared link", lastSendlet().get("text").getAsString());
		assertEquals(tablet, lastSendlet().get("to_device_id").getAsString());
		assertEquals(string(R.string.msg_send_ok), toast());
	}

	@Test
	public void shareIsRefusedWithoutDevice() {
		logIn("pat@mail.test");
		ShareActivity share = startShare(shareIntent("text"));
		// The selected-device view becomes enabled once loading is done; sending with no device
		// then shows a toast and keeps the activity open.
		waitFor(() -> share.findViewById(R.id.selectedDevice).isEnabled());
		shadowOf(share).clickMenuItem(R.id.action_send);
		assertEquals(string(R.string.msg_error_no_device_selected), toast());
		assertFalse(share.isFinishing());
	}

	@Test
	public void helperChecksEmailsAndFindsLinks() {
		assertTrue(Utils.isValidEmail("ann@mail.test"));
		assertFalse(Utils.isValidEmail("ann@"));
		assertFalse(Utils.hasLink(SendToApplication.instance, "no link here"));
		assertEquals(Arrays.asList("https://a.example/x", "http://www.b.example"),
				Utils.getLinks(SendToApplication.instance, "see https://a.example/x and www.b.example"));
	}
}
