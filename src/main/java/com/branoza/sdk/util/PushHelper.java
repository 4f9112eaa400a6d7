/*
 * Collects the SDK's static helpers: clock and package lookups, string, gzip and MD5 utilities,
 * folders under filesDir/branoza, and the queueing of event payloads into the temporary and
 * permanent persist tables through the ContentResolver. handleFcmMessage is the main path for an
 * incoming push: it writes BODB rows, records the campaign and receive count in preferences,
 * stores the RECEIVE event with storePermanentEvent and starts PushMessageService. The history,
 * in-app and inbox readers query the SDK's content provider and close every cursor they open. The
 * device helpers read system services and return neutral values such as -1, "0", false or empty
 * lists when a service, permission or reading is missing.
 */
package com.branoza.sdk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.branoza.sdk.db.BODBContentProvider;
import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.app.PayloadBuilder;
import com.branoza.sdk.model.BOPayLoad;
import com.branoza.sdk.push.InAppMessage;
import com.branoza.sdk.push.PushMessage;
import com.branoza.sdk.push.PushMessageService;
import com.branoza.sdk.push.GeoFence;
import com.branoza.sdk.util.Types.PushEvent;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.zip.GZIPInputStream;

/**
 * Static helpers of the SDK: time, the host package, the stored event payloads and the log file.
 */
public class PushHelper {

    public static long currentTimeSeconds() {
        // Integer division drops the milliseconds, so 1999 ms gives 1.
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
        // Each hit adds the text before it and moves past the whole delimiter, so "a||b" split on
        // "|" gives "a", "" and "b".
        while ((at = s.indexOf(delim, start)) >= 0) {
            parts.add(s.substring(start, at));
            start = at + delim.length();
        }
        // The rest after the last hit is always added, so a string without the delimiter, or an
        // empty one, yields a single element.
        parts.add(s.substring(start));
        return parts.toArray(new String[parts.size()]);
    }

