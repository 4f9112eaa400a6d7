/*
 * Wraps a list of SetterCommonCancellation objects in one holder. The setter keeps the given list
 * reference, and the getter returns null until it is set.
 */
package com.valrilio.goa.hotel.setters;

import java.util.ArrayList;

public class SetterAllPolicyDetails {


    private ArrayList<SetterCommonCancellation> setterCommonCancellations;

    public ArrayList<SetterCommonCancellation> getSetterCommonCancellations() {
        return setterCommonCancellations;
    }

    public void setSetterCommonCancellations(ArrayList<SetterCommonCancellation> setterCommonCancellations) {
        this.setterCommonCancellations = setterCommonCancellations;
    }
}
