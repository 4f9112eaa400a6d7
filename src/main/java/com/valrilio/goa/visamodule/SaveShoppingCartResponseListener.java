/*
 * Three argument-less callbacks report received, failed or empty results.
 */
package com.valrilio.goa.visamodule;

public interface SaveShoppingCartResponseListener {
    void onShoppingCartResponseReceived();

    void onShoppingCartResponseFailed();

    void onEmptyResponseReceived();
}
