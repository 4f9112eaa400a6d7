/*
 * Pairs two SetterItem lists for one hotel, one for parents and one for children. The setters keep
 * the caller's list object itself, so later changes to that list show through the getters; both
 * fields are null until set.
 */
package com.valrilio.goa.checkoutpackage.passangerinfo;

import com.valrilio.goa.passengerdetail.setters.SetterItem;

import java.util.ArrayList;

public class HotelPassangerHoliday {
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
