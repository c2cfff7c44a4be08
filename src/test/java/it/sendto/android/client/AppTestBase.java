package it.sendto.android.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import backend.BackendServer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import it.sendto.android.client.network.RestClient;

import it.sendto.android.client.model.Sendlet;
import it.sendto.android.client.model.User;

import java.io.File;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLContext;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric against the backend stand-in, started once on this machine.
 */
@RunWith(AppTestBase.Runner.class)
public abstract class AppTestBase {

	public static BackendServer backend;

	/**
	 * Sets up the JDK's TLS, which the backend stand-in serves with, before the host installs its
	 * own security provider first.
	 */
	public static class Runner extends RobolectricTestRunner {
		static {
			try {
				SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
				context.init(null, null, null);
				context.createSSLEngine();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}

		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}
	}

	@BeforeClass
	public static void startBackend() throws Exception {
		if (backend == null) {
			backend = new BackendServer(0, new File("target/backend"));
			System.setProperty("sendto.base_url", backend.baseUrl());
		}
	}

	/** The device's own id, which every device has and the host leaves unset. */
	@Before
	public void setAndroidId() {
		// A new process for each test: no activity of an earlier one is alive.
		MainActivity.instance = null;
		Settings.Secure.putString(SendToApplication.instance.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
	}

	/** Runs the main looper until the condition holds, while network calls and tasks finish. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static int requests(String call) {
		synchronized (backend) {
			return backend.requests.getOrDefault(call, 0);
		}
	}

	/** A new account on the backend, stored as the logged-in user. */
	public static User logIn(String email) {
		User user = new Gson().fromJson(backend.addUser("Ann", "Lee", email, "secret"), User.class);
		SendToApplication.instance.getAuthManager().saveUser(user);
		return user;
	}

	/** The main activity of a logged-in user, once this device is registered with the backend. */
	public static MainActivity startMain() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		waitFor(() -> !deviceId().isEmpty());
		return main;
	}

	/** This device's id on the backend. */
	public static String deviceId() {
		return SendToApplication.instance.getAuthManager().getServerDeviceId();
	}

	/** Another device of the user, as a second client registers it. */
	public static JsonObject addDevice(User user, String name, String type) {
		JsonObject device = new JsonObject();
		device.addProperty("UDID", name);
		device.addProperty("device_name", name);
		device.addProperty("device_type", type);
		device.addProperty("last_access_date", "2026-12-01 10:00:00");
		return backend.registerDevice(user.getUid(), device);
	}

	/** The app talks to this base URL from here on. */
	public static void useBaseUrl(String url) {
		System.setProperty("sendto.base_url", url);
		try {
			SendToApplication.instance.apiClient = new RestClient(SendToApplication.instance);
		} finally {
			System.setProperty("sendto.base_url", backend.baseUrl());
		}
	}

	/** The backend can't be reached from here on. */
	public static void goOffline() {
		useBaseUrl("https://localhost:1/api/v1/");
	}

	/** A read sendlet of the user's, in the local list. */
	public static Sendlet stored(User user, String id, String text, long time) {
		Sendlet sendlet = new Sendlet();
		sendlet.setMsg_id(id);
		sendlet.setFrom_uid(user.getUid());
		sendlet.setTo_device_id("1");
		sendlet.setText(text);
		sendlet.setAck(true);
		sendlet.setCreation_date(new java.util.Date(time));
		SendToApplication.instance.getStorage().saveSendlet(sendlet);
		return sendlet;
	}

	public static Intent shareIntent(String text) {
		Intent intent = new Intent(SendToApplication.instance, ShareActivity.class);
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		return intent;
	}

	public static ShareActivity startShare(Intent intent) {
		return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The text of the last message shown by the app's toast, null before any. */
	public static String toast() {
		return ShadowToast.getLatestToast() == null ? null : text(ShadowToast.getLatestToast().getView(), R.id.text);
	}

	public static String string(int id) {
		return SendToApplication.instance.getString(id);
	}

	public static AlertDialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
	}

	public static String dialogMessage() {
		return text(dialog().getWindow().getDecorView(), android.R.id.message);
	}

	public static void click(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
