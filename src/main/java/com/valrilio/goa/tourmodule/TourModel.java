/*
 * Holds the state of the tour being viewed or booked in one lazily created instance that any
 * screen can read and write. Screens store the selected tour, combo position, passenger counts,
 * markups and parsed detail objects through the setters, and later screens read them back. For
 * example, TourReviewActivity reads the selected type, the combo position and SetterTourDetail to
 * choose which reviews to show. Every setter stores the given reference as is, so later changes to
 * a passed list or map are seen by all readers. Nothing here resets the fields, so each value
 * stays until it is overwritten.
 */
package com.valrilio.goa.tourmodule;

import com.valrilio.goa.booking.setters.SetterVoucher;
import com.valrilio.goa.raynab2b.offer.setter.SetterOfferResponse;
import com.valrilio.goa.tourmodule.setters.CityTourTime;
import com.valrilio.goa.tourmodule.setters.LstSubCategory;
import com.valrilio.goa.tourmodule.setters.SetterPrefferdCity;
import com.valrilio.goa.tourmodule.setters.SetterTourDetail;
import com.valrilio.goa.tourmodule.setters.SetterTourDetailv2;
import com.valrilio.goa.tourmodule.setters.tour.ComboList;
import com.valrilio.goa.tourmodule.setters.tour.TourList;

import java.util.ArrayList;
import java.util.HashMap;

public class TourModel {

    /**
     * Values for currentMode; the model starts in NORMAL.
     */
    public static final int NORMAL = 1;
    public static final int EDIT = 2;
    /**
     * Values for currentSelectedTransferType. They reuse the numbers 1 and 2 that NORMAL/EDIT and
     * TOUR/COMBO also use, so only the field a value is compared with tells them apart.
     */
    public static final int SHAIRING = 1;
    public static final int PRIVATE = 2;
    public static final int WITHOUTTRANSFER = 3;
    /**
     * Compared against selectedTourType; TourReviewActivity treats TOUR as a single tour and every
     * other value, including the default 0, as a combo.
     */
    public static int TOUR = 1;
    public static int COMBO = 2;
    /**
     * Separate from the same-named static fields in TourManager; TourManager.clearAllFilters
     * resets only its own copies, not these.
     */
    public static int currentTourType = -1;
    public static boolean isSharing = false;
    public static boolean isPrivate = false;
    public static boolean isTicket = false;
    private static TourModel tourModel;
    private String currentTourMainImage;
    private String currentCartTourName;
    /**
     * Starts at 0, which matches neither TOUR nor COMBO until setSelectedTourType runs.
     */
    private int selectedTourType;
    private LstSubCategory currentCategory;
    /**
     * A boxed Boolean, so the setter can store null, and a caller that unboxes the getter's result
     * would then get a NullPointerException.
     */
    private Boolean MoEngageEnabled = false;
    private SetterTourDetail setterTourDetail;
    private SetterTourDetailv2 setterTourDetailv2;
    private CityTourTime cityTourTime;
    /**
     * Index into SetterTourDetail.getTours() for combo tours; it must be below that list's size,
     * or the review screen's get call throws.
     */
    private int currentComboPosition;
    /**
     * Starts as SHAIRING, so sharing is the transfer type until another value is set.
     */
    private int currentSelectedTransferType = SHAIRING;
    private int currentMode = NORMAL;
    private int currentTour = 0;
    /**
     * Null until setTimeSlotSelectionHashMap is called; the getter returns the stored map itself,
     * so edits made by a caller change the model's state.
     */
    private HashMap<String, Integer> timeSlotSelectionHashMap;
    private TourList currentTourNormal;
    private ComboList currentComboNormal;
    private TourList currentComboNormalv2;
    private double currentComboDiscount;
    /**
     * Markups and discounts start at 0.0 and are stored as given; nothing here checks their range
     * or sign.
     */
    private double agentMarkup = 0.0;
    private double conciergeMarkup = 0.0;
    private SetterPrefferdCity currentPrefferCity;
    /**
     * Passenger counts are kept as strings and stay null until set.
     */
    private String noOfAdult;
    private String noOfChild;
    private String noOfInfant;
    private String currentCartId;
    private int currentDateFlag;
    private double conciergeDiscount;
    private SetterVoucher setterVoucher;
    private int minimumAdult;
    private ArrayList<TourList> listTourList;
    private ArrayList<SetterOfferResponse> listMainSetterOfferResponse;
    private TourModel() {

    }

    public static TourModel getInstance() {
        if (tourModel == null) {
            tourModel = new TourModel();
        }
        return tourModel;
    }

    public ArrayList<TourList> getListTourList() {
        return listTourList;
    }

    /**
     * Keeps the caller's list object rather than a copy, so adding to it later also changes what
     * getListTourList returns.
     */
    public void setListTourList(ArrayList<TourList> listTourList) {
        this.listTourList = listTourList;
    }

    public HashMap<String, Integer> getTimeSlotSelectionHashMap() {
        return timeSlotSelectionHashMap;
    }

    public void setTimeSlotSelectionHashMap(HashMap<String, Integer> timeSlotSelectionHashMap) {
        this.timeSlotSelectionHashMap = timeSlotSelectionHashMap;
    }

    public String getCurrentTourMainImage() {
        return currentTourMainImage;
    }

