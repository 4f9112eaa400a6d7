/*
 * Holds one cancellation charge for a room, mapped by Gson from JSON keys. The room is identified
 * by RoomNo, RoomTypeId, MealId, RoomSequenceNo and BoardTypeID, alongside a purchase token, SPUI
 * and cart ID. A FromDate–ToDate range carries company and agent cancellation prices. All values
 * are strings as received, so dates and amounts must be parsed before being compared or used in
 * arithmetic.
 */
package com.valrilio.goa.hotel.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetterCancellationPolicy  {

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
    @SerializedName("MealId")
    @Expose
    private String mealId;
    /**
     * Kept as received; nothing in this class checks or changes it.
     */
    @SerializedName("PurchaseToken")
    @Expose
    private String purchaseToken;
    /**
     * Gson binds this field by its key and ignores the getSPUI/setSPUI accessor names, so those
     * names can differ from the field's spelling.
     */
    @SerializedName("SPUI")
    @Expose
    private String sPUI;
    @SerializedName("RoomSequenceNo")
    @Expose
    private String roomSequenceNo;
    @SerializedName("CartID")
    @Expose
    private String cartID;
    @SerializedName("BoardTypeID")
    @Expose
    private String boardTypeID;
    /**
     * Dates are strings, so ordering or range checks need parsing first; text comparison only
     * works when both sides share one fixed-width format.
     */
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;
    /**
     * The company and agent charges are separate strings, and neither is derived from the other
     * here. Parse each one before use, because a blank value makes Double.parseDouble throw.
     */
    @SerializedName("CompanyCancellationPrice")
    @Expose
    private String companyCancellationPrice;
    @SerializedName("AgentCancellationPrice")
    @Expose
    private String agentCancellationPrice;


    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * Declared after its accessors, which has no effect on binding.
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

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getSPUI() {
        return sPUI;
    }

    public void setSPUI(String sPUI) {
        this.sPUI = sPUI;
    }

    public String getRoomSequenceNo() {
        return roomSequenceNo;
    }

    public void setRoomSequenceNo(String roomSequenceNo) {
        this.roomSequenceNo = roomSequenceNo;
    }

    public String getCartID() {
        return cartID;
    }

    public void setCartID(String cartID) {
        this.cartID = cartID;
    }

    public String getBoardTypeID() {
        return boardTypeID;
    }

    public void setBoardTypeID(String boardTypeID) {
        this.boardTypeID = boardTypeID;
    }

}
