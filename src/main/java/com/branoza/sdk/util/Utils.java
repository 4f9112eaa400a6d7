/*
 * Maps the active connection to a coarse network class, reads a stream into bytes, gives the
 * user-info folder, and writes the server's reply commands into per-key SharedPreferences files.
 * PushHelper reaches these through getNetworkClass and applyResponseCommands, which calls
 * applyServerCommands before handling its own retryLater flag.
 */
package com.branoza.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

/**
 * Network helpers of HttpClient, and the commands the SDK's server sends back in a reply.
 */
public class Utils {

    /**
     * "WIFI", "2G", "3G", "4G", or "Unknown" when there is no active network or its class is unknown.
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A missing or unconnected network is "Unknown"; Wi-Fi is reported before any subtype
            // is looked at.
            if (info == null || !info.isConnected())
                return "Unknown";
            if (info.getType() == ConnectivityManager.TYPE_WIFI)
                return "WIFI";
            // Any other connection type falls through to its mobile subtype, and subtypes not
            // listed here give "Unknown".
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                default:
                    return "Unknown";
            }
        } catch (Exception e) {
            // A failure such as a missing network-state permission also gives "Unknown".
            return "Unknown";
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Reads until end of stream; the stream is left open for the caller to close.
        while ((n = in.read(buffer)) > 0)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /**
     * filesDir/branoza/userinfo, created if missing.
     */
    public static File getUserInfoDir(Context context) {
        return PushHelper.getOrCreateDir(context, "userinfo");
    }

    /**
     * The server's commands: each key names the preference file the SDK reads it from ("batch",
     * "lbf", "closeProject" status, "keepLatestPush", "enableInbox", ...), stored with the type its
     * readers use.
     */
    public static void applyServerCommands(Context context, JSONObject reply) {
        if (context == null || reply == null)
            return;
        Iterator<String> keys = reply.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Each key gets a preference file of its own name, so "batch" lands in file "batch"
            // under key "batch".
            SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
            if (key.equals("batch") || key.equals("lbf")) {
                // A value that is not a number stores 0.
                editor.putInt(key, reply.optInt(key));
            } else if (key.equals("closeProject") || key.equals("tmpCloseProject")) {
                // Both close keys write an int named "status", each in its own file.
                editor.putInt("status", reply.optInt(key));
            } else if (key.equals("keepLatestPush") || key.equals("enableInbox") || key.equals("useFCMInstanceID")
                    || key.equals("enableDeviceLocationReporting") || key.equals("enableDeviceNetworkInfoReporting")) {
                // optBoolean also reads the strings "true" and "false"; anything else becomes
                // false.
                editor.putBoolean(key, reply.optBoolean(key));
            } else {
                // Unknown keys are skipped before commit, so their empty editor is never written.
                continue;
            }
            editor.commit();
        }
    }
}
