/*
 * Static helpers only. getConnectivityStatus asks ConnectivityManager for the active network and
 * returns one of two int codes. connectionFailed starts ActivityConnectionFailed, and
 * displayCurrency hands formatting to RaynaUtils.
 */
package com.valrilio.goa.raynab2b.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.raynab2b.network.ActivityConnectionFailed;

/**
 * Static helpers of the B2B screens: connection check, the connection-failed screen and amount
 * text.
 */
public class Utils {

    /**
     * getConnectivityStatus gives this when no network is connected.
     */
    public static final int TYPE_NOT_CONNECTED = 0;
    /**
     * Private, so callers can only compare the result against TYPE_NOT_CONNECTED.
     */
    private static final int TYPE_CONNECTED = 1;

    public static int getConnectivityStatus(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the system service, the method reports not connected instead of failing.
        if (connectivityManager == null) {
            return TYPE_NOT_CONNECTED;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as not connected.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return TYPE_CONNECTED;
        }
        return TYPE_NOT_CONNECTED;
    }

    /**
     * Opens the "Connection Failed" screen over the caller; its back arrow and "try again" close
     * it and return to the caller.
     */
    public static void connectionFailed(Context context) {
        Intent intent = new Intent(context, ActivityConnectionFailed.class);
        context.startActivity(intent);
    }

    public static String displayCurrency(double value) {
        return RaynaUtils.displayCurrency(value);
    }
}
