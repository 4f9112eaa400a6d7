/*
 * Declares an empty class with no fields or methods.
 */
package com.valrilio.goa.holiday.model;

public class PackageHotelObject {}
