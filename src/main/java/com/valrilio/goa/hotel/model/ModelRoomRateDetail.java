/*
 * Keeps one eagerly created, shared list of room rate details that callers replace with the setter
 * or extend with addMoreRoomRateDetails.
 */
package com.valrilio.goa.hotel.model;

import com.valrilio.goa.hotel.setters.RoomRateDetail;

import java.util.ArrayList;

public class ModelRoomRateDetail {

    private static ModelRoomRateDetail ourInstance = new ModelRoomRateDetail();

    private ArrayList<RoomRateDetail> roomRateDetails;

    public static ModelRoomRateDetail getInstance() {
        return ourInstance;
    }

    private ModelRoomRateDetail() {
    }

    public ArrayList<RoomRateDetail> getRoomRateDetails() {
        return roomRateDetails;
    }

    public void setRoomRateDetails(ArrayList<RoomRateDetail> roomRateDetails) {
        this.roomRateDetails = roomRateDetails;
    }

    /**
     * Lazily creates the list so the first append works, and later appends keep earlier entries in
     * order.
     */
    public void addMoreRoomRateDetails(ArrayList<RoomRateDetail> roomRateDetails){

        if (this.roomRateDetails == null){
            this.roomRateDetails= new ArrayList<>();
        }
        this.roomRateDetails.addAll(roomRateDetails);
    }
}
