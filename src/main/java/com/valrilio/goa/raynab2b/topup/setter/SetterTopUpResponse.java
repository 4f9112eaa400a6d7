/*
 * Gson creates one per array element in ParserTopUp. There are only getters, so rows are read
 * exactly as parsed, and every value, the amount included, is a String.
 */
package com.valrilio.goa.raynab2b.topup.setter;

/**
 * One row of the GetTopUpList reply. Capitalized field names match the JSON keys for Gson.
 */
public class SetterTopUpResponse {

    private String TranNo;
    private String CheqDate;
    private String AgentName;
    private String CardType;
    private String OnAccountAmount;

    public String getTranNo() {
        return TranNo;
    }

    public String getCheqDate() {
        return CheqDate;
    }

    public String getAgentName() {
        return AgentName;
    }

    public String getCardType() {
        return CardType;
    }

    public String getOnAccountAmount() {
        return OnAccountAmount;
    }
}
