/*
 * Holds one shopping-cart item as a flat set of values that Gson reads from and writes to JSON.
 * Each private field is bound to a JSON key by @SerializedName, and Gson reads and writes the
 * fields directly. The getter and setter pairs only return or replace a field, with no checks,
 * defaults or derived values. The one nested structure is the Rooms list of RoomDetails; every
 * other value is a String or an Integer, left as null until JSON or a setter supplies it.
 */
package com.valrilio.goa.shoppingcart.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.hotel.payload.RoomDetails;

import java.util.List;

/**
 * The class declares no constructor, so Gson builds it through the implicit no-argument
 * constructor and field initializers such as the null for rooms run before JSON values are
 * applied. A key missing from the JSON leaves its field at that initial value.
 */
public class ItemList {
    @SerializedName("PackageRoomNo")
    @Expose
    private String PackageRoomNo;
    /**
     * "IsPackage" and the "ispackage" key below are separate keys, because Gson matches names
     * case-sensitively. A payload may fill either one, both or neither, and each reaches only its
     * own field and getter.
     */
    @SerializedName("IsPackage")
    @Expose
    private String IsPackage;
    @SerializedName("EventID")
    @Expose
    private String EventID;
    @SerializedName("LivingId")
    @Expose
    private String LivingId;

    /**
     * Integer fields take a JSON number, for example 12 becomes 12. A fractional value such as
     * 12.5 makes Gson throw during parsing rather than truncate.
     */
    @SerializedName("UserCartDetailId")
    @Expose
    private Integer UserCartDetailId;
    @SerializedName("NoofNights")
    @Expose
    private Integer NoofNights;
    @SerializedName("Nationality")
    @Expose
    private String nationality;
    /**
     * Starts as null, and Gson leaves null fields out of its output unless serializeNulls is on,
     * so a serialized item has no "Rooms" key until a list is set. Callers of getRooms must handle
     * null when the JSON had no Rooms array.
     */
    @SerializedName("Rooms")
    @Expose
    private List<RoomDetails> rooms = null;
    @SerializedName("CheckInDate")
    @Expose
    private String checkInDate;
    @SerializedName("CheckOutDate")
    @Expose
    private String checkOutDate;

    @SerializedName("RoomNo")
    @Expose
    private Integer roomNo;
    @SerializedName("RoomTypeId")
    @Expose
    private String roomTypeId;
    @SerializedName("BoardTypeID")
    @Expose
    private String boardTypeID;

    @SerializedName("ServiceID")
    @Expose
    private String serviceID;
    @SerializedName("ComboID")
    @Expose
    private String comboID;
    @SerializedName("ServiceType")
    @Expose
    private String serviceType;
    @SerializedName("OptionID")
    @Expose
    private String optionID;
    /**
     * Counts are kept as text. Gson's String adapter also accepts a JSON number, so "NoOfAdult": 2
     * is stored as "2", and callers must parse it before doing any arithmetic.
     */
    @SerializedName("NoOfAdult")
    @Expose
    private String noOfAdult;
    @SerializedName("NoOfChild")
    @Expose
    private String noOfChild;
    @SerializedName("TransferType")
    @Expose
    private String transferType;
    @SerializedName("CityID")
    @Expose
    private String cityID;
    @SerializedName("CountryID")
    @Expose
    private String countryID;
    @SerializedName("VisaType")
    @Expose
    private String visaType;

    @SerializedName("UserCartId")
    @Expose
    private Integer userCartId;
    @SerializedName("CurrentDate")
    @Expose
    private String currentDate;
    /**
     * "SuppilerName" and the "SupplierName" key further down are different JSON keys held in
     * different fields. If one serialized name were changed to match the other, Gson would refuse
     * the class for declaring the same JSON field twice.
     */
    @SerializedName("SuppilerName")
    @Expose
    private String suppilerName;
    @SerializedName("MappingId")
    @Expose
    private String MappingId;
    @SerializedName("AgentPercent")
    @Expose
    private String agentPercent;
    @SerializedName("HotelType")
    @Expose
    private String hotelType;
    @SerializedName("EchoToken")
    @Expose
    private String echoToken;
    @SerializedName("SessionId")
    @Expose
    private String sessionId;
    @SerializedName("AvailableToken")
    @Expose
    private String availableToken;
    @SerializedName("CityCode")
    @Expose
    private String cityCode;
    @SerializedName("CityName")
    @Expose
    private String cityName;
    @SerializedName("ContractName")
    @Expose
    private String contractName;
    @SerializedName("CountryCode")
    @Expose
    private String countryCode;
    /**
     * This is bound to the lowercase key and is independent of the IsPackage field above.
     */
    @SerializedName("ispackage")
    @Expose
    private String ispackage;
    @SerializedName("OfficeId")
    @Expose
    private String officeId;
    @SerializedName("Roomprice")
    @Expose
    private String roomprice;
    @SerializedName("RoomTypeCode")
    @Expose
    private String roomTypeCode;
    @SerializedName("ShortName")
    @Expose
    private String shortName;
    /**
     * Bound to the exact key "SHRUI". The getter and setter keep the field's casing as getsHRUI
     * and setsHRUI.
     */
    @SerializedName("SHRUI")
    @Expose
    private String sHRUI;
    @SerializedName("SupplierName")
    @Expose
    private String supplierName;
    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("XMLHotelId")
    @Expose
    private String xMLHotelId;
    @SerializedName("RoomTypeName")
    @Expose
    private String roomTypeName;
    @SerializedName("CompanyBuy")
    @Expose
    private String CompanyBuy;
    @SerializedName("Board")
    @Expose
    private String Board;
    @SerializedName("BoardType")
    @Expose
    private String BoardType;
    @SerializedName("Characteristic")
    @Expose
    private String Characteristic;
    @SerializedName("Residency")
    @Expose
    private String Residency;

