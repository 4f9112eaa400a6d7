/*
 * Represents one cancellation-charge entry for a tour service, which Gson maps from the exact keys
 * in its annotations. Its seven fields share their keys and types with the first seven fields of
 * the hotel policy class. Every field is boxed and stays null when its key is absent.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LstPackageTourCancelpolicy {

    /**
     * FromDate and ToDate are kept as unparsed strings, so neither their format nor their order is
     * checked here.
     */
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    /**
     * BaseCharges and Charges are independent Doubles; this class derives neither from the other.
     */
    @SerializedName("BaseCharges")
    @Expose
    private Double baseCharges;
    @SerializedName("Charges")
    @Expose
    private Double charges;
    /**
     * ServiceTypeId is text while ServiceDetailId is an Integer, so comparisons need matching
     * types.
     */
    @SerializedName("ServiceTypeId")
    @Expose
    private String serviceTypeId;
    @SerializedName("ServiceDetailId")
    @Expose
    private Integer serviceDetailId;
    @SerializedName("ServiceTypeName")
    @Expose
    private String serviceTypeName;

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public Double getBaseCharges() {
        return baseCharges;
    }

    public void setBaseCharges(Double baseCharges) {
        this.baseCharges = baseCharges;
    }

    public Double getCharges() {
        return charges;
    }

    public void setCharges(Double charges) {
        this.charges = charges;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public Integer getServiceDetailId() {
        return serviceDetailId;
    }

    public void setServiceDetailId(Integer serviceDetailId) {
        this.serviceDetailId = serviceDetailId;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

}
