package f.a.a.a.support;

import android.content.Context;

import f.a.a.a.network.RestClient;

import it.sendto.android.client.SendToApplication;
import it.sendto.android.client.model.Device;
import it.sendto.android.client.model.User;

import java.util.List;

import l.n;

public final class DevicesLoader extends b.p.b.a_2 {


    public DevicesLoader(Context context) {
        super(context);
    }

    @Override
    public void c() {
        b();
    }

    /**
     * With a user, the server's list replaces the stored devices on success. Errors and
     * non-success keep the stored copy. Without a user, no request is made.
     */
    @Override
    public Object f() {
        User currentUser = SendToApplication.instance.getAuthManager().getUser();

        if (currentUser != null) {
            try {
                RestClient apiClient = SendToApplication.instance.getApiClient();
                n<List<Device>> response = apiClient.service().getDevices(currentUser.getUid()).l();

                if (response.b()) {
                    List<Device> result = response.a();
                    SendToApplication.instance.getStorage().saveDevices(result);
                }
            } catch (Exception ignored) {
            }
        }

        // A null stored list is never returned; the fallback value is used instead.
        List<Device> result = SendToApplication.instance.getStorage().getDevices();
        return result != null ? result : h.e.b_2.b;
    }


}
