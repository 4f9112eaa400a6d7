/*
 * Carries one tour option's transfer, pricing and supplier details as Gson maps them from JSON.
 * Every field has @SerializedName and @Expose, so it is read even when Gson requires @Expose. All
 * values are kept as Strings exactly as sent, including prices, discounts, passenger bounds, ids
 * and flags, and nothing is parsed or checked here. A field is null when its key is absent, and
 * callers convert values through the getters as needed.
 */
package com.valrilio.goa.tourmodule.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TourTransferDetail {

    @SerializedName("DateFlagCount")
    @Expose
    private String DateFlagCount;
    @SerializedName("TransferId")
    @Expose
    private String transferId;

    public String getAllowTodaysBooking() {
        return AllowTodaysBooking;
    }

    public void setAllowTodaysBooking(String allowTodaysBooking) {
        AllowTodaysBooking = allowTodaysBooking;
    }

    @SerializedName("AllowTodaysBooking")
    @Expose
    private String AllowTodaysBooking;
    /**
     * tourTimeOptionId and cityTourID are Strings here, while TourRateOption and TourTimeOption
     * use Integer. Matching records across these classes means converting one side first, for
     * example turning the text 12 into Integer 12 before comparing with equals.
     */
    @SerializedName("TourTimeOptionId")
    @Expose
    private String tourTimeOptionId;
    @SerializedName("TourOptionName")
    @Expose
    private String tourOptionName;
    @SerializedName("TransferName")
    @Expose
    private String transferName;
    /**
     * Prices are text. Double.parseDouble throws NullPointerException on null and
     * NumberFormatException on empty or non-numeric text, so a caller converting them must handle
     * a missing key.
     */
    @SerializedName("AdultSellingPrice")
    @Expose
    private String adultSellingPrice;
    @SerializedName("ChildSellingPrice")
    @Expose
    private String childSellingPrice;
    /**
     * FromPax and ToPax hold bounds as text, and nothing here checks that either is numeric or
     * that FromPax is at most ToPax.
     */
    @SerializedName("FromPax")
    @Expose
    private String fromPax;
    @SerializedName("ToPax")
    @Expose
    private String toPax;
    /**
     * MinimumPrice and MinimumPriceDiscount are stored separately, and neither is applied here, so
     * any discounted amount is worked out by the caller.
     */
    @SerializedName("MinimumPrice")
    @Expose
    private String minimumPrice;
    @SerializedName("MinimumPriceDiscount")
    @Expose
    private String minimumPriceDiscount;
    @SerializedName("TransferMinPax")
    @Expose
    private String transferMinPax;
    /**
     * Option, transfer and child discounts each come in their own field, with DiscountType
     * alongside, and this class does not decide how they combine.
     */
    @SerializedName("OptionDiscount")
    @Expose
    private String optionDiscount;
    @SerializedName("TransferDiscount")
    @Expose
    private String transferDiscount;
    @SerializedName("OptionChildDiscount")
    @Expose
    private String optionChildDiscount;
    @SerializedName("TransferPax")
    @Expose
    private String transferPax;
    @SerializedName("CityTourID")
    @Expose
    private String cityTourID;
    @SerializedName("BookingCode")
    @Expose
    private String bookingCode;
    @SerializedName("DisableChild")
    @Expose
    private String DisableChild;
    @SerializedName("DisableInfant")
    @Expose
    private String DisableInfant;

    public String getSupplierEventId() {
        return SupplierEventId;
    }

    public void setSupplierEventId(String supplierEventId) {
        SupplierEventId = supplierEventId;
    }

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

    /**
     * SupplierEventId is declared below its accessors. Gson reads field annotations regardless of
     * where the field appears in the class.
     */
    @SerializedName("SupplierEventId")
    @Expose
    private String SupplierEventId;
    @SerializedName("DiscountType")
    @Expose
    private String discountType;
    /**
     * cutOff is filled from JSON here, whereas TourRateOption keeps an unannotated CutOff that is
     * set only through its setter.
     */
    @SerializedName("CutOff")
    @Expose
    private String cutOff;
    @SerializedName("MaxPrice")
    @Expose
    private String MaxPrice;

    public String getSupplierTourOptionId() {
        return SupplierTourOptionId;
    }

    public void setSupplierTourOptionId(String supplierTourOptionId) {
        SupplierTourOptionId = supplierTourOptionId;
    }

    @SerializedName("SupplierTourOptionId")
    @Expose
    private String SupplierTourOptionId;

    public String getInfantCount() {
        return InfantCount;
    }

    public void setInfantCount(String infantCount) {
        InfantCount = infantCount;
    }

    /**
     * InfantCount is a String here but an Integer in TourRateOption. Copying it across needs
     * Integer.parseInt or similar, which throws NumberFormatException on null or non-numeric text.
     */
    @SerializedName("InfantCount")
    @Expose
    private String InfantCount;


    public String getMaxPrice() {
        return MaxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        MaxPrice = maxPrice;
    }

    public String getDateFlagCount() {
        return DateFlagCount;
    }

    public void setDateFlagCount(String dateFlagCount) {
        DateFlagCount = dateFlagCount;
    }

    public String getResourceId() {
        return ResourceId;
    }

    public void setResourceId(String resourceId) {
        ResourceId = resourceId;
    }

    @SerializedName("ResourceId")
    @Expose
    private String ResourceId;
    /**
     * IsXMLSupplier is a flag kept as text, so a comparison with equals must allow for null when
     * the key is missing.
     */
    @SerializedName("IsXMLSupplier")
    @Expose
    private String IsXMLSupplier;

    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String supplierName) {
        SupplierName = supplierName;
    }

    @SerializedName("SupplierName")
    @Expose
    private String SupplierName;

    /**
     * FinalAdultAmount and FinalChildAmount are stored as sent. They are not derived here from the
     * selling prices and discounts above, so nothing keeps them consistent with those fields.
     */
    @SerializedName("FinalAdultAmount")
    @Expose
    private String finalAdultAmount;
    @SerializedName("FinalChildAmount")
    @Expose
    private String finalChildAmount;

    public String getIsXMLSupplier() {
        return IsXMLSupplier;
    }

    public void setIsXMLSupplier(String isXMLSupplier) {
        IsXMLSupplier = isXMLSupplier;
    }

    /**
     * Multipletimeslot and TimeZone are stored as text without parsing. TourRateOption has its own
     * unannotated TourTimeZone, which callers set separately.
     */
    @SerializedName("Multipletimeslot")
    @Expose
    private String Multipletimeslot;


    @SerializedName("TimeZone")
    @Expose
    private String TimeZone;


    public String getMultipletimeslot() {
        return Multipletimeslot;
    }

    public void setMultipletimeslot(String multipletimeslot) {
        Multipletimeslot = multipletimeslot;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }

    @SerializedName("TourOptionDepartureTime")
    @Expose
    private String TourOptionDepartureTime;

    public String getTourOptionDepartureTime() {
        return TourOptionDepartureTime;
    }

    public void setTourOptionDepartureTime(String tourOptionDepartureTime) {
        TourOptionDepartureTime = tourOptionDepartureTime;
    }

    public String getTourOptionDescription() {
        return TourOptionDescription;
    }

    public void setTourOptionDescription(String tourOptionDescription) {
        TourOptionDescription = tourOptionDescription;
    }

    public String getComboDiscount() {
        return ComboDiscount;
    }

    public void setComboDiscount(String comboDiscount) {
        ComboDiscount = comboDiscount;
    }

    @SerializedName("TourOptionDescription")
    @Expose
    private String TourOptionDescription;

    /**
     * ComboDiscount is another discount kept apart from the option and transfer discounts, and it
     * is not applied to any amount here.
     */
    @SerializedName("ComboDiscount")
    @Expose
    private String ComboDiscount;

    public String getTourName() {
        return TourName;
    }

    public void setTourName(String tourName) {
        TourName = tourName;
    }

    @SerializedName("TourName")
    @Expose
    private String TourName;

    /**
     * TransferChildDiscount sits beside TransferDiscount and OptionChildDiscount as a separate
     * text value, and none of them is applied here.
     */
    @SerializedName("TransferChildDiscount")
    @Expose
    private String TransferChildDiscount;

    public String getTransferChildDiscount() {
        return TransferChildDiscount;
    }

    public void setTransferChildDiscount(String transferChildDiscount) {
        TransferChildDiscount = transferChildDiscount;
    }

    public String getDateFlag() {
        return DateFlag;
    }

    public void setDateFlag(String dateFlag) {
        DateFlag = dateFlag;
    }

    /**
     * DateFlag is mapped from JSON here but unannotated in TourRateOption, where it is set only
     * through setDateFlag.
     */
    @SerializedName("DateFlag")
    @Expose
    private String DateFlag;


    public String getTransferId() {
        return transferId;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }

    public String getTourTimeOptionId() {
        return tourTimeOptionId;
    }

    public void setTourTimeOptionId(String tourTimeOptionId) {
        this.tourTimeOptionId = tourTimeOptionId;
    }

    public String getTourOptionName() {
        return tourOptionName;
    }

    public void setTourOptionName(String tourOptionName) {
        this.tourOptionName = tourOptionName;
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

    public String getMinimumPriceDiscount() {
        return minimumPriceDiscount;
    }

    public void setMinimumPriceDiscount(String minimumPriceDiscount) {
        this.minimumPriceDiscount = minimumPriceDiscount;
    }

    public String getTransferMinPax() {
        return transferMinPax;
    }

    public void setTransferMinPax(String transferMinPax) {
        this.transferMinPax = transferMinPax;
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

    public String getOptionChildDiscount() {
        return optionChildDiscount;
    }

    public void setOptionChildDiscount(String optionChildDiscount) {
        this.optionChildDiscount = optionChildDiscount;
    }

    public String getTransferPax() {
        return transferPax;
    }

    public void setTransferPax(String transferPax) {
        this.transferPax = transferPax;
    }

    public String getCityTourID() {
        return cityTourID;
    }

    public void setCityTourID(String cityTourID) {
        this.cityTourID = cityTourID;
    }

    public String getBookingCode() {
        return bookingCode;
    }

    public void setBookingCode(String bookingCode) {
        this.bookingCode = bookingCode;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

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

    public String getCutOff() {
        return cutOff;
    }

    public void setCutOff(String cutOff) {
        this.cutOff = cutOff;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * The blank line between the annotations and the field does not matter. Both annotations still
     * apply, so startTime is read from the StartTime key.
     */
    @SerializedName("StartTime")
    @Expose

    private String startTime;

}
