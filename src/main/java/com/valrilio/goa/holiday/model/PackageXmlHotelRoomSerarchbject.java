/*
 * Gson model for a hotel room search result, holding seven lists read from the hotel, room,
 * cancellation, rate, allocation, complementary and common-info JSON keys. Each list is null until
 * Gson or a setter fills it, so any getter can return null when the response omits its key.
 * Cancellation entries reuse PackageHotelRoomCancellst, the same per-room shape that
 * PackageHoteRoomCancellationlService carries. Room rates use RoomRateDetail from the hotel
 * setters package.
 */
package com.valrilio.goa.holiday.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.hotel.setters.RoomRateDetail;

import java.util.List;

public class PackageXmlHotelRoomSerarchbject {

    @SerializedName("HotelDetails")
    @Expose
    private List<HotelDetail> hotelDetails = null;
    @SerializedName("RoomDetails")
    @Expose
    private List<PkgRoomDetailList> roomDetails = null;
    /**
     * Shares its entry type with PackageHoteRoomCancellationlService.hotelCancellst, so changing
     * PackageHotelRoomCancellst alters both mappings.
     */
    @SerializedName("CancellationDetails")
    @Expose
    private List<PackageHotelRoomCancellst> cancellationDetails = null;
    /**
     * RoomRateDetail comes from com.valrilio.goa.hotel.setters, the only import outside this model
     * package, so that class's own field mapping decides how "RoomRateDetails" entries parse.
     */
    @SerializedName("RoomRateDetails")
    @Expose
    private List<RoomRateDetail> roomRateDetails = null;
    @SerializedName("HotelAllocations")
    @Expose
    private List<PkgHotelAllocationList> hotelAllocations = null;
    @SerializedName("ComplementaryDetails")
    @Expose
    private List<PkgComplementaryDetailList> complementaryDetails = null;
    @SerializedName("HotelCommonInfo")
    @Expose
    private List<PkgHotelCommonInfoList> hotelCommonInfo = null;

    /**
     * Returns the live list or null, and a caller's additions to it change this object.
     */
    public List<HotelDetail> getHotelDetails() {
        return hotelDetails;
    }

    public void setHotelDetails(List<HotelDetail> hotelDetails) {
        this.hotelDetails = hotelDetails;
    }

    public List<PkgRoomDetailList> getRoomDetails() {
        return roomDetails;
    }

    public void setRoomDetails(List<PkgRoomDetailList> roomDetails) {
        this.roomDetails = roomDetails;
    }

    public List<PackageHotelRoomCancellst> getCancellationDetails() {
        return cancellationDetails;
    }

    public void setCancellationDetails(List<PackageHotelRoomCancellst> cancellationDetails) {
        this.cancellationDetails = cancellationDetails;
    }

    public List<RoomRateDetail> getRoomRateDetails() {
        return roomRateDetails;
    }

    public void setRoomRateDetails(List<RoomRateDetail> roomRateDetails) {
        this.roomRateDetails = roomRateDetails;
    }

    public List<PkgHotelAllocationList> getHotelAllocations() {
        return hotelAllocations;
    }

    public void setHotelAllocations(List<PkgHotelAllocationList> hotelAllocations) {
        this.hotelAllocations = hotelAllocations;
    }

    public List<PkgComplementaryDetailList> getComplementaryDetails() {
        return complementaryDetails;
    }

    public void setComplementaryDetails(List<PkgComplementaryDetailList> complementaryDetails) {
        this.complementaryDetails = complementaryDetails;
    }

    public List<PkgHotelCommonInfoList> getHotelCommonInfo() {
        return hotelCommonInfo;
    }

    public void setHotelCommonInfo(List<PkgHotelCommonInfoList> hotelCommonInfo) {
        this.hotelCommonInfo = hotelCommonInfo;
    }

}
