/*
 * One room entry of RoomData as mapped by Gson: room number, name and type, adult and child
 * counts, and up to four child ages. Unlike Room, the numbers here are boxed Integers, so absent
 * keys read back as null.
 */
package com.valrilio.goa.holiday.payloadSetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RoomDatum {
    @SerializedName("RoomNo")
    @Expose
    private Integer roomNo;
    @SerializedName("RoomName")
    @Expose
    private String roomName;
    @SerializedName("RoomType")
    @Expose
    private String roomType;
    @SerializedName("NoofAdults")
    @Expose
    private Integer noofAdults;
    /**
     * Two child-count fields exist side by side under different keys, NoofChild and NoOfChild.
     * Gson matches names exactly, so JSON using one spelling fills only its own field and the
     * other stays null.
     */
    @SerializedName("NoofChild")
    @Expose
    private Integer noofChild;

    public Integer getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(Integer roomNo) {
        this.roomNo = roomNo;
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

    public Integer getNoofAdults() {
        return noofAdults;
    }

    public void setNoofAdults(Integer noofAdults) {
        this.noofAdults = noofAdults;
    }

    public Integer getNoofChild() {
        return noofChild;
    }

    public void setNoofChild(Integer noofChild) {
        this.noofChild = noofChild;
    }

    public Integer getChild1Age() {
        return Child1Age;
    }

    public void setChild1Age(Integer child1Age) {
        Child1Age = child1Age;
    }

    public Integer getChild2Age() {
        return Child2Age;
    }

    public void setChild2Age(Integer child2Age) {
        Child2Age = child2Age;
    }

    public Integer getChild3Age() {
        return Child3Age;
    }

    public void setChild3Age(Integer child3Age) {
        Child3Age = child3Age;
    }

    public Integer getChild4Age() {
        return Child4Age;
    }

    public void setChild4Age(Integer child4Age) {
        Child4Age = child4Age;
    }

    /**
     * There are four age slots, and ages for children beyond the fourth have no field. Each unused
     * slot stays null.
     */
    @SerializedName("Child1Age")
    @Expose
    private Integer Child1Age;
    @SerializedName("Child2Age")
    @Expose
    private Integer Child2Age;
    @SerializedName("Child3Age")
    @Expose
    private Integer Child3Age;
    @SerializedName("Child4Age")
    @Expose
    private Integer Child4Age;
    @SerializedName("NoOfChild")
    @Expose
    private Integer NoOfChild;

    /**
     * Reads the NoOfChild key, which is a separate value from the one getNoofChild returns.
     */
    public Integer getNoOfChild() {
        return NoOfChild;
    }

    public void setNoOfChild(Integer noOfChild) {
        NoOfChild = noOfChild;
    }
}
