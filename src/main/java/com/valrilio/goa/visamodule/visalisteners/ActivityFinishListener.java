/*
 * No-argument, one-method callback; implementers choose what happens when it fires.
 */
package com.valrilio.goa.visamodule.visalisteners;

public interface ActivityFinishListener {
    void onActivityFinish();
}
