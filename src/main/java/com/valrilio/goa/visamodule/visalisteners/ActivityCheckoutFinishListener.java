/*
 * One-method callback with no arguments, so the event carries no data.
 */
package com.valrilio.goa.visamodule.visalisteners;

public interface ActivityCheckoutFinishListener {
    void onActivityCheckoutFinishListener();
}
