/*
 * Gson-mapped description of one payment option: agent code, credit-charge switch, display name
 * and a numeric PayOderBy value, plus a PaymentType string that carries no annotation.
 */
package com.valrilio.goa.splashsetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Payment {

    @SerializedName("AgentCode")
    @Expose
    private String agentCode;
    @SerializedName("CreditChargesYesNo")
    @Expose
    private Boolean creditChargesYesNo;

    private String PaymentType;
    @SerializedName("PayName")
    @Expose
    private String payName;
    /**
     * PayOderBy is an Integer, so it is null when the key is absent and must be checked before it
     * is unboxed or compared.
     */
    @SerializedName("PayOderBy")
    @Expose
    private Integer payOderBy;

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }


    public Boolean getCreditChargesYesNo() {
        return creditChargesYesNo;
    }

    public void setCreditChargesYesNo(Boolean creditChargesYesNo) {
        this.creditChargesYesNo = creditChargesYesNo;
    }

    public Integer getPayOderBy() {
        return payOderBy;
    }

    public void setPayOderBy(Integer payOderBy) {
        this.payOderBy = payOderBy;
    }
}
