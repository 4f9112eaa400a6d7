// Stand-in for PayFort's FortInterfaces: the callback told how a payment ended.
package com.payfort.sdk.android.dependancies.base;

import java.util.Map;

public class FortInterfaces {

    public interface OnTnxProcessed {
        void onCancel(Map<String, String> requestParamsMap, Map<String, String> responseMap);

        void onSuccess(Map<String, String> requestParamsMap, Map<String, String> fortResponseMap);

        void onFailure(Map<String, String> requestParamsMap, Map<String, String> fortResponseMap);
    }
}
