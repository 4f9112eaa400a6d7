/*
 * Holds one offer as Gson builds it from the server's JSON. Gson sets the private fields by
 * reflection, so each field name, with its capital first letter and casing such as Producturl or
 * Saveoffer, must match its JSON key exactly; the getters and setters serve only app code. Every
 * value, including prices and dates, is kept as a String, so callers must parse before doing
 * arithmetic or date work. A key missing from the JSON leaves its field null.
 */
package com.valrilio.goa.raynab2b.offer.setter;

public class SetterOfferResponse {
    /**
     * Renaming a field to lower-camel Java style would break the match with its JSON key, and Gson
     * would then leave that field null without any error.
     */
    private String Address;
    /**
     * Prices stay text: a JSON number such as 120 is read by Gson into the String "120", so
     * compare or subtract only after parsing.
     */
    private String AfterDiscountPrice;
    private String BeforeDiscountPrice;
    private String BannerTypeName;
    private String CityID;
    private String Description;
    private String RaynaId;
    private String Url;
    private String Producturl;
    private String DiscountName;
    /**
     * FromDate and ToDate are stored unparsed, in whatever format the server sends.
     */
    private String FromDate;
    private String HotelName;
    private String ImagePath;
    private String OfferText;
    private String OfferValidity;
    private String Per;
    private String StarCategory;
    private String ToDate;
    private String Saveoffer;
    private String DisAmount;
    private String Discount;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        // Setters store the given value with no checks, so null or empty strings are kept as they
        // are.
        Address = address;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDiscountName() {
        return DiscountName;
    }

    public void setDiscountName(String discountName) {
        DiscountName = discountName;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getHotelName() {
        return HotelName;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getOfferText() {
        return OfferText;
    }

    public void setOfferText(String offerText) {
        OfferText = offerText;
    }

    public String getOfferValidity() {
        return OfferValidity;
    }

    public void setOfferValidity(String offerValidity) {
        OfferValidity = offerValidity;
    }

    public String getPer() {
        return Per;
    }

    public void setPer(String per) {
        Per = per;
    }

    public String getProducturl() {
        return Producturl;
    }

    public void setProducturl(String producturl) {
        Producturl = producturl;
    }

    public String getStarCategory() {
        return StarCategory;
    }

    public void setStarCategory(String starCategory) {
        StarCategory = starCategory;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public String getAfterDiscountPrice() {
        return AfterDiscountPrice;
    }

    public void setAfterDiscountPrice(String afterDiscountPrice) {
        AfterDiscountPrice = afterDiscountPrice;
    }

    public String getBeforeDiscountPrice() {
        return BeforeDiscountPrice;
    }

    public void setBeforeDiscountPrice(String beforeDiscountPrice) {
        BeforeDiscountPrice = beforeDiscountPrice;
    }

    /**
     * Fields declared partway down the class are filled by Gson exactly like those at the top,
     * because Gson matches by name and not by position.
     */
    private String Duration;
    private String ProductName;
    private String ServiceTitle;

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getSaveoffer() {
        return Saveoffer;
    }

    public void setSaveoffer(String saveoffer) {
        Saveoffer = saveoffer;
    }

    public String getServiceTitle() {
        return ServiceTitle;
    }

    public void setServiceTitle(String serviceTitle) {
        ServiceTitle = serviceTitle;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getDisAmount() {
        return DisAmount;
    }

    public void setDisAmount(String disAmount) {
        DisAmount = disAmount;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }

    public String getRaynaId() {
        return RaynaId;
    }

    public void setRaynaId(String raynaId) {
        RaynaId = raynaId;
    }

    /**
     * Like every field here, ServiceType is filled from the JSON key of the same name.
     */
    private String ServiceType;

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String serviceType) {
        ServiceType = serviceType;
    }


    public String getBannerTypeName() {
        return BannerTypeName;
    }

    public void setBannerTypeName(String bannerTypeName) {
        BannerTypeName = bannerTypeName;
    }

    private String ServiceTypeName;

    public String getServiceTypeName() {
        return ServiceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        ServiceTypeName = serviceTypeName;
    }

    /**
     * ProductImagePath is a separate key from ImagePath, and the two are filled independently.
     */
    private String ProductImagePath;

    public String getProductImagePath() {
        return ProductImagePath;
    }

    public void setProductImagePath(String productImagePath) {
        ProductImagePath = productImagePath;
    }

    /**
     * Discount and DisAmount map to two different JSON keys, so setting one never changes the
     * other.
     */
    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }
}
