/*
 * Holds the download folder name as a shared constant.
 */
package com.valrilio.goa.booking;

public class Utils {

	public static final String downloadDirectory = "Rayna Downloads";
	
}
