/*
 * A single callback that RaynaCurrencyManager.sendCurrencyChangeCallBack invokes on every
 * registered listener.
 */
package com.valrilio.goa.visamodule;

public interface RaynaCurrencyChangeListener {
    void onCurrencyChangeListener();
}
