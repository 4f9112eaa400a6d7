/*
 * Filled through the setters; the agent type has no getter, so only the dates can be read back.
 */
package com.valrilio.goa.raynab2b.topup.setter;

/**
 * Search criteria of the top-up list, handed from FragmentTopUp to ActivityTopUpDetails.
 */
public class SetterTopUpPayload {

    private String AgentType;
    /**
     * The dates stay strings, and no format is checked here.
     */
    private String FromDate;
    private String ToDate;

    public void setAgentType(String agentType) {
        AgentType = agentType;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }
}
