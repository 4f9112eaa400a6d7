package com.valrilio.goa.raynab2b.myreport.model;

import java.util.Calendar;

/**
 * Process-wide holder for a calendar: one screen sets the chosen calendar, another reads it back.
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

    // Returns the calendar last set, or null before any is set.
    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Stores the chosen calendar, which getCalendar gives back.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }
}
