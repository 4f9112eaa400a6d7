/*
 * Keeps one shared list of hotel allocations for the app: the setter replaces it by reference, and
 * addMoreHotelAllocations appends batches to it.
 */
package com.valrilio.goa.hotel.model;

import com.valrilio.goa.hotel.setters.HotelAllocation;

import java.util.ArrayList;

public class ModelHotelAllocation {

    private static ModelHotelAllocation ourInstance = new ModelHotelAllocation();

    private ArrayList<HotelAllocation> hotelAllocations;

    /**
     * Returns the instance built at class load, and the null check creates one only if the field
     * is null, so callers get the same object each time.
     */
    public static ModelHotelAllocation getInstance() {

        if (ourInstance == null){
            ourInstance = new ModelHotelAllocation();
        }
        return ourInstance;
    }

    private ModelHotelAllocation() {
    }

    public ArrayList<HotelAllocation> getHotelAllocations() {
        return hotelAllocations;
    }

    public void setHotelAllocations(ArrayList<HotelAllocation> hotelAllocations) {
        this.hotelAllocations = hotelAllocations;
    }

    /**
     * Creates the list on the first append; passing null throws NullPointerException from addAll.
     */
    public void addMoreHotelAllocations(ArrayList<HotelAllocation> hotelAllocations){

        if (this.hotelAllocations == null){
            this.hotelAllocations = new ArrayList<>();
        }
        this.hotelAllocations.addAll(hotelAllocations);
    }
}
