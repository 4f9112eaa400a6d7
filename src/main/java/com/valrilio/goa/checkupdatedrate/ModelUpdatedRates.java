/*
 * Eagerly created single instance that shares one SetterUpdatedRates between callers;
 * getSetterUpdatedRates returns null until setSetterUpdatedRates runs, and each later set replaces
 * the shared reference.
 */
package com.valrilio.goa.checkupdatedrate;

public class ModelUpdatedRates {

    private static ModelUpdatedRates ourInstance = new ModelUpdatedRates();

    private SetterUpdatedRates setterUpdatedRates;
    private ModelUpdatedRates() {
    }

    public static ModelUpdatedRates getInstance() {
        return ourInstance;
    }

    public SetterUpdatedRates getSetterUpdatedRates() {
        return setterUpdatedRates;
    }

    public void setSetterUpdatedRates(SetterUpdatedRates setterUpdatedRates) {
        this.setterUpdatedRates = setterUpdatedRates;
    }
}
