/*
 * Describes one bookable option of a city tour together with the prices and choices worked out for
 * it. Six fields carry Gson @SerializedName and @Expose annotations and map the JSON keys named in
 * them, including three rate lists for sharing, private and without-transfer bookings. The
 * remaining fields are unannotated and are filled through setters, for example with the selected
 * rate, the adult, child and total prices, the time slot and availability. Every method is a plain
 * getter or setter, so any totals stored here are computed outside this class and are not checked
 * against the rate lists.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.tourmodule.setters.TimeSlot;

import java.util.List;

public class HolidayTourRateOption {

  /**
   * A rate list stays null when its key is missing from the JSON, so code that reads the rates for
   * a transfer type must allow for null as well as an empty list.
   */
  @SerializedName("SharingRate")
  @Expose
  private List<HolidaySetterRate> SharingRate;
  @SerializedName("PrivateRate")
  @Expose
  private List<HolidaySetterRate> PrivateRate;
  @SerializedName("WithoutTransfer")
  @Expose
  private List<HolidaySetterRate> WithoutTransfer;
  /**
   * Boxed Integer, so an absent key leaves it null, and unboxing it to int would then throw a
   * NullPointerException.
   */
  @SerializedName("TourTimeOptionId")
  @Expose
  private Integer TourTimeOptionId;
  @SerializedName("TourOptionName")
  @Expose
  private String TourOptionName;
  @SerializedName("CityTourID")
  @Expose
  private Integer CityTourID;
  private double totalPrice;
  private HolidaySetterRate currentSelectedRate;
  private double totalChildPrice;
  private double totalAdultPrice;
  private double totalPriceWithoutDiscount;
  private boolean isDiscountPresent;
  private String DateFlag;
  private String startTime;
  private String CutOff;
  private String TourTimeZone;
  private HolidayTimeSlot timeSlot;
  private TimeSlot selectedTimeSlot;
  private String timeSlotSelectedTime;
  /**
   * Boxed like the JSON ids, so it is null until setInfantCount is called.
   */
  private Integer InfantCount;

  public Integer getInfantCount() {
    return InfantCount;
  }

  public void setInfantCount(Integer infantCount) {
    InfantCount = infantCount;
  }

  /**
   * An ordinary field declared apart from the others; it is false until setAvailable runs.
   */
  private boolean isAvailable;

  public String getTimeSlotSelectedTime() {
    return timeSlotSelectedTime;
  }

  public void setTimeSlotSelectedTime(String timeSlotSelectedTime) {
    this.timeSlotSelectedTime = timeSlotSelectedTime;
  }

  public HolidayTimeSlot getTimeSlot() {
    return timeSlot;
  }

  public void setTimeSlot(HolidayTimeSlot timeSlot) {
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

  /**
   * The accessors follow the boolean bean pattern isX/setX, so the property is named available
   * even though the field is isAvailable.
   */
  public boolean isAvailable() {
    return isAvailable;
  }

  public void setAvailable(boolean available) {
    isAvailable = available;
  }

  public List<HolidaySetterRate> getSharingRate() {
    return SharingRate;
  }

  public void setSharingRate(List<HolidaySetterRate> SharingRate) {
    this.SharingRate = SharingRate;
  }

  public List<HolidaySetterRate> getPrivateRate() {
    return PrivateRate;
  }

  public void setPrivateRate(List<HolidaySetterRate> PrivateRate) {
    this.PrivateRate = PrivateRate;
  }

  public List<HolidaySetterRate> getWithoutTransfer() {
    return WithoutTransfer;
  }

  public void setWithoutTransfer(List<HolidaySetterRate> WithoutTransfer) {
    this.WithoutTransfer = WithoutTransfer;
  }

  public Integer getTourTimeOptionId() {
    return TourTimeOptionId;
  }

  public void setTourTimeOptionId(Integer TourTimeOptionId) {
    this.TourTimeOptionId = TourTimeOptionId;
  }

  public String getTourOptionName() {
    return TourOptionName;
  }

  public void setTourOptionName(String TourOptionName) {
    this.TourOptionName = TourOptionName;
  }

  public Integer getCityTourID() {
    return CityTourID;
  }

  public void setCityTourID(Integer CityTourID) {
    this.CityTourID = CityTourID;
  }

  public double getTotalPrice() {
    return totalPrice;
  }

  public void setTotalPrice(double totalPrice) {
    this.totalPrice = totalPrice;
  }

  public HolidaySetterRate getCurrentSelectedRate() {
    return currentSelectedRate;
  }

  public void setCurrentSelectedRate(HolidaySetterRate currentSelectedRate) {
    this.currentSelectedRate = currentSelectedRate;
  }

  public double getTotalChildPrice() {
    return totalChildPrice;
  }

  public void setTotalChildPrice(double totalChildPrice) {
    this.totalChildPrice = totalChildPrice;
  }

  public double getTotalAdultPrice() {
    return totalAdultPrice;
  }

  public void setTotalAdultPrice(double totalAdultPrice) {
    this.totalAdultPrice = totalAdultPrice;
  }

  /**
   * Callers must use the accessor names as spelled here; both read and write the field
   * totalPriceWithoutDiscount, which starts at 0.0.
   */
  public double getTotalPriceWithouitDiscount() {
    return totalPriceWithoutDiscount;
  }

  public void setTotalPriceWithouitDiscount(double totalPriceWithoutDiscount) {
    this.totalPriceWithoutDiscount = totalPriceWithoutDiscount;
  }

  public boolean isDiscountPresent() {
    return isDiscountPresent;
  }

  public void setDiscountPresent(boolean discountPresent) {
    isDiscountPresent = discountPresent;
  }

  public String getDateFlag() {
    return DateFlag;
  }

  public void setDateFlag(String dateFlag) {
    DateFlag = dateFlag;
  }

  public String getStartTime() {
    return startTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public String getCutOff() {
    return CutOff;
  }

  public void setCutOff(String cutOff) {
    CutOff = cutOff;
  }
}
