/*
 * Parses a JSON array response with Gson into SetterTermsAndConditions objects and returns them as
 * a growable ArrayList.
 */
package com.valrilio.goa.checkout.parser;

import com.google.gson.Gson;
import com.valrilio.goa.checkout.setters.SetterTermsAndConditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ParserTermsAndCondition {

    public static ArrayList<SetterTermsAndConditions> getListTermsAndConditions(String response){
        Gson gson=new Gson();
        List<SetterTermsAndConditions> termsAndConditionsList= Arrays.asList(gson.fromJson(response,SetterTermsAndConditions[].class));
        ArrayList<SetterTermsAndConditions> setterTermsAndConditionsArrayList=new ArrayList<>();
        // Arrays.asList gives a fixed-size view over the parsed array, so its entries are copied
        // into a new ArrayList that callers can add to or remove from.
        setterTermsAndConditionsArrayList.addAll(termsAndConditionsList);
        return  setterTermsAndConditionsArrayList;
    }

}
