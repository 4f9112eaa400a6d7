/*
 * Gson-mapped model that pairs a user cart id with that cart's per-room hotel cancellation
 * entries, read from the keys "UserCartId" and "HotelCancellst".
 * PackageXmlHotelRoomCancellationPolicy keeps a list of these under "HotelService".
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageHoteRoomCancellationlService {

    /**
     * Integer, not int, so a missing or null "UserCartId" stays null rather than 0, and unboxing
     * it without a check throws NullPointerException.
     */
    @SerializedName("UserCartId")
    @Expose
    private Integer userCartId;
    /**
     * Stays null, not empty, when the JSON has no "HotelCancellst" key, so callers must null-check
     * before iterating.
     */
    @SerializedName("HotelCancellst")
    @Expose
    private List<PackageHotelRoomCancellst> hotelCancellst = null;

    public Integer getUserCartId() {
        return userCartId;
    }

    public void setUserCartId(Integer userCartId) {
        this.userCartId = userCartId;
    }

    public List<PackageHotelRoomCancellst> getHotelCancellst() {
        return hotelCancellst;
    }

    public void setHotelCancellst(List<PackageHotelRoomCancellst> hotelCancellst) {
        this.hotelCancellst = hotelCancellst;
    }

}
