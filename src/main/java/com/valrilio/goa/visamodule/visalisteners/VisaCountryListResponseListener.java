/*
 * Three no-argument callbacks that separate the outcomes received, failed and empty; none carries
 * data.
 */
package com.valrilio.goa.visamodule.visalisteners;

//interface to receive response
public interface VisaCountryListResponseListener {

    void onVisaCountryListResponseReceived();

    void onVisaCountryListResponseFailed();

    void onVisaCountryEmptyResponseReceived();

}
