/*
 * Holds hotel booking parameters as JSON-mapped strings and numbers: contract, office, hotel and
 * city codes, room, board and supplier data, a room price, and session, echo and availability
 * tokens. Every field is bound by Gson to the exact key in its @SerializedName with case kept, so
 * keys such as XMLHotelId, SHRUI, Roomprice and ispackage must match the JSON character for
 * character. Fields and their accessors are declared in mixed order, which does not affect
 * binding, because Gson matches by key name.
 */
package com.valrilio.goa.shoppingcart.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExtraHotelParams {

    /**
     * Like every field here, it is written by a default Gson only when non-null, so an unset
     * contract name is left out of the output rather than sent as null.
     */
    @SerializedName("ContractName")
    @Expose
    private String contractName;

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    @SerializedName("OfficeId")
    @Expose
    private String officeId;

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    @SerializedName("XMLHotelId")
    @Expose
    private String xMLHotelId;

    /**
     * The accessor names keep the field's lowercase x (getxMLHotelId, setxMLHotelId), so callers
     * must use that exact spelling; the JSON key stays XMLHotelId.
     */
    public String getxMLHotelId() {
        return xMLHotelId;
    }

    public void setxMLHotelId(String xMLHotelId) {
        this.xMLHotelId = xMLHotelId;
    }

    @SerializedName("CityCode")
    @Expose
    private String cityCode;
    @SerializedName("Board")
    @Expose
    private String board;
    @SerializedName("ShortName")
    @Expose
    private String shortName;
    @SerializedName("RoomTypeCode")
    @Expose
    private String roomTypeCode;
    /**
     * The JSON key is all-caps SHRUI while the Java field is sHRUI. Renaming the field keeps
     * binding intact as long as the annotation string is unchanged.
     */
    @SerializedName("SHRUI")
    @Expose
    private String sHRUI;
    @SerializedName("Characteristic")
    @Expose
    private String characteristic;
    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("BoardType")
    @Expose
    private String boardType;
    @SerializedName("SupplierName")
    @Expose
    private String supplierName;
    /**
     * RoomNo is an Integer here but a String in HotelCancellst and HotelRoomsType. Copying between
     * them needs a conversion, and a non-numeric RoomNo in this JSON makes Gson fail.
     */
    @SerializedName("RoomNo")
    @Expose
    private Integer roomNo;
    @SerializedName("ServiceId")
    @Expose
    private String serviceId;
    @SerializedName("RoomTypeID")
    @Expose
    private String roomTypeID;

    /**
     * Kept as an opaque string; nothing here checks or parses it.
     */
    @SerializedName("AvailableToken")
    @Expose
    private String availableToken;

    /**
     * A boxed Double, null when absent. Any sums over it follow binary floating-point rounding, so
     * 0.1 + 0.2 gives 0.30000000000000004.
     */
    @SerializedName("Roomprice")
    @Expose
    private Double roomprice;
    /**
     * EchoToken and SessionId are plain strings stored exactly as received, with no format check.
     */
    @SerializedName("EchoToken")
    @Expose
    private String echoToken;
    /**
     * The key ispackage is lowercase, unlike the capitalized keys around it. It is an Integer, so
     * a JSON true or false is not accepted.
     */
    @SerializedName("ispackage")
    @Expose
    private Integer ispackage;
    @SerializedName("SessionId")
    @Expose
    private String sessionId;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getBoard() {
        return board;
    }

    public void setBoard(String board) {
        this.board = board;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getRoomTypeCode() {
        return roomTypeCode;
    }

    public void setRoomTypeCode(String roomTypeCode) {
        this.roomTypeCode = roomTypeCode;
    }

    public String getsHRUI() {
        return sHRUI;
    }

    public void setsHRUI(String sHRUI) {
        this.sHRUI = sHRUI;
    }

    public String getCharacteristic() {
        return characteristic;
    }

    public void setCharacteristic(String characteristic) {
        this.characteristic = characteristic;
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

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public Integer getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(Integer roomNo) {
        this.roomNo = roomNo;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getRoomTypeID() {
        return roomTypeID;
    }

    public void setRoomTypeID(String roomTypeID) {
        this.roomTypeID = roomTypeID;
    }

    public String getAvailableToken() {
        return availableToken;
    }

    public void setAvailableToken(String availableToken) {
        this.availableToken = availableToken;
    }

    public Double getRoomprice() {
        return roomprice;
    }

    public void setRoomprice(Double roomprice) {
        this.roomprice = roomprice;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getEchoToken() {
        return echoToken;
    }

    public void setEchoToken(String echoToken) {
        this.echoToken = echoToken;
    }

    public Integer getIspackage() {
        return ispackage;
    }

    public void setIspackage(Integer ispackage) {
        this.ispackage = ispackage;
    }

}
