/*
 * Gson reads the currency array into SetterCurrencyList objects. The copy into a new ArrayList
 * lets the profile form insert its placeholder row at the top.
 */
package com.valrilio.goa.raynab2b.utils.currencylist;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

public class ParserCurrencyList {

    /**
     * Parses the "getcurrencylist" JSON array into a list the caller may add to.
     */
    public static ArrayList<SetterCurrencyList> getCurrencyList(String s) {
        Gson gson = new Gson();
        return new ArrayList<>(Arrays.asList(gson.fromJson(s, SetterCurrencyList[].class)));
    }
}
