/*
 * Robolectric tests that drive the login, registration, Twitter, logout, version-check and
 * share-login flows through the real activities and fragments against the backend object from
 * AppTestBase. Each test fills views and clicks buttons, then uses waitFor for the asynchronous
 * requests before it checks the stored user, toasts, dialogs and backend state. Request counts
 * read before and after show that a form refused on the device never reaches the server.
 * App-version settings that a test changes are put back in a finally block so later tests see the
 * defaults.
 */
package it.sendto.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import app.dialog.TwitterLoginDialog;

import it.sendto.android.client.fragment.LoginFragment;
import it.sendto.android.client.fragment.MainFragment;
import it.sendto.android.client.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppTestBase {

	/**
	 * Runs the activity through create, start and resume with no stored user, so the login screen
	 * is what appears.
	 */
	static MainActivity startLoggedOut() {
		return Robolectric.setupActivity(MainActivity.class);
	}

	static void logInWith(LoginFragment login, String email, String password) {
		login.txtEmail.setText(email);
		login.txtPassword.setText(password);
		// Clicks the real button, so the checks in onLoginClicked run exactly as they do for a
		// user.
		login.getView().findViewById(R.id.btnLogin).performClick();
	}

	static void waitForMainScreen(MainActivity main) {
		// The main screen counts as reached only when MainFragment is current and the login
		// container is hidden; either one alone is not enough.
		waitFor(() -> main.currentFragment instanceof MainFragment && main.loginContainer.getVisibility() == View.GONE);
	}

	@Test
	public void logsInWithEmailAndPassword() {
		backend.addUser("Ann", "Lee", "ann@mail.test", "secret");
		MainActivity main = startLoggedOut();
		logInWith(main.loginFragment, "ann@mail.test", "secret");
		waitForMainScreen(main);
		assertEquals("ann@mail.test", SendToApplication.instance.getAuthManager().getUser().email);
		assertEquals(ContextCompat.getColor(main, R.color.primaryDark), main.getWindow().getStatusBarColor());
	}

	@Test
	public void loginRefusesWrongPasswordAndEmptyFields() {
		backend.addUser("Bob", "Lee", "bob@mail.test", "secret");
		MainActivity main = startLoggedOut();
		logInWith(main.loginFragment, "bob@mail.test", "wrong");
		// A wrong password comes back as 401, which LoginFragment shows as not authorized, and no
		// user is saved.
		waitFor(() -> string(R.string.msg_login_not_authorized).equals(toast()));
		assertNull(SendToApplication.instance.getAuthManager().getUser());

		// Counts login requests before the empty-field attempts; the equal count afterwards proves
		// neither attempt reached the backend.
		int logins = requests("POST users/login");
		logInWith(main.loginFragment, "", "secret");
		assertEquals(string(R.string.msg_error_mandatory_email), toast());
		logInWith(main.loginFragment, "bob@mail.test", "");
		assertEquals(string(R.string.msg_error_mandatory_password), toast());
		assertEquals(logins, requests("POST users/login"));
	}

	static void fill(RegistrationActivity registration, String first, String last, String email, String password,
			String confirm, boolean terms) {
		registration.txtFirstName.setText(first);
		registration.txtLastName.setText(last);
		registration.txtEmail.setText(email);
		registration.txtPassword.setText(password);
		registration.txtPasswordConfirm.setText(confirm);
		registration.chkTerms.setChecked(terms);
		registration.findViewById(R.id.btnRegister).performClick();
		// Waits on an always-true condition so that work queued by the click can run before the
		// caller checks the toast.
		waitFor(() -> true);
	}

	@Test
	public void registersAndLogsInTheNewUser() {
		MainActivity main = startLoggedOut();
		main.loginFragment.getView().findViewById(R.id.txtSignIn).performClick();
		// The sign-in link starts RegistrationActivity for a result; the request holds the intent
		// that is used to build it below.
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(RegistrationActivity.class.getName(), request.intent.getComponent().getClassName());

		RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class, request.intent).setup().get();
		fill(registration, "Cy", "Lee", "cy@mail.test", "pw", "pw", true);
		waitFor(() -> dialog() != null);
		assertEquals(string(R.string.msg_registration_successful), dialogMessage());
		// Closing the success dialog with the neutral button ends the registration with RESULT_OK.
		click(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(Activity.RESULT_OK, shadowOf(registration).getResultCode());

		// Feeds the registration's result intent back to the main activity, which saves the new
		// user and leads to the main screen.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(registration).getResultIntent());
		waitForMainScreen(main);
		assertEquals("cy@mail.test", SendToApplication.instance.getAuthManager().getUser().email);
	}

	@Test
	public void registrationChecksEachFieldThenConnectionAndDuplicates() {
		int registrations = requests("POST users");
		RegistrationActivity registration = Robolectric.setupActivity(RegistrationActivity.class);
		// Each call changes a single field of an otherwise valid form, so the toast must name that
		// field; "dee-at-mail" fails the e-mail pattern.
		fill(registration, "", "Lee", "dee@mail.test", "pw", "pw", true);
		assertEquals(string(R.string.msg_error_mandatory_first_name), toast());
		fill(registration, "Dee", "", "dee@mail.test", "pw", "pw", true);
		assertEquals(string(R.string.msg_error_mandatory_last_name), toast());
		fill(registration, "Dee", "Lee", "dee-at-mail", "pw", "pw", true);
		assertEquals(string(R.string.msg_error_mandatory_email), toast());
		fill(registration, "Dee", "Lee", "dee@mail.test", "", "pw", true);
		assertEquals(string(R.string.msg_error_mandatory_password), toast());
		fill(registration, "Dee", "Lee", "dee@mail.test", "pw", "", true);
		assertEquals(string(R.string.msg_error_mandatory_confirm_password), toast());
		fill(registration, "Dee", "Lee", "dee@mail.test", "pw", "px", true);
		assertEquals(string(R.string.msg_error_confirm_password_missmatch), toast());
		fill(registration, "Dee", "Lee", "dee@mail.test", "pw", "pw", false);
		assertEquals(string(R.string.msg_error_must_accept_terms), toast());

		ConnectivityManager connectivity = (ConnectivityManager) registration.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With every field valid and no active network, only the connection check is left to fail.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		fill(registration, "Dee", "Lee", "dee@mail.test", "pw", "pw", true);
		assertEquals(string(R.string.msg_error_no_connection), toast());
		// None of the eight refused attempts posted a registration.
		assertEquals(registrations, requests("POST users"));
	}

	@Test
	public void registrationRefusesAUsedEmail() {
		backend.addUser("Eve", "Lee", "eve@mail.test", "pw");
		RegistrationActivity registration = Robolectric.setupActivity(RegistrationActivity.class);
		fill(registration, "Eve", "Lee", "eve@mail.test", "pw", "pw", true);
		// The e-mail was added to the backend first, so the server refuses it as a duplicate.
		waitFor(() -> string(R.string.msg_error_registration_duplicate_email).equals(toast()));
	}

	static WebView openTwitter(MainActivity main) {
		main.loginFragment.getView().findViewById(R.id.btnTwitter).performClick();
		TwitterLoginDialog dialog = (TwitterLoginDialog) ShadowDialog.getLatestDialog();
		WebView webView = dialog.findViewById(R.id.webView);
		// The dialog's web view opens an authentication URL that already carries a request token.
		assertTrue(shadowOf(webView).getLastLoadedUrl().contains("oauth_token="));
		return webView;
	}

	@Test
	public void signsInWithTwitter() {
		MainActivity main = startLoggedOut();
		WebView webView = openTwitter(main);
		// Fakes the redirect to the callback URL, so TwitterCallback builds a LoginItem from t1
		// and fay.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
				LoginFragment.TWITTER_CALLBACK_URL + "?oauth_token=t1&oauth_verifier=fay");
		waitForMainScreen(main);
		// The stored e-mail is the one the test backend returns for the verifier fay.
		assertEquals("twitter:fay", SendToApplication.instance.getAuthManager().getUser().email);
	}

	@Test
	public void twitterRefusalOrCloseLeavesTheLoginScreen() {
		MainActivity main = startLoggedOut();
		WebView webView = openTwitter(main);
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
				LoginFragment.TWITTER_CALLBACK_URL + "?denied=t1");
		assertEquals(string(R.string.msg_twitter_login_cancelled), toast());
		openTwitter(main);
		// The dialog's close button also counts as a cancel; the dialog closes, the login stays
		// visible and no user is stored.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
		assertEquals(string(R.string.msg_twitter_login_cancelled), toast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, main.loginContainer.getVisibility());
		assertNull(SendToApplication.instance.getAuthManager().getUser());
	}

	@Test
	public void logoutClearsTheSessionAndShowsTheLogin() {
		User user = logIn("gus@mail.test");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Waits for the device registration started by MainFragment, so that logout has a server
		// device id to clear.
		waitFor(() -> !SendToApplication.instance.getAuthManager().getServerDeviceId().isEmpty());
		String deviceId = SendToApplication.instance.getAuthManager().getServerDeviceId();
		// Stores a sendlet and types an e-mail so that the clearing done by showLogin can be seen.
		stored(user, "77", "kept", System.currentTimeMillis());
		main.loginFragment.txtEmail.setText("gus@mail.test");

		main.showLogin();
		assertNull(SendToApplication.instance.getAuthManager().getUser());
		assertEquals("", SendToApplication.instance.getAuthManager().getServerDeviceId());
		assertTrue(SendToApplication.instance.getStorage().getSendlets().isEmpty());
		assertTrue(SendToApplication.instance.getStorage().getDevices().isEmpty());
		assertEquals(View.VISIBLE, main.loginContainer.getVisibility());
		assertEquals("", main.loginFragment.txtEmail.getText().toString());
		// The backend removes the device asynchronously, after showLogin returns.
		waitFor(() -> !backend.devices.containsKey(deviceId));
	}

	@Test
	public void versionCheckForcesOffersOrSkipsTheUpdate() {
		try {
			// The results below show that the installed version code is 1: a minimum of 2 makes 1
			// < 2, so the update is required.
			backend.appVersion.addProperty("min_supported_version", "2");
			backend.appVersion.addProperty("version_code", "2");
			MainActivity main = startLoggedOut();
			waitFor(() -> dialog() != null);
			assertEquals(string(R.string.msg_update_required), dialogMessage());
			assertFalse(shadowOf(dialog()).isCancelable());
			// Update opens install_url, but a required update leaves the dialog up, so the same
			// message is still shown afterwards.
			click(DialogInterface.BUTTON_POSITIVE);
			Intent update = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, update.getAction());
			assertEquals(backend.appVersion.get("install_url").getAsString(), update.getDataString());
			assertEquals(string(R.string.msg_update_required), dialogMessage());

			backend.appVersion.addProperty("min_supported_version", "1");
			// Clears the recorded dialogs so that dialog() sees only the one from the next start.
			ShadowDialog.reset();
			startLoggedOut();
			waitFor(() -> dialog() != null);
			assertEquals(string(R.string.msg_update_available), dialogMessage());
			assertTrue(shadowOf(dialog()).isCancelable());
			// With a minimum of 1 and version_code 2, the update is only offered, so the dialog
			// can be cancelled and Update closes it.
			click(DialogInterface.BUTTON_POSITIVE);
			assertNull(dialog());

			backend.appVersion.addProperty("version_code", "1");
			ShadowDialog.reset();
			int asked = requests("GET app/android");
			startLoggedOut();
			// Waits until the version request has been made, so an absent dialog means the check
			// passed rather than that it had not run yet.
			waitFor(() -> requests("GET app/android") > asked);
			waitFor(() -> true);
			assertNull(ShadowDialog.getLatestDialog());
		} finally {
			// Puts back the defaults of 1 and 1 so that later tests get no update dialog.
			backend.appVersion.addProperty("min_supported_version", "1");
			backend.appVersion.addProperty("version_code", "1");
		}
	}

	@Test
	public void shareWithoutUserLogsInThenLoadsDevices() {
		backend.addUser("Hal", "Lee", "hal@mail.test", "secret");
		// Sharing with no stored user first shows a dialog asking the user to log in.
		ShareActivity share = startShare(shareIntent("hello"));
		assertEquals(string(R.string.msg_error_not_logged_in), dialogMessage());
		click(DialogInterface.BUTTON_POSITIVE);
		ShadowActivity.IntentForResult request = shadowOf(share).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
		LoginFragment fragment = (LoginFragment) login.getSupportFragmentManager().findFragmentById(R.id.loginFragment);
		logInWith(fragment, "hal@mail.test", "secret");
		waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// Logging in from the share flow also registered this device with the backend.
		assertTrue(backend.devices.containsKey(SendToApplication.instance.getAuthManager().getServerDeviceId()));

		// A RESULT_OK from the login lets the share screen load devices, which enables the picker.
		shadowOf(share).receiveResult(request.intent, login.RESULT_OK, null);
		waitFor(() -> share.findViewById(R.id.selectedDevice).isEnabled());
	}

	@Test
	public void shareLoginBackAsksAgainAndNoCloses() {
		ShareActivity share = startShare(shareIntent("hello"));
		click(DialogInterface.BUTTON_POSITIVE);
		ShadowActivity.IntentForResult request = shadowOf(share).getNextStartedActivityForResult();
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup();
		// Pressing back on the login screen ends it with RESULT_CANCELED.
		login.get().onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(login.get()).getResultCode());

		ShadowDialog.reset();
		shadowOf(share).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		// A cancelled login makes the share screen ask again, and the negative button closes it.
		assertEquals(string(R.string.msg_error_not_logged_in), dialogMessage());
		click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(share.isFinishing());
	}
}
