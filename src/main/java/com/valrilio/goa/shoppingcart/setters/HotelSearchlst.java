/*
 * Carries the parameters of a hotel search: dates, city and country, nationality and residency,
 * star range, supplier, agent and channel flags, plus lists of requested room types and rooms.
 * Gson binds each field to the key in its @SerializedName. Every scalar is a String, so numbers,
 * flags and dates pass through as text without validation. Gson fills the two lists from JSON
 * arrays, turning each element into a HotelRoomsType or a Room. Fields and accessors are
 * interleaved, which does not affect binding.
 */
package com.valrilio.goa.shoppingcart.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotelSearchlst {

    /**
     * UserCartId is a String here but an Integer in HotelService and CartIndexItem. Carrying the
     * value across requires Integer.valueOf, which throws NumberFormatException on non-numeric
     * text.
     */
    @SerializedName("UserCartId")
    @Expose
    private String userCartId;

    public String getUserCartId() {
        return userCartId;
    }

    public void setUserCartId(String userCartId) {
        this.userCartId = userCartId;
    }

    /**
     * The field's capital M does not matter to Gson, which uses the annotation key; the accessors
     * are getMappingId and setMappingId.
     */
    @SerializedName("MappingId")
    @Expose
    private String MappingId;
    @SerializedName("HotelName")
    @Expose
    private String hotelName;
    @SerializedName("HotelType")
    @Expose
    private String hotelType;
    @SerializedName("HotelID")
    @Expose
    private String hotelID;
    @SerializedName("CheckInDate")
    @Expose
    private String checkInDate;
    /**
     * CheckInDate, CheckOutDate and NoofNights are independent strings; nothing here derives one
     * from the others or checks that they agree.
     */
    @SerializedName("CheckOutDate")
    @Expose
    private String checkOutDate;
    @SerializedName("CityID")
    @Expose
    private String cityID;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("AgentID")
    @Expose
    private String agentID;
    /**
     * IsAvailable, IsB2BOrB2C and IsMobile are Strings, not Booleans, so a JSON true is stored as
     * the text "true" and any test must compare text.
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
    /**
     * StarStart and StarEnd are strings, and comparing them as text puts "10" before "5", so parse
     * them before any range check.
     */
    @SerializedName("StarStart")
    @Expose
    private String starStart;
    @SerializedName("StarEnd")
    @Expose
    private String starEnd;
    /**
     * The key is spelled SuppilerName, unlike SupplierName in ExtraHotelParams and HotelCancellst,
     * so JSON using the other spelling leaves this field null.
     */
    @SerializedName("SuppilerName")
    @Expose
    private String suppilerName;


    @SerializedName("CityName")
    @Expose
    private String cityName;

    @SerializedName("CountryCode")
    @Expose
    private String countryCode;

    @SerializedName("CountryID")
    @Expose
    private String countryID;


    /**
     * CurrentDate comes from the JSON like the other fields; nothing here fills it from the clock.
     */
    @SerializedName("CurrentDate")
    @Expose
    private String currentDate;


    @SerializedName("Residency")
    @Expose
    private String residency;


    public String getResidency() {
        return residency;
    }

    public void setResidency(String residency) {
        this.residency = residency;
    }


    public String getHotelType() {
        return hotelType;
    }

    public void setHotelType(String hotelType) {
        this.hotelType = hotelType;
    }



    /**
     * The explicit null equals the default. After parsing, the list stays null, not empty, when
     * RoomsType is absent, so iterate only after a null check.
     */
    @SerializedName("RoomsType")
    @Expose
    private List<HotelRoomsType> RoomsType = null;
    /**
     * Same null default as RoomsType, while a JSON [] gives an empty list, so code reading rooms
     * must handle both null and empty.
     */
    @SerializedName("Rooms")
    @Expose
    private List<Room> rooms = null;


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

    public List<HotelRoomsType> getRoomsType() {
        return RoomsType;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through getRoomsType.
     */
    public void setRoomsType(List<HotelRoomsType> roomsType) {
        RoomsType = roomsType;
    }

    public List<Room> getRooms() {
        return rooms;
    }

    public void setRooms(List<Room> rooms) {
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
}
