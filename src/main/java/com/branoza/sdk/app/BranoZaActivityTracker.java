/*
 * Tracks the resumed host activity and, on each resume, schedules the next stored in-app message
 * over it. getInstance registers the single tracker on the Application's lifecycle callbacks.
 * onActivityResumed sets the current activity, while pause and destroy clear it only when it is
 * still that activity. The delayed runnable checks the current activity again before showing
 * anything, so only a screen still in front gets the message.
 */
package com.branoza.sdk.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.push.InAppActivity;
import com.branoza.sdk.push.InAppMessage;
import com.branoza.sdk.push.InAppPopup;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.Types;

/**
 * Keeps the host's activity in the foreground (registered on the Application by BranoZa.init), for
 * the SDK calls that need an Activity (enablePushNotifications, the crash dialog).
 */
public class BranoZaActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Created and registered at most once; later getInstance calls return it whatever context they
     * pass.
     */
    private static BranoZaActivityTracker instance = null;

    /**
     * Written by lifecycle callbacks on the main thread; null whenever no tracked activity is
     * resumed.
     */
    private Activity currentActivity = null;

    private BranoZaActivityTracker() {
    }

    /**
     * Null until the tracker is registered on the host's Application.
     */
    public static synchronized BranoZaActivityTracker getInstance(Context context) {
        // A context whose application context is not an Application leaves the tracker
        // unregistered and the result null.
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
    public void onActivityResumed(final Activity activity) {
        currentActivity = activity;
        // The next stored in-app message is shown over the screen the user reaches, once, after
        // the config's initial delay: a popup for a basic one, InAppActivity for an image or page.
        final InAppMessage next = PushHelper.getNextPushEvent(activity);
        // An InAppActivity is skipped so that showing a message does not schedule another one over
        // it.
        if (next == null || activity instanceof InAppActivity)
            return;
        // An expired or untyped message is deleted at once and never shown.
        if (next.isExpired() || next.type == null) {
            activity.getContentResolver().delete(BODBContract.IN_APP_URI, BODBContract.InAppEntry.KEY_ENTRY_ID + "=?", new String[]{next.payloadId});
            return;
        }
        // The Handler is bound to the thread of the callback, the main thread, so the runnable can
        // touch views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Used up only once shown (and shown once): a screen left before the delay leaves it for the next.
                if (currentActivity != activity || activity.getContentResolver().delete(BODBContract.IN_APP_URI,
                        BODBContract.InAppEntry.KEY_ENTRY_ID + "=?", new String[]{next.payloadId}) == 0)
                    return;
                if (next.type == Types.PushType.BASIC)
                    new InAppPopup(activity, next, null).show2();
                else
                    activity.startActivity(new Intent(activity, InAppActivity.class).putExtra("model", next));
            }
        }, ConfigStore.getInstance(activity).getConfig().getInAppInitialDelay());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Comparing with the paused activity keeps a newer activity already resumed from being
        // cleared by an older one.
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
