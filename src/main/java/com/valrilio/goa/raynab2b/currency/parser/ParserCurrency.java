/*
 * Turns a JSON array response body into a mutable ArrayList of currency entries using Gson.
 */
package com.valrilio.goa.raynab2b.currency.parser;

import com.google.gson.Gson;
import com.valrilio.goa.raynab2b.currency.setter.SetterCurrencyListResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ParserCurrency {

    public static ArrayList<SetterCurrencyListResponse> getCurrencyList(String s) {
        Gson gson = new Gson();

        // where this s is response data
        List<SetterCurrencyListResponse> setterCurrencyListResponses =
                Arrays.asList(gson.fromJson(s, SetterCurrencyListResponse[].class));

        // Arrays.asList returns a fixed-size view of the parsed array, so the entries are copied
        // into a new ArrayList that callers can add to or remove from.
        ArrayList<SetterCurrencyListResponse> list = new ArrayList<>();
        list.addAll(setterCurrencyListResponses);

        return list;
    }


}
