/*
 * Three no-argument callbacks tell apart empty, failed and received package-list responses,
 * carrying no data.
 */
package com.valrilio.goa.holiday.listener;

public interface HolidayListResponceListener {

    public void onEmptyResponseReceived();


    public void onPackageListResponseFailed();

    public void onPackageListResponsereceived();

}
