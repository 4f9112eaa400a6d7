/*
 * ActivityTourTariffResult takes one table from getList by its "position" index.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The gettourtariffdata reply: one table per validity period.
 */
public class SetterTourTariffResult {

    @SerializedName("List")
    @Expose
    private java.util.List<List> list = new ArrayList<List>();

    public java.util.List<List> getList() {
        return list;
    }
}
