/*
 * Root object for the updated-rates JSON, split into tour-combo, visa and hotel cart lists keyed
 * TourComboCart, VisaCart and HotelCart; ModelUpdatedRates keeps one shared instance of it.
 */
package com.valrilio.goa.checkupdatedrate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SetterUpdatedRates {
    /**
     * All three lists start null and stay null when Gson finds no matching key, so a payload
     * carrying only hotels leaves the tour and visa lists null, not empty.
     */
    @SerializedName("TourComboCart")
    @Expose
    private List<TourComboCart> tourComboCart = null;
    @SerializedName("VisaCart")
    @Expose
    private List<VisaCart> visaCart = null;
    @SerializedName("HotelCart")
    @Expose
    private List<HotelCart> hotelCart = null;

    public List<TourComboCart> getTourComboCart() {
        return tourComboCart;
    }

    public void setTourComboCart(List<TourComboCart> tourComboCart) {
        this.tourComboCart = tourComboCart;
    }

    public List<VisaCart> getVisaCart() {
        return visaCart;
    }

    public void setVisaCart(List<VisaCart> visaCart) {
        this.visaCart = visaCart;
    }

    public List<HotelCart> getHotelCart() {
        return hotelCart;
    }

    public void setHotelCart(List<HotelCart> hotelCart) {
        this.hotelCart = hotelCart;
    }
}
