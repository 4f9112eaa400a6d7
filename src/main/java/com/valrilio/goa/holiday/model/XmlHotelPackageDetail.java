/*
 * Holds one holiday package summary as Gson reads it from JSON, with each field taking the value
 * under its @SerializedName key and each getter and setter passing values through unchanged. It
 * performs no computation: the price, discount, rating and percentage figures arrive already
 * worked out and are not checked against one another. Integer fields stay null when their key is
 * absent, and the Object fields take whatever Java shape Gson gives the JSON value.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class XmlHotelPackageDetail {

    @SerializedName("PackageId")
    @Expose
    private Integer packageId;
    @SerializedName("PackageName")
    @Expose
    private String packageName;
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * Because the type is Object, Gson picks the Java type from the JSON value: an object becomes
     * a map, an array a list, text a String and a number a Double, so 2 reads back as 2.0. Callers
     * must check the type before casting.
     */
    @SerializedName("Inclusion")
    @Expose
    private Object inclusion;
    /**
     * Dates are kept as the raw text from JSON. No format is parsed or checked, and FromDate is
     * never compared with ToDate.
     */
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("SubCategoryId")
    @Expose
    private String subCategoryId;
    /**
     * Read the same way as Inclusion, so a JSON array here arrives as a List, not as text.
     */
    @SerializedName("Exclusion")
    @Expose
    private Object exclusion;
    @SerializedName("ImagePath")
    @Expose
    private String imagePath;
    /**
     * Also typed Object, so a plain caption string arrives as a String, but a nested value arrives
     * as a map or list.
     */
    @SerializedName("ImageCaptionName")
    @Expose
    private Object imageCaptionName;
    /**
     * An Integer field, so Gson rejects a fractional value such as 2.5 by throwing a parse error
     * for the whole object. It stays null when the key is absent.
     */
    @SerializedName("NoOfNights")
    @Expose
    private Integer noOfNights;
    @SerializedName("Discount")
    @Expose
    private Integer discount;
    /**
     * These amounts are stored independently, so nothing here keeps TotalPrice equal to
     * PriceWithoutDiscount minus Discount. For example, 1000, 200 and 900 would all be accepted as
     * they are.
     */
    @SerializedName("PriceWithoutDiscount")
    @Expose
    private Integer priceWithoutDiscount;
    @SerializedName("TotalPrice")
    @Expose
    private Integer totalPrice;
    /**
     * Unlike the tour option's duration text, this value is an Object, so a JSON 3 arrives as the
     * Double 3.0 and text arrives as a String.
     */
    @SerializedName("Duration")
    @Expose
    private Object duration;
    @SerializedName("Reviews")
    @Expose
    private Integer reviews;
    @SerializedName("ReviewCount")
    @Expose
    private Integer reviewCount;
    @SerializedName("Rating")
    @Expose
    private Integer rating;
    /**
     * Percentage and SubAgentPercentage are whole numbers taken as given, with no range check
     * against 0 to 100.
     */
    @SerializedName("Percentage")
    @Expose
    private Integer percentage;
    @SerializedName("SubAgentPercentage")
    @Expose
    private Integer subAgentPercentage;
    @SerializedName("PackageUrl")
    @Expose
    private String packageUrl;
    @SerializedName("Category")
    @Expose
    private String category;
    /**
     * HotelList, TourList and CityList are each a single String, and this class never splits them
     * into items.
     */
    @SerializedName("HotelList")
    @Expose
    private String hotelList;
    @SerializedName("TourList")
    @Expose
    private String tourList;
    /**
     * Kept as text rather than boolean, so a JSON true stored here reads back as "true" and must
     * be compared as a string.
     */
    @SerializedName("IncludeVisa")
    @Expose
    private String includeVisa;
    @SerializedName("IncludeMeal")
    @Expose
    private String includeMeal;
    @SerializedName("CityList")
    @Expose
    private String cityList;

    public Integer getPackageId() {
        return packageId;
    }

    public void setPackageId(Integer packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the stored reference itself, so a map or list that Gson built can be changed by the
     * caller, and the change is then seen by later reads.
     */
    public Object getInclusion() {
        return inclusion;
    }

    public void setInclusion(Object inclusion) {
        this.inclusion = inclusion;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public Object getExclusion() {
        return exclusion;
    }

    public void setExclusion(Object exclusion) {
        this.exclusion = exclusion;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Object getImageCaptionName() {
        return imageCaptionName;
    }

    public void setImageCaptionName(Object imageCaptionName) {
        this.imageCaptionName = imageCaptionName;
    }

    public Integer getNoOfNights() {
        return noOfNights;
    }

    public void setNoOfNights(Integer noOfNights) {
        this.noOfNights = noOfNights;
    }

    public Integer getDiscount() {
        return discount;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public Integer getPriceWithoutDiscount() {
        return priceWithoutDiscount;
    }

    public void setPriceWithoutDiscount(Integer priceWithoutDiscount) {
        this.priceWithoutDiscount = priceWithoutDiscount;
    }

    public Integer getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Integer totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Object getDuration() {
        return duration;
    }

    public void setDuration(Object duration) {
        this.duration = duration;
    }

    public Integer getReviews() {
        return reviews;
    }

    public void setReviews(Integer reviews) {
        this.reviews = reviews;
    }

    public Integer getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(Integer reviewCount) {
        this.reviewCount = reviewCount;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public Integer getPercentage() {
        return percentage;
    }

    public void setPercentage(Integer percentage) {
        this.percentage = percentage;
    }

    public Integer getSubAgentPercentage() {
        return subAgentPercentage;
    }

    public void setSubAgentPercentage(Integer subAgentPercentage) {
        this.subAgentPercentage = subAgentPercentage;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getHotelList() {
        return hotelList;
    }

    public void setHotelList(String hotelList) {
        this.hotelList = hotelList;
    }

    public String getTourList() {
        return tourList;
    }

    public void setTourList(String tourList) {
        this.tourList = tourList;
    }

    public String getIncludeVisa() {
        return includeVisa;
    }

    public void setIncludeVisa(String includeVisa) {
        this.includeVisa = includeVisa;
    }

    public String getIncludeMeal() {
        return includeMeal;
    }

    public void setIncludeMeal(String includeMeal) {
        this.includeMeal = includeMeal;
    }

    public String getCityList() {
        return cityList;
    }

    public void setCityList(String cityList) {
        this.cityList = cityList;
    }

}
