/*
 * Wraps one private SharedPreferences file holding login, user, currency and app-state values.
 * Each setter writes one key through a shared editor and commits at once. Each getter reads
 * straight from the preferences with a fixed default, never from the instance fields. The fields
 * only mirror the last value set through this instance. clearPreference wipes every key in the
 * file, after which every getter returns its default.
 */
package com.valrilio.goa.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreference {

    /**
     * Names the preferences file, not a key inside it.
     */
    public static final String APP_NAME_KEY = "raynatour";

    public static final String USER_ID_KEY = "userid";
    public static final String EMAIL_KEY = "email";
    public static final String MOBILE_KEY = "mobile";
    public static final String SESSION_ID_KEY = "sessionid";
    public static final String REGISTRATION_ID_KEY = "regkey";
    public static final String lOGIN_TYPE_KEY = "logintype";
    public static final String LOGIN_FLAG_KEY = "login";
    public static final String USER_NAME_KEY = "username";
    private static final String COLOR = "BLUE";
    private static final String ID = "Id";
    private static final String HOTEL_NAME = "hotelName";
    private static final String APP_VERSION = "appVersion";
    /**
     * The key text ends with a space, so any direct read of this value must use this constant, not
     * a retyped string.
     */
    private static final String FIRST_TIME_APP_LAUCH = "FIRST_TIME_APP_LAUCH ";
    private static final String GUEST_USER_ID = "GuestUserId";
    /**
     * Public, so callers can read or listen to the same file directly.
     */
    public SharedPreferences preferences;
    /**
     * A single editor is reused by every setter. Each setter's commit writes the pending change
     * together with anything left pending on this editor.
     */
    private SharedPreferences.Editor editor;
    private String hotelName, mobileNo, userId;
    private int Id, appVersion, GuestUserId;
    private String userName, email, sessionid;
    private int logintype;
    private String currentCurrency, currentCurrencySymbol;
    private String RegistrationId;
    private boolean loginFlag;

    public AppPreference(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app's user id.
        preferences = context.getSharedPreferences(APP_NAME_KEY, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public int getGuestUserId() {
        // Returns -1 when no guest id has been saved.
        return preferences.getInt(GUEST_USER_ID, -1);
    }

    public void setGuestUserId(int guestUserId) {
        this.GuestUserId = guestUserId;
        this.GuestUserId = guestUserId;
        editor.putInt(GUEST_USER_ID, this.GuestUserId);
        // commit writes synchronously on the calling thread, so the value is stored before the
        // setter returns; its boolean result is ignored.
        editor.commit();
    }

    public int getId() {
        // Integer.MIN_VALUE is the value when no id has been saved.
        return preferences.getInt(ID, Integer.MIN_VALUE);
    }

    public void setId(int id) {
        this.Id = id;
        this.Id = id;
        editor.putInt(ID, this.Id);
        editor.commit();
    }

    public String getHotelName() {
        return preferences.getString(HOTEL_NAME, "");
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
        editor.putString(HOTEL_NAME, this.hotelName);
        editor.commit();
    }

    public boolean getLoginFlag() {
        // Returns false until a login has been recorded.
        return preferences.getBoolean(LOGIN_FLAG_KEY, false);
    }

    public void setLoginFlag(boolean loginFlag) {
        this.loginFlag = loginFlag;
        this.editor.putBoolean(LOGIN_FLAG_KEY, this.loginFlag);
        this.editor.commit();
    }

    public String getUserName() {
        return preferences.getString(USER_NAME_KEY, "");
    }

    public void setUserName(String userName) {
        this.userName = userName;
        this.userName = userName;
        editor.putString(USER_NAME_KEY, this.userName);
        editor.commit();
    }

    public String getMobileNo() {
        return preferences.getString(MOBILE_KEY, "");
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
        this.mobileNo = mobileNo;
        editor.putString(MOBILE_KEY, this.mobileNo);
        editor.commit();
    }

    public String getUserId() {
        // Unlike the other string getters, this defaults to "0" rather than an empty string when
        // no user id is stored.
        return preferences.getString(USER_ID_KEY, "0");
    }

    public void setUserId(String userId) {
        this.userId = userId;
        this.userId = userId;
        editor.putString(USER_ID_KEY, this.userId);
        editor.commit();
    }

    public String getEmail() {
        return preferences.getString(EMAIL_KEY, "");
    }

    public void setEmail(String email) {
        this.email = email;
        this.email = email;
        editor.putString(EMAIL_KEY, this.email);
        editor.commit();
    }

    public void clearPreference() {
        // clear takes effect when commit runs, removing every key in the file, including currency
        // and app-version values, not only user data.
        editor.clear();
        editor.commit();
    }

    public String getSessionid() {
        return preferences.getString(SESSION_ID_KEY, "");
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
        this.sessionid = sessionid;
        editor.putString(SESSION_ID_KEY, this.sessionid);
        editor.commit();
    }

    public int getLogintype() {
        // Returns -1 when no login type has been saved.
        return preferences.getInt(lOGIN_TYPE_KEY, -1);
    }

    public void setLogintype(int logintype) {
        this.logintype = logintype;
        this.logintype = logintype;
        editor.putInt(lOGIN_TYPE_KEY, this.logintype);
        editor.commit();
    }

    public String getCurrentCurrency() {
        // Returns "AED" when no currency has been chosen.
        return preferences.getString(RaynaConstants.CURRENT_CURRENCY, "AED");
    }

    public void setCurrentCurrency(String currentCurrency) {
        this.currentCurrency = currentCurrency;
        this.currentCurrency = currentCurrency;
        editor.putString(RaynaConstants.CURRENT_CURRENCY, this.currentCurrency);
        editor.commit();
    }

    public String getCurrentCurrencySymbol() {
        // Falls back to a fixed symbol string when no symbol has been stored; it is set separately
        // from the currency code, so the two can diverge.
        return preferences.getString(RaynaConstants.CURRENT_CURRENCY_SYMBOL, "\u062F\u002E\u0625");
    }

    public void setCurrentCurrencySymbol(String currentCurrencySymbol) {
        this.currentCurrencySymbol = currentCurrencySymbol;
        this.currentCurrencySymbol = currentCurrencySymbol;
        editor.putString(RaynaConstants.CURRENT_CURRENCY_SYMBOL, this.currentCurrencySymbol);
        editor.commit();
    }

    public String getRegistrationId() {
        return preferences.getString(REGISTRATION_ID_KEY, "");
    }

    public void setRegistrationId(String registrationId) {
        RegistrationId = registrationId;
        RegistrationId = registrationId;
        editor.putString(REGISTRATION_ID_KEY, RegistrationId);
        editor.commit();
    }

    public int getAppVersion() {
        // Returns Integer.MIN_VALUE when no version has been stored, the same sentinel getId uses.
        return preferences.getInt(APP_VERSION, Integer.MIN_VALUE);
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
        this.appVersion = appVersion;
        editor.putInt(APP_VERSION, this.appVersion);
        editor.commit();
    }

    public int getFIRST_TIME_APP_LAUCH() {
        // Returns 0 when the key has never been written.
        return preferences.getInt(FIRST_TIME_APP_LAUCH, 0);
    }

    public void setFIRST_TIME_APP_LAUCH(int appVersion) {
        this.appVersion = appVersion;
        this.appVersion = appVersion;
        editor.putInt(FIRST_TIME_APP_LAUCH, this.appVersion);
        editor.commit();
    }


    /**
     * Returns the constant directly; nothing about colour is read from or written to preferences.
     */
    public static String getCOLOR() {
        return COLOR;
    }
}
