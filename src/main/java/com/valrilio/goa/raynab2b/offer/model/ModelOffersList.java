/*
 * Keeps one shared instance that holds two lists: the parsed banner offers and the parsed offers.
 * Screens get it through getInstance and replace whole lists with the setters. The fields are also
 * public, so code can read or reassign them directly.
 */
package com.valrilio.goa.raynab2b.offer.model;

import com.valrilio.goa.raynab2b.offer.setter.SetterOfferBannerListResponse;
import com.valrilio.goa.raynab2b.offer.setter.SetterOfferResponse;

import java.util.ArrayList;

public class ModelOffersList {
    private static ModelOffersList modelOffersList;
    /**
     * Both lists are null until a setter or a direct assignment fills them, and the getters return
     * that same list object.
     */
    public ArrayList<SetterOfferBannerListResponse> setterOfferBannerListResponses ;
    public ArrayList<SetterOfferResponse> setterOfferResponses;
    private ModelOffersList() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so a list
     * stored by one screen stays readable by another until it is replaced.
     */
    public static ModelOffersList getInstance() {
        if (modelOffersList == null) {
            modelOffersList = new ModelOffersList();
        }
        return modelOffersList;
    }

    public ArrayList<SetterOfferBannerListResponse> getSetterOfferBannerListResponses() {
        return setterOfferBannerListResponses;
    }

    public void setSetterOfferBannerListResponses(ArrayList<SetterOfferBannerListResponse> setterOfferBannerListResponses) {
        this.setterOfferBannerListResponses = setterOfferBannerListResponses;
    }

    public ArrayList<SetterOfferResponse> getSetterOfferResponses() {
        return setterOfferResponses;
    }

    public void setSetterOfferResponses(ArrayList<SetterOfferResponse> setterOfferResponses) {
        this.setterOfferResponses = setterOfferResponses;
    }
}
