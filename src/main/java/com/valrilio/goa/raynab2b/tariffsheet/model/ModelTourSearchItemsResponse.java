/*
 * Lazily creates one instance through getInstance and keeps the tour search items response in it.
 * Code that parses the response can hand it over to code that reads it later.
 */
package com.valrilio.goa.raynab2b.tariffsheet.model;

import com.valrilio.goa.raynab2b.tariffsheet.setter.SetterTourSearchItemsResponse;

/**
 * Holds the latest tour search items response for the whole process.
 */
@SuppressWarnings("ALL")
public class ModelTourSearchItemsResponse {

    private static ModelTourSearchItemsResponse modelTourSearchItemsResponse;

    /**
     * Each setter call replaces this whole value, and it is null before the first call. The getter
     * hands back the stored reference itself.
     */
    private SetterTourSearchItemsResponse setterTourSearchItemsResponse;

    private ModelTourSearchItemsResponse() {

    }

    public static ModelTourSearchItemsResponse getInstance() {
        if (modelTourSearchItemsResponse == null) {
            modelTourSearchItemsResponse = new ModelTourSearchItemsResponse();
        }
        return modelTourSearchItemsResponse;
    }

    public SetterTourSearchItemsResponse getSetterTourSearchItemsResponse() {
        return setterTourSearchItemsResponse;
    }

    public void setSetterTourSearchItemsResponse(SetterTourSearchItemsResponse setterTourSearchItemsResponse) {
        this.setterTourSearchItemsResponse = setterTourSearchItemsResponse;
    }
}
