/*
 * Process-wide holder of a voucher list, created on the first getInstance call and kept in a
 * static field afterwards.
 */
package com.valrilio.goa.booking.model;

import com.valrilio.goa.booking.setters.SetterVoucher;

import java.util.ArrayList;

/**
 * The vouchers of the booking on screen, kept for its proforma invoice.
 */
public class ModelProformaInvoice {
    private static ModelProformaInvoice modelProformaInvoice;
    /**
     * Starts empty, so the getter returns a list before any set.
     */
    private ArrayList<SetterVoucher> setterVoucherArrayList = new ArrayList<>();

    private ModelProformaInvoice() {
    }

    public static ModelProformaInvoice getInstance() {
        if (modelProformaInvoice == null) {
            modelProformaInvoice = new ModelProformaInvoice();
        }
        return modelProformaInvoice;
    }

    public ArrayList<SetterVoucher> getSetterVoucherArrayList() {
        return setterVoucherArrayList;
    }

    /**
     * Stores the given list itself, so later changes made through either reference show in both.
     */
    public void setSetterVoucherArrayList(ArrayList<SetterVoucher> setterVoucherArrayList) {
        this.setterVoucherArrayList = setterVoucherArrayList;
    }
}
