/*
 * Holds one allocation entry of a hotel cart, mapped by Gson from the JSON keys named in each
 * @SerializedName; unlike the room and cancellation classes beside it, RoomNo and AllocationSlabID
 * are read as Integer.
 */
package com.valrilio.goa.checkupdatedrate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotelAllocation {

    @SerializedName("OwnsystemHotelId")
    @Expose
    private String ownsystemHotelId;
    /**
     * Gson fills an Integer from a JSON number or a numeric string such as "2". A fractional value
     * like 2.5 makes fromJson throw JsonSyntaxException. A missing key leaves null, so unboxing it
     * to int throws.
     */
    @SerializedName("RoomNo")
    @Expose
    private Integer roomNo;
    @SerializedName("AllocationSlabID")
    @Expose
    private Integer allocationSlabID;
    @SerializedName("AllocationDate")
    @Expose
    private String allocationDate;
    @SerializedName("RoomTypeId")
    @Expose
    private String roomTypeId;

    public String getOwnsystemHotelId() {
        return ownsystemHotelId;
    }

    public void setOwnsystemHotelId(String ownsystemHotelId) {
        this.ownsystemHotelId = ownsystemHotelId;
    }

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

}
