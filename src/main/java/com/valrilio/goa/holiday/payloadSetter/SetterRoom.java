/*
 * Models one room of a guest selection, with a name, an adult count, a list of children and an id,
 * through plain accessors with no validation.
 */
package com.valrilio.goa.holiday.payloadSetter;

import java.util.ArrayList;

public class SetterRoom {
   private String roomName;
   /**
    * Starts at 1, so a new room counts one adult until setNoOfAdults changes it; nothing rejects 0
    * or a negative count.
    */
   private int noOfAdults= 1;
    /**
     * Null until setListSetterChildren is called; SetterChildren has no import, so it lives in
     * this package.
     */
    private ArrayList<SetterChildren> listSetterChildren;
   private int id;

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getNoOfAdults() {
        return noOfAdults;
    }

    public void setNoOfAdults(int noOfAdults) {
        this.noOfAdults = noOfAdults;
    }

    public ArrayList<SetterChildren> getListSetterChildren() {
        return listSetterChildren;
    }

    public void setListSetterChildren(ArrayList<SetterChildren> listSetterChildren) {
        this.listSetterChildren = listSetterChildren;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
