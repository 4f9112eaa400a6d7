/*
 * Wraps a cancellation call as an API name and a token beside one
 * SetterPackageXmlHotelRoomCancellationPayload. Gson writes these under the lower-case keys
 * apiname, token and payload, and each field is null until set.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetterPackageXmlHotelRoomCancellationPolicy {

    @SerializedName("apiname")
    @Expose
    private String apiname;
    @SerializedName("token")
    @Expose
    private String token;
    /**
     * Serialized as a nested JSON object. If left null, Gson omits the key unless serializeNulls
     * is enabled.
     */
    @SerializedName("payload")
    @Expose
    private SetterPackageXmlHotelRoomCancellationPayload payload;

    public String getApiname() {
        return apiname;
    }

    public void setApiname(String apiname) {
        this.apiname = apiname;
    }

    public SetterPackageXmlHotelRoomCancellationPayload getPayload() {
        return payload;
    }

    public void setPayload(SetterPackageXmlHotelRoomCancellationPayload payload) {
        this.payload = payload;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
