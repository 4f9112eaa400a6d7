/*
 * One voucher report entry, as built by ParserMyReport.getVoucherReport, which reads a JSON array
 * of these with Gson and returns them in array order. Its eight fields are the union of
 * SetterVoucherParent and SetterVoucherChild. Gson fills the private fields by exact name, so the
 * key "BookingStatus" sets BookingStatus, keys with no matching field are skipped, and missing
 * keys leave their fields null.
 */
package com.valrilio.goa.raynab2b.myreport.setter;

public class SetterVoucherResponse {

    private String AgentName;
    /**
     * A missing amount stays null instead of becoming 0.0.
     */
    private Double BookingTotalAmount;
    private String CheckInDate;
    private String CurrentBookingDate;
    private String CustomerName;
    private String PNRNo;
    private String ServiceReport;
    /**
     * Held as the text received; nothing here limits it to a set of allowed values.
     */
    private String BookingStatus;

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

    public String getPNRNo() {
        return PNRNo;
    }

    public void setPNRNo(String PNRNo) {
        this.PNRNo = PNRNo;
    }

    public String getServiceReport() {
        return ServiceReport;
    }

    public void setServiceReport(String serviceReport) {
        ServiceReport = serviceReport;
    }

    public String getBookingStatus() {
        return BookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        BookingStatus = bookingStatus;
    }
}
