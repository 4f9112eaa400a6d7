/*
 * Stateless static helpers. The ones that take a Context use it only for a system service, the
 * resources or a toast. isEmpty and base64Decode accept null without throwing.
 */
package com.valrilio.goa.Utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small static helpers shared by the screens: connection check, toast, tablet check, empty and
 * email checks, Base64 links and a timestamp.
 */
public class Utility {

    /**
     * True when the device has a network that is connected now.
     */
    public static boolean isInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null; a missing manager counts as offline.
        if (connectivityManager == null) {
            return false;
        }
        // getActiveNetworkInfo is null when no network is active, which also reads as offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * True for large and extra-large screens.
     */
    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits; large and xlarge have higher values than small and
        // normal, so >= LARGE keeps both tablet sizes.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * True for null and for text that is only blanks.
     */
    public static boolean isEmpty(String value) {
        // e.g. "  " trims to "" and counts as empty, while " a " does not.
        return value == null || value.trim().length() == 0;
    }

    public static boolean isValidEmail(String email) {
        return RaynaUtils.isValidEmail(email);
    }

    /**
     * Decodes a Base64 text, such as the "PdfLink" of a booking reply, into the UTF-8 text it holds.
     * Returns null when the input is null or not Base64.
     */
    public static String base64Decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            // Base64.decode throws IllegalArgumentException on bad characters or padding, which
            // the first catch turns into null.
            return new String(Base64.decode(encoded, Base64.DEFAULT), "UTF-8");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The current date and time as "yyyyMMdd_HHmmss", usable in a file name.
     */
    public static String Datetime() {
        // Locale.ENGLISH keeps Western digits whatever the device language, so the result is
        // always 15 characters: eight of date, an underscore, six of 24-hour time.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
    }
}
