/*
 * Wraps a list of SetterCommonRoomDetails objects in one holder. The setter keeps the given list
 * reference, and the getter returns null until it is set.
 */
package com.valrilio.goa.hotel.setters;

import java.util.ArrayList;

public class SetterAllRoomDetails {

    private ArrayList<SetterCommonRoomDetails> commonRoomDetailsArrayList;

    public ArrayList<SetterCommonRoomDetails> getCommonRoomDetailsArrayList() {
        return commonRoomDetailsArrayList;
    }

    public void setCommonRoomDetailsArrayList(ArrayList<SetterCommonRoomDetails> commonRoomDetailsArrayList) {
        this.commonRoomDetailsArrayList = commonRoomDetailsArrayList;
    }
}
