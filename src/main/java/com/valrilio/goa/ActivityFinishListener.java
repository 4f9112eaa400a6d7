/*
 * Declares a single no-argument callback, onActivityFinish, for implementers.
 */
package com.valrilio.goa;

public interface ActivityFinishListener {
    void onActivityFinish();
}
