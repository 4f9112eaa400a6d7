/*
 * Holds a tour's booking, pricing and discount data for Gson. The @Expose and @SerializedName
 * fields are filled from the JSON keys named in the annotations: ids, names, duration, image,
 * rating, amounts, several discount figures and a list of LstTransfer entries. Most values, flags
 * and discount amounts included, stay raw strings, while the two adult amounts are boxed Doubles
 * that can be null. The untagged private amount, supplier name, favorite and combo fields are
 * changed only through their setters when Gson skips unexposed fields. Every method is a plain
 * getter, setter or the empty constructor; nothing computes a price or applies a discount.
 */
package com.valrilio.goa.tourmodule.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TourList {
    /**
     * BookingCode through Discount carry booking and coupon data; CouponCount and Discount are
     * strings, so any count or amount must be parsed by the caller.
     */
    @Expose
    @SerializedName("BookingCode")
    private String bookingCode;
    @Expose
    @SerializedName("DiscountName")
    private String discountName;
    @Expose
    @SerializedName("DiscountType")
    private String discountType;
    /**
     * Has no initializer, unlike Tour's lists, so it is null when the JSON omits lstTransfers;
     * callers iterating it must check for null.
     */
    @Expose
    @SerializedName("lstTransfers")
    private List<LstTransfer> lstTransfers;
    /**
     * Kept as a raw string; no set of allowed values is checked here.
     */
    @Expose
    @SerializedName("Type")
    private String type;
    @Expose
    @SerializedName("CouponCount")
    private String CouponCount;
    @Expose
    @SerializedName("Discount")
    private String Discount;


    @Expose
    @SerializedName("CityTourID")
    private String cityTourID;
    @Expose
    @SerializedName("CityTourTypeID")
    private String cityTourTypeId;
    @Expose
    @SerializedName("CityTourTypeName")
    private String cityTourTypeName;
    @Expose
    @SerializedName("Duration")
    private String duration;
    /**
     * Boxed Double that stays null when the key is missing or null, so unboxing it without a check
     * throws a NullPointerException.
     */
    @Expose
    @SerializedName("FinalAdultAmount")
    private Double finalAdultAmount;
    /**
     * Held apart from finalAdultAmount; nothing here derives either one from the other or from
     * finalDiscountAmount.
     */
    @Expose
    @SerializedName("FinalAdultAmountWithoutDiscount")
    private Double FinalAdultAmountWithoutDiscount;
    /**
     * Unlike the adult amount this is a String, so child and adult prices need different handling
     * before any arithmetic.
     */
    @Expose
    @SerializedName("FinalChildAmount")
    private String finalChildAmount;
    @Expose
    @SerializedName("MainImage")
    private String mainImage;
    @Expose
    @SerializedName("Rating")
    private String rating;
    @Expose
    @SerializedName("ReviewCount")
    private String reviewCount;
    @Expose
    @SerializedName("TourName")
    private String tourName;
    /**
     * The discount amount is text; parsing it and deciding how it applies are left to callers.
     */
    @Expose
    @SerializedName("FinalDiscountAmount")
    private String finalDiscountAmount;
    /**
     * The four discount figures below split option against transfer and weekday against weekend;
     * this class only stores them and picks none by date.
     */
    @Expose
    @SerializedName("OptionDiscountWeek")
    private String optionDiscountWeek;
    @Expose
    @SerializedName("OptionDiscountWeekend")
    private String optionDiscountWeekend;
    @Expose
    @SerializedName("TransferDiscountWeek")
    private String transferDiscountWeek;
    @Expose
    @SerializedName("TransferDiscountWeekend")
    private String transferDiscountWeekend;
    /**
     * IsPercentage and IsDiscount are flags held as strings, not booleans, so a check must compare
     * text rather than test a boolean.
     */
    @Expose
    @SerializedName("IsPercentage")
    private String isPercentage;
    @Expose
    @SerializedName("IsDiscount")
    private String isDiscount;
    /**
     * OptionDiscount and TransferDiscount sit beside the week and weekend variants; this class
     * keeps all of them independent and never combines them.
     */
    @Expose
    @SerializedName("OptionDiscount")
    private String optionDiscount;
    @Expose
    @SerializedName("TransferDiscount")
    private String transferDiscount;
    /**
     * Untagged and null until setPrivateAmount runs.
     */
    private String PrivateAmount;

    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String supplierName) {
        SupplierName = supplierName;
    }

    /**
     * Supplier name and favorite are untagged strings, null until their setters run.
     */
    private String SupplierName;

    public String getFavorite() {
        return Favorite;
    }

    public void setFavorite(String favorite) {
        Favorite = favorite;
    }

    private String Favorite;
    /**
     * Boxed Boolean, null until setCombo runs; isCombo returns that Boolean as it is, so an if
     * test on it needs a null check first.
     */
    private Boolean isCombo ;
    public Boolean isCombo() {
        return isCombo;
    }
    public void setCombo(Boolean combo) {
        isCombo = combo;
    }

    /**
     * No args constructor for use in serialization
     */
    public TourList() {
    }


    /**
     * Returns the coupon count as sent, still a string.
     */
    public String getCouponCount() {
        return CouponCount;
    }

    public void setCouponCount(String couponCount) {
        this.CouponCount = couponCount;
    }

    public Double getFinalAdultAmountWithoutDiscount() {
        return FinalAdultAmountWithoutDiscount;
    }

    public void setFinalAdultAmountWithoutDiscount(Double finalAdultAmountWithoutDiscount) {
        this.FinalAdultAmountWithoutDiscount = finalAdultAmountWithoutDiscount;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        this.Discount = discount;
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

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    /**
     * Returns the stored list itself, possibly null; changes made to it are shared with this
     * object.
     */
    public List<LstTransfer> getLstTransfers() {
        return lstTransfers;
    }

    public void setLstTransfers(List<LstTransfer> lstTransfers) {
        this.lstTransfers = lstTransfers;
    }
    public String getPrivateAmount() {
        return PrivateAmount;
    }

    public void setPrivateAmount(String privateAmount) {
        this.PrivateAmount = privateAmount;
    }

    /**
     * @return The cityTourTypeId
     */
    public String getCityTourTypeId() {
        return cityTourTypeId;
    }

    /**
     * @param cityTourTypeId The CityTourTypeID
     */
    public void setCityTourTypeId(String cityTourTypeId) {
        this.cityTourTypeId = cityTourTypeId;
    }

    /**
     * @return The cityTourTypeName
     */
    public String getCityTourTypeName() {
        return cityTourTypeName;
    }

    /**
     * @param cityTourTypeName The CityTourTypeName
     */
    public void setCityTourTypeName(String cityTourTypeName) {
        this.cityTourTypeName = cityTourTypeName;
    }



    /**
     * @return The cityTourID
     */
    public String getCityTourID() {
        return cityTourID;
    }

    /**
     * @param cityTourID The CityTourID
     */
    public void setCityTourID(String cityTourID) {
        this.cityTourID = cityTourID;
    }

    /**
     * @return The tourName
     */
    public String getTourName() {
        return tourName;
    }

    /**
     * @param tourName The TourName
     */
    public void setTourName(String tourName) {
        this.tourName = tourName;
    }

    /**
     * @return The duration
     */
    public String getDuration() {
        return duration;
    }

    /**
     * @param duration The Duration
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * @return The finalAdultAmount
     */
    public Double getFinalAdultAmount() {
        return finalAdultAmount;
    }

    /**
     * @param finalAdultAmount The FinalAdultAmount
     */
    public void setFinalAdultAmount(Double finalAdultAmount) {
        this.finalAdultAmount = finalAdultAmount;
    }


    /**
     * @return The finalChildAmount
     */
    public String getFinalChildAmount() {
        return finalChildAmount;
    }

    /**
     * @param finalChildAmount The FinalChildAmount
     */
    public void setFinalChildAmount(String finalChildAmount) {
        this.finalChildAmount = finalChildAmount;
    }

    /**
     * @return The mainImage
     */
    public String getMainImage() {
        return mainImage;
    }

    /**
     * @param mainImage The MainImage
     */
    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    /**
     * @return The rating
     */
    public String getRating() {
        // Rating is a string here, as in Tour, so callers must parse it before comparing or
        // averaging.
        return rating;
    }

    /**
     * @param rating The Rating
     */
    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * @return The reviewCount
     */
    public String getReviewCount() {
        return reviewCount;
    }

    /**
     * @param reviewCount The ReviewCount
     */
    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    /**
     * @return The finalDiscountAmount
     */
    public String getFinalDiscountAmount() {
        return finalDiscountAmount;
    }

    /**
     * @param finalDiscountAmount The FinalDiscountAmount
     */
    public void setFinalDiscountAmount(String finalDiscountAmount) {
        this.finalDiscountAmount = finalDiscountAmount;
    }

    /**
     * @return The optionDiscountWeek
     */
    public String getOptionDiscountWeek() {
        return optionDiscountWeek;
    }

    /**
     * @param optionDiscountWeek The OptionDiscountWeek
     */
    public void setOptionDiscountWeek(String optionDiscountWeek) {
        this.optionDiscountWeek = optionDiscountWeek;
    }

    /**
     * @return The optionDiscountWeekend
     */
    public String getOptionDiscountWeekend() {
        return optionDiscountWeekend;
    }

    /**
     * @param optionDiscountWeekend The OptionDiscountWeekend
     */
    public void setOptionDiscountWeekend(String optionDiscountWeekend) {
        this.optionDiscountWeekend = optionDiscountWeekend;
    }

    /**
     * @return The transferDiscountWeek
     */
    public String getTransferDiscountWeek() {
        return transferDiscountWeek;
    }

    /**
     * @param transferDiscountWeek The TransferDiscountWeek
     */
    public void setTransferDiscountWeek(String transferDiscountWeek) {
        this.transferDiscountWeek = transferDiscountWeek;
    }

    /**
     * @return The transferDiscountWeekend
     */
    public String getTransferDiscountWeekend() {
        return transferDiscountWeekend;
    }

    /**
     * @param transferDiscountWeekend The TransferDiscountWeekend
     */
    public void setTransferDiscountWeekend(String transferDiscountWeekend) {
        this.transferDiscountWeekend = transferDiscountWeekend;
    }


    /**
     * Returns the raw flag text; no value is mapped to true or false here.
     */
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

    public String getOptionDiscount() {
        return optionDiscount;
    }

    public void setOptionDiscount(String optionDiscount) {
        this.optionDiscount = optionDiscount;
    }

    public String getTransferDiscount() {
        return transferDiscount;
    }

    /**
     * Stores the transfer discount text without validation; null is accepted.
     */
    public void setTransferDiscount(String transferDiscount) {
        this.transferDiscount = transferDiscount;
    }
}
