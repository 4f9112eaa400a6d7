/*
 * A single no-argument callback that carries no count value itself.
 */
package com.valrilio.goa.holiday.shoppingcart;

public interface ShoppingCartCountListener {
	public void onShoppingCartCountListener();
}
