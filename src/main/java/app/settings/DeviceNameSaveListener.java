/*
 * Handles the OK button of the device-name dialog. It takes the typed name, or the default name
 * when the field is empty, stores it at once and asks the API client to register the device again.
 * On success it saves the returned server device id and updates the fragment's label. On an error
 * result, or if handling the result throws, it puts back the previous name and shows a generic
 * error. The fragment's loading dialog stays up for the whole request and is hidden in a finally
 * block in both callbacks.
 */
package app.settings;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatEditText;

import androidx.appcompat.app.AlertDialog;

import it.sendto.android.client.network.RestClient;

import it.sendto.android.client.R;
import it.sendto.android.client.SendToApplication;
import it.sendto.android.client.model.Device;

/**
 * Created by SettingsFragment with that fragment and the dialog's input field. The callbacks reach
 * back into the fragment's loading dialog, deviceNameText and activity.
 */
public class DeviceNameSaveListener implements DialogInterface.OnClickListener
{
    public final SettingsFragment settingsFragment;
    public final AppCompatEditText deviceNameInput;

    public DeviceNameSaveListener(SettingsFragment settingsFragment, AppCompatEditText deviceNameInput)
    {
        this.settingsFragment = settingsFragment;
        this.deviceNameInput = deviceNameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        try
        {
            // The dialog is dismissed before anything else, so it is already closed even if a
            // later step throws and the outer catch ignores the exception.
            dialog.dismiss();

            String deviceName = deviceNameInput.getText().toString();

            // An empty field saves the default name. That default is the same text
            // SettingsFragment puts in the field as its hint.
            if (deviceName.length() == 0)
            {
                deviceName = SendToApplication.instance.getAuthManager().getDefaultDeviceName();
            }

            settingsFragment.showLoading();

            // Read before setDeviceName overwrites it, so that both failure paths can restore the
            // name that was stored before.
            final String previousName = SendToApplication.instance.getAuthManager().getDeviceName();

            // The new name is stored before the request starts, not after it succeeds; a failed
            // request undoes this by writing previousName back.
            SendToApplication.instance.getAuthManager().setDeviceName(deviceName);
            // A final copy is needed because deviceName is reassigned above, and an anonymous
            // class can only capture effectively final locals.
            final String newName = deviceName;

            SendToApplication.instance.getApiClient().registerDevice(new RestClient.ResultListener()
            {
                @Override
                public void onSuccess(Object result)
                {
                    try
                    {
                        // If result is not a Device, the cast throws and the catch below takes the
                        // same rollback path as onError.
                        String deviceId = ((Device) result).getDevice_id();

                        SendToApplication.instance.getAuthManager().setServerDeviceId(deviceId);

                        settingsFragment.deviceNameText.setText(newName);
                    }
                    catch (Exception e)
                    {
                        SendToApplication.instance.getAuthManager().setDeviceName(previousName);

                        AlertDialog.Builder builder = new AlertDialog.Builder(settingsFragment.getActivity());
                        builder.setTitle(R.string.app_name);
                        builder.setMessage(R.string.msg_generic_error);
                        builder.setNeutralButton(android.R.string.ok, null);
                        builder.show();
                    }
                    finally
                    {
                        // Runs whether the block succeeded or rolled back, so the non-cancelable
                        // loading dialog is always closed.
                        settingsFragment.hideLoading();
                    }
                }

                @Override
                public void onError(int errorCode)
                {
                    try
                    {
                        SendToApplication.instance.getAuthManager().setDeviceName(previousName);

                        AlertDialog.Builder builder = new AlertDialog.Builder(settingsFragment.getActivity());
                        builder.setTitle(R.string.app_name);
                        builder.setMessage(R.string.msg_generic_error);
                        builder.setNeutralButton(android.R.string.ok, null);
                        builder.show();
                    }
                    catch (Exception e) {}
                    finally
                    {
                        settingsFragment.hideLoading();
                    }
                }
            });
        }
        catch (Exception e) {}
    }
}
