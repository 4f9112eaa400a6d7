/*
 * Maps a JSON object with the keys All, TourType, TransferType, Pickup, Description and Inclusion
 * into six boxed Integer fields through Gson; the getters and setters only pass the values
 * through.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TariffVisibility {
    /**
     * Integer fields accept a JSON number or a numeric string such as "1"; a missing key leaves
     * null, and text such as "yes" makes Gson fail the whole parse.
     */
    @SerializedName("All")
    @Expose
    private Integer all;
    /**
     * TariffSheet reads the same TourType key as String text, but here it is read as an Integer.
     */
    @SerializedName("TourType")
    @Expose
    private Integer tourType;
    @SerializedName("TransferType")
    @Expose
    private Integer transferType;
    @SerializedName("Pickup")
    @Expose
    private Integer pickup;
    @SerializedName("Description")
    @Expose
    private Integer description;
    @SerializedName("Inclusion")
    @Expose
    private Integer inclusion;

    public Integer getAll() {
        return all;
    }

    public void setAll(Integer all) {
        this.all = all;
    }

    public Integer getTourType() {
        return tourType;
    }

    public void setTourType(Integer tourType) {
        this.tourType = tourType;
    }

    public Integer getTransferType() {
        return transferType;
    }

    public void setTransferType(Integer transferType) {
        this.transferType = transferType;
    }

    public Integer getPickup() {
        return pickup;
    }

    public void setPickup(Integer pickup) {
        this.pickup = pickup;
    }

    public Integer getDescription() {
        return description;
    }

    public void setDescription(Integer description) {
        this.description = description;
    }

    public Integer getInclusion() {
        return inclusion;
    }

    public void setInclusion(Integer inclusion) {
        this.inclusion = inclusion;
    }
}
