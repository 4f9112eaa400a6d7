/*
 * Holds one entry of an arrival-country list as Gson reads it from JSON. The keys ArrivalCountryId
 * and ArrivalCountryName map onto two string fields with plain getters and setters.
 */
package com.valrilio.goa.visamodule.visasetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArrivalCountryList {

    /**
     * The id is kept as a String, so callers that compare ids compare text, not numbers.
     */
    @SerializedName("ArrivalCountryId")
    @Expose
    private String arrivalCountryId;
    @SerializedName("ArrivalCountryName")
    @Expose
    private String arrivalCountryName;

    public String getArrivalCountryId() {
        return arrivalCountryId;
    }

    public void setArrivalCountryId(String arrivalCountryId) {
        this.arrivalCountryId = arrivalCountryId;
    }

    public String getArrivalCountryName() {
        return arrivalCountryName;
    }

    public void setArrivalCountryName(String arrivalCountryName) {
        this.arrivalCountryName = arrivalCountryName;
    }

}
