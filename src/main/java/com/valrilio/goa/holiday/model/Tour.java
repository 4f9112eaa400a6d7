/*
 * Holds one tour selection as five strings: tour, option and transfer identifiers plus the final
 * adult and child amounts. Each value is set and read through its own getter and setter.
 */
package com.valrilio.goa.holiday.model;

public class Tour {
    /**
     * These fields are package-private, so other classes in this package can read and write them
     * directly without the setters. The amounts stay text, and nothing here computes with them.
     */
    String TourId,TourOptionId,TransferId,FinalAdultAmount,FinalChildAmount;

    public String getTourId() {
        return TourId;
    }

    public void setTourId(String tourId) {
        TourId = tourId;
    }

    public String getTourOptionId() {
        return TourOptionId;
    }

    public void setTourOptionId(String tourOptionId) {
        TourOptionId = tourOptionId;
    }

    public String getTransferId() {
        return TransferId;
    }

    public void setTransferId(String transferId) {
        TransferId = transferId;
    }

    public String getFinalAdultAmount() {
        return FinalAdultAmount;
    }

    public void setFinalAdultAmount(String finalAdultAmount) {
        FinalAdultAmount = finalAdultAmount;
    }

    public String getFinalChildAmount() {
        return FinalChildAmount;
    }

    public void setFinalChildAmount(String finalChildAmount) {
        FinalChildAmount = finalChildAmount;
    }
}
