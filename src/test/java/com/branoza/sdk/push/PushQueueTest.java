package com.branoza.sdk.push;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The worker queue: each job is handed to the listener once, in order.
 */
@RunWith(RobolectricTestRunner.class)
public class PushQueueTest {

    @Test
    public void aJobWhoseHandlingFailsIsNotTakenAgain() throws Exception {
        final List<Object> handled = new ArrayList<Object>();
        PushQueue queue = new PushQueue(new PushCallback() {
            public boolean handle(Object job) {
                synchronized (handled) {
                    handled.add(job);
                    handled.notifyAll();
                }
                if ("first".equals(job))
                    throw new IllegalStateException("cannot handle " + job);
                return true;
            }
        });
        queue.enqueue("first", false);
        queue.enqueue("second", false);
        long end = System.currentTimeMillis() + 5000;
        synchronized (handled) {
            while (handled.size() < 2 && System.currentTimeMillis() < end)
                handled.wait(100);
            assertEquals("[first, second]", handled.toString());
        }
    }
}
