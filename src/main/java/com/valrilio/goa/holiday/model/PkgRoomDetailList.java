/*
 * Describes one priced room option for a hotel as JSON mapped by Gson. It holds identifiers,
 * names, prices at several levels, occupancy limits, offer data, supplier and contract references,
 * and request tokens. Every exposed field is a String, so numbers such as prices and occupancies
 * must be parsed by callers. One extra field, the cancellation policy object, has no @Expose or
 * @SerializedName and is filled separately through its setter. The accessors store and return
 * values unchanged.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PkgRoomDetailList {

    public String getOwnsystemHotelId() {
        return ownsystemHotelId;
    }

    public void setOwnsystemHotelId(String ownsystemHotelId) {
        this.ownsystemHotelId = ownsystemHotelId;
    }


    @Expose
    @SerializedName("OwnsystemHotelId")
    private String ownsystemHotelId;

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

    /**
     * Getter and setter names follow the field sHRUI, so the accessor reads as getSHRUI while the
     * JSON key is "SHRUI".
     */
    public String getSHRUI() {
        return sHRUI;
    }

    public void setSHRUI(String sHRUI) {
        this.sHRUI = sHRUI;
    }

    public String getRoomRateSlabId() {
        return roomRateSlabId;
    }

    public void setRoomRateSlabId(String roomRateSlabId) {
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

    /**
     * These accessors repeat the JSON key's spelling, so renaming them does not affect the
     * mapping, but changing the annotation value would.
     */
    public String getSubAgentBuyingPice() {
        return subAgentBuyingPice;
    }

    public void setSubAgentBuyingPice(String subAgentBuyingPice) {
        this.subAgentBuyingPice = subAgentBuyingPice;
    }

    public String getSubAgentSellingPrice() {
        return subAgentSellingPrice;
    }

    public void setSubAgentSellingPrice(String subAgentSellingPrice) {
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

    /**
     * The same applies here: the accessor spelling mirrors the key "IncudedOfferDiscount", and
     * only the annotation decides what Gson matches.
     */
    public String getIncudedOfferDiscount() {
        return incudedOfferDiscount;
    }

    public void setIncudedOfferDiscount(String incudedOfferDiscount) {
        this.incudedOfferDiscount = incudedOfferDiscount;
    }

    public String getGrossWitohutDiscount() {
        return grossWitohutDiscount;
    }

    public void setGrossWitohutDiscount(String grossWitohutDiscount) {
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

    public String getXmlHotelCity() {
        return xmlHotelCity;
    }

    public void setXmlHotelCity(String xmlHotelCity) {
        this.xmlHotelCity = xmlHotelCity;
    }

    /**
     * The field xMLHotelCode pairs with getXMLHotelCode and the key "XMLHotelCode", which differs
     * in case from "XmlHotelCity". Each key must match the JSON exactly, because Gson compares
     * keys case-sensitively.
     */
    public String getXMLHotelCode() {
        return xMLHotelCode;
    }

    public void setXMLHotelCode(String xMLHotelCode) {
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

    public String getBoard() {
        return board;
    }

    public void setBoard(String board) {
        this.board = board;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBoardType() {
        return boardType;
    }

    public void setBoardType(String boardType) {
        this.boardType = boardType;
    }

    public String getCharacteristic() {
        return characteristic;
    }

    public void setCharacteristic(String characteristic) {
        this.characteristic = characteristic;
    }

    public String getContractID() {
        return contractID;
    }

    public void setContractID(String contractID) {
        this.contractID = contractID;
    }

    /**
     * Returns Object although the field is a String, while the setter takes a String. Callers get
     * a String at runtime but must cast it to use String methods.
     */
    public Object getRoomTypeCode() {
        return roomTypeCode;
    }

    public void setRoomTypeCode(String roomTypeCode) {
        this.roomTypeCode = roomTypeCode;
    }

    /**
     * Same pattern as getRoomTypeCode: the return type is Object, but the stored value is always
     * whatever String the setter or Gson put there.
     */
    public Object getOfficeID() {
        return officeID;
    }

    public void setOfficeID(String officeID) {
        this.officeID = officeID;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getAvailToken() {
        return availToken;
    }

    public void setAvailToken(String availToken) {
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

    /**
     * The accessors keep the field's "m" prefix, giving getmPackage... and setmPackage... names.
     */
    public PackageXmlHotelRoomCancellationPolicy getmPackageXmlHotelRoomCancellationPolicyObj() {
        return mPackageXmlHotelRoomCancellationPolicyObj;
    }

    public void setmPackageXmlHotelRoomCancellationPolicyObj(PackageXmlHotelRoomCancellationPolicy mPackageXmlHotelRoomCancellationPolicyObj) {
        this.mPackageXmlHotelRoomCancellationPolicyObj = mPackageXmlHotelRoomCancellationPolicyObj;
    }

    @Expose
    @SerializedName("RoomNo")
    private String roomNo;

    @Expose
    @SerializedName("RoomTypeName")
    private String roomTypeName;

    @Expose
    @SerializedName("MealName")
    private String mealName;

    /**
     * The key is kept literally as "SHRUI"; its value is only stored and returned here.
     */
    @Expose
    @SerializedName("SHRUI")
    private String sHRUI;

    @Expose
    @SerializedName("RoomRateSlabId")
    private String roomRateSlabId;

    @Expose
    @SerializedName("RoomTypeId")
    private String roomTypeId;

    @Expose
    @SerializedName("MealId")
    private String mealId;

    /**
     * Company, agent and sub-agent buying and selling prices, plus a final selling price, are
     * separate text fields. Nothing here computes one from another, so any margin or total is
     * worked out elsewhere.
     */
    @Expose
    @SerializedName("CompanyBuyingPrice")
    private String companyBuyingPrice;

    @Expose
    @SerializedName("CompanySellingPrice")
    private String companySellingPrice;

    @Expose
    @SerializedName("AgentBuyingPrice")
    private String agentBuyingPrice;

    @Expose
    @SerializedName("AgentSellingPrice")
    private String agentSellingPrice;

    /**
     * Gson matches "SubAgentBuyingPice" character for character against the incoming JSON, so the
     * annotation value must stay as written for this field to be filled.
     */
    @Expose
    @SerializedName("SubAgentBuyingPice")
    private String subAgentBuyingPice;

    @Expose
    @SerializedName("SubAgentSellingPrice")
    private String subAgentSellingPrice;

    @Expose
    @SerializedName("FinalSellingPrice")
    private String finalSellingPrice;

    @Expose
    @SerializedName("SupplierName")
    private String supplierName;

    @Expose
    @SerializedName("OfferCode")
    private String offerCode;

    /**
     * "IncudedOfferDiscount" and "GrossWitohutDiscount" are also matched literally; both amounts
     * are text and are never combined with the prices in this class.
     */
    @Expose
    @SerializedName("IncudedOfferDiscount")
    private String incudedOfferDiscount;

    @Expose
    @SerializedName("GrossWitohutDiscount")
    private String grossWitohutDiscount;

    /**
     * Adult and child occupancy and the extra-bed limit are Strings, so a value like "2" must be
     * parsed before it can be compared with guest counts.
     */
    @Expose
    @SerializedName("AdultsOccupancy")
    private String adultsOccupancy;

    @Expose
    @SerializedName("ChildOccupancy")
    private String childOccupancy;

    @Expose
    @SerializedName("MaxExtrabed")
    private String maxExtrabed;

    @Expose
    @SerializedName("OfferDescription")
    private String offerDescription;

    @Expose
    @SerializedName("UniqueNo")
    private String uniqueNo;

    @Expose
    @SerializedName("BookingStatus")
    private String bookingStatus;

    /**
     * BoardTypeID, Board and BoardType are three distinct keys, each kept separately; nothing here
     * derives one from the other.
     */
    @Expose
    @SerializedName("BoardTypeID")
    private String boardTypeID;

    @Expose
    @SerializedName("XmlHotelCity")
    private String xmlHotelCity;

    @Expose
    @SerializedName("XMLHotelCode")
    private String xMLHotelCode;

    @Expose
    @SerializedName("CountryId")
    private String countryId;

    @Expose
    @SerializedName("CityId")
    private String cityId;

    @Expose
    @SerializedName("Board")
    private String board;

    @Expose
    @SerializedName("Type")
    private String type;

    @Expose
    @SerializedName("BoardType")
    private String boardType;

    @Expose
    @SerializedName("Characteristic")
    private String characteristic;

    /**
     * ContractID and ContractName travel together but are independent fields, and neither is
     * checked against the other.
     */
    @Expose
    @SerializedName("ContractID")
    private String contractID;

    /**
     * The field is declared String even though its getter returns Object.
     */
    @Expose
    @SerializedName("RoomTypeCode")
    private String roomTypeCode;

    @Expose
    @SerializedName("OfficeID")
    private String officeID;

    @Expose
    @SerializedName("ContractName")
    private String contractName;

    /**
     * AvailToken, EchoToken and SessionId are stored as opaque strings exactly as received and are
     * returned unchanged.
     */
    @Expose
    @SerializedName("AvailToken")
    private String availToken;

    @Expose
    @SerializedName("EchoToken")
    private String echoToken;

    @Expose
    @SerializedName("SessionId")
    private String sessionId;

    PackageXmlHotelRoomCancellationPolicy mPackageXmlHotelRoomCancellationPolicyObj;
}
