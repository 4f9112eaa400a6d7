package com.valrilio.goa.visamodule;

/**
 * Cancellation rule for one booking detail over a date range, given as a fixed amount and a
 * percentage.
 */
public class CancellationPolicy {

    /**
     * The ids and amounts are boxed types, so each can be null and must be checked before
     * unboxing.
     */
    private Integer BookingId;
    private Integer BookingDetailId;
    /**
     * Both dates are kept as Strings, so any comparison depends on the format the caller supplies.
     */
    private String FromDate;
    private String ToDate;
    /**
     * The amount and percentage are stored independently; nothing here makes one follow from the
     * other.
     */
    private Double CancellationAmount;
    private Double CancellationPercentage;

    /**
     * @return The BookingId
     */
    public Integer getBookingId() {
        return BookingId;
    }

    /**
     * @param BookingId The BookingId
     */
    public void setBookingId(Integer BookingId) {
        this.BookingId = BookingId;
    }

    /**
     * @return The BookingDetailId
     */
    public Integer getBookingDetailId() {
        return BookingDetailId;
    }

    /**
     * @param BookingDetailId The BookingDetailId
     */
    public void setBookingDetailId(Integer BookingDetailId) {
        this.BookingDetailId = BookingDetailId;
    }

    /**
     * @return The FromDate
     */
    public String getFromDate() {
        return FromDate;
    }

    /**
     * @param FromDate The FromDate
     */
    public void setFromDate(String FromDate) {
        this.FromDate = FromDate;
    }

    /**
     * @return The ToDate
     */
    public String getToDate() {
        return ToDate;
    }

    /**
     * @param ToDate The ToDate
     */
    public void setToDate(String ToDate) {
        this.ToDate = ToDate;
    }

    /**
     * @return The CancellationAmount
     */
    public Double getCancellationAmount() {
        return CancellationAmount;
    }

    /**
     * @param CancellationAmount The CancellationAmount
     */
    public void setCancellationAmount(Double CancellationAmount) {
        this.CancellationAmount = CancellationAmount;
    }

    /**
     * @return The CancellationPercentage
     */
    public Double getCancellationPercentage() {
        return CancellationPercentage;
    }

    /**
     * @param CancellationPercentage The CancellationPercentage
     */
    public void setCancellationPercentage(Double CancellationPercentage) {
        this.CancellationPercentage = CancellationPercentage;
    }

}
