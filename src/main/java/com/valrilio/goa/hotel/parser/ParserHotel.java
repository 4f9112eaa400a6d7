/*
 * Turns JSON text into Java objects with Gson. Each array method decodes a top-level JSON array
 * into one element class and copies the result into a new ArrayList. getMap instead decodes a JSON
 * object into a string-keyed map. Every method builds its own Gson instance, so the methods share
 * no state and can be called in any order.
 */
package com.valrilio.goa.hotel.parser;

import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrilio.goa.hotel.setters.ComplementaryDetail;
import com.valrilio.goa.hotel.setters.HotelAllocation;
import com.valrilio.goa.hotel.setters.HotelCommonInfo;
import com.valrilio.goa.hotel.setters.LstHotelDetail;
import com.valrilio.goa.hotel.setters.LstRoomDetail;
import com.valrilio.goa.hotel.setters.RoomRateDetail;
import com.valrilio.goa.hotel.setters.SetterCancellationPolicy;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ParserHotel {

    /**
     * The JSON must be an array: for example, "[{...},{...}]" gives a list of two LstHotelDetail
     * objects in input order. Malformed text makes Gson throw JsonSyntaxException, and this method
     * does not catch it.
     */
    public static ArrayList<LstHotelDetail> parseHotelDetail(String json) {
        Gson gson = new Gson();
        // Arrays.asList only wraps the decoded array in a fixed-size view, so the copy into an
        // ArrayList below is what lets callers add or remove items.
        List<LstHotelDetail> list = Arrays.asList(gson.fromJson(json, LstHotelDetail[].class));
        ArrayList<LstHotelDetail> listHotels = new ArrayList<>();
        listHotels.addAll(list);
        return listHotels;
    }

    public static ArrayList<LstRoomDetail> getRooms(String json) {
        Gson gson = new Gson();
        List<LstRoomDetail> list = Arrays.asList(gson.fromJson(json, LstRoomDetail[].class));
        ArrayList<LstRoomDetail> listRooms = new ArrayList<>();
        listRooms.addAll(list);
        return listRooms;
    }

    public static ArrayList<SetterCancellationPolicy> parseHotelCancellationPolicy(String json) {
        Gson gson = new Gson();
        List<SetterCancellationPolicy> list = Arrays.asList(gson.fromJson(json, SetterCancellationPolicy[].class));
        ArrayList<SetterCancellationPolicy> listHotelCancellationPolicy = new ArrayList<>();
        listHotelCancellationPolicy.addAll(list);
        return listHotelCancellationPolicy;
    }

    /**
     * Returns null when Gson decodes nothing, as with null input. Values typed as Object come back
     * in Gson's default forms: numbers as Double, nested objects as maps and arrays as lists. So
     * {"Rooms":2} yields the value 2.0.
     */
    public static ArrayMap<String, Object> getMap(String json) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic Map<String, Object> type, which a
        // plain Map.class would lose.
        Type type = new TypeToken<Map<String, Object>>(){}.getType();
        Map<String, Object> parsed = gson.fromJson(json, type);
        if (parsed == null) {
            return null;
        }
        // Gson builds its own map type, so copy the entries into an ArrayMap
        ArrayMap<String, Object> hashMap = new ArrayMap<>();
        hashMap.putAll(parsed);
        return hashMap;
    }

    public static ArrayList<ComplementaryDetail> parserComplimentaryDetail(String json) {

        Gson gson = new Gson();
        List<ComplementaryDetail> list = Arrays.asList(gson.fromJson(json, ComplementaryDetail[].class));
        ArrayList<ComplementaryDetail> listComplementaryDetails = new ArrayList<>();
        listComplementaryDetails.addAll(list);
        return listComplementaryDetails;
    }

    public static ArrayList<RoomRateDetail> parseRoomRateDetail(String json) {

        Gson gson = new Gson();
        List<RoomRateDetail> list = Arrays.asList(gson.fromJson(json, RoomRateDetail[].class));
        ArrayList<RoomRateDetail> listRoomRateDetails = new ArrayList<>();
        listRoomRateDetails.addAll(list);
        return listRoomRateDetails;
    }

    public static ArrayList<HotelCommonInfo> parseCommonInfo(String json) {

        Gson gson = new Gson();
        List<HotelCommonInfo> list = Arrays.asList(gson.fromJson(json, HotelCommonInfo[].class));
        ArrayList<HotelCommonInfo> listCommonInfo = new ArrayList<>();
        listCommonInfo.addAll(list);
        return listCommonInfo;
    }

    /**
     * As in the other array methods, the element class decides which JSON keys are read, and Gson
     * ignores keys that have no matching field.
     */
    public static ArrayList<HotelAllocation> parseHotelAllocation(String json) {

        Gson gson = new Gson();
        List<HotelAllocation> list = Arrays.asList(gson.fromJson(json, HotelAllocation[].class));
        ArrayList<HotelAllocation> listHotelAllocations = new ArrayList<>();
        listHotelAllocations.addAll(list);
        return listHotelAllocations;
    }

}
