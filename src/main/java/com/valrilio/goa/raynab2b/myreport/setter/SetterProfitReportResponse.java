/*
 * One profit report entry, as built by ParserMyReport.getProfitReport from a JSON array with Gson.
 * It holds the union of the parent and child profit fields. Gson fills fields by exact name, so
 * each JSON key must match PNRNo, Buy, Sell and the others in spelling and case.
 */
package com.valrilio.goa.raynab2b.myreport.setter;

public class SetterProfitReportResponse {

    private String PNRNo;

    private String CurrentBookingDate;
    private String AgentName;
    private String ServiceReport;
    private Double Buy;
    private Double Sell;
    /**
     * Taken as sent; nothing here checks it against Sell minus Buy.
     */
    private Double Profit;

    public String getPNRNo() {
        return PNRNo;
    }

    public void setPNRNo(String PNRNo) {
        this.PNRNo = PNRNo;
    }

    public Double getBalanceData() {
        return BalanceData;
    }

    public void setBalanceData(Double balanceData) {
        BalanceData = balanceData;
    }

    /**
     * Declared below its accessors, which Java allows; its position changes nothing for the
     * getter, the setter or Gson.
     */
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
}
