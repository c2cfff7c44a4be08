package it.sendto.android.client.support;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.prefs.DeviceType;
import it.sendto.android.client.R;
import it.sendto.android.client.model.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * The app's helpers for links, messages, input checks and device icons.
 */
public final class Utils {

	/**
	 * Whether the text holds at least one web link.
	 */
	public static boolean hasLink(Context context, String text) {
		return text != null && Patterns.WEB_URL.matcher(text).find();
	}

	/**
	 * The web links in the text, in order; one without a scheme gets http://.
	 */
	public static List<String> getLinks(Context context, String text) {
		List<String> links = new ArrayList<>();
		Matcher matcher = Patterns.WEB_URL.matcher(text);
		while (matcher.find()) {
			String link = matcher.group();
			links.add(link.contains("://") ? link : "http://" + link);
		}
		return links;
	}

	/**
	 * Opens the link in the app that views it.
	 */
	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Lets the user choose which of the links to open.
	 */
	public static void chooseUrl(Context context, List<String> urls) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.open_url);
		builder.setItems(urls.toArray(new String[0]), new ChoiceClickListener(urls, context));
		builder.show();
	}

	public static void showMessage(Context context, int message) {
		showMessage(context, message, 0);
	}

	/**
	 * Shows the message in a toast, with the icon unless it is 0.
	 */
	public static void showMessage(Context context, int message, int icon) {
		View view = LayoutInflater.from(context).inflate(R.layout.toast, null);
		((TextView) view.findViewById(R.id.text)).setText(message);
		ImageView image = view.findViewById(R.id.image);
		if (icon != 0)
			image.setImageResource(icon);
		else
			image.setVisibility(View.GONE);
		Toast toast = new Toast(context.getApplicationContext());
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(view);
		toast.show();
	}

	public static boolean isValidEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Whether a network is connected.
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The icon of the device's type, 0 for an unknown one.
	 */
	public static int getDeviceIcon(Context context, Device device) {
		try {
			switch (DeviceType.valueOf(device.getDevice_type())) {
				case android:
					return R.drawable.device_android;
				case android_tab:
					return R.drawable.device_android_tab;
				case iphone:
					return R.drawable.device_iphone;
				case ipad:
					return R.drawable.device_ipad;
				case web:
					return R.drawable.device_web;
				case wp:
					return R.drawable.device_wp;
			}
		} catch (Exception e) {
		}
		return 0;
	}
}
