/*
 * Keeps one shared instance that holds the parsed white-label settings, a tab flag and a current
 * URL, next to fixed host strings. Callers get it through geInstance and read or overwrite its
 * fields with the accessors, so every caller sees the same values.
 */
package com.valrilio.goa.splashmodel;

import com.valrilio.goa.splashsetter.SetterWhiteLableAPIDetails;

public class ModelWhiteLableAPIDetails {
    public static final String B2C = "www.shop-site.example";
    public static final String B2C_URL = "http://www.shop-site.example/";
    public static final String B2B = "www.agent-site.example";
    public static final String B2B_URL = "http://www.agent-site.example/";
    public static final String Concierge = "concierge.service-site.example";
    public SetterWhiteLableAPIDetails setterWhiteLableAPIDetails;
    private boolean isTabStand;
    private String currentUrl;
    private static ModelWhiteLableAPIDetails modelWhiteLableAPIDetails;

    private ModelWhiteLableAPIDetails() {
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static ModelWhiteLableAPIDetails geInstance() {
        if (modelWhiteLableAPIDetails == null) {

            modelWhiteLableAPIDetails = new ModelWhiteLableAPIDetails();
        }
        return modelWhiteLableAPIDetails;
    }

    public SetterWhiteLableAPIDetails getSetterWhiteLableAPIDetails() {
        return setterWhiteLableAPIDetails;
    }

    public void setSetterWhiteLableAPIDetails(SetterWhiteLableAPIDetails setterWhiteLableAPIDetails) {
        this.setterWhiteLableAPIDetails = setterWhiteLableAPIDetails;
    }

    public boolean isTabStand() {
        return isTabStand;
    }

    public void setTabStand(boolean tabStand) {
        isTabStand = tabStand;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

}
