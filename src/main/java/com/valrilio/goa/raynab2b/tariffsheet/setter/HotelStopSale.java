/*
 * Gson fills the three strings from each HotelStopSales entry. The dates stay exactly as the
 * server sends them, with no parsing, so any ordering or comparison needs the caller to parse them
 * first.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A stop-sale period of one room type (HotelStopSales[]).
 */
public class HotelStopSale {

    @SerializedName("RoomType")
    @Expose
    private String roomType;
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("ToDate")
    @Expose
    private String toDate;

    public String getRoomType() {
        return roomType;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }
}
