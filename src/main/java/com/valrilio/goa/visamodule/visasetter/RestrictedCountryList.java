/*
 * Decodes one restricted-country entry from the RestrictedCountryId and RestrictedCountryName
 * keys. SetterVisaDetail holds a list of these next to its ArrivalCountryList entries, which have
 * the same id-plus-name shape.
 */
package com.valrilio.goa.visamodule.visasetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RestrictedCountryList {

    /**
     * The id is a String, so comparisons between ids are textual.
     */
    @SerializedName("RestrictedCountryId")
    @Expose
    private String restrictedCountryId;
    @SerializedName("RestrictedCountryName")
    @Expose
    private String restrictedCountryName;

    public String getRestrictedCountryId() {
        return restrictedCountryId;
    }

    public void setRestrictedCountryId(String restrictedCountryId) {
        this.restrictedCountryId = restrictedCountryId;
    }

    public String getRestrictedCountryName() {
        return restrictedCountryName;
    }

    public void setRestrictedCountryName(String restrictedCountryName) {
        this.restrictedCountryName = restrictedCountryName;
    }

}
