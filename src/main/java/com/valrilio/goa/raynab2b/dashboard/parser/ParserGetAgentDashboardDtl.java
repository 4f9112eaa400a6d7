/*
 * Turns a JSON array response into a mutable ArrayList of dashboard detail objects, using Gson
 * with its default settings.
 */
package com.valrilio.goa.raynab2b.dashboard.parser;

import com.google.gson.Gson;
import com.valrilio.goa.raynab2b.dashboard.setter.SetterGetAgentDashboardDtl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ParserGetAgentDashboardDtl {

    public static ArrayList<SetterGetAgentDashboardDtl> getListAgentDashboardDetail(String response) {

        Gson gson = new Gson();
        // Arrays.asList gives a fixed-size view over the parsed array, so the elements are copied
        // into a new ArrayList that callers can add to or remove from.
        List<SetterGetAgentDashboardDtl> setterGetAgentDashboardDtlList = Arrays.asList(gson.fromJson(response, SetterGetAgentDashboardDtl[].class));
        ArrayList<SetterGetAgentDashboardDtl> AgentDashboardDtls = new ArrayList<SetterGetAgentDashboardDtl>();
        AgentDashboardDtls.addAll(setterGetAgentDashboardDtlList);
        return AgentDashboardDtls;
    }
}
