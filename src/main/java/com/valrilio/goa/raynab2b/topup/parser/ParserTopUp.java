/*
 * Gson reads the JSON array into an array of SetterTopUpResponse. It is then copied into a new
 * ArrayList so callers can add or remove rows.
 */
package com.valrilio.goa.raynab2b.topup.parser;

import com.google.gson.Gson;
import com.valrilio.goa.raynab2b.topup.setter.SetterTopUpResponse;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Turns the GetTopUpList JSON array into a mutable list of top-up rows.
 */
public class ParserTopUp {

    public static ArrayList<SetterTopUpResponse> getTopUpDetails(String jsonResponse) {

        Gson gson = new Gson();

        // If the reply is the JSON null, Gson returns null here and the addAll line then throws a
        // NullPointerException.
        SetterTopUpResponse[] list = gson.fromJson(jsonResponse, SetterTopUpResponse[].class);
        ArrayList<SetterTopUpResponse> arrayList = new ArrayList<>();
        arrayList.addAll(Arrays.asList(list));

        return arrayList;
    }
}
