/*
 * Shared helpers and tests for the video push template. receive sends a gzipped push broadcast,
 * runs PushMessageService from its requested start, then builds the template's own service from
 * the start that service requests. shown waits for that service's foreground notification, and big
 * inflates its big view so buttons can be clicked. started drains the shadow's started-service
 * queue and is also used by BranozaGeoPushServiceTest; pms keeps the running PushMessageService
 * referenced. ShadowMediaPlayer's MediaInfoProvider sets each clip's duration and preparation
 * delay, reset to 3000 ms before every test.
 */
package com.branoza.sdk.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.branoza.sdk.R;
import com.valrilio.goa.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;
import java.util.concurrent.Callable;

import static com.branoza.sdk.push.PushMessageServiceTest.bottom;
import static com.branoza.sdk.push.PushMessageServiceTest.dp;
import static com.branoza.sdk.push.PushMessageServiceTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Video, GIF and countdown pushes: the push arrives as FCM delivers it, PushMessageService
 * hands it with "model" to its own service, whose notification the user plays and closes. The
 * clip and its frames come from the stand-in; the host decodes a clip as 3 seconds long.
 */
@RunWith(RobolectricTestRunner.class)
public class BranozaVideoPushServiceTest {

    /**
     * The JSON has no closing brace so each test appends "}" or extra fields such as "online"; one
     * test lowers "icnt" to 2 by a string replace.
     */
    static final String VIDEO = "{\"nid\":\"v1\",\"t\":\"Dhow cruise\",\"m\":\"Watch the cruise\",\"type\":\"video\","
            + "\"vu\":\"https://cdn.example/push/cruise.mp4\",\"ib\":\"https://cdn.example/push/cruise/img-1.jpg\",\"icnt\":3,"
            + "\"u\":\"https://www.exampletours.example/cruise\"";

