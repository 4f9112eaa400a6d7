/*
 * Models one shopping-cart line tagged by itemType, for which the class defines TOUR (1) and VISA
 * (2). Each constructor fills one shape. The visa constructor sets nationality, count, price,
 * date, type and rates. The tour constructors set id or combo id, name, guest counts, date, price
 * and image, and variously add a tour list, a start time or the combo flag. Every other field
 * keeps its Java default until a setter fills it, and setters store references as given, including
 * lists and person records.
 */
package com.valrilio.goa.holiday.shoppingcart;

import com.valrilio.goa.holiday.model.PersonDetails;
import com.valrilio.goa.tourmodule.setters.CityTourTime;
import com.valrilio.goa.tourmodule.setters.Tour;
import com.valrilio.goa.visamodule.PersonObject;
import com.valrilio.goa.visamodule.SharingRate;

import java.util.List;

public class ShoppingCartObject {
    /**
     * itemType has no setter, so the tag is fixed once the object is built; the no-argument
     * constructor leaves it at 0, which matches neither TOUR nor VISA.
     */
    public int getItemType() {
        return itemType;
    }

    /**
     * Filled by the two non-combo tour constructors; the combo constructor writes comboId instead
     * and leaves this null.
     */
    private String itemId;
    private String tourName;
    private String tourDate;
    /**
     * Guest counts are kept as text exactly as passed, so any arithmetic on them needs parsing by
     * the caller.
     */
    private String selectedAdult;
    private String selectedChild;
    /**
     * Stored unboxed; every tour constructor receives it as a Double.
     */
    private double totalPrice;
    private int itemType;
    private String visaNationality;
    private String visaType;
    private String totalVisa;
    private double visaPrice;
    private String noOfVisa;
    private boolean isVisaExpressRate;
    private String startTime;
    private String selectedVisaDate;
    private int maxOccupancy;
    private double adultRate;
    private double childRate;
    private String transferType;
    private String duration;
    /**
     * Filled from the visa constructor's imagePath argument, while that constructor leaves
     * imagePath itself null.
     */
    private String visaImagePosition;
    private String imagePath;
    private int newsletter;
    private int visaId;
    private List<Tour> listTours;

    public boolean isCombo() {
        return isCombo;
    }

    public void setIsCombo(boolean isCombo) {
        this.isCombo = isCombo;
    }

    /**
     * Only the combo constructor or setIsCombo sets this; every other constructor leaves it false.
     */
    private boolean isCombo;
    private String reportingtime;
    /**
     * An int kept apart from the boolean isVisaExpressRate; each has its own setter and neither
     * updates the other.
     */
    private int ExpressVisa;
    private double visaRate;
    private double expressRateVisa;
    private List<CityTourTime> mCityTourTimes;
    private String normalTime;
    private String expressTime;
    private String tourType;
    private PersonDetails personDetails;

    public String getCartID() {
        return cartID;
    }

    public void setCartID(String cartID) {
        this.cartID = cartID;
    }

    /**
     * No constructor fills this, so it stays null until setCartID is called.
     */
    private String cartID;
    private String comboId;


    private List<SharingRate> shareRateList;

    private boolean isPrivateChecked;

    /**
     * Static accessor returning the TOUR constant, 1; no matching accessor exists for VISA.
     */
    public static int getTOUR() {
        return TOUR;
    }

    public List<CityTourTime> getmCityTourTimes() {
        return mCityTourTimes;
    }

    public void setmCityTourTimes(List<CityTourTime> mCityTourTimes) {
        this.mCityTourTimes = mCityTourTimes;
    }

    public String getNormalTime() {
        return normalTime;
    }

    public void setNormalTime(String normalTime) {
        this.normalTime = normalTime;
    }

    public String getExpressTime() {
        return expressTime;
    }

    public void setExpressTime(String expressTime) {
        this.expressTime = expressTime;
    }

    public String getReportingtime() {
        return reportingtime;
    }

    public void setReportingtime(String reportingtime) {
        this.reportingtime = reportingtime;
    }

    public String getTourType() {
        return tourType;
    }

    public void setTourType(String tourType) {
        this.tourType = tourType;
    }

    public double getVisaRate() {
        return visaRate;
    }

    public void setVisaRate(double visaRate) {
        this.visaRate = visaRate;
    }

