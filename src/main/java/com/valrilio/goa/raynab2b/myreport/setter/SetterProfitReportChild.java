/*
 * Holds the per-entry part of a profit report: the booking date as text, the agent name,
 * ServiceReport, and the Buy, Sell, Profit and BalanceData amounts. Together with the PNRNo of
 * SetterProfitReportParent, it covers every field of SetterProfitReportResponse. ServiceReport
 * sits in both parts.
 */
package com.valrilio.goa.raynab2b.myreport.setter;

public class SetterProfitReportChild {

    private String CurrentBookingDate;
    private String AgentName;
    private String ServiceReport;
    /**
     * Buy, Sell and Profit are stored independently, and nothing here derives Profit from them. A
     * row with Buy 80 and Sell 100 keeps whatever Profit was set, not 20.
     */
    private Double Buy;
    private Double Sell;
    private Double Profit;

    private Double BalanceData;

    public String getCurrentBookingDate() {
        return CurrentBookingDate;
    }

    public void setCurrentBookingDate(String currentBookingDate) {
        CurrentBookingDate = currentBookingDate;
    }

    public String getAgentName() {
        return AgentName;
    }

    public void setAgentName(String agentName) {
        AgentName = agentName;
    }

    public String getServiceReport() {
        return ServiceReport;
    }

    public void setServiceReport(String serviceReport) {
        ServiceReport = serviceReport;
    }

    public Double getBuy() {
        return Buy;
    }

    public void setBuy(Double buy) {
        Buy = buy;
    }

    public Double getSell() {
        return Sell;
    }

    public void setSell(Double sell) {
        Sell = sell;
    }

    public Double getProfit() {
        return Profit;
    }

    public void setProfit(Double profit) {
        Profit = profit;
    }

    public Double getBalanceData() {
        return BalanceData;
    }

    public void setBalanceData(Double balanceData) {
        BalanceData = balanceData;
    }
}
