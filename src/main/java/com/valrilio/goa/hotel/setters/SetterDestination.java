/*
 * There are no setters, so the fields are filled from the JSON reply through their @SerializedName
 * keys. A key missing from the reply leaves its field null, which is why the ids are boxed
 * Integers.
 */
package com.valrilio.goa.hotel.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One destination of the hotel destination search: the city id, its country and the display name
 * ("City, Country").
 */
public class SetterDestination {

    @SerializedName("DetailId")
    @Expose
    private Integer detailId;
    @SerializedName("CountryId")
    @Expose
    private Integer countryId;
    @SerializedName("Country")
    @Expose
    private String country;
    @SerializedName("Name")
    @Expose
    private String name;

    public Integer getDetailId() {
        return detailId;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public String getCountry() {
        return country;
    }

    public String getName() {
        return name;
    }
}
