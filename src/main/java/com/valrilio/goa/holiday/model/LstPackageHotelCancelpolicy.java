/*
 * Represents one cancellation-charge entry for a hotel service, which Gson maps from the exact
 * keys in its annotations. It uses the same seven keys as the tour policy class and adds
 * board-type, meal and room-number fields. Every field is boxed, so an absent key leaves null.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LstPackageHotelCancelpolicy {

    /**
     * The dates stay as the raw strings from the payload. Nothing here parses them, checks their
     * format or checks that FromDate comes before ToDate, so comparing date windows needs explicit
     * parsing first.
     */
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    /**
     * BaseCharges and Charges are stored separately, and neither is computed from the other in
     * this class.
     */
    @SerializedName("BaseCharges")
    @Expose
    private Double baseCharges;
    @SerializedName("Charges")
    @Expose
    private Double charges;
    /**
     * The service type id is text while ServiceDetailId is an Integer, so matching either one
     * against other ids must respect those types.
     */
    @SerializedName("ServiceTypeId")
    @Expose
    private String serviceTypeId;
    @SerializedName("ServiceDetailId")
    @Expose
    private Integer serviceDetailId;
    @SerializedName("BoardTypeId")
    @Expose
    private Integer boardTypeId;
    @SerializedName("MealId")
    @Expose
    private Integer mealId;
    /**
     * RoomNo is an Integer that is null when absent, so unboxing it without a check throws
     * NullPointerException.
     */
    @SerializedName("RoomNo")
    @Expose
    private Integer roomNo;
    @SerializedName("ServiceTypeName")
    @Expose
    private String serviceTypeName;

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

    public Double getBaseCharges() {
        return baseCharges;
    }

    public void setBaseCharges(Double baseCharges) {
        this.baseCharges = baseCharges;
    }

    public Double getCharges() {
        return charges;
    }

    public void setCharges(Double charges) {
        this.charges = charges;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public Integer getServiceDetailId() {
        return serviceDetailId;
    }

    public void setServiceDetailId(Integer serviceDetailId) {
        this.serviceDetailId = serviceDetailId;
    }

    public Integer getBoardTypeId() {
        return boardTypeId;
    }

    public void setBoardTypeId(Integer boardTypeId) {
        this.boardTypeId = boardTypeId;
    }

    public Integer getMealId() {
        return mealId;
    }

    public void setMealId(Integer mealId) {
        this.mealId = mealId;
    }

    public Integer getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(Integer roomNo) {
        this.roomNo = roomNo;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

}
