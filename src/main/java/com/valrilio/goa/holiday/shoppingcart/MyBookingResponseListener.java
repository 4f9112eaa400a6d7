/*
 * Three no-argument callbacks signal received, empty or failed booking responses.
 */
package com.valrilio.goa.holiday.shoppingcart;

public interface MyBookingResponseListener {
	public void onMyBookingResponseReceived();
	public void onEmptyResponseReceived();
	public void onMyBookingResponseFailed();	
}
