/*
 * Keeps the details of one holiday package selection in a private SharedPreferences file, so
 * separate screens can hand values to each other through storage instead of through arguments. A
 * single lazily created instance holds the preferences handle and one editor. Each setter writes
 * one key and commits at once, and each getter reads that key straight back, so a value is visible
 * to any later caller of getInstance as soon as the setter returns. Missing entries read back as
 * an empty string, or as 0 for the two int counters, so callers must treat those as "not set".
 */
package com.valrilio.goa.holiday.PackagePref;

import android.content.Context;
import android.content.SharedPreferences;

public class PackagePref {
    /**
     * File name passed to getSharedPreferences. It differs from the file used by
     * PackagePrefPassingDeatail, so the two classes never see each other's entries, even where key
     * strings repeat, such as "packageId" or "position".
     */
    private static final String PREF_NAME = "Package Raynatours App";

    private static final String PREF_PACKAGE_ID = "packageId";

    private static final String KEY_PACKAGE_NAME = "packageName";
    private static final String KEY_PRICE = "price";
    private static final String KEY_CITY_ID = "cityId";
    /**
     * Keys are case-sensitive, so "cityName" here and "cityname" under PACKAE_CITY_NAME are two
     * separate entries, and writing one leaves the other unchanged.
     */
    private static final String KEY_CITY_Name = "cityName";
    private static final String KEY_COUNTRY_ID = "countryId";
    private static final String KEY_TRAVEL_DATE = "date";
    private static final String KEY_END_DATE = "enddate";
    /**
     * "nights" and the "searchNights" key below are stored apart, so setNO_NIGHTS and
     * setPACKAE_NUMBER_NIGHTS do not overwrite each other.
     */
    private static final String KEY_NO_NIGHTS = "nights";
    private static final String KEY_NO_DAYS = "days";
    private static final String KEY_COMPANY_MARKUP = "companyMarkup";
    private static final String KEY_TOTAL_AMOUNT = "totalAmount";


    /**
     * The stored key string is "indian", whatever nationality value is written under it.
     */
    private static final String PACKAE_NATIONALITY = "indian";
    private static final String PACKAE_TOTAL_ADULT = "adult";
    private static final String PACKAE_TOTAL_CHILD = "child";
    private static final String PACKAE_TOTAL_ROOM = "rooms";
    private static final String PACKAE_NUMBER_NIGHTS = "searchNights";
    private static final String PACKAE_HOTEL_PRICE = "hotelprice";
    private static final String PACKAE_TOUR_PRICE = "tourPrice";


    private static final String PACKAE_CITY_NAME = "cityname";
    private static final String KEY_SUBAGENT_MARKUP = "SubAgentPercentage";
    private static final String KEY_POSITION_SELETEDOPTION = "positionOption";

    private static final String KEY_POSITION_SELETEDROOM = "position";

    private static final String PACKAGE_ROOM_LIST = "package_room_list";

    private static final String PACKAGE_TOTAL_PASSENGERS = "package_total_passengers";


    private static final String PACKAGE_TOTAL_TOURS = "package_total_tours";

    /**
     * Both handles are created once in the constructor and shared by every setter. Because the
     * same editor is reused, each commit also writes any earlier put on it that was not yet
     * committed.
     */
    private  SharedPreferences preferences;
    private  SharedPreferences.Editor editor;

    /**
     * Holds the single instance and stays null until the first getInstance call.
     */
    public static PackagePref pref;


