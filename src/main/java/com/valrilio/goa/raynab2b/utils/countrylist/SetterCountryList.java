/*
 * Gson fills all three fields from each country object. The id is a primitive int, so a missing Id
 * reads as 0, while GroupValue (the name) and ISDCode stay null when absent.
 */
package com.valrilio.goa.raynab2b.utils.countrylist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A country of the "GetAllCountry" reply: its id, name and dialling code.
 */
public class SetterCountryList {

    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("GroupValue")
    @Expose
    private String groupValue;
    @SerializedName("ISDCode")
    @Expose
    private String iSDCode;

    public int getId() {
        return id;
    }

    public String getGroupValue() {
        return groupValue;
    }

    public String getISDCode() {
        return iSDCode;
    }
}
