/*
 * Holds a hotel's settings as read by Gson: an Integer week type id and five string values, each
 * copied verbatim from the JSON key in its @SerializedName with no parsing or checks. Absent keys
 * leave fields null.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotelSetting {

    @SerializedName("WeekTypeId")
    @Expose
    private Integer weekTypeId;
    /**
     * Weekday and weekend days each arrive as a single string. Splitting them into days is left to
     * callers, since nothing here parses them.
     */
    @SerializedName("WeekDays")
    @Expose
    private String weekDays;
    @SerializedName("WeekendDays")
    @Expose
    private String weekendDays;
    /**
     * These three are strings, not booleans, so callers compare them as text.
     */
    @SerializedName("SlabWise")
    @Expose
    private String slabWise;
    @SerializedName("RoomTypeWise")
    @Expose
    private String roomTypeWise;
    @SerializedName("AgeWise")
    @Expose
    private String ageWise;

    public Integer getWeekTypeId() {
        return weekTypeId;
    }

    public void setWeekTypeId(Integer weekTypeId) {
        this.weekTypeId = weekTypeId;
    }

    public String getWeekDays() {
        return weekDays;
    }

    public void setWeekDays(String weekDays) {
        this.weekDays = weekDays;
    }

    public String getWeekendDays() {
        return weekendDays;
    }

    public void setWeekendDays(String weekendDays) {
        this.weekendDays = weekendDays;
    }

    public String getSlabWise() {
        return slabWise;
    }

    public void setSlabWise(String slabWise) {
        this.slabWise = slabWise;
    }

    public String getRoomTypeWise() {
        return roomTypeWise;
    }

    public void setRoomTypeWise(String roomTypeWise) {
        this.roomTypeWise = roomTypeWise;
    }

    public String getAgeWise() {
        return ageWise;
    }

    public void setAgeWise(String ageWise) {
        this.ageWise = ageWise;
    }

}
