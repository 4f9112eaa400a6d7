/*
 * Holds one hotel stay for a given day: hotel, room type and meal ids with their names, capacity,
 * unit count and three Double amounts for price, extra bed and surcharge. Ids, day, capacity and
 * unit count are primitive ints that read 0 when unset, while names and amounts stay null. Code
 * that unboxes getPrice, getExtraBedPrice or getSurCharge must therefore handle null. Nothing here
 * totals the amounts; each is stored on its own.
 */
package com.valrilio.goa.holiday.model;

public class lstHotelDayDetail {
    int HotelMapId;
    int Day;
    int HotelId;
    String HotelName;
    int RoomTypeId;
    int MealId;
    int RoomCapacity;
    int NoofUnit;

    /**
     * These accessors come before the fields they use. Java resolves fields anywhere in the class
     * body, so the order has no effect.
     */
    public Double getPrice() {
        return Price;
    }

    public void setPrice(Double price) {
        Price = price;
    }

    public Double getExtraBedPrice() {
        return ExtraBedPrice;
    }

    public void setExtraBedPrice(Double extraBedPrice) {
        ExtraBedPrice = extraBedPrice;
    }

    public Double getSurCharge() {
        return SurCharge;
    }

    public void setSurCharge(Double surCharge) {
        SurCharge = surCharge;
    }

    String RoomTypeName;
    String MealName;
    /**
     * Double wrappers, so a missing amount is null rather than 0.0.
     */
    Double Price;
    Double ExtraBedPrice;
    Double SurCharge;

    public int getHotelMapId() {
        return HotelMapId;
    }

    public void setHotelMapId(int hotelMapId) {
        HotelMapId = hotelMapId;
    }

    public int getDay() {
        return Day;
    }

    public void setDay(int day) {
        Day = day;
    }

    public int getHotelId() {
        return HotelId;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }

    public String getHotelName() {
        return HotelName;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public int getRoomTypeId() {
        return RoomTypeId;
    }

    public void setRoomTypeId(int roomTypeId) {
        RoomTypeId = roomTypeId;
    }

    public int getMealId() {
        return MealId;
    }

    public void setMealId(int mealId) {
        MealId = mealId;
    }

    public int getRoomCapacity() {
        return RoomCapacity;
    }

    public void setRoomCapacity(int roomCapacity) {
        RoomCapacity = roomCapacity;
    }

    public int getNoofUnit() {
        return NoofUnit;
    }

    public void setNoofUnit(int noofUnit) {
        NoofUnit = noofUnit;
    }

    public String getRoomTypeName() {
        return RoomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        RoomTypeName = roomTypeName;
    }

    public String getMealName() {
        return MealName;
    }

    public void setMealName(String mealName) {
        MealName = mealName;
    }
}
