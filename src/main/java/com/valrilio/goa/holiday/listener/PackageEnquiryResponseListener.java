/*
 * Three no-argument callbacks report a received, failed or empty enquiry response.
 */
package com.valrilio.goa.holiday.listener;

public interface PackageEnquiryResponseListener {

    void onPackageResponseReceived();

    void onPackageResponseFailed();

    void onEmptyResponseReceived();
}
