/*
 * Maps one hotel discount or offer entry from JSON. It holds the periods the offer applies to, the
 * room, meal and occupancy it targets by id and name, nights and rate figures, an offer text, a
 * booking code, a region and a refund flag. Every field is a plain stored value with matching
 * accessors.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotelDiscountPolicy {

    @SerializedName("DiscountName")
    @Expose
    private String discountName;
    /**
     * Stay and booking periods are single strings, so any start and end dates inside them are left
     * for the caller to split and parse.
     */
    @SerializedName("StayPeriod")
    @Expose
    private String stayPeriod;
    @SerializedName("BookingPeriod")
    @Expose
    private String bookingPeriod;
    /**
     * The ids are boxed Integers that stay null when absent, while the matching name fields carry
     * display text. Nothing here keeps an id and its name consistent.
     */
    @SerializedName("RoomTypeID")
    @Expose
    private Integer roomTypeID;
    @SerializedName("RoomTypeName")
    @Expose
    private String roomTypeName;
    @SerializedName("MealId")
    @Expose
    private Integer mealId;
    @SerializedName("BoardTypeName")
    @Expose
    private String boardTypeName;
    @SerializedName("OccupancyId")
    @Expose
    private Integer occupancyId;
    @SerializedName("OccupancyName")
    @Expose
    private String occupancyName;
    /**
     * Night counts and the rate are Strings. Gson's string adapter also accepts a JSON number, so
     * 3 or 120.5 arrive as the text "3" and "120.5".
     */
    @SerializedName("MinimumNights")
    @Expose
    private String minimumNights;
    @SerializedName("FreeNights")
    @Expose
    private String freeNights;
    /**
     * Kept as text, so arithmetic needs a parse, and that parse can fail on non-numeric or empty
     * values.
     */
    @SerializedName("Rate")
    @Expose
    private String rate;
    @SerializedName("OfferDescription")
    @Expose
    private String offerDescription;
    /**
     * Stored as received and not checked for format or uniqueness.
     */
    @SerializedName("BookingCode")
    @Expose
    private String bookingCode;
    @SerializedName("Region")
    @Expose
    private String region;
    /**
     * A String despite the name. Gson turns a JSON true or false into the text "true" or "false",
     * and a missing key leaves null.
     */
    @SerializedName("IsRefundable")
    @Expose
    private String isRefundable;

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public String getStayPeriod() {
        return stayPeriod;
    }

    public void setStayPeriod(String stayPeriod) {
        this.stayPeriod = stayPeriod;
    }

    public String getBookingPeriod() {
        return bookingPeriod;
    }

    public void setBookingPeriod(String bookingPeriod) {
        this.bookingPeriod = bookingPeriod;
    }

    public Integer getRoomTypeID() {
        return roomTypeID;
    }

    public void setRoomTypeID(Integer roomTypeID) {
        this.roomTypeID = roomTypeID;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public Integer getMealId() {
        return mealId;
    }

    public void setMealId(Integer mealId) {
        this.mealId = mealId;
    }

    public String getBoardTypeName() {
        return boardTypeName;
    }

    public void setBoardTypeName(String boardTypeName) {
        this.boardTypeName = boardTypeName;
    }

    public Integer getOccupancyId() {
        return occupancyId;
    }

    public void setOccupancyId(Integer occupancyId) {
        this.occupancyId = occupancyId;
    }

    public String getOccupancyName() {
        return occupancyName;
    }

    public void setOccupancyName(String occupancyName) {
        this.occupancyName = occupancyName;
    }

    public String getMinimumNights() {
        return minimumNights;
    }

    public void setMinimumNights(String minimumNights) {
        this.minimumNights = minimumNights;
    }

    public String getFreeNights() {
        return freeNights;
    }

    public void setFreeNights(String freeNights) {
        this.freeNights = freeNights;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getOfferDescription() {
        return offerDescription;
    }

    public void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    public String getBookingCode() {
        return bookingCode;
    }

    public void setBookingCode(String bookingCode) {
        this.bookingCode = bookingCode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Returns the raw text, so tests must compare strings, not booleans.
     */
    public String getIsRefundable() {
        return isRefundable;
    }

    public void setIsRefundable(String isRefundable) {
        this.isRefundable = isRefundable;
    }
}
