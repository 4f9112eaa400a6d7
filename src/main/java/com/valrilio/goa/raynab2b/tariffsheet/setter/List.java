/*
 * Gson fills one object per table of the tour tariff reply. The class name shadows java.util.List
 * inside this package, which is why the field spells out java.util.List.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One tour tariff table (an element of the "List" key): the validity period and its rate rows.
 */
public class List {

    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    @SerializedName("TariffSheet")
    @Expose
    private java.util.List<TariffSheet> tariffSheet = new ArrayList<TariffSheet>();

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public java.util.List<TariffSheet> getTariffSheet() {
        return tariffSheet;
    }
}
