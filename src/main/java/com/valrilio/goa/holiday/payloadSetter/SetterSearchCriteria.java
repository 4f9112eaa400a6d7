/*
 * Carries hotel search criteria (a city, check-in and check-out dates, an optional hotel id and a
 * list of rooms), with Gson mapping each field to its key. The keys CityId, Checkindate,
 * Checkoutdate and hotelid are spelled differently from the CityID, CheckInDate, CheckOutDate and
 * HotelID keys of the other payload classes, and Gson matches keys case-sensitively.
 */
package com.valrilio.goa.holiday.payloadSetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SetterSearchCriteria {

    @SerializedName("CityId")
    @Expose
    private String CityId;
    @SerializedName("Checkindate")
    @Expose
    private String Checkindate;
    @SerializedName("Checkoutdate")
    @Expose
    private String Checkoutdate;
    @SerializedName("hotelid")
    @Expose
    private String hotelid;
    /**
     * Room has no import, so it resolves to a type in this package. The list starts empty, so
     * getRooms returns a live list that callers can add to directly. setRooms replaces it with the
     * caller's reference as is, so passing null makes getRooms return null.
     */
    @SerializedName("Rooms")
    @Expose
    private List<Room> Rooms = new ArrayList<Room>();

    /**
     * 
     * @return
     *     The CityId
     */
    public String getCityId() {
        return CityId;
    }

    /**
     * 
     * @param CityId
     *     The CityId
     */
    public void setCityId(String CityId) {
        this.CityId = CityId;
    }

    /**
     * 
     * @return
     *     The Checkindate
     */
    public String getCheckindate() {
        return Checkindate;
    }

    /**
     * 
     * @param Checkindate
     *     The Checkindate
     */
    public void setCheckindate(String Checkindate) {
        this.Checkindate = Checkindate;
    }

    /**
     * 
     * @return
     *     The Checkoutdate
     */
    public String getCheckoutdate() {
        return Checkoutdate;
    }

    /**
     * 
     * @param Checkoutdate
     *     The Checkoutdate
     */
    public void setCheckoutdate(String Checkoutdate) {
        this.Checkoutdate = Checkoutdate;
    }

    /**
     * 
     * @return
     *     The hotelid
     */
    public String getHotelid() {
        return hotelid;
    }

    /**
     * 
     * @param hotelid
     *     The hotelid
     */
    public void setHotelid(String hotelid) {
        this.hotelid = hotelid;
    }

    /**
     * 
     * @return
     *     The Rooms
     */
    public List<Room> getRooms() {
        return Rooms;
    }

    /**
     * 
     * @param Rooms
     *     The Rooms
     */
    public void setRooms(List<Room> Rooms) {
        this.Rooms = Rooms;
    }

}
