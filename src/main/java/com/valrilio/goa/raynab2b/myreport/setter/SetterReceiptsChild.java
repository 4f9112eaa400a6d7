/*
 * A mutable holder for a receipt row's date, type, amount and remark; unlike the response row, it
 * has setters, so callers can fill it themselves.
 */
package com.valrilio.goa.raynab2b.myreport.setter;

/**
 * Per-row detail of the receipt report, holding only the fields without the transaction number.
 */
public class SetterReceiptsChild {

    private String TransactionDate;
    private String TransactionType;
    /**
     * Amount is a boxed Double, so it is null until set and must be checked before unboxing.
     */
    private Double Amount;
    private String Remark;

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }

    public String getTransactionType() {
        return TransactionType;
    }

    public void setTransactionType(String transactionType) {
        TransactionType = transactionType;
    }

    public Double getAmount() {
        return Amount;
    }

    public void setAmount(Double amount) {
        Amount = amount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
