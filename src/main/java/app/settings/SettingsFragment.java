/*
 * Settings screen that shows the device name, the notification switch and the app version, and
 * turns taps on its rows into dialogs or ACTION_VIEW intents. Turning the switch on or off calls
 * the push registration methods of PushRegistrationFragment. If those report an error,
 * restoreSwitch moves the switch back without starting a new request. The rename dialog hands its
 * OK button to DeviceNameSaveListener, which calls showLoading and hideLoading here and writes
 * deviceNameText. Most steps run inside try blocks whose exceptions are dropped, so a failing step
 * leaves the screen as it was.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;

import app.dialog.CreditsDialog;
import app.dialog.ProgressDialog;

import androidx.appcompat.app.AlertDialog;

import it.sendto.android.client.MainActivity;
import it.sendto.android.client.R;
import it.sendto.android.client.SendToApplication;

public class SettingsFragment extends PushRegistrationFragment implements View.OnClickListener
{
    /**
     * Both views are set in onCreateView. DeviceNameSaveListener writes deviceNameText after a
     * successful rename.
     */
    public TextView versionText, deviceNameText;
    public SwitchCompat notificationsSwitch;

    /**
     * Created lazily by showLoading. hideLoading clears it only after dismissing a dialog that was
     * showing.
     */
    public ProgressDialog loadingDialog;

    /**
     * Kept in a field so that onCreateView and restoreSwitch can attach this same instance again.
     * Checking the switch stores notifications as enabled and starts registerForPush; unchecking
     * it stores them as disabled and calls resetInstanceId. Failures of either come back through
     * onRegistrationError or onClearError.
     */
    public CompoundButton.OnCheckedChangeListener notificationsListener = new CompoundButton.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            try
            {
                if(isChecked)
                {
                    SendToApplication.instance.getAuthManager().setGcmDisabled(false);

                    registerForPush();
                }
                else
                {
                    SendToApplication.instance.getAuthManager().setGcmDisabled(true);

                    resetInstanceId();
                }
            }
            catch (Exception e) {}
        }
    };

    /**
     * All lookups share one try block. If one throws, the views after it stay unset, but the
     * inflated view is still returned.
     */
    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.settings_fragment, container, false);

        try
        {
            view.findViewById(R.id.btnDeviceName).setOnClickListener(this);

            deviceNameText = view.findViewById(R.id.txtDeviceName);

            view.findViewById(R.id.btnNotifications).setOnClickListener(this);
            view.findViewById(R.id.btnLogout).setOnClickListener(this);

            TextView btnCredits = view.findViewById(R.id.btnCredits);
            LinearLayout btnWebsite = view.findViewById(R.id.btnWebsite);
            TextView btnTerms = view.findViewById(R.id.btnTerms);
            TextView btnRate = view.findViewById(R.id.btnRate);
            TextView btnGooglePlus = view.findViewById(R.id.btnGooglePlus);
            TextView btnFacebook = view.findViewById(R.id.btnFacebook);
            TextView btnTwitter = view.findViewById(R.id.btnTwitter);
            TextView btnYoutube = view.findViewById(R.id.btnYoutube);

            btnCredits.setOnClickListener(this);
            btnWebsite.setOnClickListener(this);
            btnTerms.setOnClickListener(this);
            btnRate.setOnClickListener(this);
            btnGooglePlus.setOnClickListener(this);
            btnFacebook.setOnClickListener(this);
            btnTwitter.setOnClickListener(this);
            btnYoutube.setOnClickListener(this);

            // Shows the name stored in AuthManager. The rename flow later replaces this text with
            // the new name.
            deviceNameText.setText(SendToApplication.instance.getAuthManager().getDeviceName());

            notificationsSwitch = view.findViewById(R.id.switchNotifications);

            // Notifications are on only when not disabled and a push registration id is stored
            if(!SendToApplication.instance.getAuthManager().isGcmDisabled() &&
                    SendToApplication.instance.getAuthManager().prefs.getString("gcm_reg_id_pref", "") != null &&
                    !SendToApplication.instance.getAuthManager().prefs.getString("gcm_reg_id_pref", "").equals(""))
            {
                notificationsSwitch.setChecked(true);
            }
            else
            {
                notificationsSwitch.setChecked(false);
            }

           // The listener is attached only after the initial setChecked, so showing the stored
           // state does not start a registration or an unregistration.
           notificationsSwitch.setOnCheckedChangeListener(notificationsListener);

            versionText = view.findViewById(R.id.txtVersion);

            PackageManager packageManager = getActivity().getPackageManager();
            PackageInfo packageInfo;
            // Kept as the shown version when getPackageInfo throws NameNotFoundException.
            String appVersion = "1.0";

            try
            {
                packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
                appVersion = packageInfo.versionName;
            }
            catch (PackageManager.NameNotFoundException e) {}

            versionText.setText(appVersion);
        }
        catch (Exception e) {}

        return view;
    }

    @Override
    public void onClick(View v)
    {
        Intent browserIntent;

        // Views are told apart by id. A click from a view with no matching case does nothing.
        switch(v.getId())
        {
            case R.id.btnWebsite:
                browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("http://www.website.example"));

                try
                {
                    // This is Fragment.startActivity with no options Bundle. If no activity can
                    // handle the intent, the exception is dropped and nothing opens.
                    startActivity(browserIntent, null);
                }
                catch (Exception e) {}

                break;

            case R.id.btnTerms:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.website.example/privacy"));

                try
                {
                    startActivity(browserIntent, null);
                }
                catch (Exception e) {}

                break;

            case R.id.btnCredits:
                new CreditsDialog(getActivity()).show();

                break;

            case R.id.btnNotifications:
                // toggle() fires notificationsListener just as tapping the switch does, so this
                // row starts the same registration or unregistration.
                notificationsSwitch.toggle();

                break;

            case R.id.btnDeviceName:
                try
                {
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    View inputDialogView = inflater.inflate(R.layout.input_dialog, null, false);

                    TextView messageText = inputDialogView.findViewById(R.id.message);

                    // The shared input layout has a message view, which this dialog does not use.
                    messageText.setVisibility(View.GONE);

                    AppCompatEditText deviceNameInput = inputDialogView.findViewById(R.id.inputText);

                    // The hint is the default name, which DeviceNameSaveListener saves if the
                    // field is left empty.
                    deviceNameInput.setHint(SendToApplication.instance.getAuthManager().getDefaultDeviceName());
                    deviceNameInput.setText(SendToApplication.instance.getAuthManager().getDeviceName());
                    // The whole current name is selected, so typing replaces it instead of adding
                    // to it.
                    deviceNameInput.setSelection(0, deviceNameInput.getText().length());

                    AlertDialog.Builder deviceNameDialogBuilder = new AlertDialog.Builder(getActivity());
                    deviceNameDialogBuilder.setTitle(R.string.device_name);
                    deviceNameDialogBuilder.setView(inputDialogView);
                    // A null listener makes Cancel only dismiss the dialog, so the stored name is
                    // not changed.
                    deviceNameDialogBuilder.setNegativeButton(android.R.string.cancel, null);
                    deviceNameDialogBuilder.setPositiveButton(android.R.string.ok, new DeviceNameSaveListener(this, deviceNameInput));
                    deviceNameDialogBuilder.show();
                }
                catch (Exception e) {}

                break;

            case R.id.btnLogout:
                AlertDialog.Builder logoutBuilder = new AlertDialog.Builder(getActivity());
                logoutBuilder.setTitle(R.string.app_name);
                logoutBuilder.setMessage(R.string.msg_confirm_logout);
                logoutBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Confirming only calls MainActivity.instance.showLogin(); this fragment
                        // clears no stored data itself.
                        MainActivity.instance.showLogin();
                    }
                });
                logoutBuilder.setNegativeButton(android.R.string.cancel, null);
                logoutBuilder.show();

                break;

            case R.id.btnRate:
                browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));

                try
                {
                    startActivity(browserIntent, null);
                }
                catch (Exception e) {}

                break;

            case R.id.btnFacebook:
                try
                {
                    PackageManager packageManager = getActivity().getPackageManager();

                    // An app-specific URI is tried first. With MATCH_DEFAULT_ONLY the query lists
                    // only activities that accept CATEGORY_DEFAULT, which are the ones an implicit
                    // startActivity can reach.
                    browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/1000000000000000"));

                    //If Facebook's application is not installed use web link
                    if (packageManager.queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0)
                    {
                        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/exampleproduct"));
                    }

                    startActivity(browserIntent, null);
                }
                catch (Exception e) {}

                break;

            case R.id.btnGooglePlus:
                try
                {
                    browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/100000000000000000000"));
                    startActivity(browserIntent, null);
                }
                catch (Exception e) {}

                break;

            case R.id.btnTwitter:
                try
                {
                    browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/exampleproduct"));
                    startActivity(browserIntent, null);
                }
                catch (Exception e) {}

                break;

            case R.id.btnYoutube:
                try
                {
                    browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000"));
                    startActivity(browserIntent, null);
                }
                catch (Exception e) {}

                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == android.R.id.home)
        {
            // The home (up) button pops this fragment off the back stack instead of finishing the
            // activity.
            getFragmentManager().popBackStack();
        }

        super.onOptionsItemSelected(item);

        // The result of super is discarded and false is returned in every case, home button
        // included.
        return false;
    }

    /**
     * A dialog that exists but is not showing keeps its reference, and showLoading reuses it.
     */
    public void hideLoading()
    {
        try
        {
            if(loadingDialog != null && loadingDialog.isShowing())
            {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
        catch (Exception e) {}
    }

    /**
     * Repeated calls are harmless: the dialog is created only when the field is null and shown
     * only when it is not already visible. setCancelable(false) keeps the user from dismissing it,
     * so it stays up until hideLoading runs.
     */
    public void showLoading()
    {
        try
        {
            if(loadingDialog == null)
            {
                loadingDialog = new ProgressDialog(getActivity());
                loadingDialog.setCancelable(false);
            }

            if(!loadingDialog.isShowing())
            {
                loadingDialog.show();
            }
        }
        catch (Exception e) {}
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        // The menu is cleared before super runs, so any items already in it are removed while this
        // fragment is shown.
        menu.clear();

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The registration failed: the switch goes back off and notifications are stored as disabled.
     */
    @Override
    public void onRegistrationError(int registrationError)
    {
        try
        {
            super.onRegistrationError(registrationError);

            restoreSwitch(false);
        }
        catch (Exception e) {}
    }

    /**
     * The unregistration failed: the switch goes back on and notifications are stored as enabled.
     */
    @Override
    public void onClearError(int clearError)
    {
        try
        {
            super.onClearError(clearError);

            restoreSwitch(true);
        }
        catch (Exception e) {}
    }

    /**
     * Flips the switch with notificationsListener detached, so no new request starts, and stores
     * the disabled flag that matches what the switch shows.
     */
    public void restoreSwitch(boolean checked)
    {
        notificationsSwitch.setOnCheckedChangeListener(null);
        notificationsSwitch.setChecked(checked);
        notificationsSwitch.setOnCheckedChangeListener(notificationsListener);
        // The stored flag is the reverse of the switch. For example, restoreSwitch(false) stores
        // notifications as disabled (true).
        SendToApplication.instance.getAuthManager().setGcmDisabled(!checked);
    }
}