    @Before
    public void setUp() {
        // MediaInfo(3000, 0) gives every data source a 3000 ms duration and no preparation delay;
        // tests needing another length install their own provider afterwards.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(3000, 0);
            }
        });
    }

    /** The next start of that service the app asked for. */
    static Intent started(final Class<?> cls) {
        // Each call drains the queue only up to the first matching start, so later starts stay
        // queued for the next call, while non-matching starts met before it are discarded.
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] found = new Intent[1];
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                Intent next;
                // Testing found[0] first stops the loop from taking further intents once one has
                // matched.
                while (found[0] == null && (next = shadowOf(app).getNextStartedService()) != null) {
                    if (next.getComponent().getClassName().equals(cls.getName()))
                        found[0] = next;
                }
                return found[0] != null;
            }
        }, 15000));
        return found[0];
    }

    /** The running PushMessageService: the SDK keeps it only weakly, the system holds it. */
    static PushMessageService pms;

    static PushMessageService runPushMessageService() {
        // Each call builds a new service instance from the next requested start and replaces the
        // one held in pms.
        pms = Robolectric.buildService(PushMessageService.class, started(PushMessageService.class)).create().startCommand(0, 1).get();
        return pms;
    }

    /** The push broadcast as FCM delivers it; PushMessageService runs and hands it to the service of its template. */
    static <T extends android.app.Service> ServiceController<T> receive(String json, Class<T> cls) throws Exception {
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(PushMessageServiceTest.fcm(json), null);
        runPushMessageService();
        // The returned controller has already been created and started, so callers use get() to
        // reach the template service.
        return Robolectric.buildService(cls, started(cls)).create().startCommand(0, 1);
    }

    /**
     * Waits until the service has posted a foreground notification and returns the latest one.
     */
    static Notification shown(final android.app.Service service) {
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(service).getLastForegroundNotification() != null;
            }
        }));
        return shadowOf(service).getLastForegroundNotification();
    }

    static View big(Notification n) {
        Application app = RuntimeEnvironment.getApplication();
        // Each call inflates a fresh view tree from the RemoteViews, so the result reflects only
        // the notification passed in, not views clicked earlier.
        return n.bigContentView.apply(app, new FrameLayout(app));
    }

    @Test
    public void videoPushPlaysAndItsCloseCancelsIt() throws Exception {
        final BranozaVideoPushService service = receive(VIDEO + "}", BranozaVideoPushService.class).get();
        Notification n = shown(service);
        assertEquals("Dhow cruise", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        // The play button starts visible before any click.
        assertEquals(View.VISIBLE, big(n).findViewById(R.id.iv_play).getVisibility());

        // Clicking play sends its PendingIntent; the service must then report playing.
        big(n).findViewById(R.id.iv_play).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                // Reads the latest foreground notification rather than n, since n is the one
                // posted before the click and still shows play.
                return service.playing && big(shadowOf(service).getLastForegroundNotification()).findViewById(R.id.iv_play).getVisibility() == View.GONE;
            }
        }));

        big(n).findViewById(R.id.iv_close).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                // Close must both stop the service by itself and set its cancelled flag.
                return shadowOf(service).isStoppedBySelf() && service.cancelled;
            }
        }));
    }

    @Test
    public void clipLongerInSecondsThanInFramesPlaysAndGivesBackItsControls() throws Exception {
        // A 20000 ms clip with only 2 frames at one a second makes the clip far longer than its 2
        // seconds of frames.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(20000, 0);
            }
        });
        final BranozaVideoPushService service = receive(VIDEO.replace("\"icnt\":3", "\"icnt\":2") + "}", BranozaVideoPushService.class).get();
        big(shown(service)).findViewById(R.id.iv_play).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                // Play must first be hidden, showing that playback began.
                return big(shadowOf(service).getLastForegroundNotification()).findViewById(R.id.iv_play).getVisibility() == View.GONE;
            }
        }));
        // its 2 frames play at one a second, then Play and Close come back
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                View big = big(shadowOf(service).getLastForegroundNotification());
                return big.findViewById(R.id.iv_play).getVisibility() == View.VISIBLE && big.findViewById(R.id.iv_close).getVisibility() == View.VISIBLE;
            }
        }, 10000));
    }

    @Test
    public void videoPushWithoutButtonsShowsNoEmptyButtonRow() throws Exception {
        // laidOut measures the big view at a 360 dp width, so the heights read below are real
        // layout results.
        ViewGroup big = laidOut(shown(receive(VIDEO + "}", BranozaVideoPushService.class).get()));
        for (int text : new int[]{R.id.btn_1_text, R.id.btn_2_text, R.id.btn_3_text})
            assertEquals(0, big.findViewById(text).getHeight());
        // Play must have a height and end within the first 256 dp of the big view, the part the
        // shade shows.
        assertTrue(big.findViewById(R.id.iv_play).getHeight() > 0 && bottom(big, big.findViewById(R.id.iv_play)) <= 256 * dp());
    }

    @Test
    public void onlineVideoOpensTheLandingPlayerWhoseTapOpensThePushUrl() throws Exception {
        // With "online":"1", play is expected to open a landing activity instead of playing inside
        // the notification.
        final BranozaVideoPushService service = receive(VIDEO + ",\"online\":\"1\"}", BranozaVideoPushService.class).get();
        big(shown(service)).findViewById(R.id.iv_play).performClick();
        final Intent[] started = new Intent[1];
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        }));
        Intent landing = started[0];
        assertEquals(BranoZaLandingPageVideo.class.getName(), landing.getComponent().getClassName());
        // The push reaches the activity as a Serializable PushMessage under the "model" extra.
        assertEquals("v1", ((PushMessage) landing.getSerializableExtra("model")).notificationId);

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 1;
        // Before the player is built, the activity manager is made to report a single task holding
        // one activity.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        Activity player = Robolectric.buildActivity(BranoZaLandingPageVideo.class, landing).setup().get();
        // Tapping the player must open the push's "u" link with ACTION_VIEW.
        player.findViewById(R.id.videoPlayer).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next != null && Intent.ACTION_VIEW.equals(next.getAction())
                        && "https://www.exampletours.example/cruise".equals(next.getDataString());
            }
        }));
    }

    @Test
    public void onlineVideoBuffersWithoutHoldingTheScreenThenPlays() throws Exception {
        // This provider replaces the 3000 ms default for this test only.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(60000, 5000); // the stream takes 5 s to buffer
            }
        });
        big(shown(receive(VIDEO + ",\"online\":\"1\"}", BranozaVideoPushService.class).get())).findViewById(R.id.iv_play).performClick();
        final Intent[] landing = new Intent[1];
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                landing[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return landing[0] != null;
            }
        }));
        // Measures, on the uptime clock, how long building and setting up the activity takes.
        long opening = SystemClock.uptimeMillis();
        final BranoZaLandingPageVideo player = Robolectric.buildActivity(BranoZaLandingPageVideo.class, landing[0]).setup().get();
        // Setup must return in under the 5000 ms preparation delay, so buffering does not hold the
        // main thread, and nothing may be playing yet.
        assertTrue(SystemClock.uptimeMillis() - opening < 5000);
        assertFalse(player.mediaPlayer.isPlaying());

        // The surface view's fake holder lets the test fire surfaceCreated on each registered
        // callback by hand.
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) player.findViewById(R.id.surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks())
            callback.surfaceCreated(surface);
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                // Playback must begin once the surface exists, and the activity's own play control
                // must be hidden.
                return player.mediaPlayer.isPlaying() && player.findViewById(R.id.play).getVisibility() == View.GONE;
            }
        }));
    }
}
