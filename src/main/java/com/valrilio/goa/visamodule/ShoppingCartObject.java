/*
 * Holds one shopping-cart entry, which is either a tour or a visa depending on the int code in
 * itemType. Each of the four value-taking constructors fills only the fields for its kind: a
 * single tour with a start time, a visa with its normal and express rates, a combo with its id,
 * flag and tour list, or a tour that carries a tour list. Everything else is set afterwards
 * through plain setters. Nothing is derived or checked here, so callers must keep prices, counts
 * and dates consistent themselves.
 */
package com.valrilio.goa.visamodule;

import com.valrilio.goa.holiday.model.PersonDetails;
import com.valrilio.goa.tourmodule.setters.Tour;

import java.util.List;

public class ShoppingCartObject {
	/**
	 * Codes for the two item kinds; itemType holds whichever code a constructor was given.
	 */
	public static final int TOUR = 1;
	public static final int VISA = 2;

	private String cartID;
	private PersonObject personObject;
	private PersonDetails personDetails;
	private String transferType;
	private String itemId;
	private double adultRate;
	private double childRate;
	private String duration;
	private String tourName;
	private String selectedAdult;
	private String selectedChild;
	private double totalPrice;
	private String selectedVisaDate;
	private String normalTime;
	private String expressTime;
	private String startTime;

	/**
	 * Static accessor for the TOUR constant; there is no matching accessor for VISA.
	 */
	public static int getTOUR() {
		return TOUR;
	}

	public String getTourType() {
		return tourType;
	}

	public void setTourType(String tourType) {
		this.tourType = tourType;
	}

	private String tourType;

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

	/**
	 * No constructor touches this list or mCityTourTimes, so both stay null until their setters
	 * are called.
	 */
	private List<SharingRate> shareRateList;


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

	private int maxOccupancy;
	private String tourDate;
	private String noOfVisa;
	/**
	 * Only the constructors assign this, since it has no setter; the no-argument constructor
	 * leaves it at 0, which matches neither TOUR nor VISA.
	 */
	private int itemType;
	private String visaNationality;
	private String visaType;
	private String totalVisa;
	private double visaPrice;
	private String reportingtime;
	/**
	 * Kept independently of the int ExpressVisa field; setting one never changes the other.
	 */
	private boolean isVisaExpressRate;
	private String imagePath;
	private String visaImagePosition;
	private int visaId;

	public List<CityTourTime> getmCityTourTimes() {
		return mCityTourTimes;
	}

	public void setmCityTourTimes(List<CityTourTime> mCityTourTimes) {
		this.mCityTourTimes = mCityTourTimes;
	}

	private List<CityTourTime> mCityTourTimes;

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

	public String getTotalVisa() {
		return totalVisa;
	}
	public void setTotalVisa(String totalVisa) {
		this.totalVisa = totalVisa;
	}

	/**
	 * The visa constructor fills these two rates alongside visaPrice, but no code here recomputes
	 * visaPrice from a rate and totalVisa, so the caller must supply a total that already agrees
	 * with them.
	 */
	private double visaRate;
	private double expressRateVisa;
	private int newsletter;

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
	private int ExpressVisa;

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
	 * Stores a single person and replaces any earlier one; no collection is kept, and
	 * getPersonObject returns the last value stored, or null if none was.
	 */
	public void addPerson(PersonObject personObject){
		this.personObject=personObject;
	}

	public PersonObject getPersonObject(){
		return this.personObject;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String id) {
		this.itemId = id;
	}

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
	 * Takes a boxed Double and unboxes it into the primitive field, so passing null throws
	 * NullPointerException; the Double cost parameters of the constructors unbox in the same way.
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
	 * Builds a single-tour entry: the tour id goes to itemId and the city name to tourName, while
	 * the visa, combo and list fields keep their defaults. cost is unboxed, so it must not be
	 * null.
	 */
	public ShoppingCartObject(String tourId, String cityName, String adult,
							  String child, String date, Double cost, String startime, int type,
							  String bodyImagePath) {
		super();
		this.itemId = tourId;
		this.tourName = cityName;
		this.selectedAdult = adult;
		this.selectedChild = child;
		this.tourDate = date;
		this.totalPrice = cost;
		this.startTime = startime;
		this.itemType = type;
		this.imagePath=bodyImagePath;
	}




