/*
 * Gathers one booking's contents: lists of city tour details, visa details and hotel details, a
 * reference number, currency id, conversion factor, contact email and mobile, nationality and a
 * shopping transaction number. The three lists start empty, so a new instance can be looped over
 * directly. The setters swap in the caller's reference, which may be null. Hotel details are a
 * list of Object, so their elements carry no type and callers must cast.
 */
package com.valrilio.goa.visamodule;

import java.util.ArrayList;
import java.util.List;

public class MyBookingObject {
    private List<CityTourDetail> CityTourDetails = new ArrayList<CityTourDetail>();
    private List<VisaDetail> VisaDetails = new ArrayList<VisaDetail>();
    private List<Object> HotelDetails = new ArrayList<Object>();
    private String ReferenceNo;
    private String CurrencyId;
    /**
     * Boxed, so it is null until set. Nothing here applies it to the amounts held in
     * CityTourDetail.
     */
    private Double ConversionFactor;
    private String Email;
    private String Mobile;
    private String Nationality;
    private String ShoppingTransNo;

    /**
     * Returns the live list rather than a copy, so additions by the caller land in this booking.
     */
    public List<CityTourDetail> getCityTourDetails() {
        return CityTourDetails;
    }

    public void setCityTourDetails(List<CityTourDetail> CityTourDetails) {
        this.CityTourDetails = CityTourDetails;
    }

    public List<VisaDetail> getVisaDetails() {
        return VisaDetails;
    }

    public void setVisaDetails(List<VisaDetail> VisaDetails) {
        this.VisaDetails = VisaDetails;
    }

    public List<Object> getHotelDetails() {
        return HotelDetails;
    }

    public void setHotelDetails(List<Object> HotelDetails) {
        this.HotelDetails = HotelDetails;
    }

    public String getReferenceNo() {
        return ReferenceNo;
    }

    public void setReferenceNo(String ReferenceNo) {
        this.ReferenceNo = ReferenceNo;
    }

    public String getCurrencyId() {
        return CurrencyId;
    }

    public void setCurrencyId(String CurrencyId) {
        this.CurrencyId = CurrencyId;
    }

    public Double getConversionFactor() {
        return ConversionFactor;
    }

    public void setConversionFactor(Double ConversionFactor) {
        this.ConversionFactor = ConversionFactor;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String Nationality) {
        this.Nationality = Nationality;
    }

    public String getShoppingTransNo() {
        return ShoppingTransNo;
    }

    public void setShoppingTransNo(String ShoppingTransNo) {
        this.ShoppingTransNo = ShoppingTransNo;
    }

}
