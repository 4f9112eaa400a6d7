/*
 * Holds one rate record for a tour option as read from JSON by Gson. Each field tagged with
 * @SerializedName is bound to that exact key, and the getters and setters only read and write the
 * fields, with no parsing, checks or derived values. Nearly every value, prices and counts
 * included, is kept as a String, while TransferType and Vehicle are typed Object. A key absent
 * from the JSON leaves its field null, so callers that do arithmetic must parse the text first and
 * handle null themselves.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has only the implicit no-argument constructor, so every field starts null until Gson or a setter
 * assigns it.
 */
public class HolidaySetterRate {
    /**
     * When a JSON number or boolean sits under a String-typed key such as this one, Gson reads it
     * as its text, so 10 arrives as "10" and true as "true".
     */
    @SerializedName("TransferChildDiscount")
    @Expose
    private String TransferChildDiscount ;

    public String getTransferChildDiscount() {
        return TransferChildDiscount;
    }

    public void setTransferChildDiscount(String transferChildDiscount) {
        // The parameter begins with a lower-case letter and the field with an upper-case one, so
        // this bare assignment writes the field. The other setters here rely on the same case
        // difference.
        TransferChildDiscount = transferChildDiscount;
    }

    public String getTransferMinPax() {
        return TransferMinPax;
    }

    public void setTransferMinPax(String transferMinPax) {
        TransferMinPax = transferMinPax;
    }

    /**
     * Where a field sits in the class does not affect Gson binding, because the key comes from the
     * annotation, so declaring it after its accessors changes nothing.
     */
    @SerializedName("TransferMinPax")
    @Expose
    private String TransferMinPax;

    @SerializedName("TourOptionDescription")
    @Expose
    private String TourOptionDescription;

    public String getTourOptionDescription() {
        return TourOptionDescription;
    }

    public void setTourOptionDescription(String tourOptionDescription) {
        TourOptionDescription = tourOptionDescription;
    }

    public String getTourOptionDepartureTime() {
        return TourOptionDepartureTime;
    }

    public void setTourOptionDepartureTime(String tourOptionDepartureTime) {
        TourOptionDepartureTime = tourOptionDepartureTime;
    }

    @SerializedName("TourOptionDepartureTime")
    @Expose
    private String TourOptionDepartureTime;

    @SerializedName("MinimumPrice")
    @Expose
    private String MinimumPrice;

    public String getMinimumPrice() {
        return MinimumPrice;
    }

    public void setMinimumPrice(String minimumPrice) {
        MinimumPrice = minimumPrice;
    }

    @SerializedName("CityTourID")
    @Expose
    private String CityTourID;

    @SerializedName("TourName")
    @Expose
    private String TourName;

    /**
     * FinalAdultAmount and FinalChildAmount are stored as given. Nothing in this class derives
     * them from the selling, service or discount fields, so changing one of those does not update
     * them.
     */
    @SerializedName("FinalAdultAmount")
    @Expose
    private String FinalAdultAmount;

    @SerializedName("FinalChildAmount")
    @Expose
    private String FinalChildAmount;

    /**
     * Because the field is typed Object, Gson picks the runtime type from the JSON: a number
     * becomes a Double (2 is read as 2.0), text becomes a String, an object a map and an array a
     * list. Callers must check the type before casting.
     */
    @SerializedName("TransferType")
    @Expose
    private Object TransferType;

    @SerializedName("TransferId")
    @Expose
    private String TransferId;

    @SerializedName("DefaultRate")
    @Expose
    private String DefaultRate;

    @SerializedName("MaxOccupancy")
    @Expose
    private String MaxOccupancy;

    /**
     * Vehicle follows the same Object rule as TransferType.
     */
    @SerializedName("Vehicle")
    @Expose
    private Object Vehicle;

    @SerializedName("TransferName")
    @Expose
    private String TransferName;

