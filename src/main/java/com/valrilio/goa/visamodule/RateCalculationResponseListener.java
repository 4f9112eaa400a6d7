/*
 * Three argument-less callbacks report received, failed or empty results.
 */
package com.valrilio.goa.visamodule;

public interface RateCalculationResponseListener {
    void onResponseReceived();
    void onResponseFailed();
    void onEmptyResponseReceived();
}
