/*
 * Holds one booked visa line: the booking and product identifiers, booking and travel dates, visa
 * count, adult rate, total amount, express and processing details, vehicle type and the list of
 * passengers. Each field has a plain getter and setter, and toString supports logging. No value is
 * derived from another, so TotalAmount is never checked against NoOfVisa times AdultRate.
 */
package com.valrilio.goa.visamodule;

import java.util.ArrayList;
import java.util.List;

public class VisaDetail {
	/**
	 * Starts as an empty list, so a fresh object returns non-null here. setPassengerDetails,
	 * however, stores whatever list it is given by reference, including null.
	 */
	private List<PassengerDetail> PassengerDetails = new ArrayList<PassengerDetail>();
	private String BookingId;
	private String BookingDetailId;
	private String ServiceName;
	private String ProductName;
	private String ProductId;
	private String BookingDate;
	private String TravelDate;
	/**
	 * These numbers are boxed, so any of them may be null, and unboxing them in arithmetic without
	 * a check throws NullPointerException.
	 */
	private Integer NoOfVisa;
	private Double AdultRate;
	/**
	 * Kept as a string here, unlike the int and boolean express fields of ShoppingCartObject.
	 */
	private String ExpressVisa;
	private Double TotalAmount;
	private String ProcessingTime;
	private String VehicleType;

	public List<PassengerDetail> getPassengerDetails() {
		return PassengerDetails;
	}

	public void setPassengerDetails(List<PassengerDetail> PassengerDetails) {
		this.PassengerDetails = PassengerDetails;
	}

	public String getBookingId() {
		return BookingId;
	}

	public void setBookingId(String BookingId) {
		this.BookingId = BookingId;
	}

	public String getBookingDetailId() {
		return BookingDetailId;
	}

	public void setBookingDetailId(String BookingDetailId) {
		this.BookingDetailId = BookingDetailId;
	}

	public String getServiceName() {
		return ServiceName;
	}

	public void setServiceName(String ServiceName) {
		this.ServiceName = ServiceName;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String ProductName) {
		this.ProductName = ProductName;
	}

	public String getProductId() {
		return ProductId;
	}

	public void setProductId(String ProductId) {
		this.ProductId = ProductId;
	}

	public String getBookingDate() {
		return BookingDate;
	}

	public void setBookingDate(String BookingDate) {
		this.BookingDate = BookingDate;
	}

	public String getTravelDate() {
		return TravelDate;
	}

	public void setTravelDate(String TravelDate) {
		this.TravelDate =TravelDate;
	}

	public Integer getNoOfVisa() {
		return NoOfVisa;
	}

	public void setNoOfVisa(Integer NoOfVisa) {
		this.NoOfVisa = NoOfVisa;
	}

	public Double getAdultRate() {
		return AdultRate;
	}

	public void setAdultRate(Double AdultRate) {
		this.AdultRate = AdultRate;
	}

	public String getExpressVisa() {
		return ExpressVisa;
	}

	public void setExpressVisa(String ExpressVisa) {
		this.ExpressVisa = ExpressVisa;
	}

	public Double getTotalAmount() {
		return TotalAmount;
	}

	public void setTotalAmount(Double TotalAmount) {
		this.TotalAmount =TotalAmount;
	}

	public String getProcessingTime() {
		return ProcessingTime;
	}

	public void setProcessingTime(String ProcessingTime) {
		this.ProcessingTime = ProcessingTime;
	}

	public String getVehicleType() {
		return VehicleType;
	}

	public void setVehicleType(String vehicleType) {
		VehicleType = vehicleType;
	}

	@Override
	public String toString() {
		// Leaves out VehicleType; the passenger list is printed through the list's own toString.
		return "VisaDetail [PassengerDetails=" + PassengerDetails
				+ ", BookingId=" + BookingId + ", BookingDetailId="
				+ BookingDetailId + ", ServiceName=" + ServiceName
				+ ", ProductName=" + ProductName + ", ProductId=" + ProductId
				+ ", BookingDate=" + BookingDate + ", TravelDate=" + TravelDate
				+ ", NoOfVisa=" + NoOfVisa + ", AdultRate=" + AdultRate
				+ ", ExpressVisa=" + ExpressVisa + ", TotalAmount="
				+ TotalAmount + ", ProcessingTime=" + ProcessingTime + "]";
	}

}
