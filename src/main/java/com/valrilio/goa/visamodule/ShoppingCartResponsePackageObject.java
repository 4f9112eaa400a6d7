/*
 * Holds one reference number string with a getter; this class never assigns it.
 */
package com.valrilio.goa.visamodule;

/**
 * Server reply to saving a package cart: the booking's reference number.
 */
public class ShoppingCartResponsePackageObject {
	private String ReferenceNumber;

	public String getReferenceNumber() {
		return ReferenceNumber;
	}
}
