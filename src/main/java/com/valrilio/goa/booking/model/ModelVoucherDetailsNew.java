/*
 * Process-wide holder that passes a voucher between screens. AdapterBookingDetailsNew sets it
 * before starting the voucher detail or visa upload screen, for the started screen to read.
 */
package com.valrilio.goa.booking.model;

import com.valrilio.goa.booking.setters.SetterVoucher;

/**
 * The voucher the user opened on the booking screen, and which of its booked items was picked.
 */
public class ModelVoucherDetailsNew {
    private static ModelVoucherDetailsNew modelVoucherDetailsNew;
    private SetterVoucher setterVoucher;
    /**
     * Not cleared between vouchers: it keeps its last value until set, and the view action always
     * sets 0.
     */
    private int positionOfSelcetdVoucher;

    private ModelVoucherDetailsNew() {
    }

    public static ModelVoucherDetailsNew getInstance() {
        if (modelVoucherDetailsNew == null) {
            modelVoucherDetailsNew = new ModelVoucherDetailsNew();
        }
        return modelVoucherDetailsNew;
    }

    public SetterVoucher getSetterVoucher() {
        return setterVoucher;
    }

    public void setSetterVoucher(SetterVoucher setterVoucher) {
        this.setterVoucher = setterVoucher;
    }

    public int getPositionOfSelcetdVoucher() {
        return positionOfSelcetdVoucher;
    }

    public void setPositionOfSelcetdVoucher(int positionOfSelcetdVoucher) {
        this.positionOfSelcetdVoucher = positionOfSelcetdVoucher;
    }
}
