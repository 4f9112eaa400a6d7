/*
 * Mirrors a hotel search JSON object for Gson. Each field is tied to a capitalised JSON key by
 * @SerializedName and marked @Expose, so Gson includes it when built to honour that annotation.
 * Nearly every value, including ids, dates, star bounds, the night count and the flags, is a
 * String, and nothing here converts or checks it. Room details are two lists of types from the
 * shopping cart setters package, and both stay null until they are set or deserialised. Getters
 * and setters read and write the fields directly.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.shoppingcart.setters.HotelRoomsType;
import com.valrilio.goa.shoppingcart.setters.Room;

import java.util.List;

public class HolidayHotelSearchlst {

    @SerializedName("AgentID")
    @Expose
    private String agentID;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("CheckInDate")
    @Expose
    private String checkInDate;
    @SerializedName("CheckOutDate")
    @Expose
    private String checkOutDate;
    @SerializedName("CityID")
    @Expose
    private String cityID;
    @SerializedName("HotelID")
    @Expose
    private String hotelID;
    @SerializedName("HotelName")
    @Expose
    private String hotelName;
    /**
     * This flag and the next two are Strings rather than booleans, so the values they accept
     * depend only on what is sent or set.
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
    /**
     * The night count is text, so any arithmetic on it needs the caller to parse it first.
     */
    @SerializedName("NoofNights")
    @Expose
    private String noofNights;
    /**
     * This field alone starts with a capital letter. The JSON name comes from the annotation, so
     * renaming the field leaves the wire format unchanged. It stays null when the JSON has no
     * RoomsType key.
     */
    @SerializedName("RoomsType")
    @Expose
    private List<HotelRoomsType> RoomsType = null;
    @SerializedName("Rooms")
    @Expose
    private List<Room> rooms = null;
    /**
     * StarStart and StarEnd are independent Strings, and nothing here keeps them in any order
     * relative to each other.
     */
    @SerializedName("StarEnd")
    @Expose
    private String starEnd;
    @SerializedName("StarStart")
    @Expose
    private String starStart;

    @SerializedName("UserCartId")
    @Expose
    private String userCartId;

    public String getUserCartId() {
        return userCartId;
    }

    public void setUserCartId(String userCartId) {
        this.userCartId = userCartId;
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

    /**
     * This returns the stored list itself, not a copy, so changes made through it by a caller show
     * in this object.
     */
    public List<HotelRoomsType> getRoomsType() {
        return RoomsType;
    }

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
}
