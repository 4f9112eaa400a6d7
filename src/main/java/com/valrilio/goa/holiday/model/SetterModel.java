/*
 * Keeps process-wide search and booking state in one lazily created instance. It holds the chosen
 * rooms, a total count, search criteria, the number of nights, the current hotel and the hotel
 * list. Callers reach it through getInstance and share whatever each setter stores.
 * resetSetterRoom drops the static reference, so the next getInstance builds a new object with
 * null lists and zeroed counts. Getters return the stored list objects themselves, so changing a
 * returned list changes the shared state.
 */
package com.valrilio.goa.holiday.model;

import com.valrilio.goa.holiday.payloadSetter.SetterRoom;
import com.valrilio.goa.holiday.payloadSetter.SetterSearchCriteria;
import com.valrilio.goa.hotel.setters.LstHotelDetail;

import java.util.ArrayList;

public class SetterModel {


    //=============================================Singleton================================================================================================

    private static SetterModel setterModel = null;

    /**
     * The private constructor forces all access through getInstance.
     */
    private SetterModel() {
    }

    /**
     * Creates the instance on the first call with a plain null check and returns that same object
     * on every later call until resetSetterRoom runs.
     */
    public static SetterModel getInstance() {
        if (setterModel == null) {
            setterModel = new SetterModel();
        }
        return setterModel;
    }
    //=============================================Singleton================================================================================================


    public ArrayList<SetterRoom> getListSettRooms() {
        return listSettRooms;
    }

    public void setListSettRooms(ArrayList<SetterRoom> listSettRooms) {
        this.listSettRooms = listSettRooms;
    }


    /**
     * Stays null until setListSettRooms is called, so a fresh or reset instance returns null from
     * getListSettRooms, not an empty list.
     */
    private ArrayList<SetterRoom> listSettRooms;

    private int totalNoOfCount;

    // default room with two adults and no children
    public SetterRoom getInitialRoom() {

        // Builds a new SetterRoom on every call and does not add it to listSettRooms. Each caller
        // gets its own object with id 0, no children and 2 adults.
        SetterRoom sampleSetterRoom = new SetterRoom();
        sampleSetterRoom.setId(0);
        sampleSetterRoom.setRoomName("Guest room");
        sampleSetterRoom.setListSetterChildren(new ArrayList<>());
        sampleSetterRoom.setNoOfAdults(2);

        return sampleSetterRoom;
    }


    public int getTotalNoOfCount() {
        return totalNoOfCount;
    }

    public void setTotalNoOfCount(int totalNoOfCount) {
        this.totalNoOfCount = totalNoOfCount;
    }

    // drops the singleton so the next getInstance() starts fresh
    public void resetSetterRoom() {
        // Only the static reference is cleared. Code that still holds the old instance keeps
        // reading its old fields, while getInstance returns a different object.
        setterModel = null;
    }

    /**
     * Nine is a fixed ceiling, but nothing in this class checks totalNoOfCount against it;
     * setTotalNoOfCount stores any int.
     */
    public static final int MAXIMUM_NO_OF_COUNT = 9;
    private SetterSearchCriteria setterSearchCriteria;

    /**
     * Defaults to 0 on a new or reset instance, like totalNoOfCount.
     */
    private int NumberOfNights;
    private LstHotelDetail currentHotel;

    private ArrayList<LstHotelDetail> listHotels;

    public SetterSearchCriteria getSetterSearchCriteria() {
        return setterSearchCriteria;
    }

    public void setSetterSearchCriteria(SetterSearchCriteria setterSearchCriteria) {
        this.setterSearchCriteria = setterSearchCriteria;
    }


    public int getNumberOfNights() {
        return NumberOfNights;
    }

    public void setNumberOfNights(int numberOfNights) {
        NumberOfNights = numberOfNights;
    }


    public LstHotelDetail getCurrentHotel() {
        return currentHotel;
    }

    public void setCurrentHotel(LstHotelDetail currentHotel) {
        this.currentHotel = currentHotel;
    }

    public ArrayList<LstHotelDetail> getListHotels() {
        return listHotels;
    }

    public void setListHotels(ArrayList<LstHotelDetail> listHotels) {
        this.listHotels = listHotels;
    }
}
