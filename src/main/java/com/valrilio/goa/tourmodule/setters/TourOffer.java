/*
 * Holds one discount offer. Gson fills the annotated fields from the BookingCode, DiscountName,
 * date range, Per, ChildPer, OfferDescription and DiscountType keys. The untagged offer_Code,
 * offer_Available and offer_Discount are package-private strings, changed through setters or
 * directly from within the package. All methods are plain accessors with no date or discount
 * logic.
 */
package com.valrilio.goa.tourmodule.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TourOffer {
    @Expose
    @SerializedName("BookingCode")
    private String bookingCode;
    @Expose
    @SerializedName("DiscountName")
    private String discountName;
    /**
     * Both ends of the date range are kept as text; nothing here parses them or checks that the
     * start comes before the end.
     */
    @Expose
    @SerializedName("DiscountFromDate")
    private String discountFromDate;
    @Expose
    @SerializedName("DiscountToDate")
    private String discountToDate;
    /**
     * Per and ChildPer are boxed Integers, null when their keys are absent or null, so unboxing
     * them needs a check.
     */
    @Expose
    @SerializedName("Per")
    private Integer per;
    @Expose
    @SerializedName("ChildPer")
    private Integer childPer;
    @Expose
    @SerializedName("OfferDescription")
    private String offerDescription;
    /**
     * Stored as a boxed Integer with no check of its value.
     */
    @Expose
    @SerializedName("DiscountType")
    private Integer discountType;

    public String getOffer_Code() {
        return offer_Code;
    }

    public void setOffer_Code(String offer_Code) {
        this.offer_Code = offer_Code;
    }

    /**
     * Package-private with no Gson annotation, so code in the same package can read or write it
     * without the accessors.
     */
    String offer_Code;

    public String getOffer_Available() {
        return offer_Available;
    }

    public void setOffer_Available(String offer_Available) {
        this.offer_Available = offer_Available;
    }

    public String getOffer_Discount() {
        return offer_Discount;
    }

    public void setOffer_Discount(String offer_Discount) {
        this.offer_Discount = offer_Discount;
    }

    String offer_Available ,offer_Discount ;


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

    public String getDiscountFromDate() {
        return discountFromDate;
    }

    public void setDiscountFromDate(String discountFromDate) {
        this.discountFromDate = discountFromDate;
    }

    public String getDiscountToDate() {
        return discountToDate;
    }

    public void setDiscountToDate(String discountToDate) {
        this.discountToDate = discountToDate;
    }

    public Integer getPer() {
        return per;
    }

    public void setPer(Integer per) {
        this.per = per;
    }

    public Integer getChildPer() {
        return childPer;
    }

    public void setChildPer(Integer childPer) {
        this.childPer = childPer;
    }

    public String getOfferDescription() {
        return offerDescription;
    }

    public void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    public Integer getDiscountType() {
        return discountType;
    }

    public void setDiscountType(Integer discountType) {
        this.discountType = discountType;
    }
}
