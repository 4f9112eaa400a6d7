/*
 * BannerImageManager calls one of these for each coupon reply.
 */
package com.valrilio.goa.banner;

/**
 * Callbacks for the coupon-code request of a banner.
 */
public interface BannerCouponCodeListener {
    void onBannerCouponResponseReceived();

    void onBannerCouponResponseFailed();

    void onBannerCouponEmptyResponseReceived();
}
