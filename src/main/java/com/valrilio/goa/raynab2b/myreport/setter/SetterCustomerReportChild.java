/*
 * Holds one row of a customer report: the names, the dates as raw text, the Balance, BalanceData,
 * Credit and Debit amounts, and the AgainstPNR and ServiceReport strings. Together with
 * SetterCustomerReportParent, which carries PNRNo, ServiceReport and BookingStatus, it covers
 * exactly the fields of SetterCustomerReportResponse. The field names are capitalized like JSON
 * keys, so Gson with default settings would fill them from keys spelled the same way.
 */
package com.valrilio.goa.raynab2b.myreport.setter;

public class SetterCustomerReportChild {

    private String AgentName;
    /**
     * The amounts are boxed Doubles, so a missing value stays null, and unboxing it into a double
     * throws NullPointerException. Nothing here ties Balance to Credit and Debit; each is stored
     * as given.
     */
    private Double Balance;
    private Double BalanceData;
    private String CheckInDate;
    private Double Credit;
    private String CurrentBookingDate;
    private String CustomerName;
    private Double Debit;
    private String AgainstPNR;
    private String ServiceReport;

    public String getAgentName() {
        return AgentName;
    }

    public void setAgentName(String agentName) {
        AgentName = agentName;
    }

    public Double getBalance() {
        return Balance;
    }

    public void setBalance(Double balance) {
        Balance = balance;
    }

    public Double getBalanceData() {
        return BalanceData;
    }

    public void setBalanceData(Double balanceData) {
        BalanceData = balanceData;
    }

    public String getCheckInDate() {
        return CheckInDate;
    }

    public void setCheckInDate(String checkInDate) {
        CheckInDate = checkInDate;
    }

    public Double getCredit() {
        return Credit;
    }

    public void setCredit(Double credit) {
        Credit = credit;
    }

    public String getCurrentBookingDate() {
        return CurrentBookingDate;
    }

    public void setCurrentBookingDate(String currentBookingDate) {
        CurrentBookingDate = currentBookingDate;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public Double getDebit() {
        return Debit;
    }

    public void setDebit(Double debit) {
        Debit = debit;
    }

    public String getAgainstPNR() {
        return AgainstPNR;
    }

    public void setAgainstPNR(String againstPNR) {
        AgainstPNR = againstPNR;
    }


    public String getServiceReport() {
        return ServiceReport;
    }

    public void setServiceReport(String serviceReport) {
        ServiceReport = serviceReport;
    }
}
