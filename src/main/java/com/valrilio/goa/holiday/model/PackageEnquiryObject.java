/*
 * Holds one private enquiry string; the class declares no getter, setter or constructor for it.
 */
package com.valrilio.goa.holiday.model;

public class PackageEnquiryObject {
    private String enquiry;
}
