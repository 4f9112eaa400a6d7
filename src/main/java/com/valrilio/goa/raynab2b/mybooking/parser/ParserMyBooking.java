/*
 * Turns JSON text that holds a top-level array into growable lists of booking or sub-agent
 * responses, using Gson to map each array element onto the matching setter class by field name.
 */
package com.valrilio.goa.raynab2b.mybooking.parser;

import com.google.gson.Gson;
import com.valrilio.goa.raynab2b.mybooking.setter.SetterMyBookingResponse;
import com.valrilio.goa.raynab2b.mybooking.setter.SetterSubAgentListResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ParserMyBooking {

    public static ArrayList<SetterMyBookingResponse> getMyBookingDetails(String myBookingDetails) {

        Gson gson = new Gson();
        // Gson fills fields whose names match the JSON keys exactly. For example, [{"PNRNo":"A1"}]
        // gives one response with PNRNo set to A1 and every other field null; a top-level object
        // instead of an array makes Gson throw.
        List<SetterMyBookingResponse> myBookingList = Arrays.asList(gson.fromJson(myBookingDetails, SetterMyBookingResponse[].class));

        ArrayList<SetterMyBookingResponse> setterMyBookingResponseArrayList = new ArrayList<>();
        // Arrays.asList returns a fixed-size list, so copying it into a new ArrayList lets callers
        // add or remove items.
        setterMyBookingResponseArrayList.addAll(myBookingList);

        return setterMyBookingResponseArrayList;
    }

    public static ArrayList<SetterSubAgentListResponse> getSubAgentListResponses(String subAgentList) {

        Gson gson = new Gson();
        // Each array element becomes one SetterSubAgentListResponse carrying its own SubAgentList
        // and SubUserList.
        List<SetterSubAgentListResponse> subAgentListResponseList = Arrays.asList(gson.fromJson(subAgentList, SetterSubAgentListResponse[].class));

        ArrayList<SetterSubAgentListResponse> setterSubAgentList = new ArrayList<>();
        setterSubAgentList.addAll(subAgentListResponseList);

        return setterSubAgentList;
    }
}
