/*
 * Forms a request envelope for Gson with three keys, APIName, payload and token. The payload
 * object is serialized as a nested JSON object under "payload". The class only stores the three
 * values, and nothing checks that any of them is set before sending.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.holiday.payloadSetter.SetterPackageXmlHoteAddToCartlPayload;

public class SetterPackageXmlHotelAddToCart {

    public String getAPIName() {
        return aPIName;
    }

    public void setAPIName(String aPIName) {
        this.aPIName = aPIName;
    }

    public SetterPackageXmlHoteAddToCartlPayload getPayload() {
        return payload;
    }

    public void setPayload(SetterPackageXmlHoteAddToCartlPayload payload) {
        this.payload = payload;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Expose
    @SerializedName("APIName")
    private String aPIName;
    /**
     * The keys "payload" and "token" are lowercase while "APIName" is not. Gson writes each
     * exactly as annotated, so the casing must match what the receiving side expects.
     */
    @Expose
    @SerializedName("payload")
    private SetterPackageXmlHoteAddToCartlPayload payload;
    /**
     * A null token is left out by Gson's default settings rather than written as JSON null.
     */
    @Expose
    @SerializedName("token")
    private String token;

}
