package com.branoza.sdk.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;

import com.branoza.sdk.R;
import com.branoza.sdk.db.BODBContract;
import com.valrilio.goa.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pushes arrive as FCM delivers them (GcmPushReceiver, "push" = Base64 of gzipped JSON); the
 * services the SDK starts for them are run, their media come from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageServiceTest {

    private Application app;
    private NotificationManager nm;
    private ServiceController<PushMessageService> service;
    private int startId = 0;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static Intent fcm(String json) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        gzip.write(json.getBytes("UTF-8"));
        gzip.close();
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("push", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }

    /** Runs the next start of PushMessageService the app asked for. */
    private void runStartedService() {
        final Intent[] started = new Intent[1];
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                Intent next;
                while (started[0] == null && (next = shadowOf(app).getNextStartedService()) != null) {
                    if (next.getComponent().getClassName().equals(PushMessageService.class.getName()))
                        started[0] = next;
                }
                return started[0] != null;
            }
        }));
        deliver(started[0]);
    }

    private void deliver(Intent intent) {
        if (service == null)
            service = Robolectric.buildService(PushMessageService.class, intent).create();
        service.withIntent(intent).startCommand(0, ++startId);
    }

    private Notification receive(String json, final String title) throws Exception {
        app.sendOrderedBroadcast(fcm(json), null);
        runStartedService();
        final Notification[] shown = new Notification[1];
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                for (Notification n : shadowOf(nm).getAllNotifications()) {
                    if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))))
                        shown[0] = n;
                }
                return shown[0] != null;
            }
        }, 15000));
        return shown[0];
    }

    private void tap(PendingIntent pendingIntent) {
        deliver(shadowOf(pendingIntent).getSavedIntent());
    }

    @Test
    public void receivedPushShowsItsNotification() throws Exception {
        Notification n = receive("{\"nid\":\"n1\",\"t\":\"Desert safari\",\"m\":\"20% off today\",\"type\":\"default\",\"i\":\"https://cdn.example/push/safari.jpg\"}", "Desert safari");
        assertEquals("20% off today", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertTrue(n.extras.containsKey(Notification.EXTRA_PICTURE));
    }

    @Test
    public void tappingTheBodyOpensItsUrlAndCopiesTheCode() throws Exception {
        Notification n = receive("{\"nid\":\"n2\",\"t\":\"Code inside\",\"m\":\"Tap to shop\",\"type\":\"default\","
                + "\"u\":\"https://www.exampletours.example/offers\",\"bo_copy\":\"SAFARI20\",\"bo_copy_hint\":\"Copied\"}", "Code inside");
        tap(n.contentIntent);
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(app).getNextStartedActivity();
                return next != null && Intent.ACTION_VIEW.equals(next.getAction())
                        && "https://www.exampletours.example/offers".equals(next.getDataString());
            }
        }));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SAFARI20", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(nm).getAllNotifications().isEmpty();
            }
        }));
    }

    @Test
    public void carouselNextArrowShowsTheNextImage() throws Exception {
        final Notification n = receive("{\"nid\":\"n3\",\"t\":\"Top tours\",\"m\":\"Swipe\",\"type\":\"carousel\",\"i\":["
                + "{\"i\":\"https://cdn.example/push/1.jpg\",\"t\":\"Safari\"},{\"i\":\"https://cdn.example/push/2.jpg\",\"t\":\"Cruise\"}]}", "Top tours");
        View big = n.bigContentView.apply(app, new FrameLayout(app));
        big.findViewById(R.id.next_img).performClick();
        runStartedService();
        final PushMessageService s = service.get();
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                for (PushMessage p : s.payloads.values())
                    if (p.notificationId.equals("n3"))
                        return p.currentIndex == 1;
                return false;
            }
        }));
    }

    @Test
    public void swipingAPushAwayCancelsIt() throws Exception {
        Notification n = receive("{\"nid\":\"n4\",\"t\":\"Swipe me\",\"m\":\"Bye\",\"type\":\"basic\"}", "Swipe me");
        tap(n.deleteIntent);
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(nm).getAllNotifications().isEmpty();
            }
        }));
        Cursor row = app.getContentResolver().query(BODBContract.BODB_URI, null, "nid=?", new String[]{"n4"}, null);
        assertEquals(0, row.getCount());
        row.close();
    }

    @Test
    public void landingPageButtonOpensThePageInItsWebView() throws Exception {
        Notification n = receive("{\"nid\":\"n5\",\"t\":\"See the deal\",\"m\":\"Open\",\"type\":\"default\","
                + "\"l\":\"https://www.exampletours.example/deal\"}", "See the deal");
        tap(n.contentIntent);
        final Intent[] landing = new Intent[1];
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(LandingPageActivity.class.getName()))
                    landing[0] = next;
                return landing[0] != null;
            }
        }));
        assertEquals("n5", landing[0].getStringExtra("nid"));
        LandingPageActivity page = Robolectric.buildActivity(LandingPageActivity.class, landing[0]).setup().get();
        assertEquals("https://www.exampletours.example/deal", shadowOf(page.webView).getLastLoadedUrl());
    }

    /** Runs the next start of that service the app asked for, as the host would. */
    private <T extends android.app.Service> T runStarted(final Class<T> type) {
        final Intent[] started = new Intent[1];
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                Intent next;
                while (started[0] == null && (next = shadowOf(app).getNextStartedService()) != null) {
                    if (next.getComponent().getClassName().equals(type.getName()))
                        started[0] = next;
                }
                return started[0] != null;
            }
        }, 15000));
        ServiceController<T> controller = Robolectric.buildService(type, started[0]).create();
        controller.startCommand(0, 1);
        return controller.get();
    }

    @Test
    public void countdownPushCountsDownInItsOwnNotificationUntilClosed() throws Exception {
        long expiry = System.currentTimeMillis() / 1000 + 2 * 3600 + 60;
        app.sendOrderedBroadcast(fcm("{\"nid\":\"n6\",\"t\":\"Flash sale\",\"m\":\"Ends soon\",\"type\":\"countdown\",\"cexp\":\"" + expiry + "\"}"), null);
        runStartedService();
        final BranozaCountdownPushService countdown = runStarted(BranozaCountdownPushService.class);
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(countdown).getLastForegroundNotification() != null;
            }
        }));
        Notification n = shadowOf(countdown).getLastForegroundNotification();
        View big = n.bigContentView.apply(app, new FrameLayout(app));
        assertEquals("2h", ((android.widget.TextView) big.findViewById(R.id.hours)).getText().toString());
        big.findViewById(R.id.iv_close).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(countdown).isForegroundStopped() || shadowOf(countdown).isStoppedBySelf();
            }
        }));
    }

    @Test
    public void gifPushPlaysItsFramesWhenPlayIsTapped() throws Exception {
        app.sendOrderedBroadcast(fcm("{\"nid\":\"n7\",\"t\":\"Watch this\",\"m\":\"Moving\",\"type\":\"gif\",\"i\":["
                + "{\"i\":\"https://cdn.example/push/f1.jpg\"},{\"i\":\"https://cdn.example/push/f2.jpg\"}]}"), null);
        runStartedService();
        final BranozaGIFPushService gif = runStarted(BranozaGIFPushService.class);
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(gif).getLastForegroundNotification() != null || !shadowOf(nm).getAllNotifications().isEmpty();
            }
        }));
        Notification n = shadowOf(gif).getLastForegroundNotification() != null ? shadowOf(gif).getLastForegroundNotification() : shadowOf(nm).getAllNotifications().get(0);
        View big = n.bigContentView.apply(app, new FrameLayout(app));
        big.findViewById(R.id.iv_play).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return gif.running;
            }
        }));
    }

    @Test
    public void videoPushShowsItsPlayerNotification() throws Exception {
        app.sendOrderedBroadcast(fcm("{\"nid\":\"n8\",\"t\":\"Tour video\",\"m\":\"Play it\",\"type\":\"video\",\"online\":\"1\","
                + "\"vu\":\"https://cdn.example/push/tour.mp4\",\"i\":\"https://cdn.example/push/poster.jpg\"}"), null);
        runStartedService();
        final BranozaVideoPushService video = runStarted(BranozaVideoPushService.class);
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(video).getLastForegroundNotification() != null || !shadowOf(nm).getAllNotifications().isEmpty();
            }
        }));
    }

    @Test
    public void geoPushIsShownWhenTheDeviceEntersItsGeofence() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        long later = System.currentTimeMillis() + 24L * 3600 * 1000;
        app.sendOrderedBroadcast(fcm("{\"nid\":\"g1\",\"t\":\"Near the Burj\",\"m\":\"Tickets 10% off\",\"type\":\"default\",\"g\":[{\"name\":\"burj\","
                + "\"lat\":25.1972,\"lng\":55.2744,\"radius\":500,\"start_tracking_time\":0,\"end_tracking_time\":" + later
                + ",\"expiry_time\":" + later + ",\"show_geofence_per_day_maximum\":3}]}"), null);
        runStartedService();
        runStarted(BranozaGeoPushService.class);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(25.1975);
        here.setLongitude(55.2740);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        final Intent[] fence = new Intent[1];
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                Intent next;
                while (fence[0] == null && (next = shadowOf(app).getNextStartedService()) != null) {
                    if (next.getComponent().getClassName().equals(GeofencingIntentService.class.getName()))
                        fence[0] = next;
                }
                return fence[0] != null;
            }
        }, 15000) || dump());
        Robolectric.buildIntentService(GeofencingIntentService.class, fence[0]).create().handleIntent();
        // the service shows it once the device has stayed inside for its 100 s check
        for (int second = 0; second < 101; second++)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                for (Notification n : shadowOf(nm).getAllNotifications())
                    if ("Near the Burj".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))))
                        return true;
                return false;
            }
        }, 15000) || dump());
    }

    @Test
    public void pushForTheScreenWaitsUntilTheScreenIsTurnedOn() throws Exception {
        android.os.PowerManager pm = (android.os.PowerManager) app.getSystemService(Context.POWER_SERVICE);
        shadowOf(pm).setIsInteractive(false);
        app.sendOrderedBroadcast(fcm("{\"nid\":\"s1\",\"t\":\"Good morning\",\"m\":\"Breakfast cruise\",\"type\":\"default\",\"screen\":1}"), null);
        runStartedService();
        runStartedService();
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        shadowOf(pm).setIsInteractive(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                for (Notification n : shadowOf(nm).getAllNotifications())
                    if ("Good morning".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))))
                        return true;
                return false;
            }
        }, 15000) || dump());
    }

    @Test
    public void audioPushPlaysAndPausesWhenHeadphonesAreUnplugged() throws Exception {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(new org.robolectric.shadows.ShadowMediaPlayer.MediaInfoProvider() {
            public org.robolectric.shadows.ShadowMediaPlayer.MediaInfo get(org.robolectric.shadows.util.DataSource source) {
                return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(30000, 0);
            }
        });
        Notification n = receive("{\"nid\":\"a1\",\"t\":\"Desert sounds\",\"m\":\"Listen\",\"type\":\"audio\","
                + "\"au\":\"https://cdn.example/push/desert.mp3\"}", "Desert sounds");
        View big = n.bigContentView.apply(app, new FrameLayout(app));
        big.findViewById(R.id.playAudio).performClick();
        runStartedService();
        final PushMessageService s = service.get();
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                for (android.media.MediaPlayer player : s.mediaPlayers.values())
                    if (player.isPlaying())
                        return true;
                return false;
            }
        }) || dump());
        app.sendBroadcast(new Intent(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        runStartedService();
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                for (android.media.MediaPlayer player : s.mediaPlayers.values())
                    if (player.isPlaying())
                        return false;
                return true;
            }
        }));
    }

    static boolean dump() throws Exception {
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "branoza/log.txt");
        if (f.exists()) System.out.println(new String(java.nio.file.Files.readAllBytes(f.toPath())));
        return false;
    }
}
