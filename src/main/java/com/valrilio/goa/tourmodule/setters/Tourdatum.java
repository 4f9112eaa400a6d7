/*
 * Holds one record of tour pricing and option data as Gson maps it from JSON, with each field
 * bound to a PascalCase key through @SerializedName, except srno, which is lowercase. Every field
 * is a String, so amounts, counts, identifiers and flags arrive as text, and callers must parse
 * them before doing arithmetic or comparisons. The class has no logic of its own: Gson fills the
 * private fields by reflection, and the paired getters and setters only read or overwrite them, so
 * values stay as received until some caller changes them.
 */
package com.valrilio.goa.tourmodule.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson can build instances through the implicit no-argument constructor, and any key missing from
 * the JSON leaves its field null, so any getter here may return null.
 */
public class Tourdatum {

    @Expose
    @SerializedName("TourId")
    private String tourId;
    /**
     * Amounts are stored as text. Gson's String adapter also accepts a JSON number and keeps its
     * literal form, so 120.50 in the JSON reaches callers as "120.50". It must then be parsed, and
     * blank or malformed input throws NumberFormatException at that point.
     */
    @Expose
    @SerializedName("FinalAdultAmount")
    private String finalAdultAmount;
    @Expose
    @SerializedName("FinalChildAmount")
    private String finalChildAmount;
    @Expose
    @SerializedName("AdultSellingPrice")
    private String adultSellingPrice;
    @Expose
    @SerializedName("ChildSellingPrice")
    private String childSellingPrice;
    @Expose
    @SerializedName("AdultServicePrice")
    private String adultServicePrice;
    @Expose
    @SerializedName("ChildServicePrice")
    private String childServicePrice;
    /**
     * DefaultRate and MaxOccupancy are plain strings like the prices; nothing here validates them,
     * so a zero, negative or non-numeric value passes through unchanged.
     */
    @Expose
    @SerializedName("DefaultRate")
    private String defaultRate;
    @Expose
    @SerializedName("MaxOccupancy")
    private String maxOccupancy;
    /**
     * TourDate is kept as the raw date text with no format enforced, so any date parsing must use
     * the same format the JSON sender uses.
     */
    @Expose
    @SerializedName("TourDate")
    private String tourDate;
    @Expose
    @SerializedName("TourOptionId")
    private String tourOptionId;
    @Expose
    @SerializedName("TourOptionName")
    private String tourOptionName;

    /**
     * The fields from here to TransferMinPax describe the time option and the transfer attached to
     * the tour. They are independent strings, and nothing in this class keeps TransferId and
     * TransferName consistent with each other.
     */
    @Expose
    @SerializedName("TourTimeOptionId")
    private String tourTimeOptionId;
    @Expose
    @SerializedName("TourName")
    private String tourName;
    @Expose
    @SerializedName("Vehicle")
    private String vehicle;
    @Expose
    @SerializedName("CityTourID")
    private String cityTourID;
    @Expose
    @SerializedName("TransferName")
    private String transferName;
    @Expose
    @SerializedName("TransferId")
    private String transferId;
    @Expose
    @SerializedName("PickUp")
    private String pickUp;
    @Expose
    @SerializedName("TransferType")
    private String transferType;
    @Expose
    @SerializedName("TransferMinPax")
    private String transferMinPax;

    /**
     * Weekday and weekend discount values are stored side by side; the class has no date logic, so
     * callers choose which one applies.
     */
    @Expose
    @SerializedName("OptionDiscountWeek")
    private String optionDiscountWeek;
    @Expose
    @SerializedName("OptionDiscountWeekend")
    private String optionDiscountWeekend;
    @Expose
    @SerializedName("TransferDiscountWeek")
    private String transferDiscountWeek;
    @Expose
    @SerializedName("TransferDiscountWeekend")
    private String transferDiscountWeekend;

    @Expose
    @SerializedName("OptionDiscount")
    private String optionDiscount;
    @Expose
    @SerializedName("TransferDiscount")
    private String transferDiscount;
    /**
     * IsPercentage and IsDiscount are flags held as text, so a JSON true arrives as "true". A
     * check therefore needs a string comparison against whatever text the sender uses, not a
     * boolean test.
     */
    @Expose
    @SerializedName("IsPercentage")
    private String isPercentage;
    @Expose
    @SerializedName("IsDiscount")
    private String isDiscount;
    /**
     * FromPax and ToPax are unrelated strings here, and there is no check that the first is not
     * greater than the second.
     */
    @Expose
    @SerializedName("FromPax")
    private String fromPax;
    @Expose
    @SerializedName("ToPax")
    private String toPax;
    /**
     * MinimumPrice is also text. Comparing it to another amount as strings would order "100"
     * before "20", so both values must be parsed first.
     */
    @Expose
    @SerializedName("MinimumPrice")
    private String minimumPrice;

    /**
     * Accessors are plain passthroughs with no copying or validation, so a setter call replaces
     * the parsed value outright, and a null argument is stored as is.
     */
    public String getTourOptionName() {
        return tourOptionName;
    }

    public void setTourOptionName(String tourOptionName) {
        this.tourOptionName = tourOptionName;
    }


