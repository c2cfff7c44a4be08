/*
 * Handles the outcome of a RestClient send for a ShareActivity: both callbacks first dismiss the
 * activity's progress dialog, then show a success or error message.
 */
package app.share.send;

import it.sendto.android.client.network.RestClient;
import it.sendto.android.client.support.Utils;
import it.sendto.android.client.R;
import it.sendto.android.client.ShareActivity;

public final class ShareSendCallback implements RestClient.ResultListener {
	
	public final ShareActivity activity;
	
	public ShareSendCallback(ShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object result) {
		activity.mSimpleProgress.dismiss();
		// Only a non-null result counts as sent and closes the activity; null gets the generic
		// error and leaves the activity open.
		if (result != null) {
			Utils.showMessage(activity.getApplicationContext(), R.string.msg_send_ok, R.drawable.success);
			activity.finish();
		} else
			Utils.showMessage(activity.getApplicationContext(), R.string.msg_generic_error, R.drawable.error);
	}

	@Override
	public void onError(int errorCode) {
		activity.mSimpleProgress.dismiss();
		Utils.showMessage(activity.getApplicationContext(), R.string.msg_send_error, R.drawable.error);
	}

}
