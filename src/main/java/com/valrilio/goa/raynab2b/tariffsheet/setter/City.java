/*
 * Gson fills the three fields from each city object of the tariff search items; there are getters
 * only.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A city of the tariff search items (Cities[]); its country id is a number, matched against Integer.valueOf of the country id.
 */
public class City {

    @SerializedName("CityId")
    @Expose
    private String cityId;
    @SerializedName("CityName")
    @Expose
    private String cityName;
    /**
     * An Integer, so a missing key leaves null rather than 0; Integer values are boxed, so compare
     * them with equals.
     */
    @SerializedName("CountryId")
    @Expose
    private Integer countryId;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public Integer getCountryId() {
        return countryId;
    }
}
