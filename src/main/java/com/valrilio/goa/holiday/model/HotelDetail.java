/*
 * Holds one hotel result as a mutable bean that Gson fills from JSON or writes back to it. Gson
 * matches each field by the exact key in its @SerializedName, not by the Java field name. Every
 * annotated field is a reference type, so a key missing from the payload leaves that field null
 * and its getter returns null. Two fields carry no annotations: a selection flag that starts at
 * false, and a room-search object supplied through its setter. Each getter and setter only reads
 * or replaces one field, with no validation, conversion or derived values.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No equals, hashCode or toString is declared, so two instances holding the same hotel data
 * compare unequal and hash separately. Collections that deduplicate or look up hotels by value
 * will treat each parsed instance as distinct.
 */
public class HotelDetail {

    /**
     * Kept as text: Gson's string handling also accepts a JSON number or boolean under this key
     * and stores its textual form, so code must not assume the id parses as a number.
     */
    @SerializedName("OwnsystemHotelId")
    @Expose
    private String ownsystemHotelId;
    /**
     * The JSON keys mix casing, as this one reads Xml while the next reads XML. Each annotation
     * value must match the payload exactly, because Gson matches keys case-sensitively.
     */
    @SerializedName("XmlHotelCity")
    @Expose
    private String xmlHotelCity;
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
    /**
     * Boxed Boolean: an absent or null key leaves this null, so testing it with a plain if unboxes
     * it and throws NullPointerException. Boolean.TRUE.equals(...) treats null as false.
     */
    @SerializedName("IsRecomondedHotel")
    @Expose
    private Boolean isRecomondedHotel;
    @SerializedName("Location")
    @Expose
    private String location;
    @SerializedName("XMLCountry")
    @Expose
    private String xMLCountry;
    @SerializedName("XMLCity")
    @Expose
    private String xMLCity;
    @SerializedName("XMLCode")
    @Expose
    private String xMLCode;
    /**
     * Rating is stored as a Double, so an integer rating such as 4 is held as 4.0, and null means
     * the key was absent or null.
     */
    @SerializedName("Rating")
    @Expose
    private Double rating;
    /**
     * Typed as Object, so Gson stores whatever JSON value appears: a number becomes a Double, a
     * string a String, an object a map and an array a List. Callers must check the runtime type
     * before using it. Both coordinate keys start in lowercase, unlike the rest.
     */
    @SerializedName("latitude")
    @Expose
    private Object latitude;
    /**
     * Unlike latitude, this coordinate is declared as a String, so numeric work needs a null check
     * and then parsing, for example with Double.parseDouble on the text.
     */
    @SerializedName("longitute")
    @Expose
    private String longitute;
    /**
     * The offer flag is kept as text rather than a Boolean, so checks against it have to be string
     * comparisons, and null means the key was missing.
     */
    @SerializedName("IsOffer")
    @Expose
    private String isOffer;
    @SerializedName("OfferText")
    @Expose
    private String offerText;
    @SerializedName("MealName")
    @Expose
    private String mealName;
    /**
     * The price fields from here on are independent boxed Doubles. Nothing in this class derives
     * one from another, so each holds exactly what was parsed or last set, and any arithmetic must
     * first guard against null.
     */
    @SerializedName("BeforeDiscountPrice")
    @Expose
    private Double beforeDiscountPrice;
    @SerializedName("SellingPrice")
    @Expose
    private Double sellingPrice;
    @SerializedName("CompanyBuyingPrice")
    @Expose
    private Double companyBuyingPrice;
    @SerializedName("CompanySellingPrice")
    @Expose
    private Double companySellingPrice;
    @SerializedName("AgentBuyingPrice")
    @Expose
    private Double agentBuyingPrice;
    @SerializedName("AgentSellingPrice")
    @Expose
    private Double agentSellingPrice;
    /**
     * Gson finds this value only by the exact string in the annotation. Any change to that string
     * leaves the field null after parsing, even though the JSON still carries the value.
     */
    @SerializedName("SubAgentBuyingPice")
    @Expose
    private Double subAgentBuyingPice;
    @SerializedName("SubAgentSellingPrice")
    @Expose
    private Double subAgentSellingPrice;
    /**
     * Not computed from the tiered prices above; it holds whatever value the payload or a setter
     * supplied.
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
    /**
     * Integer rather than String: a non-integral number under this key makes Gson fail with a
     * parse error, and an absent key leaves null.
     */
    @SerializedName("ContractID")
    @Expose
    private Integer contractID;
    @SerializedName("ContractName")
    @Expose
    private String contractName;
    /**
     * Counts such as this arrive as Double, so a payload value of 12 is stored as 12.0. Call
     * intValue() after a null check when an integer is needed.
     */
    @SerializedName("Reviews")
    @Expose
    private Double reviews;
    @SerializedName("EssentialInformation")
    @Expose
    private String essentialInformation;
    /**
     * Opaque string kept exactly as received; this class neither parses nor checks it.
     */
    @SerializedName("AvailToken")
    @Expose
    private String availToken;
    @SerializedName("UniqueNo")
    @Expose
    private String uniqueNo;
    /**
     * Boxed like the other flags, so null is distinct from false and must be handled before
     * unboxing.
     */
    @SerializedName("IsShowSupplier")
    @Expose
    private Boolean isShowSupplier;
    @SerializedName("BookingStatus")
    @Expose
    private String bookingStatus;
    @SerializedName("ReviewRating")
    @Expose
    private Double reviewRating;
    @SerializedName("ReviewCount")
    @Expose
    private Double reviewCount;
    /**
     * Double sort key. The class implements no Comparable, so ordering hotels by this value needs
     * an explicit comparator, which must also decide where null values go.
     */
    @SerializedName("SortSequence")
    @Expose
    private Double sortSequence;
    @SerializedName("GroupName")
    @Expose
    private String groupName;
    @SerializedName("GIITACode")
    @Expose
    private String gIITACode;
    /**
     * EchoToken and SessionId are stored verbatim alongside AvailToken; the class keeps no link
     * between them and checks none of them for consistency.
     */
    @SerializedName("EchoToken")
    @Expose
    private String echoToken;
    @SerializedName("SessionId")
    @Expose
    private String sessionId;
    /**
     * These two fields start with a capital letter, so their setters assign without this. and rely
     * on the parameter names differing in case. Gson still maps them through the annotation keys.
     */
    @SerializedName("RaynaId")
    @Expose
    private String RaynaId;
    @SerializedName("MappingId")
    @Expose
    private String MappingId;

