/*
 * One rate row: tour id and name, final adult and child amounts, transfer type and id, default
 * rate, maximum occupancy and vehicle. It has the same fields as SharingRate, but its ids, default
 * rate and occupancy are primitive ints. An unset one therefore reads 0 rather than null.
 * RatesCalculationObject holds a list of these beside its sharing rates.
 */
package com.valrilio.goa.visamodule;

public class PrivateRates {
    private int TourID;
    private String TourName;
    /**
     * The amounts are boxed Doubles, so they are null until set and stored without rounding.
     */
    private Double FinalAdultAmount;
    private Double FinalChildAmount;
    private String TransferType;
    private int TransferId;
    /**
     * As an int, an unset DefaultRate cannot be told apart from one set to 0.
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
