/*
 * Three no-argument callbacks separating the outcomes received, failed and empty, so no data is
 * passed.
 */
package com.valrilio.goa.visamodule.visalisteners;

//interface to receive response
public interface VisaListResponseListener {

    void onVisaListResponsereceived();

    void onVisaListResponseFailed();

    void onEmptyResponseReceived();

}
