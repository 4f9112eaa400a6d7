/*
 * A rate row with the same fields as SharingRate, but the ids, default rate and occupancy are
 * primitive ints, so an unset one reads 0. RatesCalculationObject's sharing list uses SharingRate,
 * not this class.
 */
package com.valrilio.goa.visamodule;

public class SharingRates {
    private int TourID;
    private String TourName;
    private Double FinalAdultAmount;
    private Double FinalChildAmount;
    private String TransferType;
    private int TransferId;
    /**
     * As ints, DefaultRate and MaxOccupancy cannot hold null, so a 0 here may mean either unset or
     * zero.
     */
    private int DefaultRate;
    private int MaxOccupancy;
    private String Vehicle;

    public int getTourID() {
        return TourID;
    }

    public void setTourID(int tourID) {
        TourID = tourID;
    }

    public String getTourName() {
        return TourName;
    }

    public void setTourName(String tourName) {
        TourName = tourName;
    }

    public Double getFinalAdultAmount() {
        return FinalAdultAmount;
    }

    public void setFinalAdultAmount(Double finalAdultAmount) {
        FinalAdultAmount = finalAdultAmount;
    }

    public Double getFinalChildAmount() {
        return FinalChildAmount;
    }

    public void setFinalChildAmount(Double finalChildAmount) {
        FinalChildAmount = finalChildAmount;
    }

    public String getTransferType() {
        return TransferType;
    }

    public void setTransferType(String transferType) {
        TransferType = transferType;
    }

    public int getTransferId() {
        return TransferId;
    }

    public void setTransferId(int transferId) {
        TransferId = transferId;
    }

    public int getDefaultRate() {
        return DefaultRate;
    }

    public void setDefaultRate(int defaultRate) {
        DefaultRate = defaultRate;
    }

    public int getMaxOccupancy() {
        return MaxOccupancy;
    }

    public void setMaxOccupancy(int maxOccupancy) {
        MaxOccupancy = maxOccupancy;
    }

    public String getVehicle() {
        return Vehicle;
    }

    public void setVehicle(String vehicle) {
        Vehicle = vehicle;
    }

}
