/*
 * Gson fills one per reply row; only the region name is read, and a row without RegionName gives
 * null.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A region of a hotel, a row of the GetHotelRegionForTariff reply.
 */
public class SetterHotelRegionResponse {

    @SerializedName("RegionName")
    @Expose
    private String regionName;

    public String getRegionName() {
        return regionName;
    }
}
