/*
 * Carries the priced details of one room in a cart entry, tied to the cart and its detail line by
 * userCartId and userCartDetailId, and mapped field for field to JSON through Gson's
 * @SerializedName keys. Rates and agent prices are Doubles and counts and child ages are Integers,
 * unlike the all-String Room. The accessors only store and return values. Two pairs of accessors,
 * differing in case, read and write the same adult and child count fields.
 */
package com.valrilio.goa.shoppingcart.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RoomType {

    /**
     * Both ids are boxed Integers, so JSON that omits them leaves null, and unboxing that null
     * throws a NullPointerException.
     */
    @SerializedName("UserCartId")
    @Expose
    private Integer userCartId;
    @SerializedName("UserCartDetailId")
    @Expose
    private Integer userCartDetailId;
    @SerializedName("RoomType")
    @Expose
    private String roomType;
    /**
     * Monetary values here are Doubles, so sums over several rooms can pick up binary rounding;
     * for example, 0.1 + 0.2 gives 0.30000000000000004. Round or format before showing totals.
     */
    @SerializedName("RoomTypeRate")
    @Expose
    private Double roomTypeRate;
    @SerializedName("RoomNumber")
    @Expose
    private Integer roomNumber;
    /**
     * The JSON keys RNoOfAdults and RNoOfChild map onto the rNoOfAdults and rNoOfChild fields,
     * which the getRNo... and getrNo... accessor pairs both share.
     */
    @SerializedName("RNoOfAdults")
    @Expose
    private Integer rNoOfAdults;
    @SerializedName("RNoOfChild")
    @Expose
    private Integer rNoOfChild;
    @SerializedName("RoomTypeId")
    @Expose
    private String roomTypeId;
    @SerializedName("Occupancy")
    @Expose
    private String occupancy;
    /**
     * These two child-age slots parallel Room's Child1Age and Child2Age but are Integers here, so
     * a String age taken from Room must be parsed before it is set.
     */
    @SerializedName("ChildAge1")
    @Expose
    private Integer childAge1;
    @SerializedName("ChildAge2")
    @Expose
    private Integer childAge2;
    @SerializedName("AgentSellingPrice")
    @Expose
    private Double agentSellingPrice;
    @SerializedName("AgentBuyingPrice")
    @Expose
    private Double agentBuyingPrice;
    @SerializedName("MealId")
    @Expose
    private String mealId;
    @SerializedName("ContractID")
    @Expose
    private String contractID;
    @SerializedName("MealAdultRate")
    @Expose
    private Double mealAdultRate;
    @SerializedName("MealChildRate")
    @Expose
    private Double mealChildRate;
    @SerializedName("MealPlanCode")
    @Expose
    private String MealPlanCode;
    /**
     * CompanyBuyingPrice is a String even though the agent prices are Doubles. Callers that
     * compare or add it must parse it first and handle a null or non-numeric value.
     */
    @SerializedName("CompanyBuyingPrice")
    @Expose
    private String CompanyBuyingPrice;
    /**
     * Gson matches keys case-sensitively and character for character, so the EachoToken key must
     * match the key in the JSON exactly.
     */
    @SerializedName("EachoToken")
    @Expose
    private String eachoToken;

    public Integer getUserCartDetailId() {
        return userCartDetailId;
    }

    public void setUserCartDetailId(Integer userCartDetailId) {
        this.userCartDetailId = userCartDetailId;
    }

    public Integer getUserCartId() {
        return userCartId;
    }

    public void setUserCartId(Integer userCartId) {
        this.userCartId = userCartId;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public Double getRoomTypeRate() {
        return roomTypeRate;
    }

    public void setRoomTypeRate(Double roomTypeRate) {
        this.roomTypeRate = roomTypeRate;
    }

    public Integer getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(Integer roomNumber) {
        this.roomNumber = roomNumber;
    }

    public Integer getRNoOfAdults() {
        return rNoOfAdults;
    }

    public void setRNoOfAdults(Integer rNoOfAdults) {
        this.rNoOfAdults = rNoOfAdults;
    }

    public Integer getRNoOfChild() {
        return rNoOfChild;
    }

    public void setRNoOfChild(Integer rNoOfChild) {
        this.rNoOfChild = rNoOfChild;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getOccupancy() {
        return occupancy;
    }

    public void setOccupancy(String occupancy) {
        this.occupancy = occupancy;
    }

    public Integer getChildAge1() {
        return childAge1;
    }

    public void setChildAge1(Integer childAge1) {
        this.childAge1 = childAge1;
    }

    public Integer getChildAge2() {
        return childAge2;
    }

    public void setChildAge2(Integer childAge2) {
        this.childAge2 = childAge2;
    }

    public Double getAgentSellingPrice() {
        return agentSellingPrice;
    }

    public void setAgentSellingPrice(Double agentSellingPrice) {
        this.agentSellingPrice = agentSellingPrice;
    }

    public Double getAgentBuyingPrice() {
        return agentBuyingPrice;
    }

    public void setAgentBuyingPrice(Double agentBuyingPrice) {
        this.agentBuyingPrice = agentBuyingPrice;
    }

    public String getMealId() {
        return mealId;
    }

    public void setMealId(String mealId) {
        this.mealId = mealId;
    }

    public Double getMealAdultRate() {
        return mealAdultRate;
    }

    public void setMealAdultRate(Double mealAdultRate) {
        this.mealAdultRate = mealAdultRate;
    }

    public Double getMealChildRate() {
        return mealChildRate;
    }

    public void setMealChildRate(Double mealChildRate) {
        this.mealChildRate = mealChildRate;
    }

    public String getContractID() {
        return contractID;
    }

    public void setContractID(String contractID) {
        this.contractID = contractID;
    }

    /**
     * These lower-case-r accessors read and write the same fields as getRNoOfAdults and
     * getRNoOfChild above, so a change made through either pair is seen by the other.
     */
    public Integer getrNoOfAdults() {
        return rNoOfAdults;
    }

    public void setrNoOfAdults(Integer rNoOfAdults) {
        this.rNoOfAdults = rNoOfAdults;
    }

    public Integer getrNoOfChild() {
        return rNoOfChild;
    }

    public void setrNoOfChild(Integer rNoOfChild) {
        this.rNoOfChild = rNoOfChild;
    }

    public String getMealPlanCode() {
        return MealPlanCode;
    }

    public void setMealPlanCode(String mealPlanCode) {
        MealPlanCode = mealPlanCode;
    }

    public String getCompanyBuyingPrice() {
        return CompanyBuyingPrice;
    }

    public void setCompanyBuyingPrice(String companyBuyingPrice) {
        CompanyBuyingPrice = companyBuyingPrice;
    }

    public String getEachoToken() {
        return eachoToken;
    }

    public void setEachoToken(String eachoToken) {
        this.eachoToken = eachoToken;
    }
}
