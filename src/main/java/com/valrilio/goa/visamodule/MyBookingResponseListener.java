/*
 * Three argument-less callbacks report received, failed or empty results.
 */
package com.valrilio.goa.visamodule;

public interface MyBookingResponseListener {
    void onMyBookingResponseReceived();

    void onMyBookingResponseFailed();

    void onEmptyResponseReceived();
}
