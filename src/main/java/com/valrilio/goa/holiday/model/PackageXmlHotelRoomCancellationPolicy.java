/*
 * Gson wrapper for a cancellation-policy response with two lists, "AllServiceType" and
 * "HotelService", each null when its key is absent. Each HotelService entry holds a cart id and
 * that cart's room cancellation entries.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageXmlHotelRoomCancellationPolicy {

    /**
     * Elements are Object, so Gson builds a Map, String, Double or Boolean for each JSON value,
     * and callers must inspect each element with instanceof.
     */
    @SerializedName("AllServiceType")
    @Expose
    private List<Object> allServiceType = null;
    @SerializedName("HotelService")
    @Expose
    private List<PackageHoteRoomCancellationlService> hotelService = null;

    public List<Object> getAllServiceType() {
        return allServiceType;
    }

    public void setAllServiceType(List<Object> allServiceType) {
        this.allServiceType = allServiceType;
    }

    public List<PackageHoteRoomCancellationlService> getHotelService() {
        return hotelService;
    }

    public void setHotelService(List<PackageHoteRoomCancellationlService> hotelService) {
        this.hotelService = hotelService;
    }

}