    /**
     * Private, so instances come only through getInstance. Only the resulting preferences handle
     * is kept, not the context.
     */
    private PackagePref(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards. The context
     * passed on later calls is ignored, since the preferences file is already open.
     */
    public static PackagePref getInstance(Context context) {
        if (pref == null) {
            pref = new PackagePref(context);
        }
        return pref;
    }

    public String getPOSITION_SELETEDROOM()
    {
        // Returns "" until setPOSITION_SELETEDROOM has been called, so callers that parse this as
        // a number must check for the empty case first.
        return (preferences.getString(KEY_POSITION_SELETEDROOM, ""));
    }
    public void setPOSITION_SELETEDROOM(String position)
    {
        editor.putString(KEY_POSITION_SELETEDROOM, position);
        // commit writes to storage synchronously before returning, and its boolean result is not
        // checked here.
        editor.commit();
    }


    public int getPackageTotalTours()
    {
        // getInt returns 0 when no count has been stored yet, so an absent value and a stored 0
        // look the same.
        return (preferences.getInt(PACKAGE_TOTAL_TOURS, 0));
    }
    public void setPackageTotalTours(int packageTotalTours)
    {
        editor.putInt(PACKAGE_TOTAL_TOURS, packageTotalTours);
        editor.commit();
    }


    public int getPackageTotalPassangers()
    {
        return (preferences.getInt(PACKAGE_TOTAL_PASSENGERS, 0));
    }
    public void setPackageTotalPassengers(int packageTotalPassengers)
    {
        editor.putInt(PACKAGE_TOTAL_PASSENGERS, packageTotalPassengers);
        editor.commit();
    }


    //Packge_id
    public String getPACKAGE_ID()
    {
        // Every string getter in this class follows this pattern: it returns the stored value, or
        // "" if the key was never written.
        return (preferences.getString(PREF_PACKAGE_ID, ""));
    }
    public void setPACKAGE_ID(String packageId)
    {
        editor.putString(PREF_PACKAGE_ID, packageId);
        editor.commit();
    }

    //Sub-agent markup
    public String getSUBAGENT_MARKUP()
    {
        return (preferences.getString(KEY_SUBAGENT_MARKUP, ""));
    }
    public void setSUBAGENT_MARKUP(String packageName)
    {
        editor.putString(KEY_SUBAGENT_MARKUP, packageName);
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

    //Package Room List
    public String getPACKAGE_ROOM_LIST()
    {
        return (preferences.getString(PACKAGE_ROOM_LIST, ""));
    }

    public void setPACKAGE_ROOM_LIST(String package_room_list)
    {
        editor.putString(PACKAGE_ROOM_LIST, package_room_list);
        editor.commit();
    }



    //Package Price
    public String getPRICE()
    {
        return (preferences.getString(KEY_PRICE, ""));
    }
    /**
     * Stores the value under the "price" key. The parameter name plays no part in which entry is
     * written.
     */
    public void setPRICE(String cityId)
    {
        editor.putString(KEY_PRICE, cityId);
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

    //Country_ID
    public String getCOUNTRY_ID()
    {
        return (preferences.getString(KEY_COUNTRY_ID, ""));
    }
    public void setCOUNTRY_ID(String cityId)
    {
        editor.putString(KEY_COUNTRY_ID, cityId);
        editor.commit();
    }

    //CityName
    public String getPACKAE_CITY_NAME()
    {
        return (preferences.getString(PACKAE_CITY_NAME, ""));
    }
    /**
     * Writes to "cityname", not to the "cityName" entry used by setCITY_Name.
     */
    public void setPACKAE_CITY_NAME(String countryId)
    {
        editor.putString(PACKAE_CITY_NAME, countryId);
        editor.commit();
    }


    //Travel_date
    public String getTRAVEL_DATE()
    {
        return (preferences.getString(KEY_TRAVEL_DATE, ""));
    }
    public void setTRAVEL_DATE(String travelDate)
    {
        editor.putString(KEY_TRAVEL_DATE, travelDate);
        editor.commit();
    }

    //END Travel_DATE
    public String getEND_DATE()
    {
        return (preferences.getString(KEY_END_DATE, ""));
    }
    public void setEND_DATE(String endDate)
    {
        editor.putString(KEY_END_DATE, endDate);
        editor.commit();
    }

    public String getNO_NIGHTS()
    {
        return (preferences.getString(KEY_NO_NIGHTS, ""));
    }
    public void setNO_NIGHTS(String nights)
    {
        editor.putString(KEY_NO_NIGHTS, nights);
        editor.commit();
    }

    public String getNO_DAYS()
    {
        return (preferences.getString(KEY_NO_DAYS, ""));
    }
    public void setNO_DAYS(String days)
    {
        editor.putString(KEY_NO_DAYS, days);
        editor.commit();
    }

    public String getCOMPANY_MARKUP()
    {
        return (preferences.getString(KEY_COMPANY_MARKUP, ""));
    }
    /**
     * Keeps the markup as text under "companyMarkup", so any arithmetic on markup or totals must
     * parse it after reading.
     */
    public void setCOMPANY_MARKUP(String totalAmount)
    {
        editor.putString(KEY_COMPANY_MARKUP, totalAmount);
        editor.commit();
    }


    public String getTOTAL_AMOUNT()
    {
        return (preferences.getString(KEY_TOTAL_AMOUNT, ""));
    }
    public void setTOTAL_AMOUNT(String totalAmount)
    {
        editor.putString(KEY_TOTAL_AMOUNT, totalAmount);
        editor.commit();
    }

    public String getPackaeNationality()
    {
        return (preferences.getString(PACKAE_NATIONALITY, ""));
    }
    public void setPackaeNationality(String nationality)
    {
        editor.putString(PACKAE_NATIONALITY, nationality);
        editor.commit();
    }

    public String getPACKAE_TOTAL_ADULT()
    {
        return (preferences.getString(PACKAE_TOTAL_ADULT, ""));
    }
    public void setPACKAE_TOTAL_ADULT(String totalAdult)
    {
        editor.putString(PACKAE_TOTAL_ADULT, totalAdult);
        editor.commit();
    }


    public String getPACKAE_TOTAL_CHILD()
    {
        return (preferences.getString(PACKAE_TOTAL_CHILD, ""));
    }
    public void setPACKAE_TOTAL_CHILD(String totalChild)
    {
        editor.putString(PACKAE_TOTAL_CHILD, totalChild);
        editor.commit();
    }

    public String getPACKAE_TOTAL_ROOMS()
    {
        return (preferences.getString(PACKAE_TOTAL_ROOM, ""));
    }
    public void setPACKAE_TOTAL_ROOMS(String totalRooms)
    {
        editor.putString(PACKAE_TOTAL_ROOM, totalRooms);
        editor.commit();
    }

    public String getPACKAE_NUMBER_NIGHTS()
    {
        return (preferences.getString(PACKAE_NUMBER_NIGHTS, ""));
    }
    public void setPACKAE_NUMBER_NIGHTS(String nights)
    {
        editor.putString(PACKAE_NUMBER_NIGHTS, nights);
        editor.commit();
    }

    public String getPACKAE_HOTEL_PRICE()
    {
        return (preferences.getString(PACKAE_HOTEL_PRICE, ""));
    }
    public void setPACKAE_HOTEL_PRICE(String nights)
    {
        editor.putString(PACKAE_HOTEL_PRICE, nights);
        editor.commit();
    }


    public String getPACKAE_TOUR_PRICE()
    {
        return (preferences.getString(PACKAE_TOUR_PRICE, ""));
    }
    public void setPACKAE_TOUR_PRICE(String nights)
    {
        editor.putString(PACKAE_TOUR_PRICE, nights);
        editor.commit();
    }

    public String getPOSITION_SELETED_OPTION()
    {
        return (preferences.getString(KEY_POSITION_SELETEDOPTION, ""));
    }
    /**
     * Kept apart from the "position" key used by setPOSITION_SELETEDROOM, so a chosen option and a
     * chosen room are tracked independently.
     */
    public void setPOSITION_SELETED_OPTION(String positionOption)
    {
        editor.putString(KEY_POSITION_SELETEDOPTION, positionOption);
        editor.commit();
    }




}
