// Stand-in for Google Play services (not available on these machines): no error is recoverable by
// the user, and Play services are never updating.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtilLight {
    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }

    public static boolean isPlayServicesPossiblyUpdating(Context context, int errorCode) {
        return false;
    }
}
