/*
 * Holds a reduced cancellation rule (package name, date window and charge), mapped by Gson from
 * the keys in @SerializedName, with accessors that store and return values unchanged.
 */
package com.valrilio.goa.holiday.modelvoucher;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancellationPolicyV2 {
    @Expose
    @SerializedName("ToDate")
    private String toDate;
    @Expose
    @SerializedName("FromDate")
    private String fromDate;
    /**
     * Because this is a boxed Double, a missing or null Charges stays null, so getCharges can
     * return null and must be checked before unboxing.
     */
    @Expose
    @SerializedName("Charges")
    private Double charges;
    @Expose
    @SerializedName("PackageName")
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public Double getCharges() {
        return charges;
    }

    public void setCharges(Double charges) {
        this.charges = charges;
    }
}
