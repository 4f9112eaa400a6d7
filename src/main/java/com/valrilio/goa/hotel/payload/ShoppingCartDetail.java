/*
 * Holds one room entry as plain strings that Gson reads from, or writes to, JSON under the keys
 * given by each field's @SerializedName, with a getter and setter per field for the rest of the
 * program. Every value is kept as a String, including prices, counts, ages and ids, and no method
 * parses, checks or converts it, so callers must do any number handling. There is no shared state
 * and no call order: an instance is just a mutable holder. Field names differ from the JSON keys
 * in several places, so the annotation, not the field name, decides what is read.
 */
package com.valrilio.goa.hotel.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson builds instances through the implicit no-argument constructor, so every field starts null
 * and stays null for any key missing from the JSON.
 */
public class ShoppingCartDetail {

    @SerializedName("RoomNo")
    @Expose
    private String roomNo;
    @SerializedName("RoomName")
    @Expose
    private String roomName;
    /**
     * The field name starts with a capital letter, unlike its neighbours, but the annotation fixes
     * the JSON key and the accessors are getTotalSurcharge/setTotalSurcharge, so renaming the
     * field alone changes nothing on the wire.
     */
    @SerializedName("TotalSurcharge")
    @Expose
    private String TotalSurcharge;
    @SerializedName("RoomType")
    @Expose
    private String roomType;
    /**
     * Counts arrive as text; Gson's String adapter also accepts a JSON number here and keeps its
     * literal text, so 2 is stored as "2".
     */
    @SerializedName("NoofAdults")
    @Expose
    private String noofAdults;
    @SerializedName("NoofChild")
    @Expose
    private String noofChild;
    /**
     * Only two child-age slots exist, and no method relates them to noofChild, so a count of "3"
     * still has room for just two ages.
     */
    @SerializedName("Child1Age")
    @Expose
    private String child1Age;
    @SerializedName("Child2Age")
    @Expose
    private String child2Age;
    @SerializedName("Occupancy")
    @Expose
    private String occupancy;
    @SerializedName("SupplierName")
    @Expose
    private String supplierName;
    @SerializedName("RoomTypeId")
    @Expose
    private String roomTypeId;
    @SerializedName("AllocationId")
    @Expose
    private String allocationId;
    /**
     * Prices get no rounding or currency handling here; a JSON number 1250.50 is stored as the
     * text "1250.50", with the trailing zero kept because nothing parses it.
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
     * Gson matches this key letter for letter and case for case, so it binds only to
     * SubAgentBuyingPice exactly as written, and the accessors keep the same spelling.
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
    @SerializedName("EssentialInformation")
    @Expose
    private String essentialInformation;
    @SerializedName("OfferCode")
    @Expose
    private String offerCode;
    @SerializedName("IncudedOfferDiscount")
    @Expose
    private String incudedOfferDiscount;
    @SerializedName("GrossWitohutDiscount")
    @Expose
    private String grossWitohutDiscount;
    @SerializedName("DiscountPer")
    @Expose
    private String discountPer;
    @SerializedName("DiscountPerText")
    @Expose
    private String discountPerText;
    /**
     * Tokens are carried through unchanged, and nothing here creates or checks them. The key
     * EachoToken differs from the EchoToken key that LstHotelDetail reads, so one JSON object
     * would not fill both.
     */
    @SerializedName("PurchaseToken")
    @Expose
    private String purchaseToken;
    @SerializedName("EachoToken")
    @Expose
    private String eachoToken;
    /**
     * Two accessor pairs, getSPUI/setSPUI and getsPUI/setsPUI, work on this one field, so a value
     * set through either is returned by both.
     */
    @SerializedName("SPUI")
    @Expose
    private String sPUI;
    @SerializedName("MealPlanCode")
    @Expose
    private String mealPlanCode;
    @SerializedName("OfferDescription")
    @Expose
    private String offerDescription;
    /**
     * The JSON key MappingId is stored in giataId and reached through getGiataId/setGiataId, not
     * through a getMappingId accessor as in LstHotelDetail.
     */
    @SerializedName("MappingId")
    @Expose
    private String giataId;
    /**
     * OwnsystemHotelId, CountryId and CityId use the same keys and String type as in
     * LstHotelDetail, so values copy across without conversion.
     */
    @SerializedName("OwnsystemHotelId")
    @Expose
    private String ownsystemHotelId;
    @SerializedName("CountryId")
    @Expose
    private String countryId;
    @SerializedName("CityId")
    @Expose
    private String cityId;

    public String getTotalSurcharge() {
        return TotalSurcharge;
    }

    public void setTotalSurcharge(String totalSurcharge) {
        TotalSurcharge = totalSurcharge;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getNoofAdults() {
        return noofAdults;
    }

    public void setNoofAdults(String noofAdults) {
        this.noofAdults = noofAdults;
    }

    public String getNoofChild() {
        return noofChild;
    }

    public void setNoofChild(String noofChild) {
        this.noofChild = noofChild;
    }

    public String getChild1Age() {
        return child1Age;
    }

    public void setChild1Age(String child1Age) {
        this.child1Age = child1Age;
    }

    public String getChild2Age() {
        return child2Age;
    }

    public void setChild2Age(String child2Age) {
        this.child2Age = child2Age;
    }

    public String getOccupancy() {
        return occupancy;
    }

    public void setOccupancy(String occupancy) {
        this.occupancy = occupancy;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getAllocationId() {
        return allocationId;
    }

    public void setAllocationId(String allocationId) {
        this.allocationId = allocationId;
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

    public String getEssentialInformation() {
        return essentialInformation;
    }

    public void setEssentialInformation(String essentialInformation) {
        this.essentialInformation = essentialInformation;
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

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getEachoToken() {
        return eachoToken;
    }

    public void setEachoToken(String eachoToken) {
        this.eachoToken = eachoToken;
    }

    public String getSPUI() {
        return sPUI;
    }

    public void setSPUI(String sPUI) {
        this.sPUI = sPUI;
    }

    public String getMealPlanCode() {
        return mealPlanCode;
    }

    public void setMealPlanCode(String mealPlanCode) {
        this.mealPlanCode = mealPlanCode;
    }

    public String getOfferDescription() {
        return offerDescription;
    }

    public void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    public String getGiataId() {
        return giataId;
    }

    public void setGiataId(String giataId) {
        this.giataId = giataId;
    }

    public String getOwnsystemHotelId() {
        return ownsystemHotelId;
    }

    public void setOwnsystemHotelId(String ownsystemHotelId) {
        this.ownsystemHotelId = ownsystemHotelId;
    }

    /**
     * A bean tool that derives property names from methods sees two properties here, SPUI from
     * getSPUI and sPUI from this pair, though both hold the same value.
     */
    public String getsPUI() {
        return sPUI;
    }

    public void setsPUI(String sPUI) {
        this.sPUI = sPUI;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    /**
     * Declared after its accessors, which Java allows. Its key ContractName matches the one
     * LstHotelDetail reads, and both store it as a String.
     */
    @SerializedName("ContractName")
    @Expose
    private String contractName;

    public String getContractId() {
        return ContractId;
    }

    public void setContractId(String contractId) {
        ContractId = contractId;
    }

    /**
     * Kept as a String under key ContractId, whereas LstHotelDetail reads ContractID, with a
     * capital D, into an Integer, so these are different JSON names and values need converting
     * between the two types.
     */
    @SerializedName("ContractId")
    @Expose
    private String ContractId;
}
