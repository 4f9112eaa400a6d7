/*
 * Has no getters; emailId is there only to be written into the request under that name.
 */
package com.valrilio.goa.login;

/**
 * Body of the forgot-password request: the e-mail the new password goes to.
 */
public class RaynaForgotPasswordPostObject {

    private String emailId;

    public RaynaForgotPasswordPostObject(String emailId) {
        this.emailId = emailId;
    }
}
