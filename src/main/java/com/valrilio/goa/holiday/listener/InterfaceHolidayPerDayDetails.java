/*
 * Three no-argument callbacks signal a received, empty or failed per-day details response.
 */
package com.valrilio.goa.holiday.listener;

public interface InterfaceHolidayPerDayDetails {

    void onHolidayPerDayDetailsResponseReceived();

    void onHolidayPerDayDetailsEmptyResponseReceived();

    void onHolidayPerDayDetailsResponseFailed();
}
