/*
 * Keeps one report payload that the whole process shares. getInstance creates the holder on its
 * first call and returns that same object on every later call, so a payload set through one
 * reference is seen through all the others.
 */
package com.valrilio.goa.raynab2b.myreport.model;

import com.valrilio.goa.raynab2b.myreport.setter.SetterAllReportsPayLoad;

public class ModelAllReportsPayload {

    private static ModelAllReportsPayload modelAllReportsPayload;

    /**
     * Null until a caller sets it. It is public, so it can also be assigned directly without the
     * setter.
     */
    public SetterAllReportsPayLoad setterAllReportsPayLoad;

    private ModelAllReportsPayload() {
    }

    public static ModelAllReportsPayload getInstance() {
        if (modelAllReportsPayload == null) {
            modelAllReportsPayload = new ModelAllReportsPayload();
            return modelAllReportsPayload;
        } else {
            return modelAllReportsPayload;
        }

    }

    public SetterAllReportsPayLoad getSetterAllReportsPayLoad() {
        return setterAllReportsPayLoad;
    }

    public void setSetterAllReportsPayLoad(SetterAllReportsPayLoad setterAllReportsPayLoad) {
        this.setterAllReportsPayLoad = setterAllReportsPayLoad;
    }
}
