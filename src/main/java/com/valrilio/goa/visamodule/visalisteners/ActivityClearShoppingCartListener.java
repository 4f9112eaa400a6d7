/*
 * One-method, no-argument callback; the implementer decides what clearing the cart does.
 */
package com.valrilio.goa.visamodule.visalisteners;

public interface ActivityClearShoppingCartListener {
    void onClearShoppingCartListener();
}
