/*
 * Gson fills the one field; a missing Description key leaves it null, so callers should check
 * before showing it.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The hotel's essential information, an HTML text (HotelEssentialInfo[]).
 */
public class HotelEssentialInfo {

    @SerializedName("Description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }
}
