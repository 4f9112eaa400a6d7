/*
 * Maps a JSON object with three keys: a token string, an APIName string and a payload that Gson
 * handles as a nested SettetOffer object.
 */
package com.valrilio.goa.tourmodule.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetterOfferMain {
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("payload")
    @Expose
    private SettetOffer payload;
    /**
     * The field is aPIName and the key is "APIName"; the accessors are getAPIName and setAPIName.
     */
    @SerializedName("APIName")
    @Expose
    private String aPIName;

    public String getAPIName() {
        return aPIName;
    }

    public void setAPIName(String aPIName) {
        this.aPIName = aPIName;
    }

    public SettetOffer getPayload() {
        return payload;
    }

    public void setPayload(SettetOffer payload) {
        this.payload = payload;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
