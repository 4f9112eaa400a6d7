/*
 * Singleton shared between screens: getInstance creates the one instance on its first call and
 * returns that same instance afterwards, so the voucher list and the current voucher last as long
 * as the process.
 */
package com.valrilio.goa.visamodule.visauploaddocument;

import com.valrilio.goa.booking.setters.SetterVoucher;

import java.util.ArrayList;

/**
 * Process-wide holder for the vouchers of a booking whose visa documents are still to be
 * uploaded, and the one being uploaded now. The booking screens fill the list; the upload result
 * screens walk it for the next pending visa voucher.
 */
public class ModelUploadDocuments {

    private static ModelUploadDocuments modelUploadDocuments;

    /**
     * Created with the instance and never reassigned, so it is never null; the getter hands out
     * this live list, so callers add and remove on the shared list itself.
     */
    private ArrayList<SetterVoucher> listSetterVoucher = new ArrayList<>();
    /**
     * null until setSetterCurrentVoucher is called.
     */
    private SetterVoucher setterCurrentVoucher;

    private ModelUploadDocuments() {
    }

    public static ModelUploadDocuments getInstance() {
        if (modelUploadDocuments == null)
            modelUploadDocuments = new ModelUploadDocuments();
        return modelUploadDocuments;
    }

    public ArrayList<SetterVoucher> getListSetterVoucher() {
        return listSetterVoucher;
    }

    public SetterVoucher getSetterCurrentVoucher() {
        return setterCurrentVoucher;
    }

    public void setSetterCurrentVoucher(SetterVoucher setterCurrentVoucher) {
        this.setterCurrentVoucher = setterCurrentVoucher;
    }

}
