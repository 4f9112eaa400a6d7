/*
 * A singleton in the same pattern: getInstance builds the one instance on first use, and the
 * setter stores the caller's own list, so rows added to that list later also appear here. Until
 * the setter runs, the getter returns null.
 */
package com.valrilio.goa.raynab2b.utils.currencylist;

import java.util.ArrayList;

/**
 * Process-wide holder of the currency list loaded for the profile form.
 */
public class ModelCurrencyList {

    private static ModelCurrencyList modelCurrencyList = null;
    private ArrayList<SetterCurrencyList> setterCurrencyListArrayList;

    private ModelCurrencyList() {
    }

    public static ModelCurrencyList getInstance() {
        if (modelCurrencyList == null) {
            modelCurrencyList = new ModelCurrencyList();
        }
        return modelCurrencyList;
    }

    public ArrayList<SetterCurrencyList> getSetterCurrencyListArrayList() {
        return setterCurrencyListArrayList;
    }

    public void setSetterCurrencyListArrayList(ArrayList<SetterCurrencyList> setterCurrencyListArrayList) {
        this.setterCurrencyListArrayList = setterCurrencyListArrayList;
    }
}
