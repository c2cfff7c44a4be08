/*
 * Holds process-wide state: the static instance, the session store, the REST client, the database
 * helper, the cached sendlet and device lists, and the tablet flag. onCreate builds the three
 * services before any activity starts. logout runs in order: server device unregistration, session
 * clearing, deletion of the sendlets and devices tables, and the Facebook login logout. Push
 * settings are then reset, and a background task deletes the Firebase instance id before asking
 * the server to unregister push.
 */
package it.sendto.android.client;

import com.google.firebase.iid.FirebaseInstanceId;

import com.facebook.login.LoginManager;

import it.sendto.android.client.network.RestClient;
import app.prefs.DeviceStore;
import app.storage.DatabaseHelper;
import it.sendto.android.client.support.BaseAsyncTask;

import it.sendto.android.client.model.Device;
import it.sendto.android.client.model.Sendlet;

import java.io.IOException;
import java.util.List;

public class SendToApplication extends androidx.multidex.MultiDexApplication {
	public static SendToApplication instance;
	public DeviceStore authManager;
	public RestClient apiClient;
	public List<Sendlet> sendlets;
	public List<Device> devices;
	public boolean tablet;
	public DatabaseHelper storage;

	public void clearUserData() {
		// Stored push state is reset before the background task deletes the token and unregisters
		// push.
		instance.getAuthManager().setGcmAppVersion(Integer.MIN_VALUE);
		instance.getAuthManager().setGcmRegId("");
		instance.getAuthManager().setGcmDisabled(false);
		new RefreshTokenTask().execute();
	}

	public void logout() {
		try {
			// The server is asked to unregister the device only when both a user and a server
			// device id are stored.
			if (authManager.getUser() != null && authManager.getServerDeviceId() != null) {
				apiClient.unregisterDevice(authManager.getUser().getUid(), authManager
					.getServerDeviceId());
			}
		} catch (Exception e) {
		}
		// Each step below runs even when the one before it threw.
		try {
			authManager.clearSession();
		} catch (Exception e) {
		}
		try {
			storage.deleteTable("sendlets");
		} catch (Exception e) {
		}
		try {
			storage.deleteTable("devices");
		} catch (Exception e) {
		}
		try {
			LoginManager.getInstance().logOut();
			// Runs after the tables are deleted.
			clearUserData();
		} catch (Exception e) {

		}
	}

	public DatabaseHelper getStorage() {
		return storage;
	}

	public void setSendlets(List<Sendlet> sendlets) {
		this.sendlets = sendlets;
	}

	public List<Sendlet> getSendlets() {
		return sendlets;
	}

	public DeviceStore getAuthManager() {
		return authManager;
	}

	public void setDevices(List<Device> devices) {
		this.devices = devices;
	}

	public List<Device> getDevices() {
		return devices;
	}

	public RestClient getApiClient() {
		return apiClient;
	}

	public boolean isTablet() {
		return tablet;
	}

	public void setTablet(boolean tablet) {
		this.tablet = tablet;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		authManager = new DeviceStore(this);
		apiClient = new RestClient(getApplicationContext());
		storage = new DatabaseHelper(getApplicationContext());
	}

	public class RefreshTokenTask extends BaseAsyncTask<Void, Void, Void> {
		@Override
		public Void doInBackground(Void... params) {
			try {
				// deleteInstanceId blocks on network work, so it runs on the background thread;
				// onPostExecute then unregisters push with the stored server device id.
				FirebaseInstanceId.getInstance().deleteInstanceId();
			} catch (IOException ignored) {
			}
			return null;
		}

		@Override
		public void onPostExecute(Void aVoid) {
			try {
				SendToApplication.instance.getApiClient().unregisterPush(null,
					SendToApplication.instance.getAuthManager().getServerDeviceId());
			} catch (Exception e) {

			}
		}
	}
}
