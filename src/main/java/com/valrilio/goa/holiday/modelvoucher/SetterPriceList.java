/*
 * Wraps the list of PackagePrice entries that ModelPriceList hands around.
 */
package com.valrilio.goa.holiday.modelvoucher;

import java.util.ArrayList;
import java.util.List;

public class SetterPriceList {
    /**
     * The list starts empty, so the getter is non-null until setPackagePrice or a JSON null
     * replaces it. The getter returns the live list, not a copy.
     */
    private List<PackagePrice> PackagePrice = new ArrayList<>();

    public List<PackagePrice> getPackagePrice() {
        return PackagePrice;
    }

    public void setPackagePrice(List<PackagePrice> PackagePrice) {
        this.PackagePrice = PackagePrice;
    }
}
