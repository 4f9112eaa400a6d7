/*
 * Turns JSON text about visas, uploaded documents, cart entries and coupon codes into model
 * objects with Gson. Most methods parse a top-level JSON array into a typed array and copy it into
 * a new ArrayList that the caller can change. getCoupenCode and getVisaDetails_v2 parse a single
 * object instead. getAllVisa and getAllVisaUAEFirst first take the "listofvisa" array out of a
 * wrapping JSON object with org.json, then pass that array's text to Gson. Every method is static
 * and keeps no state between calls.
 */
package com.valrilio.goa.visamodule;

import com.google.gson.Gson;
import com.valrilio.goa.copuncode.setters.SetterCoupenCode;
import com.valrilio.goa.visamodule.visasetter.Listofvisa;
import com.valrilio.goa.visamodule.visasetter.SetterVisaDetail;
import com.valrilio.goa.visamodule.visasetter.SetterVisaOption;
import com.valrilio.goa.visamodule.visasetter.Visa;
import com.valrilio.goa.visamodule.visauploaddocument.PayloadVisaDocuments;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisaParser {


    public static ArrayList<Listofvisa> getAllVisaCountry(String response) {
        Gson gson = new Gson();
        // Arrays.asList gives a fixed-size view, so the elements are copied into a new ArrayList
        // that callers can add to or remove from; the other list parsers below follow the same
        // pattern.
        List<Listofvisa> visas = Arrays.asList(gson.fromJson(response, Listofvisa[].class));
        ArrayList<Listofvisa> listOfVisa = new ArrayList<>();
        listOfVisa.addAll(visas);
        return listOfVisa;
    }

    public static ArrayList<PayloadVisaDocuments> getListUploadedDocuments(String response) {
        Gson gson = new Gson();
        List<PayloadVisaDocuments> listListDocuments = Arrays.asList(gson.fromJson(response, PayloadVisaDocuments[].class));
        ArrayList<PayloadVisaDocuments> VisaDocumentLists = new ArrayList<>();
        VisaDocumentLists.addAll(listListDocuments);
        return VisaDocumentLists;
    }

    public static ArrayList<SetterVisaOption> getVisaOptions(String response) {
        Gson gson = new Gson();
        List<SetterVisaOption> setterVisaOption1 = Arrays.asList(gson.fromJson(response, SetterVisaOption[].class));
        ArrayList<SetterVisaOption> listSetterVisaOptions = new ArrayList<>();
        listSetterVisaOptions.addAll(setterVisaOption1);
        return listSetterVisaOptions;
    }

    public static ArrayList<SetterVisaDetail> getVisaDetails(String response) {
        Gson gson = new Gson();
        List<SetterVisaDetail> setterVisaDetails = Arrays.asList(gson.fromJson(response, SetterVisaDetail[].class));
        ArrayList<SetterVisaDetail> listSetterDetail = new ArrayList<>();
        listSetterDetail.addAll(setterVisaDetails);
        return listSetterDetail;
    }

    public static ArrayList<Visa> getVisaShoppingCartList(String response) {

        Gson gson = new Gson();
        List<Visa> listVisa = Arrays.asList(gson.fromJson(response, Visa[].class));
        ArrayList<Visa> listVisaShoppingCart = new ArrayList<>();
        listVisaShoppingCart.addAll(listVisa);
        return listVisaShoppingCart;

    }

    public static SetterCoupenCode getCoupenCode(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, SetterCoupenCode.class);
    }

    /**
     * Expects an object such as {"listofvisa":[...]}. A malformed wrapper or a missing key is
     * caught, logged and returns an empty list, while Gson errors while parsing the array are not
     * caught here.
     */
    public static ArrayList<Listofvisa> getAllVisa(String respnse) {
        ArrayList<Listofvisa> listofvisas = new ArrayList<>();
        JSONObject object = null;
        try {
            object = new JSONObject(respnse);
            JSONArray array = object.getJSONArray("listofvisa");
            Gson gson = new Gson();
            List<Listofvisa> parsedVisas = Arrays.asList(gson.fromJson(array.toString(), Listofvisa[].class));
            listofvisas.addAll(parsedVisas);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return listofvisas;
    }

    /**
     * Parses the same way as getAllVisa, then rebuilds the entries into a second list with the
     * matching entries at the front.
     */
    public static ArrayList<Listofvisa> getAllVisaUAEFirst(String respnse) {
        ArrayList<Listofvisa> listofvisas = new ArrayList<>();
        ArrayList<Listofvisa> listofvisas1 = new ArrayList<>();
        JSONObject object = null;
        try {
            object = new JSONObject(respnse);
            JSONArray array = object.getJSONArray("listofvisa");
            Gson gson = new Gson();
            List<Listofvisa> parsedVisas = Arrays.asList(gson.fromJson(array.toString(), Listofvisa[].class));
            listofvisas.addAll(parsedVisas);

            // Visas for country id 13063 are moved to the front of the list
            for (Listofvisa visas : listofvisas) {
                if (visas.getCountryId() == 13063) {
                    listofvisas1.add(0, visas);
                } else {
                    listofvisas1.add(visas);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return listofvisas;
        }

        return listofvisas1;
    }

    /**
     * Unlike getVisaDetails, parses one object rather than an array.
     */
    public static SetterVisaDetail getVisaDetails_v2(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, SetterVisaDetail.class);
    }
}