    public double getExpressRateVisa() {
        return expressRateVisa;
    }

    public void setExpressRateVisa(double expressRateVisa) {
        this.expressRateVisa = expressRateVisa;
    }

    public int getExpressVisa() {
        return ExpressVisa;
    }

    public void setExpressVisa(int expressVisa) {
        ExpressVisa = expressVisa;
    }


    /**
     * Values compared against itemType; these two are the only tags defined here.
     */
    public static final int TOUR = 1;
    public static final int VISA = 2;

    /**
     * Builds a visa line: the int parameter named visa becomes itemType, so callers pass VISA (2)
     * for the tag to match. visaPrice arrives as a Double and is unboxed, so null throws
     * NullPointerException. Tour fields such as itemId and tourName stay null.
     */
    public ShoppingCartObject(int visaId, String visaNationality, String totalVisa, Double visaPrice, String selectedVisaDate, String visaType, int visa, String imagePath, double visaRate, double expressRateVisa) {
        this.visaNationality = visaNationality;
        this.totalVisa = totalVisa;
        this.visaPrice = visaPrice;
        this.selectedVisaDate = selectedVisaDate;
        this.visaType = visaType;
        this.itemType = visa;
        this.visaImagePosition = imagePath;
        this.visaId = visaId;
        this.visaRate=visaRate;
        this.expressRateVisa=expressRateVisa;
    }

    /**
     * Leaves every field at its default: null for strings, lists and person records, 0 for numbers
     * including itemType, and false for flags.
     */
    public ShoppingCartObject() {
    }

    /**
     * Tour line with a tour list; startTime, comboId and isCombo stay unset. Passing TOUR as
     * itemType, for example, makes getItemType() return 1.
     */
    public ShoppingCartObject(String id, String tourName, String selectedAdult, String selectedChild, String tourDate, Double totalPrice, int itemType, String imagePath, List<Tour> listTours) {
        this.itemId = id;
        this.tourName = tourName;
        this.selectedAdult = selectedAdult;
        this.selectedChild = selectedChild;
        this.tourDate = tourDate;
        this.totalPrice = totalPrice;
        this.itemType = itemType;
        this.imagePath = imagePath;
        this.listTours = listTours;
    }

    /**
     * Tour line carrying a start time, which both getStartTime and getTourTime read back;
     * listTours stays null here.
     */
    public ShoppingCartObject(String id, String tourName, String selectedAdult, String selectedChild, String tourDate, Double totalPrice, String startTime, int itemType, String imagePath) {
        this.itemId = id;
        this.tourName = tourName;
        this.selectedAdult = selectedAdult;
        this.selectedChild = selectedChild;
        this.tourDate = tourDate;
        this.totalPrice = totalPrice;
        this.startTime = startTime;
        this.itemType = itemType;
        this.imagePath = imagePath;
    }

