/*
 * Holds one cart detail row that Gson reads from or writes to JSON. Every field is a String bound
 * to an explicit JSON key through @SerializedName, and each field has a plain getter and setter
 * with no validation or conversion. Counts, ages and prices stay as text, so any arithmetic on
 * them happens in callers. Those callers must parse the values and handle null for keys missing
 * from the JSON.
 */
package com.valrilio.goa.shoppingcart.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShoppingCartDetail {

    @SerializedName("UserCartDetailId")
    @Expose
    private String UserCartDetailId;

    @SerializedName("RoomNo")
    @Expose
    private String RoomNo;

    @SerializedName("RoomName")
    @Expose
    private String RoomName;

    /**
     * Adult and child counts are stored as text, so a value such as "2" must be parsed by the
     * reader before use, and a key missing from the JSON leaves the field null.
     */
    @SerializedName("NoofAdults")
    @Expose
    private String NoofAdults;

    @SerializedName("NoofChild")
    @Expose
    private String NoofChild;

    /**
     * Only two child-age slots exist, so ages can be held for two children at most regardless of
     * the NoofChild value.
     */
    @SerializedName("Child1Age")
    @Expose
    private String Child1Age;

    @SerializedName("Child2Age")
    @Expose
    private String Child2Age;

    @SerializedName("Occupancy")
    @Expose
    private String Occupancy;

    @SerializedName("RoomTypeId")
    @Expose
    private String RoomTypeId;

    @SerializedName("MealPlanCode")
    @Expose
    private String MealPlanCode;

    @SerializedName("SupplierName")
    @Expose
    private String supplierName;


    /**
     * The price fields keep the raw strings from the JSON, so no rounding or number formatting is
     * applied here. Comparing or summing them needs explicit parsing by the caller.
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
     * Gson matches keys by exact string, so the JSON must use the spelling SubAgentBuyingPice for
     * this field to be filled.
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
     * As with the other keys, IncudedOfferDiscount is matched character for character, and a key
     * spelled any other way leaves this field null.
     */
    @SerializedName("IncudedOfferDiscount")
    @Expose
    private String incudedOfferDiscount;
    @SerializedName("OfferCode")
    @Expose
    private String offerCode;
    /**
     * The key GrossWitohutDiscount is matched exactly as written. This value is stored separately
     * from the other price fields, and nothing here computes it from them.
     */
    @SerializedName("GrossWitohutDiscount")
    @Expose
    private String grossWitohutDiscount;


    /**
     * DiscountPer and DiscountPerText are independent strings, so setting one leaves the other
     * unchanged.
     */
    @SerializedName("DiscountPer")
    @Expose
    private String discountPer;
    @SerializedName("DiscountPerText")
    @Expose
    private String discountPerText;


    /**
     * Accessors store and return the references as given, with no null checks or trimming. Since
     * Strings are immutable, sharing them shares no mutable state.
     */
    public String getUserCartDetailId() {
        return UserCartDetailId;
    }

    public void setUserCartDetailId(String userCartDetailId) {
        UserCartDetailId = userCartDetailId;
    }

    public String getRoomNo() {
        return RoomNo;
    }

    public void setRoomNo(String roomNo) {
        RoomNo = roomNo;
    }

    public String getRoomName() {
        return RoomName;
    }

    public void setRoomName(String roomName) {
        RoomName = roomName;
    }

    public String getNoofAdults() {
        return NoofAdults;
    }

    public void setNoofAdults(String noofAdults) {
        NoofAdults = noofAdults;
    }

    public String getNoofChild() {
        return NoofChild;
    }

    public void setNoofChild(String noofChild) {
        NoofChild = noofChild;
    }

    public String getChild1Age() {
        return Child1Age;
    }

    public void setChild1Age(String child1Age) {
        Child1Age = child1Age;
    }

    public String getChild2Age() {
        return Child2Age;
    }

    public void setChild2Age(String child2Age) {
        Child2Age = child2Age;
    }

    public String getOccupancy() {
        return Occupancy;
    }

    public void setOccupancy(String occupancy) {
        Occupancy = occupancy;
    }

    public String getRoomTypeId() {
        return RoomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        RoomTypeId = roomTypeId;
    }

    public String getMealPlanCode() {
        return MealPlanCode;
    }

    public void setMealPlanCode(String mealPlanCode) {
        MealPlanCode = mealPlanCode;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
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
}
