/*
 * Saves and restores lists of hotel option details and time slots in the app's default
 * SharedPreferences, turning each list into a JSON string with Gson. Callers pick the key, so a
 * list is read back only by the retrieve method for the same element type, using the same key.
 */
package com.valrilio.goa.holiday.PackagePref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrilio.goa.holiday.model.XmlHotelOptionDetail;
import com.valrilio.goa.tourmodule.setters.TimeSlot;

import java.lang.reflect.Type;
import java.util.List;

public class PrefSingleton {


    private static PrefSingleton mInstance;
    private Context mContext;


    SharedPreferences.Editor editor;


    private SharedPreferences mMyPreferences;




    private PrefSingleton(Context context) {
        mContext = context;
        // The default preferences file is shared with any other code using PreferenceManager
        // defaults, so keys passed in must not clash with theirs.
        mMyPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = mMyPreferences.edit();

    }




    public static PrefSingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PrefSingleton(context);
        }
        return mInstance;
    }



    public void writePreferenceoptionDetailListForCart(String key, List<XmlHotelOptionDetail> optionDetailListForCart){


        Gson gson = new Gson();
        String json = gson.toJson(optionDetailListForCart);
        editor.putString(key, json);
        editor.commit();
    }


    public List<XmlHotelOptionDetail> retrieveoptionDetailListForCart(String key){
        Gson gson = new Gson();
        String json = mMyPreferences.getString(key, "");
        // The anonymous TypeToken keeps the element type that erasure would drop, so Gson builds
        // XmlHotelOptionDetail objects instead of generic maps.
        Type type = new TypeToken<List<XmlHotelOptionDetail>>(){}.getType();
        // If nothing is stored under the key, json is "" and Gson returns null, so callers must
        // check for null rather than expect an empty list.
        return gson.fromJson(json, type);
    }

    public void writePreferenceTimeSlot(String key, List<TimeSlot> timeSlotForCart){


        Gson gson = new Gson();
        String json = gson.toJson(timeSlotForCart);
        editor.putString(key, json);
        editor.commit();
    }


    public List<TimeSlot> retrieveTimeSlotListForCart(String key){
        Gson gson = new Gson();
        String json = mMyPreferences.getString(key, "");
        Type type = new TypeToken<List<TimeSlot>>(){}.getType();
        return gson.fromJson(json, type);
    }
}
