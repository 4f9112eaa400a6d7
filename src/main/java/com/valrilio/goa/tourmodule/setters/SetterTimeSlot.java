/*
 * Gson fills the list from the "TimeSlot" array; the list is null when the key is absent and is
 * only read through the getter.
 */
package com.valrilio.goa.tourmodule.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the "gettourtimeslot" reply: the slots of one option on one date.
 */
public class SetterTimeSlot {

    @SerializedName("TimeSlot")
    @Expose
    private List<TimeSlot> TimeSlot;

    public List<TimeSlot> getTimeSlot() {
        return TimeSlot;
    }
}
