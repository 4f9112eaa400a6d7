package com.branoza.sdk.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.branoza.sdk.db.BODBContentProvider;
import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.model.BOPayLoad;

import java.io.File;
import java.io.FileWriter;

/**
 * Static helpers of the SDK: time, the host package, the stored event payloads and the log file.
 */
public class PushHelper {

    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The host package; a null context falls back to the provider's resolved name.
     */
    public static String getAppPackage(Context context) {
        if (context != null)
            return context.getPackageName();
        return BODBContentProvider.resolvePackageName();
    }

    /**
     * Debug mode from the manifest meta-data "com.branoza.sdk.debug"; false when absent.
     */
    public static boolean loadDebugMode(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData != null && ai.metaData.getBoolean("com.branoza.sdk.debug", false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Queues an event payload for upload in the temporary persist table.
     */
    public static void storePayload(Context context, BOPayLoad payLoad) {
        if (context == null || payLoad == null)
            return;
        ContentValues values = new ContentValues();
        values.put(BODBContract.PersistTemporaryEntry.KEY_TYPE, payLoad.getActivityType());
        values.put(BODBContract.PersistTemporaryEntry.KEY_PAYLOAD, payLoad.getPayLoad());
        values.put(BODBContract.PersistTemporaryEntry.KEY_TIMESTAMP, payLoad.getTimestamp());
        values.put(BODBContract.PersistTemporaryEntry.KEY_COUNT, payLoad.getRetryCount());
        values.put(BODBContract.PersistTemporaryEntry.KEY_DETAILS, payLoad.getCustomerDetails());
        context.getContentResolver().insert(BODBContract.PERSIST_TEMPORARY_URI, values);
    }

    /**
     * Appends a log line (level 1 = error, 3 = debug) to filesDir/branoza/log.txt.
     */
    public static void saveLog(Context context, String line, int level) {
        if (context == null)
            return;
        try {
            File dir = new File(context.getFilesDir(), "branoza");
            dir.mkdirs();
            FileWriter writer = new FileWriter(new File(dir, "log.txt"), true);
            writer.write(currentTimeSeconds() + " " + level + " " + line + "\n");
            writer.close();
        } catch (Exception e) {
        }
    }
}
