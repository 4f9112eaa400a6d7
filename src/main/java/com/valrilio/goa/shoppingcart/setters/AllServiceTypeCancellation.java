/*
 * Holds one cancellation row as Gson maps it from JSON. Each field is bound to its key by
 * @SerializedName and exposed through a plain getter and setter, with no checks or computed
 * values. Absent keys leave fields null, because every field is a boxed type or a String.
 */
package com.valrilio.goa.shoppingcart.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllServiceTypeCancellation {

    /**
     * Ids are Integer, so a fractional or boolean JSON value here makes Gson throw. A missing key
     * leaves null rather than 0.
     */
    @SerializedName("BookingDetailsId")
    @Expose
    private Integer bookingDetailsId;
    @SerializedName("BookingId")
    @Expose
    private Integer bookingId;
    /**
     * Amount and percentage are Double, so a JSON 10 loads as 10.0. Nothing here ties the two
     * together or checks their range.
     */
    @SerializedName("CancellationAmount")
    @Expose
    private Double cancellationAmount;
    @SerializedName("CancellationPercentage")
    @Expose
    private Double cancellationPercentage;
    /**
     * FromDate and ToDate stay as raw strings. Nothing parses them or checks that one comes before
     * the other.
     */
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    /**
     * IsCombo is an Integer, not a Boolean, so a JSON true or false under this key makes parsing
     * throw.
     */
    @SerializedName("IsCombo")
    @Expose
    private Integer isCombo;
    @SerializedName("RowNumber")
    @Expose
    private Integer rowNumber;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    @SerializedName("TourId")
    @Expose
    private String tourId;
    @SerializedName("TourName")
    @Expose
    private String tourName;
    @SerializedName("UserCartId")
    @Expose
    private Integer userCartId;

    public String getTourName() {
        return tourName;
    }

    public void setTourName(String tourName) {
        this.tourName = tourName;
    }

    public Integer getBookingId() {
        return bookingId;
    }

    public void setBookingId(Integer bookingId) {
        this.bookingId = bookingId;
    }

    public Integer getBookingDetailsId() {
        return bookingDetailsId;
    }

    public void setBookingDetailsId(Integer bookingDetailsId) {
        this.bookingDetailsId = bookingDetailsId;
    }

    public String getTourId() {
        return tourId;
    }

    public void setTourId(String tourId) {
        this.tourId = tourId;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public Double getCancellationAmount() {
        return cancellationAmount;
    }

    public void setCancellationAmount(Double cancellationAmount) {
        this.cancellationAmount = cancellationAmount;
    }

    public Double getCancellationPercentage() {
        return cancellationPercentage;
    }

    public void setCancellationPercentage(Double cancellationPercentage) {
        this.cancellationPercentage = cancellationPercentage;
    }

    public Integer getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(Integer rowNumber) {
        this.rowNumber = rowNumber;
    }

    public Integer getUserCartId() {
        return userCartId;
    }

    public void setUserCartId(Integer userCartId) {
        this.userCartId = userCartId;
    }

    public Integer getIsCombo() {
        return isCombo;
    }

    public void setIsCombo(Integer isCombo) {
        this.isCombo = isCombo;
    }
}
