/*
 * Shows the simple progress layout in a translucent, untitled dialog and dims what lies behind it
 * to 0.6.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import it.sendto.android.client.R;

public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.simple_progress);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Takes effect together with the FLAG_DIM_BEHIND flag added below.
        lp.dimAmount = 0.6f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
