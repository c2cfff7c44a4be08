/*
 * Dialog click handler that opens the URL at the chosen list position.
 */
package it.sendto.android.client.support;

import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int which) {
        // which is the chosen item's index; each item must be a String URL or the cast throws
        // ClassCastException.
        String url = (String) items.get(which);
        Utils.openUrl(context, url);
    }

    public ChoiceClickListener(List items, Context context) {
        this.items = items;
        this.context = context;
    }


    public final List items;
    public final Context context;

}
