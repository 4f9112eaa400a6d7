package com.valrilio.goa.commonpayload;

import com.valrilio.goa.checkupdatedrate.CancellationDetail;

/**
 * One hotel cancellation entry sent back with a booking ("lstHotelCancel"): the same keys as the
 * cart's cancellation details, so it is that model.
 */
public class LstHotelCancel extends CancellationDetail {
}
