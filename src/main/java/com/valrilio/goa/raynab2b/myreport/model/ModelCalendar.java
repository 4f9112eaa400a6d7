package com.valrilio.goa.raynab2b.myreport.model;

import java.util.Calendar;

/**
 * Process-wide holder for a calendar. The stored field and the getter are independent; see
 * getCalendar.
 */
public class ModelCalendar {

    private static ModelCalendar modelCalender;

    public Calendar calendar;

    private ModelCalendar() {
    }

    /**
     * Lazy, unsynchronized creation; every later call returns the same object.
     */
    public static ModelCalendar getInstance() {
        if (modelCalender == null) {
            modelCalender = new ModelCalendar();
            return modelCalender;
        } else {
            return modelCalender;
        }

    }

    // Returns a fresh calendar for the current time, not the stored field.
    public Calendar getCalendar() {
        return Calendar.getInstance();
    }

    /**
     * Stores the value only in the field, which getCalendar never reads back.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }
}
