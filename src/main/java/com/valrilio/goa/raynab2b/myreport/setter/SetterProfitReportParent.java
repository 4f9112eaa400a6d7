/*
 * Holds the group-level part of a profit report: PNRNo and ServiceReport. ServiceReport also
 * appears in SetterProfitReportChild, and each class keeps its own value.
 */
package com.valrilio.goa.raynab2b.myreport.setter;

public class SetterProfitReportParent {

    private String PNRNo;
    private String ServiceReport;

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
}
