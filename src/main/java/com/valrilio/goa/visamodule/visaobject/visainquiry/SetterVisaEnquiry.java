/*
 * Gson request envelope: apiname selects the server operation, token carries the session, and
 * payload nests the Payload form under the "payload" key. It has setters only; with default Gson
 * settings any field still null is left out of the JSON.
 */
package com.valrilio.goa.visamodule.visaobject.visainquiry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request envelope of the general and the visa enquiry: the API name, the session token and the
 * enquiry form.
 */
public class SetterVisaEnquiry {

    @SerializedName("apiname")
    @Expose
    private String apiname;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("payload")
    @Expose
    private Payload payload;

    public void setApiname(String apiname) {
        this.apiname = apiname;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }
}
