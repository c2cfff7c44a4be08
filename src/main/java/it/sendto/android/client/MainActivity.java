/*
 * Hosts the app's main screen and switches between a login fragment in loginContainer and a
 * MainFragment in container. onCreate stores the static instance and picks the tablet or phone
 * mode from the device_type string. It then adds the login fragment hidden, starts an app-version
 * request, and either adds MainFragment when a stored user exists or reveals the login container.
 * The login fragment gets this activity as its Refreshable listener, and refresh() swaps login for
 * MainFragment; showLogin() reverses this by logging out and removing the fragment. The paused
 * flag, kept by onResume and onPause, decides in notifyUpdate whether a sound plays.
 */
package it.sendto.android.client;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import app.AppVersionListener;
import it.sendto.android.client.annotations.Refreshable;
import it.sendto.android.client.network.RestClient;
import app.settings.PushRegistrationFragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.MobileAds;

import it.sendto.android.client.fragment.LoginFragment;
import it.sendto.android.client.fragment.MainFragment;
import it.sendto.android.client.fragment.SendFragment;
import it.sendto.android.client.model.AppVersion;

import k.a.a.e_2;

public class MainActivity extends AppCompatActivity implements Refreshable {
	/**
	 * Set in onCreate to the most recently created activity so other code can reach the running
	 * screen; nothing here clears it.
	 */
	public static MainActivity instance;
	/**
	 * Holds the MainFragment placed in container, or null while no user is logged in; it is cast
	 * to MainFragment wherever pages are switched.
	 */
	public PushRegistrationFragment currentFragment;
	public View loginContainer;
	public LoginFragment loginFragment;
	/**
	 * True between onPause and onResume; notifyUpdate clears notifications and plays a sound only
	 * while this is false.
	 */
	public boolean paused;