    public static String gunzipToString(byte[] data) throws Exception {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // A read of -1 marks the end of the decompressed stream; the whole text is buffered before
        // decoding as UTF-8, so a multi-byte character split across reads stays whole.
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
            // A missing MD5 provider or encoding yields "" instead of an exception.
            return "";
        }
    }

    private static final Random random = new Random();

    /**
     * Positive, since it names a media folder and a notification id.
     */
    public static int nextRandomInt() {
        // nextInt(MAX_VALUE - 1) returns 0..2147483645, and the + 1 shifts that to 1..2147483646,
        // so zero and negatives never occur.
        return random.nextInt(Integer.MAX_VALUE - 1) + 1;
    }

    /**
     * filesDir/branoza/name, created if missing.
     */
    public static File getOrCreateDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), "branoza/" + name);
        // The result of mkdirs is not checked, so the File is returned even when it could not be
        // created.
        dir.mkdirs();
        return dir;
    }

    public static void deleteDir(Context context, String name) {
        delete(new File(context.getFilesDir(), "branoza/" + name));
    }

    /**
     * Children go first because File.delete fails on a non-empty directory; a missing path lists
     * null and its delete simply returns false.
     */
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
        // E.g. 0x00336699 becomes 0xff336699; the RGB bits are untouched.
        return color | 0xff000000;
    }

    /**
     * Debug mode from the manifest meta-data "com.branoza.sdk.debug"; false when absent.
     */
    public static boolean loadDebugMode(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing package, meta-data bundle or key all read as false.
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
        // Unlike storePermanentEvent, no attempt column is written here.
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
            // Each line reads "<seconds> <level> <text>" and the writer opens in append mode, so
            // the file grows across runs; I/O errors are swallowed so logging never throws.
            writer.write(currentTimeSeconds() + " " + level + " " + line + "\n");
            writer.close();
        } catch (Exception e) {
        }
    }

    /**
     * Hashed with the api key, the project id and the time into each payload's "hKey"; the SDK's
     * server holds the same salt.
     */
    private static final String SECRET_SALT = "b0$dk#pn0t1fy";

    public static String getSecretSalt() {
        return SECRET_SALT;
    }

    /**
     * Queues a push, inbox or in-app event for upload in the permanent persist table (kept, with
     * its attempts, until the server has taken it).
     */
    public static void storePermanentEvent(Context context, BOPayLoad payLoad) {
        if (context == null || payLoad == null)
            return;
        ContentValues values = new ContentValues();
        values.put(BODBContract.PersistModuleEntry.KEY_TYPE, payLoad.getActivityType());
        values.put(BODBContract.PersistModuleEntry.KEY_PAYLOAD, payLoad.getPayLoad());
        values.put(BODBContract.PersistModuleEntry.KEY_TIMESTAMP, payLoad.getTimestamp());
        values.put(BODBContract.PersistModuleEntry.KEY_COUNT, payLoad.getRetryCount());
        values.put(BODBContract.PersistModuleEntry.KEY_DETAILS, payLoad.getCustomerDetails());
        // Every new event starts with zero attempts; resetPermanentAttempts sets all rows back to
        // zero.
        values.put(BODBContract.PersistModuleEntry.KEY_DETAILS_ATTEMPT, 0);
        context.getContentResolver().insert(BODBContract.PERSIST_MODULE_URI, values);
    }

    public static void resetPermanentAttempts(Context context) {
        ContentValues values = new ContentValues();
        values.put(BODBContract.PersistModuleEntry.KEY_DETAILS_ATTEMPT, 0);
        // A null selection updates every row of the permanent table.
        context.getContentResolver().update(BODBContract.PERSIST_MODULE_URI, values, null, null);
    }

    /**
     * A push from FCM/GCM or from a pull: parsed, kept as a BODB row (payload_id = payloadId; one
     * per geofence of a geo push), its RECEIVE event stored, and handed to PushMessageService
     * (type 1), which downloads its media and shows it, or schedules its geofences.
     */
    public static void handleFcmMessage(Context context, String json, boolean viaPull) {
        try {
            // Invalid JSON throws here and the catch below drops the push with only a log line;
            // rows already inserted by then stay.
            JSONObject data = new JSONObject(json);
            long now = System.currentTimeMillis();
            // PushMessage.fromJson gets the receive time in seconds, while the rows below store it
            // in milliseconds.
            PushMessage message = PushMessage.fromJson(data, String.valueOf(now / 1000));
            ContentValues values = new ContentValues();
            values.put(BODBContract.BODBEntry.KEY_NID, message.notificationId);
            values.put(BODBContract.BODBEntry.KEY_CID, message.campaignId == null ? "" : message.campaignId);
            values.put(BODBContract.BODBEntry.KEY_PAYLOAD, json);
            values.put(BODBContract.BODBEntry.KEY_PAYLOAD_ID, message.payloadId);
            values.put(BODBContract.BODBEntry.KEY_CREATE_DATE_TIME_STAMP, now);
            // The campaign expiry wins over the push's own expiry when present; a geo row replaces
            // it again with its fence's expiry.
            values.put(BODBContract.BODBEntry.KEY_EXPIRY, message.campaignExpiry != null ? message.campaignExpiry : message.expiryTime);
            values.put(BODBContract.BODBEntry.KEY_RETRY, 3);
            values.put(BODBContract.BODBEntry.KEY_WIFI_ENABLED, message.downloadNetwork);
            values.put(BODBContract.BODBEntry.KEY_SENT_TO_QUEUE, 1);
            values.put(BODBContract.BODBEntry.KEY_DOWNLOADED, 0);
            values.put(BODBContract.BODBEntry.KEY_DOWNLOAD_NOW, 1);
            values.put(BODBContract.BODBEntry.KEY_CURRENTLY_SHOWN, 0);
            values.put(BODBContract.BODBEntry.KEY_COULD_BE_SHOWN, 1);
            // A geo push gets no base row: each fence gets its own row built on these same values,
            // so all its rows share the notification, campaign and payload ids.
            boolean geo = message.items != null && message.items.size() > 0;
            values.put(BODBContract.BODBEntry.KEY_GEOFENCE_ENABLED, geo ? 1 : 0);
            if (!geo)
                context.getContentResolver().insert(BODBContract.BODB_URI, values);
            for (int i = 0; geo && i < message.items.size(); i++) {
                GeoFence fence = message.items.get(i);
                values.put(BODBContract.BODBEntry.KEY_NAME, fence.name);
                values.put(BODBContract.BODBEntry.KEY_LAT, fence.lat);
                values.put(BODBContract.BODBEntry.KEY_LNG, fence.lng);
                values.put(BODBContract.BODBEntry.KEY_RADIUS, fence.radius);
                values.put(BODBContract.BODBEntry.KEY_START_TRACKING_TIME, fence.startTrackingTime);
                values.put(BODBContract.BODBEntry.KEY_END_TRACKING_TIME, fence.endTrackingTime);
                // Every fence row gets the same registration time, in milliseconds.
                values.put(BODBContract.BODBEntry.KEY_REGISTERED_TIME, now);
                values.put(BODBContract.BODBEntry.KEY_EXPIRY, fence.expiryTime);
                // The daily limit is written twice around "||", e.g. 3 becomes "3||3".
                values.put(BODBContract.BODBEntry.KEY_SHOW_LIMIT_PER_DAY, fence.showLimitPerDay + "||" + fence.showLimitPerDay);
                context.getContentResolver().insert(BODBContract.BODB_URI, values);
            }
            // The campaign id is remembered per notification id, and only when non-empty.
            if (message.campaignId != null && message.campaignId.length() > 0)
                context.getSharedPreferences("cpidNidMapping", Context.MODE_PRIVATE).edit()
                        .putString(message.notificationId, message.campaignId).commit();
            SharedPreferences stats = context.getSharedPreferences("receivedStats", Context.MODE_PRIVATE);
            // Only FCM/GCM deliveries raise the "gcm" counter; pulled pushes do not.
            if (!viaPull)
                stats.edit().putInt("gcm", stats.getInt("gcm", 0) + 1).commit();
            // The event type tells a pulled push from a pushed one; the BODB rows are written
            // before this event and before the service is started.
            BOPayLoad received = PayloadBuilder.buildStoredPushPayload(viaPull ? PushEvent.RECEIVED_VIA_PULL : PushEvent.RECEIVE,
                    message.notificationId, null, null, message.campaignId == null ? "" : message.campaignId);
            storePermanentEvent(context, received);
            Intent intent = new Intent(context, PushMessageService.class);
            intent.putExtra("type", 1);
            intent.putExtra("model", message);
            context.startService(intent);
        } catch (Exception e) {
            Logger.logError("handleFcmMessage: " + e.toString());
        }
    }

    /**
     * Cancels the push's notification and tells its video, GIF or countdown service (which post
     * under the same id) to drop theirs (PushDismissReceiver).
     */
    public static void dismissNotifications(Context context, int payloadId, String nid) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(payloadId);
        // One broadcast per kind is sent whether or not such a service is running; each carries
        // the payload id and the host package.
        String[] actions = {"sdk.branoza.push.VIDEO_DISMISS", "sdk.branoza.push.GIF_DISMISS", "sdk.branoza.push.COUNTDOWN_DISMISS"};
        for (String action : actions) {
            Intent intent = new Intent(action);
            intent.putExtra("id", payloadId);
            intent.putExtra("package", getAppPackage(context));
            context.sendBroadcast(intent);
        }
    }

    public static int countHistory(Context context) {
        // A null cursor from the provider counts as 0.
        Cursor cursor = context.getContentResolver().query(BODBContract.HISTORY_NID_URI, null, null, null, null);
        if (cursor == null)
            return 0;
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Deletes the n oldest history rows.
     */
    public static void trimHistory(Context context, int n) {
        // Ids sort ascending so the oldest come first; they are collected and the cursor closed
        // before any delete runs.
        Cursor cursor = context.getContentResolver().query(BODBContract.HISTORY_NID_URI, new String[]{BODBContract.HistoryNIDEntry.KEY_ENTRY_ID},
                null, null, BODBContract.HistoryNIDEntry.KEY_ENTRY_ID + " ASC");
        if (cursor == null)
            return;
        List<String> ids = new ArrayList<String>();
        // An n of 0 or less collects nothing, and an n above the row count deletes every row.
        while (cursor.moveToNext() && ids.size() < n)
            ids.add(cursor.getString(0));
        cursor.close();
        for (String id : ids)
            context.getContentResolver().delete(BODBContract.HISTORY_NID_URI, BODBContract.HistoryNIDEntry.KEY_ENTRY_ID + "=?", new String[]{id});
    }

    public static void insertHistoryStatus(Context context, String status, String nid) {
        ContentValues values = new ContentValues();
        values.put(BODBContract.HistoryNIDEntry.KEY_NID, nid);
        values.put(BODBContract.HistoryNIDEntry.KEY_STATUS, status);
        context.getContentResolver().insert(BODBContract.HISTORY_NID_URI, values);
    }

    /**
     * The oldest stored in-app message, or null.
     */
    public static InAppMessage getNextPushEvent(Context context) {
        Cursor cursor = context.getContentResolver().query(BODBContract.IN_APP_URI, null, null, null,
                BODBContract.InAppEntry.KEY_ENTRY_ID + " ASC");
        if (cursor == null)
            return null;
        try {
            // An empty table, a payload that is not valid JSON or a missing column all give null;
            // the finally closes the cursor on every path.
            if (!cursor.moveToFirst())
                return null;
            return InAppMessage.fromJson(new JSONObject(cursor.getString(cursor.getColumnIndex(BODBContract.InAppEntry.KEY_PAYLOAD))),
                    cursor.getString(cursor.getColumnIndex(BODBContract.InAppEntry.KEY_ENTRY_ID)));
        } catch (Exception e) {
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * "0" unread, "1" read, "2" deleted; "" when the inbox holds no such message.
     */
    public static String getInboxStatus(Context context, String nid) {
        return inboxColumn(context, nid, BODBContract.PullEntry.KEY_STATUS);
    }

    public static String getInboxCpid(Context context, String nid) {
        return inboxColumn(context, nid, BODBContract.PullEntry.KEY_CPID);
    }

    private static String inboxColumn(Context context, String nid, String column) {
        // Only the first matching row is read; a null column value stays "", like a missing row.
        Cursor cursor = context.getContentResolver().query(BODBContract.PULL_URI, new String[]{column},
                BODBContract.PullEntry.KEY_NID + "=?", new String[]{nid}, null);
        String value = "";
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null)
                value = cursor.getString(0);
            cursor.close();
        }
        return value;
    }

    /**
     * The server's commands (Utils.applyServerCommands); a "retryLater" reply queues the endpoint,
     * which is then not called again until the network changes.
     */
    public static void applyResponseCommands(Context context, JSONObject reply, int endpoint) {
        // Server commands are applied before the retryLater flag is read, so both take effect from
        // one reply.
        Utils.applyServerCommands(context, reply);
        if (reply.optBoolean("retryLater", false)) {
            SharedPreferences retryLater = context.getSharedPreferences("retryLater", Context.MODE_PRIVATE);
            // Entries are appended under endpoint0, endpoint1, ... with count as the next index;
            // e.g. with count 2, endpoint2 is written and count becomes 3. An endpoint already
            // listed is added again.
            int count = retryLater.getInt("count", 0);
            retryLater.edit().putInt("endpoint" + count, endpoint).putInt("count", count + 1).commit();
        }
    }

    public static Point getScreenSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size;
    }

    public static boolean isScreenOn2(Context context) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
    }

    public static int getNavigationBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // An id of 0 means the platform defines no such dimension, so 0 is returned.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static long getTotalMemoryMb(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Integer division in MiB, e.g. 3221225472 bytes gives 3072.
        return info.totalMem / (1024 * 1024);
    }

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static boolean hasExternalSdCard() {
        // Both must hold, so an emulated, non-removable primary storage reports false even when
        // mounted.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable();
    }

    public static String getSimCount(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returned as text; a missing telephony service gives "0".
        return String.valueOf(tm == null ? 0 : tm.getPhoneCount());
    }

    private static Intent batteryStatus(Context context) {
        // Registering a null receiver only returns the sticky battery intent, so nothing stays
        // registered; null when none is available.
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static float getBatteryPercent(Context context) {
        Intent battery = batteryStatus(context);
        if (battery == null)
            return -1f;
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Missing extras or a zero scale give -1; e.g. level 50 of scale 200 gives 25.0.
        return level < 0 || scale <= 0 ? -1f : level * 100f / scale;
    }

    public static boolean isCharging(Context context) {
        Intent battery = batteryStatus(context);
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging; no battery intent gives false.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * "WIFI", "2G", "3G", "4G" or "Unknown".
     */
    public static String getNetworkClass(Context context) {
        return Utils.getNetworkType(context);
    }

    public static boolean isRoaming(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network counts as not roaming.
        return info != null && info.isRoaming();
    }

    public static String getWifiIp(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        // The int holds the address with its first octet in the lowest byte, so the low byte
        // prints first; no Wi-Fi service gives 0.0.0.0.
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
    }

    /**
     * Seconds from the given uptime (ms since boot) to now.
     */
    public static String secondsSince(long uptime) {
        // elapsedRealtime counts from boot including deep sleep, so the uptime must be taken the
        // same way; e.g. 10000 then 70000 ms gives "60".
        return String.valueOf((SystemClock.elapsedRealtime() - uptime) / 1000);
    }

    public static List<String> getPhoneNumbers(Context context) {
        List<String> numbers = new ArrayList<String>();
        for (SubscriptionInfo info : subscriptions(context)) {
            // Subscriptions without a number are skipped, so the list may be shorter than the SIM
            // count.
            if (info.getNumber() != null && info.getNumber().length() > 0)
                numbers.add(info.getNumber());
        }
        return numbers;
    }

    public static List<String> getCarrierNames(Context context) {
        List<String> names = new ArrayList<String>();
        for (SubscriptionInfo info : subscriptions(context)) {
            if (info.getCarrierName() != null)
                names.add(String.valueOf(info.getCarrierName()));
        }
        return names;
    }

    private static List<SubscriptionInfo> subscriptions(Context context) {
        try {
            SubscriptionManager manager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            // No subscription manager, a null list or a missing phone-state permission all give an
            // empty list, so callers never get null.
            List<SubscriptionInfo> list = manager == null ? null : manager.getActiveSubscriptionInfoList();
            if (list != null)
                return list;
        } catch (SecurityException e) {
        }
        return new ArrayList<SubscriptionInfo>();
    }

    public static Location getLastLocation(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // The newest fix across the enabled providers wins, by fix time; no fix or no
                // location permission gives null.
                if (location != null && (best == null || location.getTime() > best.getTime()))
                    best = location;
            }
            return best;
        } catch (SecurityException e) {
            return null;
        }
    }
}
