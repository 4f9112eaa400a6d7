/*
 * Keeps one process-wide holder for the latest currency list, created lazily on the first
 * getInstance call. The list is null until setSetterCurrencyListResponses stores one, and the
 * getter returns that same reference, so every caller shares it and can change it.
 */
package com.valrilio.goa.raynab2b.currency.model;

import com.valrilio.goa.raynab2b.currency.setter.SetterCurrencyListResponse;

import java.util.ArrayList;

public class ModelCurrencyList {

    private static ModelCurrencyList modelCurrencyList = null;
    public ArrayList<SetterCurrencyListResponse> setterCurrencyListResponses;


    /**
     * Private, so the only instance comes from getInstance.
     */
    private ModelCurrencyList() {

    }

    public static ModelCurrencyList getInstance()
    {
        if(modelCurrencyList == null)
        {
            modelCurrencyList = new ModelCurrencyList();
        }

        return modelCurrencyList;
    }

    public ArrayList<SetterCurrencyListResponse> getSetterCurrencyListResponses() {
        return setterCurrencyListResponses;
    }

    public void setSetterCurrencyListResponses(ArrayList<SetterCurrencyListResponse> setterCurrencyListResponses) {
        this.setterCurrencyListResponses = setterCurrencyListResponses;
    }
}
