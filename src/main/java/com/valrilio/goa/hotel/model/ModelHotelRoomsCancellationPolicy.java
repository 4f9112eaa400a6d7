/*
 * Keeps one eagerly created, shared list of cancellation policies.
 * setSetterCancellationPolicyArrayList swaps in a caller's list by reference, and
 * addMoreSetterCancellationPolicyArrayList accumulates batches onto whatever list is current.
 */
package com.valrilio.goa.hotel.model;

import com.valrilio.goa.hotel.setters.SetterCancellationPolicy;

import java.util.ArrayList;

public class ModelHotelRoomsCancellationPolicy {

    private static ModelHotelRoomsCancellationPolicy ourInstance = new ModelHotelRoomsCancellationPolicy();

    private ArrayList<SetterCancellationPolicy> setterCancellationPolicyArrayList;

    public static ModelHotelRoomsCancellationPolicy getInstance() {
        return ourInstance;
    }

    private ModelHotelRoomsCancellationPolicy() {
    }

    public ArrayList<SetterCancellationPolicy> getSetterCancellationPolicyArrayList() {
        return setterCancellationPolicyArrayList;
    }

    public void setSetterCancellationPolicyArrayList(ArrayList<SetterCancellationPolicy> setterCancellationPolicyArrayList) {
        this.setterCancellationPolicyArrayList = setterCancellationPolicyArrayList;
    }

    /**
     * On the first append the list is created empty, so two batches of 3 give 6 entries. A null
     * argument makes addAll throw NullPointerException.
     */
    public void addMoreSetterCancellationPolicyArrayList(ArrayList<SetterCancellationPolicy> setterCancellationPolicyArrayList){

        if (this.setterCancellationPolicyArrayList == null){
            this.setterCancellationPolicyArrayList = new ArrayList<>();
        }
        this.setterCancellationPolicyArrayList.addAll(setterCancellationPolicyArrayList);
    }
}
