/*
 * Carries the same four payment values as PackagePayment, read by Gson from the keys in
 * @SerializedName, but keeps the amounts boxed.
 */
package com.valrilio.goa.holiday.modelvoucher;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackagePaymentV2 {
    /**
     * Double lets a missing or null key stay null rather than 0.0, so callers can tell an absent
     * amount from zero. They must still check for null before arithmetic, because unboxing null
     * throws NullPointerException.
     */
    @Expose
    @SerializedName("CreditCharges")
    private Double creditCharges;
    @Expose
    @SerializedName("PayType")
    private String payType;
    @Expose
    @SerializedName("RemainAmount")
    private Double remainAmount;
    @Expose
    @SerializedName("PayAmount")
    private Double payAmount;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public Double getCreditCharges() {
        return creditCharges;
    }

    public void setCreditCharges(Double creditCharges) {
        this.creditCharges = creditCharges;
    }

    public Double getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(Double remainAmount) {
        this.remainAmount = remainAmount;
    }

    public Double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Double payAmount) {
        this.payAmount = payAmount;
    }
}
