package com.branoza.sdk.app;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.net.HttpClient;
import com.branoza.sdk.util.DeviceId;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The SDK's background sync service: each start uploads the stored event payloads, and it answers
 * the pull and inbox requests (PullReceiver -> PullReceiverTask) with the SDK's server: a first call
 * gets the token (header Bo_Token), the second sends it and reads the messages.
 */
public class bots extends Service {

    public static final String PULL_URL = "https://pnotify.vendor.example/user/messages";
    public static final String INBOX_URL = "https://pnotify.vendor.example/user/inbox";
    public static final String EVENTS_URL = "https://pnotify.vendor.example/user/events";

    private static bots instance = null;

    public static boolean inboxRequestActive = false;
    public static boolean pullRequestActive = false;

    /**
     * "-6" when the last call found no network.
     */
    public String statusCode = "";

    /**
     * Set when the last registration failed: the pull waits for the next alarm.
     */
    public boolean deferPull = false;

    public static bots getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharedPreferences preferences = getSharedPreferences("botsCreateTS", Context.MODE_PRIVATE);
        preferences.edit().putLong("ts", System.currentTimeMillis()).commit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (BranoZa.getInstance() != null) {
            BranoZa.getInstance().getDefaultExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    sendStoredPayloads();
                }
            });
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Uploads the queued payloads (temporary, then permanent) and deletes those the server took.
     */
    public synchronized boolean sendStoredPayloads() {
        if (!networkAvailable())
            return false;
        boolean sent = send(BODBContract.PERSIST_TEMPORARY_URI, BODBContract.PersistTemporaryEntry.KEY_ENTRY_ID,
                BODBContract.PersistTemporaryEntry.KEY_TYPE, BODBContract.PersistTemporaryEntry.KEY_PAYLOAD);
        return send(BODBContract.PERSIST_MODULE_URI, BODBContract.PersistModuleEntry.KEY_ENTRY_ID,
                BODBContract.PersistModuleEntry.KEY_TYPE, BODBContract.PersistModuleEntry.KEY_PAYLOAD) && sent;
    }

    private boolean send(android.net.Uri uri, String idColumn, String typeColumn, String payloadColumn) {
        List<String> ids = new ArrayList<String>();
        JSONArray events = new JSONArray();
        Cursor cursor = getContentResolver().query(uri, null, null, null, idColumn + " ASC");
        try {
            while (cursor != null && cursor.moveToNext()) {
                JSONObject event = new JSONObject();
                event.put("type", cursor.getInt(cursor.getColumnIndex(typeColumn)));
                event.put("payload", new JSONObject(cursor.getString(cursor.getColumnIndex(payloadColumn))));
                events.put(event);
                ids.add(cursor.getString(cursor.getColumnIndex(idColumn)));
            }
        } catch (Exception e) {
            Logger.logError("bots: " + e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        if (ids.size() == 0)
            return true;
        try {
            JSONObject body = identity();
            body.put("events", events);
            String status = HttpClient.postForStatus(this, EVENTS_URL, body.toString().getBytes("UTF-8"), header(null));
            if (!"SUCCESS".equals(status))
                return false;
            for (String id : ids)
                getContentResolver().delete(uri, idColumn + "=?", new String[]{id});
            return true;
        } catch (Exception e) {
            Logger.logError("bots: " + e.toString());
            return false;
        }
    }

    public boolean isRegistered(int endpoint) {
        return token("pullAuthToken").length() > 0;
    }

    /**
     * Asks the server for the pull token (reason "Pull") or the inbox token (reason "Inbox").
     */
    public void register(int endpoint, String reason) throws Exception {
        boolean inbox = "Inbox".equals(reason);
        if (!networkAvailable()) {
            statusCode = "-6";
            deferPull = true;
            return;
        }
        JSONObject body = identity();
        body.put("reason", reason);
        body.put("endpoint", endpoint);
        String status = HttpClient.postForStatus(this, inbox ? INBOX_URL : PULL_URL, body.toString().getBytes("UTF-8"), header(null));
        if (status != null && status.startsWith("SUCCESS-") && !status.equals("SUCCESS-null")) {
            String name = inbox ? "inboxAuthToken" : "pullAuthToken";
            getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(name, status.substring(8)).commit();
            statusCode = "SUCCESS";
            deferPull = false;
        } else {
            statusCode = status == null ? "" : status;
            deferPull = true;
        }
    }

    public void pull(boolean skipCheck, boolean setCustomerId, boolean powerConnected, boolean bootCompleted,
                     boolean appTerminated, boolean dozeNotActivelyIdle) {
        pullMessages(null, -1, skipCheck, setCustomerId, powerConnected, bootCompleted, appTerminated, dozeNotActivelyIdle);
    }

    public void pullWithLid(String lid, boolean skipCheck, boolean setCustomerId, boolean powerConnected, boolean bootCompleted,
                            boolean appTerminated, boolean dozeNotActivelyIdle) {
        pullMessages(lid, -1, skipCheck, setCustomerId, powerConnected, bootCompleted, appTerminated, dozeNotActivelyIdle);
    }

    public void pullWithIndex(int index, boolean skipCheck, boolean setCustomerId, boolean powerConnected, boolean bootCompleted,
                              boolean appTerminated, boolean dozeNotActivelyIdle) {
        pullMessages(null, index, skipCheck, setCustomerId, powerConnected, bootCompleted, appTerminated, dozeNotActivelyIdle);
    }

    /**
     * Each message of the reply is handled as a push received via pull; the reply's "lid" is kept
     * for the next pull.
     */
    private void pullMessages(String lid, int index, boolean skipCheck, boolean setCustomerId, boolean powerConnected,
                              boolean bootCompleted, boolean appTerminated, boolean dozeNotActivelyIdle) {
        try {
            if (!networkAvailable()) {
                statusCode = "-6";
                return;
            }
            JSONObject body = identity();
            body.put("lid", lid != null ? lid : getSharedPreferences("lid", Context.MODE_PRIVATE).getString("lid", ""));
            if (index != -1)
                body.put("x", index);
            body.put("skipCheck", skipCheck);
            body.put("setCustomerId", setCustomerId);
            body.put("power_connected", powerConnected);
            body.put("boot_completed", bootCompleted);
            body.put("app_terminated", appTerminated);
            body.put("doze_not_actively_idle", dozeNotActivelyIdle);
            byte[] reply = HttpClient.postForBytes(this, PULL_URL, body.toString().getBytes("UTF-8"), header(token("pullAuthToken")));
            if (reply == null)
                return;
            JSONObject json = new JSONObject(new String(reply, "UTF-8"));
            JSONArray messages = json.optJSONArray("messages");
            int count = messages == null ? 0 : messages.length();
            for (int i = 0; i < count; i++)
                PushHelper.handleFcmMessage(this, messages.getJSONObject(i).toString(), true);
            if (json.has("lid"))
                getSharedPreferences("lid", Context.MODE_PRIVATE).edit().putString("lid", json.optString("lid")).commit();
            SharedPreferences stats = getSharedPreferences("receivedStats", Context.MODE_PRIVATE);
            stats.edit().putInt("pull", stats.getInt("pull", 0) + count).commit();
            statusCode = "SUCCESS";
        } catch (Exception e) {
            Logger.logError("bots: pull " + e.toString());
        }
    }

    /**
     * Reads the inbox: each message is kept (or updated) in the pull table, new ones unread.
     */
    public void refreshInbox() {
        try {
            if (!networkAvailable()) {
                statusCode = "-6";
                return;
            }
            if (token("inboxAuthToken").length() == 0)
                register(-1, "Inbox");
            byte[] reply = HttpClient.postForBytes(this, INBOX_URL, identity().toString().getBytes("UTF-8"), header(token("inboxAuthToken")));
            if (reply == null)
                return;
            JSONArray messages = new JSONObject(new String(reply, "UTF-8")).optJSONArray("messages");
            for (int i = 0; messages != null && i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                String nid = message.optString("nid", message.optString("messageID"));
                ContentValues values = new ContentValues();
                values.put(BODBContract.PullEntry.KEY_PAYLOAD, message.toString());
                values.put(BODBContract.PullEntry.KEY_EXPIRY, message.optString("cexp"));
                values.put(BODBContract.PullEntry.KEY_CREATE_DATE, message.optString("ts", String.valueOf(System.currentTimeMillis())));
                values.put(BODBContract.PullEntry.KEY_CPID, message.optString("cpid"));
                if (getContentResolver().update(BODBContract.PULL_URI, values, BODBContract.PullEntry.KEY_NID + "=?", new String[]{nid}) == 0) {
                    values.put(BODBContract.PullEntry.KEY_NID, nid);
                    values.put(BODBContract.PullEntry.KEY_STATUS, "0");
                    getContentResolver().insert(BODBContract.PULL_URI, values);
                }
            }
            statusCode = "SUCCESS";
        } catch (Exception e) {
            Logger.logError("bots: inbox " + e.toString());
        }
    }

    private String token(String name) {
        String token = getSharedPreferences(name, Context.MODE_PRIVATE).getString(name, "");
        return token == null || token.equals("null") ? "" : token;
    }

    private HashMap<String, String> header(String token) {
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("Content-Type", "application/json");
        header.put("Accept", "application/json");
        if (token != null && token.length() > 0)
            header.put("Bo_Token", token);
        return header;
    }

    private JSONObject identity() throws Exception {
        JSONObject body = new JSONObject();
        BranoZaConfig config = ConfigStore.getInstance(this).getConfig();
        if (config != null) {
            body.put("apiKey", config.getApiKey());
            body.put("pid", config.getProjectId());
        }
        SharedPreferences ids = getSharedPreferences("id_ph_em", Context.MODE_PRIVATE);
        body.put("cid", ids.getString("id", ""));
        body.put("em", ids.getString("em", ""));
        body.put("ph", ids.getString("ph", ""));
        body.put("did", new DeviceId(this).getId());
        body.put("package", PushHelper.getAppPackage(this));
        return body;
    }

    private boolean networkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Receives the pull ("beta_out_pull_request") and inbox ("beta_out_inbox_request") requests.
     */
    public static class PullReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            new Thread(new PullReceiverTask(this, intent, context)).start();
        }
    }
}
