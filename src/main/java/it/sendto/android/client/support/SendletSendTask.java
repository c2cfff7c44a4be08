/*
 * Stores incoming sendlets in the background, acknowledges them to the backend, then reloads the
 * cached list into the application and UI.
 */
package it.sendto.android.client.support;

import android.os.AsyncTask;

import app.settings.SendletsFragment;

import it.sendto.android.client.MainActivity;
import it.sendto.android.client.SendToApplication;
import it.sendto.android.client.model.Sendlet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SendletSendTask extends AsyncTask<List<Sendlet>, Void, List<String>> {


    @Override
    protected List<String> doInBackground(List<Sendlet>... params) {
        List<String> delivered = new ArrayList<>();

        List<Sendlet> messages = params[0];
        for (Sendlet msg : messages) {
            try {
                // A message already stored is a duplicate: it is acknowledged again at once but
                // not saved or counted.
                if (SendToApplication.instance.getStorage().hasSendlet(msg)) {
                    SendToApplication.instance.getApiClient().sendAck(Arrays.asList(msg.getMsg_id())); // Send ack now as message was previously cached
                } else {
                    SendToApplication.instance.getStorage().saveSendlet(msg);
                    // Ids are collected only for newly saved messages and acknowledged together
                    // after the loop; a message whose save throws is skipped.
                    delivered.add(msg.getMsg_id());
                }
            } catch (Exception e) {
            }
        }
        return delivered;
    }

    @Override
    protected void onPostExecute(List<String> sentIds) {

        try {
            // Runs on the main thread; sendAck only enqueues, so no network work blocks it here.
            SendToApplication.instance.getApiClient().sendAck(sentIds);
        } catch (Exception e) {
        }

        List<Sendlet> sendlets = SendToApplication.instance.getStorage().getSendlets();
        // The application list is rebuilt from storage, so it includes both new and earlier
        // messages.
        SendToApplication.instance.setSendlets(sendlets);

        if (SendletsFragment.current != null) {
            SendletsFragment.current.refreshList();
        }

        // The badge shows only the count of new messages, for example 2 for two unseen ids, and is
        // set only while the sendlets page is hidden.
        if (sentIds != null && sentIds.size() > 0) {
            if (!MainActivity.instance.isSendletsPageShown()) {
                MainActivity.instance.updateCustomActionBar(1, String.valueOf(sentIds.size()));
            }
        }
    }


}
