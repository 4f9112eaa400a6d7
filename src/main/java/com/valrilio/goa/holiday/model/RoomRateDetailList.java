/*
 * Declares an empty model with no fields or methods, so deserializing JSON into it keeps no data.
 */
package com.valrilio.goa.holiday.model;

public class RoomRateDetailList {
}
