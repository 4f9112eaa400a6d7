/*
 * Mirrors a JSON hotel tariff response, letting Gson fill one list per top-level key. The string
 * in each @SerializedName maps that key onto the field below it, whatever the Java field is
 * called. Every list starts as an empty ArrayList, so a key missing from the JSON leaves an empty
 * list rather than null. Getters hand out the live list rather than a copy, so changing a returned
 * list changes this object. Setters store whatever reference they receive, including null.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TariffList {

    /**
     * Weekday and weekend room rates arrive under separate keys and stay in separate lists.
     * Nothing here merges them, so readers must consult both.
     */
    @SerializedName("HotelRate_Week")
    @Expose
    private java.util.List<HotelRateWeek> hotelRateWeek = new ArrayList<HotelRateWeek>();
    @SerializedName("HotelRate_Weekend")
    @Expose
    private java.util.List<HotelRateWeekend> hotelRateWeekend = new ArrayList<HotelRateWeekend>();
    /**
     * Keys are matched exactly and case-sensitively. Renaming the Java field is harmless, but
     * editing this string stops the list from being filled.
     */
    @SerializedName("HotelMealRateSlabs")
    @Expose
    private java.util.List<HotelMealRateSlab> hotelMealRateSlabs = new ArrayList<HotelMealRateSlab>();
    @SerializedName("HotelMealType")
    @Expose
    private java.util.List<HotelMealType> hotelMealType = new ArrayList<HotelMealType>();
    /**
     * Each entry of the HotelBoardBasis array becomes one HotelBoardBasi element; an empty JSON
     * array yields an empty list.
     */
    @SerializedName("HotelBoardBasis")
    @Expose
    private java.util.List<HotelBoardBasi> hotelBoardBasis = new ArrayList<HotelBoardBasi>();
    @SerializedName("HotelSetting")
    @Expose
    private java.util.List<HotelSetting> hotelSetting = new ArrayList<HotelSetting>();
    /**
     * Meal rates follow the same week/weekend split as room rates, in their own pair of lists,
     * with slab data held apart in hotelMealRateSlabs.
     */
    @SerializedName("HotelMealRate_Week")
    @Expose
    private java.util.List<HotelMealRateWeek> hotelMealRateWeek = new ArrayList<HotelMealRateWeek>();
    @SerializedName("HotelMealRate_Weekend")
    @Expose
    private java.util.List<HotelMealRateWeekend> hotelMealRateWeekend = new ArrayList<HotelMealRateWeekend>();
    /**
     * The common, discount and cancellation policies are three independent lists. Their entries
     * are not linked to each other or to the rate lists by anything in this class.
     */
    @SerializedName("HotelCommonPolicy")
    @Expose
    private java.util.List<HotelCommonPolicy> hotelCommonPolicy = new ArrayList<HotelCommonPolicy>();
    @SerializedName("HotelDiscountPolicy")
    @Expose
    private java.util.List<HotelDiscountPolicy> hotelDiscountPolicy = new ArrayList<HotelDiscountPolicy>();
    @SerializedName("HotelCancellationPolicy")
    @Expose
    private java.util.List<HotelCancellationPolicy> hotelCancellationPolicy = new ArrayList<HotelCancellationPolicy>();
    @SerializedName("HotelStopSales")
    @Expose
    private java.util.List<HotelStopSale> hotelStopSales = new ArrayList<HotelStopSale>();
    @SerializedName("HotelInfo")
    @Expose
    private java.util.List<HotelInfo> hotelInfo = new ArrayList<HotelInfo>();
    @SerializedName("RoomCapacity")
    @Expose
    private java.util.List<RoomCapacity> roomCapacity = new ArrayList<RoomCapacity>();
    @SerializedName("HotelEssentialInfo")
    @Expose
    private java.util.List<HotelEssentialInfo> hotelEssentialInfo = new ArrayList<HotelEssentialInfo>();
    @SerializedName("HotelRateSlabs")
    @Expose
    private java.util.List<HotelRateSlab> hotelRateSlabs = new ArrayList<HotelRateSlab>();
    /**
     * Cancellation rates and cancellation slabs come from two separate keys. Any pairing between
     * their entries is left to the code that reads them.
     */
    @SerializedName("CancellationRate")
    @Expose
    private java.util.List<CancellationRate> cancellationRate = new ArrayList<CancellationRate>();
    /**
     * This key must keep its exact spelling, CancellationSlabe, or Gson will not find the array.
     */
    @SerializedName("CancellationSlabe")
    @Expose
    private java.util.List<CancellationSlabe> cancellationSlabe = new ArrayList<CancellationSlabe>();

    /**
     * Returns the same list instance Gson filled, so additions or removals made through it are
     * visible to every holder of this object.
     */
    public java.util.List<HotelRateWeekend> getHotelRateWeekend() {
        return hotelRateWeekend;
    }

    /**
     * Replaces the reference outright. Passing null makes the getter return null and loses the
     * empty-list default.
     */
    public void setHotelRateWeekend(java.util.List<HotelRateWeekend> hotelRateWeekend) {
        this.hotelRateWeekend = hotelRateWeekend;
    }

    public java.util.List<CancellationRate> getCancellationRate() {
        return cancellationRate;
    }

    public void setCancellationRate(java.util.List<CancellationRate> cancellationRate) {
        this.cancellationRate = cancellationRate;
    }

    public java.util.List<CancellationSlabe> getCancellationSlabe() {
        return cancellationSlabe;
    }

    public void setCancellationSlabe(java.util.List<CancellationSlabe> cancellationSlabe) {
        this.cancellationSlabe = cancellationSlabe;
    }

    public java.util.List<HotelMealRateWeekend> getHotelMealRateWeekend() {
        return hotelMealRateWeekend;
    }

    public void setHotelMealRateWeekend(java.util.List<HotelMealRateWeekend> hotelMealRateWeekend) {
        this.hotelMealRateWeekend = hotelMealRateWeekend;
    }

    public java.util.List<HotelRateWeek> getHotelRateWeek() {
        return hotelRateWeek;
    }

    public void setHotelRateWeek(java.util.List<HotelRateWeek> hotelRateWeek) {
        this.hotelRateWeek = hotelRateWeek;
    }

    public java.util.List<HotelMealRateSlab> getHotelMealRateSlabs() {
        return hotelMealRateSlabs;
    }

    public void setHotelMealRateSlabs(java.util.List<HotelMealRateSlab> hotelMealRateSlabs) {
        this.hotelMealRateSlabs = hotelMealRateSlabs;
    }

    public java.util.List<HotelMealType> getHotelMealType() {
        return hotelMealType;
    }

    public void setHotelMealType(java.util.List<HotelMealType> hotelMealType) {
        this.hotelMealType = hotelMealType;
    }

    /**
     * The getter name follows the plural JSON key, while the element type is HotelBoardBasi.
     */
    public java.util.List<HotelBoardBasi> getHotelBoardBasis() {
        return hotelBoardBasis;
    }

    public void setHotelBoardBasis(java.util.List<HotelBoardBasi> hotelBoardBasis) {
        this.hotelBoardBasis = hotelBoardBasis;
    }

    public java.util.List<HotelSetting> getHotelSetting() {
        return hotelSetting;
    }

    public void setHotelSetting(java.util.List<HotelSetting> hotelSetting) {
        this.hotelSetting = hotelSetting;
    }

    public java.util.List<HotelMealRateWeek> getHotelMealRateWeek() {
        return hotelMealRateWeek;
    }

    public void setHotelMealRateWeek(java.util.List<HotelMealRateWeek> hotelMealRateWeek) {
        this.hotelMealRateWeek = hotelMealRateWeek;
    }

    public java.util.List<HotelCommonPolicy> getHotelCommonPolicy() {
        return hotelCommonPolicy;
    }

    public void setHotelCommonPolicy(java.util.List<HotelCommonPolicy> hotelCommonPolicy) {
        this.hotelCommonPolicy = hotelCommonPolicy;
    }

    public java.util.List<HotelDiscountPolicy> getHotelDiscountPolicy() {
        return hotelDiscountPolicy;
    }

    public void setHotelDiscountPolicy(java.util.List<HotelDiscountPolicy> hotelDiscountPolicy) {
        this.hotelDiscountPolicy = hotelDiscountPolicy;
    }

    public java.util.List<HotelCancellationPolicy> getHotelCancellationPolicy() {
        return hotelCancellationPolicy;
    }

    public void setHotelCancellationPolicy(java.util.List<HotelCancellationPolicy> hotelCancellationPolicy) {
        this.hotelCancellationPolicy = hotelCancellationPolicy;
    }

    /**
     * Stop-sale entries come back exactly as parsed; nothing here filters or sorts them.
     */
    public java.util.List<HotelStopSale> getHotelStopSales() {
        return hotelStopSales;
    }

    public void setHotelStopSales(java.util.List<HotelStopSale> hotelStopSales) {
        this.hotelStopSales = hotelStopSales;
    }

    public java.util.List<HotelInfo> getHotelInfo() {
        return hotelInfo;
    }

    public void setHotelInfo(java.util.List<HotelInfo> hotelInfo) {
        this.hotelInfo = hotelInfo;
    }

    public java.util.List<RoomCapacity> getRoomCapacity() {
        return roomCapacity;
    }

    public void setRoomCapacity(java.util.List<RoomCapacity> roomCapacity) {
        this.roomCapacity = roomCapacity;
    }

    public java.util.List<HotelEssentialInfo> getHotelEssentialInfo() {
        return hotelEssentialInfo;
    }

    public void setHotelEssentialInfo(java.util.List<HotelEssentialInfo> hotelEssentialInfo) {
        this.hotelEssentialInfo = hotelEssentialInfo;
    }

    /**
     * Room rate slabs are kept apart from meal rate slabs even though both are slab lists.
     */
    public java.util.List<HotelRateSlab> getHotelRateSlabs() {
        return hotelRateSlabs;
    }

    /**
     * Like every setter here, this stores the given list without copying it, so later changes to
     * the caller's list show up in this object.
     */
    public void setHotelRateSlabs(java.util.List<HotelRateSlab> hotelRateSlabs) {
        this.hotelRateSlabs = hotelRateSlabs;
    }

}
