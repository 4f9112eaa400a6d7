/*
 * Holds one booked city tour as plain data: ids for the booking and its detail line, product and
 * service names, dates and a start time as text, adult and child counts with per-head rates and a
 * total, transfer, pickup, duration and vehicle text, and cancellation status and amount. The
 * passenger and cancellation-policy lists start as empty ArrayLists, so a new instance can be
 * looped over without a null check. Their setters replace that reference, so a list can later be
 * null. MyBookingObject keeps a list of these, and no method here computes or checks anything.
 */
package com.valrilio.goa.visamodule;

import java.util.ArrayList;
import java.util.List;

public class CityTourDetail {
    /**
     * Created empty at construction, so getPassengerDetails returns a usable list even if no
     * setter is ever called.
     */
    private List<PassengerDetail> PassengerDetails = new ArrayList<PassengerDetail>();
    /**
     * The field has the same simple name as its element type, CancellationPolicy.
     */
    private List<CancellationPolicy> CancellationPolicy = new ArrayList<CancellationPolicy>();
    /**
     * Numeric fields are boxed, so each one stays null until it is set, and unboxing an unset one
     * into an int or double throws NullPointerException.
     */
    private Integer BookingId;
    private Integer BookingDetailId;
    private String ServiceName;
    private String ProductName;
    private Integer ProductId;
    /**
     * Dates and times are kept as strings, so no format is parsed or checked here.
     */
    private String BookingDate;
    private String TravelDate;
    private Integer Adult;
    private Integer Children;
    private Double AdultRate;
    private Double ChildRate;
    private String TransferType;
    /**
     * Nothing ties TotalAmount to Adult, Children, AdultRate or ChildRate; the stored value is
     * returned unchanged.
     */
    private Double TotalAmount;
    private String TourStartTime;
    private Integer CancellationStatus;
    private Double CancellationAmount;
    private String Duration;
    private String Pickup;
    private String VehicleType;

    /**
     * Returns the live list, not a copy, so a caller that adds to it changes this object.
     */
    public List<PassengerDetail> getPassengerDetails() {
        return PassengerDetails;
    }

    /**
     * Stores the caller's reference as is; later changes to that list show here, and null is
     * accepted.
     */
    public void setPassengerDetails(List<PassengerDetail> PassengerDetails) {
        this.PassengerDetails = PassengerDetails;
    }

    /**
     * The element type is written fully qualified so it is not confused with the field of the same
     * name.
     */
    public List<com.valrilio.goa.visamodule.CancellationPolicy> getCancellationPolicy() {
        return CancellationPolicy;
    }

    public void setCancellationPolicy(List<com.valrilio.goa.visamodule.CancellationPolicy> CancellationPolicy) {
        this.CancellationPolicy = CancellationPolicy;
    }

    public Integer getBookingId() {
        return BookingId;
    }

    public void setBookingId(Integer BookingId) {
        this.BookingId = BookingId;
    }

    public Integer getBookingDetailId() {
        return BookingDetailId;
    }

    public void setBookingDetailId(Integer BookingDetailId) {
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

    public Integer getProductId() {
        return ProductId;
    }

    public void setProductId(Integer ProductId) {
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
        this.TravelDate = TravelDate;
    }

    public Integer getAdult() {
        return Adult;
    }

    public void setAdult(Integer Adult) {
        this.Adult = Adult;
    }

    public Integer getChildren() {
        return Children;
    }

    public void setChildren(Integer Children) {
        this.Children = Children;
    }

    public Double getAdultRate() {
        return AdultRate;
    }

    public void setAdultRate(Double AdultRate) {
        this.AdultRate = AdultRate;
    }

    public Double getChildRate() {
        return ChildRate;
    }

    public void setChildRate(Double ChildRate) {
        this.ChildRate = ChildRate;
    }

    public String getTransferType() {
        return TransferType;
    }

    public void setTransferType(String TransferType) {
        this.TransferType = TransferType;
    }

    public Double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(Double TotalAmount) {
        this.TotalAmount = TotalAmount;
    }

    public String getTourStartTime() {
        return TourStartTime;
    }

    public void setTourStartTime(String TourStartTime) {
        this.TourStartTime = TourStartTime;
    }

    public Integer getCancellationStatus() {
        return CancellationStatus;
    }

    public void setCancellationStatus(Integer CancellationStatus) {
        this.CancellationStatus = CancellationStatus;
    }

    public Double getCancellationAmount() {
        return CancellationAmount;
    }

    public void setCancellationAmount(Double CancellationAmount) {
        this.CancellationAmount = CancellationAmount;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String Duration) {
        this.Duration = Duration;
    }

    public String getPickup() {
        return Pickup;
    }

    public void setPickup(String Pickup) {
        this.Pickup = Pickup;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.VehicleType = vehicleType;
    }

    @Override
    public String toString() {
        // Fields are printed as Name=value pairs. String concatenation writes a null field as the
        // text null, and the lists print through each element's own toString.
        return "CityTourDetail [PassengerDetails=" + PassengerDetails
                + ", CancellationPolicy=" + CancellationPolicy + ", BookingId="
                + BookingId + ", BookingDetailId=" + BookingDetailId
                + ", ServiceName=" + ServiceName + ", ProductName="
                + ProductName + ", ProductId=" + ProductId + ", BookingDate="
                + BookingDate + ", TravelDate=" + TravelDate + ", Adult="
                + Adult + ", Children=" + Children + ", AdultRate="
                + AdultRate + ", ChildRate=" + ChildRate + ", TransferType="
                + TransferType + ", TotalAmount=" + TotalAmount
                + ", TourStartTime=" + TourStartTime
                + ", CancellationStatus=" + CancellationStatus
                + ", CancellationAmount=" + CancellationAmount + ", Duration="
                + Duration + ", Pickup=" + Pickup + "]";
    }

}
