/*
 * Wraps a call for Gson to serialize: a token, an API name and two bodies, a SetterHotelDetail and
 * a Payload, each under its own JSON key.
 */
package com.valrilio.goa.hotel.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.hotel.setters.SetterHotelDetail;

public class SetterSearchCriteria {

    @SerializedName("HotelRoomSearch")
    @Expose
    private SetterHotelDetail hotelRoomSearch;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("APIName")
    @Expose
    private String aPIName;
    private String apiname;
    @SerializedName("payload")
    @Expose
    private Payload payload;

    public SetterHotelDetail getHotelRoomSearch() {
        return hotelRoomSearch;
    }

    public void setHotelRoomSearch(SetterHotelDetail hotelRoomSearch) {
        this.hotelRoomSearch = hotelRoomSearch;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAPIName() {
        return aPIName;
    }

    public void setAPIName(String aPIName) {
        this.aPIName = aPIName;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public String getApiname() {
        return apiname;
    }

    public void setApiname(String apiname) {
        this.apiname = apiname;
    }
}
