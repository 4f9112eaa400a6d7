/*
 * One argument-less callback, so the listener must look up any count itself.
 */
package com.valrilio.goa.visamodule;

public interface ShoppingCartCountListener {

    void onShoppingCartCountListener();

}
