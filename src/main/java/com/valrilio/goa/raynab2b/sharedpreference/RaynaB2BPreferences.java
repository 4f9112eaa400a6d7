/*
 * Persists the agent's login session, credentials, markups and product-access flags in one private
 * SharedPreferences file, with one key per value. Each setter copies the value into a private
 * field, stages it on the single shared editor and commits at once. Each getter reads straight
 * from the stored file, so every instance, whichever Context built it, sees the same values.
 * Missing keys fall back to fixed defaults: an empty string, -1 for ints, 0 for the long and false
 * for booleans. clearPreference wipes every key at once.
 */
package com.valrilio.goa.raynab2b.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

public class RaynaB2BPreferences {

    /**
     * Opened once in the constructor, and every getter reads through it. Values therefore survive
     * process restarts, and all instances share them because Android returns the same object for
     * the same file name.
     */
    public SharedPreferences sharedPreferences;
    /**
     * A single editor reused by every setter. Each setter commits right after its put, so no
     * staged change is left waiting for a later commit.
     */
    public SharedPreferences.Editor editor;
    /**
     * Used as the preferences file name, not as a stored key. Changing it points every instance at
     * a new, empty file, so all getters return their defaults.
     */
    public static final String APP_NAME_KEY = "RaynaB2B";


    public static final String AGENT_ID = "agentId";
    private String agentId;
    public static final String AGENT_CODE = "agentCode";
    private String agentCode;

    public static final String USER_NAME = "userName";
    private String userName;
    public static final String PASSWORD = "password";
    private String password;
    public static final String USER_TYPE = "userType";
    private String userType;
    public static final String IS_PARENT = "isParent";
    private boolean isParent;
    public static final String IS_SUB_USER = "isSubUser";
    private boolean isSubUser;

    public static final String SUB_USER_ID = "subUserId";
    private String subUserId;
    public static final String PARENT_ID = "parentId";
    private int parentId;
    public static final String PARENT_MARKUP = "parentMarkup";
    private long parentMarkup;


    public static final String REMEMBER_ME_FLAG_KEY = "rememberMeFlag";
    private boolean rememberMeFlag;

    public static final String EMAIL_ID = "emailId";
    private String emailId;
    public static final String LOGIN_FLAG_KEY = "loginFlag";
    private boolean loginFlag;

    public static final String TOP_UP_AMOUNT = "topUpAmount";
    private String topUpAmount;
    public static final String TOUR_MARKUP = "tourMarkup";
    private int tourMarkup;
    public static final String HOTEL_MARKUP = "hotelMarkup";
    private int hotelMarkup;
    public static final String HOLIDAY_MARKUP = "holidayMarkup";
    private int holidayMarkup;
    public static final String MAP_CATEGORY_ID = "mapCategoryId";
    private int mapCategoryId;


    public static final String HAS_TOUR_RIGHT = "hasTourRight";
    private boolean hasTourRight;
    public static final String HAS_HOTEL_RIGHT = "hasHotelRight";
    private boolean hasHotelRight;
    public static final String HAS_HOLIDAYS_RIGHT = "hasHolidaysRight";
    private boolean hasHolidaysRight;
    public static final String HAS_VISA_RIGHT = "hasVisaRight";
    private boolean hasVisaRight;

