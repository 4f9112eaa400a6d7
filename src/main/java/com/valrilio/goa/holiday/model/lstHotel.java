/*
 * Holds one hotel entry: a mapping id, name, own-system hotel id and rating, set and read only
 * through getters and setters. OwnsystemHotelId is a primitive int that reads 0 until set, while
 * the other three fields stay null.
 */
package com.valrilio.goa.holiday.model;

public class lstHotel {
    Integer HotelMapingId;
    String HotelName;
    int OwnsystemHotelId;
    Float Rating;

    public Integer getHotelMapingId() {
        return HotelMapingId;
    }

    public void setHotelMapingId(Integer hotelMapingId) {
        HotelMapingId = hotelMapingId;
    }

    public String getHotelName() {
        return HotelName;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public int getOwnsystemHotelId() {
        return OwnsystemHotelId;
    }

    public void setOwnsystemHotelId(int ownsystemHotelId) {
        OwnsystemHotelId = ownsystemHotelId;
    }

    public Float getRating() {
        return Rating;
    }

    public void setRating(Float rating) {
        Rating = rating;
    }
}
