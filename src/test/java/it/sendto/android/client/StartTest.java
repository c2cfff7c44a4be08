/*
 * Runs two start-up checks on the inherited test base. With no stored user, the launch screen
 * hands over to MainActivity's login screen in portrait. A logged-in user on a 600dp configuration
 * gets a landscape pager with two half-width pages.
 */
package it.sendto.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import it.sendto.android.client.fragment.LoginFragment;
import it.sendto.android.client.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class StartTest extends AppTestBase {

	/** Without a stored user, the launch screen opens the main activity, which shows the login screen. */
	@Test
	public void startsToLoginScreen() {
		LaunchScreenActivity launch = Robolectric.setupActivity(LaunchScreenActivity.class);
		Intent next = shadowOf(launch).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(launch.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Waits until a GET of app/android has been counted, so the checks below run after that
		// start-up call.
		waitFor(() -> requests("GET app/android") > 0);
		assertEquals(View.VISIBLE, main.loginContainer.getVisibility());
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.loginContainer) instanceof LoginFragment);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, main.getRequestedOrientation());
	}

	/**
	 * The sw600dp qualifier sets a smallest width of 600dp, which the app counts as a tablet, as
	 * the isTablet check confirms.
	 */
	@Test
	@Config(qualifiers = "sw600dp")
	public void tabletStartsInLandscapeWithSendAndSendletsSideBySide() {
		logIn("tab@mail.test");
		MainActivity main = startMain();
		assertTrue(SendToApplication.instance.isTablet());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
		MainFragment fragment = (MainFragment) main.currentFragment;
		PagerAdapter pages = fragment.mPager.getAdapter();
		// Pages 0 and 1 each take half the pager's width, so they sit side by side, and page 2
		// takes all of it; the zero delta demands exact values.
		assertEquals(0.5f, pages.getPageWidth(0), 0f);
		assertEquals(0.5f, pages.getPageWidth(1), 0f);
		assertEquals(1f, pages.getPageWidth(2), 0f);
		// Clicking the first child of the second home button moves the pager to item 0, where,
		// with the widths above, the sendlets page is shown.
		fragment.mCustomActionBar.homeButtons[1].getChildAt(0).performClick();
		assertEquals(0, fragment.mPager.getCurrentItem());
		assertTrue(main.isSendletsPageShown());
	}
}
