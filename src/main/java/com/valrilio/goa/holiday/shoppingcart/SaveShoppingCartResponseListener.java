/*
 * Three no-argument callbacks report a received, empty or failed shopping-cart response.
 */
package com.valrilio.goa.holiday.shoppingcart;

public interface SaveShoppingCartResponseListener {
	public void onShoppingCartResponseReceived();
	public void onEmptyResponseReceived();
	public void onShoppingCartResponseFailed();	
}
