/*
 * Holds one shared set of hotel search and selection state for callers across the app to read and
 * write: destination, guest counts, stay dates, nationality, a markup value, the room setup, and
 * the chosen hotel and rooms. Callers reach it only through getInstance, which builds it lazily on
 * first use. clearInstance drops it, so the next getInstance starts over from the constructor
 * defaults. Apart from getInstance, clearInstance and getInitialRoom, every member is a plain
 * getter or setter, so no stored value is derived from another.
 */
package com.valrilio.goa.hotel.model;

import com.valrilio.goa.hotel.setters.LstHotelDetail;
import com.valrilio.goa.hotel.setters.LstRoomDetail;
import com.valrilio.goa.hotel.setters.SetterDestination;
import com.valrilio.goa.hotel.setters.SetterRoom;

import java.util.ArrayList;

/* ************************************************************
            Purpose:       This model holds the Hotels data
************************************************************** */

public class HotelModel {

    public static final int MAXIMUM_NO_OF_ROOMS = 9;
    public static final int MAXIMUM_NO_OF_PAX_IN_ROOM = 4;
    /**
     * Upper bound on guests for a full booking: 9 rooms times 4 per room gives 36.
     */
    public static final int MAXIMUM_NO_OF_COUNT = MAXIMUM_NO_OF_ROOMS * MAXIMUM_NO_OF_PAX_IN_ROOM;


    /**
     * The single shared instance, which is null until the first getInstance call and again after
     * clearInstance.
     */
    private static HotelModel hotelModel;

    private SetterDestination mDestination;
    /**
     * Guest totals hold whatever callers last set, because nothing here sums them from
     * setterRoomArrayList, so callers must keep the two in step.
     */
    private int totalNoOfAdults;
    private int totalNoOfChildren;
    private int totalNoOfTravellers;
    /**
     * Set directly by callers, not computed from the check-in and check-out values.
     */
    private int NumberOfNights;
    private String destinationName;
    private int destinationId;
    private String nationality;
    /**
     * Kept as raw long values that this class neither converts nor compares.
     */
    private long checkInDate;
    private long checkOutDate;
    private double b2bMarkup = 0;

    /**
     * Both lists start null and are stored by reference, so callers share the very list object
     * they passed in.
     */
    private ArrayList<LstRoomDetail> selectedRoomDetailsArrayList;
    private ArrayList<SetterRoom> setterRoomArrayList;

    /**
     * Starts as an empty string rather than null, so it can be read before any filter is set.
     */
    private String IsFilter ="";


    private LstHotelDetail selectedHotelDetails;

    /**
     * Builds the instance on the first call and returns that same object until clearInstance
     * resets it.
     */
    public static HotelModel getInstance() {

        if (hotelModel == null) {
            hotelModel = new HotelModel();
        }
        return hotelModel;
    }

    /**
     * The next getInstance builds a new model with constructor defaults, while references callers
     * already hold keep pointing at the old object and its values.
     */
    public static void clearInstance() {

        hotelModel = null;
    }

    private HotelModel() {
        // Default destination id and name, kept until a caller sets others.
        destinationId = 13668;
        destinationName = "Dubai";
        b2bMarkup = 0;
        IsFilter="";
    }

    public String getIsFilter() {
        return IsFilter;
    }

    public void setIsFilter(String isFilter) {
        IsFilter = isFilter;
    }

    public SetterDestination getmDestination() {
        return mDestination;
    }

    public void setmDestination(SetterDestination mDestination) {
        this.mDestination = mDestination;
    }

    public int getTotalNoOfAdults() {
        return totalNoOfAdults;
    }

    public void setTotalNoOfAdults(int totalNoOfAdults) {
        this.totalNoOfAdults = totalNoOfAdults;
    }

    public int getTotalNoOfChildren() {
        return totalNoOfChildren;
    }

    public void setTotalNoOfChildren(int totalNoOfChildren) {
        this.totalNoOfChildren = totalNoOfChildren;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public long getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(long checkInDate) {
        this.checkInDate = checkInDate;
    }

    public long getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(long checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public int getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(int destinationId) {
        this.destinationId = destinationId;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public double getB2bMarkup() {
        return b2bMarkup;
    }

    public void setB2bMarkup(double b2bMarkup) {
        this.b2bMarkup = b2bMarkup;
    }

    public ArrayList<LstRoomDetail> getSelectedRoomDetailsArrayList() {
        return selectedRoomDetailsArrayList;
    }

    public void setSelectedRoomDetailsArrayList(ArrayList<LstRoomDetail> selectedRoomDetailsArrayList) {
        this.selectedRoomDetailsArrayList = selectedRoomDetailsArrayList;
    }

    /**
     * Builds a fresh default room on each call (id 0, two adults, empty children list) without
     * adding it to setterRoomArrayList, so callers decide where it goes.
     */
    public SetterRoom getInitialRoom() {

        SetterRoom setterRoom = new SetterRoom();
        setterRoom.setId(0);
        setterRoom.setRoomName("Guest room");
        setterRoom.setListSetterChildren(new ArrayList<>());
        setterRoom.setNoOfAdults(2);

        return setterRoom;
    }


    public ArrayList<SetterRoom> getSetterRoomArrayList() {
        return setterRoomArrayList;
    }

    public void setSetterRoomArrayList(ArrayList<SetterRoom> setterRoomArrayList) {
        this.setterRoomArrayList = setterRoomArrayList;
    }

    public int getTotalNoOfTravellers() {
        return totalNoOfTravellers;
    }

    public void setTotalNoOfTravellers(int totalNoOfTravellers) {
        this.totalNoOfTravellers = totalNoOfTravellers;
    }

    public int getNumberOfNights() {
        return NumberOfNights;
    }

    public void setNumberOfNights(int numberOfNights) {
        NumberOfNights = numberOfNights;
    }

    public LstHotelDetail getSelectedHotelDetails() {
        return selectedHotelDetails;
    }

    public void setSelectedHotelDetails(LstHotelDetail selectedHotelDetails) {
        this.selectedHotelDetails = selectedHotelDetails;
    }
}
