/*
 * Tests PushMessageService and its templates end to end under Robolectric. fcm builds the push
 * broadcast. receive sends it, runs the PushMessageService start of type 1 and waits for a
 * notification with the given title. tap replays a notification's PendingIntent straight into the
 * same service through deliver. Clicks in inflated big views request further starts, which
 * runStartedService picks by their "type" extra: 2 for the carousel arrow, 7 for link taps, 9 for
 * grid tiles, and 5 and 6 for audio play and the headphones broadcast. laidOut, dp and bottom
 * check that controls end within the first 256 dp of a 360 dp wide big view.
 */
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
import android.view.ViewGroup;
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
import static org.junit.Assert.assertFalse;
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
    /**
     * One controller is reused across deliveries so every start reaches the same service instance;
     * setting it to null makes the next deliver build a new one.
     */
    private ServiceController<PushMessageService> service;
    /**
     * Start ids rise with each delivery, 1, 2, 3 and so on, as the system numbers successive
     * starts.
     */
    private int startId = 0;

    /** As in a new app process: an earlier test's job may still hold the process-wide queue. */
    static void freshJobQueue() {
        try {
            // Reflection reaches JobQueue's private static "instance" and sets it to null. Any
            // reflective failure, such as a renamed field, is rethrown unchecked so the test fails
            // instead of running with an old queue.
            java.lang.reflect.Field queue = JobQueue.class.getDeclaredField("instance");
            queue.setAccessible(true);
            queue.set(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // process-wide state an earlier test's pushes left (one app process holds one of each)
        PushMessageService.isShowing = false;
        freshJobQueue();
    }

    /**
     * Builds the broadcast the SDK's receiver takes: the JSON as UTF-8, gzipped, then Base64
     * without line breaks under the "push" extra.
     */
    static Intent fcm(String json) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        gzip.write(json.getBytes("UTF-8"));
        // Closing the gzip stream before toByteArray writes its remaining data and trailer;
        // without it the bytes would be incomplete.
        gzip.close();
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("push", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }

    /** Runs the start of PushMessageService with that "type" the app asked for. */
    private void runStartedService(final int type) {
        final Intent[] started = new Intent[1];
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                Intent next;
                // Starts of other services, or of PushMessageService with another type, are
                // consumed and dropped. A start without "type" reads as -1 and never matches.
                while (started[0] == null && (next = shadowOf(app).getNextStartedService()) != null) {
                    if (next.getComponent().getClassName().equals(PushMessageService.class.getName())
                            && next.getIntExtra("type", -1) == type)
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
        // withIntent swaps in the new intent before each start, so one instance handles every
        // delivery with the next start id.
        service.withIntent(intent).startCommand(0, ++startId);
    }

    /**
     * Waits up to 15000 for a notification with this title; if several match, the last one in the
     * shade is returned.
     */
    private Notification receive(String json, final String title) throws Exception {
        app.sendOrderedBroadcast(fcm(json), null);
        runStartedService(1);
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

    /**
     * Running the saved intent through deliver takes the place of the system firing the
     * PendingIntent, which these tests expect to address PushMessageService.
     */
    private void tap(PendingIntent pendingIntent) {
        deliver(shadowOf(pendingIntent).getSavedIntent());
    }

    /** The big view as Android lays it out in a 360 dp wide shade (it shows its first 256 dp). */
    static ViewGroup laidOut(Notification n) {
        Application app = RuntimeEnvironment.getApplication();
        ViewGroup big = (ViewGroup) n.bigContentView.apply(app, new FrameLayout(app));
        // Width is exactly 360 dp in pixels and height unspecified, so the view takes its natural
        // height; at density 2 the width is 720 px.
        big.measure(View.MeasureSpec.makeMeasureSpec((int) (360 * dp()), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        big.layout(0, 0, big.getMeasuredWidth(), big.getMeasuredHeight());
        return big;
    }

    static float dp() {
        // Pixels per dp; at density 1.5, the 256 dp limits used below are 384 px.
        return RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
    }

    /** Where the view's foot lies in the big view. */
    static int bottom(ViewGroup big, View view) {
        // The rect starts as the view's own box from 0 to its height. After the offset, r.bottom
        // is its foot in big's coordinates: a 48 px view placed 200 px down gives 248.
        android.graphics.Rect r = new android.graphics.Rect(0, 0, 0, view.getHeight());
        big.offsetDescendantRectToMyCoords(view, r);
        return r.bottom;
    }

    @Test
    public void receivedPushShowsItsNotification() throws Exception {
        // An "i" image URL must put a big picture in the extras alongside the title and text.
        Notification n = receive("{\"nid\":\"n1\",\"t\":\"Desert safari\",\"m\":\"20% off today\",\"type\":\"default\",\"i\":\"https://cdn.example/push/safari.jpg\"}", "Desert safari");
        assertEquals("20% off today", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertTrue(n.extras.containsKey(Notification.EXTRA_PICTURE));
    }

    @Test
    public void tappingTheBodyOpensItsUrlAndCopiesTheCode() throws Exception {
        Notification n = receive("{\"nid\":\"n2\",\"t\":\"Code inside\",\"m\":\"Tap to shop\",\"type\":\"default\","
                + "\"u\":\"https://www.exampletours.example/offers\",\"bo_copy\":\"SAFARI20\",\"bo_copy_hint\":\"Copied\"}", "Code inside");
        // Tapping the body must open "u" with ACTION_VIEW, put "bo_copy" on the clipboard and
        // clear the shade.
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
    public void apiActionCallsItsUrl() throws Exception {
        Notification n = receive("{\"nid\":\"n10\",\"t\":\"Confirm seat\",\"m\":\"Tap to hold it\",\"type\":\"default\","
                + "\"api\":\"https://pnotify.vendor.example/user/action?nid=n10\"}", "Confirm seat");
        // The "api" URL must be called once; the check reads the same URL's hit counter.
        tap(n.contentIntent);
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                java.net.URL url = new java.net.URL("https://pnotify.vendor.example/user/action?nid=n10");
                java.io.InputStream in = url.openStream();
                // The \A delimiter makes the scanner return the whole reply as one token.
                String reply = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
                in.close();
                return new org.json.JSONObject(reply).getInt("hits") == 1;
            }
        }));
    }

    @Test
    public void tapAfterTheServiceIsStartedAfreshStillCancelsThePush() throws Exception {
        // the project shows each push once: a service started afresh lets the stored pushes go
        app.getSharedPreferences("showPushOnce", 0).edit().putBoolean("showPushOnce", true).commit();
        Notification n = receive("{\"nid\":\"n11\",\"t\":\"Spa day\",\"m\":\"Tap to book\",\"type\":\"default\","
                + "\"u\":\"https://www.exampletours.example/spa\"}", "Spa day");
        // Discarding the controller makes the tap land on a newly created service instance that
        // never showed this push.
        service = null; // the app's process ended; the notification stays in the shade
        tap(n.contentIntent);
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(nm).getAllNotifications().isEmpty();
            }
        }));
    }

    @Test
    public void carouselNextArrowShowsTheNextImage() throws Exception {
        // Two image cards; clicking next should move the push's currentIndex from 0 to 1.
        final Notification n = receive("{\"nid\":\"n3\",\"t\":\"Top tours\",\"m\":\"Swipe\",\"type\":\"carousel\",\"i\":["
                + "{\"i\":\"https://cdn.example/push/1.jpg\",\"t\":\"Safari\"},{\"i\":\"https://cdn.example/push/2.jpg\",\"t\":\"Cruise\"}]}", "Top tours");
        View big = n.bigContentView.apply(app, new FrameLayout(app));
        big.findViewById(R.id.next_img).performClick();
        runStartedService(2);
        final PushMessageService s = service.get();
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                // Searches the service's payloads for n3 and requires its index to be 1; the check
                // reports false while n3 is absent.
                for (PushMessage p : s.payloads.values())
                    if (p.notificationId.equals("n3"))
                        return p.currentIndex == 1;
                return false;
            }
        }));
    }

    /** The tap's service runs, and the link opens in the browser. */
    private void assertOpens(final String link) throws Exception {
        // Type 7 is the start a picture or card tap requests; the activity started after it must
        // carry exactly the link.
        runStartedService(7);
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(app).getNextStartedActivity();
                return next != null && link.equals(next.getDataString());
            }
        }));
    }

    @Test
    public void carouselsFirstPictureOpensItsLink() throws Exception {
        Notification n = receive("{\"nid\":\"n11\",\"t\":\"Top tours\",\"m\":\"Swipe\",\"type\":\"carousel\",\"i\":["
                + "{\"i\":\"https://cdn.example/push/1.jpg\",\"u\":\"https://www.exampletours.example/safari\"},{\"i\":\"https://cdn.example/push/2.jpg\"}]}", "Top tours");
        ViewGroup big = laidOut(n);
        // The image is looked up inside frame_container, so an image view elsewhere in the layout
        // does not count.
        View page = big.findViewById(R.id.frame_container).findViewById(R.id.imageView);
        assertTrue(((android.widget.ImageView) page).getDrawable() != null);
        // The picture must be at least 96 dp tall and end within the first 256 dp.
        assertTrue(page.getHeight() >= 96 * dp() && bottom(big, page) <= 256 * dp());
        page.performClick();
        assertOpens("https://www.exampletours.example/safari");
    }

    @Test
    public void tapOnAnImagePushsPictureOpensItsLink() throws Exception {
        Notification n = receive("{\"nid\":\"n13\",\"t\":\"Desert safari\",\"m\":\"20% off today\",\"type\":\"basic\","
                + "\"i\":\"https://cdn.example/push/safari.jpg\",\"u\":\"https://www.exampletours.example/safari\"}", "Desert safari");
        // The big view is hosted in a real activity window so touch events travel through the view
        // hierarchy as they would on screen.
        android.app.Activity shade = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        shade.setContentView(n.bigContentView.apply(shade, new FrameLayout(shade)));
        // Idling the main looper lets the activity lay out its content before positions are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View picture = shade.findViewById(R.id.notificationImage);
        int[] at = new int[2];
        picture.getLocationInWindow(at);
        assertTrue(picture.getHeight() > 0);
        long now = android.os.SystemClock.uptimeMillis();
        // A down and then an up at the picture's centre, in window coordinates from
        // getLocationInWindow, form one tap dispatched from the decor view.
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP})
            shade.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action,
                    at[0] + picture.getWidth() / 2f, at[1] + picture.getHeight() / 2f, 0));
        assertOpens("https://www.exampletours.example/safari");
    }

    @Test
    public void carouselTextCardTappedOpensItsLink() throws Exception {
        Notification n = receive("{\"nid\":\"n12\",\"t\":\"Two tours\",\"m\":\"Pick one\",\"type\":\"carousel_text\",\"i\":["
                + "{\"i\":\"https://cdn.example/push/1.jpg\",\"t\":\"Safari\",\"m\":\"From 99\",\"u\":\"https://www.exampletours.example/safari\"},"
                + "{\"i\":\"https://cdn.example/push/2.jpg\",\"t\":\"Cruise\",\"m\":\"From 59\",\"u\":\"https://www.exampletours.example/cruise\"}]}", "Two tours");
        // titleMsg2 is the second card's title, which must read "Cruise".
        View card = n.bigContentView.apply(app, new FrameLayout(app)).findViewById(R.id.titleMsg2);
        assertEquals("Cruise", ((android.widget.TextView) card).getText().toString());
        // a tap on the card's title goes to the nearest view around it that takes clicks
        while (card != null && !card.isClickable())
            card = card.getParent() instanceof View ? (View) card.getParent() : null;
        // Some ancestor must take clicks; clicking it must open the second card's link, not the
        // first.
        assertTrue(card != null);
        card.performClick();
        assertOpens("https://www.exampletours.example/cruise");
    }

    @Test
    public void gridTileTappedTakesTheBigImage() throws Exception {
        StringBuilder tiles = new StringBuilder();
        // Builds six tiles, g1 to g6, titled "Tour 1" to "Tour 6", with a comma before every tile
        // but the first.
        for (int t = 1; t <= 6; t++)
            tiles.append(t > 1 ? "," : "").append("{\"i\":\"https://cdn.example/push/g" + t + ".jpg\",\"t\":\"Tour " + t + "\"}");
        Notification n = receive("{\"nid\":\"n9\",\"t\":\"Pick a tour\",\"m\":\"Six ideas\",\"type\":\"grid\",\"i\":[" + tiles + "]}", "Pick a tour");
        View big = n.bigContentView.apply(app, new FrameLayout(app));
        // The big image shows the first tile before any tap.
        assertEquals("Tour 1", ((android.widget.TextView) big.findViewById(R.id.item_title)).getText().toString());
        // Tapping item_2 requests a type 9 start, after which some notification's big view must be
        // titled "Tour 2".
        big.findViewById(R.id.item_2).performClick();
        runStartedService(9);
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                for (Notification shown : shadowOf(nm).getAllNotifications()) {
                    // Notifications without a big view are skipped rather than inflated.
                    View view = shown.bigContentView == null ? null : shown.bigContentView.apply(app, new FrameLayout(app));
                    android.widget.TextView title = view == null ? null : (android.widget.TextView) view.findViewById(R.id.item_title);
                    if (title != null && "Tour 2".equals(title.getText().toString()))
                        return true;
                }
                return false;
            }
        }));
    }

    @Test
    public void swipingAPushAwayCancelsIt() throws Exception {
        Notification n = receive("{\"nid\":\"n4\",\"t\":\"Swipe me\",\"m\":\"Bye\",\"type\":\"basic\"}", "Swipe me");
        tap(n.deleteIntent);
        // the push is forgotten: its row and media go, and a CANCELLED event is queued
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                // Queries the push table by nid; n4's row must be gone.
                Cursor row = app.getContentResolver().query(BODBContract.BODB_URI, null, "nid=?", new String[]{"n4"}, null);
                int rows = row.getCount();
                row.close();
                return rows == 0;
            }
        }));
        Cursor events = app.getContentResolver().query(BODBContract.PERSIST_MODULE_URI, null, "payload LIKE ?", new String[]{"%\"e\":\"c\"%"}, null);
        assertTrue(events.getCount() > 0);
        events.close();
    }

    @Test
    public void dismissingARichPushLetsTheWaitingOneShow() throws Exception {
        Notification first = receive("{\"nid\":\"r1\",\"t\":\"First deal\",\"m\":\"Swipe\",\"type\":\"carousel\",\"i\":["
                + "{\"i\":\"https://cdn.example/push/1.jpg\"},{\"i\":\"https://cdn.example/push/2.jpg\"}]}", "First deal");
        // A second carousel arrives while the first rich push is still showing.
        app.sendOrderedBroadcast(fcm("{\"nid\":\"r2\",\"t\":\"Second deal\",\"m\":\"Swipe\",\"type\":\"carousel\",\"i\":["
                + "{\"i\":\"https://cdn.example/push/3.jpg\"},{\"i\":\"https://cdn.example/push/4.jpg\"}]}"), null);
        runStartedService(1);
        final Callable<Boolean> secondShown = new Callable<Boolean>() {
            public Boolean call() {
                for (Notification n : shadowOf(nm).getAllNotifications())
                    if ("Second deal".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))))
                        return true;
                return false;
            }
        };
        final PushMessageService s = service.get();
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                // The second push must be held in pendingPayloads rather than shown.
                for (PushMessage p : s.pendingPayloads.values())
                    if (p.notificationId.equals("r2"))
                        return true;
                return false;
            }
        }));
        // Checked once, directly: the second push is not shown before the first is dismissed.
        assertFalse(secondShown.call());
        // Dismissing the first through its delete intent must let the second appear within 15000.
        tap(first.deleteIntent);
        assertTrue(Idle.until(secondShown, 15000));
    }

    @Test
    public void keepLatestPushForgetsEveryOlderPush() throws Exception {
        // as in a new app process: no video or GIF push of an earlier test is still playing
        BranozaVideoPushService.instance = null;
        BranozaGIFPushService.sInstance = null;
        receive("{\"nid\":\"k1\",\"t\":\"Monday deal\",\"m\":\"Two days\",\"type\":\"basic\"}", "Monday deal");
        receive("{\"nid\":\"k2\",\"t\":\"Tuesday deal\",\"m\":\"One day\",\"type\":\"basic\"}", "Tuesday deal");
        // keepLatestPush is switched on only after the first two pushes are shown, so they arrived
        // under the old setting.
        app.getSharedPreferences("keepLatestPush", 0).edit().putBoolean("keepLatestPush", true).commit();
        Thread.sleep(3500); // the new deal comes a few seconds later
        receive("{\"nid\":\"k3\",\"t\":\"New deal\",\"m\":\"Now\",\"type\":\"basic\"}", "New deal");
        // both older pushes are let go and their rows deleted, not only the first the service comes to
        final PushMessageService s = service.get();
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                // Both k1 and k2 rows must be gone, and the service must hold exactly one payload,
                // the new one.
                Cursor rows = app.getContentResolver().query(BODBContract.BODB_URI, null, "nid IN ('k1','k2')", null, null);
                int older = rows.getCount();
                rows.close();
                return older == 0 && s.payloads.size() == 1;
            }
        }));
    }

    @Test
    public void audioPushShowsItsControlsOnTopOfTheBigView() throws Exception {
        Notification n = receive("{\"nid\":\"a2\",\"t\":\"Desert sounds\",\"m\":\"Listen\",\"type\":\"audio\","
                + "\"i\":\"https://cdn.example/push/safari.jpg\",\"au\":\"https://cdn.example/push/desert.mp3\"}", "Desert sounds");
        ViewGroup big = laidOut(n);
        // The audio play control must end within the first 256 dp even with a cover image above
        // it.
        assertTrue(bottom(big, big.findViewById(R.id.playAudio)) <= 256 * dp());
        View next = big.findViewById(R.id.next_img);
        // The carousel arrow must be absent or hidden in an audio layout.
        assertTrue(next == null || next.getVisibility() != View.VISIBLE);
    }

    @Test
    public void audioPushWithoutCoverShowsItsControlsOnTop() throws Exception {
        ViewGroup big = laidOut(receive("{\"nid\":\"a3\",\"t\":\"Desert sounds\",\"m\":\"Listen\",\"type\":\"audio\","
                + "\"au\":\"https://cdn.example/push/desert.mp3\"}", "Desert sounds"));
        // Without a cover, both play and close must have a height and end within 256 dp.
        assertTrue(big.findViewById(R.id.playAudio).getHeight() > 0 && bottom(big, big.findViewById(R.id.playAudio)) <= 256 * dp());
        assertTrue(big.findViewById(R.id.closeAudio).getHeight() > 0 && bottom(big, big.findViewById(R.id.closeAudio)) <= 256 * dp());
        View next = big.findViewById(R.id.next_img);
        assertTrue(next == null || next.getVisibility() != View.VISIBLE);
    }

    @Test
    public void audioPushPlaysAndPausesWhenHeadphonesAreUnplugged() throws Exception {
        // A 30000 ms track with no preparation delay stays playing long enough to be checked.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(new org.robolectric.shadows.ShadowMediaPlayer.MediaInfoProvider() {
            public org.robolectric.shadows.ShadowMediaPlayer.MediaInfo get(org.robolectric.shadows.util.DataSource source) {
                return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(30000, 0);
            }
        });
        Notification n = receive("{\"nid\":\"a1\",\"t\":\"Desert sounds\",\"m\":\"Listen\",\"type\":\"audio\","
                + "\"au\":\"https://cdn.example/push/desert.mp3\"}", "Desert sounds");
        View big = n.bigContentView.apply(app, new FrameLayout(app));
        // Clicking play requests a type 5 start, after which one of the service's media players
        // must be playing.
        big.findViewById(R.id.playAudio).performClick();
        runStartedService(5);
        final PushMessageService s = service.get();
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                for (android.media.MediaPlayer player : s.mediaPlayers.values())
                    if (player.isPlaying())
                        return true;
                return false;
            }
        }));
        // The becoming-noisy broadcast, sent when audio output changes such as headphones being
        // unplugged, must lead to a type 6 start and then to no player playing.
        app.sendBroadcast(new Intent(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        runStartedService(6);
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                for (android.media.MediaPlayer player : s.mediaPlayers.values())
                    if (player.isPlaying())
                        return false;
                return true;
            }
        }));
    }
}
