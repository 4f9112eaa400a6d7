/*
 * Describes one room: its number, adult and child counts, up to two child ages, a name and a type.
 * Each value is written to JSON as a string under its annotated key. The no-argument constructor
 * leaves every field null, while the seven-argument one sets them all at once.
 */
package com.valrilio.goa.hotel.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RoomDetails {
    @SerializedName("RoomNo")
    @Expose
    private String roomNo;
    @SerializedName("NoofAdults")
    @Expose
    private String noofAdults;
    @SerializedName("NoOfChild")
    @Expose
    private String noOfChild;
    /**
     * There are fields for only two child ages, so a third child's age has nowhere to go.
     */
    @SerializedName("Child1Age")
    @Expose
    private String child1Age;
    @SerializedName("Child2Age")
    @Expose
    private String child2Age;
    @SerializedName("RoomName")
    @Expose
    private String roomName;
    @SerializedName("RoomType")
    @Expose
    private String roomType;

    public RoomDetails() {
    }

    /**
     * All seven parameters are Strings, so a swapped pair, such as adults and children, still
     * compiles. Pass them in the declared order: for example, ("1", "2", "1", "5", null, name,
     * type) describes room 1 with two adults and one five-year-old child.
     */
    public RoomDetails(String roomNo,String noofAdults, String noOfChild, String child1Age, String child2Age,String roomName, String roomType) {
        this.roomNo = roomNo;
        this.noofAdults = noofAdults;
        this.noOfChild = noOfChild;
        this.child1Age = child1Age;
        this.child2Age = child2Age;
        this.roomName = roomName;
        this.roomType = roomType;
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

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getNoofAdults() {
        return noofAdults;
    }

    public void setNoofAdults(String noofAdults) {
        this.noofAdults = noofAdults;
    }

    public String getNoOfChild() {
        return noOfChild;
    }

    public void setNoOfChild(String noOfChild) {
        this.noOfChild = noOfChild;
    }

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
}
