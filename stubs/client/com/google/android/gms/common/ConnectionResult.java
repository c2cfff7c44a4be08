// Stand-in for Google Play services (not available on these machines): the status codes the app reads.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_UPDATING = 18;
}
