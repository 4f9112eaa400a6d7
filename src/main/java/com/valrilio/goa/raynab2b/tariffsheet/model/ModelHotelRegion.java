/*
 * Shares one lazily created holder for a list of hotel region responses. A caller stores the list
 * through the setter, and any later caller of getInstance reads the same reference back.
 */
package com.valrilio.goa.raynab2b.tariffsheet.model;

import com.valrilio.goa.raynab2b.tariffsheet.setter.SetterHotelRegionResponse;

import java.util.ArrayList;

public class ModelHotelRegion {

    private static ModelHotelRegion modelHotelRegion;

    /**
     * Stays null until the setter runs, and it holds the caller's own list object rather than a
     * copy.
     */
    private ArrayList<SetterHotelRegionResponse> setterHotelRegionResponses;

    private ModelHotelRegion()
    {

    }

    public static ModelHotelRegion getInstance()
    {
        if(modelHotelRegion==null)
        {
            modelHotelRegion=new ModelHotelRegion();
        }
        return modelHotelRegion;
    }

    public ArrayList<SetterHotelRegionResponse> getSetterHotelRegionResponses() {
        return setterHotelRegionResponses;
    }

    public void setSetterHotelRegionResponses(ArrayList<SetterHotelRegionResponse> setterHotelRegionResponses) {
        this.setterHotelRegionResponses = setterHotelRegionResponses;
    }
}
