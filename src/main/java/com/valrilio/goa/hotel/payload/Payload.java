/*
 * Holds a request body as a flat bean that Gson turns into JSON. Each annotated field maps to the
 * key named in its @SerializedName. The getters and setters only read and write those fields, and
 * Gson works on the fields directly, so accessor names never affect the JSON. Every value is a
 * String, Boolean or List. A default Gson leaves null fields out of its output, which lets one
 * class serve calls that fill only some of the fields.
 */
package com.valrilio.goa.hotel.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.shoppingcart.setters.HotelSearchlst;
import com.valrilio.goa.shoppingcart.setters.RoomTypeList;

import java.util.List;

public class Payload {

    @SerializedName("CityName")
    @Expose
    private String cityName;
    @SerializedName("CountryCode")
    @Expose
    private String countryCode;
    @SerializedName("CountryID")
    @Expose
    private String CountryID;
    /**
     * This is a Boolean wrapper, not a boolean. Null leaves the key out of the JSON, while false
     * sends "IsCombo":false.
     */
    @SerializedName("IsCombo")
    @Expose
    private Boolean IsCombo;
    private String PackageId;
    @SerializedName("ComboId")
    @Expose
    private String ComboId;
    @SerializedName("MappingId")
    @Expose
    private String MappingId;

    /**
     * CurrentDate, CheckInDate and CheckOutDate are plain Strings, so the date format is whatever
     * the caller sets; nothing in this class parses or checks it.
     */
    @SerializedName("CurrentDate")
    @Expose
    private String currentDate;
    @SerializedName("prefix")
    @Expose
    private String prefix;
    /**
     * Numeric values such as night counts are kept as text. So setNoofNights("3") is written as
     * "NoofNights":"3", a JSON string rather than the number 3.
     */
    @SerializedName("NoofNights")
    @Expose
    private String noofNights;
    @SerializedName("IsB2BOrB2C")
    @Expose
    private String isB2BOrB2C;
    @SerializedName("UserCartId")
    @Expose
    private String userCartId;
    @SerializedName("GuestUserId")
    @Expose
    private String guestUserId;
    /**
     * Lists start null and stay out of the JSON until a setter supplies one. An empty list is sent
     * as [].
     */
    @SerializedName("lstShoppingCartData")
    @Expose
    private List<LstShoppingCartDatum> lstShoppingCartData = null;
    @SerializedName("Residency")
    @Expose
    private String residency;
    @SerializedName("AgentID")
    @Expose
    private String agentID;
    @SerializedName("CityID")
    @Expose
    private String cityID;
    @SerializedName("CheckInDate")
    @Expose
    private String checkInDate;
    @SerializedName("CheckOutDate")
    @Expose
    private String checkOutDate;
    /**
     * StarStart and StarEnd are passed through as given; this class enforces no order between
     * them.
     */
    @SerializedName("StarStart")
    @Expose
    private String starStart;
    @SerializedName("StarEnd")
    @Expose
    private String starEnd;
    @SerializedName("Nationality")
    @Expose
    private String nationality;
    @SerializedName("HotelID")
    @Expose
    private String hotelID;
    /**
     * Each RoomDetails becomes one JSON object inside the "Rooms" array, in list order.
     */
    @SerializedName("Rooms")
    @Expose
    private List<RoomDetails> rooms = null;
    /**
     * AvailableToken here and AvailToken further down are separate keys backed by separate fields,
     * so setting one does not fill the other.
     */
    @SerializedName("AvailableToken")
    @Expose
    private String availableToken;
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
    /**
     * HotelSearch and HotelSearchlst hold the same element type under two different keys in two
     * separate fields. setHotelSearch and setHotelSearchlst each fill only their own field.
     */
    @SerializedName("HotelSearch")
    @Expose
    private List<HotelSearchlst> hotelSearch = null;
    /**
     * This field shares its name with the HotelSearchlst type. Java still reads the name as a type
     * inside List<HotelSearchlst>, so the getter and setter signatures compile.
     */
    @SerializedName("HotelSearchlst")
    @Expose
    private List<HotelSearchlst> HotelSearchlst;
    @SerializedName("ispackage")
    @Expose
    private String ispackage;
    @SerializedName("OfficeId")
    @Expose
    private String officeId;
    @SerializedName("RoomNo")
    @Expose
    private String roomNo;
    @SerializedName("Roomprice")
    @Expose
    private String roomprice;
    @SerializedName("RoomTypeCode")
    @Expose
    private String roomTypeCode;
    /**
     * RoomTypeID and RoomTypeId differ only in case and are two distinct JSON keys. Gson throws
     * IllegalArgumentException when two fields share one serialized name, so changing either
     * annotation to equal the other would make the class fail to serialize.
     */
    @SerializedName("RoomTypeID")
    @Expose
    private String roomTypeID;
    @SerializedName("ServiceId")
    @Expose
    private String serviceId;
    @SerializedName("SessionId")
    @Expose
    private String sessionId;
    @SerializedName("ShortName")
    @Expose
    private String shortName;
    /**
     * The field and its accessors keep the casing sHRUI and getsHRUI; only the annotation decides
     * the key "SHRUI".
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
    /**
     * getHitOther and setHitOther drop the "is" prefix, but Gson ignores accessors, so the JSON
     * key stays "IsHitOther".
     */
    @SerializedName("IsHitOther")
    @Expose
    private Boolean isHitOther;
    @SerializedName("AvailToken")
    @Expose
    private String availToken;
    @SerializedName("XmlHotelCity")
    @Expose
    private String xmlHotelCity;
    @SerializedName("RoomTypeId")
    @Expose
    private String roomTypeId;
    @SerializedName("OwnsystemHotelId")
    @Expose
    private String ownsystemHotelId;
    @SerializedName("MealId")
    @Expose
    private String mealId;
    /**
     * XMLHotelCode is separate from XMLHotelId and OwnsystemHotelId; each hotel identifier is sent
     * only under its own key.
     */
    @SerializedName("XMLHotelCode")
    @Expose
    private String xMLHotelCode;
    @SerializedName("CompanyBuy")
    @Expose
    private String CompanyBuy;
    /**
     * Its element type comes from the shopping-cart setters package, not from this package's
     * RoomDetails, which Rooms uses.
     */
    @SerializedName("RoomTypeList")
    @Expose
    private List<RoomTypeList> roomTypeList = null;

