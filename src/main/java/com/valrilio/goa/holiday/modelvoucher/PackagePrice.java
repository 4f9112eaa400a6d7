/*
 * Holds a package id, a total price and two whole-number percentages with plain accessors; no
 * conversion or percentage arithmetic happens here.
 */
package com.valrilio.goa.holiday.modelvoucher;

public class PackagePrice {

    int PackageId;
    Double TotalPrice;
    int Percentage;
    int SubAgentPercentage;

    public int getPackageId() {
        return PackageId;
    }

    public void setPackageId(int packageId) {
        PackageId = packageId;
    }

    public Double getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        TotalPrice = totalPrice;
    }

    public int getPercentage() {
        return Percentage;
    }

    public void setPercentage(int percentage) {
        Percentage = percentage;
    }

    public int getSubAgentPercentage() {
        return SubAgentPercentage;
    }

    public void setSubAgentPercentage(int subAgentPercentage) {
        SubAgentPercentage = subAgentPercentage;
    }
}
