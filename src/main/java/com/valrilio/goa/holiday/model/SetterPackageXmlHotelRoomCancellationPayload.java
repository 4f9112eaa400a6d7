/*
 * Holds the fields of one hotel-room cancellation request as plain strings, plus a nested list of
 * SetterPackageXmlHotelPayload entries. Gson's @SerializedName maps each field to a fixed JSON
 * key. Gson reads and writes the fields directly, so the getters and setters play no part in the
 * JSON mapping. An instance can be wrapped as the payload of
 * SetterPackageXmlHotelRoomCancellationPolicy. No value is validated or converted, and every field
 * stays null until its setter is called.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.holiday.payloadSetter.SetterPackageXmlHotelPayload;

import java.util.List;

public class SetterPackageXmlHotelRoomCancellationPayload {

    @SerializedName("AvailableToken")
    @Expose
    private String availableToken;
    @SerializedName("CompanyBuy")
    @Expose
    private String CompanyBuy;
    @SerializedName("Board")
    @Expose
    private String board;
    @SerializedName("BoardType")
    @Expose
    private String boardType;
    @SerializedName("Characteristic")
    @Expose
    private String characteristic;
    @SerializedName("CityCode")
    @Expose
    private String cityCode;
    @SerializedName("ContractName")
    @Expose
    private String contractName;
    @SerializedName("EchoToken")
    @Expose
    private String echoToken;
    @SerializedName("OfficeId")
    @Expose
    private String officeId;
    @SerializedName("RoomTypeID")
    @Expose
    private String roomTypeID;
    @SerializedName("RoomTypeCode")
    @Expose
    private String roomTypeCode;
    /**
     * The price is kept as text, and nothing here parses it. Any number format or currency
     * handling happens in the code that reads it.
     */
    @SerializedName("Roomprice")
    @Expose
    private String roomprice;
    @SerializedName("RoomNo")
    @Expose
    private String roomNo;
    @SerializedName("ServiceId")
    @Expose
    private String serviceId;
    @SerializedName("SessionId")
    @Expose
    private String sessionId;
    @SerializedName("ShortName")
    @Expose
    private String shortName;
    @SerializedName("SupplierName")
    @Expose
    private String supplierName;
    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("XMLHotelId")
    @Expose
    private String xMLHotelId;
    @SerializedName("SHRUI")
    @Expose
    private String sHRUI;
    /**
     * The key is lower-case "ispackage", while the room search request uses "IsPackage". Gson
     * matches keys case-sensitively, so the two are not interchangeable.
     */
    @SerializedName("ispackage")
    @Expose
    private String ispackage;
    /**
     * The explicit null means no list exists until setHotelSearch is called. Code that adds to
     * getHotelSearch() without first setting a list gets a NullPointerException. Under default
     * Gson settings, a null list is left out of the JSON.
     */
    @SerializedName("HotelSearch")
    @Expose
    private List<SetterPackageXmlHotelPayload> hotelSearch = null;

    public String getCompanyBuy() {
        return CompanyBuy;
    }

    /**
     * No "this." prefix is needed because the parameter companyBuy and the field CompanyBuy differ
     * in case. Renaming the parameter to CompanyBuy would turn the line into a self-assignment and
     * leave the field null.
     */
    public void setCompanyBuy(String companyBuy) {
        CompanyBuy = companyBuy;
    }

    public String getAvailableToken() {
        return availableToken;
    }

    public void setAvailableToken(String availableToken) {
        this.availableToken = availableToken;
    }

    public String getBoard() {
        return board;
    }

    public void setBoard(String board) {
        this.board = board;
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

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getEchoToken() {
        return echoToken;
    }

    public void setEchoToken(String echoToken) {
        this.echoToken = echoToken;
    }

    /**
     * Returns the stored list itself, not a copy. Changes made through it show up in this object
     * and in the JSON it produces.
     */
    public List<SetterPackageXmlHotelPayload> getHotelSearch() {
        return hotelSearch;
    }

    public void setHotelSearch(List<SetterPackageXmlHotelPayload> hotelSearch) {
        this.hotelSearch = hotelSearch;
    }

    public String getIspackage() {
        return ispackage;
    }

    public void setIspackage(String ispackage) {
        this.ispackage = ispackage;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getRoomTypeCode() {
        return roomTypeCode;
    }

    public void setRoomTypeCode(String roomTypeCode) {
        this.roomTypeCode = roomTypeCode;
    }

    public String getRoomTypeID() {
        return roomTypeID;
    }

    public void setRoomTypeID(String roomTypeID) {
        this.roomTypeID = roomTypeID;
    }

    public String getRoomprice() {
        return roomprice;
    }

    public void setRoomprice(String roomprice) {
        this.roomprice = roomprice;
    }

    public String getSHRUI() {
        return sHRUI;
    }

    public void setSHRUI(String sHRUI) {
        this.sHRUI = sHRUI;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The accessor names capitalize the X, while the field is xMLHotelId. Gson uses the field and
     * its annotation, so the JSON key stays "XMLHotelId" whatever the accessors are called.
     */
    public String getXMLHotelId() {
        return xMLHotelId;
    }

    public void setXMLHotelId(String xMLHotelId) {
        this.xMLHotelId = xMLHotelId;
    }

}
