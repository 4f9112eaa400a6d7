/*
 * Holds one rate row for a tour option as Gson maps it from JSON, with plain getters and setters
 * that read and replace each field without checks or conversion. Prices, pax counts, discounts and
 * flags are all kept as the raw strings received, so any arithmetic or comparison needs parsing by
 * the caller. A key missing from the JSON leaves its field null. Four fields carry no annotations:
 * they get values through their setters, or from keys spelled like the field names when Gson is
 * not limited to @Expose fields.
 */
package com.valrilio.goa.tourmodule.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetterRate {


    @SerializedName("TourTimeOptionId")
    @Expose
    private String TourTimeOptionId;
    private String supplierName;
    @SerializedName("SupplierTourOptionId")
    @Expose
    private String SupplierTourOptionId;
    /**
     * FromPax and ToPax are strings, so a numeric range check on them needs parsing first:
     * compared as strings, "10" sorts before "9" because '1' is less than '9'.
     */
    @SerializedName("FromPax")
    @Expose
    private String FromPax;
    @SerializedName("ToPax")
    @Expose
    private String ToPax;
    /**
     * Selling prices stay text exactly as received, such as "125.00". Check for null before
     * parsing, because the field is null when the key is absent.
     */
    @SerializedName("AdultSellingPrice")
    @Expose
    private String AdultSellingPrice;
    @SerializedName("ChildSellingPrice")
    @Expose
    private String ChildSellingPrice;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON value: an object becomes a
     * map, an array a list, a number a Double and a string a String. Callers check the type before
     * casting.
     */
    @SerializedName("Vehicle")
    @Expose
    private Object Vehicle;
    @SerializedName("TransferName")
    @Expose
    private String TransferName;
    @SerializedName("TransferId")
    @Expose
    private String TransferId;
    @SerializedName("DefaultRate")
    @Expose
    private String DefaultRate;
    @SerializedName("MaxOccupancy")
    @Expose
    private String MaxOccupancy;
    @SerializedName("TourName")
    @Expose
    private String TourName;
    @SerializedName("CityTourID")
    @Expose
    private String CityTourID;
    /**
     * Also an Object, so its runtime type follows the JSON value in the same way as Vehicle.
     */
    @SerializedName("TransferType")
    @Expose
    private Object TransferType;
    @SerializedName("FinalAdultAmount")
    @Expose
    private String FinalAdultAmount;
    /**
     * Read from its own key, separate from FinalAdultAmount. The two are set independently, and
     * nothing here keeps them equal.
     */
    @SerializedName("FinalAdultAmount1")
    @Expose
    private String FinalAdultAmount1;
    @SerializedName("FinalChildAmount")
    @Expose
    private String FinalChildAmount;


    /**
     * Boxed Boolean with no annotations. It is null until setXMLSupplier runs, so unboxing it in a
     * condition before then throws NullPointerException.
     */
    private Boolean IsXMLSupplier;

    @Expose
    @SerializedName("MaxPrice")
    private String MaxPrice;


    /**
     * The weekday and weekend discounts for option and transfer are four separate strings, and
     * this class holds no logic that chooses between them.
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
    @SerializedName("TourOptionDepartureTime")
    @Expose
    private String TourOptionDepartureTime;
    @SerializedName("TourOptionDescription")
    @Expose
    private String TourOptionDescription;
    @SerializedName("TransferPax")
    @Expose
    private String transferPax;
    @SerializedName("TransferChildDiscount")
    @Expose
    private String TransferChildDiscount;
    @SerializedName("TransferMinPax")
    @Expose
    private String transferMinPax;
    /**
     * No annotations, unlike the discount fields around it. An expose-only Gson leaves it null,
     * while a default Gson reads it from the key OptionChildDiscount, the field's own name.
     */
    private String OptionChildDiscount;


    @SerializedName("OptionDiscount")
    @Expose
    private String OptionDiscount;
    @SerializedName("TransferDiscount")
    @Expose
    private String TransferDiscount;
    /**
     * IsPercentage and IsDiscount are strings, not booleans. Boolean.parseBoolean returns true
     * only for "true" in any letter case, so a value such as "1" gives false.
     */
    @SerializedName("IsPercentage")
    @Expose
    private String IsPercentage;
    @SerializedName("IsDiscount")
    @Expose
    private String IsDiscount;


    @SerializedName("AdultServicePrice")
    @Expose
    private String adultServicePrice;
    @SerializedName("ChildServicePrice")
    @Expose
    private String childServicePrice;

    @SerializedName("MinimumPrice")
    @Expose
    private String MinimumPrice;

    @Expose
    @SerializedName("MinimumPriceDiscount")
    private String MinimumPriceDiscount;


    /**
     * When this object is serialized, Gson writes these flags back under the same keys. Fields
     * left null are omitted unless Gson is built with serializeNulls.
     */
    @Expose
    @SerializedName("DisableChild")
    private String DisableChild;

    @Expose
    @SerializedName("DisableInfant")
    private String DisableInfant;

    @Expose
    @SerializedName("AllowTodaysBooking")
    private String AllowTodaysBooking;


    /**
     * No annotations, so it is filled only through setByOrder or, under a default Gson, from the
     * key ByOrder.
     */
    private String ByOrder;


    /**
     * Gson reads and writes the fields directly, not through these accessors, so getter and setter
     * names have no effect on the JSON produced or accepted.
     */
    public String getDisableChild() {
        return DisableChild;
    }

    public void setDisableChild(String disableChild) {
        DisableChild = disableChild;
    }

    public String getDisableInfant() {
        return DisableInfant;
    }

    public void setDisableInfant(String disableInfant) {
        DisableInfant = disableInfant;
    }

    public String getAllowTodaysBooking() {
        return AllowTodaysBooking;
    }

    public void setAllowTodaysBooking(String allowTodaysBooking) {
        AllowTodaysBooking = allowTodaysBooking;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * The accessor names drop the Is prefix of the field, so bean-style tools see a property named
     * XMLSupplier.
     */
    public Boolean getXMLSupplier() {
        return IsXMLSupplier;
    }

    public void setXMLSupplier(Boolean XMLSupplier) {
        IsXMLSupplier = XMLSupplier;
    }

    public String getMaxPrice() {
        return MaxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        MaxPrice = maxPrice;
    }

    public String getSupplierTourOptionId() {
        return SupplierTourOptionId;
    }

    public void setSupplierTourOptionId(String supplierTourOptionId) {
        SupplierTourOptionId = supplierTourOptionId;
    }

    public String getTransferPax() {
        return transferPax;
    }

    public void setTransferPax(String transferPax) {
        this.transferPax = transferPax;
    }

    public String getTransferChildDiscount() {
        return TransferChildDiscount;
    }

    public void setTransferChildDiscount(String transferChildDiscount) {
        TransferChildDiscount = transferChildDiscount;
    }

    public String getTransferMinPax() {
        return transferMinPax;
    }

    public void setTransferMinPax(String transferMinPax) {
        this.transferMinPax = transferMinPax;
    }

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

    public String getMinimumPrice() {
        return MinimumPrice;
    }

    public void setMinimumPrice(String minimumPrice) {
        MinimumPrice = minimumPrice;
    }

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

    /**
     * Gson can create instances through this no-argument constructor, so every field starts null
     * until JSON values or setters fill it.
     */
    public SetterRate() {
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

    /**
     * Accepts any object without checking its type, so later readers cannot assume the shape that
     * Gson would have produced.
     */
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

    /**
     * Stores the value under TourTimeOptionId, which Gson writes back out under the same key.
     */
    public void setTourTimeOptionId(String tourTimeID) {
        this.TourTimeOptionId = tourTimeID;
    }

    public String getFromPax() {
        return FromPax;
    }

    public void setFromPax(String fromPax) {
        this.FromPax = fromPax;
    }

    public String getToPax() {
        return ToPax;
    }

    public void setToPax(String toPax) {
        this.ToPax = toPax;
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


    public String getByOrder() {
        return ByOrder;
    }

    public void setByOrder(String byOrder) {
        ByOrder = byOrder;
    }


    public String getOptionChildDiscount() {
        return OptionChildDiscount;
    }

    public void setOptionChildDiscount(String optionChildDiscount) {
        OptionChildDiscount = optionChildDiscount;
    }

    /**
     * Kept separate from MinimumPrice. Neither value is derived from the other in this class.
     */
    public String getMinimumPriceDiscount() {
        return MinimumPriceDiscount;
    }

    public void setMinimumPriceDiscount(String minimumPriceDiscount) {
        MinimumPriceDiscount = minimumPriceDiscount;
    }
}
