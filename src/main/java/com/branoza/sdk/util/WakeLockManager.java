/*
 * Keeps at most one wake lock in a static field. acquire releases any previous lock before
 * creating and taking a new partial wake lock tagged "branoza", and release drops the lock and
 * clears the field.
 */
package com.branoza.sdk.util;

import android.content.Context;
import android.os.PowerManager;

public abstract class WakeLockManager {
    private static PowerManager.WakeLock wakeLock;

    public static void release() {
		try {
			if (wakeLock != null)
				wakeLock.release();

			wakeLock = null;
		} catch (Exception e){
            Logger.logError(e.toString());
        }
    }

    public static void acquire(Context context) {
		try {
			if (wakeLock != null)
				wakeLock.release();

			PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK |
					PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "branoza");
			// Acquired without a timeout, so it stays held until release or the next acquire.
			wakeLock.acquire();
		} catch (Exception e){
            Logger.logError(e.toString());
        }
    }
}
