package com.valrilio.goa.login;

/**
 * Interface which provide the back method to fill the data object.
 */
public interface ForgotPasswordResponseListener {


    /**
     * On forgot password response received.
     */
    void onForgotPasswordResponseReceived();

    /**
     * On forgot password response failed.
     */
    void onForgotPasswordResponseFailed();


}
