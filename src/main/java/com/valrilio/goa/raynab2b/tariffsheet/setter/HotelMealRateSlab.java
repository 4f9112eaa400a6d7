/*
 * Holds one slab row read from JSON by Gson. Each field is filled from the key named in its
 * @SerializedName, and because the numeric fields are Integer wrappers, any missing key leaves its
 * field null.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotelMealRateSlab {

    @SerializedName("RaynaId")
    @Expose
    private Integer raynaId;
    @SerializedName("RoomRateSlabId")
    @Expose
    private Integer roomRateSlabId;
    @SerializedName("SlabPeriod")
    @Expose
    private String slabPeriod;

    /**
     * SlabOrder is stored as received. Nothing here sorts by it, so any ordering of slabs is done
     * by callers.
     */
    @SerializedName("SlabOrder")
    @Expose
    private Integer slabOrder;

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
