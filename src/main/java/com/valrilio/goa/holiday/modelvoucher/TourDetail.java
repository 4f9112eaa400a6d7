/*
 * Holds one tour line of a voucher as Gson maps it from JSON. Each field carries @SerializedName
 * with the capitalised key it reads and writes, and @Expose so it is kept when Gson is built to
 * keep only exposed fields. The class does no checks or sums, so getters return exactly what was
 * parsed or last set. Counts and rates are boxed Integers and the total is a Double, so any key
 * missing from the JSON leaves null. Flags such as ticket status come through as raw strings for
 * the caller to interpret.
 */
package com.valrilio.goa.holiday.modelvoucher;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TourDetail {
    /**
     * Starts as an empty list, so a voucher whose JSON omits TicketCountList still yields a
     * non-null list the caller can iterate. Its element type is the TicketCountList class from the
     * booking setters package.
     */
    @SerializedName("TicketCountList")
    @Expose
    private List<com.valrilio.goa.booking.setters.TicketCountList> TicketCountList = new ArrayList<>();

    public List<com.valrilio.goa.booking.setters.TicketCountList> getTicketCountList() {
        return TicketCountList;
    }

    /**
     * Stores the given list reference as it is. Passing null replaces the empty default, so
     * callers of the getter must then handle null.
     */
    public void setTicketCountList(List<com.valrilio.goa.booking.setters.TicketCountList> ticketCountList) {
        TicketCountList = ticketCountList;
    }

    @SerializedName("TourName")
    @Expose
    private String tourName;

    @SerializedName("TourId")
    @Expose
    private Integer tourId;

    @SerializedName("TourOptionName")
    @Expose
    private String tourOptionName;
    @SerializedName("TransferName")
    @Expose
    private String transferName;

    /**
     * Per-head rates are whole numbers here, while TotalAmount is a Double. The class keeps them
     * separate and never derives one from the others.
     */
    @SerializedName("AdultRate")
    @Expose
    private Integer adultRate;
    @SerializedName("ChildRate")
    @Expose
    private Integer childRate;

    /**
     * Days, StartTime, TourDate and Duration stay as the strings received. Nothing here parses
     * them as dates or times.
     */
    @SerializedName("Days")
    @Expose
    private String days;
    @SerializedName("StartTime")
    @Expose
    private String startTime;
    @SerializedName("PickupPoint")
    @Expose
    private String pickupPoint;
    /**
     * Nullable Double: a missing TotalAmount reads back as null, not 0.0.
     */
    @SerializedName("TotalAmount")
    @Expose
    private Double totalAmount;
    @SerializedName("TourDate")
    @Expose
    private String tourDate;
    /**
     * Adult, Children and Infant are boxed counts that stay null if their key is absent. Unboxing
     * null, as in int a = getAdult(), throws NullPointerException.
     */
    @SerializedName("Adult")
    @Expose
    private Integer adult;

    @SerializedName("Children")
    @Expose
    private Integer children;
    @SerializedName("Duration")
    @Expose
    private String duration;
    @SerializedName("Status")
    @Expose
    private String status;

    @SerializedName("TourOptionId")
    @Expose
    private Integer tourOptionId;

    @SerializedName("Infant")
    @Expose
    private Integer infant;

    @SerializedName("UseFulInformation")
    @Expose
    private String useFulInformation;

    /**
     * Kept as a String rather than a boolean, so whatever text arrives for this flag reaches the
     * caller unchanged and must be compared as text.
     */
    @SerializedName("IsTicketDownloded")
    @Expose
    private String isTicketDownloded;

    @SerializedName("BarcodeImageUrl")
    @Expose
    private String barcodeImageUrl;

    @SerializedName("TicketType")
    @Expose
    private String ticketType;

    /**
     * Like the other text flags, this one is passed through exactly as received.
     */
    @SerializedName("TicketNotAvialabel")
    @Expose
    private String ticketNotAvialabel;

    @SerializedName("IsPredefine")
    @Expose
    private String isPredefine;


    public String getTourName() {
        return tourName;
    }

    public void setTourName(String tourName) {
        this.tourName = tourName;
    }

    public String getTourOptionName() {
        return tourOptionName;
    }

    public void setTourOptionName(String tourOptionName) {
        this.tourOptionName = tourOptionName;
    }

    public Integer getTourId() {
        return tourId;
    }

    public void setTourId(Integer tourId) {
        this.tourId = tourId;
    }

    public String getTransferName() {
        return transferName;
    }

    public void setTransferName(String transferName) {
        this.transferName = transferName;
    }

    public Integer getAdultRate() {
        return adultRate;
    }

    public void setAdultRate(Integer adultRate) {
        this.adultRate = adultRate;
    }

    public Integer getChildRate() {
        return childRate;
    }

    public void setChildRate(Integer childRate) {
        this.childRate = childRate;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPickupPoint() {
        return pickupPoint;
    }

    public void setPickupPoint(String pickupPoint) {
        this.pickupPoint = pickupPoint;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTourDate() {
        return tourDate;
    }

    public void setTourDate(String tourDate) {
        this.tourDate = tourDate;
    }

    public Integer getAdult() {
        return adult;
    }

    public void setAdult(Integer adult) {
        this.adult = adult;
    }

    public Integer getChildren() {
        return children;
    }

    public void setChildren(Integer children) {
        this.children = children;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getTourOptionId() {
        return tourOptionId;
    }

    public void setTourOptionId(Integer tourOptionId) {
        this.tourOptionId = tourOptionId;
    }

    public Integer getInfant() {
        return infant;
    }

    public void setInfant(Integer infant) {
        this.infant = infant;
    }

    public String getUseFulInformation() {
        return useFulInformation;
    }

    public void setUseFulInformation(String useFulInformation) {
        this.useFulInformation = useFulInformation;
    }

    public String getIsTicketDownloded() {
        return isTicketDownloded;
    }

    public void setIsTicketDownloded(String isTicketDownloded) {
        this.isTicketDownloded = isTicketDownloded;
    }

    public String getBarcodeImageUrl() {
        return barcodeImageUrl;
    }

    public void setBarcodeImageUrl(String barcodeImageUrl) {
        this.barcodeImageUrl = barcodeImageUrl;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getTicketNotAvialabel() {
        return ticketNotAvialabel;
    }

    public void setTicketNotAvialabel(String ticketNotAvialabel) {
        this.ticketNotAvialabel = ticketNotAvialabel;
    }

    public String getIsPredefine() {
        return isPredefine;
    }

    public void setIsPredefine(String isPredefine) {
        this.isPredefine = isPredefine;
    }
}
