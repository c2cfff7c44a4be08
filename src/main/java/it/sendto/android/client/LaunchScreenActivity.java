/*
 * Hides the navigation bar, starts MainActivity and finishes itself, so this activity does not
 * stay on the back stack.
 */
package it.sendto.android.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class LaunchScreenActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hide nav bar
		View view = getWindow().getDecorView();
		view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

		startActivity(new Intent(LaunchScreenActivity.this, MainActivity.class));
		finish();
	}
}
