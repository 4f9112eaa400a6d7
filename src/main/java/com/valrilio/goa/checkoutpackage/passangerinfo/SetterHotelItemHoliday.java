/*
 * Splits one hotel's occupants into two SetterItem lists, parents and children, and is stored as
 * list entries in SetterHolidayMainDetail. The setters keep the given list objects themselves, and
 * both fields are null until set.
 */
package com.valrilio.goa.checkoutpackage.passangerinfo;

import com.valrilio.goa.passengerdetail.setters.SetterItem;

import java.util.ArrayList;

public class SetterHotelItemHoliday {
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
