/*
 * Three no-argument callbacks separate received, empty and failed room cancellation responses, and
 * none of them carries any data.
 */
package com.valrilio.goa.holiday.listener;

public interface InterfaceXmlHotelRoomCancellationListener {

    public void onXmlHotelRoomCancellationResponseReceived();


    public void onXmlHotelRoomCancellationEmptyResponseReceived();


    public void onXmlHotelRoomCancellationResponseFailed();
}
