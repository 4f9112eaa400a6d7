// Stand-in for PayFort's FortCallBackManager: holds the payment waiting for its outcome and passes the outcome to the callback once.
package com.payfort.fort.android.sdk.base.callbacks;

import android.content.Intent;

import com.payfort.sdk.android.dependancies.base.FortInterfaces;

import java.util.Map;

public class FortCallBackManager {

    public static class Factory {
        public static FortCallBackManager create() {
            return new FortCallBackManager();
        }
    }

    private int requestCode;
    private Map<String, String> request;
    private Map<String, String> response;
    private FortInterfaces.OnTnxProcessed callback;

    FortCallBackManager() {
    }

    /** Holds a processed payment until its outcome is passed on; used by FortSdk. */
    public synchronized void hold(int requestCode, Map<String, String> request, Map<String, String> response,
            FortInterfaces.OnTnxProcessed callback) {
        this.requestCode = requestCode;
        this.request = request;
        this.response = response;
        this.callback = callback;
    }

    /** Passes on the outcome of the payment held for this request code, once. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FortInterfaces.OnTnxProcessed cb;
        synchronized (this) {
            if (callback == null || requestCode != this.requestCode) {
                return;
            }
            cb = callback;
            callback = null;
        }
        // Always onFailure, whatever resultCode and data say; the FORT SDK picks onSuccess,
        // onCancel or onFailure from the payment's result.
        cb.onFailure(request, response);
    }
}
