/*
 * Request envelope with three Gson keys: apiname, payload and token. Payload nests a
 * SetterPackageXmlHotelPayload as a JSON object. All three are plain set-and-get fields with no
 * checks and are null until set.
 */
package com.valrilio.goa.holiday.payloadSetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetterPackageHotelXML {

    @SerializedName("apiname")
    @Expose
    private String apiname;
    @SerializedName("payload")
    @Expose
    private SetterPackageXmlHotelPayload payload;
    @SerializedName("token")
    @Expose
    private String token;

    public String getApiname() {
        return apiname;
    }

    public void setApiname(String apiname) {
        this.apiname = apiname;
    }

    public SetterPackageXmlHotelPayload getPayload() {
        return payload;
    }

    public void setPayload(SetterPackageXmlHotelPayload payload) {
        this.payload = payload;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
