/*
 * Has no getters; the three fields exist to be written out under these names in the request body.
 */
package com.valrilio.goa.login;

/**
 * Body of the sign-up request sent by RaynaLoginManager.sendSignUpRequest.
 */
public class RaynaSignUpObject {

    private String name;
    private String emailId;
    private String password;

    public RaynaSignUpObject(String name, String emailId, String password) {
        this.name = name;
        this.emailId = emailId;
        this.password = password;
    }
}
