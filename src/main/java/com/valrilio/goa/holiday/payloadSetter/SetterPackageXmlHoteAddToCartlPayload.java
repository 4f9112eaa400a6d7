/*
 * Holds a flat JSON request body that carries a chosen hotel room together with cart and session
 * references. Gson maps each field to the key in its @SerializedName. The fields cover agent and
 * user identity, search criteria (city, dates, star range, nationality, residency), the selected
 * hotel, room, board and supplier, and cart data. Every method is a plain getter or setter, so
 * nothing is validated, converted or derived, and Gson writes whatever the caller set. No call
 * order is required. Every field is an object type, so any field never set stays null, and by
 * default Gson leaves it out of the output.
 */
package com.valrilio.goa.holiday.payloadSetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.holiday.model.HolidayLstShoppingCartDatum;
import com.valrilio.goa.holiday.model.SetterPackageXmlHotelRoomSearch;
import com.valrilio.goa.hotel.payload.RoomDetails;
import com.valrilio.goa.shoppingcart.setters.HotelSearchlst;

import java.util.List;

public class SetterPackageXmlHoteAddToCartlPayload {

    /**
     * Percentage is a String, so its number format and rounding come from the caller; nothing here
     * parses or checks it.
     */
    @SerializedName("Percentage")
    @Expose
    private String percentage;
    /**
     * AgentId here and AgentID further down are two separate fields under two separate keys,
     * because Gson matches key names case-sensitively. For example, setAgentId("12") and
     * setAgentID("34") give both "AgentId":"12" and "AgentID":"34" in the output, and setting one
     * never fills the other.
     */
    @SerializedName("AgentId")
    @Expose
    private String agentId;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("ParentId")
    @Expose
    private String parentId;
    /**
     * Flags use mixed types. IsSubAgent, IsAvailable, IsMobile, IsForDetails and IsB2BOrB2C are
     * Strings and serialize quoted, while IsB2B, IsB2C, IsCombo and IsHitOther are Boolean and
     * serialize bare. So a String flag set to "true" writes "true" in quotes, but a Boolean set to
     * true writes true.
     */
    @SerializedName("IsSubAgent")
    @Expose
    private String isSubAgent;
    @SerializedName("IsB2B")
    @Expose
    private Boolean isB2B;
    /**
     * Integer rather than int, so an unset rate category stays null and is omitted by default,
     * instead of being sent as 0.
     */
    @SerializedName("RateCategoryId")
    @Expose
    private Integer rateCategoryId;
    @SerializedName("IsB2C")
    @Expose
    private Boolean isB2C;
    @SerializedName("IsCombo")
    @Expose
    private Boolean IsCombo;
    @SerializedName("PackageId")
    @Expose
    private String packageId;
    @SerializedName("GuestUserId")
    @Expose
    private String guestUserId;


    @SerializedName("CountryID")
    @Expose
    private String CountryID;


    @SerializedName("prefix")
    @Expose
    private String prefix;
    @SerializedName("AgentID")
    @Expose
    private String agentID;

    @SerializedName("CityID")
    @Expose
    private String cityID;
    /**
     * Dates are plain Strings in whatever format the caller supplies. Nothing here derives
     * NoofNights from CheckInDate and CheckOutDate, so keeping the three consistent is up to the
     * caller.
     */
    @SerializedName("CheckInDate")
    @Expose
    private String checkInDate;
    @SerializedName("CheckOutDate")
    @Expose
    private String checkOutDate;
    /**
     * The star range is two Strings, with no check that StarStart is at most StarEnd.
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
    @SerializedName("Residency")
    @Expose
    private String residency;
    @SerializedName("IsAvailable")
    @Expose
    private String isAvailable;
    @SerializedName("IsMobile")
    @Expose
    private String isMobile;

    @SerializedName("HotelID")
    @Expose
    private String hotelID;
    @SerializedName("CurrentDate")
    @Expose
    private String currentDate;
    @SerializedName("IsB2BOrB2C")
    @Expose
    private String isB2BOrB2C;
    /**
     * Reached through getHitOther/setHitOther; as with IsCombo, the JSON key comes from the
     * annotation, not from the accessor names.
     */
    @SerializedName("IsHitOther")
    @Expose
    private Boolean isHitOther;
    @SerializedName("NoofNights")
    @Expose
    private String noofNights;

    @Expose
    @SerializedName("CityName")
    private String cityName;

    @Expose
    @SerializedName("Location")
    private String location;

    @Expose
    @SerializedName("HotelName")
    private String hotelName;

    @Expose
    @SerializedName("Url")
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getIsSubAgent() {
        return isSubAgent;
    }

    public void setIsSubAgent(String isSubAgent) {
        this.isSubAgent = isSubAgent;
    }

    public Boolean getIsB2B() {
        return isB2B;
    }

    public void setIsB2B(Boolean isB2B) {
        this.isB2B = isB2B;
    }

    public Integer getRateCategoryId() {
        return rateCategoryId;
    }

    public void setRateCategoryId(Integer rateCategoryId) {
        this.rateCategoryId = rateCategoryId;
    }

    public Boolean getIsB2C() {
        return isB2C;
    }

