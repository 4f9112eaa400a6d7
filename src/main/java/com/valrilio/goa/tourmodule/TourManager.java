/*
 * Keeps the tour filter state in static fields and builds the name-value parameter lists sent with
 * tour requests. getInstance creates one shared object on first use, but the filter flags, sort
 * option and id lists are static, so every caller sees the same values whether or not it goes
 * through that object. clearAllFilters resets this shared state, and the two params methods each
 * return a new list built only from constants.
 */
package com.valrilio.goa.tourmodule;

import android.util.Log;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * This class is used to hold the tour filters and build the tour request parameters
 */
public class TourManager {
    /**
     * Created on the first getInstance call and reused for every call after that.
     */
    private static TourManager mTourManager = null;
    private static final String TAG = TourManager.class.getSimpleName();

    private static final String HEIGHT_PARAM = "Height";
    public static String HEIGHT = "250";
    public static String ROW_WIDTH = "300";
    public static String WIDTH = "250";
    public String date;
    private static final String ROW_HEIGHT = "250";
    public static final String ROW_SIZE = "100";
    public static String TourMinPrice;
    public static String TourMaxPrice;

    private static final String PAGE_NO_PARAM = "PageNo";
    private static final String ROW_ID_PARAM = "RowId";
    private static final String WIDTH_PARAM = "Width";
    private String tourId;
    private static final String TOUR_ID = "TourTypeId";
    private static final String TOUR_IDS = "TourTypeIds";
    private static final String DURATION_IDS = "DurationIds";
    private static final String IS_SHARING = "IsSharing";
    private static final String IS_PRIVATE = "IsPrivate";
    private static final String IS_TICKET = "IsTicket";
    private static final String TOUR_VALUE = "0";
    private static final String TOUR_TYPE_ID_PARAM = "TourTypeId";
    private static final String TYPE_PARAM = "TypeId";
    private static final String TOUR_TYPE_ID = "TourID";
    private static final String TOTAL_ROW = "TotalRow";
    private static final String SORT_OPTION_PARAM = "SortOption";

    /**
     * -1 means no current tour type; any other value is kept by clearAllFilters as the only entry
     * of tourTypeIds.
     */
    public static int currentTourType = -1;
    public static int clearAllTourType = 0;
    public static boolean isTourTypeIdChanged = false;
    public static boolean isSharing = false;
    public static boolean isPrivate = false;
    public static boolean isTicket = false;

    public static String sortOption = "0";
    /**
     * Starts null and is only created inside clearAllFilters, so readers must handle null until
     * that method has run once.
     */
    public static ArrayList<Integer> tourTypeIds;

    public static ArrayList<Integer> durationIds = new ArrayList<>();
    public String tripId;

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private TourManager() {
    }

    /**
     * This method is use to initialize the Tour Manager instance
     *
     * @return returns mTourManager instance
     */

    public static TourManager getInstance() {
        if (mTourManager == null) {
            mTourManager = new TourManager();
        }

        return mTourManager;
    }

    /**
     * This method is used to clear all filters applied on the tours.
     */
    public void clearAllFilters() {
        Log.d(TAG, "clearing all filters");
        isSharing = false;
        isPrivate = false;
        isTicket = false;
        sortOption = "0";
        // For example, with currentTourType 5 and tourTypeIds [2, 3], the list ends up as [5];
        // with currentTourType -1 it ends up empty.
        if (tourTypeIds == null) {
            tourTypeIds = new ArrayList<>();
        }
        tourTypeIds.clear();
        // Only a set current type is added back, after the list has been emptied.
        if (currentTourType != -1) tourTypeIds.add(currentTourType);

        if (durationIds == null) {
            durationIds = new ArrayList<>();
        }

        // Durations are always emptied.
        durationIds.clear();
    }

    public ArrayList<NameValuePair> getDefaultToursParams() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        // Height comes from ROW_HEIGHT ("250") and Width from ROW_WIDTH ("300"), not from the
        // public HEIGHT and WIDTH fields, so changing those fields does not change this list.
        params.add(new BasicNameValuePair(HEIGHT_PARAM, ROW_HEIGHT));
        params.add(new BasicNameValuePair(WIDTH_PARAM, ROW_WIDTH));
        return params;
    }

    public ArrayList<NameValuePair> getToursParams() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        // Always sends TypeId with the value "0"; no filter field is read here.
        params.add(new BasicNameValuePair(TYPE_PARAM, TOUR_VALUE));
        return params;
    }

    /**
     * Stores the id on the shared instance only; neither params builder reads it.
     */
    public void setTourId(String tourId) {
        this.tourId = tourId;
    }
}
