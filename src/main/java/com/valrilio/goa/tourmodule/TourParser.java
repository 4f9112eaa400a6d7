/*
 * Turns JSON response strings into the app's setter objects with Gson. The list methods read a
 * JSON array into an array of the element type and copy it into a new ArrayList. The other methods
 * map a single JSON object onto one class. Each call makes its own Gson and keeps no state between
 * calls.
 */
package com.valrilio.goa.tourmodule;

import com.google.gson.Gson;
import com.valrilio.goa.booking.setters.SetterVoucher;
import com.valrilio.goa.checkout.setters.SetterTermsAndConditions;
import com.valrilio.goa.tourmodule.setters.SetterPrefferdCity;
import com.valrilio.goa.tourmodule.setters.SetterTimeSlot;
import com.valrilio.goa.tourmodule.setters.SetterTourDetail;
import com.valrilio.goa.tourmodule.setters.SetterTourDetailv2;
import com.valrilio.goa.tourmodule.setters.SetterTourLists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TourParser {


    /**
     * Arrays.asList gives a fixed-size view, so the elements are copied into an ArrayList that
     * callers can grow or shrink. Malformed JSON makes Gson throw JsonSyntaxException, and an
     * empty response yields a null array, which Arrays.asList rejects with a NullPointerException.
     */
    public static ArrayList<SetterPrefferdCity> getListSetterCity(String response) {
        Gson gson = new Gson();
        List<SetterPrefferdCity> list = Arrays.asList(gson.fromJson(response, SetterPrefferdCity[].class));
        ArrayList<SetterPrefferdCity> listPrefferCities = new ArrayList<>();
        listPrefferCities.addAll(list);
        return listPrefferCities;
    }

    public static ArrayList<SetterTermsAndConditions> getListTermsAndConditions(String response) {
        Gson gson = new Gson();
        List<SetterTermsAndConditions> list = Arrays.asList(gson.fromJson(response, SetterTermsAndConditions[].class));
        ArrayList<SetterTermsAndConditions> setterTermsAndConditionsArrayList = new ArrayList<>();
        setterTermsAndConditionsArrayList.addAll(list);
        return setterTermsAndConditionsArrayList;
    }

    public static ArrayList<SetterVoucher> getVoucherList(String response) {
        Gson gson = new Gson();
        List<SetterVoucher> list = Arrays.asList(gson.fromJson(response, SetterVoucher[].class));
        ArrayList<SetterVoucher> listVoucher = new ArrayList<>();
        listVoucher.addAll(list);
        return listVoucher;
    }

    /**
     * For an empty response Gson returns null instead of throwing, so callers of these
     * single-object methods must check the result for null.
     */
    public static SetterTourLists getToursCache(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, SetterTourLists.class);
    }

    public static SetterTourDetail getPlainTourDetails(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, SetterTourDetail.class);
    }

    public static SetterTourDetailv2 getPlainTourDetailsv2(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, SetterTourDetailv2.class);
    }

    public static SetterTimeSlot getTourTimeSlot(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, SetterTimeSlot.class);
    }
}
