/*
 * Holds only a tour time option id, read from the JSON key TourTimeOptionId into an Integer that
 * stays null when the key is absent.
 */
package com.valrilio.goa.tourmodule.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TourTimeOption {

    @SerializedName("TourTimeOptionId")
    @Expose
    private Integer tourTimeOptionId;

    public Integer getTourTimeOptionId() {
        return tourTimeOptionId;
    }

    public void setTourTimeOptionId(Integer TourTimeOptionId) {
        this.tourTimeOptionId = TourTimeOptionId;
    }

}
