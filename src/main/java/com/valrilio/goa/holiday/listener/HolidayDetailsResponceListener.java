/*
 * Declares separate no-argument callbacks for a failed and a received details response.
 */
package com.valrilio.goa.holiday.listener;

public interface HolidayDetailsResponceListener {

    public void onPackageDetailsResponseFailed();

    public void onPackageDetailsResponsereceived();
}
