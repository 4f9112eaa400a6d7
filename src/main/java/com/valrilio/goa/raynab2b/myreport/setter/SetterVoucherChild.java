/*
 * Holds the per-entry part of a voucher report: agent and customer names, check-in and booking
 * dates as raw text, BookingTotalAmount and ServiceReport. Together with SetterVoucherParent, it
 * covers every field of SetterVoucherResponse, and both parts hold ServiceReport.
 */
package com.valrilio.goa.raynab2b.myreport.setter;

public class SetterVoucherChild {

    private String AgentName;
    /**
     * Boxed, so it can be null. Unboxing a null amount, for example while summing rows, throws
     * NullPointerException.
     */
    private Double BookingTotalAmount;
    /**
     * Dates are kept as the text given. Comparing two such strings orders them by their
     * characters, not by the calendar.
     */
    private String CheckInDate;
    private String CurrentBookingDate;
    private String CustomerName;
    private String ServiceReport;

    public String getAgentName() {
        return AgentName;
    }

    public void setAgentName(String agentName) {
        AgentName = agentName;
    }

    public Double getBookingTotalAmount() {
        return BookingTotalAmount;
    }

    public void setBookingTotalAmount(Double bookingTotalAmount) {
        BookingTotalAmount = bookingTotalAmount;
    }

    public String getCheckInDate() {
        return CheckInDate;
    }

    public void setCheckInDate(String checkInDate) {
        CheckInDate = checkInDate;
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

    public String getServiceReport() {
        return ServiceReport;
    }

    public void setServiceReport(String serviceReport) {
        ServiceReport = serviceReport;
    }
}
