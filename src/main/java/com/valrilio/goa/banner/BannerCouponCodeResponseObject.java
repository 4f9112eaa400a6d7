/*
 * Gson fills the fields from the JSON names CouponCode and Description; there are no setters, and
 * a field stays null when the reply omits it.
 */
package com.valrilio.goa.banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the coupon-code reply: the code and its terms.
 */
public class BannerCouponCodeResponseObject {

    @SerializedName("CouponCode")
    @Expose
    private String couponCode;
    @SerializedName("Description")
    @Expose
    private String description;

    public String getCouponCode() {
        return couponCode;
    }

    public String getDescription() {
        return description;
    }
}
