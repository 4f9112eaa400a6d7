/*
 * Only a getter exists. A reply without Status leaves it null, so check before unboxing.
 */
package com.valrilio.goa.gcm;

/**
 * A plain holder for the SetRegistrationId reply; Status 1 means the id was stored.
 */
public class GcmRegistrationResponseObject {

    private Integer Status;

    public Integer getStatus() {
        return Status;
    }
}