    @SerializedName("AdultSellingPrice")
    @Expose
    private String AdultSellingPrice;

    @SerializedName("ChildSellingPrice")
    @Expose
    private String ChildSellingPrice;

    /**
     * Bound to its own key, separate from FinalAdultAmount, so setting one leaves the other
     * unchanged.
     */
    @SerializedName("FinalAdultAmount1")
    @Expose
    private String FinalAdultAmount1;

    @SerializedName("TourTimeOptionId")
    @Expose
    private String TourTimeOptionId;

    /**
     * FromPax and ToPax are text, so a direct comparison goes character by character:
     * "10".compareTo("9") is negative. Parse both to numbers before any range test.
     */
    @SerializedName("FromPax")
    @Expose
    private String FromPax;

    @SerializedName("ToPax")
    @Expose
    private String ToPax;

    /**
     * The week and weekend discounts for options and transfers are four independent fields
     * alongside OptionDiscount and TransferDiscount. No code here chooses between them.
     */
    @SerializedName("OptionDiscountWeek")
    @Expose
    private String OptionDiscountWeek;

    @SerializedName("OptionDiscountWeekend")
    @Expose
    private String OptionDiscountWeekend;

    @SerializedName("TransferDiscountWeek")
    @Expose
    private String TransferDiscountWeek;

    @SerializedName("TransferDiscountWeekend")
    @Expose
    private String TransferDiscountWeekend;

    @SerializedName("OptionDiscount")
    @Expose
    private String OptionDiscount;

    @SerializedName("TransferDiscount")
    @Expose
    private String TransferDiscount;

    /**
     * IsPercentage and IsDiscount are held as text, not booleans. Boolean.parseBoolean returns
     * true only for "true" in any letter case, so a value such as "1" reads as false.
     */
    @SerializedName("IsPercentage")
    @Expose
    private String IsPercentage;

    @SerializedName("IsDiscount")
    @Expose
    private String IsDiscount;

    /**
     * These lower-case field names are still bound to the capitalised keys given in the
     * annotations. Renaming a Java field leaves its JSON key unchanged.
     */
    @SerializedName("AdultServicePrice")
    @Expose
    private String adultServicePrice;

    @SerializedName("ChildServicePrice")
    @Expose
    private String childServicePrice;

    public String getCityTourID() {
        return CityTourID;
    }

    public void setCityTourID(String cityTourID) {
        CityTourID = cityTourID;
    }

    public String getTourName() {
        return TourName;
    }

    public void setTourName(String tourName) {
        TourName = tourName;
    }

    public String getFinalAdultAmount() {
        return FinalAdultAmount;
    }

    public void setFinalAdultAmount(String finalAdultAmount) {
        FinalAdultAmount = finalAdultAmount;
    }

    public String getFinalChildAmount() {
        return FinalChildAmount;
    }

    public void setFinalChildAmount(String finalChildAmount) {
        FinalChildAmount = finalChildAmount;
    }

    public Object getTransferType() {
        return TransferType;
    }

    public void setTransferType(Object transferType) {
        TransferType = transferType;
    }

    public String getTransferId() {
        return TransferId;
    }

    public void setTransferId(String transferId) {
        TransferId = transferId;
    }

    public String getDefaultRate() {
        return DefaultRate;
    }

    public void setDefaultRate(String defaultRate) {
        DefaultRate = defaultRate;
    }

    public String getMaxOccupancy() {
        return MaxOccupancy;
    }

    public void setMaxOccupancy(String maxOccupancy) {
        MaxOccupancy = maxOccupancy;
    }

    public Object getVehicle() {
        return Vehicle;
    }

    public void setVehicle(Object vehicle) {
        Vehicle = vehicle;
    }

    public String getTransferName() {
        return TransferName;
    }

    public void setTransferName(String transferName) {
        TransferName = transferName;
    }

    public String getAdultSellingPrice() {
        return AdultSellingPrice;
    }

