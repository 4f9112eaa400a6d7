/*
 * Mutable request holder that is filled through its setters and serialized by Gson, with the
 * nested payload written as a JSON object. With default Gson settings, any field still null at
 * send time is left out of the JSON, so set all three first.
 */
package com.valrilio.goa.holiday.payloadSetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request envelope of a city's tour list, sent as the keys "apiname", "payload" and "token".
 */
public class SetterPackageHotelXMLTour {

    @SerializedName("apiname")
    @Expose
    private String apiname;
    @SerializedName("payload")
    @Expose
    private PayloadCityHotelXmlTour payload;
    @SerializedName("token")
    @Expose
    private String token;

    public String getApiname() {
        return apiname;
    }

    public void setApiname(String apiname) {
        this.apiname = apiname;
    }

    public PayloadCityHotelXmlTour getPayload() {
        return payload;
    }

    public void setPayload(PayloadCityHotelXmlTour payload) {
        this.payload = payload;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
