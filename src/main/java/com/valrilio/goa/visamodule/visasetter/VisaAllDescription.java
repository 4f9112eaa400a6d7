/*
 * Nested inside SetterVisaDetail, this object receives three lists from Gson under the keys
 * VisaDescription, VisaInclution and HolidayList. The lists hold description entries, inclusion
 * entries from the visaobject package and HolidayList rows. Any list whose key is absent stays
 * null.
 */
package com.valrilio.goa.visamodule.visasetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.visamodule.visaobject.VisaInclution;

import java.util.List;

public class VisaAllDescription {

    /**
     * The field shares its name with its element type. In a type position the simple name still
     * means the class, while this.VisaDescription means the field, which is how the setter tells
     * them apart.
     */
    @SerializedName("VisaDescription")
    @Expose
    private List<VisaDescription> VisaDescription;
    @SerializedName("VisaInclution")
    @Expose
    private List<VisaInclution> visaInclution;
    @SerializedName("HolidayList")
    @Expose
    private List<HolidayList> holidayList;

    public List<VisaInclution> getVisaInclution() {
        return visaInclution;
    }

    public void setVisaInclution(List<VisaInclution> visaInclution) {
        this.visaInclution = visaInclution;
    }

    public List<VisaDescription> getVisaDescription() {
        return VisaDescription;
    }

    public void setVisaDescription(List<VisaDescription> VisaDescription) {
        this.VisaDescription = VisaDescription;
    }

    public List<HolidayList> getHolidayList() {
        return holidayList;
    }

    public void setHolidayList(List<HolidayList> holidayList) {
        this.holidayList = holidayList;
    }

}
