/*
 * Describes one combo cart entry as Gson maps it to and from JSON, with a nested "tourdata" list
 * of Tourdatum entries. Every value, including the totals, discount and counts, is kept as a
 * String, and the getter and setter pairs only read or replace fields. The list starts empty, so
 * code that calls getTourdata on a freshly built or key-less instance gets an empty list rather
 * than null.
 */
package com.valrilio.goa.shoppingcart.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.tourmodule.setters.Tourdatum;

import java.util.ArrayList;
import java.util.List;

public class LstTourComboCart {

    @SerializedName("UserCartId")
    @Expose
    private String userCartId;
    @SerializedName("DeviceId")
    @Expose
    private String deviceId;
    @SerializedName("GuestUserId")
    @Expose
    private String guestUserId;
    @SerializedName("TourName")
    @Expose
    private String tourName;
    @SerializedName("NoOfAdults")
    @Expose
    private String noOfAdults;
    @SerializedName("NoOfChilds")
    @Expose
    private String noOfChilds;
    @SerializedName("TourId")
    @Expose
    private String tourId;
    @SerializedName("ComboId")
    @Expose
    private String comboId;
    /**
     * Totals and discount stay as text here, unlike the Double discount in the cart line class. A
     * JSON number such as 99.5 is stored as "99.5", and callers must parse it before doing
     * arithmetic.
     */
    @SerializedName("TotalAED")
    @Expose
    private String totalAED;
    @SerializedName("Discount")
    @Expose
    private String discount;
    @SerializedName("CityId")
    @Expose
    private String cityId;
    @SerializedName("TourOptionId")
    @Expose
    private String tourOptionId;
    /**
     * The key is the lowercase "tourdata". A payload that spells it differently, for example
     * "TourData", leaves this list at its empty default, while an explicit JSON null sets the
     * field to null.
     */
    @SerializedName("tourdata")
    @Expose
    private List<Tourdatum> tourdata = new ArrayList<>();

    public String getUserCartId() {
        return userCartId;
    }

    public void setUserCartId(String userCartId) {
        this.userCartId = userCartId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getGuestUserId() {
        return guestUserId;
    }

    public void setGuestUserId(String guestUserId) {
        this.guestUserId = guestUserId;
    }

    public String getTourName() {
        return tourName;
    }

    public void setTourName(String tourName) {
        this.tourName = tourName;
    }

    public String getNoOfAdults() {
        return noOfAdults;
    }

    public void setNoOfAdults(String noOfAdults) {
        this.noOfAdults = noOfAdults;
    }

    public String getNoOfChilds() {
        return noOfChilds;
    }

    public void setNoOfChilds(String noOfChilds) {
        this.noOfChilds = noOfChilds;
    }

    public String getTourId() {
        return tourId;
    }

    public void setTourId(String tourId) {
        this.tourId = tourId;
    }

    public String getComboId() {
        return comboId;
    }

    public void setComboId(String comboId) {
        this.comboId = comboId;
    }

    public String getTotalAED() {
        return totalAED;
    }

    public void setTotalAED(String totalAED) {
        this.totalAED = totalAED;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getTourOptionId() {
        return tourOptionId;
    }

    public void setTourOptionId(String tourOptionId) {
        this.tourOptionId = tourOptionId;
    }

    public List<Tourdatum> getTourdata() {
        return tourdata;
    }

    /**
     * Stores the given reference without copying it, so passing null replaces the empty default
     * and getTourdata then returns null.
     */
    public void setTourdata(List<Tourdatum> tourdata) {
        this.tourdata = tourdata;
    }

}
