/*
 * Holds two separate lists of SetterCancellationPolicy. Each setter stores the caller's list
 * reference without copying it, so later changes to that list show through the matching getter.
 */
package com.valrilio.goa.hotel.setters;

import java.util.ArrayList;

public class SetterCommonCancellation {

    /**
     * Both lists stay null until their setters run; nothing here creates a default list.
     */
    private ArrayList<SetterCancellationPolicy> selectedPolicyList;
    private ArrayList<SetterCancellationPolicy> policyAllMealArrayList;

    public ArrayList<SetterCancellationPolicy> getSelectedPolicyList() {
        return selectedPolicyList;
    }

    public void setSelectedPolicyList(ArrayList<SetterCancellationPolicy> selectedPolicyList) {
        this.selectedPolicyList = selectedPolicyList;
    }

    public ArrayList<SetterCancellationPolicy> getPolicyAllMealArrayList() {
        return policyAllMealArrayList;
    }

    public void setPolicyAllMealArrayList(ArrayList<SetterCancellationPolicy> policyAllMealArrayList) {
        this.policyAllMealArrayList = policyAllMealArrayList;
    }
}
