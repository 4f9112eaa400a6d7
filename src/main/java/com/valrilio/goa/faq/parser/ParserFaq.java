/*
 * Turns a JSON array response into a mutable list of SetterFaq. Gson first fills an array, which
 * is then copied into an ArrayList, because Arrays.asList alone gives a fixed-size list.
 */
package com.valrilio.goa.faq.parser;

import com.google.gson.Gson;
import com.valrilio.goa.faq.setter.SetterFaq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ParserFaq {
    public static ArrayList<SetterFaq> getListFAQ(String response) {
        Gson gson = new Gson();
        List<SetterFaq> list = Arrays.asList(gson.fromJson(response, SetterFaq[].class));
        ArrayList<SetterFaq> arrayList = new ArrayList<>();
        arrayList.addAll(list);
        return arrayList;
    }
}
