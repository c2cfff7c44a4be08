/*
 * Shows a translucent, untitled credits dialog that dims the screen behind it, closes on a tap
 * outside, and fills its version label from the installed package's version name.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.WindowManager;
import android.widget.TextView;

import it.sendto.android.client.R;

public class CreditsDialog extends Dialog {
    public CreditsDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.dialog_credits);
        // The 0.6 dim amount only takes effect because FLAG_DIM_BEHIND is added right after.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.6f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
        TextView textView = (TextView) findViewById(R.id.lblVersion);
        String versionLabel;
        // Used only when the package lookup throws, so the label still shows a version.
        String version = "1.0";
        PackageManager manager = getContext().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
            versionLabel = getContext().getString(R.string.lblVersion, version);
        } catch (PackageManager.NameNotFoundException e) {
            versionLabel = getContext().getString(R.string.lblVersion, version);
        }
        textView.setText(versionLabel);
    }
}
