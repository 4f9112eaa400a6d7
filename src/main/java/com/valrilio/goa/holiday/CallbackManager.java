/*
 * Process-wide hub that relays two kinds of events: item selections go to the single
 * ItemClickListener registered last, and a finish signal goes to every registered
 * FinishPreviousActivities listener. The singleton keeps each listener reachable until it is
 * replaced or unregistered.
 */
package com.valrilio.goa.holiday;

import android.view.View;

import com.valrilio.goa.holiday.listener.ItemClickListener;
import com.valrilio.goa.listners.FinishPreviousActivities;

import java.util.ArrayList;

public class CallbackManager {

    private static CallbackManager mInstance;

    private ArrayList<FinishPreviousActivities> mFinishPreviousActivities = new ArrayList<FinishPreviousActivities>();

    private ItemClickListener mItemClickListener;

    public static CallbackManager getInstance() {
        if (mInstance == null) {
            return mInstance = new CallbackManager();
        }
        return mInstance;
    }

    /**
     * Replaces any earlier listener; sendSelectCall reaches only the latest one.
     */
    public void registerSelectClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    public void registerRequestFinishListener(FinishPreviousActivities mFinishPreviousActivities) {
        // contains uses equals, so a listener is added at most once. It stays referenced until
        // unregisterRequestFinishListener removes it.
        if (!this.mFinishPreviousActivities.contains(mFinishPreviousActivities)) {
            this.mFinishPreviousActivities.add(mFinishPreviousActivities);
        }
    }

    public void unregisterRequestFinishListener(FinishPreviousActivities mFinishPreviousActivities) {
        this.mFinishPreviousActivities.remove(mFinishPreviousActivities);
    }

    /**
     * Needs a prior registerSelectClickListener, because the field starts out null.
     */
    public void sendSelectCall(View v, int pos) {
        this.mItemClickListener.onClick(v, pos);
    }

    public void sendFinishLoginCallback() {
        // Listeners run in registration order. They must not register or unregister during this
        // loop, because changing the ArrayList mid-iteration throws
        // ConcurrentModificationException.
        for (FinishPreviousActivities finishListener : mFinishPreviousActivities) {
            finishListener.onFinishListener();
        }
    }
}
