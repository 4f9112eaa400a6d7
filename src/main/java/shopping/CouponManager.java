/*
 * Sends a coupon request and reports the server's verdict to one registered listener, as a lazily
 * created singleton. registerListener must come first: it resets the stored response, subscribes
 * this manager to NetworkManager and sets the listener, which the success path calls without a
 * null check. sendCouponRequest serializes a CouponObject with Gson and POSTs it tagged COUPON.
 * The response callback accepts only status 1, keeping that response for getCoupanObject; any
 * other status reports failure. deregisterListener unsubscribes and clears the listener.
 */
package shopping;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.valrilio.goa.network.NetworkManager;
import com.valrilio.goa.network.NetworkResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponManager implements NetworkResponseListener {

    private static final String TAG = CouponManager.class.getSimpleName();
    private static CouponManager mInstance;
    private CouponResponseListener mCouponResponseListener;
    private CouponResponseObject couponResponseObject;
    /**
     * Public flag that no code here reads or writes.
     */
    public boolean isCouponApplied = false;

    public static CouponManager getInstance() {
        if (mInstance == null)
            mInstance = new CouponManager();
        return mInstance;
    }

    CouponManager() {
    }

    public void registerListener(CouponResponseListener couponResponseListener) {
        // Clears any earlier coupon result, so getCoupanObject returns an empty object until a
        // status-1 response arrives.
        couponResponseObject = new CouponResponseObject();
        NetworkManager.getInstance().registerListener(this);
        mCouponResponseListener = couponResponseListener;
    }

    public void deregisterListener() {
        NetworkManager.getInstance().deRegisterListener(this);
        mCouponResponseListener = null;
    }

    public void sendCouponRequest(Context context,CouponObject couponObject) {
        Gson gson = new Gson();
        JSONObject jsonObject = null;
        try {
            // Gson output is reparsed into a JSONObject because the request is sent as a JSON
            // object body.
            jsonObject = new JSONObject(gson.toJson(couponObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }

         Log.d("test","JSon payload:" + jsonObject);

        NetworkManager.getInstance().sendJsonObjectRequest(
                context,
                Request.Method.POST,
                NetworkManager.getInstance().getCouponRequest(),
                jsonObject,
                NetworkManager.RequestType.COUPON);


    }

    /**
     * Returns null if registerListener was never called.
     */
    public CouponResponseObject getCoupanObject() {
        return couponResponseObject;
    }

    @Override
    public void onNetworkResponseReceived(String response, NetworkManager.RequestType requestType) {
        Gson gson = new Gson();
        // Responses carrying other request types are ignored here.
        if (requestType == NetworkManager.RequestType.COUPON) {
            Log.d(TAG, "Coupon");
            CouponResponseObject coupanObj = gson.fromJson(response, CouponResponseObject.class);
            // A body that Gson parses to null triggers neither callback.
            if (coupanObj != null) {
                Log.d(TAG,"Status"+coupanObj.getStatus());
                // Only status 1 counts as success and replaces the stored response; a rejected
                // coupon leaves the previous result in place.
                if (coupanObj.getStatus()==1){
                    couponResponseObject = coupanObj;
                    mCouponResponseListener.onCoupanResponseReceived();
                    Log.d(TAG,"true");
                }
                else {
                    mCouponResponseListener.onCoupanResponseFailed();
                    Log.d(TAG,"failed");
                }

            }
        }
    }

    @Override
    public void onNetworkResponseFailed(NetworkManager.RequestType requestType) {
        // Unlike the success path, this checks for a listener, so a network failure after
        // deregistration is dropped.
        if (requestType == NetworkManager.RequestType.COUPON) {
            if (mCouponResponseListener != null)
                mCouponResponseListener.onCoupanResponseFailed();
        }
    }

}
