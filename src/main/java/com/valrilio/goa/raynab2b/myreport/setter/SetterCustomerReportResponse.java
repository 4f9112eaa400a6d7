/*
 * Shape of one customer report entry, as returned by ParserMyReport.getCustomerReport, which
 * builds it from a JSON array with Gson. Its twelve fields are the union of
 * SetterCustomerReportParent and SetterCustomerReportChild, so one entry can supply the values of
 * both levels. Gson sets the private fields directly by name, so each JSON key must match a
 * field's spelling and case exactly, such as PNRNo. Keys with no matching field are ignored, and
 * absent keys leave their field null.
 */
package com.valrilio.goa.raynab2b.myreport.setter;

public class SetterCustomerReportResponse {

    private String AgentName;
    /**
     * Boxed, so an absent amount reads as null rather than zero; check it before unboxing.
     */
    private Double Balance;
    private Double BalanceData;
    private String CheckInDate;
    private Double Credit;
    private String CurrentBookingDate;
    private String CustomerName;
    private Double Debit;
    private String PNRNo;

    private String ServiceReport;

    /**
     * AgainstPNR is a separate string from PNRNo; nothing here links the two.
     */
    private String AgainstPNR;

    /**
     * Present here and in the parent type, but not in the child type.
     */
    private String BookingStatus;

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

    public String getPNRNo() {
        return PNRNo;
    }

    public void setPNRNo(String PNRNo) {
        this.PNRNo = PNRNo;
    }

    public String getServiceReport() {
        return ServiceReport;
    }

    public void setServiceReport(String serviceReport) {
        ServiceReport = serviceReport;
    }

    public String getAgainstPNR() {
        return AgainstPNR;
    }

    public void setAgainstPNR(String againstPNR) {
        AgainstPNR = againstPNR;
    }

    public String getBookingStatus() {
        return BookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        BookingStatus = bookingStatus;
    }
}
