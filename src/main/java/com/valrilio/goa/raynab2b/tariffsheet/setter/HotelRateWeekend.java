package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One weekend room-rate row parsed by Gson; the rates themselves are held in a separate list that
 * is not read from the JSON.
 */
public class HotelRateWeekend {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("HotelName")
    @Expose
    private String hotelName;
    @SerializedName("RoomsTypeName")
    @Expose
    private String roomsTypeName;
    /**
     * Kept as the raw occupancy string; it is not parsed into a number here.
     */
    @SerializedName("Occupancy")
    @Expose
    private String occupancy;
    @SerializedName("Select")
    @Expose
    private Boolean select;

    /**
     * Never bound to JSON because it lacks SerializedName and Expose, so it stays null until
     * setRoomRateWeekendArrayList is called. The values are Strings, unlike the Double list in
     * HotelMealRateWeekend.
     */
    private ArrayList<String> roomRateWeekendArrayList;

    public ArrayList<String> getRoomRateWeekendArrayList() {
        return roomRateWeekendArrayList;
    }

    public void setRoomRateWeekendArrayList(ArrayList<String> roomRateWeekendArrayList) {
        this.roomRateWeekendArrayList = roomRateWeekendArrayList;
    }

    public Boolean getSelect() {
        return select;
    }

    public void setSelect(Boolean select) {
        this.select = select;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getRoomsTypeName() {
        return roomsTypeName;
    }

    public void setRoomsTypeName(String roomsTypeName) {
        this.roomsTypeName = roomsTypeName;
    }

    public String getOccupancy() {
        return occupancy;
    }

    public void setOccupancy(String occupancy) {
        this.occupancy = occupancy;
    }

}
