/*
 * Turns JSON text from a report request into lists of response objects, with one static method per
 * report kind. Each method reads the text with a fresh Gson as an array of its response type, then
 * copies the elements into a new ArrayList in the same order. Gson fills the fields whose names
 * match the JSON keys exactly and leaves the rest null.
 */
package com.valrilio.goa.raynab2b.myreport.parser;

import com.google.gson.Gson;
import com.valrilio.goa.raynab2b.myreport.setter.SetterCustomerReportResponse;
import com.valrilio.goa.raynab2b.myreport.setter.SetterInvoicesResponse;
import com.valrilio.goa.raynab2b.myreport.setter.SetterProfitReportResponse;
import com.valrilio.goa.raynab2b.myreport.setter.SetterReceiptsResponse;
import com.valrilio.goa.raynab2b.myreport.setter.SetterVoucherResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ParserMyReport {

    public static ArrayList<SetterVoucherResponse> getVoucherReport(String jsonResponse) {

        Gson gson = new Gson();

        // The text must be a JSON array. An object or malformed text makes Gson throw, and null or
        // empty text makes Gson return null, which Arrays.asList then rejects with a
        // NullPointerException. An empty array [] gives an empty list.
        SetterVoucherResponse[] list = gson.fromJson(jsonResponse, SetterVoucherResponse[].class);
        List<SetterVoucherResponse> finalList = Arrays.asList(list);
        // Arrays.asList gives a fixed-size view over the array, so copying into an ArrayList lets
        // callers add or remove rows. For an array of three vouchers, the result holds those three
        // in the same order.
        ArrayList<SetterVoucherResponse> arrayList = new ArrayList();
        arrayList.addAll(finalList);

        return arrayList;

    }


    /**
     * Same steps as getVoucherReport, applied to receipt rows.
     */
    public static ArrayList<SetterReceiptsResponse> getReceiptsReport(String jsonResponse) {

        Gson gson = new Gson();

        SetterReceiptsResponse[] list = gson.fromJson(jsonResponse, SetterReceiptsResponse[].class);
        List<SetterReceiptsResponse> finalList = Arrays.asList(list);
        ArrayList<SetterReceiptsResponse> arrayList = new ArrayList();
        arrayList.addAll(finalList);

        return arrayList;

    }

    public static ArrayList<SetterInvoicesResponse> getInvoicesReport(String jsonResponse) {

        Gson gson = new Gson();

        SetterInvoicesResponse[] list = gson.fromJson(jsonResponse, SetterInvoicesResponse[].class);
        List<SetterInvoicesResponse> finalList = Arrays.asList(list);
        ArrayList<SetterInvoicesResponse> arrayList = new ArrayList();
        arrayList.addAll(finalList);

        return arrayList;

    }

    public static ArrayList<SetterCustomerReportResponse> getCustomerReport(String jsonResponse) {

        Gson gson = new Gson();

        SetterCustomerReportResponse[] list = gson.fromJson(jsonResponse, SetterCustomerReportResponse[].class);
        List<SetterCustomerReportResponse> finalList = Arrays.asList(list);
        ArrayList<SetterCustomerReportResponse> arrayList = new ArrayList();
        arrayList.addAll(finalList);

        return arrayList;

    }

    /**
     * Same steps again. Profit is taken from the JSON as sent; nothing here computes it.
     */
    public static ArrayList<SetterProfitReportResponse> getProfitReport(String jsonResponse) {

        Gson gson = new Gson();

        SetterProfitReportResponse[] list = gson.fromJson(jsonResponse, SetterProfitReportResponse[].class);
        List<SetterProfitReportResponse> finalList = Arrays.asList(list);
        ArrayList<SetterProfitReportResponse> arrayList = new ArrayList();
        arrayList.addAll(finalList);
        return arrayList;

    }

}
