/*
 * Lazily creates one shared holder, reached only through getInstance, that keeps a list of hotel
 * list responses. One part of the process can store the list and another can read it later.
 */
package com.valrilio.goa.raynab2b.tariffsheet.model;

import com.valrilio.goa.raynab2b.tariffsheet.setter.SetterHotelListResponse;

import java.util.ArrayList;

public class ModelHotelList {

    private static ModelHotelList modelHotelList;

    private ArrayList<SetterHotelListResponse> setterHotelListResponse;

    private ModelHotelList()
    {

    }

    public static ModelHotelList getInstance()
    {
        // The first call builds the holder and later calls return that same one.
        if(modelHotelList==null)
        {
            modelHotelList=new ModelHotelList();
        }
        return modelHotelList;
    }

    public ArrayList<SetterHotelListResponse> getSetterHotelListResponse() {
        return setterHotelListResponse;
    }

    public void setSetterHotelListResponse(ArrayList<SetterHotelListResponse> setterHotelListResponse) {
        this.setterHotelListResponse = setterHotelListResponse;
    }
}
