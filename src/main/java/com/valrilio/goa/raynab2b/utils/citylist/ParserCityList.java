/*
 * One static method reads a JSON array of cities with Gson and copies it into a new ArrayList,
 * because Arrays.asList alone gives a fixed-size list.
 */
package com.valrilio.goa.raynab2b.utils.citylist;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

public class ParserCityList {

    /**
     * Parses the "GetCityCountryWise" JSON array into a list the caller may add to.
     */
    public static ArrayList<SetterCityList> getCityList(String s) {
        Gson gson = new Gson();
        return new ArrayList<>(Arrays.asList(gson.fromJson(s, SetterCityList[].class)));
    }
}
