/*
 * Describes one shopping-cart item, either a tour or a visa, as a mutable set of fields with
 * getters and setters. itemType tells which kind the item is and is meant to hold one of the TOUR
 * or VISA constants; only the constructors set it. Each parameterised constructor fills the fields
 * that one kind of item uses: visas, combo tours with their tour list, single tours with a start
 * time, and tours with a status and tour list. Setters fill everything else. Counts are kept as
 * strings and prices as doubles, exactly as given, with no checks.
 */
package com.valrilio.goa.shoppingcart;

import com.valrilio.goa.shoppingcart.setters.CartIndexControl;
import com.valrilio.goa.shoppingcart.setters.CartIndexItem;
import com.valrilio.goa.tourmodule.setters.CityTourTime;
import com.valrilio.goa.tourmodule.setters.Tour;
import com.valrilio.goa.visamodule.PersonObject;

import java.util.List;

public class ShoppingCartObject {


    /**
     * These are the values expected in itemType, but nothing here checks that a passed itemType is
     * one of them, and the no-argument constructor leaves itemType at 0.
     */
    public static final int TOUR = 1;
    public static final int VISA = 2;


    private String packageName;
    /**
     * PackageId is a boxed Integer, so it stays null until setPackageId runs, and unboxing it
     * before then throws NullPointerException.
     */
    private Integer PackageId;
    private String itemId;

    private String cartID;
    private String cityID;
    private String TourId;
    private String countryId;

    private String tourName;
    private String tourDate;

    /**
     * Adult and child counts are stored as the strings passed in, so any arithmetic on them must
     * parse them first.
     */
    private String selectedAdult;
    private String selectedChild;

    private int maxOccupancy;

    private double adultRate;
    private double childRate;
    /**
     * The agent buying price is held apart from totalPrice and is not derived from it or from the
     * adult and child rates.
     */
    private double totalAgentBuingPrice;
    private String transferType;
    private String duration;

    private double totalPrice;
    private int itemType;

    private String startTime;
    private String tourType;
    private String normalTime;
    private String expressTime;
    private String comboId;
    private String reportingtime;

    /**
     * The combo constructor sets isCombo together with comboId and leaves itemId null; the other
     * constructors leave isCombo false.
     */
    private boolean isCombo;

    private String visaNationality;
    private String visaType;
    private String totalVisa;
    private double visaPrice;
    private String noOfVisa;
    private String visaImagePosition;
    private boolean isVisaExpressRate;
    private double visaRate;
    private double expressRateVisa;
    private int ExpressVisa;
    /**
     * Only one person is held; addPerson replaces it rather than adding to a collection.
     */
    private PersonObject personObject;
    private String selectedVisaDate;
    private int visaId;
    private String imagePath;
    private int newsletter;
    private String infant;
    private String TourStatus;
    private boolean isCounCodeApply;
    private String discount;
    /**
     * discountedPrice starts at 0.0 rather than null, but because it is a boxed Double the setter
     * can still store null.
     */
    private Double discountedPrice = 0.0;

    private List<CityTourTime> mCityTourTimes;

    private List<Tour> listTours;

    private List<CartIndexItem> cartIndexItemList;

    private List<CartIndexControl> cartIndexControls;

    public ShoppingCartObject() {
    }

    /**
     * Fills only the visa fields and itemType, leaving the tour fields null and totalPrice at 0.0.
     * visaPrice arrives as a Double and is unboxed into a double field, so passing null throws
     * NullPointerException.
     */
    public ShoppingCartObject(
            int visaId,
            String visaNationality,
            String totalVisa,
            Double visaPrice,
            String selectedVisaDate,
            String visaType,
            int itemType,
            String visaImagePosition,
            double visaRate,
            double expressRateVisa
    ) {

        this.visaNationality = visaNationality;
        this.totalVisa = totalVisa;
        this.visaPrice = visaPrice;
        this.selectedVisaDate = selectedVisaDate;
        this.visaType = visaType;
        this.itemType = itemType;
        this.visaImagePosition = visaImagePosition;
        this.visaId = visaId;
        this.visaRate = visaRate;
        this.expressRateVisa =expressRateVisa;

    }


    /**
     * Stores comboID in comboId, not in itemId, and stores the tour list alongside it. price is
     * unboxed into totalPrice, so it must not be null; for example, a price of 150.0 makes
     * getTotalPrice return 150.0.
     */
    public ShoppingCartObject(
            String comboID,
            String tourName,
            String selectedAdult,
            String selectedChild,
            String tourDate,
            Double price,
            int itemType,
            String imagePath,
            boolean isCombo,
            List<Tour> listTours) {

        this.comboId = comboID;
        this.tourName = tourName;
        this.selectedAdult = selectedAdult;
        this.selectedChild = selectedChild;
        this.tourDate = tourDate;
        this.totalPrice = price;
        this.itemType = itemType;
        this.imagePath = imagePath;
        this.listTours = listTours;
        this.isCombo = isCombo;
    }

