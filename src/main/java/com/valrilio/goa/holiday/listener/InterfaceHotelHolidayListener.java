/*
 * Three no-argument callbacks signal a received, empty or failed hotel holiday response.
 */
package com.valrilio.goa.holiday.listener;

public interface InterfaceHotelHolidayListener {

    void onHotelHolidayResponseReceived();

    void onHotelHolidayEmptyResponseReceived();

    void onHotelHolidayResponseFailed();
}
