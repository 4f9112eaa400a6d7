/*
 * Represents one hotel allocation entry read by Gson: a hotel id, room type, room number,
 * allocation slab and date. Unlike the other Pkg models shown, the room number and slab id are
 * boxed Integers. A JSON value that is not an integer therefore makes deserialization fail instead
 * of being kept as text.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PkgHotelAllocationList {

    public String getOwnsystemHotelId() {
        return ownsystemHotelId;
    }

    public void setOwnsystemHotelId(String ownsystemHotelId) {
        this.ownsystemHotelId = ownsystemHotelId;
    }


    @Expose
    @SerializedName("OwnsystemHotelId")
    private String ownsystemHotelId;

    public Integer getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(Integer roomNo) {
        this.roomNo = roomNo;
    }

    public Integer getAllocationSlabID() {
        return allocationSlabID;
    }

    public void setAllocationSlabID(Integer allocationSlabID) {
        this.allocationSlabID = allocationSlabID;
    }

    public String getAllocationDate() {
        return allocationDate;
    }

    public void setAllocationDate(String allocationDate) {
        this.allocationDate = allocationDate;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    @Expose
    @SerializedName("RoomTypeId")
    private String roomTypeId;

    /**
     * Boxed Integer rather than int, so a missing RoomNo key stays null instead of becoming 0, and
     * callers must null-check before unboxing.
     */
    @Expose
    @SerializedName("RoomNo")
    private Integer roomNo;

    /**
     * Also boxed; the slab id is held exactly as delivered and is not linked here to any other
     * model.
     */
    @Expose
    @SerializedName("AllocationSlabID")
    private Integer allocationSlabID;

    /**
     * The allocation date stays a String; comparing or sorting these dates needs parsing first.
     */
    @Expose
    @SerializedName("AllocationDate")
    private String allocationDate;
}
