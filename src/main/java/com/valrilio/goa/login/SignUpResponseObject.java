/*
 * Has no setters, so id, Status and errorDescription are filled by name from the reply, and their
 * spellings, capitals included, must match its keys.
 */
package com.valrilio.goa.login;

/**
 * A plain holder for the sign-up reply; Status "1" means the account was made.
 */
public class SignUpResponseObject {

    private String id;
    private String Status;
    private String errorDescription;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return Status;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
