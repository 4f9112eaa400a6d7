/*
 * Gson-mapped rate entry for a visa: names, processing times and several rates, each under its
 * @SerializedName key. Every rate except the final express one is a String, so callers parse text
 * before comparing or adding amounts.
 */
package com.valrilio.goa.visamodule.visaobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VisaRate {

    @Expose
    @SerializedName("VisaName")
    private String visaName;
    @Expose
    @SerializedName("ProcessingTypeName")
    private String processingTypeName;
    @Expose
    @SerializedName("VisaId")
    private String visaId;
    /**
     * Process times are Strings, so any unit or format comes from the data itself.
     */
    @Expose
    @SerializedName("NormalProcessTime")
    private String normalProcessTime;
    @Expose
    @SerializedName("ExpressProcessTime")
    private String expressProcessTime;
    @Expose
    @SerializedName("VisaSellingRate")
    private String visaSellingRate;
    /**
     * The Java field is capitalised, but the annotation fixes the key, so renaming the field
     * changes nothing in the JSON.
     */
    @Expose
    @SerializedName("VisaDiscountRate")
    private String VisaDiscountRate;
    @Expose
    @SerializedName("FinalVisaRate")
    private String finalVisaRate;
    /**
     * Only numeric field: a Double that stays null when the key is absent, so unboxing it to
     * double throws; the other rates come back as text.
     */
    @Expose
    @SerializedName("FinalExpressVisaRate")
    private Double finalExpressVisaRate;

    public String getVisaName() {
        return visaName;
    }

    public void setVisaName(String visaName) {
        this.visaName = visaName;
    }

    public String getProcessingTypeName() {
        return processingTypeName;
    }

    public void setProcessingTypeName(String processingTypeName) {
        this.processingTypeName = processingTypeName;
    }

    public String getVisaId() {
        return visaId;
    }

    public void setVisaId(String visaId) {
        this.visaId = visaId;
    }

    public String getNormalProcessTime() {
        return normalProcessTime;
    }

    public void setNormalProcessTime(String normalProcessTime) {
        this.normalProcessTime = normalProcessTime;
    }

    public String getExpressProcessTime() {
        return expressProcessTime;
    }

    public void setExpressProcessTime(String expressProcessTime) {
        this.expressProcessTime = expressProcessTime;
    }

    public String getVisaSellingRate() {
        return visaSellingRate;
    }

    public void setVisaSellingRate(String visaSellingRate) {
        this.visaSellingRate = visaSellingRate;
    }

    public String getVisaDiscountRate() {
        return VisaDiscountRate;
    }

    /**
     * No this. is needed because the parameter differs from the field in case, so the assignment
     * reaches the field.
     */
    public void setVisaDiscountRate(String visaDiscountRate) {
        VisaDiscountRate = visaDiscountRate;
    }

    public String getFinalVisaRate() {
        return finalVisaRate;
    }

    public void setFinalVisaRate(String finalVisaRate) {
        this.finalVisaRate = finalVisaRate;
    }

    public Double getFinalExpressVisaRate() {
        return finalExpressVisaRate;
    }

    public void setFinalExpressVisaRate(Double finalExpressVisaRate) {
        this.finalExpressVisaRate = finalExpressVisaRate;
    }

}
