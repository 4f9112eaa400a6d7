/*
 * Maps a JSON object with VisaId, LivingId and LivingName into three string fields through Gson's
 * SerializedName keys. LstLiving pairs a living entry with a CountryId, while this class ties it
 * to a visa id.
 */
package com.valrilio.goa.visamodule.visasetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LivingList {

    /**
     * Each field stays null until Gson finds its key or a setter is called. A missing key leaves
     * null, not an empty string.
     */
    @SerializedName("VisaId")
    @Expose
    private String visaId;
    @SerializedName("LivingId")
    @Expose
    private String livingId;
    @SerializedName("LivingName")
    @Expose
    private String livingName;

    public String getVisaId() {
        return visaId;
    }

    public void setVisaId(String visaId) {
        this.visaId = visaId;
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
