/*
 * Both constructors fill the same shape of body. The two-argument one leaves conciergeId null, so
 * the plain sign-in differs only by that empty value.
 */
package com.valrilio.goa.login;

/**
 * Body of the e-mail/password sign-in; the concierge sign-in also sends the concierge id.
 */
public class RaynaLoginObject {

    private String conciergeId;
    private String emailId;
    private String password;

    public RaynaLoginObject(String emailId, String password) {
        this.emailId = emailId;
        this.password = password;
    }

    public RaynaLoginObject(String conciergeId, String emailId, String password) {
        this.conciergeId = conciergeId;
        this.emailId = emailId;
        this.password = password;
    }
}
