/*
 * Groups the TransferName entries that Gson reads for one tour, bound to the JSON keys "TourId"
 * and "TransferName".
 */
package com.valrilio.goa.tourmodule.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LstTransfer {

    @SerializedName("TourId")
    @Expose
    private String tourId;

    /**
     * Starts as an empty list, so a missing key leaves it empty rather than null. An explicit JSON
     * null, or setTransferName(null), does make it null.
     */
    @SerializedName("TransferName")
    @Expose
    private List<TransferName> transferName = new ArrayList<TransferName>();

    public List<TransferName> getTransferName() {
        return transferName;
    }

    public void setTransferName(List<TransferName> transferName) {
        this.transferName = transferName;
    }

    public String getTourId() {
        return tourId;
    }

    public void setTourId(String tourId) {
        this.tourId = tourId;
    }
}
