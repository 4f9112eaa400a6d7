/*
 * Gson wrapper that turns a JSON "tourlist" array into a list of PackageHotelXmlTourList entries;
 * the list stays null, not empty, when the key is absent, so callers must null-check it.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageHotelXmlTourObject {

    @SerializedName("tourlist")
    @Expose
    private List<PackageHotelXmlTourList> tourlist = null;

    public List<PackageHotelXmlTourList> getTourlist() {
        return tourlist;
    }

    public void setTourlist(List<PackageHotelXmlTourList> tourlist) {
        this.tourlist = tourlist;
    }

}
