/*
 * Holds a visa's name, a title and its list of SetterVisaChild entries. The fields are
 * package-private and stay null until their setters run.
 */
package com.valrilio.goa.shoppingcart;

import java.util.ArrayList;

public class SetterVisaParent {
    String visaName;
    String title;
    ArrayList<SetterVisaChild> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVisaName() {
        return visaName;
    }

    public void setVisaName(String visaName) {
        this.visaName = visaName;
    }

    public ArrayList<SetterVisaChild> getList() {
        return list;
    }

    public void setList(ArrayList<SetterVisaChild> list) {
        this.list = list;
    }
}
