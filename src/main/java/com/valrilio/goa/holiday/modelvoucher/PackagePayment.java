/*
 * Holds three amounts and a pay type for a package payment, mapped by Gson from the keys in
 * @SerializedName, with accessors that store and return values unchanged.
 */
package com.valrilio.goa.holiday.modelvoucher;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackagePayment {
    /**
     * The amounts are primitive doubles, so a missing or null key leaves 0.0. Nothing here checks
     * that PayAmount, RemainAmount and CreditCharges agree with any total.
     */
    @Expose
    @SerializedName("PayAmount")
    private double payAmount;
    @Expose
    @SerializedName("RemainAmount")
    private double remainAmount;
    @Expose
    @SerializedName("CreditCharges")
    private double creditCharges;
    @Expose
    @SerializedName("PayType")
    private String payType;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public double getCreditCharges() {
        return creditCharges;
    }

    public void setCreditCharges(double creditCharges) {
        this.creditCharges = creditCharges;
    }

    public double getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(double remainAmount) {
        this.remainAmount = remainAmount;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }
}
