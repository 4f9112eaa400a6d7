/*
 * Holds booking state shared between screens in one lazily created instance: the current voucher
 * and a total amount kept for the cancellation policy. Values stay until a caller overwrites them.
 */
package com.valrilio.goa.booking;

import com.valrilio.goa.booking.setters.SetterVoucher;

public class BookingModel {
    public static BookingModel bookingModel = null;
    private SetterVoucher setterVoucher;

    private double forCancelationPolicyTotalAmount;

    private BookingModel() {
    }

    /**
     * The instance is created on the first call and returned on every later call; the public
     * static field also exposes it directly.
     */
    public static BookingModel getInstance() {
        if (bookingModel == null) {
            bookingModel = new BookingModel();
        }
        return bookingModel;
    }

    public SetterVoucher getSetterVoucher() {
        return setterVoucher;
    }

    public void setSetterVoucher(SetterVoucher setterVoucher) {
        this.setterVoucher = setterVoucher;
    }

    public double getForCancelationPolicyTotalAmount() {
        return forCancelationPolicyTotalAmount;
    }

    public void setForCancelationPolicyTotalAmount(double forCancelationPolicyTotalAmount) {
        this.forCancelationPolicyTotalAmount = forCancelationPolicyTotalAmount;
    }
}
