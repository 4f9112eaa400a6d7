/*
 * Groups SetterItem rows into a parents list and a children list; both stay null until set, and
 * each setter keeps the caller's list reference rather than a copy.
 */
package com.valrilio.goa.passengerdetail.setters;

import java.util.ArrayList;

public class SetterHotelItem {

    private ArrayList<SetterItem> parentsItemDetailList;
    private ArrayList<SetterItem> childrenItemDetailList;


    public ArrayList<SetterItem> getParentsItemDetailList() {
        return parentsItemDetailList;
    }

    public void setParentsItemDetailList(ArrayList<SetterItem> parentsItemDetailList) {
        this.parentsItemDetailList = parentsItemDetailList;
    }

    public ArrayList<SetterItem> getChildrenItemDetailList() {
        return childrenItemDetailList;
    }

    public void setChildrenItemDetailList(ArrayList<SetterItem> childrenItemDetailList) {
        this.childrenItemDetailList = childrenItemDetailList;
    }

}
