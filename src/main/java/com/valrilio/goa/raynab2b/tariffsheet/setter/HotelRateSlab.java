/*
 * Holds one rate slab as parsed by Gson, adding a surcharge flag to the slab id, order and period
 * text. Each field is set from the JSON key in its @SerializedName.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotelRateSlab {

    @SerializedName("IsSurcharge")
    @Expose
    private boolean isSurcharge;

    @SerializedName("RaynaId")
    @Expose
    private Integer raynaId;

    @SerializedName("RoomRateSlabId")
    @Expose
    private Integer roomRateSlabId;

    @SerializedName("SlabPeriod")
    @Expose
    private String slabPeriod;

    @SerializedName("SlabOrder")
    @Expose
    private Integer slabOrder;

    public boolean isSurcharge() {
        return isSurcharge;
    }

    /**
     * The setter name drops the is prefix, pairing with the getter isSurcharge() by JavaBean
     * convention.
     */
    public void setSurcharge(boolean surcharge) {
        isSurcharge = surcharge;
    }

    public Integer getRaynaId() {
        return raynaId;
    }

    public void setRaynaId(Integer raynaId) {
        this.raynaId = raynaId;
    }

    public Integer getRoomRateSlabId() {
        return roomRateSlabId;
    }

    public void setRoomRateSlabId(Integer roomRateSlabId) {
        this.roomRateSlabId = roomRateSlabId;
    }

    public String getSlabPeriod() {
        return slabPeriod;
    }

    public void setSlabPeriod(String slabPeriod) {
        this.slabPeriod = slabPeriod;
    }

    public Integer getSlabOrder() {
        return slabOrder;
    }

    public void setSlabOrder(Integer slabOrder) {
        this.slabOrder = slabOrder;
    }
}
