/*
 * Keeps one eagerly created, shared list of room details, which callers replace wholesale through
 * the setter or grow through addMoreRoomDetailsArrayList.
 */
package com.valrilio.goa.hotel.model;

import com.valrilio.goa.hotel.setters.LstRoomDetail;

import java.util.ArrayList;

public class ModelHotelRoomsList {

    private static ModelHotelRoomsList ourInstance = new ModelHotelRoomsList();

    private ArrayList<LstRoomDetail> lstRoomDetailArrayList;

    public static ModelHotelRoomsList getInstance() {
        return ourInstance;
    }

    private ModelHotelRoomsList() {
    }

    public ArrayList<LstRoomDetail> getLstRoomDetailArrayList() {
        return lstRoomDetailArrayList;
    }

    public void setLstRoomDetailArrayList(ArrayList<LstRoomDetail> lstRoomDetailArrayList) {
        this.lstRoomDetailArrayList = lstRoomDetailArrayList;
    }

    /**
     * Creates the list if none is stored yet, then appends in order. If the current list came from
     * the setter, the caller's own list object grows too.
     */
    public void addMoreRoomDetailsArrayList(ArrayList<LstRoomDetail> lstRoomDetailArrayList){

        if (this.lstRoomDetailArrayList == null){
            this.lstRoomDetailArrayList = new ArrayList<>();
        }
        this.lstRoomDetailArrayList.addAll(lstRoomDetailArrayList);
    }
}
