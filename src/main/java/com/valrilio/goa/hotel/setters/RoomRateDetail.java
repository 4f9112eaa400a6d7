/*
 * Holds one dated rate line for a room, mapped by Gson from JSON keys. It links back to the room
 * through RoomNo, RoomTypeId, RoomSequenceNo, ContractID and BoardTypeID, and carries the date,
 * day of week, rate type, final rate type, rate, meal and order number. Every field is a String,
 * and the class defines no ordering of its own.
 */
package com.valrilio.goa.hotel.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RoomRateDetail {
    /**
     * A String here, while LstRoomDetail holds RoomNo as an Integer, so matching the two needs a
     * conversion, e.g. Integer.parseInt("2") == 2.
     */
    @SerializedName("RoomNo")
    @Expose
    private String roomNo;
    @SerializedName("OwnsystemHotelId")
    @Expose
    private String ownsystemHotelId;
    @SerializedName("RoomTypeName")
    @Expose
    private String roomTypeName;
    @SerializedName("RoomTypeId")
    @Expose
    private String roomTypeId;
    @SerializedName("BookingStatus")
    @Expose
    private String bookingStatus;
    @SerializedName("RoomSequenceNo")
    @Expose
    private String roomSequenceNo;
    @SerializedName("ContractID")
    @Expose
    private String contractID;
    @SerializedName("BoardTypeID")
    @Expose
    private String boardTypeID;
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("RateType")
    @Expose
    private String rateType;
    /**
     * Raw text from the response; parse it before adding rates across dates, because string
     * concatenation of "100" and "50" gives "10050", not 150.
     */
    @SerializedName("Rate")
    @Expose
    private String rate;

    @SerializedName("DateOfWeek")
    @Expose
    private String dateOfWeek;
    @SerializedName("Meal")
    @Expose
    private String meal;
    @SerializedName("MealId")
    @Expose
    private String mealId;
    /**
     * Stored as text, so any ordering by it must parse it first; as strings, "10" sorts before
     * "9".
     */
    @SerializedName("OrderNo")
    @Expose
               private String orderNo;
    /**
     * The capitalised field name is why the setter assigns without "this."; the Gson key comes
     * only from the annotation.
     */
    @SerializedName("FinalRateType")
            @Expose
    private String FinalRateType;



    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * Declared after its accessors, which has no effect on Gson binding or on the accessors.
     */
    @SerializedName("SupplierName")
    @Expose
      private String supplierName;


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

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public String getRateType() {
        return rateType;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getMealId() {
        return mealId;
    }

    public void setMealId(String mealId) {
        this.mealId = mealId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateOfWeek() {
        return dateOfWeek;
    }

    public void setDateOfWeek(String dateOfWeek) {
        this.dateOfWeek = dateOfWeek;
    }

    public String getMeal() {
        return meal;
    }

    public void setMeal(String meal) {
        this.meal = meal;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getContractID() {
        return contractID;
    }

    public void setContractID(String contractID) {
        this.contractID = contractID;
    }

    public String getRoomSequenceNo() {
        return roomSequenceNo;
    }

    public void setRoomSequenceNo(String roomSequenceNo) {
        this.roomSequenceNo = roomSequenceNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getBoardTypeID() {
        return boardTypeID;
    }

    public void setBoardTypeID(String boardTypeID) {
        this.boardTypeID = boardTypeID;
    }

    public String getFinalRateType() {
        return FinalRateType;
    }

    public void setFinalRateType(String finalRateType) {
        FinalRateType = finalRateType;
    }
}