    /**
     * Single-tour form whose startTime is what both getStartTime and getTourTime later return.
     * listTours and comboId stay null here.
     */
    public ShoppingCartObject(
            String itemId,
            String tourName,
            String selectedAdult,
            String selectedChild,
            String tourDate,
            Double price,
            String startTime,
            int itemType,
            String imagePath) {

        this.itemId = itemId;
        this.tourName = tourName;
        this.selectedAdult = selectedAdult;
        this.selectedChild = selectedChild;
        this.tourDate = tourDate;
        this.totalPrice = price;
        this.startTime = startTime;
        this.itemType = itemType;
        this.imagePath = imagePath;
    }

    /**
     * Tour form that records TourStatus and the tour list but leaves startTime null, so
     * getTourTime returns null for items built this way.
     */
    public ShoppingCartObject(String itemId,
                              String tourName,
                              String selectedAdult,
                              String selectedChild,
                              String tourDate,
                              String TourStatus,
                              Double price,
                              int itemType,
                              String imagePath,
                              List<Tour> listTours) {

        this.itemId = itemId;
        this.tourName = tourName;
        this.selectedAdult = selectedAdult;
        this.selectedChild = selectedChild;
        this.tourDate = tourDate;
        this.TourStatus = TourStatus;
        this.totalPrice = price;
        this.itemType = itemType;
        this.imagePath = imagePath;
        this.listTours = listTours;

    }

    /**
     * Static accessor that always returns TOUR, which is 1.
     */
    public static int getTOUR() {
        return TOUR;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Integer getPackageId() {
        return PackageId;
    }

    public void setPackageId(Integer packageId) {
        PackageId = packageId;
    }

    public List<CartIndexItem> getCartIndexItemList() {
        return cartIndexItemList;
    }

    public void setCartIndexItemList(List<CartIndexItem> cartIndexItemList) {
        this.cartIndexItemList = cartIndexItemList;
    }

    public List<CartIndexControl> getCartIndexControls() {
        return cartIndexControls;
    }

    public void setCartIndexControls(List<CartIndexControl> cartIndexControls) {
        this.cartIndexControls = cartIndexControls;
    }

    /**
     * Returns the boxed value, so callers get null if null was set and must guard before unboxing.
     */
    public Double getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(Double discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public String getTourStatus() {
        return TourStatus;
    }

    public void setTourStatus(String tourStatus) {
        TourStatus = tourStatus;
    }

    public boolean isCounCodeApply() {
        return isCounCodeApply;
    }

    /**
     * The setter drops the "is" prefix, while the getter keeps it, to match the boolean field
     * isCounCodeApply.
     */
    public void setCounCodeApply(boolean counCodeApply) {
        isCounCodeApply = counCodeApply;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it are seen through
     * this object.
     */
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

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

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
     * Calling addPerson twice keeps only the second person.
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

    /**
     * itemType has no setter, so it can change only through a constructor.
     */
    public int getItemType() {
        return itemType;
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
     * Takes a Double that is unboxed into the double field, so passing null throws
     * NullPointerException.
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
     * Prints item, tour, visa and rate fields and the person's own toString. It leaves out cartID,
     * comboId, the lists and the discount fields.
     */
    @Override
    public String toString() {
        return "ShoppingCartObject [itemId=" + itemId + ", tourName="
                + tourName + ", tourDate=" + tourDate + ", selectedAdult="
                + selectedAdult + ", selectedChild=" + selectedChild
                + ", totalPrice=" + totalPrice + ", itemType=" + itemType
                + ", visaNationality=" + visaNationality + ", visaType="
                + visaType + ", totalVisa=" + totalVisa + ", visaPrice="
                + visaPrice + ", noOfVisa=" + noOfVisa + ", isVisaExpressRate="
                + isVisaExpressRate + ", startTime=" + startTime
                + ", selectedVisaDate=" + selectedVisaDate + ", maxOccupancy="
                + maxOccupancy + ", adultRate=" + adultRate + ", childRate="
                + childRate + ", transferType=" + transferType + ", duration="
                + duration + ", personObject=" + personObject + "]";
    }

    /**
     * visaImagePosition has no setter and is set only by the visa constructor, so it is null for
     * tour items.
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
     * Returns the same startTime field as getStartTime.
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

    public String getComboId() {
        return comboId;
    }

    public void setComboId(String comboId) {
        this.comboId = comboId;
    }

    public boolean isCombo() {
        return isCombo;
    }

    /**
     * Named setIsCombo, while the getter is isCombo, so tools that pair accessors by the usual
     * bean naming may not match the two.
     */
    public void setIsCombo(boolean isCombo) {
        this.isCombo = isCombo;
    }

    public List<Tour> getListTours() {
        return listTours;
    }

    public void setListTours(List<Tour> listTours) {
        this.listTours = listTours;
    }

    public String getCartID() {
        return cartID;
    }

    public void setCartID(String cartID) {
        this.cartID = cartID;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getTourId() {
        return TourId;
    }

    public void setTourId(String tourId) {
        TourId = tourId;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public double getTotalAgentBuingPrice() {
        return totalAgentBuingPrice;
    }

    public void setTotalAgentBuingPrice(double totalAgentBuingPrice) {
        this.totalAgentBuingPrice = totalAgentBuingPrice;
    }

    public String getInfant() {
        return infant;
    }

    public void setInfant(String infant) {
        this.infant = infant;
    }
}
