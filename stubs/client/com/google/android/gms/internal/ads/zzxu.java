// Stand-in for the ads SDK's initialisation (an ad service, not rebuilt): does nothing.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class zzxu {
    private static final zzxu instance = new zzxu();

    public static zzxu zzpy() {
        return instance;
    }

    public void zza(Context context, String appId, Object settings, Object listener) {
    }
}
