/*
 * Carries one cancellation rule read by Gson from the keys in @SerializedName: a charge, the date
 * window it applies to, and the service, package and tour it belongs to. Accessors store and
 * return values unchanged. Dates stay as strings and are neither parsed nor checked, so nothing
 * here ensures that FromDate precedes ToDate.
 */
package com.valrilio.goa.holiday.modelvoucher;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancellationPolicy {
    /**
     * The three IDs are Integer, so a missing or null key leaves them null and unboxing into int
     * throws NullPointerException. A fractional JSON value such as 3.5 makes Gson fail the whole
     * parse.
     */
    @Expose
    @SerializedName("CancellationId")
    private Integer cancellationId;
    @Expose
    @SerializedName("ServiceDetailId")
    private Integer serviceDetailId;
    @Expose
    @SerializedName("ServiceTypeId")
    private Integer serviceTypeId;
    @Expose
    @SerializedName("ServiceType")
    private String serviceType;
    /**
     * Charges is a primitive double, so a missing or null key leaves it at 0.0, which cannot be
     * told apart from a real zero charge. CancellationPolicyV2 uses Double and keeps null instead.
     */
    @Expose
    @SerializedName("Charges")
    private double charges;
    @Expose
    @SerializedName("ToDate")
    private String toDate;
    @Expose
    @SerializedName("FromDate")
    private String fromDate;
    @Expose
    @SerializedName("PackageName")
    private String packageName;
    @Expose
    @SerializedName("TourFromDate")
    private String tourFromDate;
    @Expose
    @SerializedName("TourToDate")
    private String tourToDate;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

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

    public double getCharges() {
        return charges;
    }

    public void setCharges(double charges) {
        this.charges = charges;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public Integer getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(Integer serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public Integer getServiceDetailId() {
        return serviceDetailId;
    }

    public void setServiceDetailId(Integer serviceDetailId) {
        this.serviceDetailId = serviceDetailId;
    }

    public Integer getCancellationId() {
        return cancellationId;
    }

    public void setCancellationId(Integer cancellationId) {
        this.cancellationId = cancellationId;
    }

    public String getTourFromDate() {
        return tourFromDate;
    }

    public void setTourFromDate(String tourFromDate) {
        this.tourFromDate = tourFromDate;
    }

    public String getTourToDate() {
        return tourToDate;
    }

    public void setTourToDate(String tourToDate) {
        this.tourToDate = tourToDate;
    }
}
