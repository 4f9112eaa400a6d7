/*
 * Plain data holder for seven string fields of one booking: agent, status, three dates, customer
 * and pay type.
 */
package com.valrilio.goa.raynab2b.mybooking.setter;

/**
 * The capitalized field names match JSON keys as they stand, so a reflective mapper such as Gson
 * can fill them without annotations. A key that is absent leaves its field null.
 */
public class SetterMyBookingChild {

    private String AgentName;
    /**
     * These fields repeat the non-PNR fields of SetterMyBookingResponse, and BookingStatus also
     * appears in SetterMyBookingParent.
     */
    private String BookingStatus;
    /**
     * The three date fields are kept as raw strings, so no format is checked or parsed here.
     */
    private String CancellationDate;
    private String ChargeDate;
    private String CurrentBookingDate;
    private String CustomerName;
    private String PayType;

    public String getAgentName() {
        return AgentName;
    }

    public void setAgentName(String agentName) {
        AgentName = agentName;
    }

    public String getBookingStatus() {
        return BookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        BookingStatus = bookingStatus;
    }

    public String getCancellationDate() {
        return CancellationDate;
    }

    public void setCancellationDate(String cancellationDate) {
        CancellationDate = cancellationDate;
    }

    public String getChargeDate() {
        return ChargeDate;
    }

    public void setChargeDate(String chargeDate) {
        ChargeDate = chargeDate;
    }

    public String getCurrentBookingDate() {
        return CurrentBookingDate;
    }

    public void setCurrentBookingDate(String currentBookingDate) {
        CurrentBookingDate = currentBookingDate;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }
}
