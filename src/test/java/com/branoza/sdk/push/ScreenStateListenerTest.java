/*
 * Exercises the paths where PushMessageService holds a push back and shows it later: screen off,
 * device locked, a future date with an alarm, wifi-only video on mobile data, and removal of the
 * app's task. Queued starts are fetched with BranozaVideoPushServiceTest.started and run on one
 * ServiceController through deliver. Meanwhile the test flips the PowerManager,
 * ConnectivityManager and AlarmManager shadows and sends the system broadcasts that should release
 * the push. BODB rows are read and rewritten through the content resolver, both to check retry
 * counts and to move a push's date.
 */
package com.branoza.sdk.push;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;

import com.branoza.sdk.app.RunnerActivity;
import com.branoza.sdk.app.bots;
import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.util.PushHelper;
import com.valrilio.goa.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import static com.branoza.sdk.push.BranozaVideoPushServiceTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Deferred display: a push meant for a lit screen waits while the screen is off and shows
 * when it comes on; the service's own restarts (charger, boot) and the restore after the app's task
 * is removed bring pushes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenStateListenerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Built by the first deliver; set back to null after a destroy so the next deliver builds a
     * fresh service.
     */
    private ServiceController<PushMessageService> service;
    private int startId;

    @Before
    public void setUp() {
        // Every test begins with the screen reported off; tests that need it on switch it on
        // themselves.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
    }

    /** Runs the next start of PushMessageService the app asked for, on the one running service. */
    private void runStarted() {
        deliver(started(PushMessageService.class));
    }

    /** Runs the start of PushMessageService with that type the app asked for (starts in between are run too). */
    private void runStarted(int type) {
        // Unlike the loop in PushMessageServiceTest, starts of other types are run here, in order,
        // instead of being dropped; the wanted one is run last.
        Intent intent;
        while ((intent = started(PushMessageService.class)).getIntExtra("type", -1) != type)
            deliver(intent);
        deliver(intent);
    }

    private void deliver(Intent intent) {
        if (service == null)
            service = Robolectric.buildService(PushMessageService.class, intent).create();
        service.withIntent(intent).startCommand(0, ++startId);
    }

    /**
     * Reads the retry column of the push's BODB row, or -1 when no row matches, for example once
     * the push has been deleted.
     */
    private int retries(String nid) {
        Cursor c = app.getContentResolver().query(BODBContract.BODB_URI, new String[]{"retry"}, "nid=?", new String[]{nid}, null);
        int retry = c.moveToFirst() ? c.getInt(0) : -1;
        c.close();
        return retry;
    }

    /**
     * The wait's result is ignored, so a miss returns null and callers can assert that a push is
     * not shown yet.
     */
    private Notification shown(final String title, long millis) {
        final Notification[] found = new Notification[1];
        Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                for (Notification n : shadowOf(nm).getAllNotifications())
                    if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))))
                        found[0] = n;
                return found[0] != null;
            }
        }, millis);
        return found[0];
    }

    @Test
    public void pushForALitScreenWaitsUntilTheScreenComesOn() throws Exception {
        app.sendOrderedBroadcast(PushMessageServiceTest.fcm("{\"nid\":\"d1\",\"t\":\"Evening deals\",\"m\":\"Dinner cruise for two\",\"type\":\"default\",\"screen\":1}"), null);
        // With screen 1 and the screen off, the received push leads to a start of type 10 and
        // nothing is posted within 3000.
        runStarted(1);
        runStarted(10);
        assertTrue(shown("Evening deals", 3000) == null);

        // The power shadow is switched on before SCREEN_ON is sent, so the reported state matches
        // the broadcast.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Notification n = shown("Evening deals", 15000);
        assertTrue(n != null);
        assertEquals("Dinner cruise for two", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    /** Moves the BODB row of push nid to the given create_date_timestamp. */
    private void dateRow(String nid, long millis) {
        ContentValues values = new ContentValues();
        values.put("create_date_timestamp", millis);
        // Exactly one row must change; the update fails the test if the push was never stored.
        assertEquals(1, app.getContentResolver().update(BODBContract.BODB_URI, values, "nid=?", new String[]{nid}));
    }

    @Test
    public void pushDatedInTheFutureWaitsForItsAlarm() throws Exception {
        // a push for a lit screen, downloaded while the screen is off, waits unshown in BODB
        app.sendOrderedBroadcast(PushMessageServiceTest.fcm("{\"nid\":\"f1\",\"t\":\"Sunset cruise\",\"m\":\"Boards at six\",\"type\":\"default\",\"screen\":1,\"future\":true}"), null);
        runStarted(1);
        runStarted(10);
        // One hour ahead of now.
        final long due = System.currentTimeMillis() + 3600000L;
        dateRow("f1", due);

        // The registrar broadcast carries the app's package and future true; the alarm it
        // schedules is recognised by the future extra on its saved intent.
        Intent registrar = new Intent("com.branoza.SCREEN_REGISTRAR");
        registrar.putExtra("package", PushHelper.getAppPackage(app));
        registrar.putExtra("future", true);
        app.sendBroadcast(registrar);
        final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        final ShadowAlarmManager.ScheduledAlarm[] alarm = new ShadowAlarmManager.ScheduledAlarm[1];
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms())
                    if (a.operation != null && shadowOf(a.operation).getSavedIntent().getBooleanExtra("future", false))
                        alarm[0] = a;
                return alarm[0] != null;
            }
        }, 10000));
        // The alarm is set 20000 ms after the stored date; a due time T gives a trigger at T +
        // 20000.
        assertEquals(due + 20000L, alarm[0].getTriggerAtMs());
        assertTrue(shown("Sunset cruise", 3000) == null);

        // its time comes: the alarm's broadcast shows it, with the screen still off
        dateRow("f1", System.currentTimeMillis() - 1000L);
        alarm[0].operation.send();
        Notification n = shown("Sunset cruise", 15000);
        assertTrue(n != null);
        assertEquals("Boards at six", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void pushesComeBackAfterTheAppsTaskIsRemoved() throws Exception {
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(true);
        app.sendOrderedBroadcast(PushMessageServiceTest.fcm("{\"nid\":\"k1\",\"t\":\"Safari tomorrow\",\"m\":\"Seats left\",\"type\":\"basic\"}"), null);
        runStarted();
        assertTrue(shown("Safari tomorrow", 15000) != null);

        // set is preset to true so that its clearing proves the kill broadcast ran.
        app.getSharedPreferences("explicitUser", 0).edit().putBoolean("set", true).commit();
        service.get().onTaskRemoved(null);
        // onTaskRemoved must clear every notification before returning.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        // the kill broadcast it sends clears the explicit user
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return !app.getSharedPreferences("explicitUser", 0).getBoolean("set", true);
            }
        }, 5000));
        // Task removal starts RunnerActivity; the service is destroyed and the controller dropped
        // so the next deliver builds a new one, as a restarted process would.
        Intent runner = shadowOf(app).getNextStartedActivity();
        assertEquals(RunnerActivity.class.getName(), runner.getComponent().getClassName());
        service.destroy();
        service = null;
        // Setting up RunnerActivity with that intent should queue the start that reposts the
        // stored push.
        Robolectric.buildActivity(RunnerActivity.class, runner).setup();
        runStarted();
        assertTrue(shown("Safari tomorrow", 15000) != null);
    }

    @Test
    public void chargerBootAndTheEndOfDozeWakeThePushService() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // The charger broadcast alone leads to a start of type 10.
        assertEquals(10, started(PushMessageService.class).getIntExtra("type", -1));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(started(PushMessageService.class) != null);
        // Boot starts both PushMessageService and bots.
        assertTrue(started(bots.class) != null);

        // The service is created before the doze broadcast; with idle mode reported off, the
        // broadcast must start bots.
        service = Robolectric.buildService(PushMessageService.class).create();
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsDeviceIdleMode(false);
        app.sendBroadcast(new Intent(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED));
        assertTrue(started(bots.class) != null);
    }

    @Test
    public void pushForAnUnlockedDeviceWaitsForTheUnlock() throws Exception {
        app.sendOrderedBroadcast(PushMessageServiceTest.fcm("{\"nid\":\"u1\",\"t\":\"Unlock deal\",\"m\":\"Opens with your phone\",\"type\":\"basic\",\"sg\":1}"), null);
        runStarted(1);
        // With sg 1 and the device not yet unlocked, the push leads to a start of type 11 and
        // stays unposted.
        runStarted(11);
        assertTrue(shown("Unlock deal", 3000) == null);

        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(true);
        // USER_PRESENT is sent with the screen already reported on, and the push must then appear.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertTrue(shown("Unlock deal", 15000) != null);
    }

    @Test
    public void wifiOnlyVideoIsFetchedWhenWifiComesBack() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile data is the active network, so a push flagged w 1 must not start its video
        // download.
        shadowOf(cm).setActiveNetworkInfo(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
        app.sendOrderedBroadcast(PushMessageServiceTest.fcm(BranozaVideoPushServiceTest.VIDEO + ",\"w\":1}"), null);
        runStarted(1);
        // on mobile data the wifi-only video waits, undownloaded, also after the service's own first retry
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return retries("v1") == 2;
            }
        }, 10000));
        // A fixed 2000 wait that never succeeds, giving late starts time to be queued before the
        // queue is drained below.
        Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return false;
            }
        }, 2000);
        Intent next;
        // No queued start may target BranozaVideoPushService.
        while ((next = shadowOf(app).getNextStartedService()) != null)
            assertTrue(!BranozaVideoPushService.class.getName().equals(next.getComponent().getClassName()));

        // Wifi is marked connected and active, then every registered callback gets onAvailable, as
        // the system would report.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks())
            callback.onAvailable(ShadowNetwork.newInstance(1));
        Intent video = started(BranozaVideoPushService.class);
        // The video start carries the stored push model for v1, and at that point the row's retry
        // reads 1.
        assertEquals("v1", ((PushMessage) video.getSerializableExtra("model")).notificationId);
        assertEquals(1, retries("v1"));
    }

    @Test
    public void wifiOnlyVideoFailingOnWifiIsRetriedUntilItsRetriesAreUsedUp() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // a clip the server does not have
        app.sendOrderedBroadcast(PushMessageServiceTest.fcm(BranozaVideoPushServiceTest.VIDEO.replace("cruise.mp4", "gone.mp4") + ",\"w\":1}"), null);
        runStarted(1);
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return retries("v1") == -1;
            }
        }, 15000));
    }
}
