/*
 * Callbacks for whether a coupon request succeeded or failed.
 */
package shopping;

public interface CouponResponseListener {

    void onCoupanResponseReceived();

    void onCoupanResponseFailed();
}
