/*
 * Holds one tour option read from a JSON response by Gson, which assigns each annotated field
 * directly from its @SerializedName key rather than through the setters. Prices, discounts and
 * passenger counts are kept as text, and nothing here parses, totals or compares them, so callers
 * must handle null or non-numeric values themselves. Fields without annotations, such as the
 * chosen rate, the totals, the discount flag and the cart time slots, have no JSON key of their
 * own and are skipped when Gson is built to require @Expose. The cart time-slot list is the one
 * collection changed in place, through the add and clear methods.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.tourmodule.setters.TimeSlot;

import java.util.ArrayList;
import java.util.List;

public class XmlHotelOptionDetail {

    /**
     * A JSON number under ResourceId is kept as its literal text, because Gson reads numbers into
     * String fields as strings; for example 42 becomes "42". Its accessors come later in the
     * class, after the supplier tour option id.
     */
    @SerializedName("ResourceId")
    @Expose
    private String resourceId;

    /**
     * No JSON key is declared, so with an expose-only Gson this id is never read from or written
     * to JSON and is set only through setOwnTourTimeSlotId.
     */
    private String ownTourTimeSlotId;


    public String getOwnTourTimeSlotId() {
        return ownTourTimeSlotId;
    }

    public void setOwnTourTimeSlotId(String ownTourTimeSlotId) {
        this.ownTourTimeSlotId = ownTourTimeSlotId;
    }



    public String getByorder() {
        return Byorder;
    }

    public void setByorder(String byorder) {
        Byorder = byorder;
    }

    /**
     * The JSON key comes from the annotation, so the mismatch in case with the Java field name
     * does not matter. The accessors above this declaration are legal because Java does not
     * require fields to be declared before methods that use them.
     */
    @SerializedName( "ByOrder")
    @Expose
    private String Byorder;


    @SerializedName("IsDiscount")
    @Expose
    private String isDiscount;


    public String getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(String isDiscount) {
        // Does not store the value
    }



    /**
     * Holds another instance of this same class. It has no JSON key and stays null until
     * setCurrentSelectedRate is called.
     */
    private XmlHotelOptionDetail currentSelectedRate;

    public XmlHotelOptionDetail getCurrentSelectedRate() {
        return currentSelectedRate;
    }

    public void setCurrentSelectedRate(XmlHotelOptionDetail currentSelectedRate) {
        this.currentSelectedRate = currentSelectedRate;
    }


    /**
     * Gson builds this list from a JSON array and leaves it null when the key is absent or null.
     * The getter returns that same list, so callers should check for null before iterating, and
     * any change they make is seen here.
     */
    @SerializedName("SharingRate")
    @Expose
    private List<HolidaySetterRate> SharingRate;

    public List<HolidaySetterRate> getSharingRate() {
        return SharingRate;
    }

    public void setSharingRate(List<HolidaySetterRate> sharingRate) {
        SharingRate = sharingRate;
    }


    /**
     * Discount values are text: a JSON value of 10 is stored as "10" and must be parsed before any
     * arithmetic.
     */
    @SerializedName("OptionChildDiscount")
    @Expose
    private String optionChildDiscount;


    public String getOptionChildDiscount() {
        return optionChildDiscount;
    }

    public void setOptionChildDiscount(String optionChildDiscount) {
        this.optionChildDiscount = optionChildDiscount;
    }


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
     * Follows the same null and sharing rules as SharingRate.
     */
    @SerializedName("PrivateRate")
    @Expose
    private List<HolidaySetterRate> PrivateRate;

    public List<HolidaySetterRate> getPrivateRate() {
        return PrivateRate;
    }

    public void setPrivateRate(List<HolidaySetterRate> privateRate) {
        PrivateRate = privateRate;
    }


    /**
     * Follows the same null and sharing rules as SharingRate.
     */
    @SerializedName("WithoutTransfer")
    @Expose
    private List<HolidaySetterRate> WithoutTransfer;

    public List<HolidaySetterRate> getWithoutTransfer() {
        return WithoutTransfer;
    }

    public void setWithoutTransfer(List<HolidaySetterRate> withoutTransfer) {
        WithoutTransfer = withoutTransfer;
    }



    /**
     * Starts as an empty ArrayList because the implicit no-argument constructor runs this
     * initializer, and Gson also uses that constructor. It has package access and no JSON key. It
     * stays non-null unless setTimeSlotListForCart is given null, after which the add and clear
     * methods throw NullPointerException.
     */
    List<TimeSlot>timeSlotListForCart=new ArrayList<>();

    /**
     * Appends every given slot in order and keeps duplicates: adding A,B and then B,C leaves
     * A,B,B,C. A null argument throws NullPointerException from addAll.
     */
    public void addtimeSlotListForCart(List<TimeSlot>SlotListForCart){
        this.timeSlotListForCart.addAll(SlotListForCart);
    }

    /**
     * Returns the live list, not a copy, so changes made through it show up in this object.
     * getTimeSlotListForCart returns the same object.
     */
    public List<TimeSlot> gettimeSlotListForCart(){
        return this.timeSlotListForCart;
    }
    /**
     * Empties the list in place, so a reference taken earlier from either getter is emptied as
     * well.
     */
    public void cleartimeSlotListForCart(){
        this.timeSlotListForCart.clear();
    }


    @SerializedName("TransferMinPax")
    @Expose
    private String TransferMinPax;

    public String getTransferMinPax() {
        return TransferMinPax;
    }

    public void setTransferMinPax(String transferMinPax) {
        TransferMinPax = transferMinPax;
    }


    /**
     * Because the type is Integer, a missing TourId leaves null rather than 0, and unboxing it
     * into an int without a check throws NullPointerException.
     */
    @SerializedName("TourId")
    @Expose
    private Integer tourId;

    public Integer getTourId() {
        return tourId;
    }

    public void setTourId(Integer tourId) {
        this.tourId = tourId;
    }

    @SerializedName("TourOptionId")
    @Expose
    private Integer tourOptionId;
    public Integer getTourOptionId() {

        return tourOptionId;
    }

    public void setTourOptionId(Integer tourOptionId) {
        this.tourOptionId = tourOptionId;
    }
    @SerializedName("TourOptionName")
    @Expose
    private String tourOptionName;
    public String getTourOptionName() {
        return tourOptionName;
    }

    public void setTourOptionName(String tourOptionName) {
        this.tourOptionName = tourOptionName;
    }

    @SerializedName("TransferId")
    @Expose
    private Integer transferId;
    public Integer getTransferId() {
        return transferId;
    }

    public void setTransferId(Integer transferId) {
        this.transferId = transferId;
    }



    /**
     * The amount fields from here on hold the raw JSON text. For example, a FinalAdultAmount of
     * 150.5 reads back as "150.5", and a JSON true in any such field would read as "true".
     */
    @SerializedName("FinalAdultAmount")
    @Expose
    private String finalAdultAmount;

    public String getFinalAdultAmount() {
        return finalAdultAmount;
    }

    public void setFinalAdultAmount(String finalAdultAmount) {
        this.finalAdultAmount = finalAdultAmount;
    }

    @SerializedName("FinalChildAmount")
    @Expose
    private String finalChildAmount;

    public String getFinalChildAmount() {
        return finalChildAmount;
    }

    public void setFinalChildAmount(String finalChildAmount) {
        this.finalChildAmount = finalChildAmount;
    }



    @SerializedName("FinalAmount1")
    @Expose
    private String finalAmount1;

    public String getFinalAmount1() {
        return finalAmount1;
    }

    public void setFinalAmount1(String finalAmount1) {
        this.finalAmount1 = finalAmount1;
    }

    @SerializedName("AdultSellingPrice")
    @Expose
    private String adultSellingPrice;

    public String getAdultSellingPrice() {
        return adultSellingPrice;
    }

    public void setAdultSellingPrice(String adultSellingPrice) {
        this.adultSellingPrice = adultSellingPrice;
    }


    @SerializedName("ChildSellingPrice")
    @Expose
    private String childSellingPrice;

    public String getChildSellingPrice() {
        return childSellingPrice;
    }

    public void setChildSellingPrice(String childSellingPrice) {
        this.childSellingPrice = childSellingPrice;
    }


    @SerializedName("DefaultTransfer")
    @Expose
    private String defaultTransfer;

    public String getDefaultTransfer() {
        return defaultTransfer;
    }

    public void setDefaultTransfer(String defaultTransfer) {
        this.defaultTransfer = defaultTransfer;
    }

    /**
     * FromPax and ToPax are text, so comparing them as strings puts "10" before "9". They need to
     * be parsed as numbers before any range check.
     */
    @SerializedName("FromPax")
    @Expose
    private String fromPax;

    public String getFromPax() {
        return fromPax;
    }

    public void setFromPax(String fromPax) {
        this.fromPax = fromPax;
    }

    @SerializedName("ToPax")
    @Expose
    private String toPax;

    public String getToPax() {
        return toPax;
    }

    public void setToPax(String toPax) {
        this.toPax = toPax;
    }

    @SerializedName("AdultServicePrice")
    @Expose
    private String adultServicePrice;

    public String getAdultServicePrice() {
        return adultServicePrice;
    }

    public void setAdultServicePrice(String adultServicePrice) {
        this.adultServicePrice = adultServicePrice;
    }
    @SerializedName("ChildServicePrice")
    @Expose
    private String childServicePrice;

    public String getChildServicePrice() {
        return childServicePrice;
    }

    public void setChildServicePrice(String childServicePrice) {
        this.childServicePrice = childServicePrice;
    }
    @SerializedName("MinimumPrice")
    @Expose
    private String minimumPrice;

    public String getMinimumPrice() {
        return minimumPrice;
    }

    public void setMinimumPrice(String minimumPrice) {
        this.minimumPrice = minimumPrice;
    }
    @SerializedName("MinimumPriceDiscount")
    @Expose
    private String minimumPriceDiscount;

    public String getMinimumPriceDiscount() {
        return minimumPriceDiscount;
    }

    public void setMinimumPriceDiscount(String minimumPriceDiscount) {
        this.minimumPriceDiscount = minimumPriceDiscount;
    }
    @SerializedName("FinalDiscountAmount")
    @Expose
    private String finalDiscountAmount;

    public String getFinalDiscountAmount() {
        return finalDiscountAmount;
    }

    public void setFinalDiscountAmount(String finalDiscountAmount) {
        this.finalDiscountAmount = finalDiscountAmount;
    }

    @SerializedName("FinalAdultAmountWithoutDiscount")
    @Expose
    private String finalAdultAmountWithoutDiscount;

    public String getFinalAdultAmountWithoutDiscount() {
        return finalAdultAmountWithoutDiscount;
    }

    public void setFinalAdultAmountWithoutDiscount(String finalAdultAmountWithoutDiscount) {
        this.finalAdultAmountWithoutDiscount = finalAdultAmountWithoutDiscount;
    }


    @SerializedName("OptionDiscount")
    @Expose
    private String optionDiscount;

    public String getOptionDiscount() {
        return optionDiscount;
    }

    public void setOptionDiscount(String optionDiscount) {
        this.optionDiscount = optionDiscount;
    }


    @SerializedName("TransferDiscount")
    @Expose
    private String transferDiscount;

    public String getTransferDiscount() {
        return transferDiscount;
    }

    public void setTransferDiscount(String transferDiscount) {
        this.transferDiscount = transferDiscount;
    }


    @SerializedName("TransferPax")
    @Expose
    private String transferPax;

    public String getTransferPax() {
        return transferPax;
    }

    public void setTransferPax(String transferPax) {
        this.transferPax = transferPax;
    }

    @SerializedName("TourStatus")
    @Expose
    private String tourStatus;

    public String getTourStatus() {
        return tourStatus;
    }

    public void setTourStatus(String tourStatus) {
        this.tourStatus = tourStatus;
    }

    @SerializedName("TourOptionDesc")
    @Expose
    private String tourOptionDesc;

    public String getTourOptionDesc() {
        return tourOptionDesc;
    }

    public void setTourOptionDesc(String tourOptionDesc) {
        this.tourOptionDesc = tourOptionDesc;
    }


    @SerializedName("StartTime")
    @Expose
    private String startTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @SerializedName("SupplierTourOptionId")
    @Expose
    private Integer supplierTourOptionId;

    public Integer getSupplierTourOptionId() {
        return supplierTourOptionId;
    }

    public void setSupplierTourOptionId(Integer supplierTourOptionId) {
        this.supplierTourOptionId = supplierTourOptionId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    @SerializedName("SupplierName")
    @Expose
    private String supplierName;

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * An Integer flag rather than a boolean, so the JSON carries a number. It is null when the key
     * is absent.
     */
    @SerializedName("IsXMLSupplier")
    @Expose
    private Integer isXMLSupplier;

    public Integer getIsXMLSupplier() {
        return isXMLSupplier;
    }

    public void setIsXMLSupplier(Integer isXMLSupplier) {
        this.isXMLSupplier = isXMLSupplier;
    }

    /**
     * Like IsXMLSupplier, this flag is a nullable Integer taken as given from JSON.
     */
    @SerializedName("Multipletimeslot")
    @Expose
    private Integer multipletimeslot;

    public Integer getMultipletimeslot() {
        return multipletimeslot;
    }

    public void setMultipletimeslot(Integer multipletimeslot) {
        this.multipletimeslot = multipletimeslot;
    }


    @SerializedName("Duration")
    @Expose
    private String duration;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }


    @SerializedName("ImagePath")
    @Expose
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Reaches the same field as gettimeSlotListForCart, and shares its live-list behaviour.
     */
    public List<TimeSlot> getTimeSlotListForCart() {
        return timeSlotListForCart;
    }


    /**
     * Stores the caller's own list object, so later add or clear calls change that caller's list
     * too. Passing null makes those calls throw.
     */
    public void setTimeSlotListForCart(List<TimeSlot> timeSlotListForCart) {
        this.timeSlotListForCart = timeSlotListForCart;
    }
    private String totalAdultPrice;

    public String getTotalAdultPrice() {
        return totalAdultPrice;
    }

    public void setTotalAdultPrice(String totalAdultPrice) {
        this.totalAdultPrice = totalAdultPrice;
    }

    public String getTotalChildPrice() {
        return totalChildPrice;
    }

    public void setTotalChildPrice(String totalChildPrice) {
        this.totalChildPrice = totalChildPrice;
    }

    private String totalChildPrice;

    public String getTotalPrice() {
        return totalPrice;
    }

    private String tourPriceAfterMarkup;

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    private String totalPrice;


    public String getTotalPriceWithouitDiscount() {
        return totalPriceWithouitDiscount;
    }

    public void setTotalPriceWithouitDiscount(String totalPriceWithouitDiscount) {
        this.totalPriceWithouitDiscount = totalPriceWithouitDiscount;
    }

    private String totalPriceWithouitDiscount;

    /**
     * A primitive boolean, so it starts false rather than null, and Gson leaves it false when no
     * value is read.
     */
    private boolean isDiscountPresent;

    public boolean isDiscountPresent() {
        return isDiscountPresent;
    }

    public void setDiscountPresent(boolean discountPresent) {
        isDiscountPresent = discountPresent;
    }

    public String getTourPriceAfterMarkup() {
        return tourPriceAfterMarkup;
    }

    public void setTourPriceAfterMarkup(String tourPriceAfterMarkup) {
        this.tourPriceAfterMarkup = tourPriceAfterMarkup;
    }


}
