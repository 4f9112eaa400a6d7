/*
 * RaynaCurrencyManager calls onCurrencyResponsReceived right after it stores a new exchange rate.
 */
package com.valrilio.goa.visamodule;

public interface RaynaCurrencyResponseListener {
    void onCurrencyResponsReceived();
    void onCurrencyResponseFailed();
}
