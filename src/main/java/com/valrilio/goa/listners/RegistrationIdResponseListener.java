package com.valrilio.goa.listners;

/**
 * Callbacks for the outcome of a registration id request, one for success and one for failure.
 */
public interface RegistrationIdResponseListener
{
    /**
     * On registration id response received.
     */
    void onRegistrationIdResponseReceived();

    /**
     * On registration id response failed.
     */
    void onRegistrationIdResponseFailed();


}
