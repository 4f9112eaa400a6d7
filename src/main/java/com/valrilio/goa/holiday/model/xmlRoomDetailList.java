/*
 * Holds one room option as read from a JSON payload by Gson, mapping each key named in
 * @SerializedName onto a private field and exposing it through a getter and setter pair. No method
 * computes anything: every getter returns the stored field and every setter overwrites it, so
 * values stay exactly as parsed until a caller changes them. Prices, occupancies and most IDs are
 * kept as strings, while the fields typed Object take whatever JSON shape arrives. Callers must
 * check or convert any of these values before using them as numbers.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class xmlRoomDetailList {
    /**
     * Occupancy counts arrive as strings here and in AdultsOccupancy, so a JSON 2 reaches the
     * field as "2" and must be parsed before it is added or compared.
     */
    @Expose
    @SerializedName("ChildOccupancy")
    private String childOccupancy;
    /**
     * Because this field is typed Object, Gson fills it with a String, Boolean, Double, List or
     * map depending on the JSON value, and with null when the key is missing or null. A JSON 12
     * becomes the Double 12.0, whose toString is "12.0", not "12".
     */
    @Expose
    @SerializedName("RoomRateSlabId")
    private Object roomRateSlabId;
    @Expose
    @SerializedName("OfficeID")
    private Object officeID;
    @Expose
    @SerializedName("RoomTypeCode")
    private Object roomTypeCode;
    @Expose
    @SerializedName("RoomTypeName")
    private String roomTypeName;
    @Expose
    @SerializedName("BookingStatus")
    private String bookingStatus;
    @Expose
    @SerializedName("BoardTypeID")
    private String boardTypeID;
    @Expose
    @SerializedName("MealId")
    private String mealId;
    /**
     * The accessors are named getSHRUI and setSHRUI while the field is sHRUI. Gson reads and
     * writes the field directly and takes the key only from the annotation, so renaming the
     * accessors does not change what is parsed.
     */
    @Expose
    @SerializedName("SHRUI")
    private Object sHRUI;
    @Expose
    @SerializedName("OfferDescription")
    private String offerDescription;
    @Expose
    @SerializedName("SupplierName")
    private String supplierName;
    @Expose
    @SerializedName("RoomNo")
    private String roomNo;
    @Expose
    @SerializedName("OwnsystemHotelId")
    private String ownsystemHotelId;
    /**
     * The company, agent and final price fields are strings, so a value such as "1500.50" must be
     * parsed to a number before any arithmetic. Compared as strings, "900" sorts after "1500"
     * because '9' follows '1'.
     */
    @Expose
    @SerializedName("AgentBuyingPrice")
    private String agentBuyingPrice;
    @Expose
    @SerializedName("BoardType")
    private Object boardType;
    @Expose
    @SerializedName("MaxExtrabed")
    private String maxExtrabed;
    @Expose
    @SerializedName("UniqueNo")
    private String uniqueNo;
    @Expose
    @SerializedName("FinalSellingPrice")
    private String finalSellingPrice;
    @Expose
    @SerializedName("CountryId")
    private String countryId;
    @Expose
    @SerializedName("XmlHotelCity")
    private Object xmlHotelCity;
    @Expose
    @SerializedName("AgentSellingPrice")
    private String agentSellingPrice;
    @Expose
    @SerializedName("MealName")
    private String mealName;
    /**
     * Gson matches the annotation text against payload keys exactly and case-sensitively, so
     * "SubAgentBuyingPice" must stay as written or this field will be left null for payloads using
     * that key. Both sub-agent prices are Object rather than String, unlike the other price
     * fields.
     */
    @Expose
    @SerializedName("SubAgentBuyingPice")
    private Object subAgentBuyingPice;
    @Expose
    @SerializedName("CityId")
    private String cityId;
    @Expose
    @SerializedName("OfferCode")
    private String offerCode;
    @Expose
    @SerializedName("Characteristic")
    private Object characteristic;
    /**
     * RoomTypeId is a String but RoomTypeCode is Object, so the same JSON number 5 arrives as "5"
     * here and as the Double 5.0 there.
     */
    @Expose
    @SerializedName("RoomTypeId")
    private String roomTypeId;
    @Expose
    @SerializedName("SubAgentSellingPrice")
    private Object subAgentSellingPrice;
    @Expose
    @SerializedName("AvailToken")
    private Object availToken;
    @Expose
    @SerializedName("Board")
    private Object board;
    @Expose
    @SerializedName("CompanySellingPrice")
    private String companySellingPrice;
    /**
     * The field xMLHotelCode maps the key "XMLHotelCode", while xmlHotelCity maps "XmlHotelCity".
     * Gson does not fold case, so each annotation must keep its own capitalization.
     */
    @Expose
    @SerializedName("XMLHotelCode")
    private Object xMLHotelCode;
    @Expose
    @SerializedName("CompanyBuyingPrice")
    private String companyBuyingPrice;
    @Expose
    @SerializedName("EchoToken")
    private String echoToken;
    @Expose
    @SerializedName("ContractID")
    private String contractID;
    @Expose
    @SerializedName("Type")
    private Object type;
    @Expose
    @SerializedName("ContractName")
    private Object contractName;
    @Expose
    @SerializedName("SessionId")
    private String sessionId;
    @Expose
    @SerializedName("AdultsOccupancy")
    private String adultsOccupancy;
    /**
     * As with the sub-agent key, these two annotation strings are matched character for character
     * against the payload keys. They cannot be changed unless the payload changes in the same way.
     */
    @Expose
    @SerializedName("IncudedOfferDiscount")
    private Object incudedOfferDiscount;
    @Expose
    @SerializedName("GrossWitohutDiscount")
    private Object grossWitohutDiscount;

    /**
     * Accessors apply no conversion, defaulting or null check, so a key absent from the JSON
     * leaves its field null and the getter returns that null.
     */
    public String getOwnsystemHotelId() {
        return ownsystemHotelId;
    }

    public void setOwnsystemHotelId(String ownsystemHotelId) {
        this.ownsystemHotelId = ownsystemHotelId;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public String getMealName() {
        return mealName;
    }

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }

    public Object getSHRUI() {
        return sHRUI;
    }

    public void setSHRUI(Object sHRUI) {
        this.sHRUI = sHRUI;
    }

    public Object getRoomRateSlabId() {
        return roomRateSlabId;
    }

    public void setRoomRateSlabId(Object roomRateSlabId) {
        this.roomRateSlabId = roomRateSlabId;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getMealId() {
        return mealId;
    }

    public void setMealId(String mealId) {
        this.mealId = mealId;
    }

    public String getCompanyBuyingPrice() {
        return companyBuyingPrice;
    }

    public void setCompanyBuyingPrice(String companyBuyingPrice) {
        this.companyBuyingPrice = companyBuyingPrice;
    }

    public String getCompanySellingPrice() {
        return companySellingPrice;
    }

    public void setCompanySellingPrice(String companySellingPrice) {
        this.companySellingPrice = companySellingPrice;
    }

    public String getAgentBuyingPrice() {
        return agentBuyingPrice;
    }

    public void setAgentBuyingPrice(String agentBuyingPrice) {
        this.agentBuyingPrice = agentBuyingPrice;
    }

    public String getAgentSellingPrice() {
        return agentSellingPrice;
    }

    public void setAgentSellingPrice(String agentSellingPrice) {
        this.agentSellingPrice = agentSellingPrice;
    }

    public Object getSubAgentBuyingPice() {
        return subAgentBuyingPice;
    }

    public void setSubAgentBuyingPice(Object subAgentBuyingPice) {
        this.subAgentBuyingPice = subAgentBuyingPice;
    }

    public Object getSubAgentSellingPrice() {
        return subAgentSellingPrice;
    }

    public void setSubAgentSellingPrice(Object subAgentSellingPrice) {
        this.subAgentSellingPrice = subAgentSellingPrice;
    }

    public String getFinalSellingPrice() {
        return finalSellingPrice;
    }

    public void setFinalSellingPrice(String finalSellingPrice) {
        this.finalSellingPrice = finalSellingPrice;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getOfferCode() {
        return offerCode;
    }

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }

    public Object getIncudedOfferDiscount() {
        return incudedOfferDiscount;
    }

    public void setIncudedOfferDiscount(Object incudedOfferDiscount) {
        this.incudedOfferDiscount = incudedOfferDiscount;
    }

    public Object getGrossWitohutDiscount() {
        return grossWitohutDiscount;
    }

    public void setGrossWitohutDiscount(Object grossWitohutDiscount) {
        this.grossWitohutDiscount = grossWitohutDiscount;
    }

    public String getAdultsOccupancy() {
        return adultsOccupancy;
    }

    public void setAdultsOccupancy(String adultsOccupancy) {
        this.adultsOccupancy = adultsOccupancy;
    }

    public String getChildOccupancy() {
        return childOccupancy;
    }

    public void setChildOccupancy(String childOccupancy) {
        this.childOccupancy = childOccupancy;
    }

    public String getMaxExtrabed() {
        return maxExtrabed;
    }

    public void setMaxExtrabed(String maxExtrabed) {
        this.maxExtrabed = maxExtrabed;
    }

    public String getOfferDescription() {
        return offerDescription;
    }

    public void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    public String getUniqueNo() {
        return uniqueNo;
    }

    public void setUniqueNo(String uniqueNo) {
        this.uniqueNo = uniqueNo;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getBoardTypeID() {
        return boardTypeID;
    }

    public void setBoardTypeID(String boardTypeID) {
        this.boardTypeID = boardTypeID;
    }

    public Object getXmlHotelCity() {
        return xmlHotelCity;
    }

    public void setXmlHotelCity(Object xmlHotelCity) {
        this.xmlHotelCity = xmlHotelCity;
    }

    public Object getXMLHotelCode() {
        return xMLHotelCode;
    }

    public void setXMLHotelCode(Object xMLHotelCode) {
        this.xMLHotelCode = xMLHotelCode;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public Object getBoard() {
        return board;
    }

    public void setBoard(Object board) {
        this.board = board;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public Object getBoardType() {
        return boardType;
    }

    public void setBoardType(Object boardType) {
        this.boardType = boardType;
    }

    public Object getCharacteristic() {
        return characteristic;
    }

    public void setCharacteristic(Object characteristic) {
        this.characteristic = characteristic;
    }

    public String getContractID() {
        return contractID;
    }

    public void setContractID(String contractID) {
        this.contractID = contractID;
    }

    public Object getRoomTypeCode() {
        return roomTypeCode;
    }

    public void setRoomTypeCode(Object roomTypeCode) {
        this.roomTypeCode = roomTypeCode;
    }

    public Object getOfficeID() {
        return officeID;
    }

    public void setOfficeID(Object officeID) {
        this.officeID = officeID;
    }

    public Object getContractName() {
        return contractName;
    }

    public void setContractName(Object contractName) {
        this.contractName = contractName;
    }


    public Object getAvailToken() {
        return availToken;
    }

    public void setAvailToken(Object availToken) {
        this.availToken = availToken;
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
