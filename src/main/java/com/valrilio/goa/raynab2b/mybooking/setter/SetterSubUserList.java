/*
 * Has only getters, so values come from Gson alone. SubUserID is a primitive int and reads 0 when
 * its key is missing.
 */
package com.valrilio.goa.raynab2b.mybooking.setter;

/**
 * One sub-user entry inside SetterSubAgentListResponse, filled by Gson from keys with the same
 * names.
 */
public class SetterSubUserList {
    private String SubUserCode;
    private String Name;
    private int SubUserID;

    public String getSubUserCode() {
        return SubUserCode;
    }

    public String getName() {
        return Name;
    }

    public int getSubUserID() {
        return SubUserID;
    }
}