    /**
     * MODE_PRIVATE limits the file to this app. The editor is created here once, so construction
     * must happen before any setter runs; any Context works because the file is looked up by name.
     */
    public RaynaB2BPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(APP_NAME_KEY, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Returns "" when no top-up amount has been stored, so an unset value reads the same as a
     * stored empty string.
     */
    public String getTopUpAmount() {
        return sharedPreferences.getString(TOP_UP_AMOUNT, "");
    }

    public void setTopUpAmount(String topUpAmount) {
        this.topUpAmount = topUpAmount;
        editor.putString(TOP_UP_AMOUNT, this.topUpAmount);
        // commit() writes synchronously on the calling thread, so the value is on disk before this
        // returns and any later getter on any instance reads it.
        editor.commit();
    }

    public int getTourMarkup() {
        // -1 marks an absent key. For example, before setTourMarkup is called this returns -1, and
        // after setTourMarkup(0) it returns 0.
        return sharedPreferences.getInt(TOUR_MARKUP, -1);
    }

    public void setTourMarkup(int tourMarkup) {
        this.tourMarkup = tourMarkup;
        editor.putInt(TOUR_MARKUP, this.tourMarkup);
        editor.commit();
    }

    public int getHotelMarkup() {
        return sharedPreferences.getInt(HOTEL_MARKUP, -1);
    }

    public void setHotelMarkup(int hotelMarkup) {
        this.hotelMarkup = hotelMarkup;
        editor.putInt(HOTEL_MARKUP, this.hotelMarkup);
        editor.commit();
    }

    public int getHolidayMarkup() {
        return sharedPreferences.getInt(HOLIDAY_MARKUP, -1);
    }

    public void setHolidayMarkup(int holidayMarkup) {
        this.holidayMarkup = holidayMarkup;
        editor.putInt(HOLIDAY_MARKUP, this.holidayMarkup);
        editor.commit();
    }

    public int getMapCategoryId() {
        // Uses the same -1 default as the markups when nothing has been stored.
        return sharedPreferences.getInt(MAP_CATEGORY_ID, -1);
    }

    public void setMapCategoryId(int mapCategoryId) {
        this.mapCategoryId = mapCategoryId;
        editor.putInt(MAP_CATEGORY_ID, this.mapCategoryId);
        editor.commit();
    }

    public String getSubUserId() {
        return sharedPreferences.getString(SUB_USER_ID, "");
    }

    public void setSubUserId(String subUserId) {
        this.subUserId = subUserId;
        editor.putString(SUB_USER_ID, this.subUserId);
        editor.commit();
    }

    public boolean isParent() {
        // Returns false when the key was never written, and again after clearPreference.
        return sharedPreferences.getBoolean(IS_PARENT, false);
    }

    public void setParent(boolean parent) {
        isParent = parent;
        editor.putBoolean(IS_PARENT, isParent);
        editor.commit();
    }

    /**
     * Each access-right flag defaults to false, so a right reads as not granted until its setter
     * stores true.
     */
    public boolean isHasHolidaysRight() {
        return sharedPreferences.getBoolean(HAS_HOLIDAYS_RIGHT, false);
    }

    public void setHasHolidaysRight(boolean hasHolidaysRight) {
        this.hasHolidaysRight = hasHolidaysRight;
        editor.putBoolean(HAS_HOLIDAYS_RIGHT, hasHolidaysRight);
        editor.commit();
    }

    public boolean isHasHotelRight() {
        return sharedPreferences.getBoolean(HAS_HOTEL_RIGHT, false);
    }

    public void setHasHotelRight(boolean hasHotelRight) {
        this.hasHotelRight = hasHotelRight;
        editor.putBoolean(HAS_HOTEL_RIGHT, hasHotelRight);
        editor.commit();
    }

    public boolean isHasTourRight() {
        return sharedPreferences.getBoolean(HAS_TOUR_RIGHT, false);
    }

    public void setHasTourRight(boolean hasTourRight) {
        this.hasTourRight = hasTourRight;
        editor.putBoolean(HAS_TOUR_RIGHT, hasTourRight);
        editor.commit();
    }

    public boolean isHasVisaRight() {
        return sharedPreferences.getBoolean(HAS_VISA_RIGHT, false);
    }

    public void setHasVisaRight(boolean hasVisaRight) {
        this.hasVisaRight = hasVisaRight;
        editor.putBoolean(HAS_VISA_RIGHT, hasVisaRight);
        editor.commit();
    }

    public boolean isSubUser() {
        return sharedPreferences.getBoolean(IS_SUB_USER, false);
    }

    public void setSubUser(boolean subUser) {
        isSubUser = subUser;
        editor.putBoolean(IS_SUB_USER, isSubUser);
        editor.commit();
    }

    public int getParentId() {
        // Returns -1 when no parent id has been stored.
        return sharedPreferences.getInt(PARENT_ID, -1);
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
        editor.putInt(PARENT_ID, this.parentId);
        editor.commit();
    }

    public long getParentMarkup() {
        // Defaults to 0, unlike the int values that default to -1, so an unset parent markup reads
        // the same as a stored 0.
        return sharedPreferences.getLong(PARENT_MARKUP, 0);
    }

    public void setParentMarkup(long parentMarkup) {
        this.parentMarkup = parentMarkup;
        editor.putLong(PARENT_MARKUP, this.parentMarkup);
        editor.commit();
    }

    public String getUserType() {
        return sharedPreferences.getString(USER_TYPE, "");
    }

    public void setUserType(String userType) {
        this.userType = userType;
        editor.putString(USER_TYPE, this.userType);
        editor.commit();
    }

    public String getPassword() {
        return sharedPreferences.getString(PASSWORD, "");
    }

    public void setPassword(String password) {
        this.password = password;
        editor.putString(PASSWORD, this.password);
        editor.commit();
    }

    public boolean isRememberMeFlag() {
        // Returns false until setRememberMeFlag(true) is committed, and again after
        // clearPreference.
        return sharedPreferences.getBoolean(REMEMBER_ME_FLAG_KEY, false);
    }

    public void setRememberMeFlag(boolean rememberMeFlag) {
        this.rememberMeFlag = rememberMeFlag;
        editor.putBoolean(REMEMBER_ME_FLAG_KEY, this.rememberMeFlag);
        editor.commit();
    }

    public boolean isLoginFlag() {
        // Returns false until setLoginFlag(true) is committed, and again after clearPreference.
        return sharedPreferences.getBoolean(LOGIN_FLAG_KEY, false);
    }

    public void setLoginFlag(boolean loginFlag) {
        this.loginFlag = loginFlag;
        editor.putBoolean(LOGIN_FLAG_KEY, this.loginFlag);
        editor.commit();
    }

    public String getAgentCode() {
        return sharedPreferences.getString(AGENT_CODE, "");
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
        editor.putString(AGENT_CODE, this.agentCode);
        editor.commit();
    }

    public String getEmailId() {
        return sharedPreferences.getString(EMAIL_ID, "");
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
        editor.putString(EMAIL_ID, this.emailId);
        editor.commit();
    }

    public String getAgentId() {
        return sharedPreferences.getString(AGENT_ID, "");
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
        editor.putString(AGENT_ID, this.agentId);
        editor.commit();
    }

    public String getUserName() {
        return sharedPreferences.getString(USER_NAME, "");
    }

    public void setUserName(String userName) {
        this.userName = userName;
        editor.putString(USER_NAME, this.userName);
        editor.commit();
    }

    /**
     * clear() drops every key in this file, including the remember-me flag and the stored
     * credentials, so afterwards every getter returns its default. Android applies a clear before
     * any puts staged in the same commit, but none are pending here because each setter commits
     * immediately.
     */
    public void clearPreference() {
        editor.clear();
        editor.commit();
    }
}
