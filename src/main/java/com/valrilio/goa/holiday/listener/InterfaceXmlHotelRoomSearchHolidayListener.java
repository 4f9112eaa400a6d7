/*
 * Three no-argument callbacks separate received, empty and failed room search responses, with no
 * data passed.
 */
package com.valrilio.goa.holiday.listener;

public interface InterfaceXmlHotelRoomSearchHolidayListener {

    public void onXmlHotelRoomHolidayResponseReceived();


    public void onXmlHotelRoomHolidayEmptyResponseReceived();
    public void onXmlHotelRoomHolidayResponseFailed();

   
}
