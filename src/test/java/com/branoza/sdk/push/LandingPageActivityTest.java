/*
 * Tests the landing page a push opens and the in-app messages shown over screens. nextActivity
 * drains the started-activity queue and matches on class name or, for implicit intents, on action.
 * tasksOf sets the task list the page reads, and events counts stored rows whose payload mentions
 * a notification id. pullInApp registers the activity tracker on this test's Application, creates
 * the bots sync service and broadcasts a pull, then waits until the in-app table holds three rows.
 * The in-app test walks through screens built from ActivityConnectionFailed so the tracker sees
 * activities start and pause.
 */
package com.branoza.sdk.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.webkit.WebView;
import android.view.View;
import android.widget.TextView;

import com.branoza.sdk.R;
import com.branoza.sdk.app.BranoZaActivityTracker;
import com.branoza.sdk.app.bots;
import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.util.PushHelper;
import com.valrilio.goa.ActivityConnectionFailed;
import com.valrilio.goa.Idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The landing page a push opens, and in-app messages: a stored in-app message shows over the
 * screen the user reaches, as a popup (basic) or as InAppActivity (image, page).
 */
@RunWith(RobolectricTestRunner.class)
public class LandingPageActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent nextActivity(final String className) {
        final Intent[] found = new Intent[1];
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                Intent next;
                // Entries read before a match are discarded, so they are gone for later calls.
                while (found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null) {
                    // Implicit intents have no component, so they are matched on their action;
                    // this is how ACTION_VIEW openings are found.
                    if (className.equals(next.getComponent() == null ? next.getAction() : next.getComponent().getClassName()))
                        found[0] = next;
                }
                return found[0] != null;
            }
        }, 10000));
        return found[0];
    }

    /** The host's task list, which the page reads to know whether it is alone in its task. */
    private void tasksOf(int activities) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = activities;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    private int events(String nid) {
        // The whole persist table is scanned, and a row counts if its payload text contains nid
        // anywhere.
        Cursor c = app.getContentResolver().query(BODBContract.PERSIST_MODULE_URI, null, null, null, null);
        int n = 0;
        while (c.moveToNext())
            if (c.getString(c.getColumnIndex(BODBContract.PersistModuleEntry.KEY_PAYLOAD)).contains(nid))
                n++;
        c.close();
        return n;
    }

    /**
     * In-app messages arrive with a pull (the sync service asked by the SDK's pull broadcast); the
     * stand-in gives the project's three: a basic one, an image one and an expired one. BranoZa.init
     * registers its activity tracker on the first Application of this JVM only; each test has a new
     * one, so it is registered here too.
     */
    private void pullInApp() {
        app.registerActivityLifecycleCallbacks(BranoZaActivityTracker.getInstance(app));
        Robolectric.buildService(bots.class).create();
        // The broadcast carries this package name and skipCheck true to ask for a pull now.
        app.sendBroadcast(new Intent("beta_out_pull_request").putExtra("package", app.getPackageName()).putExtra("skipCheck", true));
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                Cursor c = app.getContentResolver().query(BODBContract.IN_APP_URI, null, null, null, null);
                int n = c.getCount();
                c.close();
                // The count must be exactly 3; any other count keeps polling until the 20 s limit.
                return n == 3;
            }
        }, 20000));
    }

    @Test
    public void tappingALandingPagePushOpensItsPage() throws Exception {
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        app.sendOrderedBroadcast(PushMessageServiceTest.fcm("{\"nid\":\"lp1\",\"t\":\"Yas island\",\"m\":\"See the park\",\"type\":\"default\","
                + "\"lut\":\"https://www.exampletours.example/landing/yas\"}"), null);
        PushMessageService pms = BranozaVideoPushServiceTest.runPushMessageService();
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(nm).getAllNotifications().size() > 0;
            }
        }, 15000));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The notification's content intent is delivered to the running service by hand with start
        // id 2, as a tap on the notification would deliver it.
        pms.onStartCommand(shadowOf(n.contentIntent).getSavedIntent(), 0, 2);

        Intent landing = nextActivity(LandingPageActivity.class.getName());
        // The tap passes the "tr" value "ut" on to the page.
        assertEquals("ut", landing.getStringExtra("tr"));
        // Two activities in the task mean the page is not alone in it.
        tasksOf(2);
        ActivityController<LandingPageActivity> controller = Robolectric.buildActivity(LandingPageActivity.class, landing).setup();
        Activity page = controller.get();
        WebView web = (WebView) page.findViewById(R.id.webView);
        assertEquals("https://www.exampletours.example/landing/yas", shadowOf(web).getLastLoadedUrl());
        // The page load is finished by hand, because Robolectric's WebView loads nothing.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.exampletours.example/landing/yas");

        // The count is taken before the close, so exactly one new event must appear after destroy.
        int before = events("lp1");
        page.findViewById(R.id.crossImage).performClick();
        assertTrue(page.isFinishing());
        // The lifecycle is driven to destroy before the events are counted again.
        controller.pause().stop().destroy();
        assertEquals(before + 1, events("lp1"));
    }

    @Test
    public void pulledInAppMessagesShowOverTheScreensReachedAndAnExpiredOneIsDropped() throws Exception {
        pullInApp();
        // a screen left before the delay (as the splash leaves) uses none up
        Robolectric.buildActivity(ActivityConnectionFailed.class).setup().pause();
        // the next screen reached shows the basic one as a popup
        Robolectric.buildActivity(ActivityConnectionFailed.class).setup().get();
        final TextView[] popup = new TextView[1];
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The popup is a window and not an activity, so the global window list is read by
                // reflection to find the view holding popupText.
                Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
                for (Object view : (List<?>) windows.getClass().getMethod("getWindowViews").invoke(windows))
                    if (((View) view).findViewById(R.id.popupText) != null)
                        popup[0] = (TextView) ((View) view).findViewById(R.id.popupText);
                return popup[0] != null;
            }
        }));
        TextView text = popup[0];
        assertEquals("Ramadan offers inside", text.getText().toString());
        // Tapping the popup text opens its link through an implicit ACTION_VIEW intent.
        text.performClick();
        Intent opened = nextActivity(Intent.ACTION_VIEW);
        assertEquals("https://www.exampletours.example/ramadan", opened.getDataString());

        // the next one, an image, opens InAppActivity; a tap runs its action
        Robolectric.buildActivity(ActivityConnectionFailed.class).setup().get();
        Intent shown = nextActivity(InAppActivity.class.getName());
        assertEquals("ia2", ((InAppMessage) shown.getSerializableExtra("model")).notificationId);
        // InAppActivity is built from the recorded intent, so it receives the same model.
        Activity inApp = Robolectric.buildActivity(InAppActivity.class, shown).setup().get();
        inApp.findViewById(R.id.imageView).performClick();
        assertEquals("https://www.exampletours.example/deals", nextActivity(Intent.ACTION_VIEW).getDataString());
        // The image tap both opens the link and finishes the activity.
        assertTrue(inApp.isFinishing());

        // the expired one is dropped unseen
        Robolectric.buildActivity(ActivityConnectionFailed.class).setup();
        // Ten seconds of main-looper time outlasts the display delay, so any late start would
        // already be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(PushHelper.getNextPushEvent(app) == null);
        Intent next;
        // Every recorded start is drained, and none of them may target InAppActivity.
        while ((next = shadowOf(app).getNextStartedActivity()) != null)
            assertTrue(!InAppActivity.class.getName().equals(String.valueOf(next.getComponent() == null ? null : next.getComponent().getClassName())));
    }

    @Test
    public void landingPageThatDoesNotLoadInTimeCloses() throws Exception {
        // The intent is built by hand with a url and a nid, so no push is needed.
        Intent landing = new Intent(app, LandingPageActivity.class).putExtra("url", "https://www.exampletours.example/landing/slow").putExtra("nid", "lp2");
        tasksOf(2);
        Activity page = Robolectric.buildActivity(LandingPageActivity.class, landing).setup().get();
        assertTrue(!page.isFinishing());
        // The looper is advanced 100 ms past the configured wait time; with the page never
        // reported as loaded, it must close itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ConfigStore.getInstance(app).getConfig().getLandingPageWaitTime() + 100));
        assertTrue(page.isFinishing());
    }
}
