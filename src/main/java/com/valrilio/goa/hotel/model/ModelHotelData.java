/*
 * Keeps one shared hotel data object: set replaces it, and get returns what was last stored, or
 * null before the first set.
 */
package com.valrilio.goa.hotel.model;

import com.valrilio.goa.hotel.setters.SetterHotelData;

public class ModelHotelData {

    private static ModelHotelData ourInstance = new ModelHotelData();

    private SetterHotelData hotelData;

    public static ModelHotelData getInstance() {
        return ourInstance;
    }

    private ModelHotelData() {
    }

    public SetterHotelData getHotelData() {
        return hotelData;
    }

    public void setHotelData(SetterHotelData hotelData) {
        this.hotelData = hotelData;
    }
}
