package com.valrilio.goa.login;

/**
 * Interface which provide the back method to fill the data object.
 */
public interface LoginResponceListener {

    /**
     * On login response received.
     *
     * @param signInResponseObject the response object
     */
    void onLoginResponseReceived(SignInResponseObject signInResponseObject);

    /**
     * On login response failed.
     */
    void onLoginResponseFailed();


    /**
     * Concierge sign-in reports through its own pair of callbacks, so an implementer must handle
     * both the regular and the concierge outcome.
     */
    void onLoginResponseReceivedConcierge(SignInResponseObjectConcierge signInResponseObjectConcierge);

    void onLoginResponseFailedConcierge();

}
