/*
 * Holds the values one package flow passes between screens in its own SharedPreferences file:
 * package, city, country, travellers, dates, the chosen hotel position, the current tour and
 * transfer, and an itinerary-edit flag. It follows the same pattern as PackagePref. There is one
 * lazily built instance and one shared editor; setters put a single string and commit immediately,
 * and getters return "" for anything never written. Every value is a string, so callers must parse
 * numbers and dates themselves.
 */
package com.valrilio.goa.holiday.PackagePref;

import android.content.Context;
import android.content.SharedPreferences;

public class PackagePrefPassingDeatail {

    /**
     * A separate file from PackagePref's, so keys such as "packageId" and "position" here are
     * distinct entries from the same-named keys there.
     */
    private static final String PREF_NAME = "Package_passing_detail";


    private static final String PREF_PACKAGE_ID = "packageId";

    private static final String KEY_PACKAGE_NAME = "packageName";
    private static final String KEY_CITY_ID = "cityId";
    private static final String KEY_CITY_Name = "cityName";
    private static final String KEY_COUNTRY_ID = "countryId";
    private static final String KEY_COUNTRY_Name = "countryName";
    private static final String KEY_PACKAGETRAVELERS = "packagetravelers";
    /**
     * Used by getKEY_TRAVEL_DATE_a and setKEY_TRAVEL_DATE_a. The string "travel_date" differs from
     * PackagePref's "date" key.
     */
    private static final String KEY_TRAVEL_DATE = "travel_date";
    private static final String KEY_POSITION_SELETEDHOTEL = "position";
    /**
     * Its own key, separate from KEY_ITNERYEDIT_STATUS.
     */
    private static final String KEY_CURRENTTOUR = "currentTour";
    private static final String KEY_CURRENT_TRANSFER_TYPE = "currentTransferType";
    private static final String KEY_CURRENT_TRANSFER_TYPE_ID = "currentTransferid";
    /**
     * Both formatted dates are stored as whatever text the caller supplies; no formatting happens
     * in this class.
     */
    private static final String KEY_FORMATTED_DATE1 = "date1";
    private static final String KEY_FORMATTED_DATE2 = "date2";
    /**
     * The stored key is the literal "0".
     */
    private static final String KEY_ITNERYEDIT_STATUS  = "0";

    /**
     * Set once in the constructor. Every setter reuses the same editor, so each commit also writes
     * any earlier uncommitted put.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Public, static and filled lazily by getInstance; it is null until the first call.
     */
    public static PackagePrefPassingDeatail pref;


    private PackagePrefPassingDeatail(Context context) {
        // MODE_MULTI_PROCESS asks the platform to re-check the file on disk when
        // getSharedPreferences is called. That call happens once, here, because later getInstance
        // calls reuse the stored handle.
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
        editor = preferences.edit();
    }

    /**
     * Returns the same object on every call after the first; a context given on a later call is
     * not used.
     */
    public static PackagePrefPassingDeatail getInstance(Context context) {
        if (pref == null) {
            pref = new PackagePrefPassingDeatail(context);
        }
        return pref;
    }

    //Packge_id
    public String getPACKAGE_ID()
    {
        return (preferences.getString(PREF_PACKAGE_ID, ""));
    }
    public void setPACKAGE_ID(String packageId)
    {
        editor.putString(PREF_PACKAGE_ID, packageId);
        // commit writes synchronously, so the new value is in place for any getter called after
        // this returns.
        editor.commit();
    }

    //CITY_ID
    public String getCITY_ID()
    {
        return (preferences.getString(KEY_CITY_ID, ""));
    }
    public void setCITY_ID(String cityId)
    {
        editor.putString(KEY_CITY_ID, cityId);
        editor.commit();
    }

    //CITY_Name
    public String getCITY_Name()
    {
        return (preferences.getString(KEY_CITY_Name, ""));
    }

    public void setCITY_Name(String cityName)
    {
        editor.putString(KEY_CITY_Name, cityName);
        editor.commit();
    }


