/*
 * Holds one visa entry as Gson reads it from JSON. Each field is filled from the key named in its
 * @SerializedName, and each getter and setter only reads or replaces that one field. All six
 * values are kept as Strings, so a rate, a processing time or a count comes back exactly as the
 * JSON text gave it, and callers must parse it before doing any arithmetic. A key missing from the
 * JSON leaves its field null.
 */
package com.valrilio.goa.visamodule.visasetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VisaDatum {

    @SerializedName("VisaId")
    @Expose
    private String visaId;
    @SerializedName("VisaName")
    @Expose
    private String visaName;
    @SerializedName("VisaRate")
    @Expose
    private String visaRate;
    @SerializedName("ProcessingTime")
    @Expose
    private String processingTime;

    @SerializedName("OptionName")
    @Expose
    private String optionName;

    @SerializedName("NoOfVisa")
    @Expose
    private String noOfVisa;

    /**
     * @return The visaId
     */
    public String getVisaId() {
        return visaId;
    }

    /**
     * @param visaId The VisaId
     */
    public void setVisaId(String visaId) {
        this.visaId = visaId;
    }

    /**
     * @return The visaName
     */
    public String getVisaName() {
        return visaName;
    }

    /**
     * @param visaName The VisaName
     */
    public void setVisaName(String visaName) {
        this.visaName = visaName;
    }

    /**
     * @return The visaRate
     */
    public String getVisaRate() {
        return visaRate;
    }

    /**
     * @param visaRate The VisaRate
     */
    public void setVisaRate(String visaRate) {
        this.visaRate = visaRate;
    }

    /**
     * @return The processingTime
     */
    public String getProcessingTime() {
        return processingTime;
    }

    /**
     * @param processingTime The ProcessingTime
     */
    public void setProcessingTime(String processingTime) {
        this.processingTime = processingTime;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public String getNoOfVisa() {
        return noOfVisa;
    }

    public void setNoOfVisa(String noOfVisa) {
        this.noOfVisa = noOfVisa;
    }

}
