package it.sendto.android.client;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import d.c.b.b.d.o.w.c_2;

import java.util.List;

public final class OpenUrlActivity extends AppCompatActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Determine the URL for the activity
		final Intent callingIntent = getIntent();
		if (callingIntent != null) {
			String url;
			url = callingIntent.getStringExtra("message");
			if (url != null) {
				// Nothing happens unless c_2.b accepts the message extra. One link goes to c_2.c,
				// two or more to c_2.a, and zero does nothing.
				if (c_2.b(this, url)) {
					List<String> links = c_2.a(this, url);
					int linksCount = links.size();

					if (linksCount == 1) {
						c_2.c(this, links.get(0));
					} else if (2 <= linksCount && Integer.MAX_VALUE >= linksCount) {
						c_2.a(this, links);
					}
				}
			}
		}
		// Always finishes, so this activity never shows any UI.
		finish();
	}
}
