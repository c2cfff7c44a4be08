/*
 * Classifies the active network as Wi-Fi, mobile or unknown.
 */
package it.sendto.android.client.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import it.sendto.android.client.SendToApplication;

/**
 * Kind of the active network, as named in the user agent.
 */
public enum NetworkType {
    WIFI,
    MOBILE,
    UNKNOWN;

    public static NetworkType current() {
        // Any exception falls back to UNKNOWN. So does having no active network, or one of another
        // type such as Ethernet.
        try {
            ConnectivityManager manager = (ConnectivityManager) SendToApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI)
                return WIFI;
            if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE)
                return MOBILE;
        } catch (Exception e) {
        }
        return UNKNOWN;
    }
}