    //Package Name
    public String getPACKAGE_NAME()
    {
        return (preferences.getString(KEY_PACKAGE_NAME, ""));
    }
    public void setPACKAGE_NAME(String packageName)
    {
        editor.putString(KEY_PACKAGE_NAME, packageName);
        editor.commit();
    }


    public String getCOUNTRY_Name()
    {
        return (preferences.getString(KEY_COUNTRY_Name, ""));
    }
    public void setCOUNTRY_Name(String country_name)
    {
        editor.putString(KEY_COUNTRY_Name, country_name);
        editor.commit();
    }

    public String getCOUNTRY_ID()
    {
        return (preferences.getString(KEY_COUNTRY_ID, ""));
    }
    public void setCOUNTRY_ID(String country_id)
    {
        editor.putString(KEY_COUNTRY_ID, country_id);
        editor.commit();
    }

    public String getPACKAGETRAVELERS()
    {
        return (preferences.getString(KEY_PACKAGETRAVELERS, ""));
    }
    public void setPACKAGETRAVELERS(String traveller)
    {
        editor.putString(KEY_PACKAGETRAVELERS, traveller);
        editor.commit();
    }


    public String getKEY_TRAVEL_DATE_a()
    {
        return (preferences.getString(KEY_TRAVEL_DATE, ""));
    }
    public void setKEY_TRAVEL_DATE_a(String date)
    {
        editor.putString(KEY_TRAVEL_DATE, date);
        editor.commit();
    }


    public String getPOSITION_SELETEDHOTEL()
    {
        // Returns "" when no hotel position has been stored, which callers must handle before
        // parsing it as a number.
        return (preferences.getString(KEY_POSITION_SELETEDHOTEL, ""));
    }
    public void setPOSITION_SELETEDHOTEL(String position)
    {
        editor.putString(KEY_POSITION_SELETEDHOTEL, position);
        editor.commit();
    }

    /**
     * Reads its own entry, separate from getITNERYEDIT_STATUS.
     */
    public String getCURRENTTOUR()
    {
        return (preferences.getString(KEY_CURRENTTOUR, ""));
    }
    public void setCURRENTTOUR(String currentTour)
    {
        editor.putString(KEY_CURRENTTOUR, currentTour);
        editor.commit();
    }

    public String getCURRENT_TRANSFER_TYPE()
    {
        return (preferences.getString(KEY_CURRENT_TRANSFER_TYPE, ""));
    }
    public void setCURRENT_TRANSFER_TYPE(String currentTranfertype)
    {
        editor.putString(KEY_CURRENT_TRANSFER_TYPE, currentTranfertype);
        editor.commit();
    }

    public String getCURRENT_TRANSFER_TYPE_ID()
    {
        return (preferences.getString(KEY_CURRENT_TRANSFER_TYPE_ID, ""));
    }
    public void setCURRENT_TRANSFER_TYPE_ID(String currentTranfertypeID)
    {
        editor.putString(KEY_CURRENT_TRANSFER_TYPE_ID, currentTranfertypeID);
        editor.commit();
    }

    public String getFORMATTED_DATE1()
    {
        return (preferences.getString(KEY_FORMATTED_DATE1, ""));
    }
    /**
     * This setter and getFORMATTED_DATE1 are spelled differently but share KEY_FORMATTED_DATE1, so
     * a value set here is what that getter returns.
     */
    public void setFORMMATED_DATE1(String date)
    {
        editor.putString(KEY_FORMATTED_DATE1, date);
        editor.commit();
    }

    public String getFORMATTED_DATE2()
    {
        return (preferences.getString(KEY_FORMATTED_DATE2, ""));
    }
    public void setFORMMATED_DATE2(String date)
    {
        editor.putString(KEY_FORMATTED_DATE2, date);
        editor.commit();
    }




    /**
     * Reads the "0" entry.
     */
    public String getITNERYEDIT_STATUS()
    {
        return (preferences.getString(KEY_ITNERYEDIT_STATUS, ""));
    }
    /**
     * Each call overwrites the previous status; until the first call, the status reads as "".
     */
    public void setITNERYEDIT_STATUS(String date)
    {
        editor.putString(KEY_ITNERYEDIT_STATUS, date);
        editor.commit();
    }





}
