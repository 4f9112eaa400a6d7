/*
 * Groups room data: a list of SetterAllRoomDetails plus two String-keyed maps, one to lists of
 * SetterCancellationPolicy and one to lists of RoomRateDetail. All three fields start null, and
 * the setters keep the caller's objects.
 */
package com.valrilio.goa.hotel.setters;

import java.util.ArrayList;
import java.util.HashMap;

public class SetterHotelData {

    private ArrayList<SetterAllRoomDetails> allRoomDetailsArrayList;
    /**
     * A lookup for a key that is not present returns null rather than an empty list, so callers
     * must check before iterating.
     */
    private HashMap<String, ArrayList<SetterCancellationPolicy>> allPolicyDetailsHashMap;
    private HashMap<String, ArrayList<RoomRateDetail>> roomRateDetailMap;

    public ArrayList<SetterAllRoomDetails> getAllRoomDetailsArrayList() {
        return allRoomDetailsArrayList;
    }

    public void setAllRoomDetailsArrayList(ArrayList<SetterAllRoomDetails> allRoomDetailsArrayList) {
        this.allRoomDetailsArrayList = allRoomDetailsArrayList;
    }

    public HashMap<String, ArrayList<SetterCancellationPolicy>> getAllPolicyDetailsHashMap() {
        return allPolicyDetailsHashMap;
    }

    public void setAllPolicyDetailsHashMap(HashMap<String, ArrayList<SetterCancellationPolicy>> allPolicyDetailsHashMap) {
        this.allPolicyDetailsHashMap = allPolicyDetailsHashMap;
    }

    public HashMap<String, ArrayList<RoomRateDetail>> getRoomRateDetailMap() {
        return roomRateDetailMap;
    }

    public void setRoomRateDetailMap(HashMap<String, ArrayList<RoomRateDetail>> roomRateDetailMap) {
        this.roomRateDetailMap = roomRateDetailMap;
    }
}
