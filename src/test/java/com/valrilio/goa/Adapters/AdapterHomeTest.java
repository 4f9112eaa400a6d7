/*
 * Checks that the home list adapter starts exactly one new java.util.Timer thread once it is bound
 * on screen, and that this thread ends after the activity is paused, stopped and destroyed.
 */
package com.valrilio.goa.Adapters;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valrilio.goa.banner.BannerImage;
import com.valrilio.goa.raynab2b.offer.setter.SetterOfferResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The home list's banner pager turns its pages on a timer while it is on screen. */
@RunWith(RobolectricTestRunner.class)
public class AdapterHomeTest {

    /**
     * java.util.Timer names its threads with the "Timer-" prefix, so comparing snapshots taken
     * before and after setup isolates the threads this test started.
     */
    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    @Test
    public void theBannerTimerEndsWithItsScreen() throws Exception {
        Set<Thread> before = timerThreads();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        RecyclerView list = new RecyclerView(controller.get());
        list.setLayoutManager(new LinearLayoutManager(controller.get()));
        list.setAdapter(new AdapterHome(controller.get(), new ArrayList<BannerImage>(), new ArrayList<SetterOfferResponse>()));
        controller.get().setContentView(list);
        // Idling the main looper runs the posted layout and binding work before the new threads
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        Set<Thread> started = timerThreads();
        started.removeAll(before);
        assertEquals(1, started.size());

        // The full teardown runs here, then each new timer thread gets up to three seconds to
        // exit; any thread still alive fails the test.
        controller.pause().stop().destroy();
        for (Thread timer : started) {
            timer.join(3000);
            assertFalse(timer.isAlive());
        }
    }
}
