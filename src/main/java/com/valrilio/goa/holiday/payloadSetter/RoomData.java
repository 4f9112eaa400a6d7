/*
 * Wraps the rooms list under the JSON key RoomData. The list starts empty, so an absent key leaves
 * an empty, non-null list.
 */
package com.valrilio.goa.holiday.payloadSetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RoomData {

    @SerializedName("RoomData")
    @Expose
    private List<RoomDatum> roomData = new ArrayList<>();

    public List<RoomDatum> getRoomData() {
        return roomData;
    }

    public void setRoomData(List<RoomDatum> roomData) {
        this.roomData = roomData;
    }
}
