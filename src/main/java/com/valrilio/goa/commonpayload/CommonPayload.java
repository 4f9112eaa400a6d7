/*
 * Gson request body for calls to the common API: callers set the name, the token and, when the
 * call needs one, a payload, then serialize it with Gson.
 */
package com.valrilio.goa.commonpayload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request envelope of the common API: the API name, the session token and the request body. Gson
 * leaves out a field that was never set.
 */
public class CommonPayload {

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

    public String getApiname() {
        return apiname;
    }

    /**
     * Token and payload have no getters, so they are only ever read when Gson serializes the
     * object.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }
}
