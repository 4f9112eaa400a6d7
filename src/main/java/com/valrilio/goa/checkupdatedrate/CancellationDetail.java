/*
 * Holds one cancellation entry of a hotel cart as Gson reads it from JSON. Each field's
 * @SerializedName gives the exact, case-sensitive payload key, and @Expose keeps the field when
 * the Gson instance is built with excludeFieldsWithoutExposeAnnotation. Every value is kept as
 * text, prices and dates included, so callers parse them before comparing or adding. A key missing
 * from the payload leaves its field null.
 */
package com.valrilio.goa.checkupdatedrate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancellationDetail {

    @SerializedName("OwnsystemHotelId")
    @Expose
    private String ownsystemHotelId;
    /**
     * RoomNo is text here, while HotelAllocation reads the same key as an Integer, so matching
     * entries across the two lists needs a conversion.
     */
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
     * Dates stay as raw strings in whatever format the payload sends, and nothing here checks that
     * FromDate falls before ToDate.
     */
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    @SerializedName("SupplierName")
    @Expose
    private String supplierName;

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * Gson accepts a JSON number for a String field and keeps its text, so a payload value of
     * 1250.50 arrives as "1250.50". Double.parseDouble then gives 1250.5, and it throws on a null
     * or empty price.
     */
    @SerializedName("CompanyCancellationPrice")
    @Expose
    private String companyCancellationPrice;
    @SerializedName("AgentCancellationPrice")
    @Expose
    private String agentCancellationPrice;
    @SerializedName("BoardTypeID")
    @Expose
    private String boardTypeID;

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
