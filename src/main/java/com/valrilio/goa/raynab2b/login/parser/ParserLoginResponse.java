/*
 * Turns a login response JSON string into a SetterLoginDetails through Gson, which matches JSON
 * keys to that class's field names.
 */
package com.valrilio.goa.raynab2b.login.parser;

import com.google.gson.Gson;
import com.valrilio.goa.raynab2b.login.setter.SetterLoginDetails;

public class ParserLoginResponse {

    public static SetterLoginDetails getLoginResponseDetails(String response){
        Gson gson = new Gson();
        return gson.fromJson(response, SetterLoginDetails.class);
    }

}
