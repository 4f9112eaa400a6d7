/*
 * Restarts the app after a crash. The handler logs the exception, schedules the launcher intent
 * through AlarmManager and then kills its own process. The restart therefore comes from the
 * system, not from the dying process.
 */
package com.valrilio.goa.Utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Process-wide crash handler, installed by screens when RaynaController.isHandleException is set.
 * On an uncaught exception it schedules the app's launcher activity to start again a second later,
 * then ends the process.
 */
public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = DefaultExceptionHandler.class.getSimpleName();
    private Context context;

    public DefaultExceptionHandler(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "Uncaught exception in " + thread.getName(), ex);
        // The application context is used for the intent and the alarm, so neither depends on the
        // activity that is being torn down.
        Context appContext = context.getApplicationContext();
        Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        if (intent != null) {
            // CLEAR_TASK together with NEW_TASK starts the launcher in a fresh task, dropping any
            // screens left over from before the crash.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
            // The one-second delay gives killProcess time to end this process before the launcher
            // starts.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pendingIntent);
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(2);
    }
}
