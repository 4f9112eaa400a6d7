/*
 * Holds one room-type entry for a hotel, pairing room number, price and type name with supplier,
 * contract, session and echo-token values. All of them are Gson-mapped Strings that the accessors
 * store and return unchanged.
 */
package com.valrilio.goa.shoppingcart.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RoomTypeList {
    /**
     * Every field, ServiceId and Roomprice included, is a String. Numeric use therefore needs
     * parsing, and a missing key yields null rather than zero.
     */
    @SerializedName("RoomNo")
    @Expose
    private String roomNo;
    @SerializedName("ServiceId")
    @Expose
    private String serviceId;
    @SerializedName("CityCode")
    @Expose
    private String cityCode;
    @SerializedName("SupplierName")
    @Expose
    private String supplierName;
    @SerializedName("RoomTypeID")
    @Expose
    private String roomTypeID;
    /**
     * SessionId and EchoToken are carried through exactly as received; nothing in this class
     * creates or checks them.
     */
    @SerializedName("SessionId")
    @Expose
    private String sessionId;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * These accessors sit above the fields they use. Java allows this because member order in a
     * class affects neither compilation nor Gson's field mapping.
     */
    public String getCompanyBuy() {
        return companyBuy;
    }

    public void setCompanyBuy(String companyBuy) {
        this.companyBuy = companyBuy;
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

    @SerializedName("CompanyBuy")
    @Expose
    private String companyBuy;
    @SerializedName("ContractName")
    @Expose
    private String contractName;
    @SerializedName("EchoToken")
    @Expose
    private String echoToken;
    /**
     * The field name xMLHotelId gives accessors named getxMLHotelId and setxMLHotelId, while the
     * JSON key stays XMLHotelId.
     */
    @SerializedName("XMLHotelId")
    @Expose
    private String xMLHotelId;
    @SerializedName("ShortName")
    @Expose
    private String shortName;
    @SerializedName("Roomprice")
    @Expose
    private String roomprice;
    @SerializedName("RoomTypeName")
    @Expose
    private String RoomTypeName;

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getRoomprice() {
        return roomprice;
    }

    public void setRoomprice(String roomprice) {
        this.roomprice = roomprice;
    }

    public String getRoomTypeID() {
        return roomTypeID;
    }

    public void setRoomTypeID(String roomTypeID) {
        this.roomTypeID = roomTypeID;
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

    public String getxMLHotelId() {
        return xMLHotelId;
    }

    public void setxMLHotelId(String xMLHotelId) {
        this.xMLHotelId = xMLHotelId;
    }

    public String getRoomTypeName() {
        return RoomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        RoomTypeName = roomTypeName;
    }
}
