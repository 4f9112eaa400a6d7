/*
 * Wraps a cancellation-policy payload as two Gson-mapped lists, one per JSON key.
 */
package com.valrilio.goa.shoppingcart.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SetterCancellationPolicyResponse {
    /**
     * Both lists start null, so a payload missing either key leaves null there and callers must
     * check before iterating. The setters keep the passed list itself, not a copy.
     */
    @SerializedName("AllServiceType")
    @Expose
    private List<AllServiceTypeCancellation> allServiceType = null;
    @SerializedName("HotelService")
    @Expose
    private List<HotelService> hotelService = null;

    public List<AllServiceTypeCancellation> getAllServiceType() {
        return allServiceType;
    }

    public void setAllServiceType(List<AllServiceTypeCancellation> allServiceType) {
        this.allServiceType = allServiceType;
    }

    public List<HotelService> getHotelService() {
        return hotelService;
    }

    public void setHotelService(List<HotelService> hotelService) {
        this.hotelService = hotelService;
    }

}
