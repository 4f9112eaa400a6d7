/*
 * Holds the two lists found in each element of the sub-agent JSON array, sub-agents and sub-users.
 * Each list is left null when its key is absent.
 */
package com.valrilio.goa.raynab2b.mybooking.setter;

import java.util.ArrayList;

public class SetterSubAgentListResponse {

    private ArrayList<SetterSubAgentList> SubAgentList;
    private ArrayList<SetterSubUserList> SubUserList;

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object.
     */
    public ArrayList<SetterSubAgentList> getSubAgentList() {
        return SubAgentList;
    }

    public void setSubAgentList(ArrayList<SetterSubAgentList> subAgentList) {
        SubAgentList = subAgentList;
    }

    public ArrayList<SetterSubUserList> getSubUserList() {
        return SubUserList;
    }

    public void setSubUserList(ArrayList<SetterSubUserList> subUserList) {
        SubUserList = subUserList;
    }
}
