/*
 * Holds one e-mail field with a getter; no code in this class sets it.
 */
package com.valrilio.goa.visamodule;

/**
 * The person a cart entry is booked for, as the cart keeps it (ShoppingCartObject.addPerson); the
 * cart's e-mail is the first entry's.
 */
public class PersonObject {
	private String Email;

	public String getEmail() {
		return Email;
	}
}
