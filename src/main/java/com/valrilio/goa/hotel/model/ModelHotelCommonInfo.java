/*
 * Keeps one eagerly created, shared list of hotel common info, which callers replace with the
 * setter or extend batch by batch with addMoreHotelCommonInfos.
 */
package com.valrilio.goa.hotel.model;

import com.valrilio.goa.hotel.setters.HotelCommonInfo;

import java.util.ArrayList;

public class ModelHotelCommonInfo {

    private static ModelHotelCommonInfo ourInstance = new ModelHotelCommonInfo();

    private ArrayList<HotelCommonInfo> hotelCommonInfos;

    public static ModelHotelCommonInfo getInstance() {
        return ourInstance;
    }

    private ModelHotelCommonInfo() {
    }

    public ArrayList<HotelCommonInfo> getHotelCommonInfos() {
        return hotelCommonInfos;
    }

    public void setHotelCommonInfos(ArrayList<HotelCommonInfo> hotelCommonInfos) {
        this.hotelCommonInfos = hotelCommonInfos;
    }

    /**
     * Lazily creates the list so appends work before any set call, and it mutates whatever list
     * the setter last stored.
     */
    public void addMoreHotelCommonInfos(ArrayList<HotelCommonInfo> hotelCommonInfos){

        if (this.hotelCommonInfos == null){
            this.hotelCommonInfos = new ArrayList<>();
        }
        this.hotelCommonInfos.addAll(hotelCommonInfos);
    }
}
