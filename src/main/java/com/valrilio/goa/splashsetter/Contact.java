/*
 * Gson fills conNumber by reflection from the "ConNumber" key; with no setter, the field stays
 * null when the key is absent.
 */
package com.valrilio.goa.splashsetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson target for one "Contact" entry of the white-label config: a help-line number.
 */
public class Contact {

    @SerializedName("ConNumber")
    @Expose
    private String conNumber;

    public String getConNumber() {
        return conNumber;
    }
}
