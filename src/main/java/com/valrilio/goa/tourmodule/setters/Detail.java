/*
 * Carries one record of tour option data exchanged as JSON through Gson. Each field is tied to a
 * JSON key by @SerializedName and marked with @Expose, and its getter and setter store or return
 * the value with no checks or conversion. Every field is a String, including prices, counts, ages,
 * ids and flag-like values, so Gson keeps a JSON number or boolean as its text and callers must
 * parse it themselves. No field has an initializer, so a key missing from the JSON leaves its
 * field null.
 */
package com.valrilio.goa.tourmodule.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Only the implicit no-argument constructor exists; Gson uses it to create an instance and then
 * fills fields by reflection. Fields and accessors are interleaved in the source, and that order
 * has no effect on which JSON key fills which field.
 */
public class Detail {

    @SerializedName("DisableInfant")
    @Expose
    private String DisableInfant;

    /**
     * A count held as text: JSON 2 arrives as "2", and serialising writes it back as the JSON
     * string "2", not the number 2.
     */
    @SerializedName("InfantCount")
    @Expose
    private String InfantCount;

    /**
     * DateFlagCount is declared apart from DateFlag further down; nothing here links or checks the
     * two values.
     */
    @SerializedName("DateFlagCount")
    @Expose
    private String DateFlagCount;
    @SerializedName("DisableChild")
    @Expose
    private String DisableChild;

    public String getDateFlagCount() {
        return DateFlagCount;
    }

    /**
     * The parameter dateFlagCount differs from the field DateFlagCount only by case. Java names
     * are case-sensitive, so this assigns the field without needing this.
     */
    public void setDateFlagCount(String dateFlagCount) {
        DateFlagCount = dateFlagCount;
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
     * A price kept as raw text. A caller comparing prices must parse them first, since a string
     * comparison puts "100" before "99".
     */
    @SerializedName("MaxPrice")
    @Expose
    private String MaxPrice;

    @SerializedName("SupplierEventId")
    @Expose
    private String SupplierEventId;
    /**
     * Held as text, so a JSON boolean true arrives as "true"; callers compare strings rather than
     * test a boolean.
     */
    @SerializedName("AllowTodaysBooking")
    @Expose
    private String AllowTodaysBooking;

    public String getAllowTodaysBooking() {
        return AllowTodaysBooking;
    }

    public void setAllowTodaysBooking(String allowTodaysBooking) {
        AllowTodaysBooking = allowTodaysBooking;
    }

    public String getSupplierEventId() {
        return SupplierEventId;
    }

    public void setSupplierEventId(String supplierEventId) {
        SupplierEventId = supplierEventId;
    }

    public String getMaxPrice() {
        return MaxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        MaxPrice = maxPrice;
    }

    /**
     * This accessor comes before its field ComboName, which is declared further down. Java
     * resolves fields at class level, so that order does not matter.
     */
    public String getComboName() {
        return ComboName;
    }

    public void setComboName(String comboName) {
        ComboName = comboName;
    }

    @SerializedName("ComboName")
    @Expose
    private String ComboName;

    public String getInfantCount() {
        return InfantCount;
    }

    public void setInfantCount(String infantCount) {
        InfantCount = infantCount;
    }

    /**
     * Ids are stored as text, so an id such as "007" keeps its leading zeros, which parsing to a
     * number would drop.
     */
    @SerializedName("SupplierTourOptionId")
    @Expose
    private String SupplierTourOptionId;


    public String getSupplierTourOptionId() {
        return SupplierTourOptionId;
    }

    public void setSupplierTourOptionId(String supplierTourOptionId) {
        SupplierTourOptionId = supplierTourOptionId;
    }

    @SerializedName("ResourceId")
    @Expose
    private String ResourceId;

    public String getResourceId() {
        return ResourceId;
    }

    public void setResourceId(String resourceId) {
        ResourceId = resourceId;
    }


    @SerializedName("SupplierName")
    @Expose
    private String SupplierName;

    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String supplierName) {
        SupplierName = supplierName;
    }