    public void setIsB2C(Boolean isB2C) {
        this.isB2C = isB2C;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getGuestUserId() {
        return guestUserId;
    }

    public void setGuestUserId(String guestUserId) {
        this.guestUserId = guestUserId;
    }

    public String getGiataId() {
        return giataId;
    }

    public void setGiataId(String giataId) {
        this.giataId = giataId;
    }

    @SerializedName("GiataId")
    @Expose
    private String giataId;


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

    @SerializedName("CountryCode")
    @Expose
    private String countryCode;
    @SerializedName("IsForDetails")
    @Expose
    private String isForDetails;

    public String getIsForDetails() {
        return isForDetails;
    }

    public void setIsForDetails(String isForDetails) {
        this.isForDetails = isForDetails;
    }

    public String getCountryID() {
        return CountryID;
    }

    public void setCountryID(String countryID) {
        // The field is CountryID with a capital C and the parameter is countryID, so the two names
        // differ and no this qualifier is needed.
        CountryID = countryID;
    }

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
        // The field HotelSearchlst has the same simple name as the imported type HotelSearchlst.
        // Where a simple name could mean either a variable or a type, Java picks the variable, so
        // this line returns the list field.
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


    /**
     * The list setters store the caller's list reference without copying. Later changes to that
     * list therefore appear when this object is serialized; the same holds for Rooms, HotelSearch
     * and lstShoppingCartData.
     */
    @SerializedName("HotelSearchlst")
    @Expose
    private List<HotelSearchlst> HotelSearchlst;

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

    public String getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(String isAvailable) {
        this.isAvailable = isAvailable;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getHotelID() {
        return hotelID;
    }

    public void setHotelID(String hotelID) {
        this.hotelID = hotelID;
    }

    /**
     * Package-private rather than private, but Gson serializes it under HotelType like the private
     * fields.
     */
    @SerializedName("HotelType")
    @Expose
    String hotelType;

    public String getHotelType() {
        return hotelType;
    }

    public void setHotelType(String hotelType) {
        this.hotelType = hotelType;
    }


    /**
     * The room entries here are RoomDetails, while SetterPackageXmlHotelPayload uses RoomDatum
     * under the same Rooms key. A list built for one class cannot be passed to the other's
     * setRooms.
     */
    @SerializedName("Rooms")
    @Expose
    private List<RoomDetails> rooms;

    @SerializedName("AvailableToken")
    @Expose
    private String availableToken;

    @SerializedName("XMLHotelId")
    @Expose
    private String xMLHotelId;

    @SerializedName("RoomNo")
    @Expose
    private String roomNo;

    @SerializedName("ServiceId")
    @Expose
    private String serviceId;

    /**
     * Room price is a String, so nothing here rounds it, converts its currency or checks that it
     * is numeric.
     */
    @SerializedName("Roomprice")
    @Expose
    private String roomprice;


    /**
     * Written only through setLstShoppingCartData; Gson still serializes it, because Gson reads
     * fields directly rather than through getters.
     */
    @SerializedName("lstShoppingCartData")
    @Expose
    private List<HolidayLstShoppingCartDatum> lstShoppingCartData;


    public String getAvailableToken() {
        return availableToken;
    }

    public void setAvailableToken(String availableToken) {
        this.availableToken = availableToken;
    }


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
     * The explicit null equals the default. Unless the Gson instance is built to serialize nulls,
     * the HotelSearch key is absent until setHotelSearch is given a list.
     */
    @SerializedName("HotelSearch")
    @Expose
    private List<SetterPackageXmlHotelRoomSearch> hotelSearch = null;
    /**
     * The key is lower-case ispackage, while SetterPackageXmlHotelPayload uses IsPackage; Gson
     * treats these as two different keys.
     */
    @SerializedName("ispackage")
    @Expose
    private String ispackage;

    @SerializedName("Type")
    @Expose
    private String type;

    @SerializedName("OfficeId")
    @Expose
    private String officeId;

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUserCartId() {
        return userCartId;
    }

    public void setUserCartId(String userCartId) {
        this.userCartId = userCartId;
    }

    @SerializedName("UserCartId")
    @Expose
    private String userCartId;

    public void setLstShoppingCartData(List<HolidayLstShoppingCartDatum> lstShoppingCartData) {
        this.lstShoppingCartData = lstShoppingCartData;
    }

    public String getResidency() {
        return residency;
    }

    public void setResidency(String residency) {
        this.residency = residency;
    }

    public String getIsMobile() {
        return isMobile;
    }

    public void setIsMobile(String isMobile) {
        this.isMobile = isMobile;
    }

    public List<RoomDetails> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomDetails> rooms) {
        this.rooms = rooms;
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


    public List<SetterPackageXmlHotelRoomSearch> getHotelSearch() {
        return hotelSearch;
    }

    public void setHotelSearch( List<SetterPackageXmlHotelRoomSearch> hotelSearch) {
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

    @SerializedName("RoomTypeCode")
    @Expose
    private String roomTypeCode;
    @SerializedName("RoomTypeID")
    @Expose
    private String roomTypeID;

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

    @SerializedName("SessionId")
    @Expose
    private String sessionId;
    @SerializedName("ShortName")
    @Expose
    private String shortName;
    /**
     * The accessors getsHRUI/setsHRUI keep the field's lower-case first letter; the JSON key is
     * SHRUI, taken from the annotation.
     */
    @SerializedName("SHRUI")
    @Expose
    private String sHRUI;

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

    public String getxMLHotelId() {
        return xMLHotelId;
    }

    public void setxMLHotelId(String xMLHotelId) {
        this.xMLHotelId = xMLHotelId;
    }

    @SerializedName("SupplierName")
    @Expose
    private String supplierName;

    /**
     * Returns null when the flag was never set. Assigning the result, like that of getIsB2B,
     * getIsB2C or getCombo, to a boolean would then throw a NullPointerException on unboxing.
     */
    public Boolean getHitOther() {
        return isHitOther;
    }

    public void setHitOther(Boolean hitOther) {
        isHitOther = hitOther;
    }
}
