/*
 * Holds one hotel entry of a listing as Gson reads it: identity and location text, rating and
 * review counts, price figures, contract and XML-side codes, flags, and a list of LstHotelImage
 * entries. Most accessors just read or write a field. The latitude and longitude getters, however,
 * replace unusable text with "0.0" and store it back, so the first call changes what the object
 * holds and what Gson later writes. Some fields have only a getter, or only a setter, so their
 * values move only through Gson's direct field access.
 */
package com.valrilio.goa.hotel.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LstHotelDetail {

    @SerializedName("OwnsystemHotelId")
    @Expose
    private String ownsystemHotelId;

    @SerializedName("RaynaId")
    @Expose
    private String raynaId;

    @SerializedName("HotelName")
    @Expose
    private String hotelName;
    @SerializedName("Location")
    @Expose
    private String location;
    /**
     * Rating, Reviews and ReviewCount are read as ints, so a fractional JSON value such as 4.5
     * makes Gson throw a JsonSyntaxException for the whole object instead of rounding.
     */
    @SerializedName("Rating")
    @Expose
    private Integer rating;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("HotelFrontImage")
    @Expose
    private String hotelFrontImage;
    /**
     * These keys are lowercase, unlike most keys here, and Gson matches case exactly, so a
     * Latitude key would be ignored. Neither field has a setter.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitute")
    @Expose
    private String longitute;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("OfferText")
    @Expose
    private String offerText;
    /**
     * Unlike the other prices, this is an Integer with no 0.0 default, so a missing key leaves it
     * null and int p = getAgentSellingPrice() would throw NullPointerException; a fractional value
     * fails as it does for Rating.
     */
    @SerializedName("AgentSellingPrice")
    @Expose
    private Integer agentSellingPrice;
    @SerializedName("ContractName")
    @Expose
    private String contractName;
    @SerializedName("Reviews")
    @Expose
    private Integer reviews;
    @SerializedName("ReviewCount")
    @Expose
    private Integer reviewCount;
    @SerializedName("MappingId")
    @Expose
    private String MappingId;
    @SerializedName("BookingStatus")
    @Expose
    private String bookingStatus;
    /**
     * EchoToken and SessionId have getters only, so other code can read them but cannot replace
     * them through any method once Gson has set them.
     */
    @SerializedName("EchoToken")
    @Expose
    private String EchoToken;
    @SerializedName("SessionId")
    @Expose
    private String SessionId;
    @SerializedName("MealName")
    @Expose
    private String mealName;
    /**
     * The 0.0 initializer survives only when the key is absent, because Gson runs the implicit
     * no-argument constructor before filling the fields present in the JSON.
     */
    @SerializedName("BeforeDiscountPrice")
    @Expose
    private Double beforeDiscountPrice = 0.0;
    public List<LstHotelImage> getLstHotelImages() {
        return lstHotelImages;
    }

    public void setLstHotelImages(List<LstHotelImage> lstHotelImages) {
        this.lstHotelImages = lstHotelImages;
    }


    /**
     * Set to null explicitly, as it would be anyway. With no lstHotelImages key the getter returns
     * null, not an empty list, so loops over it must check for null first.
     */
    @SerializedName("lstHotelImages")
    @Expose
    private List<LstHotelImage> lstHotelImages = null;

    @SerializedName("FinalSellingPrice")
    @Expose
    private Double finalSellingPrice = 0.0;

    @SerializedName("ContractID")
    @Expose
    private Integer contractID;
    /**
     * A Boolean, so it is null when the key is absent, and getRefundable returns that null;
     * unboxing it in an if condition throws NullPointerException. The accessors drop the "is"
     * prefix, so bean tools see a property named refundable.
     */
    @SerializedName("IsRefundable")
    @Expose
    private Boolean isRefundable;
    /**
     * xMLHotelCode has only a getter and xMLCity only a setter, so both move in and out through
     * Gson's field access, and no method returns xMLCity.
     */
    @SerializedName("XMLHotelCode")
    @Expose
    private String xMLHotelCode;

    @SerializedName("XMLCity")
    @Expose
    private String xMLCity;

    @SerializedName("XMLCountry")
    @Expose
    private String xMLCountry;

    @SerializedName("OfficeID")
    @Expose
    private String officeID;
    @SerializedName("XmlHotelCity")
    @Expose
    private String xmlHotelCity;


    @SerializedName("CompanyBuyingPrice")
    @Expose
    private Double companyBuyingPrice=0.0;
    @SerializedName("CompanySellingPrice")
    @Expose
    private Double companySellingPrice=0.0;
    @SerializedName("AgentBuyingPrice")
    @Expose
    private Double agentBuyingPrice=0.0;

    @SerializedName("CityId")
    @Expose
    private String cityId;
    @SerializedName("CountryId")
    @Expose
    private String countryId;

    @SerializedName("SubAgentBuyingPice")
    @Expose
    private Double subAgentBuyingPice=0.0;
    @SerializedName("SupplierName")
    @Expose
    private String supplierName;

    public String getOwnsystemHotelId() {
        return ownsystemHotelId;
    }

    public void setOwnsystemHotelId(String ownsystemHotelId) {
        this.ownsystemHotelId = ownsystemHotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHotelFrontImage() {
        return hotelFrontImage;
    }

    public void setHotelFrontImage(String hotelFrontImage) {
        this.hotelFrontImage = hotelFrontImage;
    }

    public String getLatitude() {

        // The first call writes "0.0" into the field itself, so later calls and later Gson output
        // see "0.0" instead of null.
        if (latitude==null)
            latitude="0.0";

        // Empty text, a single space or any text with a comma becomes "0.0": "25,2048" gives
        // "0.0", while two spaces or " 25.2" pass through unchanged because only these exact
        // checks run.
        if(latitude.equals("") || latitude.contains(",") || latitude.equals(" ")){
            latitude ="0.0";
        }
        return latitude;
    }

    public String getLongitute() {

        // Same normalisation as getLatitude with the checks in another order, which gives the same
        // result: "55,27" becomes "0.0" and "55.27" is returned as is.
        if (longitute==null)
            longitute="0.0";

        if(longitute.equals(" ")||longitute.equals("") || longitute.contains(",")){
            longitute ="0.0";
        }
        return longitute;
    }

    public String getOfferText() {
        return offerText;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * No setter exists, as for offerText, officeID, contractID and mealName; if the key is absent
     * this returns the 0.0 initializer, not null.
     */
    public Double getFinalSellingPrice() {
        return finalSellingPrice;
    }

    public Double getBeforeDiscountPrice() {
        return beforeDiscountPrice;
    }

    public void setBeforeDiscountPrice(Double beforeDiscountPrice) {
        this.beforeDiscountPrice = beforeDiscountPrice;
    }

    public String getXmlHotelCity() {
        return xmlHotelCity;
    }

    public void setXmlHotelCity(String xmlHotelCity) {
        this.xmlHotelCity = xmlHotelCity;
    }

    public String getxMLHotelCode() {
        return xMLHotelCode;
    }

    public String getxMLCountry() {
        return xMLCountry;
    }

    public void setxMLCountry(String xMLCountry) {
        this.xMLCountry = xMLCountry;
    }

    public void setxMLCity(String xMLCity) {
        this.xMLCity = xMLCity;
    }

    public Double getCompanyBuyingPrice() {
        return companyBuyingPrice;
    }

    public void setCompanyBuyingPrice(Double companyBuyingPrice) {
        this.companyBuyingPrice = companyBuyingPrice;
    }

    public Double getCompanySellingPrice() {
        return companySellingPrice;
    }

    public void setCompanySellingPrice(Double companySellingPrice) {
        this.companySellingPrice = companySellingPrice;
    }

    public Double getAgentBuyingPrice() {
        return agentBuyingPrice;
    }

    public void setAgentBuyingPrice(Double agentBuyingPrice) {
        this.agentBuyingPrice = agentBuyingPrice;
    }

    public Double getSubAgentBuyingPice() {
        return subAgentBuyingPice;
    }

    public void setSubAgentBuyingPice(Double subAgentBuyingPice) {
        this.subAgentBuyingPice = subAgentBuyingPice;
    }

    public Boolean getRefundable() {
        return isRefundable;
    }

    public void setRefundable(Boolean refundable) {
        isRefundable = refundable;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getOfficeID() {
        return officeID;
    }

    public Integer getContractID() {
        return contractID;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getEchoToken() {
        return EchoToken;
    }

    public String getSessionId() {
        return SessionId;
    }

    public Integer getAgentSellingPrice() {
        return agentSellingPrice;
    }

    public void setAgentSellingPrice(Integer agentSellingPrice) {
        this.agentSellingPrice = agentSellingPrice;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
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

    public String getMappingId() {
        return MappingId;
    }

    public void setMappingId(String mappingId) {
        MappingId = mappingId;
    }

    public String getMealName() {
        return mealName;
    }

    public String getRaynaId() {
        return raynaId;
    }

    public void setRaynaId(String raynaId) {
        this.raynaId = raynaId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }
}
