/*
 * Callbacks from the manager when a requested exchange rate arrives or fails.
 */
package com.valrilio.goa.currency;

public interface RaynaCurrencyResponseListener {
    public void onCurrencyResponsReceived();
    public void onCurrencyResponseFailed();
}
