/*
 * Keeps one shared ModelVoucherDetails, created lazily by geInstance, so one part of the program
 * can store a SetterVoucherDetails that another part later reads through the same instance.
 */
package com.valrilio.goa.holiday.modelvoucher;

public class ModelVoucherDetails {
    private static ModelVoucherDetails modelVoucherDetails;
    public SetterVoucherDetails setterVoucherDetails;

    public static  ModelVoucherDetails geInstance() {
        if (modelVoucherDetails == null) {
            modelVoucherDetails = new ModelVoucherDetails();
        }
        return modelVoucherDetails;
    }

    /**
     * The private constructor leaves geInstance as the only way to obtain an instance.
     */
    private ModelVoucherDetails() {

    }

    public SetterVoucherDetails getSetterVoucherDetails() {
        return setterVoucherDetails;
    }

    public void setSetterVoucherDetails(SetterVoucherDetails setterVoucherDetails) {
        this.setterVoucherDetails = setterVoucherDetails;
    }

}
