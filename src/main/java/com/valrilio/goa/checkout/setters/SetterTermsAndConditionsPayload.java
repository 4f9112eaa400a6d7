/*
 * Gson request body with just two strings, sent under the lowercase keys token and apiname; a
 * field left null is dropped from the JSON, since Gson skips nulls unless told otherwise.
 */
package com.valrilio.goa.checkout.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of "gettermsandcondition": the token and the api name, no payload.
 */
public class SetterTermsAndConditionsPayload {
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("apiname")
    @Expose
    private String apiname;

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
}
