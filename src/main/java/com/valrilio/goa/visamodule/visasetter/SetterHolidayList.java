/*
 * Plain holder of a holiday's date, day and name. It has no Gson annotations, so it carries no
 * JSON key mapping of its own. Its three fields line up with HolidayList's holidayDate, weekDay
 * and holidayName, but no code here copies between the two classes.
 */
package com.valrilio.goa.visamodule.visasetter;

public class SetterHolidayList {
    /**
     * All three fields start null and change only through their setters.
     */
    private String visaHolidayListDate;
    private String visaHolidayListDay;
    private String visaHolidayListName;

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
