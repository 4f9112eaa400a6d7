/*
 * Describes one timing option for a city tour: a serial number and a tour id, plus duration,
 * pickup point, start, end and check-in times and operating days. The two ids are primitive ints,
 * so they read 0 until set. The other fields are free-form strings that nothing here parses. The
 * fields are declared after the first accessors, which Java allows.
 */
package com.valrilio.goa.visamodule;

public class CityTourTime {
   private  int srno;
   private int CityTourID;

    public int getSrno() {
        return srno;
    }

    public void setSrno(int srno) {
        this.srno = srno;
    }

    public int getCityTourID() {
        return CityTourID;
    }

    public void setCityTourID(int cityTourID) {
        CityTourID = cityTourID;
    }

    private String Duration;
    private String PickUpPoint;
    private String TourStartTime;
    private String TourEndTime;
    private String CheckInTime;
    /**
     * Days of operation are held in one string, not a list, and their format is not checked.
     */
    private String DaysOfOperations;

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getPickUpPoint() {
        return PickUpPoint;
    }

    public void setPickUpPoint(String pickUpPoint) {
        PickUpPoint = pickUpPoint;
    }

    public String getTourStartTime() {
        return TourStartTime;
    }

    public void setTourStartTime(String tourStartTime) {
        TourStartTime = tourStartTime;
    }

    public String getTourEndTime() {
        return TourEndTime;
    }

    public void setTourEndTime(String tourEndTime) {
        TourEndTime = tourEndTime;
    }

    public String getCheckInTime() {
        return CheckInTime;
    }

    public void setCheckInTime(String checkInTime) {
        CheckInTime = checkInTime;
    }

    public String getDaysOfOperations() {
        return DaysOfOperations;
    }

    public void setDaysOfOperations(String daysOfOperations) {
        DaysOfOperations = daysOfOperations;
    }
}
