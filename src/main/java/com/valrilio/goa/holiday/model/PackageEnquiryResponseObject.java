/*
 * Holds the enquiry reply's Status and Message as plain strings, both null when absent. toString
 * prints both, showing null for any that is missing.
 */
package com.valrilio.goa.holiday.model;

/**
 * Reply of "SavePackageInquiry": Status, and a Message that ends with "=<enquiry number>".
 */
public class PackageEnquiryResponseObject {
    private String Status;
    private String Message;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    @Override
    public String toString() {
        return "PackageEnquiryResponseObject{Status=" + Status + ", Message=" + Message + "}";
    }
}
