/*
 * Gson fills the three fields from each TourTypes entry. The ids are Integer, so a missing key
 * gives null, and cityId ties the tour type to a City, whose own CityId is a String.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A tour type offered in a city (TourTypes[]).
 */
public class TourType {

    @SerializedName("CityTourTypeId")
    @Expose
    private Integer cityTourTypeId;
    @SerializedName("CityId")
    @Expose
    private Integer cityId;
    @SerializedName("TourType")
    @Expose
    private String tourType;

    public Integer getCityTourTypeId() {
        return cityTourTypeId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public String getTourType() {
        return tourType;
    }
}
