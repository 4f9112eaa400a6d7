/*
 * A lazily created singleton: the first getInstance call builds the only instance, which then
 * lives for the process. The list stays null until setSetterCountryListArrayList runs, and each
 * call stores the caller's list itself in its place.
 */
package com.valrilio.goa.raynab2b.utils.countrylist;

import java.util.ArrayList;

/**
 * Process-wide holder of the last loaded country list.
 */
public class ModelCountryList {

    private static ModelCountryList modelCountryList = null;
    private ArrayList<SetterCountryList> setterCountryListArrayList;

    private ModelCountryList() {
    }

    public static ModelCountryList getInstance() {
        if (modelCountryList == null) {
            modelCountryList = new ModelCountryList();
        }
        return modelCountryList;
    }

    public ArrayList<SetterCountryList> getSetterCountryListArrayList() {
        return setterCountryListArrayList;
    }

    public void setSetterCountryListArrayList(ArrayList<SetterCountryList> setterCountryListArrayList) {
        this.setterCountryListArrayList = setterCountryListArrayList;
    }
}
