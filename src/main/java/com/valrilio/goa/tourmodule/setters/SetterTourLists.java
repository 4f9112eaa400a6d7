/*
 * Holds the tour list that Gson reads from the key tourlist, which is all lower case while the
 * field is tourList.
 */
package com.valrilio.goa.tourmodule.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SetterTourLists {
    /**
     * Starts empty, so a payload without the key gives an empty list, not null.
     */
    @Expose
    @SerializedName("tourlist")
    private List<TourList> tourList = new ArrayList<>();

    public List<TourList> getTourList() {
        return tourList;
    }

    public void setTourList(List<TourList> tourList) {
        this.tourList = tourList;
    }
}
