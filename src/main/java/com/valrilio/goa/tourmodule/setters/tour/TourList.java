/*
 * A mutable card that ActivityNewCategory fills through the setters after parsing the server's
 * strings, then passes to the category rows and their adapters. Numbers are stored in two ways:
 * ids and the two final amounts are boxed and return null until set, while rating, review count
 * and the three discount values are primitives that read 0 until set. isSelected, OptionDiscount,
 * TransferDiscount, ImagePath and lstTransfers are not set by ActivityNewCategory, so they stay
 * false or null until another caller sets them.
 */
package com.valrilio.goa.tourmodule.setters.tour;

import com.valrilio.goa.tourmodule.setters.LstTransfer;

import java.util.List;

/**
 * One tour or combo card as the lists show it. Built by hand from the server's
 * setters.TourList (all Strings) with numbers already parsed; never read from JSON.
 */
public class TourList {

    /**
     * Boxed, but its setter takes an int, so once it has been set it can never be null; before
     * setCityTourID is called, the getter returns null.
     */
    private Integer CityTourID;
    /**
     * Compared with Integer.equals when cards are grouped into rows, so two cards share a row only
     * when their ids have the same value.
     */
    private Integer CityTourTypeId;
    private String CityTourTypeName;
    private String TourName;
    private String TourDescription;
    private String Duration;
    private String MainImage;
    private String ImagePath;
    /**
     * The raw type text from the reply; ActivityNewCategory treats a card as a combo when this
     * equals "combo" ignoring case.
     */
    private String Type;
    private String BookingCode;
    private String DiscountName;
    private String DiscountType;
    private String CouponCount;
    /**
     * The price shown on the card and the sort key that puts each row cheapest first; the amount
     * without discount is kept beside it.
     */
    private Double FinalAdultAmount;
    private Double FinalAdultAmountWithoutDiscount;
    /**
     * Stays 0.0 when the server sends an empty rating.
     */
    private double Rating;
    private int ReviewCount;
    /**
     * These three come from server text parsed with Double.parseDouble, so "1" becomes 1.0;
     * nothing in this class gives them any further meaning.
     */
    private double IsPercentage;
    private double IsDiscount;
    private double Discount;
    private Double OptionDiscount;
    private Double TransferDiscount;
    private boolean isSelected;
    private List<LstTransfer> lstTransfers;

    public Integer getCityTourID() {
        return CityTourID;
    }

    /**
     * Takes an int, which is autoboxed into the Integer field.
     */
    public void setCityTourID(int cityTourID) {
        CityTourID = cityTourID;
    }

    public Integer getCityTourTypeId() {
        return CityTourTypeId;
    }

    public void setCityTourTypeId(Integer cityTourTypeId) {
        CityTourTypeId = cityTourTypeId;
    }

    public String getCityTourTypeName() {
        return CityTourTypeName;
    }

    public void setCityTourTypeName(String cityTourTypeName) {
        CityTourTypeName = cityTourTypeName;
    }

    public String getTourName() {
        return TourName;
    }

    public void setTourName(String tourName) {
        TourName = tourName;
    }

    public String getTourDescription() {
        return TourDescription;
    }

    public void setTourDescription(String tourDescription) {
        TourDescription = tourDescription;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getMainImage() {
        return MainImage;
    }

    public void setMainImage(String mainImage) {
        MainImage = mainImage;
    }

    /**
     * The card image: the main image unless another path was given.
     */
    public String getImagePath() {
        // Cards built by ActivityNewCategory never have ImagePath set, so for them this returns
        // MainImage, which already has the CDN prefix and %20 in place of spaces.
        return ImagePath != null ? ImagePath : MainImage;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getBookingCode() {
        return BookingCode;
    }

    public void setBookingCode(String bookingCode) {
        BookingCode = bookingCode;
    }

    public String getDiscountName() {
        return DiscountName;
    }

    public void setDiscountName(String discountName) {
        DiscountName = discountName;
    }

    public String getDiscountType() {
        return DiscountType;
    }

    public void setDiscountType(String discountType) {
        DiscountType = discountType;
    }

    public String getCouponCount() {
        return CouponCount;
    }

    public void setCouponCount(String couponCount) {
        CouponCount = couponCount;
    }

    public Double getFinalAdultAmount() {
        return FinalAdultAmount;
    }

    public void setFinalAdultAmount(Double finalAdultAmount) {
        FinalAdultAmount = finalAdultAmount;
    }

    public Double getFinalAdultAmountWithoutDiscount() {
        return FinalAdultAmountWithoutDiscount;
    }

    public void setFinalAdultAmountWithoutDiscount(Double finalAdultAmountWithoutDiscount) {
        FinalAdultAmountWithoutDiscount = finalAdultAmountWithoutDiscount;
    }

    public double getRating() {
        return Rating;
    }

    public void setRating(double rating) {
        Rating = rating;
    }

    public int getReviewCount() {
        return ReviewCount;
    }

    public void setReviewCount(int reviewCount) {
        ReviewCount = reviewCount;
    }

    public double getIsPercentage() {
        return IsPercentage;
    }

    public void setIsPercentage(double isPercentage) {
        IsPercentage = isPercentage;
    }

    public double getIsDiscount() {
        return IsDiscount;
    }

    public void setIsDiscount(double isDiscount) {
        IsDiscount = isDiscount;
    }

    public double getDiscount() {
        return Discount;
    }

    public void setDiscount(double discount) {
        Discount = discount;
    }

    public Double getOptionDiscount() {
        return OptionDiscount;
    }

    public void setOptionDiscount(Double optionDiscount) {
        OptionDiscount = optionDiscount;
    }

    public Double getTransferDiscount() {
        return TransferDiscount;
    }

    public void setTransferDiscount(Double transferDiscount) {
        TransferDiscount = transferDiscount;
    }

    /**
     * Starts false on every new card and changes only through setSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns the stored list itself, which is null until setLstTransfers is called; changes made
     * through the returned list affect this card.
     */
    public List<LstTransfer> getLstTransfers() {
        return lstTransfers;
    }

    /**
     * Stores the given list without copying it, so later changes the caller makes to that list
     * show up on this card.
     */
    public void setLstTransfers(List<LstTransfer> lstTransfers) {
        this.lstTransfers = lstTransfers;
    }
}
