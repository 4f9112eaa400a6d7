/*
 * Gson fills the id and label from each TransferTypes entry. The id is an Integer, so a missing
 * key gives null rather than 0, and the label is kept as sent.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A transfer type of the tariff search items (TransferTypes[]): without, sharing or private transfer.
 */
public class TransferType {

    @SerializedName("TransferId")
    @Expose
    private Integer transferId;
    @SerializedName("TransferType")
    @Expose
    private String transferType;

    public Integer getTransferId() {
        return transferId;
    }

    public String getTransferType() {
        return transferType;
    }
}
