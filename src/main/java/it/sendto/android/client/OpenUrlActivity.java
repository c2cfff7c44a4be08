package it.sendto.android.client;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import it.sendto.android.client.support.Utils;

import java.util.List;

public final class OpenUrlActivity extends AppCompatActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Determine the URL for the activity
		final Intent callingIntent = getIntent();
		if (callingIntent != null) {
			String url = callingIntent.getStringExtra("message");
			if (url != null) {
				// Nothing happens unless the message extra has a link. One link goes to openUrl,
				// two or more to chooseUrl, and zero does nothing.
				if (Utils.hasLink(this, url)) {
					List<String> links = Utils.getLinks(this, url);
					int linksCount = links.size();

					if (linksCount == 1) {
						Utils.openUrl(this, links.get(0));
					} else if (linksCount >= 2) {
						Utils.chooseUrl(this, links);
					}
				}
			}
		}
		// Always finishes, so this activity never shows any UI.
		finish();
	}
}
