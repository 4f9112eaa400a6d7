/*
 * Describes one room for Gson: room number, adult and child counts, two child ages, room name and
 * room type. Every value, counts included, is a String, so a count of two is sent as "2" and
 * callers must parse it before doing arithmetic.
 */
package com.valrilio.goa.holiday.payloadSetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Room {
    @SerializedName("RoomNo")
    @Expose
    private String RoomNo;
    @SerializedName("NoofAdults")
    @Expose
    private String NoofAdults;
    @SerializedName("NoofChild")
    @Expose
    private String NoofChild;

    public String getRoomNo() {
        return RoomNo;
    }

    public void setRoomNo(String RoomNo) {
        this.RoomNo = RoomNo;
    }

    public String getNoofAdults() {
        return NoofAdults;
    }

    public void setNoofAdults(String NoofAdults) {
        this.NoofAdults = NoofAdults;
    }

    public String getNoofChild() {
        return NoofChild;
    }

    public void setNoofChild(String NoofChild) {
        this.NoofChild = NoofChild;
    }

    public String getChild1Age() {
        return Child1Age;
    }

    public void setChild1Age(String Child1Age) {
        this.Child1Age = Child1Age;
    }

    public String getChild2Age() {
        return Child2Age;
    }

    public void setChild2Age(String Child2Age) {
        this.Child2Age = Child2Age;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    /**
     * There are only two child-age slots, so a third child's age has no field here. An unused slot
     * stays null.
     */
    @SerializedName("Child1Age")
    @Expose
    private String Child1Age;
    @SerializedName("Child2Age")
    @Expose
    private String Child2Age;
    @SerializedName("RoomName")
    @Expose
    private String roomName;
    @SerializedName("RoomType")
    @Expose
    private String roomType;
}
