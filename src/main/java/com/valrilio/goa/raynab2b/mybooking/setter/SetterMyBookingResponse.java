/*
 * Data holder for one entry of the list that ParserMyBooking.getMyBookingDetails builds from a
 * JSON array, with each array element becoming one instance. Its nine fields combine
 * SetterMyBookingParent's three with SetterMyBookingChild's seven, counting the shared
 * BookingStatus once.
 */
package com.valrilio.goa.raynab2b.mybooking.setter;

public class SetterMyBookingResponse {

    /**
     * Gson matches these names to JSON keys case-sensitively, so a key spelled pnrNo or PnrNo
     * would leave PNRNo null. Renaming a field here changes which key it reads.
     */
    private String PNRNo;
    private String ServiceType;
    private String AgentName;
    private String BookingStatus;
    /**
     * Dates stay as the strings the JSON carried, with no parsing, so whatever format arrives
     * passes through unchanged.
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

    public String getPNRNo() {
        return PNRNo;
    }

    public void setPNRNo(String PNRNo) {
        this.PNRNo = PNRNo;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String serviceType) {
        ServiceType = serviceType;
    }
}
