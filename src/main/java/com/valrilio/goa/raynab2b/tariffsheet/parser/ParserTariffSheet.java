/*
 * Turns JSON response bodies into the tariff-sheet data classes with Gson. Tour tariff, tour
 * search and hotel tariff results come back as single objects, while hotel lists and regions come
 * back as mutable ArrayLists, which match the list types the model holders accept.
 */
package com.valrilio.goa.raynab2b.tariffsheet.parser;

import com.google.gson.Gson;
import com.valrilio.goa.raynab2b.tariffsheet.setter.SetterHotelListResponse;
import com.valrilio.goa.raynab2b.tariffsheet.setter.SetterHotelRegionResponse;
import com.valrilio.goa.raynab2b.tariffsheet.setter.SetterHotelTariffResult;
import com.valrilio.goa.raynab2b.tariffsheet.setter.SetterTourSearchItemsResponse;
import com.valrilio.goa.raynab2b.tariffsheet.setter.SetterTourTariffResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ParserTariffSheet {

    public static SetterTourTariffResult getTourTariffResult(String response) {
        // Builds a new Gson with default settings on each call. @Expose is therefore not enforced,
        // and every non-transient field is mapped.
        Gson gson = new Gson();
        return gson.fromJson(response, SetterTourTariffResult.class);
    }

    public static SetterTourSearchItemsResponse getTourSearchItems(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, SetterTourSearchItemsResponse.class);
    }

    public static ArrayList<SetterHotelListResponse> getHotelList(String response) {
        Gson gson = new Gson();
        // The JSON must be a top-level array. Arrays.asList gives a fixed-size view, so its items
        // are copied into a growable ArrayList below. If the body is empty, Gson returns null and
        // Arrays.asList throws NullPointerException.
        List<SetterHotelListResponse> setterHotelListResponse = Arrays.asList(gson.fromJson(response, SetterHotelListResponse[].class));
        ArrayList<SetterHotelListResponse> s = new ArrayList<SetterHotelListResponse>();
        s.addAll(setterHotelListResponse);
        return s;
    }

    public static ArrayList<SetterHotelRegionResponse> getHotelRegion(String response) {
        Gson gson = new Gson();
        // Same conversion as getHotelList: the array is read, wrapped by Arrays.asList, then
        // copied into an ArrayList. The same NullPointerException occurs on an empty body.
        List<SetterHotelRegionResponse> setterHotelRegionResponses = Arrays.asList(gson.fromJson(response, SetterHotelRegionResponse[].class));
        ArrayList<SetterHotelRegionResponse> setterHotelRegionResponseArrayList = new ArrayList<SetterHotelRegionResponse>();
        setterHotelRegionResponseArrayList.addAll(setterHotelRegionResponses);
        return setterHotelRegionResponseArrayList;
    }

    public static SetterHotelTariffResult getHotelTariffResult(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, SetterHotelTariffResult.class);
    }
}
