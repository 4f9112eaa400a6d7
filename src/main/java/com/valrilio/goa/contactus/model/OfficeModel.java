/*
 * Keeps one process-wide OfficeModel, created on the first getInstance call, that holds a single
 * SetterOfficesList; whatever one caller sets replaces what every later caller reads, and the
 * getter returns null until something is set.
 */
package com.valrilio.goa.contactus.model;

import com.valrilio.goa.contactus.setter.SetterOfficesList;

public class OfficeModel {

    private static OfficeModel officeModel;
    private SetterOfficesList setterOfficesList;

    private OfficeModel() {
    }

    public static OfficeModel getInstance() {
        if (officeModel == null) {
            officeModel = new OfficeModel();
        }
        return officeModel;
    }

    public SetterOfficesList getSetterOfficesList() {
        return setterOfficesList;
    }

    public void setSetterOfficesList(SetterOfficesList setterOfficesList) {
        this.setterOfficesList = setterOfficesList;
    }
}
