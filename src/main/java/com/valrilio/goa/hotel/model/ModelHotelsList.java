/*
 * Keeps one eagerly created, shared list of hotel details that callers read and replace.
 */
package com.valrilio.goa.hotel.model;

import com.valrilio.goa.hotel.setters.LstHotelDetail;

import java.util.ArrayList;

public class ModelHotelsList {

    private static ModelHotelsList ourInstance = new ModelHotelsList();

    private ArrayList<LstHotelDetail> lstHotelDetailArrayList;

    public static ModelHotelsList getInstance() {
        return ourInstance;
    }

    private ModelHotelsList() {
    }

    public ArrayList<LstHotelDetail> getLstHotelDetailArrayList() {
        return lstHotelDetailArrayList;
    }

    /**
     * No append method exists here, so each call replaces the previous list entirely.
     */
    public void setLstHotelDetailArrayList(ArrayList<LstHotelDetail> lstHotelDetailArrayList) {
        this.lstHotelDetailArrayList = lstHotelDetailArrayList;
    }
}
