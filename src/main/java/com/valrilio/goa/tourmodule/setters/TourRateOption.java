/*
 * Holds one tour option's rate lists as Gson maps them from JSON, together with selection and
 * pricing state that callers fill in later. The JSON keys set the three SetterRate lists, the ids,
 * the option name and the text flags. The unannotated fields hold state such as totals,
 * availability, the discount flag, the chosen rate and time slots, cut off, start time and time
 * zone. They change only through their setters. The class computes nothing, so each total holds
 * whatever value a caller last stored.
 */
package com.valrilio.goa.tourmodule.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TourRateOption {

    /**
     * The three rate lists start null and stay null when their JSON key is missing, so a reader
     * must check for null before iterating. An empty JSON array gives an empty list instead.
     */
    @SerializedName("PrivateRate")
    @Expose
    private List<SetterRate> PrivateRate = null;
    @SerializedName("WithoutTransfer")
    @Expose
    private List<SetterRate> WithoutTransfer = null;
    /**
     * TourTimeOptionId and CityTourID are Integer here but String in TourTransferDetail, so moving
     * values between the two classes needs a conversion. Auto-unboxing a missing id to int throws
     * NullPointerException.
     */
    @SerializedName("TourTimeOptionId")
    @Expose
    private Integer TourTimeOptionId;
    @SerializedName("SharingRate")
    @Expose
    private List<SetterRate> SharingRate = null;
    @SerializedName("TourOptionName")
    @Expose
    private String TourOptionName;
    @SerializedName("CityTourID")
    @Expose
    private Integer CityTourID;
    /**
     * DateFlagCount, DisableChild and DisableInfant arrive as raw text, and nothing in this class
     * parses or checks them.
     */
    @SerializedName("DateFlagCount")
    @Expose
    private String DateFlagCount;
    @SerializedName("DisableChild")
    @Expose
    private String DisableChild;
    @SerializedName("DisableInfant")
    @Expose
    private String DisableInfant;
    private double totalPrice;
    private double totalPriceWithoutDiscount;
    private String DateFlag;
    private  boolean isAvailable;
    private boolean isDiscountPresent;
    /**
     * InfantCount is a boxed Integer that stays null until set, unlike the String of the same name
     * in TourTransferDetail.
     */
    private Integer InfantCount;
    /**
     * The unqualified TimeSlot resolves to the class in this package, while timeSlot below is the
     * separate com.valrilio.goa.tourmodule.setters.tour.TimeSlot. The two fields hold different
     * types and are set independently.
     */
    private TimeSlot selectedTimeSlot;

    public String getAllowTodaysBooking() {
        return AllowTodaysBooking;
    }

    public void setAllowTodaysBooking(String allowTodaysBooking) {
        AllowTodaysBooking = allowTodaysBooking;
    }

    /**
     * This field is annotated, so unlike CutOff and TourTimeZone it is filled from JSON. Gson
     * reads the annotation on the field wherever the field sits in the class body.
     */
    @SerializedName("AllowTodaysBooking")
    @Expose
    private String AllowTodaysBooking;

    /**
     * CutOff has no annotation here, while TourTransferDetail maps a CutOff key, so the value
     * reaches this class only through setCutOff.
     */
    private String CutOff;
    private com.valrilio.goa.tourmodule.setters.tour.TimeSlot timeSlot;
    private String timeSlotSelectedTime;

    public String getDisableInfant() {
        return DisableInfant;
    }

    public void setDisableInfant(String disableInfant) {
        DisableInfant = disableInfant;
    }

    public Integer getInfantCount() {
        return InfantCount;
    }

    public void setInfantCount(Integer infantCount) {
        InfantCount = infantCount;
    }

    public String getTimeSlotSelectedTime() {
        return timeSlotSelectedTime;
    }

    public void setTimeSlotSelectedTime(String timeSlotSelectedTime) {
        this.timeSlotSelectedTime = timeSlotSelectedTime;
    }

    public com.valrilio.goa.tourmodule.setters.tour.TimeSlot getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(com.valrilio.goa.tourmodule.setters.tour.TimeSlot timeSlot) {
        this.timeSlot = timeSlot;
    }

    public TimeSlot getSelectedTimeSlot() {
        return selectedTimeSlot;
    }

    public void setSelectedTimeSlot(TimeSlot selectedTimeSlot) {
        this.selectedTimeSlot = selectedTimeSlot;
    }

    public String getTourTimeZone() {
        return TourTimeZone;
    }

    public void setTourTimeZone(String tourTimeZone) {
        TourTimeZone = tourTimeZone;
    }

    private String TourTimeZone;

    public String getDateFlag() {
        return DateFlag;
    }

    public void setDateFlag(String dateFlag) {
        DateFlag = dateFlag;
    }

    public String getDisableChild() {
        return DisableChild;
    }

    public void setDisableChild(String disableChild) {
        DisableChild = disableChild;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public List<SetterRate> getSharingRate() {
        return SharingRate;
    }

    public void setSharingRate(List<SetterRate> sharingRate) {
        SharingRate = sharingRate;
    }

    public List<SetterRate> getPrivateRate() {
        return PrivateRate;
    }

    public void setPrivateRate(List<SetterRate> privateRate) {
        PrivateRate = privateRate;
    }

    public List<SetterRate> getWithoutTransfer() {
        return WithoutTransfer;
    }

    public void setWithoutTransfer(List<SetterRate> withoutTransfer) {
        WithoutTransfer = withoutTransfer;
    }

    public Integer getTourTimeOptionId() {
        return TourTimeOptionId;
    }

    public void setTourTimeOptionId(Integer tourTimeOptionId) {
        TourTimeOptionId = tourTimeOptionId;
    }

    public String getTourOptionName() {
        return TourOptionName;
    }

    public void setTourOptionName(String tourOptionName) {
        TourOptionName = tourOptionName;
    }

    public Integer getCityTourID() {
        return CityTourID;
    }

    public void setCityTourID(Integer cityTourID) {
        CityTourID = cityTourID;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * The chosen SetterRate is kept as its own reference, not tied to any of the three lists, so
     * replacing a list does not change it.
     */
    private SetterRate currentSelectedRate;

    public SetterRate getCurrentSelectedRate() {
        return currentSelectedRate;
    }

    public void setCurrentSelectedRate(SetterRate currentSelectedRate) {
        this.currentSelectedRate = currentSelectedRate;
    }


    /**
     * Child and adult totals are stored beside totalPrice, but nothing here adds them up or keeps
     * totalPrice equal to their sum.
     */
    private double totalChildPrice;

    public double getTotalChildPrice() {
        return totalChildPrice;
    }

    public void setTotalChildPrice(double totalChildPrice) {
        this.totalChildPrice = totalChildPrice;
    }

    private double totalAdultPrice;
    public double getTotalAdultPrice() {
        return totalAdultPrice;
    }
    public void setTotalAdultPrice(double totalAdultPrice) {
        this.totalAdultPrice = totalAdultPrice;
    }

    /**
     * This accessor pair is spelled differently from the totalPriceWithoutDiscount field it reads
     * and writes. Callers use this spelling, while a default Gson would use the field name.
     */
    public double getTotalPriceWithouitDiscount() {
        return totalPriceWithoutDiscount;
    }

    public void setTotalPriceWithouitDiscount(double totalPriceWithouitDiscount) {
        this.totalPriceWithoutDiscount = totalPriceWithouitDiscount;
    }

    public String getDateFlagCount() {
        return DateFlagCount;
    }

    public void setDateFlagCount(String dateFlagCount) {
        DateFlagCount = dateFlagCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * startTime is unannotated here but mapped from the StartTime key in TourTransferDetail.
     */
    private String startTime;

    public boolean isDiscountPresent() {
        return isDiscountPresent;
    }

    public void setDiscountPresent(boolean discountPresent) {
        isDiscountPresent = discountPresent;
    }

    public String getCutOff() {
        return CutOff;
    }

    public void setCutOff(String cutOff) {
        CutOff = cutOff;
    }
}
