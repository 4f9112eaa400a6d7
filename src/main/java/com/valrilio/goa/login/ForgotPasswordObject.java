/*
 * Has no setters, so the fields are filled by name from the reply, and the capital in Status must
 * match the reply's key.
 */
package com.valrilio.goa.login;

/**
 * A plain holder for the forgot-password reply; Status "1" means the mail was sent.
 */
public class ForgotPasswordObject {

    private String Status;
    private String errorDescription;

    public String getStatus() {
        return Status;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
