/*
 * Holds one allocation row that ties a hotel and room type to a room number, a slab id and a date,
 * each bound to a JSON key through Gson; the accessors add no logic.
 */
package com.valrilio.goa.hotel.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotelAllocation {

    @SerializedName("OwnsystemHotelId")
    @Expose
    private String ownsystemHotelId;
    @SerializedName("RoomTypeId")
    @Expose
    private String roomTypeId;
    /**
     * RoomNo is an Integer here but a String in ShoppingCartDetail, so comparing the two needs a
     * conversion such as Integer.valueOf, which throws on non-numeric text. Gson rejects a
     * fractional JSON value like 2.5 here rather than rounding it.
     */
    @SerializedName("RoomNo")
    @Expose
    private Integer roomNo;
    @SerializedName("AllocationSlabID")
    @Expose
    private Integer allocationSlabID;
    /**
     * The date stays as the text received; no format is enforced or parsed here.
     */
    @SerializedName("AllocationDate")
    @Expose
    private String allocationDate;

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
