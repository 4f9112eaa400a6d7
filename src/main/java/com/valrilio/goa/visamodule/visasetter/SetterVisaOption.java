/*
 * Describes one selectable visa option as Gson decodes it. It holds identifiers, standard and
 * express processing times, an image reference, and pricing amounts: a buying rate, a rate, a
 * discount amount and a final rate for both standard and express processing, plus OTBvisaRate. The
 * class only stores these values and does no arithmetic. No relation between a rate, its discount
 * and its final value is enforced here, and whatever the JSON sends is kept.
 */
package com.valrilio.goa.visamodule.visasetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetterVisaOption {
    /**
     * Integer wrapper fields stay null when their key is missing, so unboxing one into an int
     * throws NullPointerException.
     */
    @SerializedName("srno")
    @Expose
    private Integer srno;
    @SerializedName("VisaId")
    @Expose
    private Integer visaId;
    @SerializedName("ProcessingTime")
    @Expose
    private String processingTime;
    @SerializedName("ExpressProcessingTime")
    @Expose
    private String expressProcessingTime;
    @SerializedName("VisaTypeImage")
    @Expose
    private String visaTypeImage;
    /**
     * Amounts are boxed Doubles that are null when absent. Binary floating point means sums of
     * amounts can carry rounding error; for example 0.1 + 0.2 gives 0.30000000000000004. Gson
     * reads the field through the key OTBvisaRate, not through the getter's name.
     */
    @SerializedName("OTBvisaRate")
    @Expose
    private Double oTBvisaRate;
    @SerializedName("VisaBuyingRate")
    @Expose
    private Double visaBuyingRate;
    @SerializedName("ExpressVisaBuyingRate")
    @Expose
    private Double expressVisaBuyingRate;
    @SerializedName("VisaRate")
    @Expose
    private Double visaRate;
    @SerializedName("VisaRateDiscountAmount")
    @Expose
    private Double visaRateDiscountAmount;
    /**
     * The final rate is taken as sent. Nothing here derives it from VisaRate minus
     * VisaRateDiscountAmount, so setting one does not update the other.
     */
    @SerializedName("FinalVisaRate")
    @Expose
    private Double finalVisaRate;
    @SerializedName("ExpressVisaRate")
    @Expose
    private Double expressVisaRate;
    /**
     * This rate is a String while every other rate here is a Double. Its key is lower-camel,
     * unlike ExpressVisaRate, and Gson matches keys case-sensitively, so the two fields are filled
     * independently.
     */
    @SerializedName("expressRate")
    @Expose
    private String expressRate;
    @SerializedName("ExpressRateDiscountAmount")
    @Expose
    private Double expressRateDiscountAmount;
    /**
     * Like the standard figures, the final express rate is not computed from ExpressVisaRate and
     * ExpressRateDiscountAmount; each is stored as given.
     */
    @SerializedName("FinalExpressVisaRate")
    @Expose
    private Double finalExpressVisaRate;
    /**
     * Visa declares fields under the same VisaOptionId and VisaOptionName keys with the same
     * Integer and String types, so these two values can be copied across without conversion.
     */
    @SerializedName("VisaOptionId")
    @Expose
    private Integer visaOptionId;
    @SerializedName("VisaOptionName")
    @Expose
    private String visaOptionName;

    public Integer getSrno() {
        return srno;
    }

    public void setSrno(Integer srno) {
        this.srno = srno;
    }

    public Integer getVisaId() {
        return visaId;
    }

    public void setVisaId(Integer visaId) {
        this.visaId = visaId;
    }

    public String getProcessingTime() {
        return processingTime;
    }

    public void setProcessingTime(String processingTime) {
        this.processingTime = processingTime;
    }

    public String getExpressProcessingTime() {
        return expressProcessingTime;
    }

    public void setExpressProcessingTime(String expressProcessingTime) {
        this.expressProcessingTime = expressProcessingTime;
    }

    public String getVisaTypeImage() {
        return visaTypeImage;
    }

    public void setVisaTypeImage(String visaTypeImage) {
        this.visaTypeImage = visaTypeImage;
    }

    public Double getOTBvisaRate() {
        return oTBvisaRate;
    }

    public void setOTBvisaRate(Double oTBvisaRate) {
        this.oTBvisaRate = oTBvisaRate;
    }

    public Double getVisaBuyingRate() {
        return visaBuyingRate;
    }

    public void setVisaBuyingRate(Double visaBuyingRate) {
        this.visaBuyingRate = visaBuyingRate;
    }

    public Double getExpressVisaBuyingRate() {
        return expressVisaBuyingRate;
    }

    public void setExpressVisaBuyingRate(Double expressVisaBuyingRate) {
        this.expressVisaBuyingRate = expressVisaBuyingRate;
    }

    public Double getVisaRate() {
        return visaRate;
    }

    public void setVisaRate(Double visaRate) {
        this.visaRate = visaRate;
    }

    public Double getVisaRateDiscountAmount() {
        return visaRateDiscountAmount;
    }

    public void setVisaRateDiscountAmount(Double visaRateDiscountAmount) {
        this.visaRateDiscountAmount = visaRateDiscountAmount;
    }

    public Double getFinalVisaRate() {
        return finalVisaRate;
    }

    public void setFinalVisaRate(Double finalVisaRate) {
        this.finalVisaRate = finalVisaRate;
    }

    public Double getExpressVisaRate() {
        return expressVisaRate;
    }

    public void setExpressVisaRate(Double expressVisaRate) {
        this.expressVisaRate = expressVisaRate;
    }

    public Double getExpressRateDiscountAmount() {
        return expressRateDiscountAmount;
    }

    public void setExpressRateDiscountAmount(Double expressRateDiscountAmount) {
        this.expressRateDiscountAmount = expressRateDiscountAmount;
    }

    public Double getFinalExpressVisaRate() {
        return finalExpressVisaRate;
    }

    public void setFinalExpressVisaRate(Double finalExpressVisaRate) {
        this.finalExpressVisaRate = finalExpressVisaRate;
    }

    public Integer getVisaOptionId() {
        return visaOptionId;
    }

    public void setVisaOptionId(Integer visaOptionId) {
        this.visaOptionId = visaOptionId;
    }

    public String getVisaOptionName() {
        return visaOptionName;
    }

    public void setVisaOptionName(String visaOptionName) {
        this.visaOptionName = visaOptionName;
    }

    public String getExpressRate() {
        return expressRate;
    }

    public void setExpressRate(String expressRate) {
        this.expressRate = expressRate;
    }

}
