/*
 * Holds one itinerary day: hotel, heading, description, images, room and meal type, unit count,
 * rating and location, plus a list of lsttour entries. Rating is kept as a String, and Unit is a
 * primitive int that reads 0 until set. The tour list starts as an empty ArrayList, so getLsttour
 * returns a usable list on a new object. setLsttour stores the caller's list itself, so both sides
 * then share it, and a null argument makes the getter return null.
 */
package com.valrilio.goa.holiday.model;

import java.util.ArrayList;
import java.util.List;

public class lstItenary {
    String HotelName;
    int ItenararyId;
    String DayHeading;
    String Description;
    String CityImage;
    String HotelImage;
    String RoomType;
    String MealType;
    int Unit;
    String Rating;

    public String getHotelName() {
        return HotelName;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public int getItenararyId() {
        return ItenararyId;
    }

    public void setItenararyId(int itenararyId) {
        ItenararyId = itenararyId;
    }

    public String getDayHeading() {
        return DayHeading;
    }

    public void setDayHeading(String dayHeading) {
        DayHeading = dayHeading;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getCityImage() {
        return CityImage;
    }

    public void setCityImage(String cityImage) {
        CityImage = cityImage;
    }

    public String getHotelImage() {
        return HotelImage;
    }

    public void setHotelImage(String hotelImage) {
        HotelImage = hotelImage;
    }

    public String getRoomType() {
        return RoomType;
    }

    public void setRoomType(String roomType) {
        RoomType = roomType;
    }

    public String getMealType() {
        return MealType;
    }

    public void setMealType(String mealType) {
        MealType = mealType;
    }

    public int getUnit() {
        return Unit;
    }

    public void setUnit(int unit) {
        Unit = unit;
    }

    public String getRating() {
        return Rating;
    }

    public void setRating(String rating) {
        Rating = rating;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    /**
     * Returns the held list itself, so adding to the result changes this object's tours.
     */
    public List<lsttour> getLsttour() {
        return lsttour;
    }

    public void setLsttour(List<lsttour> lsttour) {
        this.lsttour = lsttour;
    }

    String Location;


       /**
        * Declared after the accessors, but the initializer runs during construction, before any
        * method can be called.
        */
       List<lsttour> lsttour=new ArrayList<>();


}
