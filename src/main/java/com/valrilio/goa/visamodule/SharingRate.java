/*
 * One rate row: tour id and name, final adult and child amounts, transfer type and id, default
 * rate, maximum occupancy and vehicle. Every field is a boxed or reference type, so each is null
 * until set. RatesCalculationObject keeps its sharing-rate list as this type. SharingRates carries
 * the same fields with primitive ints instead.
 */
package com.valrilio.goa.visamodule;

public class SharingRate {
    private Integer TourID;
    private String TourName;
    private Double FinalAdultAmount;
    private Double FinalChildAmount;
    private String TransferType;
    private Integer TransferId;
    private Integer DefaultRate;
    /**
     * Unboxing this or any other numeric field into a primitive while it is still null throws
     * NullPointerException.
     */
    private Integer MaxOccupancy;
    private String Vehicle;

    public Integer getTourID() {
        return TourID;
    }

    public void setTourID(Integer TourID) {
        this.TourID = TourID;
    }

    public String getTourName() {
        return TourName;
    }

    public void setTourName(String TourName) {
        this.TourName = TourName;
    }

    /**
     * The amount is returned exactly as stored. No currency conversion or rounding is applied
     * here.
     */
    public Double getFinalAdultAmount() {
        return FinalAdultAmount;
    }

    public void setFinalAdultAmount(Double FinalAdultAmount) {
        this.FinalAdultAmount = FinalAdultAmount;
    }

    public Double getFinalChildAmount() {
        return FinalChildAmount;
    }

    public void setFinalChildAmount(Double FinalChildAmount) {
        this.FinalChildAmount = FinalChildAmount;
    }

    public String getTransferType() {
        return TransferType;
    }

    public void setTransferType(String TransferType) {
        this.TransferType = TransferType;
    }

    public Integer getTransferId() {
        return TransferId;
    }

    public void setTransferId(Integer TransferId) {
        this.TransferId = TransferId;
    }

    public Integer getDefaultRate() {
        return DefaultRate;
    }

    public void setDefaultRate(Integer DefaultRate) {
        this.DefaultRate = DefaultRate;
    }

    public Integer getMaxOccupancy() {
        return MaxOccupancy;
    }

    public void setMaxOccupancy(Integer MaxOccupancy) {
        this.MaxOccupancy = MaxOccupancy;
    }

    public String getVehicle() {
        return Vehicle;
    }

    public void setVehicle(String Vehicle) {
        this.Vehicle = Vehicle;
    }

}
