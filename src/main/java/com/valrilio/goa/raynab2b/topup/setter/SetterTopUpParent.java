/*
 * Holds only the transaction number, filled through the setter; the child rows of the group carry
 * the details.
 */
package com.valrilio.goa.raynab2b.topup.setter;

/**
 * Group header of the top-up list, keyed by the transaction number.
 */
public class SetterTopUpParent {

    private String TranNo;

    public String getTranNo() {
        return TranNo;
    }

    public void setTranNo(String tranNo) {
        TranNo = tranNo;
    }
}
