/*
 * Holds one shared agent markup value for holidays, reached through getInstance, which creates the
 * single object on first call; the markup stays zero until set.
 */
package com.valrilio.goa.holiday.model;

public class HolidayModel {
    private        double agentMarkupHoliday =0;
    private static HolidayModel holidayModel;
    private HolidayModel(){
    }
    public static HolidayModel getInstance() {
        if(holidayModel == null) {
            holidayModel = new HolidayModel();
        }
        return holidayModel;
    }

    public double getAgentMarkupHoliday() {
        return agentMarkupHoliday;
    }

    public void setAgentMarkupHoliday(double agentMarkupHoliday) {
        this.agentMarkupHoliday = agentMarkupHoliday;
    }
}
