/*
 * Lazily created single instance that holds one holiday list object plus a day, a name and a date
 * as strings. Callers obtain it through getInstance and share its fields, so a value set in one
 * place stays visible everywhere until it is overwritten.
 */
package com.valrilio.goa.visamodule.visaobject;

import com.valrilio.goa.visamodule.visasetter.SetterHolidayList;

public class VisaHolidayListObject {

    private SetterHolidayList setterHolidayList;

    private String visaHolidayListDay;

    private String visaHolidayListName;

    private String visaHolidayListDate;

    private static VisaHolidayListObject visaHolidayList;

    /**
     * The private constructor leaves getInstance as the only way to obtain an instance.
     */
    private VisaHolidayListObject() {

    }

    public static VisaHolidayListObject getInstance() {

        // The first call creates and stores the instance; each later call returns that same
        // object.
        if (visaHolidayList == null) {
            visaHolidayList = new VisaHolidayListObject();
        }
        return visaHolidayList;
    }

    public SetterHolidayList getSetterHolidayList() {
        return setterHolidayList;
    }

    public void setSetterHolidayList(SetterHolidayList setterHolidayList) {
        this.setterHolidayList = setterHolidayList;
    }

    public String getVisaHolidayListDate() {
        return visaHolidayListDate;
    }

    public void setVisaHolidayListDate(String visaHolidayListDate) {
        this.visaHolidayListDate = visaHolidayListDate;
    }

    public String getVisaHolidayListDay() {
        return visaHolidayListDay;
    }

    public void setVisaHolidayListDay(String visaHolidayListDay) {
        this.visaHolidayListDay = visaHolidayListDay;
    }

    public String getVisaHolidayListName() {
        return visaHolidayListName;
    }

    public void setVisaHolidayListName(String visaHolidayListName) {
        this.visaHolidayListName = visaHolidayListName;
    }
}
