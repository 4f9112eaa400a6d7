/*
 * Tests that a PushQueue hands enqueued jobs to its PushCallback and keeps going when handling
 * fails. The first test makes the callback throw on one job, then checks that the next job is
 * still handled and the failed one is not retried. The second turns on the keepLatestPush
 * preference and holds the callback on a latch while three timestamped pushes are queued. A
 * context wrapper enqueues an urgent job from another thread partway through, and the test checks
 * that the first, latest and urgent jobs all reach the callback. Both tests poll a shared list
 * under its own monitor for up to five seconds.
 */
package com.branoza.sdk.push;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The worker queue: each job is handed to the listener once, in order.
 */
@RunWith(RobolectricTestRunner.class)
public class PushQueueTest {

    @Test
    public void aJobWhoseHandlingFailsIsNotTakenAgain() throws Exception {
        // The queue's worker thread and the test thread share this list, so every access holds its
        // monitor, and notifyAll wakes the waiting test.
        final List<Object> handled = new ArrayList<Object>();
        PushQueue queue = new PushQueue(new PushCallback() {
            public boolean handle(Object job) {
                synchronized (handled) {
                    handled.add(job);
                    handled.notifyAll();
                }
                // The throw comes after the job is recorded, so the list shows that the job
                // reached the callback even though its handling failed.
                if ("first".equals(job))
                    throw new IllegalStateException("cannot handle " + job);
                return true;
            }
        });
        queue.enqueue("first", false);
        queue.enqueue("second", false);
        // The test waits at most five seconds in 100 ms slices, and wait releases the monitor so
        // the worker can add. If the failing job were retried, the list would read "[first,
        // first]" instead of the expected order.
        long end = System.currentTimeMillis() + 5000;
        synchronized (handled) {
            while (handled.size() < 2 && System.currentTimeMillis() < end)
                handled.wait(100);
            assertEquals("[first, second]", handled.toString());
        }
    }

    private static PushMediaJob job(Context context, String nid, long secondsAgo) throws Exception {
        // Builds a basic push whose nid and t are both the given name, stamped with the current
        // epoch seconds less secondsAgo; with the clock at 1,000,000 s and secondsAgo 300, the
        // stamp is "999700".
        return new PushMediaJob(context, PushMessage.fromJson(new JSONObject("{\"nid\":\"" + nid + "\",\"t\":\"" + nid + "\",\"type\":\"basic\"}"),
                "" + (System.currentTimeMillis() / 1000 - secondsAgo)));
    }

    @Test
    public void anUrgentJobEnqueuedWhileOlderJobsAreLetGoIsHandled() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is already stored when the queue is built.
        app.getSharedPreferences("keepLatestPush", 0).edit().putBoolean("keepLatestPush", true).commit();
        final List<String> handled = new ArrayList<String>();
        final CountDownLatch go = new CountDownLatch(1);
        final PushQueue queue = new PushQueue(new PushCallback() {
            public boolean handle(Object job) {
                try {
                    // Every handling blocks here until the test has queued all the jobs, so later
                    // jobs wait behind the first.
                    go.await();
                } catch (InterruptedException e) {
                }
                synchronized (handled) {
                    handled.add(((PushMediaJob) job).getPushMessage().notificationId);
                    handled.notifyAll();
                }
                return true;
            }
        });
        final PushMediaJob urgent = job(app, "urgent", 0);
        urgent.getPushMessage().items = new ArrayList<GeoFence>(); // geo pushes are never let go
        // while the queue lets the older push go, another thread puts an urgent job in front
        ContextWrapper urgentMeanwhile = new ContextWrapper(app) {
            // This flag makes the urgent enqueue happen only on the first request for a content
            // resolver.
            boolean sent;

            public ContentResolver getContentResolver() {
                if (!sent) {
                    sent = true;
                    Thread other = new Thread(new Runnable() {
                        public void run() {
                            queue.enqueue(urgent, true);
                        }
                    });
                    other.start();
                    try {
                        // The join gives up after 500 ms, so the caller of getContentResolver
                        // continues even if the other thread's enqueue is still blocked.
                        other.join(500);
                    } catch (InterruptedException e) {
                    }
                }
                return super.getContentResolver();
            }
        };
        // Ages of 300, 200 and 100 seconds put first, older and latest in time order. All three
        // use the wrapper, so whichever asks it for a content resolver first sets off the urgent
        // enqueue.
        PushMediaJob first = job(urgentMeanwhile, "first", 300);
        first.getPushMessage().items = new ArrayList<GeoFence>(); // handled while the next two come
        queue.enqueue(first, false);
        queue.enqueue(job(urgentMeanwhile, "older", 200), false);
        queue.enqueue(job(urgentMeanwhile, "latest", 100), false);
        go.countDown();
        long end = System.currentTimeMillis() + 5000;
        synchronized (handled) {
            while (handled.size() < 3 && System.currentTimeMillis() < end)
                handled.wait(100);
            // Only these three are required; whether older was handled or let go is not asserted.
            assertTrue(handled.toString(), handled.containsAll(Arrays.asList("first", "latest", "urgent")));
        }
    }
}
