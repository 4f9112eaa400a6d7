/*
 * Keeps the state of a tour or combo booking flow in one shared instance: the current category,
 * tour or combo entry, tour detail, voucher, transfer type, passenger counts, markups, discounts,
 * cart identifiers and time-slot choices. getInstance creates the object on first use and returns
 * it afterwards, so values set by one step stay visible to the next until overwritten. A few
 * static fields also live on the class itself (the tour-type codes, the current tour type and the
 * sharing, private and ticket flags), and these are read and written without going through
 * getInstance. The constructor sets starting defaults; every other field stays null or zero until
 * its setter runs.
 */
package com.valrilio.goa.holiday.model;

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

public class HolidayTourModule {
  /**
   * The lazily created single instance; despite the field name it holds a HolidayTourModule.
   */
  private static HolidayTourModule tourModel;
  /**
   * Codes 1 and 2 for tours and combos. These are not final, so they are ordinary static variables
   * whose current value every reader of the class shares.
   */
  public static int TOUR = 1;
  public static int COMBO = 2;
  /**
   * Transfer-type codes 1 to 3, used as values of currentSelectedTransferType. The setter accepts
   * any int, so nothing here keeps the value inside that range.
   */
  public static final int SHAIRING = 1, PRIVATE = 2, WITHOUTTRANSFER = 3;
  /**
   * Mode codes for currentMode; the constructor starts every instance in NORMAL.
   */
  public static final int NORMAL = 1, EDIT = 2;
  /**
   * Static, so there is one value per class rather than per instance. It stays -1 until some
   * caller assigns it, unlike the instance field selectedTourType, which starts at 0.
   */
  public static int currentTourType = -1;
  private int selectedTourType;

  /**
   * Class-level flags that start false. They are static and nothing in this class resets them, so
   * they keep whatever value was last assigned.
   */
  public static boolean isSharing = false;
  public static boolean isPrivate = false;
  public static boolean isTicket = false;

  private LstSubCategory currentCategory;
  private ComboList currentComboNormal;
  private TourList currentComboNormalv2;
  private TourList currentTourNormal;
  private SetterTourDetail setterTourDetail;
  private SetterTourDetailv2 setterTourDetailv2;
  private SetterVoucher setterVoucher;
  private int currentComboPosition;
  private CityTourTime cityTourTime;
  private int currentSelectedTransferType;
  private int currentMode;
  /**
   * Passenger counts are kept as strings and are null until set, so code that parses them has to
   * cope with null as well as non-numeric text.
   */
  private String noOfAdult = null;
  private String noOfChild = null, noOfInfant = null;
  private double currentComboDiscount;
  private int minimumAdult;
  private double agentMarkup = 0.0;
  private int currentTour = 0;
  private String currentCartId;
  private double conciergeDiscount = 0.0;
  private ArrayList<SetterOfferResponse> listMainSetterOfferResponse;

  private int currentDateFlag;
  private SetterPrefferdCity currentPrefferCity;
  private double conciergeMarkup = 0.0;
  private String currentCartTourName;
  private String currentTourMainImage;
  /**
   * Null until setTimeSlotSelectionHashMap is called. The getter returns the stored map itself, so
   * edits made through it change the shared state.
   */
  private HashMap<String, Integer> timeSlotSelectionHashMap;

  /**
   * Private, so all access goes through getInstance. A new instance starts on a shared transfer in
   * normal mode, with zero agent and concierge markups, zero concierge discount and tour index 0.
   */
  private HolidayTourModule() {
    currentSelectedTransferType = SHAIRING;
    currentMode = NORMAL;
    agentMarkup = 0.0;
    currentTour = 0;
    conciergeDiscount = 0.0;
    conciergeMarkup = 0.0;
  }

  /**
   * The first call builds the instance and later calls return that same object, so the booking
   * state lives on until its fields are overwritten.
   */
  public static HolidayTourModule getInstance() {
    if (tourModel == null) {
      tourModel = new HolidayTourModule();
    }
    return tourModel;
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

  public void setCurrentComboPosition(int currentComboPosition) {
    this.currentComboPosition = currentComboPosition;
  }

  public int getCurrentSelectedTransferType() {
    return currentSelectedTransferType;
  }

  public void setCurrentSelectedTransferType(int currentSelectedTransferType) {
    this.currentSelectedTransferType = currentSelectedTransferType;
  }

  public int getCurrentMode() {
    return currentMode;
  }

  public void setCurrentMode(int currentMode) {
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

  /**
   * Returns the stored ArrayList itself, not a copy; it is null until the setter has run.
   */
  public ArrayList<SetterOfferResponse> getListMainSetterOfferResponse() {
    return listMainSetterOfferResponse;
  }

  public void setListMainSetterOfferResponse(
      ArrayList<SetterOfferResponse> listMainSetterOfferResponse) {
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