	@Override
	public void onBackPressed() {
		try {
			Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
			// Back on the login or main fragment closes the activity instead of popping the back
			// stack; a lookup failure falls through to the default handling.
			if (fragment instanceof LoginFragment || fragment instanceof MainFragment) {
				finish();
				return;
			}
		} catch (Exception exception) {
		}
		// default back navigation
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.main);
		e_2.a(this);
		String device_type = getString(R.string.device_type);
		// Only the exact string android_tab marks a tablet, and the flag is stored on the
		// application so other screens read the same value.
		SendToApplication.instance.setTablet(device_type.equals("android_tab"));
		if (SendToApplication.instance.isTablet()) {
			// Tablets are locked to landscape, with a translucent status bar from KitKat up;
			// phones rotate by sensor but stay in portrait.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
		} else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		loginContainer = findViewById(R.id.loginContainer);
		// The login fragment is always added, but its container stays hidden until it is known
		// that no user is stored.
		loginContainer.setVisibility(View.GONE);
		loginFragment = new LoginFragment();
		loginFragment.setListener(this);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.loginContainer, loginFragment);
		ft.commit();
		// The version check is asynchronous and any exception while starting it is ignored, so
		// startup goes on regardless.
		try {
			RestClient apiClient = SendToApplication.instance.getApiClient();
			String deviceType = getString(R.string.device_type);
			AppVersionListener listener = new AppVersionListener(this);
			apiClient.service().getAppVersion(deviceType).enqueue(apiClient.new ResponseCallback<>(listener));
		} catch (Exception ignored) {
		}
		// A stored user skips the login screen: MainFragment is added directly and the status bar
		// keeps its style.
		if (SendToApplication.instance.getAuthManager().getUser() != null) {
			currentFragment = new MainFragment();
			FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
			ft1.add(R.id.container, currentFragment);
			ft1.commit();
		} else {
			// On phones from Lollipop up the status bar becomes opaque in the login color;
			// setStatusBarColor only takes effect once FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
				&& !SendToApplication.instance.isTablet()) {
				Window window = getWindow();
				// clear FLAG_TRANSLUCENT_STATUS flag:
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				// finally change the color
				window.setStatusBarColor(getResources().getColor(R.color.login_status_color));
			}
			loginContainer.setVisibility(View.VISIBLE);
		}
		// A launch intent whose showSendlets extra is true opens MainFragment on page 1.
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle extras = getIntent().getExtras();
			// With no stored user there is no main fragment: the login screen stays.
			if (currentFragment != null && extras.containsKey("showSendlets") && extras.getBoolean("showSendlets"))
				((MainFragment) currentFragment).showPage(1);
		}
		// Mobile ads are initialised on every create, after the UI is set up, with the app id from
		// resources.
		Context context = getApplicationContext();
		String appId = getString(R.string.admob_app_id);
		MobileAds.initialize(context, appId);
	}

	public void updateCustomActionBar(int pos, String title) {
		// Only phones update the badge; on tablets, or before MainFragment exists, the call does
		// nothing.
		if (!SendToApplication.instance.isTablet()) {
			if (currentFragment instanceof MainFragment) {
				((MainFragment) currentFragment).mCustomActionBar.setBadge(pos, title);
			}
		}
	}

	@Override
	public void refresh() {
		// Reached through the Refreshable interface: adds a new MainFragment, gives phones the
		// primaryDark status bar, then hides login. Errors are swallowed, so a failure before the
		// last step leaves the login container as it was.
		try {
			currentFragment = new MainFragment();
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.container, currentFragment);
			ft.commit();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
				&& !SendToApplication.instance.isTablet()) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(getResources().getColor(R.color.primaryDark));
			}
			loginContainer.setVisibility(View.GONE);
		} catch (Exception ignored) {
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
	}

	@Override
	public void onResume() {
		super.onResume();
		paused = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only intents with extras are handled; a non-share intent with showSendlets true switches
		// to page 1 on phones only.
		try {
			if (intent != null) {
				Bundle extras = intent.getExtras();
				if (extras != null) {
					// On phones a share intent first switches the pager to page 0, then the intent
					// is handed to SendFragment.current. Any failure is swallowed.
					if (Intent.ACTION_SEND.equals(intent.getAction())) {
						if (!SendToApplication.instance.isTablet()) {
							((MainFragment) currentFragment).showPage(0);
						}
						SendFragment.current.handleSendIntent(intent);
					} else if (extras.containsKey("showSendlets") && extras.getBoolean("showSendlets")
						&& !SendToApplication.instance.isTablet()) {
						((MainFragment) currentFragment).showPage(1);
					}
				}
			}
		} catch (Exception ignored) {
		}
	}

	public boolean isSendletsPageShown() {
		// Tablets always count as showing sendlets; on phones it is true only when MainFragment's
		// pager sits on item 1, and any error yields false.
		try {
			if (SendToApplication.instance.isTablet())
				return true;
			else if (currentFragment instanceof MainFragment && (((MainFragment) currentFragment)
				.mPager.getCurrentItem()) == 1)
				return true;
		} catch (Exception e) {

		}
		return false;
	}

	public void showLogin() {
		try {
			// Logging out comes first, so the session is cleared before the fragment is removed
			// and the login inputs are emptied and shown.
			SendToApplication.instance.logout();
			if (currentFragment != null) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.remove(currentFragment);
				ft.commit();
			}
			loginFragment.clearInputs();
			loginContainer.setVisibility(View.VISIBLE);
		} catch (Exception ignored) {
		}
	}

	public void notifyUpdate() {
		// Reloads unread sendlets in the current fragment. Only while the activity is in the
		// foreground does it also cancel all the app's notifications and play the notification
		// sound; with no fragment it does nothing.
		try {
			if (currentFragment != null) {
				currentFragment.loadUnreadSendlets();
				if (!paused) {
					NotificationManagerCompat.from(this).cancelAll();
					MediaPlayer player = MediaPlayer.create(this, R.raw.notification);
					// Each player is released once its sound has played.
					player.setOnCompletionListener(MediaPlayer::release);
					player.start();
				}
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Static entry points that let code holding the activity close the app or open an update link.
	 */
	public static void closeApp(MainActivity activity) {
		activity.killProcess();
	}

	public static void handleUpdate(MainActivity activity, AppVersion version) {
		activity.openInstallUrl(version);
	}

	public final void killProcess() {
		// Moves the task to the background first, then ends the process.
		try {
			moveTaskToBack(true);
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
			finish();
		} catch (Exception ignored) {
		}
	}

	public final void openInstallUrl(AppVersion version) {
		// Opens the install URL with ACTION_VIEW; if no app can handle it, the
		// ActivityNotFoundException is swallowed.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(version.getInstallUrl()));
			startActivity(intent);
		} catch (Exception ignored) {
		}
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// Every result is passed to the login fragment before the default handling runs.
		if (loginFragment != null) {
			loginFragment.onActivityResult(requestCode, responseCode, intent);
		}
		super.onActivityResult(requestCode, responseCode, intent);
	}
}
