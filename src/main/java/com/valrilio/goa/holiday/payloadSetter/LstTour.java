/*
 * One tour picked for a hotel. Tour id, option and transfer carry Gson keys, while the name, the
 * prices and the option and transfer ids are plain fields without annotations. All prices,
 * including the total and the company selling price, are Strings, and the class computes none of
 * them from the others.
 */
package com.valrilio.goa.holiday.payloadSetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LstTour {

    /**
     * TourId is a boxed Integer, while TourOptionId and TransferId below are Strings, so compare
     * each with its own type.
     */
    @SerializedName("TourId")
    @Expose
    private Integer tourId;
    @SerializedName("TourOption")
    @Expose
    private String tourOption;
    @SerializedName("Transfer")
    @Expose
    private String transfer;
    private String TourName;
    private String AdultPrice;
    private String ChildPrice;
    private String TransferId;
    private String TourOptionId;
    /**
     * Holds whatever the caller set. It is not derived here from AdultPrice and ChildPrice, so
     * whoever fills this object must keep it in step with them.
     */
    private String totalTourPrice;

    public String getCompanySellingPrice() {
        return companySellingPrice;
    }

    public void setCompanySellingPrice(String companySellingPrice) {
        this.companySellingPrice = companySellingPrice;
    }

    private String companySellingPrice;

    public String getTotalTourPrice() {
        return totalTourPrice;
    }

    public void setTotalTourPrice(String totalTourPrice) {
        this.totalTourPrice = totalTourPrice;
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

    public String getChildPrice() {
        return ChildPrice;
    }

    public void setChildPrice(String childPrice) {
        ChildPrice = childPrice;
    }

    public String getAdultPrice() {
        return AdultPrice;
    }

    public void setAdultPrice(String adultPrice) {
        AdultPrice = adultPrice;
    }

    public String getTourName() {
        return TourName;
    }

    public void setTourName(String tourName) {
        TourName = tourName;
    }

    public Integer getTourId() {
        return tourId;
    }

    public void setTourId(Integer tourId) {
        this.tourId = tourId;
    }

    public String getTourOption() {
        return tourOption;
    }

    public void setTourOption(String tourOption) {
        this.tourOption = tourOption;
    }

    public String getTransfer() {
        return transfer;
    }

    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }
}
