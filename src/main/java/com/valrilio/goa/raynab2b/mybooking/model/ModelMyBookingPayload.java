/*
 * Holds one shared SetterMyBookingPayload for the whole process. getInstance lazily builds a
 * single ModelMyBookingPayload, and callers store and read the payload through it, so whatever one
 * caller sets is what every later caller sees.
 */
package com.valrilio.goa.raynab2b.mybooking.model;

import com.valrilio.goa.raynab2b.mybooking.setter.SetterMyBookingPayload;

public class ModelMyBookingPayload {

    private static ModelMyBookingPayload modelMyBookingPayload;
    public SetterMyBookingPayload setterMyBookingPayload;

    private ModelMyBookingPayload() {
    }

    /**
     * The first call creates the instance and every later call returns that same object, so the
     * stored payload lasts until it is replaced.
     */
    public static ModelMyBookingPayload getInstance() {
        if (modelMyBookingPayload == null) {
            modelMyBookingPayload = new ModelMyBookingPayload();
        }
        return modelMyBookingPayload;
    }

    public SetterMyBookingPayload getSetterMyBookingPayload() {
        return setterMyBookingPayload;
    }

    public void setSetterMyBookingPayload(SetterMyBookingPayload setterMyBookingPayload) {
        this.setterMyBookingPayload = setterMyBookingPayload;
    }

}
