/*
 * Holds one hotel room's cancellation details as read from or written to JSON by Gson. Each field
 * carries @SerializedName with the exact PascalCase key and @Expose, so it is still mapped when
 * Gson is built to ignore fields without @Expose. Every value except the deadline flag is a
 * String, so dates and prices come in as text and callers must parse them. The class has no logic:
 * accessors only read and replace fields, and nothing checks their values.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PkgCancellationDetailHotelList {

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


    /**
     * Fields are declared after some of their accessors; Gson finds them by reflection, so neither
     * declaration order nor accessor names affect the JSON mapping.
     */
    @Expose
    @SerializedName("SupplierName")
    private String supplierName;

    @Expose
    @SerializedName("OwnsystemHotelId")
    private String ownsystemHotelId;

    @Expose
    @SerializedName("RoomNo")
    private String roomNo;

    @Expose
    @SerializedName("RoomTypeId")
    private String roomTypeId;

    @Expose
    @SerializedName("RoomTypeName")
    private String roomTypeName;

    @Expose
    @SerializedName("MealId")
    private String mealId;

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

    /**
     * FromDate and ToDate are kept as raw strings in whatever format the JSON uses; nothing here
     * parses or checks that the range is ordered.
     */
    @Expose
    @SerializedName("FromDate")
    private String fromDate;

    @Expose
    @SerializedName("ToDate")
    private String toDate;

    /**
     * The company and agent cancellation prices are text, not numbers, so a value such as "120.50"
     * must be parsed before any arithmetic; a missing key leaves the field null.
     */
    @Expose
    @SerializedName("CompanyCancellationPrice")
    private String companyCancellationPrice;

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

    /**
     * The return type is Object because the field is untyped, so callers must check the runtime
     * type before casting.
     */
    public Object getWithInCancellationDeadLine() {
        return withInCancellationDeadLine;
    }

    public void setWithInCancellationDeadLine(Object withInCancellationDeadLine) {
        this.withInCancellationDeadLine = withInCancellationDeadLine;
    }

    @Expose
    @SerializedName("AgentCancellationPrice")
    private String agentCancellationPrice;

    @Expose
    @SerializedName("BoardTypeID")
    private String boardTypeID;

    /**
     * Typed as Object, so Gson fills it with whatever JSON type arrives: a JSON boolean becomes
     * Boolean, a number becomes Double, a string becomes String, and an object becomes a map.
     */
    @Expose
    @SerializedName("WithInCancellationDeadLine")
    private Object withInCancellationDeadLine;
}
