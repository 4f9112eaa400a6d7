/*
 * Single-field request body. Gson writes cityId under "CityId" and, with default settings, leaves
 * the key out while it is null.
 */
package com.valrilio.goa.holiday.payloadSetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload of the "getTourlist" request: the city whose tours are asked for.
 */
public class PayloadCityHotelXmlTour {

    @SerializedName("CityId")
    @Expose
    private String cityId;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
