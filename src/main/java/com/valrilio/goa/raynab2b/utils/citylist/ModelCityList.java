/*
 * A lazily created singleton: getInstance builds the one instance on first call, and every caller
 * then shares its list. The list stays null until setSetterCityLists runs, and each set replaces
 * the previous country's cities.
 */
package com.valrilio.goa.raynab2b.utils.citylist;

import java.util.ArrayList;

/**
 * Process-wide holder of the cities of the last picked country.
 */
public class ModelCityList {

    private static ModelCityList modelCityList = null;
    private ArrayList<SetterCityList> setterCityLists;

    private ModelCityList() {
    }

    public static ModelCityList getInstance() {
        if (modelCityList == null) {
            modelCityList = new ModelCityList();
        }
        return modelCityList;
    }

    public ArrayList<SetterCityList> getSetterCityLists() {
        return setterCityLists;
    }

    public void setSetterCityLists(ArrayList<SetterCityList> setterCityLists) {
        this.setterCityLists = setterCityLists;
    }
}
