/*
 * Gson model for one room's cancellation entry, with supplier, hotel and room ids, meal and board
 * ids, stay dates, company and agent cancellation prices, a deadline indicator, SPUI and a
 * purchase token. PackageHoteRoomCancellationlService.hotelCancellst and
 * PackageXmlHotelRoomSerarchbject.cancellationDetails both use it as their element type. Every
 * field except the deadline indicator is a String, so dates and prices stay as the text received.
 * Because every field carries @Expose, Gson maps them the same way whether or not it is built with
 * excludeFieldsWithoutExposeAnnotation.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackageHotelRoomCancellst {

    /**
     * Gson matches these keys case-sensitively, so a JSON key "supplierName" would leave this
     * field null.
     */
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
     * Kept as received: this class checks and parses no date format.
     */
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    /**
     * Prices are text, so a value such as "120.50" must go through new BigDecimal or
     * Double.parseDouble before any arithmetic, and a blank value makes either call throw
     * NumberFormatException.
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
    /**
     * Declared Object, so Gson picks the Java type from the JSON value: true becomes Boolean, 1
     * becomes Double 1.0, a string stays String and an object becomes a Map. Callers must check
     * the type with instanceof.
     */
    @SerializedName("WithInCancellationDeadLine")
    @Expose
    private Object withInCancellationDeadLine;
    /**
     * The field starts with a lower-case s, but its accessors are getSPUI and setSPUI, so JavaBean
     * introspection names the property "SPUI".
     */
    @SerializedName("SPUI")
    @Expose
    private String sPUI;
    @SerializedName("PurchaseToken")
    @Expose
    private String purchaseToken;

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

    /**
     * Returns whatever Gson built for the value, or null when the key is missing or explicitly
     * null.
     */
    public Object getWithInCancellationDeadLine() {
        return withInCancellationDeadLine;
    }

    public void setWithInCancellationDeadLine(Object withInCancellationDeadLine) {
        this.withInCancellationDeadLine = withInCancellationDeadLine;
    }

    public String getSPUI() {
        return sPUI;
    }

    public void setSPUI(String sPUI) {
        this.sPUI = sPUI;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

}
