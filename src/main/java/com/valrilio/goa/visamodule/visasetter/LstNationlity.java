/*
 * Gson model holding four string fields of one nationality option, each with a getter and a
 * setter, so an instance can be filled by Gson or built field by field.
 */
package com.valrilio.goa.visamodule.visasetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a nationality option of a visa destination (an element of "lstNationlity").
 * Sibling of LstLiving; "CountryName" names the country the nationality belongs to.
 */
public class LstNationlity {

    @SerializedName("CountryId")
    @Expose
    private String countryId;
    @SerializedName("CountryName")
    @Expose
    private String countryName;
    @SerializedName("NationalityId")
    @Expose
    private String nationalityId;
    @SerializedName("Nationality")
    @Expose
    private String nationality;

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getNationalityId() {
        return nationalityId;
    }

    public void setNationalityId(String nationalityId) {
        this.nationalityId = nationalityId;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

}
