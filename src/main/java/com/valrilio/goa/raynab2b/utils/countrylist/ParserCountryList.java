/*
 * Reads the country array with Gson and wraps it in a new ArrayList, since Arrays.asList alone
 * gives a fixed-size list.
 */
package com.valrilio.goa.raynab2b.utils.countrylist;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

public class ParserCountryList {

    /**
     * Parses the "GetAllCountry" JSON array into a list the caller may add to.
     */
    public static ArrayList<SetterCountryList> getCountryList(String s) {
        Gson gson = new Gson();
        return new ArrayList<>(Arrays.asList(gson.fromJson(s, SetterCountryList[].class)));
    }
}
