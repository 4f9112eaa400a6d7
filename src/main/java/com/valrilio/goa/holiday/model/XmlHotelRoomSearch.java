/*
 * Holds one hotel entry from a room search, filled by Gson from JSON and read back through plain
 * getters and setters. Each field carries @SerializedName, which fixes the exact, case-sensitive
 * JSON key, and @Expose, which keeps the field in play when the Gson instance is built to skip
 * unannotated fields. Gson writes the fields by reflection rather than through the setters, so the
 * accessors add no checks or conversion. Every field is a wrapper or Object type, so a key missing
 * from the JSON leaves that field null rather than zero or false.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class XmlHotelRoomSearch {
    /**
     * The session id, booking status and echo token below are stored exactly as received. No
     * accessor trims, checks or derives them, so any format rule belongs to the caller.
     */
    @SerializedName("SessionId")
    @Expose
    private String sessionId;
    @SerializedName("BookingStatus")
    @Expose
    private String bookingStatus;
    @SerializedName("EchoToken")
    @Expose
    private String echoToken;
    /**
     * Boolean wrapper: when the JSON omits IsShowSupplier this stays null. Unboxing it in a plain
     * if test then throws NullPointerException, and the same holds for IsRecomondedHotel and
     * IsRefundable.
     */
    @SerializedName("IsShowSupplier")
    @Expose
    private Boolean isShowSupplier;
    @SerializedName("UniqueNo")
    @Expose
    private String uniqueNo;
    @SerializedName("AvailToken")
    @Expose
    private String availToken;
    @SerializedName("OwnsystemHotelId")
    @Expose
    private String ownsystemHotelId;
    /**
     * The field name starts with a capital letter, but Gson matches on the annotation value, so
     * the JSON key is still RaynaId. The setter can assign without this. because its lowercase
     * parameter raynaId does not shadow the field.
     */
    @SerializedName("RaynaId")
    @Expose
    private String RaynaId;
    @SerializedName("XMLCode")
    @Expose
    private String xMLCode;
    /**
     * XmlHotelCity and XMLCity are separate keys for separate fields. They differ only in letter
     * case, so a response that spells the key one way fills only the matching field and leaves the
     * other null.
     */
    @SerializedName("XmlHotelCity")
    @Expose
    private String xmlHotelCity;
    @SerializedName("XMLCity")
    @Expose
    private String xMLCity;
    @SerializedName("XMLCountry")
    @Expose
    private String xMLCountry;
    @SerializedName("ContractName")
    @Expose
    private String contractName;
    /**
     * Integer fields accept only whole-number JSON values. A value such as 12.5 makes Gson throw
     * JsonSyntaxException for the whole parse rather than rounding.
     */
    @SerializedName("ContractID")
    @Expose
    private Integer contractID;
    @SerializedName("XMLHotelCode")
    @Expose
    private String xMLHotelCode;
    @SerializedName("HotelName")
    @Expose
    private String hotelName;
    @SerializedName("HotelFrontImage")
    @Expose
    private String hotelFrontImage;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("IsRecomondedHotel")
    @Expose
    private Boolean isRecomondedHotel;
    @SerializedName("Location")
    @Expose
    private String location;
    /**
     * Rating follows the Integer rule, so 4 parses but 3.5 stops the parse.
     */
    @SerializedName("Rating")
    @Expose
    private Integer rating;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON token: a number arrives as
     * Double, a string as String and a JSON object as a map. Readers must check the type before
     * casting. Its key is the lowercase latitude, unlike the capitalised keys around it.
     */
    @SerializedName("latitude")
    @Expose
    private Object latitude;
    /**
     * Unlike latitude, this is a String, so a numeric JSON value such as 55.27 is kept as its
     * text. The key must be spelled longitute exactly for Gson to fill the field.
     */
    @SerializedName("longitute")
    @Expose
    private String longitute;
    /**
     * Kept as text rather than Boolean, so a JSON true arrives as the string "true". Callers
     * compare strings instead of testing a flag.
     */
    @SerializedName("IsOffer")
    @Expose
    private String isOffer;
    @SerializedName("Reviews")
    @Expose
    private Integer reviews;
    /**
     * Object like latitude: the runtime type depends on the JSON token, and a JSON null or a
     * missing key leaves null.
     */
    @SerializedName("OfferText")
    @Expose
    private Object offerText;
    @SerializedName("MealName")
    @Expose
    private String mealName;
    /**
     * Price types are mixed. BeforeDiscountPrice and the company, agent and sub-agent prices are
     * Integer, while SellingPrice and FinalSellingPrice are Double. Only the two Double fields can
     * carry a value like 1499.75; the same value in an Integer price stops the parse.
     */
    @SerializedName("BeforeDiscountPrice")
    @Expose
    private Integer beforeDiscountPrice;
    @SerializedName("SellingPrice")
    @Expose
    private Double sellingPrice;
    @SerializedName("CompanyBuyingPrice")
    @Expose
    private Integer companyBuyingPrice;
    @SerializedName("CompanySellingPrice")
    @Expose
    private Integer companySellingPrice;
    @SerializedName("AgentBuyingPrice")
    @Expose
    private Integer agentBuyingPrice;
    @SerializedName("AgentSellingPrice")
    @Expose
    private Integer agentSellingPrice;
    /**
     * The key is matched literally as SubAgentBuyingPice, and the accessor names follow that
     * spelling, so changing either side breaks the match.
     */
    @SerializedName("SubAgentBuyingPice")
    @Expose
    private Integer subAgentBuyingPice;
    @SerializedName("SubAgentSellingPrice")
    @Expose
    private Integer subAgentSellingPrice;
    /**
     * Read straight from JSON like SellingPrice. Nothing in this class computes it from the other
     * prices or keeps the two in step.
     */
    @SerializedName("FinalSellingPrice")
    @Expose
    private Double finalSellingPrice;
    @SerializedName("IsRefundable")
    @Expose
    private Boolean isRefundable;
    @SerializedName("SupplierName")
    @Expose
    private String supplierName;
    @SerializedName("OfficeID")
    @Expose
    private String officeID;
    @SerializedName("EssentialInformation")
    @Expose
    private String essentialInformation;

    /**
     * ReviewCount and ReviewRating are distinct keys from Reviews above. Each is filled
     * independently, and any of them can be null while the others are set.
     */
    @SerializedName("ReviewCount")
    @Expose
    private Integer reviewCount;
    @SerializedName("ReviewRating")
    @Expose
    private Integer reviewRating;
    /**
     * Null when the key is absent, so a comparator that sorts by unboxing this value must handle
     * null first.
     */
    @SerializedName("SortSequence")
    @Expose
    private Integer sortSequence;
    @SerializedName("GroupName")
    @Expose
    private String groupName;
    @SerializedName("GIITACode")
    @Expose
    private String gIITACode;

    public String getRaynaId() {
        return RaynaId;
    }

    public void setRaynaId(String raynaId) {
        RaynaId = raynaId;
    }

    public String getOwnsystemHotelId() {
        return ownsystemHotelId;
    }

    public void setOwnsystemHotelId(String ownsystemHotelId) {
        this.ownsystemHotelId = ownsystemHotelId;
    }

    public String getXmlHotelCity() {
        return xmlHotelCity;
    }

    public void setXmlHotelCity(String xmlHotelCity) {
        this.xmlHotelCity = xmlHotelCity;
    }

    public String getXMLHotelCode() {
        return xMLHotelCode;
    }

    public void setXMLHotelCode(String xMLHotelCode) {
        this.xMLHotelCode = xMLHotelCode;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHotelFrontImage() {
        return hotelFrontImage;
    }

    public void setHotelFrontImage(String hotelFrontImage) {
        this.hotelFrontImage = hotelFrontImage;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Boolean getIsRecomondedHotel() {
        return isRecomondedHotel;
    }

    public void setIsRecomondedHotel(Boolean isRecomondedHotel) {
        this.isRecomondedHotel = isRecomondedHotel;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getXMLCountry() {
        return xMLCountry;
    }

    public void setXMLCountry(String xMLCountry) {
        this.xMLCountry = xMLCountry;
    }



    public String getXMLCity() {
        return xMLCity;
    }

    public void setXMLCity(String xMLCity) {
        this.xMLCity = xMLCity;
    }

    public String getXMLCode() {
        return xMLCode;
    }

    public void setXMLCode(String xMLCode) {
        this.xMLCode = xMLCode;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public Object getLatitude() {
        return latitude;
    }

    public void setLatitude(Object latitude) {
        this.latitude = latitude;
    }

    public String getLongitute() {
        return longitute;
    }

    public void setLongitute(String longitute) {
        this.longitute = longitute;
    }

    /**
     * The result comes from the stored field alone; the argument passed in is not read.
     */
    public  String getIsOffer(String isOffer) {
        return this.isOffer;
    }

    public void setIsOffer(String isOffer) {
        this.isOffer = isOffer;
    }

    public Object getOfferText() {
        return offerText;
    }

    public void setOfferText(Object offerText) {
        this.offerText = offerText;
    }

    public String getMealName() {
        return mealName;
    }

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }

    public Integer getBeforeDiscountPrice() {
        return beforeDiscountPrice;
    }

    public void setBeforeDiscountPrice(Integer beforeDiscountPrice) {
        this.beforeDiscountPrice = beforeDiscountPrice;
    }

    public Double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(Double sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public Integer getCompanyBuyingPrice() {
        return companyBuyingPrice;
    }

    public void setCompanyBuyingPrice(Integer companyBuyingPrice) {
        this.companyBuyingPrice = companyBuyingPrice;
    }

    public Integer getCompanySellingPrice() {
        return companySellingPrice;
    }

    public void setCompanySellingPrice(Integer companySellingPrice) {
        this.companySellingPrice = companySellingPrice;
    }

    public Integer getAgentBuyingPrice() {
        return agentBuyingPrice;
    }

    public void setAgentBuyingPrice(Integer agentBuyingPrice) {
        this.agentBuyingPrice = agentBuyingPrice;
    }

    public Integer getAgentSellingPrice() {
        return agentSellingPrice;
    }

    public void setAgentSellingPrice(Integer agentSellingPrice) {
        this.agentSellingPrice = agentSellingPrice;
    }

    public Integer getSubAgentBuyingPice() {
        return subAgentBuyingPice;
    }

    public void setSubAgentBuyingPice(Integer subAgentBuyingPice) {
        this.subAgentBuyingPice = subAgentBuyingPice;
    }

    public Integer getSubAgentSellingPrice() {
        return subAgentSellingPrice;
    }

    public void setSubAgentSellingPrice(Integer subAgentSellingPrice) {
        this.subAgentSellingPrice = subAgentSellingPrice;
    }

    public Double getFinalSellingPrice() {
        return finalSellingPrice;
    }

    public void setFinalSellingPrice(Double finalSellingPrice) {
        this.finalSellingPrice = finalSellingPrice;
    }

    public Boolean getIsRefundable() {
        return isRefundable;
    }

    public void setIsRefundable(Boolean isRefundable) {
        this.isRefundable = isRefundable;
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

    public void setOfficeID(String officeID) {
        this.officeID = officeID;
    }

    public Integer getContractID() {
        return contractID;
    }

    public void setContractID(Integer contractID) {
        this.contractID = contractID;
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

    public String getEssentialInformation() {
        return essentialInformation;
    }

    public void setEssentialInformation(String essentialInformation) {
        this.essentialInformation = essentialInformation;
    }

    public String getAvailToken() {
        return availToken;
    }

    public void setAvailToken(String availToken) {
        this.availToken = availToken;
    }

    public String getUniqueNo() {
        return uniqueNo;
    }

    public void setUniqueNo(String uniqueNo) {
        this.uniqueNo = uniqueNo;
    }

    public Boolean getIsShowSupplier() {
        return isShowSupplier;
    }

    public void setIsShowSupplier(Boolean isShowSupplier) {
        this.isShowSupplier = isShowSupplier;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public Integer getReviewRating() {
        return reviewRating;
    }

    public void setReviewRating(Integer reviewRating) {
        this.reviewRating = reviewRating;
    }

    public Integer getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(Integer reviewCount) {
        this.reviewCount = reviewCount;
    }

    public Integer getSortSequence() {
        return sortSequence;
    }

    public void setSortSequence(Integer sortSequence) {
        this.sortSequence = sortSequence;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGIITACode() {
        return gIITACode;
    }

    public void setGIITACode(String gIITACode) {
        this.gIITACode = gIITACode;
    }

    public String getEchoToken() {
        return echoToken;
    }

    public void setEchoToken(String echoToken) {
        this.echoToken = echoToken;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
