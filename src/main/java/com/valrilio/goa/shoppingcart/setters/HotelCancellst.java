/*
 * Describes one cancellation entry for a hotel room: supplier and hotel, room number, type and
 * meal, a date range, board type, and two cancellation prices. Gson binds each field to the key in
 * its @SerializedName, and every value, including prices, dates and room numbers, is kept as a
 * String exactly as it arrives. A JSON number in any of these keys is still accepted, because
 * Gson's String adapter turns numbers into their text.
 */
package com.valrilio.goa.shoppingcart.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotelCancellst {
    @SerializedName("SupplierName")
    @Expose
    private String supplierName;
    @SerializedName("OwnsystemHotelId")
    @Expose
    private String ownsystemHotelId;
    @SerializedName("RoomNo")
    @Expose
    private String roomNo;
    @SerializedName("RoomTypeId")
    @Expose
    private String roomTypeId;
    @SerializedName("RoomTypeName")
    @Expose
    private String roomTypeName;
    @SerializedName("MealId")
    @Expose
    private String mealId;
    /**
     * Dates are unparsed strings, so neither a format nor FromDate falling before ToDate is
     * enforced. Comparing them requires parsing first.
     */
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    /**
     * Prices are strings, so arithmetic requires parsing, e.g. new
     * BigDecimal(getCompanyCancellationPrice()). That call throws NumberFormatException on an
     * empty or non-numeric value and NullPointerException on null.
     */
    @SerializedName("CompanyCancellationPrice")
    @Expose
    private String companyCancellationPrice;
    @SerializedName("AgentCancellationPrice")
    @Expose
    private String agentCancellationPrice;
    /**
     * The key is BoardTypeID with a capital D, unlike RoomTypeId in this class, so each must be
     * matched exactly as written.
     */
    @SerializedName("BoardTypeID")
    @Expose
    private String boardTypeID;

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getOwnsystemHotelId() {
        return ownsystemHotelId;
    }

    public void setOwnsystemHotelId(String ownsystemHotelId) {
        this.ownsystemHotelId = ownsystemHotelId;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public String getMealId() {
        return mealId;
    }

    public void setMealId(String mealId) {
        this.mealId = mealId;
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

    public String getCompanyCancellationPrice() {
        return companyCancellationPrice;
    }

    public void setCompanyCancellationPrice(String companyCancellationPrice) {
        this.companyCancellationPrice = companyCancellationPrice;
    }

    public String getAgentCancellationPrice() {
        return agentCancellationPrice;
    }

    public void setAgentCancellationPrice(String agentCancellationPrice) {
        this.agentCancellationPrice = agentCancellationPrice;
    }

    public String getBoardTypeID() {
        return boardTypeID;
    }

    public void setBoardTypeID(String boardTypeID) {
        this.boardTypeID = boardTypeID;
    }
}
