/*
 * Turns a JSON array response into a mutable list of SetterOfficesList objects, using Gson to read
 * each element.
 */
package com.valrilio.goa.contactus.parser;

import com.google.gson.Gson;
import com.valrilio.goa.contactus.setter.SetterOfficesList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OfficeParser {


    public static ArrayList<SetterOfficesList> getOfficeList(String response) {
        Gson gson = new Gson();
        List<SetterOfficesList> list = Arrays.asList(gson.fromJson(response, SetterOfficesList[].class));
        ArrayList<SetterOfficesList> listSetterOfficesLists = new ArrayList<>();
        // Copying out of the fixed-size Arrays.asList view lets callers add or remove entries
        // afterwards.
        listSetterOfficesLists.addAll(list);
        return listSetterOfficesLists;
    }
}