    /**
     * Despite the Is prefix this is a String, and its getter is getIsXMLSupplier, which returns
     * the raw text.
     */
    @SerializedName("IsXMLSupplier")
    @Expose
    private String IsXMLSupplier;

    public String getIsXMLSupplier() {
        return IsXMLSupplier;
    }

    public void setIsXMLSupplier(String isXMLSupplier) {
        IsXMLSupplier = isXMLSupplier;
    }

    /**
     * Gson matches keys exactly, including case, so this field is not filled from a key that
     * spells Multipletimeslot with a capital T.
     */
    @SerializedName("Multipletimeslot")
    @Expose
    private String Multipletimeslot;

    public String getMultipletimeslot() {
        return Multipletimeslot;
    }

    public void setMultipletimeslot(String multipletimeslot) {
        Multipletimeslot = multipletimeslot;
    }

    /**
     * The field shares its name with java.util.TimeZone, but this file does not import that class,
     * and the field only holds the raw JSON text.
     */
    @SerializedName("TimeZone")
    @Expose
    private String TimeZone;

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }


    @SerializedName("ComboDiscount")
    @Expose
    private String ComboDiscount;


    public String getComboDiscount() {
        return ComboDiscount;
    }

    public void setComboDiscount(String comboDiscount) {
        ComboDiscount = comboDiscount;
    }


    @SerializedName("ChildAge")
    @Expose
    private String childAge;

    /**
     * The child and adult selling prices are separate strings. Nothing in this class derives one
     * from the other or from the service prices.
     */
    @SerializedName("ChildSellingPrice")
    @Expose
    private String childSellingPrice;

    @SerializedName("StartTime")
    @Expose
    private String startTime;


    @SerializedName("ReportingTime")
    @Expose
    private String reportingTime;

    @SerializedName("AdultSellingPrice")
    @Expose
    private String adultSellingPrice;

    /**
     * Stored as given; the class does not apply this discount to any price field.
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

    /**
     * FromPax and ToPax are stored separately with no check between them, so a record holds
     * FromPax "10" and ToPax "2" if the JSON says so.
     */
    @SerializedName("FromPax")
    @Expose
    private String FromPax;

    @SerializedName("ToPax")
    @Expose
    private String ToPax;

    /**
     * Kept as text alongside TransferPax, which is declared further down; the setters never
     * compare the two.
     */
    @SerializedName("TransferMinPax")
    @Expose
    private String TransferMinPax;

    @SerializedName("DateFlag")
    @Expose
    private String DateFlag;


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

    public String getTransferMinPax() {
        return TransferMinPax;
    }

    public void setTransferMinPax(String transferMinPax) {
        TransferMinPax = transferMinPax;
    }

    public String getDateFlag() {
        return DateFlag;
    }

    public void setDateFlag(String dateFlag) {
        DateFlag = dateFlag;
    }

    @SerializedName("CutOff")
    @Expose
    private String cutOff;


    public String getCutOff() {
        return cutOff;
    }

    public void setCutOff(String cutOff) {
        // Here this. is required. The parameter has the same name as the field, so a bare cutOff =
        // cutOff would only reassign the parameter and leave the field unchanged.
        this.cutOff = cutOff;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * The child and adult service prices are separate fields; their accessors come before the
     * adultServicePrice field declared further down.
     */
    @SerializedName("ChildServicePrice")
    @Expose
    private String childServicePrice;

    public String getChildServicePrice() {
        return childServicePrice;
    }

    public void setChildServicePrice(String childServicePrice) {
        this.childServicePrice = childServicePrice;
    }

    public String getAdultServicePrice() {
        return adultServicePrice;
    }

    public void setAdultServicePrice(String adultServicePrice) {
        this.adultServicePrice = adultServicePrice;
    }

    @SerializedName("AdultServicePrice")
    @Expose
    private String adultServicePrice;


    @SerializedName("TourName")
    @Expose
    private String TourName;

    /**
     * The Java name is cityTourID and the key is "CityTourID"; the getter and setter use the
     * getCityTourID and setCityTourID spelling.
     */
    @SerializedName("CityTourID")
    @Expose
    private String cityTourID;

    public String getTourName() {
        return TourName;
    }

    public void setTourName(String tourName) {
        TourName = tourName;
    }

    /**
     * The fields in this block are declared back to back. Their setters further down take a
     * capitalized parameter such as CountryID and assign it through this.
     */
    @SerializedName("CountryID")
    @Expose
    private String countryID;
    @SerializedName("CityID")
    @Expose
    private String cityID;
    @SerializedName("TourTimeOptionId")
    @Expose
    private String tourTimeOptionId;
    @SerializedName("TourOptionName")
    @Expose
    private String tourOptionName;
    @SerializedName("Duration")
    @Expose
    private String duration;
    @SerializedName("DeparturePoint")
    @Expose
    private String departurePoint;

    @SerializedName("TourLanguage")
    @Expose
    private String tourLanguage;
    @SerializedName("Meals")
    @Expose
    private String meals;
    @SerializedName("BookingCode")
    @Expose
    private String bookingCode;
    /**
     * Despite their Is names, isDiscount and isPercentage are Strings. Their getters are
     * getIsDiscount and getIsPercentage and return the raw text, not a boolean.
     */
    @SerializedName("IsDiscount")
    @Expose
    private String isDiscount;
    @SerializedName("IsPercentage")
    @Expose
    private String isPercentage;
    /**
     * The discount type and name are kept as plain text; no code here maps them to a discount
     * calculation.
     */
    @SerializedName("DiscountType")
    @Expose
    private String discountType;
    @SerializedName("DiscountName")
    @Expose
    private String discountName;
    @SerializedName("OptionChildDiscount")
    @Expose
    private String optionChildDiscount;
    @SerializedName("TransferId")
    @Expose
    private String transferId;
    @SerializedName("TransferName")
    @Expose
    private String transferName;
    @SerializedName("TransferPax")
    @Expose
    private String transferPax;

    /**
     * The accessors for the final adult amounts come before their fields, which are declared
     * further down.
     */
    public String getFinalAdultAmount() {
        return finalAdultAmount;
    }

    public void setFinalAdultAmount(String finalAdultAmount) {
        this.finalAdultAmount = finalAdultAmount;
    }

    public String getFinalAdultAmountWithoutDiscount() {
        return finalAdultAmountWithoutDiscount;
    }

    public void setFinalAdultAmountWithoutDiscount(String finalAdultAmountWithoutDiscount) {
        this.finalAdultAmountWithoutDiscount = finalAdultAmountWithoutDiscount;
    }

    /**
     * The amount with and without discount are stored side by side. The class neither computes
     * either one nor checks that the discounted amount is the lower.
     */
    @SerializedName("FinalAdultAmount")
    @Expose
    private String finalAdultAmount;

    @SerializedName("FinalAdultAmountWithoutDiscount")
    @Expose
    private String finalAdultAmountWithoutDiscount;

    /**
     * minimumPrice and minimumPriceDiscount are independent strings; a caller needing the
     * discounted minimum works it out from both.
     */
    @SerializedName("MinimumPrice")
    @Expose
    private String minimumPrice;

    @SerializedName("MinimumPriceDiscount")
    @Expose
    private String minimumPriceDiscount;

    @SerializedName("TransferDiscount")
    @Expose
    private String transferDiscount;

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

    public String getTransferDiscount() {
        return transferDiscount;
    }

    public void setTransferDiscount(String transferDiscount) {
        this.transferDiscount = transferDiscount;
    }

    public String getOptionDiscount() {
        return optionDiscount;
    }

    public void setOptionDiscount(String optionDiscount) {
        this.optionDiscount = optionDiscount;
    }

    /**
     * The field follows its accessors, like several others in this class.
     */
    @SerializedName("OptionDiscount")
    @Expose
    private String optionDiscount;


    @SerializedName("TourOptionDepartureTime")
    @Expose
    private String tourOptionDepartureTime;

    @SerializedName("TourOptionDescription")
    @Expose
    private String tourOptionDescription;

    /**
     * Ages are text as well. A caller comparing ages, such as "12" with "5", must parse them
     * first, or string order puts "12" first.
     */
    @SerializedName("InfantAge")
    @Expose
    private String infantAge;


    public String getTourOptionDepartureTime() {
        return tourOptionDepartureTime;
    }

    public void setTourOptionDepartureTime(String tourOptionDepartureTime) {
        this.tourOptionDepartureTime = tourOptionDepartureTime;
    }

    public String getTourOptionDescription() {
        return tourOptionDescription;
    }

    public void setTourOptionDescription(String tourOptionDescription) {
        this.tourOptionDescription = tourOptionDescription;
    }

    public String getInfantAge() {
        return infantAge;
    }

    public void setInfantAge(String infantAge) {
        this.infantAge = infantAge;
    }

    public String getChildAge() {
        return childAge;
    }

    public void setChildAge(String childAge) {
        this.childAge = childAge;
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

    public String getCityTourID() {
        return cityTourID;
    }

    /**
     * The parameter CityTourID differs from the field cityTourID only by case, and the explicit
     * this. makes the target plain.
     */
    public void setCityTourID(String CityTourID) {
        this.cityTourID = CityTourID;
    }

    public String getCountryID() {
        return countryID;
    }

    public void setCountryID(String CountryID) {
        this.countryID = CountryID;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String CityID) {
        this.cityID = CityID;
    }

    public String getTourTimeOptionId() {
        return tourTimeOptionId;
    }

    public void setTourTimeOptionId(String TourTimeOptionId) {
        this.tourTimeOptionId = TourTimeOptionId;
    }

    public String getTourOptionName() {
        return tourOptionName;
    }

    public void setTourOptionName(String TourOptionName) {
        this.tourOptionName = TourOptionName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String Duration) {
        this.duration = Duration;
    }

    public String getDeparturePoint() {
        return departurePoint;
    }

    public void setDeparturePoint(String DeparturePoint) {
        this.departurePoint = DeparturePoint;
    }

    public String getReportingTime() {
        return reportingTime;
    }

    public void setReportingTime(String ReportingTime) {
        this.reportingTime = ReportingTime;
    }

    public String getTourLanguage() {
        return tourLanguage;
    }

    public void setTourLanguage(String TourLanguage) {
        this.tourLanguage = TourLanguage;
    }

    public String getMeals() {
        return meals;
    }

    public void setMeals(String meals) {
        // Here the parameter and the field share the name meals, so this. is what makes the value
        // reach the field.
        this.meals = meals;
    }

    public String getBookingCode() {
        return bookingCode;
    }

    public void setBookingCode(String BookingCode) {
        this.bookingCode = BookingCode;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(String IsDiscount) {
        this.isDiscount = IsDiscount;
    }

    public String getIsPercentage() {
        return isPercentage;
    }

    public void setIsPercentage(String IsPercentage) {
        this.isPercentage = IsPercentage;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String DiscountType) {
        this.discountType = DiscountType;
    }

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String DiscountName) {
        this.discountName = DiscountName;
    }

    public String getOptionChildDiscount() {
        return optionChildDiscount;
    }

    public void setOptionChildDiscount(String OptionChildDiscount) {
        this.optionChildDiscount = OptionChildDiscount;
    }

    public String getTransferId() {
        return transferId;
    }

    public void setTransferId(String TransferId) {
        this.transferId = TransferId;
    }

    public String getTransferName() {
        return transferName;
    }

    public void setTransferName(String TransferName) {
        this.transferName = TransferName;
    }

    public String getTransferPax() {
        return transferPax;
    }

    /**
     * The value goes in unchanged; nothing here checks it against TransferMinPax or FromPax and
     * ToPax.
     */
    public void setTransferPax(String TransferPax) {
        this.transferPax = TransferPax;
    }
}
