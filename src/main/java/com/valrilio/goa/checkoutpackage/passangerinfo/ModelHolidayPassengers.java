/*
 * A shared singleton holding holiday passenger details: one SetterHolidayMainDetail marked as
 * current, plus a list of them. getInstance creates it on the first call and returns the same
 * object afterwards, so all callers see one set of values; both fields stay null until set.
 */
package com.valrilio.goa.checkoutpackage.passangerinfo;

import java.util.ArrayList;

public class ModelHolidayPassengers {
    /**
     * The field is public; assigning null here makes the next getInstance start over with an empty
     * holder.
     */
    public static ModelHolidayPassengers modelHolidayPassengers;
    private SetterHolidayMainDetail currentMainDetail;
    private ArrayList<SetterHolidayMainDetail> listSetterMainDetails;

    private ModelHolidayPassengers() {
    }

    /**
     * This function is used to create singleton instance of ModelHolidayPassengers class
     */
    public static ModelHolidayPassengers getInstance() {
        if (modelHolidayPassengers == null) {
            modelHolidayPassengers = new ModelHolidayPassengers();
        }
        return modelHolidayPassengers;
    }

    public SetterHolidayMainDetail getCurrentMainDetail() {
        return currentMainDetail;
    }

    public void setCurrentMainDetail(SetterHolidayMainDetail currentMainDetail) {
        this.currentMainDetail = currentMainDetail;
    }

    public ArrayList<SetterHolidayMainDetail> getListSetterMainDetails() {
        return listSetterMainDetails;
    }

    public void setListSetterMainDetails(ArrayList<SetterHolidayMainDetail> listSetterMainDetails) {
        this.listSetterMainDetails = listSetterMainDetails;
    }
}
