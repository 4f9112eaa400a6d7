/*
 * Gson-mapped id and name of one transfer option, with setters so it can also be built in code.
 * transferId is boxed, so a missing key leaves null rather than 0.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Transfer type of a package reply ("TransferDetails"): Sharing, Private or Without Transfers.
 */
public class XmlHotelTransferDetail {
    @SerializedName("TransferId")
    @Expose
    private Integer transferId;
    @SerializedName("TransferName")
    @Expose
    private String transferName;

    public Integer getTransferId() {
        return transferId;
    }

    public void setTransferId(Integer transferId) {
        this.transferId = transferId;
    }

    public String getTransferName() {
        return transferName;
    }

    public void setTransferName(String transferName) {
        this.transferName = transferName;
    }
}
