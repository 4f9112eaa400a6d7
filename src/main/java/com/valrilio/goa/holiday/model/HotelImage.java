/*
 * Pairs an integer hotel id with one image path; the int id reads 0 until it is set, while the
 * path starts as null.
 */
package com.valrilio.goa.holiday.model;

public class HotelImage {
    int HotelId;
    String ImagePath;

    public int getHotelId() {
        return HotelId;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }
}
