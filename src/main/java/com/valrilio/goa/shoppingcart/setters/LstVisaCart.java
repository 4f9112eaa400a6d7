/*
 * Holds one visa line of a shopping cart as a Gson-mapped bean. Each annotated field is read from
 * or written to the JSON key named in its @SerializedName, and the getters and setters only copy
 * values in and out, with no checks or conversion. The coupon flag and processingType carry no
 * Gson annotations, so how they are handled depends on how the Gson instance is configured.
 */
package com.valrilio.goa.shoppingcart.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LstVisaCart {
    /**
     * Boxed Integer and Double fields stay null when the JSON omits their key, so callers that
     * unbox them into int or double must check for null first or get a NullPointerException.
     */
    @SerializedName("ServiceId")
    @Expose
    private Integer serviceId;
    @SerializedName("Nationality")
    @Expose
    private String nationality;
    @SerializedName("Living")
    @Expose
    private String living;
    @SerializedName("NoOfVisa")
    @Expose
    private Integer noOfVisa;
    @SerializedName("Duration")
    @Expose
    private String duration;
    @SerializedName("UserCartId")
    @Expose
    private Integer userCartId;

    /**
     * Unlike the other fields, this flag is a primitive boolean, so it reads false until set and
     * is never null.
     */
    public boolean isCoupenCodeApply() {
        return isCoupenCodeApply;
    }

    public void setCoupenCodeApply(boolean coupenCodeApply) {
        isCoupenCodeApply = coupenCodeApply;
    }

    @SerializedName("ServiceName")
    @Expose
    private String serviceName;

    public Integer getUserCartId() {
        return userCartId;
    }

    public void setUserCartId(Integer userCartId) {
        this.userCartId = userCartId;
    }

    /**
     * ServiceTotal is a Double while Discount is an Integer, so any arithmetic that combines them
     * widens the discount to double. Both are null when their key is missing.
     */
    @SerializedName("ServiceTotal")
    @Expose
    private Double serviceTotal;
    @SerializedName("Discount")
    @Expose
    private Integer discount;
    @SerializedName("DeviceId")
    @Expose
    private String deviceId;
    @SerializedName("GuestUserId")
    @Expose
    private Integer guestUserId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getGuestUserId() {
        return guestUserId;
    }

    public void setGuestUserId(Integer guestUserId) {
        this.guestUserId = guestUserId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public Integer getNoOfVisa() {
        return noOfVisa;
    }

    public void setNoOfVisa(Integer noOfVisa) {
        this.noOfVisa = noOfVisa;
    }

    public Integer getServiceId() {
        return serviceId;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public Double getServiceTotal() {
        return serviceTotal;
    }

    public void setServiceTotal(Double serviceTotal) {
        this.serviceTotal = serviceTotal;
    }

    public Integer getDiscount() {
        return discount;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    /**
     * The date and the option values here are plain Strings passed through unparsed, so their
     * format is whatever the JSON supplied, and nothing here checks it.
     */
    @SerializedName("VisaDate")
    @Expose
    private String visaDate;
    @SerializedName("VisaOptionId")
    @Expose
    private Integer visaOptionId;
    @SerializedName("VisaOptionName")
    @Expose
    private String visaOptionName;
    @SerializedName("ExpressVisa")
    @Expose
    private String expressVisa;
    @SerializedName("CountryId")
    @Expose
    private Integer countryId;
    @SerializedName("VisaReqFor")
    @Expose
    private String visaReqFor;
    /**
     * This field is package-private and has no annotations. A Gson built with
     * excludeFieldsWithoutExposeAnnotation skips it in both directions; otherwise Gson uses the
     * field name itself as the JSON key.
     */
    boolean isCoupenCodeApply;
    private String processingType;

    public String getVisaDate() {
        return visaDate;
    }

    public void setVisaDate(String visaDate) {
        this.visaDate = visaDate;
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

    public String getExpressVisa() {
        return expressVisa;
    }

    public void setExpressVisa(String expressVisa) {
        this.expressVisa = expressVisa;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public String getVisaReqFor() {
        return visaReqFor;
    }

    public void setVisaReqFor(String visaReqFor) {
        this.visaReqFor = visaReqFor;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getLiving() {
        return living;
    }

    public void setLiving(String living) {
        this.living = living;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getProcessingType() {
        return processingType;
    }

    public void setProcessingType(String processingType) {
        this.processingType = processingType;
    }

}
