/*
 * Holds one itinerary tour as its day, id and name. ItenararyId is a primitive int, so a missing
 * value reads as 0, while the string fields read as null.
 */
package com.valrilio.goa.holiday.model;

/**
 * Tour of a package itinerary day (key "lstPackageTour"); the fields match the JSON keys.
 */
public class lstPackageTour {
    private int ItenararyId;
    private String ItenararyDay;
    /**
     * TourId is text, so compare it with equals, not ==.
     */
    private String TourId;
    private String TourName;

    public int getItenararyId() {
        return ItenararyId;
    }

    public void setItenararyId(int itenararyId) {
        ItenararyId = itenararyId;
    }

    public String getItenararyDay() {
        return ItenararyDay;
    }

    public void setItenararyDay(String itenararyDay) {
        ItenararyDay = itenararyDay;
    }

    public String getTourId() {
        return TourId;
    }

    public void setTourId(String tourId) {
        TourId = tourId;
    }

    public String getTourName() {
        return TourName;
    }

    public void setTourName(String tourName) {
        TourName = tourName;
    }
}
