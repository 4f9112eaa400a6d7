/*
 * Holds one package summary: its id and name, single-text tour and hotel lists, an image path and
 * caption, the night count, review count, rating and total price. Each value sits behind a plain
 * getter and setter with no checks.
 */
package com.valrilio.goa.holiday.model;

public class HolidayListObject {

    private int PackageId;
    private String PackageName;
    /**
     * The tours and hotels are single Strings, not collections, so any separator inside them comes
     * from whoever fills them.
     */
    private String TourList;
    private String HotelList;
    private String ImagePath;
    private String ImageCaptionName;
    private int NoOfNights;
    private int ReviewCount;
    /**
     * Rating is a boxed Double with no initialiser, so it reads as null until set, unlike
     * TotalPrice.
     */
    private Double Rating;
    /**
     * TotalPrice starts at 0.0, so an object whose setter was never called reports zero rather
     * than null. A caller can still set null explicitly.
     */
    private Double TotalPrice=0.0;

    public Double getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        TotalPrice = totalPrice;
    }

    public int getPackageId() {
        return PackageId;
    }

    public void setPackageId(int packageId) {
        PackageId = packageId;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getImageCaptionName() {
        return ImageCaptionName;
    }

    public void setImageCaptionName(String imageCaptionName) {
        ImageCaptionName = imageCaptionName;
    }

    public int getNoOfNights() {
        return NoOfNights;
    }

    public void setNoOfNights(int noOfNights) {
        NoOfNights = noOfNights;
    }

    public int getReviewCount() {
        return ReviewCount;
    }

    public void setReviewCount(int reviewCount) {
        ReviewCount = reviewCount;
    }

    public Double getRating() {
        return Rating;
    }

    public void setRating(Double rating) {
        Rating = rating;
    }

    public String getHotelList() {
        return HotelList;
    }

    public void setHotelList(String hotelList) {
        HotelList = hotelList;
    }

    public String getTourList() {
        return TourList;
    }

    public void setTourList(String tourList) {
        TourList = tourList;
    }
}