    public void setAdultSellingPrice(String adultSellingPrice) {
        AdultSellingPrice = adultSellingPrice;
    }

    public String getChildSellingPrice() {
        return ChildSellingPrice;
    }

    public void setChildSellingPrice(String childSellingPrice) {
        ChildSellingPrice = childSellingPrice;
    }

    public String getFinalAdultAmount1() {
        return FinalAdultAmount1;
    }

    public void setFinalAdultAmount1(String finalAdultAmount1) {
        FinalAdultAmount1 = finalAdultAmount1;
    }

    public String getTourTimeOptionId() {
        return TourTimeOptionId;
    }

    public void setTourTimeOptionId(String tourTimeOptionId) {
        TourTimeOptionId = tourTimeOptionId;
    }

    public String getFromPax() {
        return FromPax;
    }

    public void setFromPax(String fromPax) {
        FromPax = fromPax;
    }

    public String getToPax() {
        return ToPax;
    }

    public void setToPax(String toPax) {
        ToPax = toPax;
    }

    public String getOptionDiscountWeek() {
        return OptionDiscountWeek;
    }

    public void setOptionDiscountWeek(String optionDiscountWeek) {
        OptionDiscountWeek = optionDiscountWeek;
    }

    public String getOptionDiscountWeekend() {
        return OptionDiscountWeekend;
    }

    public void setOptionDiscountWeekend(String optionDiscountWeekend) {
        OptionDiscountWeekend = optionDiscountWeekend;
    }

    public String getTransferDiscountWeek() {
        return TransferDiscountWeek;
    }

    public void setTransferDiscountWeek(String transferDiscountWeek) {
        TransferDiscountWeek = transferDiscountWeek;
    }

    public String getTransferDiscountWeekend() {
        return TransferDiscountWeekend;
    }

    public void setTransferDiscountWeekend(String transferDiscountWeekend) {
        TransferDiscountWeekend = transferDiscountWeekend;
    }

    public String getOptionDiscount() {
        return OptionDiscount;
    }

    public void setOptionDiscount(String optionDiscount) {
        OptionDiscount = optionDiscount;
    }

    public String getTransferDiscount() {
        return TransferDiscount;
    }

    public void setTransferDiscount(String transferDiscount) {
        TransferDiscount = transferDiscount;
    }

    public String getIsPercentage() {
        return IsPercentage;
    }

    public void setIsPercentage(String isPercentage) {
        IsPercentage = isPercentage;
    }

    public String getIsDiscount() {
        return IsDiscount;
    }

    public void setIsDiscount(String isDiscount) {
        IsDiscount = isDiscount;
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

    /**
     * ByOrder and OptionChildDiscount carry no annotations. A Gson instance built with
     * excludeFieldsWithoutExposeAnnotation skips them, and in that case they stay null unless a
     * setter fills them; otherwise Gson matches them by the field name itself.
     */
    private String ByOrder;


    public String getByOrder() {
        return ByOrder;
    }

    public void setByOrder(String byOrder) {
        ByOrder = byOrder;
    }

    /**
     * Handled the same way as ByOrder for JSON. It is distinct from TransferChildDiscount, and
     * neither setter affects the other.
     */
    private String OptionChildDiscount;

    public String getOptionChildDiscount() {
        return OptionChildDiscount;
    }

    public void setOptionChildDiscount(String optionChildDiscount) {
        OptionChildDiscount = optionChildDiscount;
    }
    /**
     * Kept beside MinimumPrice under a separate key; nothing here derives one from the other.
     */
    @SerializedName("MinimumPriceDiscount")
    @Expose
    private String MinimumPriceDiscount;

    public String getMinimumPriceDiscount() {
        return MinimumPriceDiscount;
    }

    public void setMinimumPriceDiscount(String minimumPriceDiscount) {
        MinimumPriceDiscount = minimumPriceDiscount;
    }
}
