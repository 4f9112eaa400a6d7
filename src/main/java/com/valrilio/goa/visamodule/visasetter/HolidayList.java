/*
 * Carries one holiday row that Gson decodes from the keys HolidayDate, WeekDay and HolidayName,
 * with no parsing of its own. VisaAllDescription collects these in its holidayList.
 */
package com.valrilio.goa.visamodule.visasetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HolidayList {

    /**
     * The date stays a raw String in whatever format the JSON sends. Nothing here parses or
     * validates it, so any sorting or date comparison is up to the caller.
     */
    @SerializedName("HolidayDate")
    @Expose
    private String holidayDate;

    @SerializedName("WeekDay")
    @Expose
    private String weekDay;
    @SerializedName("HolidayName")
    @Expose
    private String holidayName;

    public String getHolidayDate() {
        return holidayDate;
    }

    public void setHolidayDate(String holidayDate) {
        this.holidayDate = holidayDate;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public String getHolidayName() {
        return holidayName;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }

}
