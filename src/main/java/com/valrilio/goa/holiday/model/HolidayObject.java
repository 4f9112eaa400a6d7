/*
 * List holder that starts empty, so a reply missing the key still yields an empty list. The setter
 * can still replace it with null.
 */
package com.valrilio.goa.holiday.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of "GetAllPackage": the cities that have holiday packages (key "CityPackagelst").
 */
public class HolidayObject {
    private List<CityPackagelst> CityPackagelst = new ArrayList<>();

    public List<com.valrilio.goa.holiday.model.CityPackagelst> getCityPackagelst() {
        return CityPackagelst;
    }

    public void setCityPackagelst(List<com.valrilio.goa.holiday.model.CityPackagelst> cityPackagelst) {
        CityPackagelst = cityPackagelst;
    }

    @Override
    public String toString() {
        // Reports only the city count, printing 0 when the list is null.
        return "HolidayObject{CityPackagelst=" + (CityPackagelst == null ? 0 : CityPackagelst.size()) + "}";
    }
}
