/*
 * Holds one tour as a mutable bean. Fields tagged @Expose and @SerializedName are bound by Gson to
 * the JSON keys named in the annotations. The untagged fields (cart items, the string and View
 * maps, the travel date, costs, prices, supplier flags, the chosen rate option and others) are
 * skipped by a Gson instance that excludes unexposed fields, and are then changed only through
 * their setters. Every method but one is a plain getter or setter over a single field; setMinPrice
 * alone transforms its input, turning null into 0.0. Getters hand back the stored lists and maps
 * themselves, so callers share and mutate the same instances, and setters store whatever reference
 * they receive.
 */
package com.valrilio.goa.tourmodule.setters;

import android.view.View;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.shoppingcart.setters.CartIndexItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Tour {
    @Expose
    @SerializedName("CutOff")
    private String cutOff;
    @Expose
    @SerializedName("StartTime")
    private String startTime;
    /**
     * Has no Gson annotation and starts as an empty list, so getCartIndexItemList returns null
     * only if setCartIndexItemList was given null.
     */
    private List<CartIndexItem> cartIndexItemList = new ArrayList<>();
    /**
     * Starts empty and maps a string key to a list of strings; the keys used are chosen by
     * callers, not by this class.
     */
    private HashMap<String, List<String>> stringListHashMap = new HashMap<>();
    /**
     * Holds Android View objects keyed by string, so while a Tour is kept alive it keeps
     * references to those views; the map starts empty and is replaced wholesale by its setter.
     */
    private HashMap<String, List<View>> stringViewListHashMap = new HashMap<>();

    /**
     * Returns the live map, so entries one caller adds or removes are seen by every other holder
     * of this Tour.
     */
    public HashMap<String, List<View>> getStringViewListHashMap() {
        return stringViewListHashMap;
    }

    /**
     * Stores the passed map reference as is, with no copy and no null check; the next getter call
     * returns exactly this object.
     */
    public void setStringViewListHashMap(HashMap<String, List<View>> stringViewListHashMap) {
        this.stringViewListHashMap = stringViewListHashMap;
    }

    public HashMap<String, List<String>> getStringListHashMap() {
        return stringListHashMap;
    }

    public void setStringListHashMap(HashMap<String, List<String>> stringListHashMap) {
        this.stringListHashMap = stringListHashMap;
    }

    public List<CartIndexItem> getCartIndexItemList() {
        return cartIndexItemList;
    }

    public void setCartIndexItemList(List<CartIndexItem> cartIndexItemList) {
        this.cartIndexItemList = cartIndexItemList;
    }

    public String getDiscountEditText() {
        return discountEditText;
    }

    public void setDiscountEditText(String discountEditText) {
        this.discountEditText = discountEditText;
    }

    /**
     * Has no Gson annotation and no initializer, so getDiscountEditText returns null until
     * setDiscountEditText runs.
     */
    private String discountEditText;


    /**
     * The four exposed lists start empty. A response that omits the key leaves the empty list in
     * place, while an explicit JSON null replaces it with null.
     */
    @Expose
    @SerializedName("CityTourImages")
    private List<CityTourImage> CityTourImages = new ArrayList<>();
    @Expose
    @SerializedName("TourReviews")
    private List<TourReview> TourReviews = new ArrayList<>();
    @Expose
    @SerializedName("CityTourTime")
    private List<CityTourTime> CityTourTime = new ArrayList<>();
    @Expose
    @SerializedName("TourRateOptions")
    private List<TourRateOption> TourRateOptions = new ArrayList<>();
    @Expose
    @SerializedName("CityTourID")
    private String CityTourID;
    @Expose
    @SerializedName("TourName")
    private String TourName;
    @Expose
    @SerializedName("TourDescription")
    private String TourDescription;
    @Expose
    @SerializedName("TermsAndCondition")
    private String TermsAndCondition;
    @Expose
    @SerializedName("UsefulInformation")
    private String UsefulInformation;
    @Expose
    @SerializedName("TourInclusion")
    private String TourInclusion;
    public String getTransferPax() {
        return transferPax;
    }

    public void setTransferPax(String transferPax) {
        this.transferPax = transferPax;
    }

    /**
     * Free text with no Gson annotation; nothing in this class derives it from the rate options or
     * the cart items.
     */
    private String transferPax;

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }

    /**
     * A plain string under a field named TimeZone, not a java.util.TimeZone, and it carries no
     * Gson annotation.
     */
    private String TimeZone;
    public String getTourStartTime() {
        return TourStartTime;
    }

    public void setTourStartTime(String tourStartTime) {
        TourStartTime = tourStartTime;
    }

    /**
     * TourStartTime and startTime are separate fields read from different keys, TourStartTime and
     * StartTime; setting one leaves the other unchanged.
     */
    @Expose
    @SerializedName("TourStartTime")
    private String TourStartTime;

    @Expose
    @SerializedName("ImagePath")
    private String ImagePath;
    @Expose
    @SerializedName("MainImage")
    private String MainImage;
    /**
     * Ratings and the review count are kept as raw strings, so any arithmetic or star display must
     * parse them and cope with null or non-numeric text itself.
     */
    @Expose
    @SerializedName("AverageRating")
    private String AverageRating;
    @Expose
    @SerializedName("Rating")
    private String Rating;
    @Expose
    @SerializedName("URL")
    private String URL;
    /**
     * Primitive double, so it reads 0.0 when the JSON omits the key or sends null, unlike the
     * boxed minPrice and AgentBuyingPrice, which can stay null.
     */
    @Expose
    @SerializedName("FinalAdultAmount")
    private double FinalAdultAmount;


    @Expose
    @SerializedName("CancellationName")
    private String CancellationName;
    @Expose
    @SerializedName("CancellationNameDescription")
    private String CancellationNameDescription;
    /**
     * Child and infant ages are strings with no range or format check; their setters store the
     * argument unchanged.
     */
    @Expose
    @SerializedName("ChildAge")
    private String childAge;
    @Expose
    @SerializedName("InfantAge")
    private String infantAge;
    @Expose
    @SerializedName("ByOrder")
    private String ByOrder;
    @Expose
    @SerializedName("TourOptionName")
    private String TourOptionName;
    @Expose
    @SerializedName("ReviewCount")
    private String ReviewCount;
    /**
     * travellDate holds the date as text and dateForTravellDate holds it as a Date; neither setter
     * updates the other, so callers must keep the two in step.
     */
    private String travellDate;
    private String supplierName;
    public CityTourTime getCityTourType() {
        return CityTourType;
    }

    public void setCityTourType(CityTourTime cityTourType) {
        CityTourType = cityTourType;
    }

    /**
     * Read from the CityTourType key but typed as CityTourTime, the same element type as the
     * CityTourTime list, and held separately from that list.
     */
    @Expose
    @SerializedName("CityTourType")
    private CityTourTime CityTourType;

    /**
     * Boxed Boolean with no default, so getXMLSupplier returns null until it is set, and a caller
     * that unboxes it in a condition must check for null first.
     */
    private Boolean IsXMLSupplier;


    /**
     * Follows the same null-until-set rule as IsXMLSupplier.
     */
    private Boolean Multipletimeslot;

    public String getTransferName() {
        return TransferName;
    }

    public void setTransferName(String transferName) {
        TransferName = transferName;
    }

    @Expose
    @SerializedName("TransferName")
    private String TransferName;
    /**
     * The cart and pricing state below carries no Gson annotations; shoppingCartId is null until
     * setShoppingCartId runs.
     */
    private String  shoppingCartId ;
    /**
     * Defaults to false; isCounCodeApply and setCounCodeApply are its only accessors.
     */
    private boolean isCounCodeApply ;
    /**
     * Both costs are primitive doubles that start at 0.0 and change only through their setters;
     * nothing here computes one from the other or from the rate options.
     */
    private double baseCostForTour;
    private double totalCostForTour ;
    /**
     * Starts null, so getMinPrice can return null before the first setMinPrice call, even though
     * that setter itself never stores null.
     */
    private Double minPrice;
    /**
     * Starts at 0.0 rather than null, but setDiscountedPrice stores null if given it, so
     * getDiscountedPrice can still return null.
     */
    private Double discountedPrice = Double.valueOf(0);
    @Expose
    @SerializedName("TourStatus")
    private String TourStatus;
    @Expose
    @SerializedName("CountryID")
    private String CountryID;
    @Expose
    @SerializedName("CityID")
    private String CityID;


    public boolean isCounCodeApply() {
        return isCounCodeApply;
    }

    public void setCounCodeApply(boolean counCodeApply) {
        isCounCodeApply = counCodeApply;
    }

    public Double getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(Double discountedPrice) {
        this.discountedPrice = discountedPrice;
    }


    public double getBaseCostForTour() {
        return baseCostForTour;
    }

    public void setBaseCostForTour(double baseCostForTour) {
        this.baseCostForTour = baseCostForTour;
    }

    public Double getMinPrice() {
        return minPrice;
    }

    /**
     * Replaces a null argument with 0.0 before storing it: setMinPrice(null) followed by
     * getMinPrice() gives 0.0, while setMinPrice(12.5) gives 12.5.
     */
    public void setMinPrice(Double minPrice) {
        if (minPrice == null){
            minPrice = 0.0;
        }
        this.minPrice = minPrice;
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

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * Returns the boxed IsXMLSupplier as it is, which may be null.
     */
    public Boolean getXMLSupplier() {
        return IsXMLSupplier;
    }

    public void setXMLSupplier(Boolean XMLSupplier) {
        IsXMLSupplier = XMLSupplier;
    }

    public Boolean getMultipletimeslot() {
        return Multipletimeslot;
    }

    public void setMultipletimeslot(Boolean multipletimeslot) {
        Multipletimeslot = multipletimeslot;
    }

    /**
     * Returns the stored image list itself, so adding to it changes this Tour's images.
     */
    public List<CityTourImage> getCityTourImages() {
        return CityTourImages;
    }

    public void setCityTourImages(List<CityTourImage> CityTourImages) {
        this.CityTourImages = CityTourImages;
    }

    public List<TourReview> getTourReviews() {
        return TourReviews;
    }

    public void setTourReviews(List<TourReview> TourReviews) {
        this.TourReviews = TourReviews;
    }

    public List<CityTourTime> getCityTourTime() {
        return CityTourTime;
    }

    public void setCityTourTime(List<CityTourTime> CityTourTime) {
        this.CityTourTime = CityTourTime;
    }

    /**
     * Returns the stored rate-option list itself; it is null only if the JSON sent null or
     * setTourRateOptions was given null.
     */
    public List<TourRateOption> getTourRateOptions() {
        return TourRateOptions;
    }

    public void setTourRateOptions(List<TourRateOption> TourRateOptions) {
        this.TourRateOptions = TourRateOptions;
    }

    public String getCityTourID() {
        return CityTourID;
    }

    public void setCityTourID(String CityTourID) {
        this.CityTourID = CityTourID;
    }

    public String getTourName() {
        return TourName;
    }

    public void setTourName(String TourName) {
        this.TourName = TourName;
    }

    public String getTourDescription() {
        return TourDescription;
    }

    public void setTourDescription(String TourDescription) {
        this.TourDescription = TourDescription;
    }

    public String getTermsAndCondition() {
        return TermsAndCondition;
    }

    public void setTermsAndCondition(String TermsAndCondition) {
        this.TermsAndCondition = TermsAndCondition;
    }

    public String getUsefulInformation() {
        return UsefulInformation;
    }

    public void setUsefulInformation(String UsefulInformation) {
        this.UsefulInformation = UsefulInformation;
    }

    public String getTourInclusion() {
        return TourInclusion;
    }

    public void setTourInclusion(String TourInclusion) {
        this.TourInclusion = TourInclusion;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }

    public String getMainImage() {
        return MainImage;
    }

    public void setMainImage(String MainImage) {
        this.MainImage = MainImage;
    }

    public String getAverageRating() {
        return AverageRating;
    }

    public void setAverageRating(String AverageRating) {
        this.AverageRating = AverageRating;
    }

    public String getRating() {
        return Rating;
    }

    public void setRating(String Rating) {
        this.Rating = Rating;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    /**
     * Returns 0.0, not null, when the value never arrived.
     */
    public double getFinalAdultAmount() {
        return FinalAdultAmount;
    }

    public void setFinalAdultAmount(double FinalAdultAmount) {
        this.FinalAdultAmount = FinalAdultAmount;
    }


    public String getCancellationName() {
        return CancellationName;
    }

    public void setCancellationName(String CancellationName) {
        this.CancellationName = CancellationName;
    }

    public String getCancellationNameDescription() {
        return CancellationNameDescription;
    }

    public void setCancellationNameDescription(String CancellationNameDescription) {
        this.CancellationNameDescription = CancellationNameDescription;
    }

    public String getTravellDate() {
        return travellDate;
    }

    public void setTravellDate(String travellDate) {
        this.travellDate = travellDate;
    }

    public Date getDateForTravellDate() {
        return dateForTravellDate;
    }

    public void setDateForTravellDate(Date dateForTravellDate) {
        this.dateForTravellDate = dateForTravellDate;
    }

    private Date dateForTravellDate ;


    public TourRateOption getCurrentTourRateOption() {
        return currentTourRateOption;
    }

    public void setCurrentTourRateOption(TourRateOption currentTourRateOption) {
        this.currentTourRateOption = currentTourRateOption;
    }

    /**
     * Held apart from TourRateOptions; nothing here checks that it is one of that list's elements,
     * and it stays null until set.
     */
    private TourRateOption currentTourRateOption ;

    public double getTotalCostForTour() {
        return totalCostForTour;
    }

    public void setTotalCostForTour(double totalCostForTour) {
        this.totalCostForTour = totalCostForTour;
    }

    public String getByOrder() {
        return ByOrder;
    }

    public void setByOrder(String byOrder) {
        ByOrder = byOrder;
    }

    public String getShoppingCartId() {
        return shoppingCartId;
    }

    public void setShoppingCartId(String shoppingCartId) {
        this.shoppingCartId = shoppingCartId;
    }

    public String getTourOptionName() {
        return TourOptionName;
    }

    public void setTourOptionName(String tourOptionName) {
        TourOptionName = tourOptionName;
    }

    public String getReviewCount() {
        return ReviewCount;
    }

    public void setReviewCount(String reviewCount) {
        ReviewCount = reviewCount;
    }

    /**
     * Boxed Double with no Gson annotation, null until setAgentBuyingPrice runs.
     */
    private Double AgentBuyingPrice;

    public Double getAgentBuyingPrice() {
        return AgentBuyingPrice;
    }

    public void setAgentBuyingPrice(Double agentBuyingPrice) {
        AgentBuyingPrice = agentBuyingPrice;
    }

    public String getTourStatus() {
        return TourStatus;
    }

    public void setTourStatus(String tourStatus) {
        TourStatus = tourStatus;
    }

    public String getCountryID() {
        return CountryID;
    }

    public void setCountryID(String countryID) {
        CountryID = countryID;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }

    /**
     * Returns the raw CutOff text; nothing here parses it as a time or compares it with startTime.
     */
    public String getCutOff() {
        return cutOff;
    }

    public void setCutOff(String cutOff) {
        this.cutOff = cutOff;
    }
    public String getStartTime() {
        return startTime;
    }

    /**
     * Stores the given start time text without touching TourStartTime.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }


}
