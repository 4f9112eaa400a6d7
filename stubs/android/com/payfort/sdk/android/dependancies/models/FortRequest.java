// Stand-in for PayFort's FortRequest: the parameters of a payment to process.
package com.payfort.sdk.android.dependancies.models;

import java.util.HashMap;
import java.util.Map;

public class FortRequest {

    private Map<String, String> requestMap = new HashMap<String, String>();
    private boolean showResponsePage;

    public FortRequest() {
    }

    public void setRequestMap(Map<String, String> requestMap) {
        this.requestMap = requestMap;
    }

    public Map<String, String> getRequestMap() {
        return requestMap;
    }

    public void setShowResponsePage(boolean showResponsePage) {
        // Stored but never read, so no response page is shown here.
        this.showResponsePage = showResponsePage;
    }
}
