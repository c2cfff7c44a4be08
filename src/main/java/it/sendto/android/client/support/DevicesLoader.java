/*
 * Loader that refreshes the current user's devices from the backend on a background thread, stores
 * them, and always returns the stored list.
 */
package it.sendto.android.client.support;

import android.content.Context;

import it.sendto.android.client.network.RestClient;

import it.sendto.android.client.SendToApplication;
import it.sendto.android.client.model.Device;
import it.sendto.android.client.model.User;

import java.util.List;

import retrofit2.Response;

public final class DevicesLoader extends androidx.loader.content.AsyncTaskLoader {


    public DevicesLoader(Context context) {
        super(context);
    }

    @Override
    public void onStartLoading() {
        // Reloads every time loading starts, without reusing a previous result.
        forceLoad();
    }

    @Override
    public Object loadInBackground() {
        User currentUser = SendToApplication.instance.getAuthManager().getUser();

        if (currentUser != null) {
            try {
                RestClient apiClient = SendToApplication.instance.getApiClient();
                // execute() blocks, which is allowed on the loader's background thread.
                Response<List<Device>> response = apiClient.service().getDevices(currentUser.getUid()).execute();

                if (response.isSuccessful()) {
                    List<Device> result = response.body();
                    // Only a successful reply replaces the stored devices; errors and exceptions
                    // keep the old list.
                    SendToApplication.instance.getStorage().saveDevices(result);
                }
            } catch (Exception ignored) {
            }
        }

        List<Device> result = SendToApplication.instance.getStorage().getDevices();
        // Reads the store even after a failed fetch, so the last saved devices are shown; an empty
        // list replaces null.
        return result != null ? result : java.util.Collections.EMPTY_LIST;
    }


}
