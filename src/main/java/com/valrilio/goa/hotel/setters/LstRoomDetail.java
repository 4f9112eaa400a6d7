/*
 * Holds one room offer from a hotel availability response, with each annotated field bound by Gson
 * to the JSON key given in @SerializedName. Prices at company, agent and sub-agent level are kept
 * as the raw strings received, so any arithmetic must parse them first. Two fields,
 * calculatedSurcharge and roomSelected, have no key mapping and hold values set in code. Instances
 * order by finalSellingPrice read as a double, so sorting a list needs that field to be numeric on
 * every element.
 */
package com.valrilio.goa.hotel.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LstRoomDetail implements Comparable<LstRoomDetail> {

    /**
     * Boxed Integer rather than String like the other identifiers here, so it stays null when
     * RoomNo is absent, and Gson needs a numeric value under that key.
     */
    @SerializedName("RoomNo")
    @Expose
    private Integer roomNo;
    @SerializedName("MealId")
    @Expose
    private String mealId;
    @SerializedName("RoomTypeName")
    @Expose
    private String roomTypeName;

    /**
     * Annotation order has no effect; Gson reads both annotations the same either way.
     */
    @Expose
    @SerializedName("OfferCode")
    private String offerCode;
    @Expose
    @SerializedName("OfferDescription")
    private String offerDescription;
    @SerializedName("RoomTypeId")
    @Expose
    private String roomTypeId;
    /**
     * Bound to the key "BoardTypeId", which differs from "BoardTypeID" on boardTypeID below only
     * in the case of the final letter. Gson matches keys exactly, so each field fills only from
     * its own key, and a response sending one spelling leaves the other null.
     */
    @SerializedName("BoardTypeId")
    @Expose
    private String boardTypeId;
    @SerializedName("BookingStatus")
    @Expose
    private String bookingStatus;
    @SerializedName("ContractID")
    @Expose
    private String contractID;
    @SerializedName("RoomSequenceNo")
    @Expose
    private String roomSequenceNo;

    @SerializedName("BoardTypeID")
    @Expose
    private String boardTypeID;
    /**
     * Kept as the received text; calculatedSurcharge below is a separate numeric value and is not
     * derived from this field anywhere in this class.
     */
    @SerializedName("TotalSurcharge")
    @Expose
    private String totalSurcharge;
    @SerializedName("UniqueNo")
    @Expose
    private String uniqueNo;

    private Double calculatedSurcharge;

    public Double getCalculatedSurcharge() {
        return calculatedSurcharge;
    }

    public void setCalculatedSurcharge(Double calculatedSurcharge) {
        this.calculatedSurcharge = calculatedSurcharge;
    }

    @SerializedName("RoomRateSlabId")
    @Expose
    private String roomRateSlabId;

    @SerializedName("MealName")
    @Expose
    private String mealName;

    public String getRoomRateSlabId() {
        return roomRateSlabId;
    }

    public void setRoomRateSlabId(String roomRateSlabId) {
        this.roomRateSlabId = roomRateSlabId;
    }

    public String getMealName() {
        return mealName;
    }

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }

    @SerializedName("AvailToken")
    @Expose
    private String availToken;
    @SerializedName("OwnsystemHotelId")
    @Expose
    private String ownsystemHotelId;
    @SerializedName("EchoToken")
    @Expose
    private String echoToken;
    @SerializedName("CityId")
    @Expose
    private String cityId;
    @SerializedName("CountryId")
    @Expose
    private String countryId;
    @SerializedName("OfficeID")
    @Expose
    private String officeID;
    @SerializedName("ContractName")
    @Expose
    private String contractName;
    @SerializedName("SessionId")
    @Expose
    private String sessionId;
    /**
     * Gson binds by field, not by accessor, so the unusual getter and setter names below do not
     * affect the "XMLHotelCode" key.
     */
    @SerializedName("XMLHotelCode")
    @Expose
    private String xMLHotelCode;
    @SerializedName("XmlHotelCity")
    @Expose
    private String xmlHotelCity;

    /**
     * The Java name differs from the key "EssentialInformation"; renaming this field leaves the
     * JSON key unchanged, which only the annotation controls.
     */
    @SerializedName("EssentialInformation")
    @Expose
    private String essentialInfo;
    @SerializedName("SHRUI")
    @Expose
    private String sHRUI;
    @SerializedName("Board")
    @Expose
    private String board;
    @SerializedName("Characteristic")
    @Expose
    private String characteristic;
    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("BoardType")
    @Expose
    private String boardType;
    @SerializedName("RoomTypeCode")
    @Expose
    private String roomTypeCode;
    /**
     * All price fields are strings. Parsing a blank or non-numeric value with Double.parseDouble
     * throws NumberFormatException, so a caller doing arithmetic must handle that case.
     */
    @SerializedName("CompanyBuyingPrice")
    @Expose
    private String companyBuyingPrice;
    @SerializedName("CompanySellingPrice")
    @Expose
    private String companySellingPrice;
    @SerializedName("AgentBuyingPrice")
    @Expose
    private String agentBuyingPrice;
    @SerializedName("AgentSellingPrice")
    @Expose
    private String agentSellingPrice;
    /**
     * The key is matched exactly as written, so this field fills only when the response uses this
     * same spelling.
     */
    @SerializedName("SubAgentBuyingPice")
    @Expose
    private String subAgentBuyingPice;
    @SerializedName("SubAgentSellingPrice")
    @Expose
    private String subAgentSellingPrice;
    /**
     * Boxed, so null (key absent) is distinct from false.
     */
    @SerializedName("IsRefundable")
    @Expose
    private Boolean isRefundable;

    public String getOwnsystemHotelId() {
        return ownsystemHotelId;
    }

    public void setOwnsystemHotelId(String ownsystemHotelId) {
        this.ownsystemHotelId = ownsystemHotelId;
    }

    public String getsHRUI() {
        return sHRUI;
    }

    public void setsHRUI(String sHRUI) {
        this.sHRUI = sHRUI;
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

    public String getRoomTypeCode() {
        return roomTypeCode;
    }

    public void setRoomTypeCode(String roomTypeCode) {
        this.roomTypeCode = roomTypeCode;
    }

    public String getCharacteristic() {
        return characteristic;
    }

    public void setCharacteristic(String characteristic) {
        this.characteristic = characteristic;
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

    /**
     * Returns the boxed value; using it directly in a condition throws NullPointerException when
     * IsRefundable was absent from the response.
     */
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

    /**
     * Declaring the field after its accessors changes nothing; Gson finds it by reflection
     * regardless of position.
     */
    @SerializedName("SupplierName")
    @Expose
     private String supplierName;


    @SerializedName("CancellationDeadline")
    @Expose
    private String cancellationDeadline;

    /**
     * Unlike the other keys, this one starts lower-case and must match the response exactly.
     */
    @SerializedName("allocationDetails")
    @Expose
    private String allocationDetails;

    /**
     * The capitalised field name is why the setter below assigns without "this."; the parameter
     * name differs in case, so there is no shadowing.
     */
    @SerializedName("DateApplyMinStay")
    @Expose
    private String DateApplyMinStay;

    /**
     * Bound to "IncudedOfferDiscount" exactly as spelled; changing the key spelling would stop the
     * field from filling.
     */
    @SerializedName("IncudedOfferDiscount")
    @Expose
    private String incudedOfferDiscount;

    @SerializedName("DiscountPer")
    @Expose
    private String discountPer;

    @SerializedName("DiscountPerText")
    @Expose
    private String discountPerText;


    @SerializedName("ChildOccupancy")
    @Expose
    private String childOccupancy;

    public String getCancellationDeadline() {
        return cancellationDeadline;
    }

    public void setCancellationDeadline(String cancellationDeadline) {
        this.cancellationDeadline = cancellationDeadline;
    }

    public String getAllocationDetails() {
        return allocationDetails;
    }

    public void setAllocationDetails(String allocationDetails) {
        this.allocationDetails = allocationDetails;
    }

    public String getDateApplyMinStay() {
        return DateApplyMinStay;
    }

    public void setDateApplyMinStay(String dateApplyMinStay) {
        DateApplyMinStay = dateApplyMinStay;
    }

    public String getIncudedOfferDiscount() {
        return incudedOfferDiscount;
    }

    public void setIncudedOfferDiscount(String incudedOfferDiscount) {
        this.incudedOfferDiscount = incudedOfferDiscount;
    }

    public String getDiscountPer() {
        return discountPer;
    }

    public void setDiscountPer(String discountPer) {
        this.discountPer = discountPer;
    }

    public String getDiscountPerText() {
        return discountPerText;
    }

    public void setDiscountPerText(String discountPerText) {
        this.discountPerText = discountPerText;
    }

    public String getChildOccupancy() {
        return childOccupancy;
    }

    public void setChildOccupancy(String childOccupancy) {
        this.childOccupancy = childOccupancy;
    }

    public String getContractID() {
        return contractID;
    }

    public void setContractID(String contractID) {
        this.contractID = contractID;
    }

    public String getRoomSequenceNo() {
        return roomSequenceNo;
    }

    public void setRoomSequenceNo(String roomSequenceNo) {
        this.roomSequenceNo = roomSequenceNo;
    }

    public String getUniqueNo() {
        return uniqueNo;
    }

    public void setUniqueNo(String uniqueNo) {
        this.uniqueNo = uniqueNo;
    }

    public String getTotalSurcharge() {
        return totalSurcharge;
    }

    public void setTotalSurcharge(String totalSurcharge) {
        this.totalSurcharge = totalSurcharge;
    }

    public String getBoardTypeID() {
        return boardTypeID;
    }

    public void setBoardTypeID(String boardTypeID) {
        this.boardTypeID = boardTypeID;
    }

    /**
     * Starts false when the object is constructed and has no key annotation, so with expose-only
     * Gson it is never overwritten from JSON and keeps the value last set in code.
     */
    private Boolean roomSelected = false;


    public Boolean getRoomSelected() {
        return roomSelected;
    }

    public void setRoomSelected(Boolean roomSelected) {
        this.roomSelected = roomSelected;
    }

    @SerializedName("GrossWitohutDiscount")
    @Expose
    private String grossWitohutDiscount;

    public String getGrossWitohutDiscount() {
        return grossWitohutDiscount;
    }

    public void setGrossWitohutDiscount(String grossWitohutDiscount) {
        this.grossWitohutDiscount = grossWitohutDiscount;
    }

    /**
     * This field is the sort key used by compareTo, so it must hold a parseable number whenever
     * instances are compared.
     */
    @SerializedName("FinalSellingPrice")
    @Expose
    private String finalSellingPrice;

    public Integer getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(Integer roomNo) {
        this.roomNo = roomNo;
    }

    public String getMealId() {
        return mealId;
    }

    public void setMealId(String mealId) {
        this.mealId = mealId;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public String getFinalSellingPrice() {
        return finalSellingPrice;
    }

    public void setFinalSellingPrice(String finalSellingPrice) {
        this.finalSellingPrice = finalSellingPrice;
    }

    @SerializedName("AdultsOccupancy")
    @Expose
    private String adultsOccupancy;

    public String getAdultsOccupancy() {
        return adultsOccupancy;
    }

    public void setAdultsOccupancy(String adultsOccupancy) {
        this.adultsOccupancy = adultsOccupancy;
    }

    @SerializedName("MaxExtrabed")
    @Expose
    private String maxExtrabed;

    public String getMaxExtrabed() {
        return maxExtrabed;
    }

    public void setMaxExtrabed(String maxExtrabed) {
        this.maxExtrabed = maxExtrabed;
    }

    public String getOfferCode() {
        return offerCode;
    }

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }

    public String getOfferDescription() {
        return offerDescription;
    }

    public void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    public String getBoardTypeId() {
        return boardTypeId;
    }

    public void setBoardTypeId(String boardTypeId) {
        this.boardTypeId = boardTypeId;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    /**
     * Returns only mealId, so anything that renders this object as text shows the meal id. If
     * mealId is unset, this returns null, and string concatenation prints "null".
     */
    @Override
    public String toString() {
        return mealId;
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

    public void setxMLHotelCode(String xMLHotelCode) {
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

    public String getOfficeID() {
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

    public String getEssentialInfo() {
        return essentialInfo;
    }

    public void setEssentialInfo(String essentialInfo) {
        this.essentialInfo = essentialInfo;
    }




    /**
     * Parses both finalSellingPrice strings and compares them numerically, which gives ascending
     * price order. For example, "120.50" against "99" gives Double.compare(120.5, 99.0) > 0, so
     * the 99 room sorts first. Comparing as text would put "120.50" first. A null price throws
     * NullPointerException and a non-numeric one throws NumberFormatException, either of which
     * aborts a sort.
     */
    @Override
    public int compareTo(LstRoomDetail another) {
        return Double.compare(Double.parseDouble(finalSellingPrice), Double.parseDouble(another.finalSellingPrice));
    }
}