	/**
	 * Builds a visa entry. The nationality, visa count and type are kept as the given strings,
	 * visaCostTotal becomes visaPrice and must be non-null to unbox, and the two rates are stored
	 * as visaRate and expressRateVisa. itemId, tourName and the tour fields stay unset.
	 */
	public ShoppingCartObject(int visa_id, String nationality,
							  String spinnerTotalVisaSelected, Double visaCostTotal, String date,
							  String spinnerSelectedVisaType, int visa, String positionString,double noramlrate,double expressrate) {
		super();
		this.visaNationality = nationality;
		this.totalVisa = spinnerTotalVisaSelected;
		this.visaPrice = visaCostTotal;
		this.selectedVisaDate = date;
		this.visaType = spinnerSelectedVisaType;
		this.itemType = visa;
		this.visaImagePosition=positionString;
		this.visaId=visa_id;
		this.visaRate=noramlrate;
		this.expressRateVisa=expressrate;
	}


	@Override
	public String toString() {
		// Lists most fields for logging. cartID, personDetails, imagePath, the combo fields, the
		// lists, visaId and the visa rates are not included.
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
				+ childRate+ ", transferType=" + transferType
				+ ", duration=" + duration + ", personObject="
				+ personObject + "]";
	}

	/**
	 * Has no setter; only the visa constructor assigns it.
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


	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}




	private String ComboId;
	private boolean isCombo;

	private List<Tour> listTours;

	public String getComboId() {
		return ComboId;
	}

	public void setComboId(String comboId) {
		ComboId = comboId;
	}

	public boolean isCombo() {
		return isCombo;
	}

	public void setIsCombo(boolean isCombo) {
		this.isCombo = isCombo;
	}

	public List<Tour> getListTours() {
		return listTours;
	}

	public void setListTours(List<Tour> listTours) {
		this.listTours = listTours;
	}

	/**
	 * Builds a combo entry. comboId goes to ComboId rather than itemId, which stays null, and the
	 * tour list and combo flag are stored as given. No start time is set.
	 */
	public ShoppingCartObject(String comboId, String cityName,
							  String adult, String child, String date, Double cost,
							  int type,String bodyImagePath,boolean iscombo,List<Tour> mlisttours) {
		super();
		this.ComboId = comboId;
		this.tourName = cityName;
		this.selectedAdult = adult;
		this.selectedChild = child;
		this.tourDate = date;
		this.totalPrice = cost;
		this.itemType = type;
		this.imagePath=bodyImagePath;
		this.listTours = mlisttours;
		this.isCombo=iscombo;
	}






	/**
	 * Works like the combo constructor but is keyed by itemId and does not set isCombo, so isCombo
	 * stays false and ComboId stays null. The list is stored by reference.
	 */
	public ShoppingCartObject(String tourId, String cityName, String adult,
							  String child, String date, Double cost, int type,
							  String bodyImagePath, List<Tour> listTours2) {
		super();
		this.itemId = tourId;
		this.tourName = cityName;
		this.selectedAdult = adult;
		this.selectedChild = child;
		this.tourDate = date;
		this.totalPrice = cost;
		this.itemType = type;
		this.imagePath=bodyImagePath;
		this.listTours = listTours2;
	}
	/**
	 * Leaves every field at its default, including itemType 0, for callers that fill the entry
	 * through setters.
	 */
	public ShoppingCartObject() {
	}

	public String getCartID() {
		return cartID;
	}

	public void setCartID(String cartID) {
		this.cartID = cartID;
	}


	public PersonDetails getPersonDetails() {
		return personDetails;
	}

	public void setPersonDetails(PersonDetails personDetails) {
		this.personDetails = personDetails;
	}
}
