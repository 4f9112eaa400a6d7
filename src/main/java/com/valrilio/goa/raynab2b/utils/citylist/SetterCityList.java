/*
 * Gson fills it from each element of the city array; the id is a primitive int, so a missing
 * Cityid key leaves 0.
 */
package com.valrilio.goa.raynab2b.utils.citylist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A city of the "GetCityCountryWise" reply.
 */
public class SetterCityList {

    @SerializedName("Cityid")
    @Expose
    private int cityid;
    @SerializedName("CityName")
    @Expose
    private String cityName;

    public int getCityid() {
        return cityid;
    }

    public String getCityName() {
        return cityName;
    }
}
