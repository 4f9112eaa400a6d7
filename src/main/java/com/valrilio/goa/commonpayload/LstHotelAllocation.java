package com.valrilio.goa.commonpayload;

import com.valrilio.goa.checkupdatedrate.HotelAllocation;

/**
 * One hotel allocation entry sent back with a booking ("lstHotelAllocation"): the same keys as
 * the cart's allocations, so it is that model.
 */
public class LstHotelAllocation extends HotelAllocation {
}
