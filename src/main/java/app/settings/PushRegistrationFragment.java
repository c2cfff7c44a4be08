/*
 * Registers the device for push messages and keeps the resulting token on the auth manager.
 * registerForPush checks Google Play services, showing the library's error dialog when the problem
 * is user-recoverable, then fetches a Firebase instance ID token and sends it to the server
 * through the API client. registrationCallback then stores the token or reaches the
 * onRegistrationError hook. The token travels through the shared registrationId field, so
 * saveRegistrationId only has a value once a fetch has succeeded. resetInstanceId runs the reverse
 * path: it deletes the instance ID in the background, unregisters with the server, and clears the
 * stored token through clearCallback.
 */
package app.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import it.sendto.android.client.network.RestClient;
import it.sendto.android.client.support.BaseAsyncTask;
import it.sendto.android.client.support.SendletSendTask;

import it.sendto.android.client.MainActivity;
import it.sendto.android.client.R;
import it.sendto.android.client.SendToApplication;
import it.sendto.android.client.model.Sendlet;
import it.sendto.android.client.model.User;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PushRegistrationFragment extends Fragment {

    /**
     * Written by the token completion listener and read by saveRegistrationId; it stays null until
     * a token has been fetched.
     */
    public String registrationId;

    public void registerForPush() {
        try {
            // A device the auth manager already reports as registered skips both the availability
            // check and the token request.
            if (SendToApplication.instance.getAuthManager().isDeviceRegistered())
                return;

            boolean playServices = false;

            try {
                int res = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
                // Any result other than SUCCESS leaves playServices false, so registration stops
                // below even when no dialog can be shown.
                if (res != ConnectionResult.SUCCESS) {
                    if (GooglePlayServicesUtilLight.isUserRecoverableError(res)) {
                        // show error
                        Activity activity = getActivity();
                        if (GooglePlayServicesUtilLight.isPlayServicesPossiblyUpdating(activity, res))
                            res = ConnectionResult.SERVICE_UPDATING;

                        // The null cancel listener means dismissing the dialog triggers nothing
                        // here, and registration is not retried.
                        GoogleApiAvailability.getInstance().getErrorDialog(activity, res, 9000, null).show();
                    }
                } else {
                    playServices = true;
                }
            } catch (Exception ignore) {}

            // An exception from the availability check also lands here with playServices still
            // false.
            if (!playServices)
                return;

            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(Task<InstanceIdResult> task) {
                    if (!task.isSuccessful()) {
                        // the failure reaches onRegistrationError as -1, as a failed call does
                        registrationCallback.onError(-1);
                    } else {
                        registrationId = task.getResult().getToken();
                        // An empty token skips the server call, so neither callback runs and
                        // nothing is saved.
                        if (!registrationId.equals("")) {
                            // The server reply goes to registrationCallback, which either saves
                            // registrationId or forwards the error code.
                            SendToApplication.instance.getApiClient().registerPush(registrationCallback, SendToApplication.instance.getAuthManager().getServerDeviceId(), registrationId);
                        }
                    }
                }
            });
        } catch (Exception ignore) {}
    }

    /**
     * Receives the unread-sendlets response requested in loadUnreadSendlets. A null result and any
     * error both hand SendletSendTask an empty list, so the task runs once for every response.
     */
    public RestClient.ResultListener sendletsCallback = new RestClient.ResultListener() {

        @Override
        public void onSuccess(Object result) {
            try {
                if (result == null) {
                    (new SendletSendTask()).execute(new ArrayList<Sendlet>());
                    return;
                }
                @SuppressWarnings("unchecked")
                List<Sendlet> sendlets = (List<Sendlet>) result;
                (new SendletSendTask()).execute(sendlets);
            } catch (Exception ignore) {
            }
        }

        @Override
        public void onError(int error) {
            try {
                (new SendletSendTask()).execute(new ArrayList<Sendlet>());
            } catch (Exception ignore) {
            }
        }

    };

    /**
     * Ties the push registration reply to saveRegistrationId on success and to the
     * onRegistrationError hook on failure.
     */
    public RestClient.ResultListener registrationCallback = new RestClient.ResultListener() {

        @Override
        public void onSuccess(Object result) {
            try {
                saveRegistrationId();
            } catch (Exception ignore) {
            }
        }

        @Override
        public void onError(int error) {
            try {
                onRegistrationError(error);
            } catch (Exception ignore) {
            }
        }

    };

    /**
     * The request is only enqueued, so the refresh spinner on SendletsFragment.current stops
     * before the response arrives. A null user makes getUid throw, which the catch swallows, and
     * then nothing is sent.
     */
    public void loadUnreadSendlets() {
        try {
            RestClient client = SendToApplication.instance.getApiClient();
            User user = SendToApplication.instance.getAuthManager().getUser();
            String token = SendToApplication.instance.getAuthManager().getServerDeviceId();
            client.service().getUnreadSendlets(user.getUid(), token).enqueue(client.new ResponseCallback<>(sendletsCallback));
            if (SendletsFragment.current != null)
                SendletsFragment.current.stopRefresh();
        } catch (Exception ignore) {
        }
    }

    public void saveRegistrationId() {
        try {
            SendToApplication.instance.getAuthManager().setRegistrationId(registrationId);
            // The value is read back from the auth manager after setting it, so whatever
            // setRegistrationId keeps is what gets persisted.
            SendToApplication.instance.getAuthManager().saveRegistrationId(SendToApplication.instance.getAuthManager().getRegistrationId());
        } catch (Exception ignore) {
        }
    }

    /**
     * Empty hook: subclasses override it to react to a failed registration.
     */
    public void onRegistrationError(int error) {}

    /**
     * Used by InstanceIdResetTask, so the stored token is cleared only after the server confirms
     * the unregistration.
     */
    public RestClient.ResultListener clearCallback = new RestClient.ResultListener() {

        @Override
        public void onSuccess(Object result) {
            try {
                clearStoredRegistrationId();
            } catch (Exception ignore) {
            }
        }

        @Override
        public void onError(int error) {
            try {
                onClearError(error);
            } catch (Exception ignore) {
            }
        }

    };

    /**
     * Stores an empty string under the registration key and sets the stored app version
     * (setGcmAppVersion) to Integer.MIN_VALUE. commit writes synchronously, so the key is empty
     * before the version changes.
     */
    public void clearStoredRegistrationId() {
        try {
            // Writes straight to the auth manager's prefs field.
            SharedPreferences.Editor editor = SendToApplication.instance.getAuthManager().prefs.edit();
            editor.putString("gcm_reg_id_pref", "");
            editor.commit();
            SendToApplication.instance.getAuthManager().setGcmAppVersion(Integer.MIN_VALUE);
        } catch (Exception ignore) {
        }
    }

    /**
     * The dialog's only button sends the user to the login screen through MainActivity.instance.
     */
    public void showRegistrationError() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.app_name);
            builder.setMessage(R.string.msg_register_device_error);
            builder.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MainActivity.instance.showLogin();
                }

            });
            builder.show();
        } catch (Exception ignore) {
        }
    }

    /**
     * Empty hook for a failed unregistration; the stored token is left as it was.
     */
    public void onClearError(int error) {}

    public void resetInstanceId() {
        try {
            new InstanceIdResetTask().execute();
        } catch (Exception ignore) {
        }
    }

    /**
     * deleteInstanceId blocks, so it runs in doInBackground. onPostExecute then runs on the main
     * thread and calls unregisterPush whether or not the deletion threw IOException.
     */
    public class InstanceIdResetTask extends BaseAsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId();
            } catch (IOException ignore) {
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            try {
                SendToApplication.instance.getApiClient().unregisterPush(clearCallback, SendToApplication.instance.getAuthManager().getServerDeviceId());
            } catch (Exception ignore) {
            }
        }

    }

}
