package app;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import it.sendto.android.client.network.RestClient;

import it.sendto.android.client.MainActivity;
import it.sendto.android.client.R;
import it.sendto.android.client.SendToApplication;
import it.sendto.android.client.model.AppVersion;

/**
 * Compares the server's AppVersion with the installed version code: below min_supported_version
 * the user must update or close the app; below version_code an update is offered.
 */
public class AppVersionListener implements RestClient.ResultListener {

	public final MainActivity activity;

	public AppVersionListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		final AppVersion version = (AppVersion) response;
		int installed = SendToApplication.instance.getAuthManager().getAppVersionCode();
		boolean required = installed < Integer.parseInt(version.getMinSupportedVersion());
		if (!required && installed >= Integer.parseInt(version.getVersionCode()))
			return;

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.app_name);
		builder.setMessage(required ? R.string.msg_update_required : R.string.msg_update_available);
		builder.setPositiveButton(R.string.button_update, null);
		if (required) {
			builder.setNegativeButton(R.string.button_close, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					MainActivity.closeApp(activity);
				}
			});
			builder.setCancelable(false);
		} else {
			builder.setNegativeButton(R.string.button_later, null);
		}
		final AlertDialog dialog = builder.show();
		// Update opens install_url. A required update keeps the dialog up, so the old version can't
		// be used; an offered one closes it.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
			MainActivity.handleUpdate(activity, version);
			if (!required)
				dialog.dismiss();
		});
	}

	@Override
	public void onError(int errorCode) {
	}
}
