/*
 * Holds the SDK's project settings: the fixed API key, project ID and sender ID, plus changeable
 * customer details, tokens, timing values and flags. init checks the three IDs and also stores the
 * new object in a static field that getConfig returns. Each successful init, including the one
 * made inside deserialize, therefore replaces the shared instance. serialize and deserialize
 * round-trip the settings through a JSON string. The debug flag is left out of that string and is
 * loaded again by the constructor.
 */
package com.branoza.sdk.app;

import android.app.Application;

import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BranoZaConfig {

    public static final int ALARM_TRIGGER_RESTART = 600000;
    /*
    * This is default timeout defined to make a wait of 15 seconds before closing InApp
    * */
    private static final int IN_APP_DEFAULT_CLOSE = 15 * 1000;
    //ConfigStore serialize ids
    private final String apiKey;
    private final String projectId;
    private final String senderId;

    private static final int INAPP_INITIAL_DELAY = 2 * 1000;//default initial delay of 2 seconds
    private static final int INAPP_NEXT_DELAY = 5 * 1000;//default next delay of 5 seconds
    private static final int LANDING_PAGE_WAIT = 10 * 1000;

    /**
     * This is the shared instance. Only init assigns it, and a rejected init leaves the previous
     * value in place.
     */
    private static BranoZaConfig config = null;
    private boolean isFCM = false;
    private int FCMState = 0;
    private String customerID = "";
    private String customerEmail = "";
    private String customerPhone = "";
    private String accessToken = "";
    private String deviceId = "";
    private boolean forceVideoStatusBarOpen = true;
    /**
     * These delays are in milliseconds, matching the constants above: 10000, 2000 and 5000 by
     * default.
     */
    private int landingPageWaitTime = LANDING_PAGE_WAIT;
    private int inAppInitialDelay = INAPP_INITIAL_DELAY;
    private int inAppNextDelay = INAPP_NEXT_DELAY;
    private boolean debug = false;

    /**
     * Any exception while finding a context or loading the mode leaves debug set to false.
     */
    public BranoZaConfig(String apiKey, String projectId, String senderId, boolean isFCM) {
        this.apiKey = apiKey;
        this.projectId = projectId;
        this.senderId = senderId;
        this.isFCM = isFCM;

        try{
            // falls back to the current application context, looked up via ActivityThread
            debug = PushHelper.loadDebugMode((BranoZa.getInstance()==null || BranoZa.getInstance().getContext() == null)
                    ? ((Application) Class.forName("android.app.ActivityThread").getDeclaredMethod("currentApplication").invoke(null)).getApplicationContext()
                    : BranoZa.getInstance().getContext());

        }catch (Exception e){}

    }

    /**
     * Builds the object through init, so it also replaces the static instance. If init rejects the
     * IDs it returns null, and the assignments below then throw a NullPointerException. A missing
     * required key throws JSONException. accessToken uses optString, so an absent token becomes an
     * empty string.
     */
    public static BranoZaConfig deserialize(final String config) throws JSONException {
        JSONObject json = new JSONObject(config);

        BranoZaConfig settings = init(json.getString("apiKey"), json
                .getString("projectId"), json.getString("senderId"));

        settings.customerID = json.getString("customerID");
        settings.customerEmail = json.getString("customerEmail");
        settings.customerPhone = json.getString("customerPhone");
        settings.accessToken = json.optString("accessToken");

        settings.deviceId = json.getString("deviceId");
        settings.landingPageWaitTime = json.getInt("landingPageWaitTime");
        settings.inAppInitialDelay = json.getInt("inAppInitialDelay");
        settings.inAppNextDelay = json.getInt("inAppNextDelay");
        // "isFCM" is written by serialize and read back here.
        settings.isFCM = json.getBoolean("isFCM");
        settings.FCMState = json.getInt("FCMState");
        // "fvsbo" is the key that serialize writes for forceVideoStatusBarOpen.
        settings.forceVideoStatusBarOpen = json.getBoolean("fvsbo");
        return settings;
    }

    public static BranoZaConfig getConfig() {
        return BranoZaConfig.config;
    }

    /**
     * apiKey and projectId are checked first, then senderId. For example, ("k", "p", "") logs the
     * SENDER ID error and returns null, and the static instance is not changed.
     */
    public static BranoZaConfig init(String apiKey, String projectId,
                                     String senderId) {
        BranoZaConfig config = null;
        if ((apiKey != null && apiKey.length() != 0) && (projectId != null && projectId.length() != 0)) {
            if (senderId != null && senderId.length() > 0) {
                BranoZaConfig.config = new BranoZaConfig(apiKey, projectId, senderId, false);
                config = BranoZaConfig.config;
            } else {
                Logger.logError("BranoZaConfig : Please provide non null and non empty values for SENDER ID");
            }

        } else {
            Logger.logError("BranoZaConfig : Please provide non null and non empty values for API KEY, PROJECT ID, SENDER ID");
        }
        return config;
    }

    /**
     * isFCM is ignored here, and the constructor is given false.
     */
    @Deprecated
    public static BranoZaConfig init(String apiKey, String projectId,
                                     String senderId, boolean isFCM) {
        return BranoZaConfig.init(apiKey, projectId, senderId);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getCustomerID() {
        return customerID;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getFCMState() {
        return FCMState;
    }

    public int getInAppDefaultClose() {
        return IN_APP_DEFAULT_CLOSE;
    }

    public int getInAppInitialDelay() {
        return inAppInitialDelay;
    }

    public int getInAppNextDelay() {
        return inAppNextDelay;
    }

    public boolean getIsFCM() {
        return isFCM;
    }

    public int getLandingPageWaitTime() {
        return landingPageWaitTime;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getSenderId() {
        return senderId;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isForceVideoStatusBarOpen() {
        return forceVideoStatusBarOpen;
    }

    /**
     * debug is not written. putOpt skips a null accessToken, and deserialize then reads it back as
     * an empty string.
     */
    public String serialize() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("customerID", customerID);
        json.put("customerEmail", customerEmail);
        json.put("customerPhone", customerPhone);
        json.putOpt("accessToken", accessToken);

        json.put("deviceId", deviceId);
        json.put("landingPageWaitTime", landingPageWaitTime);
        json.put("inAppInitialDelay", inAppInitialDelay);
        json.put("inAppNextDelay", inAppNextDelay);
        json.put("projectId", projectId);
        json.put("senderId", senderId);
        json.put("apiKey", apiKey);
        json.put("isFCM", isFCM);
        json.put("FCMState", FCMState);
        json.put("fvsbo", forceVideoStatusBarOpen);
        return json.toString();
    }

    /**
     * Unlike the customer setters, this accepts null and does not trim.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCustomerEmail(String customerEmail) {
        if (customerEmail != null)
            this.customerEmail = customerEmail.trim();
    }

    public void setCustomerID(String customerID) {
        if (customerID != null)
            this.customerID = customerID.trim();
    }

    public void setCustomerPhone(String customerPhone) {
        if (customerPhone != null)
            this.customerPhone = customerPhone.trim();
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFCMState(int FCMState) {
        this.FCMState = FCMState;
    }

    public void setForceVideoStatusBarOpen(boolean forceVideoStatusBarOpen) {
        this.forceVideoStatusBarOpen = forceVideoStatusBarOpen;
    }

    public void setIsFCM(boolean isFCM) {
        this.isFCM = isFCM;
    }

}
