/*
 * Callers fill the four parts through the setters, and Gson turns the object into the JSON body of
 * the request. There are no getters, so the object is only written to and then serialized.
 */
package com.valrilio.goa.raynab2b.network.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request envelope of the B2B common and tariff APIs: the session token, the API name, the request
 * body and, for a few calls, an extra parameter object. Gson leaves out a field that was never set.
 */
public class SetterPayload {

    /**
     * Sent under the "token" key; nothing here checks it, so an empty token is sent as given.
     */
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("apiname")
    @Expose
    private String apiName;
    @SerializedName("payload")
    @Expose
    private Payload payload;
    @SerializedName("objParams")
    @Expose
    private ObjParams objParams;

    public void setToken(String token) {
        this.token = token;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public void setObjParams(ObjParams objParams) {
        this.objParams = objParams;
    }
}
