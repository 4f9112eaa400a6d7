/*
 * Gson model for a wish-list response, holding tours under the JSON key "tourList" and combos
 * under "ComboList". Both lists start empty, so a key missing from the response leaves an empty
 * list rather than null.
 */
package com.valrilio.goa.wishlist.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.tourmodule.setters.ComboList;
import com.valrilio.goa.tourmodule.setters.TourList;

import java.util.ArrayList;
import java.util.List;

public class SetterWishlist{

    @SerializedName("tourList")
    @Expose
    private List<TourList> tourList = new ArrayList<TourList>();
    @SerializedName("ComboList")
    @Expose
    private List<ComboList> comboList = new ArrayList<ComboList>();

    public List<TourList> getTourList() {
        return tourList;
    }

    public void setTourList(List<TourList> tourList) {
        this.tourList = tourList;
    }

    public List<ComboList> getComboList() {
        return comboList;
    }

    public void setComboList(List<ComboList> comboList) {
        this.comboList = comboList;
    }

}
