package com.branoza.sdk.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.branoza.sdk.db.BODBContentProvider;
import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.model.BOPayLoad;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.zip.GZIPInputStream;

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
     * Same value as getAppPackage; compared with the "package" extra of pull intents.
     */
    public static String getPackageName(Context context) {
        return getAppPackage(context);
    }

    /**
     * Literal split that keeps empty fields, trailing ones included ("|||||" gives 6 parts).
     */
    public static String[] splitString(String s, String delim) {
        List<String> parts = new ArrayList<String>();
        int start = 0;
        int at;
        while ((at = s.indexOf(delim, start)) >= 0) {
            parts.add(s.substring(start, at));
            start = at + delim.length();
        }
        parts.add(s.substring(start));
        return parts.toArray(new String[parts.size()]);
    }

    public static String gunzipToString(byte[] data) throws Exception {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0)
            out.write(buffer, 0, n);
        in.close();
        return new String(out.toByteArray(), "UTF-8");
    }

    public static String md5Hex(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest)
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static final Random random = new Random();

    /**
     * Positive, since it names a media folder and a notification id.
     */
    public static int nextRandomInt() {
        return random.nextInt(Integer.MAX_VALUE - 1) + 1;
    }

    /**
     * filesDir/branoza/name, created if missing.
     */
    public static File getOrCreateDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), "branoza/" + name);
        dir.mkdirs();
        return dir;
    }

    public static void deleteDir(Context context, String name) {
        delete(new File(context.getFilesDir(), "branoza/" + name));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children)
                delete(child);
        }
        file.delete();
    }

    public static String getAppLabel(Context context) {
        return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The color with its alpha forced opaque.
     */
    public static int stripAlpha(int color) {
        return color | 0xff000000;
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
