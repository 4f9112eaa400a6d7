/*
 * Request body set up in one step by the constructor and serialised by Gson under the CouponCode
 * and lstService keys; it has no setters or getters.
 */
package shopping;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the apply-coupon request: the coupon code and the service lines it is to be applied to,
 * each with its amount before the coupon.
 */
public class CouponObject {

    @SerializedName("CouponCode")
    @Expose
    private String couponCode;
    @SerializedName("lstService")
    @Expose
    private List<LstService> lstService;

    /**
     * The list reference is stored as it was given, so changes made to that list later still show
     * up when the object is serialised.
     */
    public CouponObject(String couponCode, List<LstService> lstService) {
        this.couponCode = couponCode;
        this.lstService = lstService;
    }
}
