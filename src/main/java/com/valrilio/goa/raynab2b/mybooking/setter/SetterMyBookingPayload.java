/*
 * A plain mutable holder for a booking search, with one String per criterion and a getter and
 * setter for each, and no checks. Every field starts null and stays null until it is set, so code
 * that reads it to build a request must handle criteria that were never chosen.
 */
package com.valrilio.goa.raynab2b.mybooking.setter;

/**
 * The booking search chosen on FragmentMyBooking, read by ActivityMyBookingDetails to build the
 * GetMyBooking request; dates are "dd-MMM-yyyy" text, ids are text.
 */
public class SetterMyBookingPayload {

    /**
     * agentDetail, userType and subUserId are all text, so a numeric id must be turned into a
     * String by whoever sets it.
     */
    private String agentDetail;
    private String userType;
    private String subUserId;
    /**
     * Reference numbers are kept exactly as given; nothing here trims them or checks their format.
     */
    private String refNo;
    private String supplierRefNo;
    /**
     * An unset status, service type or place is null, not an empty string, unless a caller stores
     * one.
     */
    private String bookingStatus;
    private String serviceType;
    private String country;
    private String city;
    /**
     * Three date ranges, each a from/to pair of text. Nothing here parses them or checks that the
     * from date comes before the to date, so that order must be ensured where they are set.
     */
    private String bookingDateFrom;
    private String bookingDateTo;
    private String deadlineDateFrom;
    private String deadlineDateTo;
    private String serviceDateFrom;
    private String serviceDateTo;
    /**
     * Payment type is plain text like the rest, with no fixed set of values enforced here.
     */
    private String paymentType;

    public String getAgentDetail() {
        return agentDetail;
    }

    public void setAgentDetail(String agentDetail) {
        this.agentDetail = agentDetail;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(String subUserId) {
        this.subUserId = subUserId;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getSupplierRefNo() {
        return supplierRefNo;
    }

    public void setSupplierRefNo(String supplierRefNo) {
        this.supplierRefNo = supplierRefNo;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBookingDateFrom() {
        return bookingDateFrom;
    }

    public void setBookingDateFrom(String bookingDateFrom) {
        this.bookingDateFrom = bookingDateFrom;
    }

    public String getBookingDateTo() {
        return bookingDateTo;
    }

    public void setBookingDateTo(String bookingDateTo) {
        this.bookingDateTo = bookingDateTo;
    }

    public String getDeadlineDateFrom() {
        return deadlineDateFrom;
    }

    public void setDeadlineDateFrom(String deadlineDateFrom) {
        this.deadlineDateFrom = deadlineDateFrom;
    }

    public String getDeadlineDateTo() {
        return deadlineDateTo;
    }

    public void setDeadlineDateTo(String deadlineDateTo) {
        this.deadlineDateTo = deadlineDateTo;
    }

    public String getServiceDateFrom() {
        return serviceDateFrom;
    }

    public void setServiceDateFrom(String serviceDateFrom) {
        this.serviceDateFrom = serviceDateFrom;
    }

    public String getServiceDateTo() {
        return serviceDateTo;
    }

    public void setServiceDateTo(String serviceDateTo) {
        this.serviceDateTo = serviceDateTo;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
}
