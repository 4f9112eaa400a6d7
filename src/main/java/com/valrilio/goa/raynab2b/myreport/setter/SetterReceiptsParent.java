/*
 * Holds the group-level part of a receipts report: only the TranNo string, which is null until
 * set.
 */
package com.valrilio.goa.raynab2b.myreport.setter;

public class SetterReceiptsParent {
    private String TranNo;

    public String getTranNo() {
        return TranNo;
    }

    public void setTranNo(String tranNo) {
        TranNo = tranNo;
    }
}
