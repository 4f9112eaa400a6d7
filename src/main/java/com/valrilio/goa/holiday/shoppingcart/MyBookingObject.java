/*
 * Holds one booking: lists of city-tour, visa and hotel entries, plus reference, currency,
 * conversion factor, contact, nationality and transaction fields, all read and written through
 * plain getters and setters. The three lists start as empty ArrayLists, so reading one before any
 * set returns an empty list rather than null. Each list setter stores the caller's list itself, so
 * later changes to that list show through this object, and passing null makes the getter return
 * null.
 */
package com.valrilio.goa.holiday.shoppingcart;

import com.valrilio.goa.visamodule.CityTourDetail;
import com.valrilio.goa.visamodule.VisaDetail;

import java.util.ArrayList;
import java.util.List;

public class MyBookingObject {
	private List<CityTourDetail> CityTourDetails= new ArrayList<>();
	private List<VisaDetail> VisaDetails= new ArrayList<>();
	/**
	 * Typed as List<Object>, so entries carry no compile-time type and readers must cast each
	 * element.
	 */
	private List<Object> HotelDetails= new ArrayList<>();
	private String ReferenceNo;
	private String CurrencyId;
	/**
	 * Boxed Double with no initial value, so it stays null until set, and unboxing it without a
	 * check throws NullPointerException.
	 */
	private Double ConversionFactor;
	private String Email;
	private String Mobile;
	private String Nationality;
	private String ShoppingTransNo;
	

	
	public List<CityTourDetail> getCityTourDetails() {
		return CityTourDetails;
	}
	public void setCityTourDetails(List<CityTourDetail> cityTourDetails) {
		CityTourDetails = cityTourDetails;
	}
	
	
	public List<VisaDetail> getVisaDetails() {
		return VisaDetails;
	}
	public void setVisaDetails(List<VisaDetail> visaDetails) {
		VisaDetails = visaDetails;
	}
	public List<Object> getHotelDetails() {
		return HotelDetails;
	}
	public void setHotelDetails(List<Object> hotelDetails) {
		HotelDetails = hotelDetails;
	}
	public String getReferenceNo() {
		return ReferenceNo;
	}
	public void setReferenceNo(String referenceNo) {
		ReferenceNo = referenceNo;
	}
	public String getCurrencyId() {
		return CurrencyId;
	}
	public void setCurrencyId(String currencyId) {
		CurrencyId = currencyId;
	}
	public Double getConversionFactor() {
		return ConversionFactor;
	}
	public void setConversionFactor(Double conversionFactor) {
		ConversionFactor = conversionFactor;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getNationality() {
		return Nationality;
	}
	public void setNationality(String nationality) {
		Nationality = nationality;
	}
	public String getShoppingTransNo() {
		return ShoppingTransNo;
	}
	public void setShoppingTransNo(String shoppingTransNo) {
		ShoppingTransNo = shoppingTransNo;
	}
	
	
	
}
