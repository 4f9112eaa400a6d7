/*
 * Holds the JSON body for a hotel search or detail request: agent and user, city and country,
 * check-in and check-out dates, night count, star range, nationality, residency, hotel identifiers
 * and a list of room entries. Gson maps each field to its @SerializedName key. Every method is a
 * plain getter or setter with no checks or derived values, and any field never set stays null.
 * Keys such as CheckInDate, CityID and HotelID are spelled exactly as in
 * SetterPackageXmlHoteAddToCartlPayload.
 */
package com.valrilio.goa.holiday.payloadSetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SetterPackageXmlHotelPayload {

    public String getIsSearchFor() {
        return IsSearchFor;
    }

    public void setIsSearchFor(String isSearchFor) {
        IsSearchFor = isSearchFor;
    }

    /**
     * A free String; nothing here limits it to particular values.
     */
    @SerializedName("IsSearchFor")
    @Expose
    private String IsSearchFor;

    public String getMappingId() {
        return MappingId;
    }

    public void setMappingId(String mappingId) {
        MappingId = mappingId;
    }

    @SerializedName("MappingId")
    @Expose
    private String MappingId;

    public String getRaynaId() {
        return RaynaId;
    }

    public void setRaynaId(String raynaId) {
        RaynaId = raynaId;
    }

    @SerializedName("RaynaId")
    @Expose
    private String RaynaId;


    public String getCountryID() {
        return countryID;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    @SerializedName("CountryID")
    @Expose
    private String countryID;

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    @SerializedName("CurrentDate")
    @Expose
    private String currentDate;

    public String getIsPackage() {
        return isPackage;
    }

    public void setIsPackage(String isPackage) {
        this.isPackage = isPackage;
    }

    /**
     * IsPackage differs in case from the ispackage key of SetterPackageXmlHoteAddToCartlPayload.
     * Gson ignores unknown keys by default, so JSON carrying one spelling will not fill the other
     * class's field.
     */
    @SerializedName("IsPackage")
    @Expose
    private String isPackage;

    public String getGiataId() {
        return giataId;
    }

    public void setGiataId(String giataId) {
        this.giataId = giataId;
    }

    @SerializedName("GiataId")
    @Expose
    private String giataId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("AgentID")
    @Expose
    private String agentID;
    /**
     * Dates and NoofNights are all Strings; nothing here parses the dates or works out the night
     * count from them.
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

    @SerializedName("HotelID")
    @Expose
    private String hotelID;
    @SerializedName("HotelName")
    @Expose
    private String hotelName;
    @SerializedName("HotelType")
    @Expose
    private String hotelType;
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
    @SerializedName("Residency")
    @Expose
    private String residency;
    /**
     * RoomDatum has no import, so it resolves to a type in this package. The list stays null until
     * setRooms is called, and by default Gson then leaves out the Rooms key.
     */
    @SerializedName("Rooms")
    @Expose
    private List<RoomDatum> rooms = null;
    @SerializedName("StarEnd")
    @Expose
    private String starEnd;
    /**
     * No check keeps StarStart at or below StarEnd.
     */
    @SerializedName("StarStart")
    @Expose
    private String starStart;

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

    public List<RoomDatum> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomDatum> rooms) {
        // Stores the caller's list reference without copying, so later changes to that list show
        // up in this payload.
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

}
