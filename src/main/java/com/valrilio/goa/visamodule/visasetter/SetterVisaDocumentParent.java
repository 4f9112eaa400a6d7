/*
 * Groups one passenger's visa document data with a list of SetterVisaDocumentChild entries. That
 * data covers visa name and subtitle, passport and reference numbers, nationality, country id,
 * processing type, option name, booking id and passenger name. Nothing is annotated for Gson, so
 * the object carries no JSON key mapping. Values go in through setters and come back through
 * getters unchanged.
 */
package com.valrilio.goa.visamodule.visasetter;

import java.util.ArrayList;

public class SetterVisaDocumentParent {
    /**
     * This field is package-private, so classes in the same package can read or replace the list
     * directly as well as through the accessors. It starts null, not empty.
     */
    ArrayList<SetterVisaDocumentChild> setterVisaDocumentChildren;
    private String visaName;
    private String visaSubTitle;
    private String passportNummber;
    private String refrenceNumber;
    private String nationality;
    private String countryid;
    private String processingType;
    private String visaOptionName;
    /**
     * The setter can assign without this. because its parameter bookingId differs in case from the
     * field BookingId, so the parameter does not shadow the field.
     */
    private String BookingId;
    /**
     * Also package-private, so code in this package can assign it without the setter.
     */
    String passengerName;

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    /**
     * Returns the stored list itself, so a caller that adds children changes this object's state.
     */
    public ArrayList<SetterVisaDocumentChild> getSetterVisaDocumentChildren() {
        return setterVisaDocumentChildren;
    }

    public void setSetterVisaDocumentChildren(ArrayList<SetterVisaDocumentChild> setterVisaDocumentChildren) {
        this.setterVisaDocumentChildren = setterVisaDocumentChildren;
    }

    public String getVisaName() {
        return visaName;
    }

    public void setVisaName(String visaName) {
        this.visaName = visaName;
    }

    public String getVisaSubTitle() {
        return visaSubTitle;
    }

    public void setVisaSubTitle(String visaSubTitle) {
        this.visaSubTitle = visaSubTitle;
    }

    public String getPassportNummber() {
        return passportNummber;
    }

    public void setPassportNummber(String passportNummber) {
        this.passportNummber = passportNummber;
    }

    public String getRefrenceNumber() {
        return refrenceNumber;
    }

    public void setRefrenceNumber(String refrenceNumber) {
        this.refrenceNumber = refrenceNumber;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getCountryid() {
        return countryid;
    }

    public void setCountryid(String countryid) {
        this.countryid = countryid;
    }

    public String getProcessingType() {
        return processingType;
    }

    public void setProcessingType(String processingType) {
        this.processingType = processingType;
    }

    public String getVisaOptionName() {
        return visaOptionName;
    }

    public void setVisaOptionName(String visaOptionName) {
        this.visaOptionName = visaOptionName;
    }

    public String getBookingId() {
        return BookingId;
    }

    public void setBookingId(String bookingId) {
        BookingId = bookingId;
    }
}
