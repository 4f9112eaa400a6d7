/*
 * Pairs two rate lists, SharingRate rows and PrivateRates rows, both starting empty. Getters hand
 * back the live lists, and setters replace them, null included.
 */
package com.valrilio.goa.visamodule;

import java.util.ArrayList;
import java.util.List;

public class RatesCalculationObject {

    private List<SharingRate> SharingRates = new ArrayList<SharingRate>();
    /**
     * This field shares its simple name with the PrivateRates type it holds.
     */
    private List<PrivateRates> PrivateRates = new ArrayList<PrivateRates>();

    public List<SharingRate> getSharingRates() {
        return SharingRates;
    }

    public void setSharingRates(List<SharingRate> SharingRates) {
        this.SharingRates = SharingRates;
    }

    public List<PrivateRates> getPrivateRates() {
        return PrivateRates;
    }

    public void setPrivateRates(List<PrivateRates> PrivateRates) {
        this.PrivateRates = PrivateRates;
    }

}
