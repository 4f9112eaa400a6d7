/*
 * Read-only: it has no setters, so values come only from Gson.
 */
package com.valrilio.goa.raynab2b.myreport.setter;

/**
 * One row from the receipt report JSON. Capitalized field names must match the JSON keys for Gson to fill them.
 */
public class SetterReceiptsResponse {

    private String TranNo;
    private String TransactionDate;
    private String TransactionType;
    /**
     * Amount is a boxed Double and is null when its key is absent, so arithmetic on it needs a
     * null check first.
     */
    private Double Amount;
    private String Remark;

    public String getTranNo() {
        return TranNo;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public String getTransactionType() {
        return TransactionType;
    }

    public Double getAmount() {
        return Amount;
    }

    public String getRemark() {
        return Remark;
    }
}
