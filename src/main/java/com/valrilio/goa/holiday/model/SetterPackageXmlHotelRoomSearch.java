/*
 * Describes one hotel room search request as flat string fields (dates, city, country, hotel, star
 * range and guest profile) plus a list of RoomDatum entries. It can also carry a nested
 * SetterPackageXmlHotelPayload and an XmlHotelRoomSearch object. Gson maps each field to the key
 * in its @SerializedName, so those strings fix the JSON shape rather than the Java names. Every
 * field is a plain holder with no validation, defaulting or cross-checking, and the setters only
 * store what they are given.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.holiday.payloadSetter.RoomDatum;
import com.valrilio.goa.holiday.payloadSetter.SetterPackageXmlHotelPayload;

import java.util.List;

public class SetterPackageXmlHotelRoomSearch {

    /**
     * The key is "APIName" here but "apiname" in the cancellation envelope. Keep each class's
     * casing, because Gson matches keys case-sensitively.
     */
    @SerializedName("APIName")
    @Expose
    private String aPIName;

    @SerializedName("payload")
    @Expose
    private SetterPackageXmlHotelPayload payload;
    /**
     * Nothing here copies values between this nested object, the payload above and the flat fields
     * below. Each is serialized exactly as it was set.
     */
    @SerializedName("HotelRoomSearch")
    @Expose
    private XmlHotelRoomSearch hotelRoomSearch;
    @SerializedName("token")
    @Expose
    private String token;
    /**
     * This field and the two after it start with a capital letter. Their setters assign without
     * "this." only because each parameter differs from its field in case. Giving a parameter the
     * field's exact name would make the assignment a self-assignment and leave the field null.
     */
    @SerializedName("IsSearchFor")
    @Expose
    private String IsSearchFor;
    @SerializedName("MappingId")
    @Expose
    private String MappingId;
    @SerializedName("RaynaId")
    @Expose
    private String RaynaId;
    @SerializedName("AgentID")
    @Expose
    private String agentID;
    /**
     * Dates are stored as text with no parsing or ordering check. Nothing here ensures
     * CheckOutDate falls after CheckInDate, or that NoofNights matches the days between them.
     */
    @SerializedName("CheckInDate")
    @Expose
    private String checkInDate;
    @SerializedName("CheckOutDate")
    @Expose
    private String checkOutDate;
    @SerializedName("CityID")
    @Expose
    private String cityID;
    @SerializedName("CityName")
    @Expose
    private String cityName;
    @SerializedName("CountryCode")
    @Expose
    private String countryCode;
    @SerializedName("CountryID")
    @Expose
    private String countryID;
    @SerializedName("CurrentDate")
    @Expose
    private String currentDate;
    @SerializedName("HotelID")
    @Expose
    private String hotelID;
    @SerializedName("HotelName")
    @Expose
    private String hotelName;
    @SerializedName("HotelType")
    @Expose
    private String hotelType;
    /**
     * This field, IsB2BOrB2C, IsMobile and IsPackage are strings rather than booleans. The
     * accepted spellings are whatever the sender and receiver of the JSON agree on, and no value
     * is checked here.
     */
    @SerializedName("IsAvailable")
    @Expose
    private String isAvailable;
    @SerializedName("IsB2BOrB2C")
    @Expose
    private String isB2BOrB2C;
    @SerializedName("IsMobile")
    @Expose
    private String isMobile;
    @SerializedName("Location")
    @Expose
    private String location;
    @SerializedName("Nationality")
    @Expose
    private String nationality;
    @SerializedName("NoofNights")
    @Expose
    private String noofNights;
    @SerializedName("PackageId")
    @Expose
    private String packageId;
    @SerializedName("GiataId")
    @Expose
    private String giataId;
    @SerializedName("IsPackage")
    @Expose
    private String isPackage;
    @SerializedName("Residency")
    @Expose
    private String residency;
    /**
     * Starts null like the other fields. A request built without setRooms has no Rooms key under
     * Gson's default settings, and getRooms() then returns null.
     */
    @SerializedName("Rooms")
    @Expose
    private List<RoomDatum> rooms = null;
    /**
     * The star range bounds are text, and nothing checks that StarStart is not above StarEnd.
     */
    @SerializedName("StarEnd")
    @Expose
    private String starEnd;
    @SerializedName("StarStart")
    @Expose
    private String starStart;
    @SerializedName("UserName")
    @Expose
    private String userName;

    public String getAPIName() {
        return aPIName;
    }

    public void setAPIName(String aPIName) {
        this.aPIName = aPIName;
    }

    public SetterPackageXmlHotelPayload getPayload() {
        return payload;
    }

    public void setPayload(SetterPackageXmlHotelPayload payload) {
        this.payload = payload;
    }

    public XmlHotelRoomSearch getHotelRoomSearch() {
        return hotelRoomSearch;
    }

    public void setHotelRoomSearch(XmlHotelRoomSearch hotelRoomSearch) {
        this.hotelRoomSearch = hotelRoomSearch;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIsSearchFor() {
        return IsSearchFor;
    }

    public void setIsSearchFor(String isSearchFor) {
        IsSearchFor = isSearchFor;
    }

    public String getMappingId() {
        return MappingId;
    }

    public void setMappingId(String mappingId) {
        MappingId = mappingId;
    }

    public String getRaynaId() {
        return RaynaId;
    }

    public void setRaynaId(String raynaId) {
        RaynaId = raynaId;
    }

    public String getAgentID() {
        return agentID;
    }

    public void setAgentID(String agentID) {
        this.agentID = agentID;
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

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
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
        return countryID;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getHotelID() {
        return hotelID;
    }

    public void setHotelID(String hotelID) {
        this.hotelID = hotelID;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHotelType() {
        return hotelType;
    }

    public void setHotelType(String hotelType) {
        this.hotelType = hotelType;
    }

    public String getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(String isAvailable) {
        this.isAvailable = isAvailable;
    }

    public String getIsB2BOrB2C() {
        return isB2BOrB2C;
    }

    public void setIsB2BOrB2C(String isB2BOrB2C) {
        this.isB2BOrB2C = isB2BOrB2C;
    }

    public String getIsMobile() {
        return isMobile;
    }

    public void setIsMobile(String isMobile) {
        this.isMobile = isMobile;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getNoofNights() {
        return noofNights;
    }

    public void setNoofNights(String noofNights) {
        this.noofNights = noofNights;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getResidency() {
        return residency;
    }

    public void setResidency(String residency) {
        this.residency = residency;
    }

    /**
     * Returns the stored list, not a copy, so edits made through it change what this object
     * serializes.
     */
    public List<RoomDatum> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomDatum> rooms) {
        this.rooms = rooms;
    }

    public String getStarEnd() {
        return starEnd;
    }

    public void setStarEnd(String starEnd) {
        this.starEnd = starEnd;
    }

    public String getStarStart() {
        return starStart;
    }

    public void setStarStart(String starStart) {
        this.starStart = starStart;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGiataId() {
        return giataId;
    }

    public void setGiataId(String giataId) {
        this.giataId = giataId;
    }

    public String getIsPackage() {
        return isPackage;
    }

    public void setIsPackage(String isPackage) {
        this.isPackage = isPackage;
    }
}
