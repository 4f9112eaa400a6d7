package com.branoza.sdk.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Keeps the host's activity in the foreground (registered on the Application by BranoZa.init), for
 * the SDK calls that need an Activity (enablePushNotifications, the crash dialog).
 */
public class BranoZaActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static BranoZaActivityTracker instance = null;

    private Activity currentActivity = null;

    private BranoZaActivityTracker() {
    }

    /**
     * Null until the tracker is registered on the host's Application.
     */
    public static synchronized BranoZaActivityTracker getInstance(Context context) {
        if (instance == null && context != null && context.getApplicationContext() instanceof Application) {
            instance = new BranoZaActivityTracker();
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void clearCurrentActivity() {
        currentActivity = null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (currentActivity == activity)
            currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity)
            currentActivity = null;
    }
}
