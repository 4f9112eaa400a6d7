/*
 * Wraps a JSON list of tours under the key tours together with an infantCapacity string, and also
 * holds one selected tour that callers set themselves.
 */
package com.valrilio.goa.tourmodule.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SetterTourDetail {

    /**
     * Starts as an empty list, so a payload without the key still gives an empty list. setTours
     * stores the list passed in, not a copy.
     */
    @Expose
    @SerializedName("tours")
    private List<Tour> tours = new ArrayList<>();
    @Expose
    @SerializedName("infantCapacity")
    private String infantCapacity;
    /**
     * No annotations, so an expose-only Gson leaves this field null. It holds whatever Tour is
     * passed to setCurrentTour.
     */
    private Tour currentTour;

    public String getInfantCapacity() {
        return infantCapacity;
    }

    public void setInfantCapacity(String infantCapacity) {
        this.infantCapacity = infantCapacity;
    }

    public List<Tour> getTours() {
        return tours;
    }

    public void setTours(List<Tour> tours) {
        this.tours = tours;
    }

    public Tour getCurrentTour() {
        return currentTour;
    }

    public void setCurrentTour(Tour currentTour) {
        this.currentTour = currentTour;
    }
}
