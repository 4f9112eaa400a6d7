/*
 * Exercises the geofence path of the push pipeline under Robolectric. Each test fixes the device
 * location and sends a push whose "g" array holds one fence around that point. It then runs
 * PushMessageService and BranozaGeoPushService from the starts the app requested, and runs
 * GeofencingIntentService by hand on its queued start. Tracking windows are built from
 * BranozaGeoPushService.getAdjustedNowMillis, so one window is already open and another opens two
 * hours later. The main looper is then advanced so delayed work runs, and the static instanceRef
 * is cleared around every test.
 */
package com.branoza.sdk.push;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.valrilio.goa.Idle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.concurrent.Callable;

import static com.branoza.sdk.push.BranozaVideoPushServiceTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Geofenced pushes: the push's fences are registered through the location stand-in; the user
 * standing inside one (the host's location) makes GeofencingIntentService report the entry, and
 * the push shows once the location has held for the SDK's check period.
 */
@RunWith(RobolectricTestRunner.class)
public class BranozaGeoPushServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowLocationManager location;
    private BranozaGeoPushService geo; // held as the system holds a running service; the SDK keeps it weakly

    /** Each test is a new process for the app: no geo service is left from the one before. */
    @Before
    @After
    public void noGeoServiceRunning() {
        // Because this method carries both @Before and @After, the static is cleared before each
        // test and again after it, so no test sees a service built by another.
        BranozaGeoPushService.instanceRef = null;
    }

    @Before
    public void setUp() {
        // Location permissions are granted and the GPS provider enabled first, so the shadow can
        // deliver the fixes standAt simulates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Builds a GPS fix at the given point with 10 m accuracy and the current wall-clock time, then
     * hands it to the location shadow as the device's position.
     */
    private void standAt(double lat, double lng) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        location.simulateLocation(here);
    }

    @Test
    public void enteringAPushsFenceShowsThePush() throws Exception {
        standAt(25.1972, 55.2744);
        // Fence times come from the SDK's own adjusted clock rather than System.currentTimeMillis,
        // so they sit on the timeline the service compares against.
        long now = BranozaGeoPushService.getAdjustedNowMillis();
        // For now = T the fence is open from T - 3600000 to T + 3600000 and expires at T +
        // 86400000, so the user is already inside its hours on arrival.
        app.sendOrderedBroadcast(PushMessageServiceTest.fcm("{\"nid\":\"geo1\",\"t\":\"Near Dubai Mall\",\"m\":\"Fountain show at 6\",\"type\":\"default\","
                + "\"g\":[{\"name\":\"mall\",\"lat\":25.1972,\"lng\":55.2744,\"radius\":1000,\"start_tracking_time\":" + (now - 3600000)
                + ",\"end_tracking_time\":" + (now + 3600000) + ",\"expiry_time\":" + (now + 86400000L) + ",\"show_geofence_per_day_maximum\":2}]}"), null);
        BranozaVideoPushServiceTest.runPushMessageService();
        // Runs the geo service from the start PushMessageService requested; get() returns the
        // instance, kept in geo for the rest of the test.
        geo = Robolectric.buildService(BranozaGeoPushService.class, started(BranozaGeoPushService.class)).create().startCommand(0, 1).get();

        Intent transition = started(GeofencingIntentService.class);
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Nothing may show before the entry is handled, so the notification found later must come
        // from the geofence path.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        Robolectric.buildIntentService(GeofencingIntentService.class, transition).create().handleIntent();
        // Advances the main looper's clock by 101 seconds so messages posted with delays during
        // the entry handling become due and run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(101));

        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(nm).getAllNotifications().size() > 0;
            }
        }, 30000));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Near Dubai Mall", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
    }

    @Test
    public void fenceEnteredBeforeItsHoursIsArmedAgainWhenTheyBegin() throws Exception {
        standAt(25.2048, 55.2708);
        long now = BranozaGeoPushService.getAdjustedNowMillis();
        // Here tracking starts at now + 7200000 and ends at now + 10800000, so the entry arrives
        // two hours before the fence opens.
        app.sendOrderedBroadcast(PushMessageServiceTest.fcm("{\"nid\":\"geo2\",\"t\":\"Souk tonight\",\"m\":\"Night market\",\"type\":\"default\","
                + "\"g\":[{\"name\":\"souk\",\"lat\":25.2048,\"lng\":55.2708,\"radius\":1000,\"start_tracking_time\":" + (now + 2 * 3600000)
                + ",\"end_tracking_time\":" + (now + 3 * 3600000) + ",\"expiry_time\":" + (now + 86400000L) + ",\"show_geofence_per_day_maximum\":1}]}"), null);
        BranozaVideoPushServiceTest.runPushMessageService();
        geo = Robolectric.buildService(BranozaGeoPushService.class, started(BranozaGeoPushService.class)).create().startCommand(0, 1).get();
        Robolectric.buildIntentService(GeofencingIntentService.class, started(GeofencingIntentService.class)).create().handleIntent();

        final ShadowAlarmManager.ScheduledAlarm[] armed = new ShadowAlarmManager.ScheduledAlarm[1];
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                // Scans every scheduled alarm and keeps the one whose PendingIntent carries the
                // "sdk.branoza.GEO_ALARM" action.
                for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
                    if ("sdk.branoza.GEO_ALARM".equals(shadowOf(alarm.operation).getSavedIntent().getAction()))
                        armed[0] = alarm;
                return armed[0] != null;
            }
        }));
        // The alarm must be set for the window's start, wall-clock now plus 7200000 ms. Up to
        // 120000 ms of difference is allowed between the two clocks and for elapsed test time.
        assertTrue(Math.abs(armed[0].triggerAtTime - (System.currentTimeMillis() + 2 * 3600000)) < 120000);
        // No notification may appear while the fence's hours have not begun.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());

        // Firing the alarm's PendingIntent must lead to a fresh start of GeofencingIntentService.
        armed[0].operation.send();
        assertTrue(started(GeofencingIntentService.class) != null);
    }

    @Test
    public void pushReadyWhileTheMessageServiceIsStoppedIsStillShown() throws Exception {
        standAt(25.1972, 55.2744);
        long now = BranozaGeoPushService.getAdjustedNowMillis();
        app.sendOrderedBroadcast(PushMessageServiceTest.fcm("{\"nid\":\"geo3\",\"t\":\"Creek walk\",\"m\":\"Abra rides till 10\",\"type\":\"default\","
                + "\"g\":[{\"name\":\"creek\",\"lat\":25.1972,\"lng\":55.2744,\"radius\":1000,\"start_tracking_time\":" + (now - 3600000)
                + ",\"end_tracking_time\":" + (now + 3600000) + ",\"expiry_time\":" + (now + 86400000L) + ",\"show_geofence_per_day_maximum\":2}]}"), null);
        BranozaVideoPushServiceTest.runPushMessageService();
        geo = Robolectric.buildService(BranozaGeoPushService.class, started(BranozaGeoPushService.class)).create().startCommand(0, 1).get();
        Robolectric.buildIntentService(GeofencingIntentService.class, started(GeofencingIntentService.class)).create().handleIntent();
        // the system stops the message service while the location is being held
        BranozaVideoPushServiceTest.pms = null;
        PushMessageService.instance = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(101));

        // started only returns starts not yet consumed, so this run passes only if the SDK
        // requested PushMessageService again during the held period.
        BranozaVideoPushServiceTest.runPushMessageService();
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(nm).getAllNotifications().size() > 0;
            }
        }, 30000));
        assertEquals("Creek walk", String.valueOf(shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
    }
}
