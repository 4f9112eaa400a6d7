/*
 * Polls a condition for tests whose results arrive on background threads. Each round advances the
 * paused main looper by 100 ms of virtual time, checks the condition, and sleeps 30 ms of real
 * time so worker threads can deliver. It stops when the condition is true or the wall-clock
 * deadline has passed.
 */
package com.valrilio.goa;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: replies arrive on background threads; idle the main looper until a condition holds or a few seconds pass. */
public final class Idle {
    private Idle() {
    }

    public static boolean until(Callable<Boolean> condition) {
        return until(condition, 8000);
    }

    public static boolean until(Callable<Boolean> condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
                // The deadline is checked after the condition, so a condition that becomes true on
                // the last round still returns true. A false result leaves it to the caller to
                // decide whether that is a failure.
                if (System.currentTimeMillis() > end) {
                    return false;
                }
                Thread.sleep(30);
            }
        } catch (Exception e) {
            // Exceptions from the condition, and interrupts during the sleep, are rethrown
            // unchecked so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
