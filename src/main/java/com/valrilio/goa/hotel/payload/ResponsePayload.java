/*
 * Receives a response object whose named arrays Gson fills into typed ArrayLists, one field per
 * key. The element types are the ones ParserHotel decodes one array at a time, so a whole response
 * can be read in a single fromJson call instead of several. Any key missing from the JSON leaves
 * its field null rather than empty.
 */
package com.valrilio.goa.hotel.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.hotel.setters.ComplementaryDetail;
import com.valrilio.goa.hotel.setters.HotelAllocation;
import com.valrilio.goa.hotel.setters.HotelCommonInfo;
import com.valrilio.goa.hotel.setters.LstHotelDetail;
import com.valrilio.goa.hotel.setters.LstRoomDetail;
import com.valrilio.goa.hotel.setters.RoomRateDetail;
import com.valrilio.goa.hotel.setters.SetterCancellationPolicy;

import java.util.ArrayList;

public class ResponsePayload {
    /**
     * An empty JSON array under "HotelDetails" gives an empty list, while a missing key or a JSON
     * null leaves the field null, so callers must check for null before iterating.
     */
    @SerializedName("HotelDetails")
    @Expose
    private ArrayList<LstHotelDetail> hotelDetails = null;
    @SerializedName("RoomDetails")
    @Expose
    private ArrayList<LstRoomDetail> roomDetails = null;
    /**
     * Cancellation entries decode into SetterCancellationPolicy, the same class that
     * parseHotelCancellationPolicy returns.
     */
    @SerializedName("CancellationDetails")
    @Expose
    private ArrayList<SetterCancellationPolicy> cancellationDetails = null;
    @SerializedName("RoomRateDetails")
    @Expose
    private ArrayList<RoomRateDetail> roomRateDetails = null;
    @SerializedName("HotelAllocations")
    @Expose
    private ArrayList<HotelAllocation> hotelAllocations = null;
    @SerializedName("ComplementaryDetails")
    @Expose
    private ArrayList<ComplementaryDetail> complementaryDetails = null;
    /**
     * The key "HotelCommonInfo" matches the element class name, but it holds an array of those
     * objects.
     */
    @SerializedName("HotelCommonInfo")
    @Expose
    private ArrayList<HotelCommonInfo> hotelCommonInfo = null;

    /**
     * Returns the stored list itself, so edits a caller makes change this object's data.
     */
    public ArrayList<LstHotelDetail> getHotelDetails() {
        return hotelDetails;
    }

    public void setHotelDetails(ArrayList<LstHotelDetail> hotelDetails) {
        this.hotelDetails = hotelDetails;
    }

    public ArrayList<LstRoomDetail> getRoomDetails() {
        return roomDetails;
    }

    public void setRoomDetails(ArrayList<LstRoomDetail> roomDetails) {
        this.roomDetails = roomDetails;
    }

    public ArrayList<SetterCancellationPolicy> getCancellationDetails() {
        return cancellationDetails;
    }

    public void setCancellationDetails(ArrayList<SetterCancellationPolicy> cancellationDetails) {
        this.cancellationDetails = cancellationDetails;
    }

    public ArrayList<RoomRateDetail> getRoomRateDetails() {
        return roomRateDetails;
    }

    public void setRoomRateDetails(ArrayList<RoomRateDetail> roomRateDetails) {
        this.roomRateDetails = roomRateDetails;
    }

    public ArrayList<HotelAllocation> getHotelAllocations() {
        return hotelAllocations;
    }

    public void setHotelAllocations(ArrayList<HotelAllocation> hotelAllocations) {
        this.hotelAllocations = hotelAllocations;
    }

    public ArrayList<ComplementaryDetail> getComplementaryDetails() {
        return complementaryDetails;
    }

    public void setComplementaryDetails(ArrayList<ComplementaryDetail> complementaryDetails) {
        this.complementaryDetails = complementaryDetails;
    }

    public ArrayList<HotelCommonInfo> getHotelCommonInfo() {
        return hotelCommonInfo;
    }

    /**
     * Setters replace the whole list and never merge it with an earlier value.
     */
    public void setHotelCommonInfo(ArrayList<HotelCommonInfo> hotelCommonInfo) {
        this.hotelCommonInfo = hotelCommonInfo;
    }
}
