/*
 * Gson model of one booking list row, with plain getters and setters that do no checking or
 * conversion.
 */
package com.valrilio.goa.booking.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * One row of the "GuestUserBookingList" reply; dateInLong and bookingIds are filled by the list screen.
 */
public class BookingListObject {
    /**
     * Text exactly as received; no parsing happens here.
     */
    @SerializedName("BookingDate")
    @Expose
    private String bookingDate;
    @SerializedName("ReferenceNo")
    @Expose
    private String referenceNo;
    /**
     * A primitive int, so a reply without BookingId reads as 0 rather than null.
     */
    @SerializedName("BookingId")
    @Expose
    private int bookingId;
    @SerializedName("BookingStatus")
    @Expose
    private String bookingStatus;
    @SerializedName("ServiceName")
    @Expose
    private String serviceName;
    @SerializedName("ProductName")
    @Expose
    private String productName;
    @SerializedName("TravelDate")
    @Expose
    private String travelDate;
    @SerializedName("ComboName")
    @Expose
    private String comboName;
    /**
     * Kept as text here, unlike the numeric combo id of voucher items that the booking row
     * compares against zero.
     */
    @SerializedName("ComboId")
    @Expose
    private String comboId;
    /**
     * Boxed and null until set, so unboxing it before then throws NullPointerException.
     */
    private Long dateInLong;
    /**
     * Starts empty rather than null, so callers can add to it straight away.
     */
    private ArrayList<Integer> bookingIds = new ArrayList<>();


    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public int getBookingId() {
        return bookingId;
    }

    public void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    public String getComboName() {
        return comboName;
    }

    public void setComboName(String comboName) {
        this.comboName = comboName;
    }

    public String getComboId() {
        return comboId;
    }

    public void setComboId(String comboId) {
        this.comboId = comboId;
    }

    public Long getDateInLong() {
        return dateInLong;
    }

    public void setDateInLong(Long dateInLong) {
        this.dateInLong = dateInLong;
    }

    /**
     * Returns the live list; additions through it change this object.
     */
    public ArrayList<Integer> getBookingIds() {
        return bookingIds;
    }

    /**
     * Replaces the list object, so earlier references to the old list no longer affect this row.
     */
    public void setBookingIds(ArrayList<Integer> bookingIds) {
        this.bookingIds = bookingIds;
    }
}