    /**
     * Gson binds this field by its annotation, not by where it is declared among the accessors.
     * Its key is lowercase srno while the rest are PascalCase, and Gson matches key names
     * case-sensitively, so a key spelled SrNo would leave this null.
     */
    @Expose
    @SerializedName("srno")
    private String srno;


    public String getTourDate() {
        return tourDate;
    }

    public void setTourDate(String tourDate) {
        this.tourDate = tourDate;
    }

    public String getTourOptionId() {
        return tourOptionId;
    }

    public void setTourOptionId(String tourOptionId) {
        this.tourOptionId = tourOptionId;
    }

    public String getTourId() {
        return tourId;
    }

    public void setTourId(String tourId) {
        this.tourId = tourId;
    }

    public String getPickUp() {
        return pickUp;
    }

    public void setPickUp(String pickUp) {
        this.pickUp = pickUp;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getCityTourID() {
        return cityTourID;
    }

    public void setCityTourID(String cityTourID) {
        this.cityTourID = cityTourID;
    }

    public String getTourName() {
        return tourName;
    }

    public void setTourName(String tourName) {
        this.tourName = tourName;
    }

    /**
     * Returned unparsed, so a total needs conversion first: for example,
     * Double.parseDouble("50.00") * 2 gives 100.0, while concatenating the strings would not.
     */
    public String getFinalAdultAmount() {
        return finalAdultAmount;
    }

    public void setFinalAdultAmount(String finalAdultAmount) {
        this.finalAdultAmount = finalAdultAmount;
    }

    public String getFinalChildAmount() {
        return finalChildAmount;
    }

    public void setFinalChildAmount(String finalChildAmount) {
        this.finalChildAmount = finalChildAmount;
    }

    public String getTransferId() {
        return transferId;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }

    public String getDefaultRate() {
        return defaultRate;
    }

    public void setDefaultRate(String defaultRate) {
        this.defaultRate = defaultRate;
    }

    public String getMaxOccupancy() {
        return maxOccupancy;
    }

    public void setMaxOccupancy(String maxOccupancy) {
        this.maxOccupancy = maxOccupancy;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public String getTourTimeOptionId() {
        return tourTimeOptionId;
    }

    public void setTourTimeOptionId(String tourTimeOptionId) {
        this.tourTimeOptionId = tourTimeOptionId;
    }

    public String getTransferName() {
        return transferName;
    }

    public void setTransferName(String transferName) {
        this.transferName = transferName;
    }

    public String getAdultSellingPrice() {
        return adultSellingPrice;
    }

    public void setAdultSellingPrice(String adultSellingPrice) {
        this.adultSellingPrice = adultSellingPrice;
    }

    public String getChildSellingPrice() {
        return childSellingPrice;
    }

    public void setChildSellingPrice(String childSellingPrice) {
        this.childSellingPrice = childSellingPrice;
    }

    public String getTransferMinPax() {
        return transferMinPax;
    }

    public void setTransferMinPax(String transferMinPax) {
        this.transferMinPax = transferMinPax;
    }

    public String getAdultServicePrice() {
        return adultServicePrice;
    }

    public void setAdultServicePrice(String adultServicePrice) {
        this.adultServicePrice = adultServicePrice;
    }

    public String getChildServicePrice() {
        return childServicePrice;
    }

    public void setChildServicePrice(String childServicePrice) {
        this.childServicePrice = childServicePrice;
    }

    public String getOptionDiscountWeek() {
        return optionDiscountWeek;
    }

    public void setOptionDiscountWeek(String optionDiscountWeek) {
        this.optionDiscountWeek = optionDiscountWeek;
    }

    public String getOptionDiscountWeekend() {
        return optionDiscountWeekend;
    }

    public void setOptionDiscountWeekend(String optionDiscountWeekend) {
        this.optionDiscountWeekend = optionDiscountWeekend;
    }

    public String getTransferDiscountWeek() {
        return transferDiscountWeek;
    }

    public void setTransferDiscountWeek(String transferDiscountWeek) {
        this.transferDiscountWeek = transferDiscountWeek;
    }

    public String getTransferDiscountWeekend() {
        return transferDiscountWeekend;
    }

    public void setTransferDiscountWeekend(String transferDiscountWeekend) {
        this.transferDiscountWeekend = transferDiscountWeekend;
    }

    public String getOptionDiscount() {
        return optionDiscount;
    }

    public void setOptionDiscount(String optionDiscount) {
        this.optionDiscount = optionDiscount;
    }

    public String getTransferDiscount() {
        return transferDiscount;
    }

    public void setTransferDiscount(String transferDiscount) {
        this.transferDiscount = transferDiscount;
    }

    public String getIsPercentage() {
        return isPercentage;
    }

    public void setIsPercentage(String isPercentage) {
        this.isPercentage = isPercentage;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(String isDiscount) {
        this.isDiscount = isDiscount;
    }

    public String getFromPax() {
        return fromPax;
    }

    public void setFromPax(String fromPax) {
        this.fromPax = fromPax;
    }

    public String getToPax() {
        return toPax;
    }

    public void setToPax(String toPax) {
        this.toPax = toPax;
    }

    public String getMinimumPrice() {
        return minimumPrice;
    }

    public void setMinimumPrice(String minimumPrice) {
        this.minimumPrice = minimumPrice;
    }

}
