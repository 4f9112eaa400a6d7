/*
 * A weekend row can be used wherever a HotelRateWeek is taken. Code reading the weekend list must
 * expect null until the list has been set.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import java.util.ArrayList;

/**
 * One weekend room-rate row: the same JSON fields as a weekly row (HotelRateWeek), with its own list of
 * weekend rates that is not read from the JSON.
 */
public class HotelRateWeekend extends HotelRateWeek {

    /**
     * Stays null until setRoomRateWeekendArrayList is called. The values are Strings, unlike the Double
     * list in HotelMealRateWeekend.
     */
    private ArrayList<String> roomRateWeekendArrayList;

    public ArrayList<String> getRoomRateWeekendArrayList() {
        return roomRateWeekendArrayList;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes the caller makes to it show up
     * here.
     */
    public void setRoomRateWeekendArrayList(ArrayList<String> roomRateWeekendArrayList) {
        this.roomRateWeekendArrayList = roomRateWeekendArrayList;
    }

}
