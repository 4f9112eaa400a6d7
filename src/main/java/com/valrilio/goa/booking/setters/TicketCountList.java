/*
 * Gson model of one entry of a booked item's ticket list: how many tickets and until when, both
 * held exactly as the strings of the JSON reply.
 */
package com.valrilio.goa.booking.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Tickets of one validity period of a booked tour ("TicketCountList" of a voucher row).
 */
public class TicketCountList {
    /**
     * The count is not parsed here, so any arithmetic on it must convert it first.
     */
    @SerializedName("NoOfTicket")
    @Expose
    private String noOfTicket;
    @SerializedName("ExpiryDate")
    @Expose
    private String expiryDate;


    public String getNoOfTicket() {
        return noOfTicket;
    }

    public void setNoOfTicket(String noOfTicket) {
        this.noOfTicket = noOfTicket;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }
}
