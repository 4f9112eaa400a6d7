/*
 * Holds the group-level part of a customer report: PNRNo, ServiceReport and BookingStatus as
 * strings. All three also appear in SetterCustomerReportResponse, and ServiceReport also appears
 * in SetterCustomerReportChild, so each class keeps its own copy.
 */
package com.valrilio.goa.raynab2b.myreport.setter;

public class SetterCustomerReportParent {

    private String PNRNo;
    private String ServiceReport;

    private String BookingStatus;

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
