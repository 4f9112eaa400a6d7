/*
 * Holds a list of LstVisa entries and a URL; the list starts empty, and the setter stores the
 * caller's list reference as is.
 */
package com.valrilio.goa.visamodule.visaobject;

import java.util.ArrayList;
import java.util.List;

public class VisaListObject {

    private List<LstVisa> lstVisa = new ArrayList<>();
    private String URL;

    public List<LstVisa> getLstVisa() {
        return lstVisa;
    }

    public void setLstVisa(List<LstVisa> lstVisa) {
        this.lstVisa = lstVisa;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }


}