    public void setCurrentTourMainImage(String currentTourMainImage) {
        this.currentTourMainImage = currentTourMainImage;
    }

    public TourList getCurrentComboNormalv2() {
        return currentComboNormalv2;
    }

    public void setCurrentComboNormalv2(TourList currentComboNormalv2) {
        this.currentComboNormalv2 = currentComboNormalv2;
    }

    public Boolean getMoEngageEnabled() {
        return MoEngageEnabled;
    }

    public void setMoEngageEnabled(Boolean moEngageEnabled) {
        MoEngageEnabled = moEngageEnabled;
    }

    public SetterTourDetailv2 getSetterTourDetailv2() {
        return setterTourDetailv2;
    }

    public void setSetterTourDetailv2(SetterTourDetailv2 setterTourDetailv2) {
        this.setterTourDetailv2 = setterTourDetailv2;
    }

    public String getCurrentCartTourName() {
        return currentCartTourName;
    }

    public void setCurrentCartTourName(String currentCartTourName) {
        this.currentCartTourName = currentCartTourName;
    }

    public double getConciergeMarkup() {
        return conciergeMarkup;
    }

    public void setConciergeMarkup(double conciergeMarkup) {
        this.conciergeMarkup = conciergeMarkup;
    }

    public SetterPrefferdCity getCurrentPrefferCity() {
        return currentPrefferCity;
    }

    public void setCurrentPrefferCity(SetterPrefferdCity currentPrefferCity) {
        this.currentPrefferCity = currentPrefferCity;
    }

    public double getAgentMarkup() {
        return agentMarkup;
    }

    public void setAgentMarkup(double agentMarkup) {
        this.agentMarkup = agentMarkup;
    }

    public int getSelectedTourType() {
        return selectedTourType;
    }

    public void setSelectedTourType(int selectedTourType) {
        this.selectedTourType = selectedTourType;
    }

    public TourList getCurrentTourNormal() {
        return currentTourNormal;
    }

    public void setCurrentTourNormal(TourList currentTourNormal) {
        this.currentTourNormal = currentTourNormal;
    }

    public ComboList getCurrentComboNormal() {
        return currentComboNormal;
    }

    public void setCurrentComboNormal(ComboList currentComboNormal) {
        this.currentComboNormal = currentComboNormal;
    }

    public double getCurrentComboDiscount() {
        return currentComboDiscount;
    }

    public void setCurrentComboDiscount(double currentComboDiscount) {
        this.currentComboDiscount = currentComboDiscount;
    }

    public LstSubCategory getCurrentCategory() {
        return currentCategory;
    }

    public void setCurrentCategory(LstSubCategory currentCategory) {
        this.currentCategory = currentCategory;
    }

    public SetterTourDetail getSetterTourDetail() {
        return setterTourDetail;
    }

    public void setSetterTourDetail(SetterTourDetail setterTourDetail) {
        this.setterTourDetail = setterTourDetail;
    }

    public CityTourTime getCityTourTime() {
        return cityTourTime;
    }

    public void setCityTourTime(CityTourTime cityTourTime) {
        this.cityTourTime = cityTourTime;
    }

    public int getCurrentComboPosition() {
        return currentComboPosition;
    }

    /**
     * Not range-checked here; see the field for the bound that readers rely on.
     */
    public void setCurrentComboPosition(int currentComboPosition) {
        this.currentComboPosition = currentComboPosition;
    }

    public int getCurrentSelectedTransferType() {
        return currentSelectedTransferType;
    }

    public void setCurrentSelectedTransferType(int currentSelectedTransferType) {
        // The value is not checked against SHAIRING, PRIVATE or WITHOUTTRANSFER.
        this.currentSelectedTransferType = currentSelectedTransferType;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(int currentMode) {
        // The value is not checked against NORMAL or EDIT.
        this.currentMode = currentMode;
    }

    public String getNoOfAdult() {
        return noOfAdult;
    }

    public void setNoOfAdult(String noOfAdult) {
        this.noOfAdult = noOfAdult;
    }

    public String getNoOfChild() {
        return noOfChild;
    }

    public void setNoOfChild(String noOfChild) {
        this.noOfChild = noOfChild;
    }

    public int getCurrentTour() {
        return currentTour;
    }

    public void setCurrentTour(int currentTour) {
        this.currentTour = currentTour;
    }

    public String getCurrentCartId() {
        return currentCartId;
    }

    public void setCurrentCartId(String currentCartId) {
        this.currentCartId = currentCartId;
    }

    public ArrayList<SetterOfferResponse> getListMainSetterOfferResponse() {
        return listMainSetterOfferResponse;
    }

    public void setListMainSetterOfferResponse(ArrayList<SetterOfferResponse> listMainSetterOfferResponse) {
        this.listMainSetterOfferResponse = listMainSetterOfferResponse;
    }

    public double getConciergeDiscount() {
        return conciergeDiscount;
    }

    public void setConciergeDiscount(double conciergeDiscount) {
        this.conciergeDiscount = conciergeDiscount;
    }

    public int getCurrentDateFlag() {
        return currentDateFlag;
    }

    public void setCurrentDateFlag(int currentDateFlag) {
        this.currentDateFlag = currentDateFlag;
    }

    public String getNoOfInfant() {
        return noOfInfant;
    }

    public void setNoOfInfant(String noOfInfant) {
        this.noOfInfant = noOfInfant;
    }
}
