/*
 * Request body with the e-mail and Facebook id, written out by field name; nothing in the class
 * reads them back.
 */
package com.valrilio.goa.login;

/**
 * Holds the variables needed for Facebook Login
 */
public class RaynaLoginFbObject {

    private String emailId;
    private String fbId;

    public RaynaLoginFbObject(String emailId, String fbId) {
        this.emailId = emailId;
        this.fbId = fbId;
    }
}
