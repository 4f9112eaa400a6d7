/*
 * Two no-argument callbacks report a failed or a received package response.
 */
package com.valrilio.goa.holiday.listener;

public interface HolidayResponceListener {

    public void onPackageResponseFailed();

    public void onPackageResponsereceived();


}
