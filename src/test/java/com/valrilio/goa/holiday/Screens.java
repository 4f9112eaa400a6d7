package com.valrilio.goa.holiday;

import android.app.Activity;

import org.junit.Assume;

/**
 * Test helper: a screen class by name. While a screen is still left out of the build (it waits for
 * classes another part writes, e.g. the BranoZa SDK), its tests are skipped instead of breaking the
 * test build; they run as soon as the screen compiles.
 */
public final class Screens {
    private Screens() {
    }

    public static final String SEARCH = "com.valrilio.goa.holiday.HolidaySearch";
    public static final String LIST = "com.valrilio.goa.holiday.HolidayListActivity";
    public static final String DETAIL = "com.valrilio.goa.holiday.HolidayDetailActivity";
    public static final String HOTEL = "com.valrilio.goa.holiday.HolidayHotelActivity";
    public static final String ENQUIRY = "com.valrilio.goa.holiday.HolidayEnquieryActvity";

    public static Class<? extends Activity> of(String name) {
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException("left out of the build for now: " + name, e);
            return null;
        }
    }
}
