/*
 * Maps one cancellation slab record from JSON, holding its two numeric ids and the slab period as
 * raw text with plain accessors.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancellationSlabe {

    /**
     * Both Integer ids stay null when their keys are absent. SlabPeriod is kept as the string
     * sent, with no date parsing.
     */
    @SerializedName("RaynaId")
    @Expose
    private Integer raynaId;
    @SerializedName("RoomRateSlabId")
    @Expose
    private Integer roomRateSlabId;
    @SerializedName("SlabPeriod")
    @Expose
    private String slabPeriod;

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

}
