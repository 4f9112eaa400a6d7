package com.valrilio.goa.checkoutpackage.passangerinfo;

import java.util.ArrayList;

/**
 * Pairs the adult and child passenger lists for one hotel; either list stays null until its setter
 * is called.
 */
public class HotelPassangerHoliday {
    private ArrayList<PassangerDetailHoliday> parentsItemDetailList;
    private ArrayList<PassangerDetailHoliday> childrenItemDetailList;

    public ArrayList<PassangerDetailHoliday> getParentsItemDetailList() {
        return parentsItemDetailList;
    }

    public void setParentsItemDetailList(ArrayList<PassangerDetailHoliday> parentsItemDetailList) {
        this.parentsItemDetailList = parentsItemDetailList;
    }

    public ArrayList<PassangerDetailHoliday> getChildrenItemDetailList() {
        return childrenItemDetailList;
    }

    public void setChildrenItemDetailList(ArrayList<PassangerDetailHoliday> childrenItemDetailList) {
        this.childrenItemDetailList = childrenItemDetailList;
    }
}
