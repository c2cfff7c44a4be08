/*
 * Tests the settings page: renaming this device, the push notifications switch, logout, the
 * credits dialog and the outward links. Each test logs in, starts the main screen and reaches the
 * SettingsFragment as the third fragment held by the pager adapter. Renaming goes through the name
 * dialog and is checked on the backend, the page label and the local store. Switch tests compare
 * the switch, the local disabled flag, the registration id and the backend's push map, and force
 * failures by pointing the REST client at an unreachable or failing base URL.
 */
package it.sendto.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import app.dialog.CreditsDialog;
import app.main.MainPagerAdapter;
import app.prefs.DeviceStore;
import app.settings.SettingsFragment;

import it.sendto.android.client.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTestBase {

	static SettingsFragment settings(MainActivity main) {
		// Page index 2 of the main pager, the page that home button 2 selects.
		return (SettingsFragment) ((MainPagerAdapter) ((MainFragment) main.currentFragment).mPager.getAdapter()).fragments[2];
	}

	static DeviceStore store() {
		return SendToApplication.instance.getAuthManager();
	}

	/**
	 * The name the backend holds for this device, read under its monitor like the other backend
	 * helpers.
	 */
	static String backendName() {
		synchronized (backend) {
			return backend.devices.get(deviceId()).get("device_name").getAsString();
		}
	}

	/**
	 * Opens the name dialog from the settings button, types the name and confirms with the
	 * positive button.
	 */
	static void rename(SettingsFragment settings, String name) {
		settings.getView().findViewById(R.id.btnDeviceName).performClick();
		EditText input = dialog().findViewById(R.id.inputText);
		input.setText(name);
		click(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void renamesThisDeviceOnTheBackend() {
		logIn("quin@mail.test");
		SettingsFragment settings = settings(startMain());
		rename(settings, "Kitchen");
		// The backend is updated first; the page label and the stored name follow once the
		// response has arrived.
		waitFor(() -> backendName().equals("Kitchen"));
		waitFor(() -> "Kitchen".equals(settings.deviceNameText.getText().toString()));
		assertEquals("Kitchen", store().getDeviceName());
	}

	@Test
	public void emptyNameStoresTheDefaultAndFailureRestoresThePrevious() {
		logIn("rae@mail.test");
		SettingsFragment settings = settings(startMain());
		// An empty name is replaced by the default device name, both on the backend and in the
		// store.
		rename(settings, "");
		waitFor(() -> backendName().equals(store().getDefaultDeviceName()));
		assertEquals(store().getDefaultDeviceName(), store().getDeviceName());

		store().setDeviceName("Hall");
		goOffline();
		// Offline, the rename fails with the generic error dialog and the stored name stays "Hall"
		// instead of becoming "Attic".
		rename(settings, "Attic");
		waitFor(() -> dialog() != null);
		assertEquals(string(R.string.msg_generic_error), dialogMessage());
		assertEquals("Hall", store().getDeviceName());
	}

	@Test
	public void notificationsSwitchStartsFromTheStoredState() {
		logIn("sam@mail.test");
		// The switch starts checked with a stored registration id, and unchecked once push is
		// disabled, whatever the id.
		store().setGcmRegId("token");
		assertTrue(settings(startMain()).notificationsSwitch.isChecked());
		store().setGcmDisabled(true);
		assertFalse(settings(startMain()).notificationsSwitch.isChecked());
	}

	@Test
	public void notificationsSwitchUnregistersAndRegistersPush() {
		logIn("tia@mail.test");
		SettingsFragment settings = settings(startMain());
		waitFor(() -> store().isDeviceRegistered());
		// Checking the switch first makes the button's click turn it off; the disabled flag is set
		// at once, while the id and the backend token are removed asynchronously.
		settings.notificationsSwitch.setChecked(true);

		settings.getView().findViewById(R.id.btnNotifications).performClick();
		assertFalse(settings.notificationsSwitch.isChecked());
		assertTrue(store().isGcmDisabled());
		waitFor(() -> store().getRegistrationId().isEmpty() && !backend.push.containsKey(deviceId()));

		// Checking the switch directly, without the button, also enables push and registers again.
		settings.notificationsSwitch.setChecked(true);
		assertFalse(store().isGcmDisabled());
		waitFor(() -> store().isDeviceRegistered() && backend.push.containsKey(deviceId()));
	}

	@Test
	public void notificationsSwitchFlipsBackOnceOnError() {
		logIn("uma@mail.test");
		SettingsFragment settings = settings(startMain());
		waitFor(() -> store().isDeviceRegistered());
		// every push call answers an error
		useBaseUrl(backend.baseUrl() + "failing/");
		// First case: turning push off fails, so the switch flips back on and push stays enabled.
		settings.restoreSwitch(true);
		settings.notificationsSwitch.setChecked(false);
		waitFor(() -> settings.notificationsSwitch.isChecked());
		assertFalse(store().isGcmDisabled());

		// Second case: with no registration id, turning push on needs a registration call, which
		// fails and flips the switch back off.
		store().setGcmRegId("");
		settings.restoreSwitch(false);
		settings.notificationsSwitch.setChecked(true);
		waitFor(() -> !settings.notificationsSwitch.isChecked());
		// Idles the looper for 500 ms more to show the switch stays off instead of flipping back
		// and forth, with only one POST made to the failing path.
		long settled = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > settled);
		assertFalse(settings.notificationsSwitch.isChecked());
		assertTrue(store().isGcmDisabled());
		assertEquals(1, requests("POST failing/push"));
	}

	@Test
	public void logsOutAfterConfirmation() {
		logIn("val@mail.test");
		MainActivity main = startMain();
		settings(main).getView().findViewById(R.id.btnLogout).performClick();
		assertEquals(string(R.string.msg_confirm_logout), dialogMessage());
		// Confirming logout clears the stored user and shows the login form again.
		click(DialogInterface.BUTTON_POSITIVE);
		assertNull(store().getUser());
		assertEquals(View.VISIBLE, main.loginContainer.getVisibility());
	}

	@Test
	public void showsCreditsAndVersion() {
		logIn("wes@mail.test");
		SettingsFragment settings = settings(startMain());
		// The same version name appears on the page and, with a prefix, in the credits dialog.
		assertEquals("1.0", settings.versionText.getText().toString());
		settings.getView().findViewById(R.id.btnCredits).performClick();
		CreditsDialog credits = (CreditsDialog) ShadowDialog.getLatestDialog();
		assertEquals("Version 1.0", text(credits.getWindow().getDecorView(), R.id.lblVersion));
	}

	@Test
	public void linksOpenTheirPages() {
		logIn("xan@mail.test");
		MainActivity main = startMain();
		View view = settings(main).getView();
		// Buttons and pages are paired by index: each click starts an activity whose data is that
		// page.
		int[] buttons = {R.id.btnWebsite, R.id.btnTerms, R.id.btnRate, R.id.btnFacebook, R.id.btnGooglePlus, R.id.btnTwitter, R.id.btnYoutube};
		String[] pages = {"http://www.website.example", "https://www.website.example/privacy",
				"market://details?id=it.sendto.android.client", "https://www.facebook.com/exampleproduct",
				"https://plus.google.com/100000000000000000000", "https://twitter.com/exampleproduct",
				"https://www.youtube.com/channel/UC0000000000000000000000"};
		for (int i = 0; i < buttons.length; i++) {
			view.findViewById(buttons[i]).performClick();
			assertEquals(pages[i], shadowOf(main).getNextStartedActivity().getDataString());
		}
		// no app on this device opens these links
		shadowOf(main.getApplication()).checkActivities(true);
		for (int button : new int[]{R.id.btnWebsite, R.id.btnTerms, R.id.btnRate}) {
			view.findViewById(button).performClick();
			assertNull(shadowOf(main).getNextStartedActivity());
		}
	}
}
