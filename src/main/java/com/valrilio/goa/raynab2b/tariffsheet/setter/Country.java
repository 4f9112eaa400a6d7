/*
 * Gson fills both fields from the tariff search items; there are getters only.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A country of the tariff search items (Countries[]); the id comes as a string.
 */
public class Country {

    /**
     * A String, unlike City's numeric country id, so matching a city to its country needs a
     * conversion.
     */
    @SerializedName("CountryId")
    @Expose
    private String countryId;
    @SerializedName("CountryName")
    @Expose
    private String countryName;

    public String getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }
}
