/*
 * Holds a list of Listofvisa entries and a URL; the list starts empty, so getLstVisaCountry is
 * non-null unless null is set, and the setter stores the caller's reference as is.
 */
package com.valrilio.goa.visamodule.visaobject;

import com.valrilio.goa.visamodule.visasetter.Listofvisa;

import java.util.ArrayList;
import java.util.List;

public class VisaCountryListObject {

    private List<Listofvisa> lstVisaCountry = new ArrayList<>();
    private String URL;

    public List<Listofvisa> getLstVisaCountry() {
        return lstVisaCountry;
    }

    public void setLstVisaCountry(List<Listofvisa> lstVisaCountry) {
        this.lstVisaCountry = lstVisaCountry;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

}
