// Stand-in for PayFort's FORT SDK: charges nothing; every payment is declined (onFailure).
package com.payfort.fort.android.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.payfort.fort.android.sdk.base.callbacks.FortCallBackManager;
import com.payfort.sdk.android.dependancies.base.FortInterfaces;
import com.payfort.sdk.android.dependancies.models.FortRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FortSdk {

    private static final FortSdk INSTANCE = new FortSdk();

    private FortSdk() {
    }

    public static FortSdk getInstance() {
        return INSTANCE;
    }

    /** An id made on the device (a random UUID) and kept in SharedPreferences. */
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.payfort.stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("device_id", id).commit();
        }
        return id;
    }

    /**
     * Processes the payment and passes its outcome to the callback on the main thread (through the
     * callback manager, which also answers the activity's onActivityResult for this request code).
     */
    public void registerCallback(Activity activity, FortRequest fortRequest, String environment, final int requestCode,
            final FortCallBackManager callBackManager, FortInterfaces.OnTnxProcessed callback) throws Exception {
        if (activity == null || fortRequest == null || callBackManager == null || callback == null) {
            throw new IllegalArgumentException("activity, request, callback manager and callback are required");
        }
        Map<String, String> request = new HashMap<String, String>(fortRequest.getRequestMap());
        Map<String, String> response = new HashMap<String, String>(request);
        response.remove("sdk_token");
        String problem = check(request);
        // A complete request is declined with status 13 rather than charged.
        response.put("status", problem == null ? "13" : "00");
        response.put("response_message", problem == null ? "Transaction declined" : problem);
        callBackManager.hold(requestCode, request, response, callback);
        // No payment screen is opened and environment is ignored; the FORT SDK opens its own
        // activity and reports through onActivityResult, while here the outcome is posted straight
        // back.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBackManager.onActivityResult(requestCode, Activity.RESULT_OK, null);
            }
        });
    }

    /** What is wrong with the request, or null. */
    private static String check(Map<String, String> request) {
        String[] required = {"command", "merchant_reference", "amount", "currency", "customer_email", "sdk_token"};
        for (String name : required) {
            String value = request.get(name);
            if (value == null || value.trim().length() == 0) {
                return "Missing parameter: " + name;
            }
        }
        if (!request.get("amount").matches("0*[1-9][0-9]*")) {
            return "Invalid amount";
        }
        return null;
    }
}
