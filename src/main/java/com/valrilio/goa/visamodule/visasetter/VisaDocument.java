package com.valrilio.goa.visamodule.visasetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one required-document entry, keyed by living, visa and country ids.
 */
public class VisaDocument {
    /**
     * All ids are boxed Integers, so any absent key leaves null and unboxing would throw.
     */
    @SerializedName("LivingId")
    @Expose
    private Integer livingId;
    @SerializedName("VisaId")
    @Expose
    private Integer visaId;
    @SerializedName("CountryId")
    @Expose
    private Integer countryId;
    /**
     * Free-text detail for the document requirement, taken as sent.
     */
    @SerializedName("DocumentDetail")
    @Expose
    private String documentDetail;

    /**
     * @return The visaId
     */
    public Integer getVisaId() {
        return visaId;
    }

    /**
     * @param visaId The VisaId
     */
    public void setVisaId(Integer visaId) {
        this.visaId = visaId;
    }

    /**
     * @return The countryId
     */
    public Integer getCountryId() {
        return countryId;
    }

    /**
     * @param countryId The CountryId
     */
    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    /**
     * @return The documentDetail
     */
    public String getDocumentDetail() {
        return documentDetail;
    }

    /**
     * @param documentDetail The DocumentDetail
     */
    public void setDocumentDetail(String documentDetail) {
        this.documentDetail = documentDetail;
    }

    /**
     * @return The livingId
     */
    public Integer getLivingId() {
        return livingId;
    }

    /**
     * @param livingId The LivingId
     */
    public void setLivingId(Integer livingId) {
        this.livingId = livingId;
    }
}
