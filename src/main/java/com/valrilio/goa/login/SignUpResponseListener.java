/*
 * Callback contract for sign-up results, implemented by SignUpFragment, which registers itself
 * with RaynaLoginManager.
 */
package com.valrilio.goa.login;

public interface SignUpResponseListener {
    public void onSignUpResponseReceived(SignUpResponseObject responseObject);
    public void onSignUpResponseFailed();
}
