package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One weekday meal-rate row, parsed by Gson, plus a list of rates that callers fill in after
 * parsing.
 */
public class HotelMealRateWeek {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("HotelName")
    @Expose
    private String hotelName;
    @SerializedName("RoomsTypeName")
    @Expose
    private String roomsTypeName;
    @SerializedName("RateType")
    @Expose
    private String rateType;
    /**
     * Boxed Integer: a missing or null Price1 arrives as null, and a fractional JSON number fails
     * Gson parsing for this type.
     */
    @SerializedName("Price1")
    @Expose
    private Integer price1;
    /**
     * Boxed Boolean, so an absent Select stays null; an unboxing check like if (getSelect())
     * throws on it.
     */
    @SerializedName("Select")
    @Expose
    private Boolean select;


    /**
     * Has no SerializedName or Expose, so it is never read from this JSON and stays null until
     * set; the setter keeps the caller's list, not a copy.
     */
    private ArrayList<Double> mealRateArrayList;

    public ArrayList<Double> getMealRateArrayList() {
        return mealRateArrayList;
    }

    public void setMealRateArrayList(ArrayList<Double> mealRateArrayList) {
        this.mealRateArrayList = mealRateArrayList;
    }

    public Boolean getSelect() {
        return select;
    }

    public void setSelect(Boolean select) {
        this.select = select;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getRoomsTypeName() {
        return roomsTypeName;
    }

    public void setRoomsTypeName(String roomsTypeName) {
        this.roomsTypeName = roomsTypeName;
    }

    public String getRateType() {
        return rateType;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public Integer getPrice1() {
        return price1;
    }

    public void setPrice1(Integer price1) {
        this.price1 = price1;
    }

}
