/*
 * Turns a JSON array string into a mutable ArrayList of offer or banner objects using Gson, which
 * matches JSON keys to the field names of the setter classes. Each method parses the string into
 * an array, wraps the array as a fixed-size list and copies it into a new ArrayList that callers
 * can add to or remove from.
 */
package com.valrilio.goa.raynab2b.offer.parser;

import com.google.gson.Gson;
import com.valrilio.goa.raynab2b.offer.setter.SetterOfferBannerListResponse;
import com.valrilio.goa.raynab2b.offer.setter.SetterOfferResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ParserOffer {
    public static ArrayList<SetterOfferResponse> getOffer(String response) {
        Gson gson = new Gson();
        // A null or empty response makes Gson return null, and Arrays.asList then throws a
        // NullPointerException; malformed JSON throws a JsonSyntaxException.
        List<SetterOfferResponse> object = Arrays.asList(gson.fromJson(response, SetterOfferResponse[].class));
        ArrayList<SetterOfferResponse> arrayList = new ArrayList<>();
        arrayList.addAll(object);
        return arrayList;
    }
    public static ArrayList<SetterOfferBannerListResponse> getOfferBannerList(String response) {
        Gson gson = new Gson();
        List<SetterOfferBannerListResponse> object = Arrays.asList(gson.fromJson(response, SetterOfferBannerListResponse[].class));
        ArrayList<SetterOfferBannerListResponse> arrayList = new ArrayList<>();
        arrayList.addAll(object);
        return arrayList;
    }
}
