/*
 * Holds report filter values, all as plain strings: agent detail, booking reference, service type,
 * a date range and a sub-user id. Nothing here checks formats, emptiness, or whether fromDate
 * comes before toDate. Each getter returns exactly what its setter stored, or null if it was never
 * set.
 */
package com.valrilio.goa.raynab2b.myreport.setter;

public class SetterAllReportsPayLoad {

    private String agentDetail;
    private String bookingRefNo;
    private String fromDate;
    private String serviceType;
    private String toDate;
    /**
     * Unlike the other fields, this name starts with a capital letter. A name-based mapper such as
     * Gson would use that exact spelling as the key.
     */
    private String SubUserId;


    public String getAgentDetail() {
        return agentDetail;
    }

    public void setAgentDetail(String agentDetail) {
        this.agentDetail = agentDetail;
    }

    public String getBookingRefNo() {
        return bookingRefNo;
    }

    public void setBookingRefNo(String bookingRefNo) {
        this.bookingRefNo = bookingRefNo;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getSubUserId() {
        return SubUserId;
    }

    public void setSubUserId(String subUserId) {
        SubUserId = subUserId;
    }
}
