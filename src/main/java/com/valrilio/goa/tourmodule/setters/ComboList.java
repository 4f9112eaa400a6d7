/*
 * Gson-mapped summary of one combo: its ID, name, description, image, counts, discount, prices,
 * review count and rating. Every field, including the amounts and counts, is held as a string, so
 * callers must parse before doing any arithmetic or comparison. @Expose marks each field for a
 * Gson instance that keeps only exposed fields, and @SerializedName fixes the exact JSON key for
 * each one. The class holds data only: getters and setters pass values through unchanged.
 */
package com.valrilio.goa.tourmodule.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComboList {

    @SerializedName("ComboId")
    @Expose
    private String comboId;
    @SerializedName("ComboName")
    @Expose
    private String comboName;
    @SerializedName("ComboDescription")
    @Expose
    private String comboDescription;
    @SerializedName("ImagePath")
    @Expose
    private String imagePath;
    /**
     * Count and TourCount come from two separate JSON keys, and nothing here relates one to the
     * other.
     */
    @SerializedName("Count")
    @Expose
    private String count;
    @SerializedName("TourCount")
    @Expose
    private String tourCount;
    /**
     * The discount amount is read together with discountType. Both stay as unparsed strings.
     */
    @SerializedName("Discount")
    @Expose
    private String discount;
    @SerializedName("DiscountType")
    @Expose
    private String discountType;
    /**
     * The adult price after discount, with the undiscounted price in
     * finalAdultAmountWithoutDiscount further down. Nothing here checks that the two are
     * consistent.
     */
    @SerializedName("FinalAdultAmount")
    @Expose
    private String finalAdultAmount;
    @SerializedName("ReviewCount")
    @Expose
    private String reviewCount;
    /**
     * Rating and reviewCount are strings, so an absent key leaves them null rather than zero.
     */
    @SerializedName("Rating")
    @Expose
    private String rating;

    /**
     * @return The comboName
     */
    public String getComboName() {
        return comboName;
    }

    /**
     * @param comboName The ComboName
     */
    public void setComboName(String comboName) {
        this.comboName = comboName;
    }

    /**
     * @return The comboDescription
     */
    public String getComboDescription() {
        return comboDescription;
    }

    /**
     * @param comboDescription The ComboDescription
     */
    public void setComboDescription(String comboDescription) {
        this.comboDescription = comboDescription;
    }

    /**
     * @return The comboId
     */
    public String getComboId() {
        return comboId;
    }

    /**
     * @param comboId The ComboId
     */
    public void setComboId(String comboId) {
        this.comboId = comboId;
    }

    /**
     * @return The count
     */
    public String getCount() {
        return count;
    }

    /**
     * @param count The Count
     */
    public void setCount(String count) {
        this.count = count;
    }

    /**
     * @return The tourCount
     */
    public String getTourCount() {
        return tourCount;
    }

    /**
     * @param tourCount The TourCount
     */
    public void setTourCount(String tourCount) {
        this.tourCount = tourCount;
    }

    /**
     * @return The finalAdultAmount
     */
    public String getFinalAdultAmount() {
        return finalAdultAmount;
    }

    /**
     * @param finalAdultAmount The FinalAdultAmount
     */
    public void setFinalAdultAmount(String finalAdultAmount) {
        this.finalAdultAmount = finalAdultAmount;
    }


    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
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

    /**
     * This field is declared after the methods but is still mapped, because Gson matches by
     * annotation and not by where the field is declared.
     */
    @SerializedName("FinalAdultAmountWithoutDiscount")
    @Expose
   private String finalAdultAmountWithoutDiscount;

    public String getFinalAdultAmountWithoutDiscount() {
        return finalAdultAmountWithoutDiscount;
    }

    public void setFinalAdultAmountWithoutDiscount(String finalAdultAmountWithoutDiscount) {
        this.finalAdultAmountWithoutDiscount = finalAdultAmountWithoutDiscount;
    }

    /**
     * The value is returned as received; no check limits it to any set of values.
     */
    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }
}
