/*
 * Holds one entry of a CardNoList JSON array, mapping the BinNumber key to a String that Gson
 * fills when parsing.
 */
package com.valrilio.goa.copuncode.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardNoList {


    @SerializedName("BinNumber")
    @Expose
    private String binNumber;


    public String getBinNumber() {
        return binNumber;
    }

    public void setBinNumber(String binNumber) {
        this.binNumber = binNumber;
    }

}
