/*
 * Turns a JSON array string into a mutable list of privacy-policy items. It returns an empty list
 * instead of throwing when the response is malformed.
 */
package com.valrilio.goa.privacypolicy.parser;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valrilio.goa.privacypolicy.setter.SetterPrivacyPolicy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ParserPrivacyPolicy {

    public static ArrayList<SetterPrivacyPolicy> getListPrivacyPolicy(String response) {


        Gson gson = new Gson();

        SetterPrivacyPolicy[] items;
        try {
            items = gson.fromJson(response, SetterPrivacyPolicy[].class);
        } catch (JsonParseException e) {
            items = null;
        }
        // Gson gives null for an empty response, and the catch gives null for bad JSON; both cases
        // end as an empty list.
        List<SetterPrivacyPolicy> list = items != null ? Arrays.asList(items) : new ArrayList<SetterPrivacyPolicy>();

        // Arrays.asList is fixed-size, so the items are copied so callers can add or remove.
        ArrayList<SetterPrivacyPolicy> arrayList = new ArrayList<>();

        arrayList.addAll(list);

        return arrayList;
    }
}