    /**
     * Combo line: the first argument fills comboId rather than itemId, so getItemId returns null
     * for objects built this way.
     */
    public ShoppingCartObject(String comboId, String tourName, String selectedAdult, String selectedChild, String tourDate, Double totalPrice, int itemType, String imagePath, boolean isCombo, List<Tour> listTours) {
        this.comboId = comboId;
        this.tourName = tourName;
        this.selectedAdult = selectedAdult;
        this.selectedChild = selectedChild;
        this.tourDate = tourDate;
        this.totalPrice = totalPrice;
        this.itemType = itemType;
        this.imagePath = imagePath;
        this.listTours = listTours;
        this.isCombo = isCombo;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Kept separate from personDetails; each is set through its own method and neither affects the
     * other.
     */
    private PersonObject personObject;

    public int getNewsletter() {
        return newsletter;
    }

    public void setNewsletter(int newsletter) {
        this.newsletter = newsletter;
    }

    public String getNoOfVisa() {
        return noOfVisa;
    }

    public void setNoOfVisa(String noOfVisa) {
        this.noOfVisa = noOfVisa;
    }

    public boolean isVisaExpressRate() {
        return isVisaExpressRate;
    }

    public void setVisaExpressRate(boolean isVisaExpressRate) {
        this.isVisaExpressRate = isVisaExpressRate;
    }

    /**
     * Holds a single person: a second call replaces the first one rather than adding to a list.
     */
    public void addPerson(PersonObject personObject) {
        this.personObject = personObject;
    }

    public PersonObject getPersonObject() {
        return personObject;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTourName() {
        return tourName;
    }

    public void setTourName(String tourName) {
        this.tourName = tourName;
    }

    public String getSelectedAdult() {
        return selectedAdult;
    }

    public void setSelectedAdult(String selectedAdult) {
        this.selectedAdult = selectedAdult;
    }

    public String getSelectedChild() {
        return selectedChild;
    }

    public void setSelectedChild(String selectedChild) {
        this.selectedChild = selectedChild;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    /**
     * Unboxes the Double argument, so null throws NullPointerException before the field changes.
     */
    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getVisaNationality() {
        return visaNationality;
    }

    public void setVisaNationality(String visaNationality) {
        this.visaNationality = visaNationality;
    }

    public String getVisaType() {
        return visaType;
    }

    public void setVisaType(String visaType) {
        this.visaType = visaType;
    }

    public String getTotalVisa() {
        return totalVisa;
    }

    public void setTotalVisa(String totalVisa) {
        this.totalVisa = totalVisa;
    }

    public double getVisaPrice() {
        return visaPrice;
    }

    public void setVisaPrice(double visaPrice) {
        this.visaPrice = visaPrice;
    }

    public String getSelectedVisaDate() {
        return selectedVisaDate;
    }

    public void setSelectedVisaDate(String selectedVisaDate) {
        this.selectedVisaDate = selectedVisaDate;
    }

    /**
     * Prints most scalar fields and the person object. It omits imagePath, listTours, the combo
     * fields, cartID, the visa id and rates, and personDetails, so log output does not show them.
     */
    @Override
    public String toString() {
        return "ShoppingCartObject [itemId=" + itemId + ", tourName=" + tourName +
                ", tourDate=" + tourDate + ", selectedAdult=" + selectedAdult + ", selectedChild=" + selectedChild + ", totalPrice=" + totalPrice +
                ", itemType=" + itemType + ", " +
                "visaNationality=" + visaNationality + ", visaType=" + visaType + ", totalVisa=" + totalVisa + ", " +
                "visaPrice=" + visaPrice + ", noOfVisa=" + noOfVisa + ", isVisaExpressRate=" + isVisaExpressRate + ", startTime=" + startTime +
                ", selectedVisaDate=" + selectedVisaDate +
                ", maxOccupancy=" + maxOccupancy + ", adultRate=" +
                adultRate + ", childRate=" + childRate + ", transferType=" + transferType + ", " +
                "duration=" + duration + ", personObject=" + personObject + "]";
    }

    /**
     * Has no setter; only the visa constructor fills it.
     */
    public String getVisaImagePosition() {
        return visaImagePosition;
    }

    public int getVisaId() {
        return visaId;
    }

    public void setVisaId(int visaId) {
        this.visaId = visaId;
    }

    public String getTourDate() {
        return tourDate;
    }

    public void setTourDate(String tourDate) {
        this.tourDate = tourDate;
    }

    /**
     * Returns startTime, the same value as getStartTime.
     */
    public String getTourTime() {
        return startTime;
    }

    public int getMaxOccupancy() {
        return maxOccupancy;
    }

    public void setMaxOccupancy(int maxOccupancy) {
        this.maxOccupancy = maxOccupancy;
    }

    public double getAdultRate() {
        return adultRate;
    }

    public void setAdultRate(double adultRate) {
        this.adultRate = adultRate;
    }

    public double getChildRate() {
        return childRate;
    }

    public void setChildRate(double childRate) {
        this.childRate = childRate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public List<SharingRate> getShareRateList() {
        return shareRateList;
    }

    public void setShareRateList(List<SharingRate> shareRateList) {
        this.shareRateList = shareRateList;
    }

    public String getComboId() {
        return comboId;
    }

    public void setComboId(String comboId) {
        this.comboId = comboId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object.
     */
    public List<Tour> getListTours() {
        return listTours;
    }

    public void setListTours(List<Tour> listTours) {
        this.listTours = listTours;
    }

    public PersonDetails getPersonDetails() {
        return personDetails;
    }

    public void setPersonDetails(PersonDetails personDetails) {
        this.personDetails = personDetails;
    }
}
