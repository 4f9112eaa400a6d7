/*
 * Wraps the list of hotel-and-tour entries. The list starts empty and the getter hands out the
 * live list, so callers add entries through it.
 */
package com.valrilio.goa.holiday.payloadSetter;

import java.util.ArrayList;
import java.util.List;

public class CustomHotelTourSelection {

    private List<CustomHotelTourDatum> customHotelTourDatum = new ArrayList<>();

    public List<CustomHotelTourDatum> getCustomHotelTourDatum() {
        return customHotelTourDatum;
    }

    public void setCustomHotelTourDatum(List<CustomHotelTourDatum> customHotelTourDatum) {
        this.customHotelTourDatum = customHotelTourDatum;
    }
}