    public String getPackageRoomNo() {
        return PackageRoomNo;
    }

    /**
     * The field name starts with a capital letter, so the lowercase parameter does not shadow it
     * and the plain assignment writes the field. If the parameter were renamed to match the field
     * exactly, the line would assign the parameter to itself and the field would stay unchanged.
     * The same applies to every setter here that assigns without this.
     */
    public void setPackageRoomNo(String packageRoomNo) {
        PackageRoomNo = packageRoomNo;
    }

    public String getIsPackage() {
        return IsPackage;
    }

    public void setIsPackage(String isPackage) {
        IsPackage = isPackage;
    }

    public String getEventID() {
        return EventID;
    }

    public void setEventID(String eventID) {
        EventID = eventID;
    }

    public String getLivingId() {
        return LivingId;
    }

    public void setLivingId(String livingId) {
        LivingId = livingId;
    }

    public Integer getUserCartDetailId() {
        return UserCartDetailId;
    }

    public void setUserCartDetailId(Integer userCartDetailId) {
        UserCartDetailId = userCartDetailId;
    }

    public Integer getNoofNights() {
        return NoofNights;
    }

    public void setNoofNights(Integer noofNights) {
        NoofNights = noofNights;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public List<RoomDetails> getRooms() {
        return rooms;
    }

    /**
     * Stores the caller's list reference as given. getRooms then returns that same list, so later
     * changes the caller makes to it show up in this item and in any JSON produced afterwards.
     */
    public void setRooms(List<RoomDetails> rooms) {
        this.rooms = rooms;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public Integer getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(Integer roomNo) {
        this.roomNo = roomNo;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getBoardTypeID() {
        return boardTypeID;
    }

    public void setBoardTypeID(String boardTypeID) {
        this.boardTypeID = boardTypeID;
    }

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public String getComboID() {
        return comboID;
    }

    public void setComboID(String comboID) {
        this.comboID = comboID;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getOptionID() {
        return optionID;
    }

    public void setOptionID(String optionID) {
        this.optionID = optionID;
    }

    public String getNoOfAdult() {
        return noOfAdult;
    }

    public void setNoOfAdult(String noOfAdult) {
        this.noOfAdult = noOfAdult;
    }

    public String getNoOfChild() {
        return noOfChild;
    }

    public void setNoOfChild(String noOfChild) {
        this.noOfChild = noOfChild;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getCountryID() {
        return countryID;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public String getVisaType() {
        return visaType;
    }

    public void setVisaType(String visaType) {
        this.visaType = visaType;
    }

    public Integer getUserCartId() {
        return userCartId;
    }

    public void setUserCartId(Integer userCartId) {
        this.userCartId = userCartId;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getSuppilerName() {
        return suppilerName;
    }

    public void setSuppilerName(String suppilerName) {
        this.suppilerName = suppilerName;
    }

    public String getMappingId() {
        return MappingId;
    }

    public void setMappingId(String mappingId) {
        MappingId = mappingId;
    }

    public String getAgentPercent() {
        return agentPercent;
    }

    public void setAgentPercent(String agentPercent) {
        this.agentPercent = agentPercent;
    }

    public String getHotelType() {
        return hotelType;
    }

    public void setHotelType(String hotelType) {
        this.hotelType = hotelType;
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

    public String getAvailableToken() {
        return availableToken;
    }

    public void setAvailableToken(String availableToken) {
        this.availableToken = availableToken;
    }

    public String getBoard() {
        return Board;
    }

    public void setBoard(String board) {
        Board = board;
    }

    public String getBoardType() {
        return BoardType;
    }

    public void setBoardType(String boardType) {
        BoardType = boardType;
    }

    public String getCharacteristic() {
        return Characteristic;
    }

    public void setCharacteristic(String characteristic) {
        Characteristic = characteristic;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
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

    public String getResidency() {
        return Residency;
    }

    public void setResidency(String residency) {
        Residency = residency;
    }

    public String getRoomprice() {
        return roomprice;
    }

    public void setRoomprice(String roomprice) {
        this.roomprice = roomprice;
    }

    public String getRoomTypeCode() {
        return roomTypeCode;
    }

    public void setRoomTypeCode(String roomTypeCode) {
        this.roomTypeCode = roomTypeCode;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getsHRUI() {
        return sHRUI;
    }

    public void setsHRUI(String sHRUI) {
        this.sHRUI = sHRUI;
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
     * Returns the value mapped from "XMLHotelId", which may be null when the key was absent.
     */
    public String getxMLHotelId() {
        return xMLHotelId;
    }

    public void setxMLHotelId(String xMLHotelId) {
        this.xMLHotelId = xMLHotelId;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public String getCompanyBuy() {
        return CompanyBuy;
    }

    /**
     * Like the other setters, this accepts null or an empty string without checks. Gson omits a
     * null CompanyBuy from its output, but writes an empty string as "".
     */
    public void setCompanyBuy(String companyBuy) {
        CompanyBuy = companyBuy;
    }
}
