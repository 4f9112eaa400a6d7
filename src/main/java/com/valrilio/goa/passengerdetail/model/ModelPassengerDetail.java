/*
 * Keeps one shared, process-wide holder for the passenger-detail step. It holds cart controls and
 * items, tour time slots, and hotel allocations, cancellations and room rates. It also holds the
 * list of detail records with the one currently in focus, a reference number, and the primary
 * email, mobile number and remark. Screens reach it through getInstance and exchange data only by
 * setting and reading these fields. Nothing is computed here, and every field stays null until its
 * setter is called.
 */
package com.valrilio.goa.passengerdetail.model;

import com.valrilio.goa.commonpayload.LstHotelAllocation;
import com.valrilio.goa.commonpayload.LstHotelCancel;
import com.valrilio.goa.hotel.setters.RoomRateDetail;
import com.valrilio.goa.passengerdetail.setters.SetterMainDetail;
import com.valrilio.goa.shoppingcart.setters.CartIndexControl;
import com.valrilio.goa.shoppingcart.setters.CartIndexItem;
import com.valrilio.goa.tourmodule.setters.TimeSlot;

import java.util.ArrayList;
import java.util.List;

public class ModelPassengerDetail {

    /**
     * Public, so code can read it directly; it is null until the first getInstance call, and
     * setting it to null makes the next getInstance call start over with an empty model.
     */
    public static ModelPassengerDetail modelPassengerDetail;

    List<CartIndexControl> cartIndexControls;
    List<CartIndexItem> cartIndexItems;
    private ArrayList<TimeSlot> lstTimeSlotList;
    private ArrayList<LstHotelAllocation> lstHotelAllocations;
    private ArrayList<LstHotelCancel> lstHotelCancelArrayList;
    private String currentReffrenceNumber;
    private SetterMainDetail currentMainDetail;
    private ArrayList<SetterMainDetail> listSetterMainDetails;
    private ArrayList<RoomRateDetail> lstRoomRateArrayList;
    private String primaryEmailID;
    private String primaryMobileNo;
    private String userRemark;

    /**
     * Private so that instances come only from getInstance.
     */
    private ModelPassengerDetail(){

    }

    public static ModelPassengerDetail getInstance(){
        // Lazy creation: the first call builds the object and each later call returns that same
        // one, so data set by one caller is seen by every other caller.
        if (modelPassengerDetail==null){
            modelPassengerDetail =new ModelPassengerDetail();
        }
        return modelPassengerDetail;
    }

    public List<CartIndexControl> getCartIndexControls() {
        return cartIndexControls;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later changes the caller makes to
     * that list show up here too; the same holds for every list setter below.
     */
    public void setCartIndexControls(List<CartIndexControl> cartIndexControls) {
        this.cartIndexControls = cartIndexControls;
    }

    public List<CartIndexItem> getCartIndexItems() {
        return cartIndexItems;
    }

    public void setCartIndexItems(List<CartIndexItem> cartIndexItems) {
        this.cartIndexItems = cartIndexItems;
    }

    public ArrayList<TimeSlot> getLstTimeSlotList() {
        return lstTimeSlotList;
    }

    public void setLstTimeSlotList(ArrayList<TimeSlot> lstTimeSlotList) {
        this.lstTimeSlotList = lstTimeSlotList;
    }

    public ArrayList<LstHotelAllocation> getLstHotelAllocations() {
        return lstHotelAllocations;
    }

    public void setLstHotelAllocations(ArrayList<LstHotelAllocation> lstHotelAllocations) {
        this.lstHotelAllocations = lstHotelAllocations;
    }

    public ArrayList<LstHotelCancel> getLstHotelCancelArrayList() {
        return lstHotelCancelArrayList;
    }

    public void setLstHotelCancelArrayList(ArrayList<LstHotelCancel> lstHotelCancelArrayList) {
        this.lstHotelCancelArrayList = lstHotelCancelArrayList;
    }

    public String getCurrentReffrenceNumber() {
        return currentReffrenceNumber;
    }

    public void setCurrentReffrenceNumber(String currentReffrenceNumber) {
        this.currentReffrenceNumber = currentReffrenceNumber;
    }

    public SetterMainDetail getCurrentMainDetail() {
        return currentMainDetail;
    }

    public void setCurrentMainDetail(SetterMainDetail currentMainDetail) {
        this.currentMainDetail = currentMainDetail;
    }

    public ArrayList<SetterMainDetail> getListSetterMainDetails() {
        return listSetterMainDetails;
    }

    public void setListSetterMainDetails(ArrayList<SetterMainDetail> listSetterMainDetails) {
        this.listSetterMainDetails = listSetterMainDetails;
    }

    public ArrayList<RoomRateDetail> getLstRoomRateArrayList() {
        return lstRoomRateArrayList;
    }

    public void setLstRoomRateArrayList(ArrayList<RoomRateDetail> lstRoomRateArrayList) {
        this.lstRoomRateArrayList = lstRoomRateArrayList;
    }

    public String getPrimaryEmailID() {
        return primaryEmailID;
    }

    public void setPrimaryEmailID(String primaryEmailID) {
        this.primaryEmailID = primaryEmailID;
    }

    public String getPrimaryMobileNo() {
        return primaryMobileNo;
    }

    public void setPrimaryMobileNo(String primaryMobileNo) {
        this.primaryMobileNo = primaryMobileNo;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    /**
     * Distinct int codes 1, 2 and 3, one per item kind; the int ItemType on SetterMainDetail reads
     * 0 until set, which equals none of them.
     */
    public static final int  ItemTypeTour = 1;
    public static final int ItemTypeVisa = 2;
    public static final int ItemTypeHotel= 3;
}
