/*
 * Chains the launch screen's outgoing intent into a real MainActivity, pumps the main looper so
 * posted work can finish, then walks the login fragment's view tree with print.
 */
package it.sendto.android.client;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * README's example: starts the app from its launch screen in its host, pointed at the running
 * backend stand-in (-Dsendto.base_url), and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		// Robolectric records the activity that the launch screen starts instead of opening it, so
		// the next two lines read that intent and build MainActivity from it by hand.
		LaunchScreenActivity launch = Robolectric.setupActivity(LaunchScreenActivity.class);
		Intent next = shadowOf(launch).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// A hundred rounds of running the main looper's queue with 20 ms pauses give other threads
		// about two seconds to post results back before the screen is read.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		System.out.println("Backend: " + System.getProperty("sendto.base_url"));
		System.out.println("Screen: " + main.getClass().getSimpleName() + ", login "
				+ (main.loginContainer.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
		print((ViewGroup) main.loginFragment.getView());
	}

	static void print(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View view = group.getChildAt(i);
			// EditText is also a TextView, so it is tested first to print its hint; a Button with
			// text "Log in" prints "  button: Log in", nested groups are walked depth-first, and
			// other views are skipped.
			if (view instanceof EditText)
				System.out.println("  field: " + ((EditText) view).getHint());
			else if (view instanceof TextView)
				System.out.println("  " + view.getClass().getSimpleName().toLowerCase() + ": " + ((TextView) view).getText());
			else if (view instanceof ViewGroup)
				print((ViewGroup) view);
		}
	}
}
