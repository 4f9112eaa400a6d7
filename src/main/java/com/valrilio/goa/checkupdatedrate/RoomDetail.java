/*
 * Holds one priced room line of a hotel cart as Gson reads it from JSON, with each field bound to
 * the exact, case-sensitive key in its @SerializedName. Every field except SHRUI (an Object) and
 * IsRefundable (a Boolean) is a String, prices and discounts included, so callers convert values
 * before any arithmetic. A key absent from the payload leaves its field null, and the accessors
 * store and return values unchanged.
 */
package com.valrilio.goa.checkupdatedrate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RoomDetail {
    /**
     * OwnsystemHotelId, RoomNo and RoomTypeId use the same keys as in CancellationDetail and
     * HotelAllocation. RoomNo is text here but an Integer in HotelAllocation, so any join on it
     * needs a conversion.
     */
    @SerializedName("OwnsystemHotelId")
    @Expose
    private String ownsystemHotelId;
    @SerializedName("RoomNo")
    @Expose
    private String roomNo;
    @SerializedName("RoomTypeName")
    @Expose
    private String roomTypeName;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON value itself. A string stays a
     * String and true or false becomes a Boolean. By default a number becomes a Double, an array
     * an ArrayList and an object a LinkedTreeMap. Test with instanceof before casting.
     */
    @SerializedName("SHRUI")
    @Expose
    private Object sHRUI;
    @SerializedName("RoomRateSlabId")
    @Expose
    private String roomRateSlabId;
    @SerializedName("RoomTypeId")
    @Expose
    private String roomTypeId;
    @SerializedName("MealId")
    @Expose
    private String mealId;
    /**
     * Prices arrive as text, kept exactly as written: a JSON number 4500 becomes "4500" and 4500.0
     * becomes "4500.0". Use Double.parseDouble before adding, and note that it throws on a null or
     * empty price.
     */
    @SerializedName("CompanyBuyingPrice")
    @Expose
    private String companyBuyingPrice;
    @SerializedName("CompanySellingPrice")
    @Expose
    private String companySellingPrice;
    @SerializedName("AgentBuyingPrice")
    @Expose
    private String agentBuyingPrice;
    @SerializedName("AgentSellingPrice")
    @Expose
    private String agentSellingPrice;
    /**
     * Gson matches the key string exactly as written, spelling included, and the same holds for
     * IncudedOfferDiscount and GrossWitohutDiscount below. Editing any of these strings here alone
     * leaves the field null for payloads that keep the current key.
     */
    @SerializedName("SubAgentBuyingPice")
    @Expose
    private String subAgentBuyingPice;
    @SerializedName("SubAgentSellingPrice")
    @Expose
    private String subAgentSellingPrice;
    @SerializedName("FinalSellingPrice")
    @Expose
    private String finalSellingPrice;
    /**
     * This is a Boolean rather than a boolean, so a missing key or a JSON null stays null. Test it
     * with Boolean.TRUE.equals(getIsRefundable()) to avoid a NullPointerException on unboxing.
     */
    @SerializedName("IsRefundable")
    @Expose
    private Boolean isRefundable;
    @SerializedName("SupplierName")
    @Expose
    private String supplierName;
    /**
     * The deadline is raw text in the payload's own format; nothing here parses or compares it.
     */
    @SerializedName("CancellationDeadline")
    @Expose
    private String cancellationDeadline;
    /**
     * Unlike its neighbours, this key starts with a lowercase letter. Gson matching is
     * case-sensitive, so a payload that sends AllocationDetails would not fill this field.
     */
    @SerializedName("allocationDetails")
    @Expose
    private String allocationDetails;
    @SerializedName("DateApplyMinStay")
    @Expose
    private String dateApplyMinStay;
    @SerializedName("OfferCode")
    @Expose
    private String offerCode;
    @SerializedName("IncudedOfferDiscount")
    @Expose
    private String incudedOfferDiscount;
    @SerializedName("GrossWitohutDiscount")
    @Expose
    private String grossWitohutDiscount;
    /**
     * DiscountPer and DiscountPerText are two separate strings, and nothing here keeps them
     * consistent with each other or with the price fields.
     */
    @SerializedName("DiscountPer")
    @Expose
    private String discountPer;
    @SerializedName("DiscountPerText")
    @Expose
    private String discountPerText;
    /**
     * Occupancy and MaxExtrabed values are also text. Compare them with guest counts only after
     * Integer.parseInt, which throws on null, empty or decimal text.
     */
    @SerializedName("AdultsOccupancy")
    @Expose
    private String adultsOccupancy;
    @SerializedName("ChildOccupancy")
    @Expose
    private String childOccupancy;
    @SerializedName("MaxExtrabed")
    @Expose
    private String maxExtrabed;
    @SerializedName("OfferDescription")
    @Expose
    private String offerDescription;
    /**
     * UniqueNo and BookingStatus are kept as text exactly as received; no value is checked against
     * a fixed set here.
     */
    @SerializedName("UniqueNo")
    @Expose
    private String uniqueNo;
    @SerializedName("BookingStatus")
    @Expose
    private String bookingStatus;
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

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    /**
     * Returns whichever runtime type Gson produced for SHRUI, or null. The setter accepts any
     * object, so after a set the stored type need not match what parsing would give.
     */
    public Object getSHRUI() {
        return sHRUI;
    }

    public void setSHRUI(Object sHRUI) {
        this.sHRUI = sHRUI;
    }

    public String getRoomRateSlabId() {
        return roomRateSlabId;
    }

    public void setRoomRateSlabId(String roomRateSlabId) {
        this.roomRateSlabId = roomRateSlabId;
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

    public String getCompanyBuyingPrice() {
        return companyBuyingPrice;
    }

    public void setCompanyBuyingPrice(String companyBuyingPrice) {
        this.companyBuyingPrice = companyBuyingPrice;
    }

    public String getCompanySellingPrice() {
        return companySellingPrice;
    }

    public void setCompanySellingPrice(String companySellingPrice) {
        this.companySellingPrice = companySellingPrice;
    }

    public String getAgentBuyingPrice() {
        return agentBuyingPrice;
    }

    public void setAgentBuyingPrice(String agentBuyingPrice) {
        this.agentBuyingPrice = agentBuyingPrice;
    }

    public String getAgentSellingPrice() {
        return agentSellingPrice;
    }

    public void setAgentSellingPrice(String agentSellingPrice) {
        this.agentSellingPrice = agentSellingPrice;
    }

    public String getSubAgentBuyingPice() {
        return subAgentBuyingPice;
    }

    public void setSubAgentBuyingPice(String subAgentBuyingPice) {
        this.subAgentBuyingPice = subAgentBuyingPice;
    }

    public String getSubAgentSellingPrice() {
        return subAgentSellingPrice;
    }

    public void setSubAgentSellingPrice(String subAgentSellingPrice) {
        this.subAgentSellingPrice = subAgentSellingPrice;
    }

    public String getFinalSellingPrice() {
        return finalSellingPrice;
    }

    public void setFinalSellingPrice(String finalSellingPrice) {
        this.finalSellingPrice = finalSellingPrice;
    }

    public Boolean getIsRefundable() {
        return isRefundable;
    }

    public void setIsRefundable(Boolean isRefundable) {
        this.isRefundable = isRefundable;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getCancellationDeadline() {
        return cancellationDeadline;
    }

    public void setCancellationDeadline(String cancellationDeadline) {
        this.cancellationDeadline = cancellationDeadline;
    }

    public String getAllocationDetails() {
        return allocationDetails;
    }

    public void setAllocationDetails(String allocationDetails) {
        this.allocationDetails = allocationDetails;
    }

    public String getDateApplyMinStay() {
        return dateApplyMinStay;
    }

    public void setDateApplyMinStay(String dateApplyMinStay) {
        this.dateApplyMinStay = dateApplyMinStay;
    }

    public String getOfferCode() {
        return offerCode;
    }

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }

    public String getIncudedOfferDiscount() {
        return incudedOfferDiscount;
    }

    public void setIncudedOfferDiscount(String incudedOfferDiscount) {
        this.incudedOfferDiscount = incudedOfferDiscount;
    }

    public String getGrossWitohutDiscount() {
        return grossWitohutDiscount;
    }

    public void setGrossWitohutDiscount(String grossWitohutDiscount) {
        this.grossWitohutDiscount = grossWitohutDiscount;
    }

    public String getDiscountPer() {
        return discountPer;
    }

    public void setDiscountPer(String discountPer) {
        this.discountPer = discountPer;
    }

    public String getDiscountPerText() {
        return discountPerText;
    }

    public void setDiscountPerText(String discountPerText) {
        this.discountPerText = discountPerText;
    }

    public String getAdultsOccupancy() {
        return adultsOccupancy;
    }

    public void setAdultsOccupancy(String adultsOccupancy) {
        this.adultsOccupancy = adultsOccupancy;
    }

    public String getChildOccupancy() {
        return childOccupancy;
    }

    public void setChildOccupancy(String childOccupancy) {
        this.childOccupancy = childOccupancy;
    }

    public String getMaxExtrabed() {
        return maxExtrabed;
    }

    public void setMaxExtrabed(String maxExtrabed) {
        this.maxExtrabed = maxExtrabed;
    }

    public String getOfferDescription() {
        return offerDescription;
    }

    public void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    public String getUniqueNo() {
        return uniqueNo;
    }

    public void setUniqueNo(String uniqueNo) {
        this.uniqueNo = uniqueNo;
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

}
