// Stand-in for Google Play services' GooglePlayServicesUtil: the stand-ins here play the services' part, so they are available.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS; the library checks the Play services installed on the device.
        return ConnectionResult.SUCCESS;
    }

    /** No error is ever reported by the stand-ins, so there is nothing for the user to recover from. */
    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }
}
