/*
 * Groups one hotel line of the updated-rates payload: cart and cart-detail ids, guest counts, two
 * child ages, and four lists of room, cancellation, allocation and rate-breakup entries that Gson
 * fills from the matching JSON arrays. SetterUpdatedRates holds a list of these under the
 * HotelCart key. The class only stores and returns references; it copies nothing and checks
 * nothing.
 */
package com.valrilio.goa.checkupdatedrate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.hotel.setters.RoomRateDetail;

import java.util.List;

public class HotelCart {

    @SerializedName("UserCartId")
    @Expose
    private Integer UserCartId;
    @SerializedName("UserCartDetailId")
    @Expose
    private Integer UserCartDetailId;
    @SerializedName("NoofAdults")
    @Expose
    private Integer NoofAdults;
    @SerializedName("NoofChild")
    @Expose
    private Integer NoofChild;
    @SerializedName("Child1Age")
    @Expose
    private Integer Child1Age;
    @SerializedName("Child2Age")
    @Expose
    private Integer Child2Age;
    /**
     * Each list starts null and stays null when its key is absent, so loop over it only after a
     * null check; an empty JSON array gives an empty list instead.
     */
    @SerializedName("RoomDetails")
    @Expose
    private List<RoomDetail> roomDetails = null;
    @SerializedName("CancellationDetails")
    @Expose
    private List<CancellationDetail> cancellationDetails = null;
    @SerializedName("HotelAllocations")
    @Expose
    private List<HotelAllocation> hotelAllocations = null;
    @SerializedName("HotelRateBreakup")
    @Expose
    private List<RoomRateDetail> hotelRateBreakup = null;

    public List<CancellationDetail> getCancellationDetails() {
        return cancellationDetails;
    }

    public void setCancellationDetails(List<CancellationDetail> cancellationDetails) {
        this.cancellationDetails = cancellationDetails;
    }

    public List<HotelAllocation> getHotelAllocations() {
        return hotelAllocations;
    }

    public void setHotelAllocations(List<HotelAllocation> hotelAllocations) {
        this.hotelAllocations = hotelAllocations;
    }

    public Integer getUserCartId() {
        return UserCartId;
    }

    public void setUserCartId(Integer userCartId) {
        // The parameter differs from the field only in its first letter, so this plain assignment
        // targets the field without needing this.
        UserCartId = userCartId;
    }

    public Integer getUserCartDetailId() {
        return UserCartDetailId;
    }

    public void setUserCartDetailId(Integer userCartDetailId) {
        UserCartDetailId = userCartDetailId;
    }

    public Integer getNoofAdults() {
        return NoofAdults;
    }

    public void setNoofAdults(Integer noofAdults) {
        NoofAdults = noofAdults;
    }

    public Integer getNoofChild() {
        return NoofChild;
    }

    public void setNoofChild(Integer noofChild) {
        NoofChild = noofChild;
    }

    public Integer getChild1Age() {
        return Child1Age;
    }

    public void setChild1Age(Integer child1Age) {
        Child1Age = child1Age;
    }

    public Integer getChild2Age() {
        return Child2Age;
    }

    public void setChild2Age(Integer child2Age) {
        Child2Age = child2Age;
    }

    public List<RoomDetail> getRoomDetails() {
        return roomDetails;
    }

    public void setRoomDetails(List<RoomDetail> roomDetails) {
        this.roomDetails = roomDetails;
    }

    public List<RoomRateDetail> getHotelRateBreakup() {
        return hotelRateBreakup;
    }

    public void setHotelRateBreakup(List<RoomRateDetail> hotelRateBreakup) {
        this.hotelRateBreakup = hotelRateBreakup;
    }
}
