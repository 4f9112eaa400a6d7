/*
 * Robolectric tests that drive the SDK's bots service through a request broadcast or a direct call
 * on the service built in setUp. Each test then waits through Idle.until until rows appear in the
 * SDK's content provider or the expected intents and alarms show. Results are read back through
 * two helpers: rows for provider counts and token for the auth tokens kept in SharedPreferences.
 */
package com.branoza.sdk.app;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.push.BOInboxMessage;
import com.branoza.sdk.push.PushMessage;
import com.branoza.sdk.push.PushMessageService;
import com.branoza.sdk.util.DeviceId;
import com.branoza.sdk.util.PushHelper;
import com.valrilio.goa.Idle;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Hashtable;
import java.util.UUID;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's sync service against the stand-in: pull and inbox requests (broadcasts, as the SDK's
 * alarms send them), and the upload of stored events.
 */
@RunWith(RobolectricTestRunner.class)
public class BotsTest {

    private Application app;
    private bots service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // a device of its own: the stand-in gives a device each message once, and the id outlives a test
        ReflectionHelpers.setStaticField(DeviceId.class, "deviceUuid", UUID.randomUUID());
        // create() runs the service's onCreate, so tests can call pull, refreshInbox and
        // sendStoredPayloads on it directly; the rescheduling test destroys it first.
        service = Robolectric.buildService(bots.class).create().get();
    }

    /**
     * Counts the rows at uri that match where; a null arg sends no selection arguments, and the
     * cursor is closed before returning.
     */
    private int rows(android.net.Uri uri, String where, String arg) {
        Cursor c = app.getContentResolver().query(uri, null, where, arg == null ? null : new String[]{arg}, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /**
     * Each token lives in a preferences file named like its key, for example file and key
     * "pullAuthToken"; the result is null when nothing was ever saved.
     */
    private String token(String name) {
        return app.getSharedPreferences(name, 0).getString(name, null);
    }

    @Test
    public void pullRequestShowsTheServersNewMessage() {
        app.sendBroadcast(new Intent("beta_out_pull_request").putExtra("package", app.getPackageName()).putExtra("skipCheck", true));
        final PushMessage[] pulled = new PushMessage[1];
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                Intent next;
                // Each poll drains every started-service intent and keeps the model of the last
                // one aimed at PushMessageService; polling stops once one is found or the 20000
                // limit runs out.
                while ((next = shadowOf(app).getNextStartedService()) != null) {
                    if (next.getComponent().getClassName().equals(PushMessageService.class.getName()))
                        pulled[0] = (PushMessage) next.getSerializableExtra("model");
                }
                return pulled[0] != null;
            }
        }, 20000));
        assertEquals("p1", pulled[0].notificationId);
        assertEquals("Dhow cruise tonight", pulled[0].title);
        // Exactly one row for nid p1 shows the message was stored once.
        assertEquals(1, rows(BODBContract.BODB_URI, "nid=?", "p1"));
        // the reply's token is kept; the next pull carries it and gets a fresh one
        String first = token("pullAuthToken");
        assertTrue(first != null && first.length() > 0);
        // the server gives each message once
        service.pull(true, false, false, false, false, false);
        assertEquals(1, rows(BODBContract.BODB_URI, "nid=?", "p1"));
        assertTrue(token("pullAuthToken") != null && !first.equals(token("pullAuthToken")));
    }

    @Test
    public void pullWithoutTheSyncServiceRunningIsRescheduled() {
        // Destroying the service before the broadcast is the case under test; the wait then
        // expects at least two scheduled alarms.
        service.onDestroy();
        app.sendBroadcast(new Intent("beta_out_pull_request").putExtra("package", app.getPackageName()).putExtra("skipCheck", true));
        final android.app.AlarmManager alarms = (android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(alarms).getScheduledAlarms().size() >= 2;
            }
        }, 20000));
        boolean serviceAlarm = false;
        // At least one of the alarms' PendingIntents must target the bots class itself.
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            serviceAlarm |= fired.getComponent() != null && fired.getComponent().getClassName().equals(bots.class.getName());
        }
        assertTrue(serviceAlarm);
    }

    @Test
    public void inboxIsListedReadAndDeleted() throws Exception {
        // commit writes synchronously, so the flag is in place before the broadcast is handled.
        app.getSharedPreferences("enableInbox", 0).edit().putBoolean("enableInbox", true).commit();
        app.sendBroadcast(new Intent("beta_out_inbox_request").putExtra("package", app.getPackageName()).putExtra("skipCheck", true));
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                // Two rows in the pull table mark the inbox as listed; the limit for this wait is
                // 15000.
                return rows(BODBContract.PULL_URI, null, null) == 2;
            }
        }, 15000));
        String first = token("inboxAuthToken");
        assertTrue(first != null && first.length() > 0);
        service.refreshInbox();
        // The count is still two after refreshInbox, so the refresh adds no duplicate rows, and
        // the inbox token changes just as the pull token does.
        assertEquals(2, rows(BODBContract.PULL_URI, null, null));
        assertTrue(token("inboxAuthToken") != null && !first.equals(token("inboxAuthToken")));
        Cursor c = app.getContentResolver().query(BODBContract.PULL_URI, null, "nid=?", new String[]{"i1"}, null);
        c.moveToFirst();
        // The stored payload column is parsed back into a PushMessage and then wrapped as an inbox
        // message.
        BOInboxMessage message = BOInboxMessage.create(PushMessage.fromJson(new JSONObject(c.getString(c.getColumnIndex("payload"))), "0"));
        c.close();
        assertEquals("Your visa is ready", message.getTitle());
        assertTrue(message.isUnread());
        // Each state change is asserted right after its call: unread, then read, then deleted.
        message.markRead();
        assertTrue(message.isRead());
        message.delete();
        assertTrue(message.isDeleted());
        assertEquals("cp7", PushHelper.getInboxCpid(app, "i1"));
    }

    @Test
    public void storedEventsAreUploadedAndARejectedUploadKeepsThem() {
        Hashtable<String, String> props = new Hashtable<String, String>();
        props.put("Destination", "Dubai");
        BranoZa.getInstance().logEventsWithProperties("Tour_search_page", props);
        // Logging only queues the event, which sits in the temporary table until an upload
        // succeeds.
        assertTrue(rows(BODBContract.PERSIST_TEMPORARY_URI, null, null) > 0);

        BranoZaConfig config = BranoZaConfig.init("wrongkey", "raynaproject", "raynasender");
        com.branoza.sdk.db.ConfigStore.getInstance(app).saveConfig(config);
        // With a wrong key saved in the config store, the upload returns false and the queued rows
        // stay.
        assertTrue(!service.sendStoredPayloads());
        assertTrue(rows(BODBContract.PERSIST_TEMPORARY_URI, null, null) > 0);

        config = BranoZaConfig.init("raynaapikey", "raynaproject", "raynasender");
        com.branoza.sdk.db.ConfigStore.getInstance(app).saveConfig(config);
        // With the right key the upload returns true and empties the table to 0 rows.
        assertTrue(service.sendStoredPayloads());
        assertEquals(0, rows(BODBContract.PERSIST_TEMPORARY_URI, null, null));
    }
}
