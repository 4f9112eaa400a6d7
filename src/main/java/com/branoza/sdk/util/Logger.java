/*
 * Writes SDK log lines to logcat under the tag "BranoZaSDK" and saves each message through
 * PushHelper.saveLog, with level 1 for errors and 3 for debug. The application context is resolved
 * once by reflection and cached in the shared appContext field. Every Exception is swallowed, so
 * logging calls do not throw into callers.
 */
package com.branoza.sdk.util;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class Logger {
    static Context appContext = null;

    public static void logError(String str) {
        try {
            if (appContext == null)
                appContext = getAppContext();
        } catch (Exception e){}

		try {
			Log.e("BranoZaSDK", "BranoZaSDK:" + str);
			PushHelper.saveLog(appContext, str, 1);
		}catch (Exception e){}
    }

    /**
     * Debug messages are always saved; isDebug only controls the logcat copy.
     */
    public static void logDebug(String msg, boolean isDebug) {
        try {
            if (appContext == null)
                appContext = getAppContext();
        } catch (Exception e){}

        try {
            PushHelper.saveLog(appContext, msg, 3);
            if (isDebug)
                Log.d("BranoZaSDK", "BranoZaSDK:" + msg);
        }catch (Exception e){}

    }

    /**
     * Reads the running Application from the framework's ActivityThread by reflection; returns
     * null on any failure, and the next log call then tries again.
     */
    private static Context getAppContext() {
        try {
            Class<?> activityThreadClass =
                    Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass
                    .getDeclaredMethod("currentApplication").invoke(null);
            Application app = (Application) activityThread;
            return app.getApplicationContext();
        } catch (Exception e){}
        return null;
    }
}
