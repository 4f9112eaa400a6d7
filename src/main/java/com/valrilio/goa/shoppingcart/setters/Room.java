/*
 * Describes one requested room as a Gson bean, keeping every count, age and identifier as a String
 * exactly as the @SerializedName keys supply it. The accessors copy values with no parsing or
 * validation.
 */
package com.valrilio.goa.shoppingcart.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Room {
    @SerializedName("RoomNo")
    @Expose
    private String roomNo;
    /**
     * Adult and child counts are Strings, so callers must parse them before doing arithmetic. A
     * missing key leaves null rather than zero.
     */
    @SerializedName("NoofAdults")
    @Expose
    private String noofAdults;
    /**
     * Only two child-age slots exist, so a room with more than two children cannot carry the extra
     * ages in this object.
     */
    @SerializedName("Child1Age")
    @Expose
    private String child1Age;
    @SerializedName("Child2Age")
    @Expose
    private String child2Age;
    @SerializedName("RoomType")
    @Expose
    private String roomType;
    @SerializedName("RoomName")
    @Expose
    private String roomName;
    @SerializedName("NoOfChild")
    @Expose
    private String noOfChild;

    public String getChild1Age() {
        return child1Age;
    }

    public void setChild1Age(String child1Age) {
        this.child1Age = child1Age;
    }

    public String getChild2Age() {
        return child2Age;
    }

    public void setChild2Age(String child2Age) {
        this.child2Age = child2Age;
    }

    public String getNoOfChild() {
        return noOfChild;
    }

    public void setNoOfChild(String noOfChild) {
        this.noOfChild = noOfChild;
    }

    public String getNoofAdults() {
        return noofAdults;
    }

    public void setNoofAdults(String noofAdults) {
        this.noofAdults = noofAdults;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

}
