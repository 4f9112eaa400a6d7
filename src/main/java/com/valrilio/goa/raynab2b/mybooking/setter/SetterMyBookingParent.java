/*
 * Plain data holder for a booking's PNR number, service type and status. Together with
 * SetterMyBookingChild's seven fields these make up SetterMyBookingResponse, and BookingStatus is
 * present in both.
 */
package com.valrilio.goa.raynab2b.mybooking.setter;

public class SetterMyBookingParent {

    private String PNRNo;
    private String ServiceType;
    private String BookingStatus;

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

    public String getBookingStatus() {
        return BookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        BookingStatus = bookingStatus;
    }
}