    private Boolean isSelected = false;

    /**
     * Room-search result attached to this hotel, with no annotations. The setter stores the given
     * reference without copying it, so later changes to that object are visible here.
     */
    private PackageXmlHotelRoomSerarchbject hotelRoomDetailObj;

    public String getRaynaId() {
        return RaynaId;
    }

    public void setRaynaId(String raynaId) {
        RaynaId = raynaId;
    }

    public String getMappingId() {
        return MappingId;
    }

    public void setMappingId(String mappingId) {
        MappingId = mappingId;
    }

    /**
     * Returns the boxed flag, which is false unless setSelected has stored another value,
     * including null.
     */
    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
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

    public Double getRating() {
        return rating;
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }

    /**
     * Returns the raw Object, so callers need an instanceof check; its runtime type depends on the
     * JSON that was parsed.
     */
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

    public String getIsOffer() {
        return isOffer;
    }

    public void setIsOffer(String isOffer) {
        this.isOffer = isOffer;
    }

    public String getOfferText() {
        return offerText;
    }

    public void setOfferText(String offerText) {
        this.offerText = offerText;
    }

    public String getMealName() {
        return mealName;
    }

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }

    public Double getBeforeDiscountPrice() {
        return beforeDiscountPrice;
    }

    public void setBeforeDiscountPrice(Double beforeDiscountPrice) {
        this.beforeDiscountPrice = beforeDiscountPrice;
    }

    public Double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(Double sellingPrice) {
        this.sellingPrice = sellingPrice;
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

    public Double getAgentSellingPrice() {
        return agentSellingPrice;
    }

    public void setAgentSellingPrice(Double agentSellingPrice) {
        this.agentSellingPrice = agentSellingPrice;
    }

    public Double getSubAgentBuyingPice() {
        return subAgentBuyingPice;
    }

    public void setSubAgentBuyingPice(Double subAgentBuyingPice) {
        this.subAgentBuyingPice = subAgentBuyingPice;
    }

    public Double getSubAgentSellingPrice() {
        return subAgentSellingPrice;
    }

    public void setSubAgentSellingPrice(Double subAgentSellingPrice) {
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

    public Double getReviews() {
        return reviews;
    }

    public void setReviews(Double reviews) {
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

    public Double getReviewRating() {
        return reviewRating;
    }

    public void setReviewRating(Double reviewRating) {
        this.reviewRating = reviewRating;
    }

    public Double getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(Double reviewCount) {
        this.reviewCount = reviewCount;
    }

    public Double getSortSequence() {
        return sortSequence;
    }

    public void setSortSequence(Double sortSequence) {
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

    /**
     * Returns the stored reference itself, so changing the returned object changes what this hotel
     * holds.
     */
    public PackageXmlHotelRoomSerarchbject getHotelRoomDetailObj() {
        return hotelRoomDetailObj;
    }

    public void setHotelRoomDetailObj(PackageXmlHotelRoomSerarchbject hotelRoomDetailObj) {
        this.hotelRoomDetailObj = hotelRoomDetailObj;
    }
}
