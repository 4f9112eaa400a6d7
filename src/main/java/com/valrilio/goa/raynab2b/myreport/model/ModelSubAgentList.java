/*
 * Holds three sub-agent related lists in one object that the whole process shares. getInstance
 * builds it on the first call and returns the same instance afterwards, so lists stored by one
 * caller are what any later caller reads. Each list starts null, and its setter replaces it whole;
 * nothing here merges or copies lists.
 */
package com.valrilio.goa.raynab2b.myreport.model;

import com.valrilio.goa.raynab2b.mybooking.setter.SetterSubAgentList;
import com.valrilio.goa.raynab2b.mybooking.setter.SetterSubAgentListResponse;
import com.valrilio.goa.raynab2b.mybooking.setter.SetterSubUserList;

import java.util.ArrayList;

public class ModelSubAgentList {

    private static ModelSubAgentList modelSubAgentList;

    public ArrayList<SetterSubAgentListResponse> getSetterSubAgentListResponseArrayList() {
        return setterSubAgentListResponseArrayList;
    }

    public void setSetterSubAgentListResponseArrayList(ArrayList<SetterSubAgentListResponse> setterSubAgentListResponseArrayList) {
        this.setterSubAgentListResponseArrayList = setterSubAgentListResponseArrayList;
    }

    /**
     * Public and null at first. The getter returns this same list object, so changes made through
     * it show up for every holder of the instance.
     */
    public ArrayList<SetterSubAgentListResponse> setterSubAgentListResponseArrayList;

    public ArrayList<SetterSubAgentList> getSetterSubAgentListArrayList() {
        return setterSubAgentListArrayList;
    }

    public void setSetterSubAgentListArrayList(ArrayList<SetterSubAgentList> setterSubAgentListArrayList) {
        this.setterSubAgentListArrayList = setterSubAgentListArrayList;
    }

    public ArrayList<SetterSubUserList> getSetterSubUserListArrayList() {
        return setterSubUserListArrayList;
    }

    public void setSetterSubUserListArrayList(ArrayList<SetterSubUserList> setterSubUserListArrayList) {
        this.setterSubUserListArrayList = setterSubUserListArrayList;
    }

    /**
     * Same rules as the other lists: null until set, and shared by reference.
     */
    public ArrayList<SetterSubAgentList> setterSubAgentListArrayList;

    public ArrayList<SetterSubUserList> setterSubUserListArrayList;


    private ModelSubAgentList() {
    }

    public static ModelSubAgentList getInstance() {
        if (modelSubAgentList == null) {
            modelSubAgentList = new ModelSubAgentList();
            return modelSubAgentList;
        } else {
            return modelSubAgentList;
        }

    }

}
