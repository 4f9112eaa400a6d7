/*
 * Gson fills every annotated field as text from the key of the same name, so Status and Available
 * stay strings that callers compare or parse. There are no setters for the reply fields; only the
 * selection flag can change after parsing.
 */
package com.valrilio.goa.tourmodule.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One time slot of the "gettourtimeslot" reply; the chosen one is sent back with the booking.
 * Status "0" is open and "2" sold out; Available is the number of seats left.
 * Not the same as setters.tour.TimeSlot, which holds the ids a slot request is made with.
 */
public class TimeSlot {

    @SerializedName("TourTimeOptionId")
    @Expose
    private String TourTimeOptionId;
    @SerializedName("StartDateTime")
    @Expose
    private String StartDateTime;
    @SerializedName("EventID")
    @Expose
    private String EventID;
    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Available")
    @Expose
    private String Available;
    @SerializedName("OwnTourTimeSlotId")
    @Expose
    private String OwnTourTimeSlotId;
    /**
     * Not read from the reply: it marks the slot the user picked, starts false on every parsed
     * slot and changes only through setSelected.
     */
    private boolean isSelected;

    public String getTourTimeOptionId() {
        return TourTimeOptionId;
    }

    public String getStartDateTime() {
        return StartDateTime;
    }

    public String getEventID() {
        return EventID;
    }

    public String getStatus() {
        return Status;
    }

    public String getAvailable() {
        return Available;
    }

    public String getOwnTourTimeSlotId() {
        return OwnTourTimeSlotId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
