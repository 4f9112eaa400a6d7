/*
 * Describes one room's occupancy with a name and an id. noOfAdults starts at 1 and id at 0, while
 * listSetterChildren stays null until set, so code that reads the children must handle null as
 * well as an empty list.
 */
package com.valrilio.goa.hotel.setters;

import java.util.ArrayList;

public class SetterRoom {
    private  String roomName;
    private int noOfAdults=1;
    private  ArrayList<SetterChildren>listSetterChildren;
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
