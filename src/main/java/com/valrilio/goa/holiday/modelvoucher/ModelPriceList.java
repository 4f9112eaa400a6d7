/*
 * Keeps one process-wide ModelPriceList, created on the first geInstance call and returned by
 * every later call, through which separate code shares a single SetterPriceList.
 */
package com.valrilio.goa.holiday.modelvoucher;

public class ModelPriceList {
    private static ModelPriceList modelPriceList;
    /**
     * This field is public and null until something sets it, so readers must check for null.
     * Replacing it changes what every holder of the instance sees.
     */
    public SetterPriceList setterPriceList;

    public static  ModelPriceList geInstance() {
        if (modelPriceList == null) {
            modelPriceList = new ModelPriceList();
        }
        return modelPriceList;
    }

    private ModelPriceList() {

    }

    public SetterPriceList getSetterPriceList() {
        return setterPriceList;
    }

    public void setSetterPriceList(SetterPriceList setterPriceList) {
        this.setterPriceList = setterPriceList;
    }
}
