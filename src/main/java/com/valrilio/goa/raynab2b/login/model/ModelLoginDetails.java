/*
 * Holds the parsed login details in a single, lazily created instance: the login screen stores the
 * result after a successful sign-in and other code reads it through getInstance.
 */
package com.valrilio.goa.raynab2b.login.model;

import com.valrilio.goa.raynab2b.login.setter.SetterLoginDetails;

public class ModelLoginDetails {

    private static ModelLoginDetails modelLoginDetails;
    public SetterLoginDetails setterLoginDetails;

    private ModelLoginDetails() {

    }

    public static ModelLoginDetails getInstance() {
        if (modelLoginDetails == null) {
            modelLoginDetails = new ModelLoginDetails();
        }
        return modelLoginDetails;
    }

    public SetterLoginDetails getSetterLoginDetails() {
        return setterLoginDetails;
    }

    public void setSetterLoginDetails(SetterLoginDetails setterLoginDetails) {
        this.setterLoginDetails = setterLoginDetails;
    }
}
