/*
 * Holds one living option for a country, decoded from the CountryId, LivingId and LivingName keys.
 * SetterVisaNationality gathers these in its lstLiving list, and each entry carries its own
 * country id as text.
 */
package com.valrilio.goa.visamodule.visasetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LstLiving {

    /**
     * This is a String here, but SetterVisaNationality.countryId is an Integer, so matching the
     * two needs a conversion.
     */
    @SerializedName("CountryId")
    @Expose
    private String countryId;
    @SerializedName("LivingId")
    @Expose
    private String livingId;
    @SerializedName("LivingName")
    @Expose
    private String livingName;

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getLivingId() {
        return livingId;
    }

    public void setLivingId(String livingId) {
        this.livingId = livingId;
    }

    public String getLivingName() {
        return livingName;
    }

    public void setLivingName(String livingName) {
        this.livingName = livingName;
    }

}
