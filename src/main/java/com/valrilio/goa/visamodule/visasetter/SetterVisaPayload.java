/*
 * Wraps a request envelope for Gson under the keys token, apiname and payload: a token string, an
 * api name string and a nested Payload object.
 */
package com.valrilio.goa.visamodule.visasetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.visamodule.visaobject.Payload;

public class SetterVisaPayload {

    /**
     * All three fields start null. With its default settings, Gson leaves null fields out of the
     * JSON it writes, so an unset token or payload is omitted rather than sent as null.
     */
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("apiname")
    @Expose
    private String apiname;
    @SerializedName("payload")
    @Expose
    private Payload payload;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getApiname() {
        return apiname;
    }

    public void setApiname(String apiname) {
        this.apiname = apiname;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

}
