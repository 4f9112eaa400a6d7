package com.valrilio.goa.raynab2b.myprofile.parser;

import com.google.gson.Gson;
import com.valrilio.goa.raynab2b.myprofile.setter.SetterGetAgentProfileResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ParserMyProfile {

    /**
     * Gson reads the JSON array into an array and Arrays.asList wraps it at a fixed size. The
     * elements are then copied into a new ArrayList so callers can add or remove entries.
     */
    public static ArrayList<SetterGetAgentProfileResponse> getListAgentProfileDtl(String response) {
        Gson gson = new Gson();
        List<SetterGetAgentProfileResponse> list = Arrays.asList(gson.fromJson(response,
                SetterGetAgentProfileResponse[].class));

        ArrayList<SetterGetAgentProfileResponse> agentProfileList = new ArrayList<>();
        agentProfileList.addAll(list);

        return agentProfileList;
    }
}
