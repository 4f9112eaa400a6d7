/*
 * Groups itinerary entries of type lstItenary with a URL string. The list starts as an empty
 * ArrayList, and only setLstItenary replaces it, which may set it to null.
 */
package com.valrilio.goa.holiday.model;

import java.util.ArrayList;
import java.util.List;

public class PackageItineraryPerDay {
    /**
     * The field shares its name with its element type lstItenary; the accessors refer to the type
     * by its full package path.
     */
    List<lstItenary> lstItenary = new ArrayList<>();
    String Url;

    public List<com.valrilio.goa.holiday.model.lstItenary> getLstItenary() {
        return lstItenary;
    }

    public void setLstItenary(List<com.valrilio.goa.holiday.model.lstItenary> lstItenary) {
        this.lstItenary = lstItenary;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