    public String getComboId() {
        return ComboId;
    }

    /**
     * Setters for the capitalised fields need no this. prefix: the parameter name differs in case,
     * so the assignment still targets the field.
     */
    public void setComboId(String comboId) {
        ComboId = comboId;
    }

    public String getPackageId() {
        return PackageId;
    }

    public void setPackageId(String packageId) {
        PackageId = packageId;
    }

    public String getMappingId() {
        return MappingId;
    }

    public void setMappingId(String mappingId) {
        MappingId = mappingId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryID() {
        return CountryID;
    }

    public void setCountryID(String countryID) {
        CountryID = countryID;
    }

    /**
     * Returns the wrapper unchanged, so callers must expect null when the flag was never set;
     * unboxing that null into a boolean throws NullPointerException.
     */
    public Boolean getCombo() {
        return IsCombo;
    }

    public void setCombo(Boolean combo) {
        IsCombo = combo;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public List<HotelSearchlst> getHotelSearchlst() {
        return HotelSearchlst;
    }

    public void setHotelSearchlst(List<HotelSearchlst> hotelSearchlst) {
        HotelSearchlst = hotelSearchlst;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getNoofNights() {
        return noofNights;
    }

    public void setNoofNights(String noofNights) {
        this.noofNights = noofNights;
    }

    public String getIsB2BOrB2C() {
        return isB2BOrB2C;
    }

    public void setIsB2BOrB2C(String isB2BOrB2C) {
        this.isB2BOrB2C = isB2BOrB2C;
    }

    public String getUserCartId() {
        return userCartId;
    }

    public void setUserCartId(String userCartId) {
        this.userCartId = userCartId;
    }

    public String getGuestUserId() {
        return guestUserId;
    }

    public void setGuestUserId(String guestUserId) {
        this.guestUserId = guestUserId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it appear in the next
     * serialization.
     */
    public List<LstShoppingCartDatum> getLstShoppingCartData() {
        return lstShoppingCartData;
    }

    public void setLstShoppingCartData(List<LstShoppingCartDatum> lstShoppingCartData) {
        this.lstShoppingCartData = lstShoppingCartData;
    }

    public String getResidency() {
        return residency;
    }

    public void setResidency(String residency) {
        this.residency = residency;
    }

    public String getAgentID() {
        return agentID;
    }

    public void setAgentID(String agentID) {
        this.agentID = agentID;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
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

    public String getStarStart() {
        return starStart;
    }

    public void setStarStart(String starStart) {
        this.starStart = starStart;
    }

    public String getStarEnd() {
        return starEnd;
    }

    public void setStarEnd(String starEnd) {
        this.starEnd = starEnd;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getHotelID() {
        return hotelID;
    }

    public void setHotelID(String hotelID) {
        this.hotelID = hotelID;
    }

    /**
     * Callers that add rooms must first set a list, because the field stays null until setRooms is
     * called.
     */
    public List<RoomDetails> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomDetails> rooms) {
        this.rooms = rooms;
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

    public List<HotelSearchlst> getHotelSearch() {
        return hotelSearch;
    }

    public void setHotelSearch(List<HotelSearchlst> hotelSearch) {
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

    /**
     * The lowercase s after get matches the field name; renaming the accessor would not change the
     * JSON key.
     */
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

    public String getxMLHotelId() {
        return xMLHotelId;
    }

    public void setxMLHotelId(String xMLHotelId) {
        this.xMLHotelId = xMLHotelId;
    }

    public Boolean getHitOther() {
        return isHitOther;
    }

    public void setHitOther(Boolean hitOther) {
        isHitOther = hitOther;
    }

    public String getAvailToken() {
        return availToken;
    }

    public void setAvailToken(String availToken) {
        this.availToken = availToken;
    }

    public String getXmlHotelCity() {
        return xmlHotelCity;
    }

    public void setXmlHotelCity(String xmlHotelCity) {
        this.xmlHotelCity = xmlHotelCity;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getOwnsystemHotelId() {
        return ownsystemHotelId;
    }

    public void setOwnsystemHotelId(String ownsystemHotelId) {
        this.ownsystemHotelId = ownsystemHotelId;
    }

    public String getMealId() {
        return mealId;
    }

    public void setMealId(String mealId) {
        this.mealId = mealId;
    }

    public String getxMLHotelCode() {
        return xMLHotelCode;
    }

    public void setxMLHotelCode(String xMLHotelCode) {
        this.xMLHotelCode = xMLHotelCode;
    }

    public String getCompanyBuy() {
        return CompanyBuy;
    }

    public void setCompanyBuy(String companyBuy) {
        CompanyBuy = companyBuy;
    }

    public List<RoomTypeList> getRoomTypeList() {
        return roomTypeList;
    }

    /**
     * Passing null removes the key from the output again, since a default Gson skips null fields.
     */
    public void setRoomTypeList(List<RoomTypeList> roomTypeList) {
        this.roomTypeList = roomTypeList;
    }
}
