/*
 * Gson model for one tour in a list: supplier, tour and tour-type ids and names, main image,
 * review count and rating, adult price with and without discount, discount flags, type and name,
 * booking code, and a favourite marker. Every JSON-mapped field is a String, so ratings and prices
 * stay as text until a caller parses them. A separate boolean ischecked sits beside the JSON data
 * and is changed through setIschecked. PackageHotelXmlTourObject holds a list of these under the
 * "tourlist" key.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackageHotelXmlTourList {

    @SerializedName("SupplierName")
    @Expose
    private String supplierName;
    /**
     * Kept separate from FinalAdultAmount and FinalAdultAmountWithoutDiscount, and nothing in this
     * class links the three, so any consistency check between them falls to the caller.
     */
    @SerializedName("Discount")
    @Expose
    private String discount;
    @SerializedName("Favorite")
    @Expose
    private String favorite;
    @SerializedName("CityTourID")
    @Expose
    private String cityTourID;
    @SerializedName("TourName")
    @Expose
    private String tourName;
    @SerializedName("MainImage")
    @Expose
    private String mainImage;
    @SerializedName("CityTourTypeID")
    @Expose
    private String cityTourTypeID;
    @SerializedName("CityTourTypeName")
    @Expose
    private String cityTourTypeName;
    /**
     * Text like the other numeric fields: "12" must pass through Integer.parseInt before use, and
     * the field is null when the key is absent.
     */
    @SerializedName("ReviewCount")
    @Expose
    private String reviewCount;
    @SerializedName("Rating")
    @Expose
    private String rating;
    /**
     * Paired with FinalAdultAmountWithoutDiscount, a caller can derive a saving: "90" and "100"
     * parse to a difference of 10. The class itself never compares the two.
     */
    @SerializedName("FinalAdultAmount")
    @Expose
    private String finalAdultAmount;
    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("BookingCode")
    @Expose
    private String bookingCode;
    /**
     * These flags are strings, not booleans, so equals() treats "true" and "True" as different
     * values, and a missing key gives null rather than false.
     */
    @SerializedName("IsPercentage")
    @Expose
    private String isPercentage;
    @SerializedName("IsDiscount")
    @Expose
    private String isDiscount;
    @SerializedName("DiscountType")
    @Expose
    private String discountType;
    @SerializedName("DiscountName")
    @Expose
    private String discountName;
    @SerializedName("FinalAdultAmountWithoutDiscount")
    @Expose
    private String finalAdultAmountWithoutDiscount;
    boolean ischecked = false;

    /**
     * Named ischecked() rather than isIschecked(), so JavaBean introspection does not treat it as
     * the getter for an ischecked property.
     */
    public boolean ischecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public String getCityTourID() {
        return cityTourID;
    }

    public void setCityTourID(String cityTourID) {
        this.cityTourID = cityTourID;
    }

    public String getTourName() {
        return tourName;
    }

    public void setTourName(String tourName) {
        this.tourName = tourName;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public String getCityTourTypeID() {
        return cityTourTypeID;
    }

    public void setCityTourTypeID(String cityTourTypeID) {
        this.cityTourTypeID = cityTourTypeID;
    }

    public String getCityTourTypeName() {
        return cityTourTypeName;
    }

    public void setCityTourTypeName(String cityTourTypeName) {
        this.cityTourTypeName = cityTourTypeName;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getFinalAdultAmount() {
        return finalAdultAmount;
    }

    public void setFinalAdultAmount(String finalAdultAmount) {
        this.finalAdultAmount = finalAdultAmount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBookingCode() {
        return bookingCode;
    }

    public void setBookingCode(String bookingCode) {
        this.bookingCode = bookingCode;
    }

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public String getIsPercentage() {
        return isPercentage;
    }

    public void setIsPercentage(String isPercentage) {
        this.isPercentage = isPercentage;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(String isDiscount) {
        this.isDiscount = isDiscount;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getFinalAdultAmountWithoutDiscount() {
        return finalAdultAmountWithoutDiscount;
    }

    public void setFinalAdultAmountWithoutDiscount(String finalAdultAmountWithoutDiscount) {
        this.finalAdultAmountWithoutDiscount = finalAdultAmountWithoutDiscount;
    }

    /**
     * Returns the raw "Discount" text; nothing here ties it to DiscountType or IsPercentage.
     */
    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

}
