/*
 * A plain holder filled through its setters. It carries the same four values as a
 * SetterTopUpResponse row except the transaction number, which sits in SetterTopUpParent as the
 * group key.
 */
package com.valrilio.goa.raynab2b.topup.setter;

/**
 * Detail row of one top-up: date, agent, card type and amount received.
 */
public class SetterTopUpChild {

    private String CheqDate;
    private String AgentName;
    private String CardType;
    /**
     * Kept as the text the server sent; it is not parsed into a number here.
     */
    private String OnAccountAmount;

    public String getCheqDate() {
        return CheqDate;
    }

    public void setCheqDate(String cheqDate) {
        CheqDate = cheqDate;
    }

    public String getAgentName() {
        return AgentName;
    }

    public void setAgentName(String agentName) {
        AgentName = agentName;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public String getOnAccountAmount() {
        return OnAccountAmount;
    }

    public void setOnAccountAmount(String onAccountAmount) {
        OnAccountAmount = onAccountAmount;
    }
}
