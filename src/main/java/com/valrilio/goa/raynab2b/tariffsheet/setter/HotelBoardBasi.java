/*
 * Gson fills the id and short name from each HotelBoardBasis entry; only the short name has a
 * getter.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A board basis of the hotel tariff (HotelBoardBasis[]); its short name heads a room-rate column.
 */
public class HotelBoardBasi {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("ShortName")
    @Expose
    private String shortName;

    public String getShortName() {
        return shortName;
    }
}
