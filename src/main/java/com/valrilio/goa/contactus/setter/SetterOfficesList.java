/*
 * Gson-mapped holder for one office entry: its name, address and map coordinates, read through
 * getters only. Each field is filled from its SerializedName key, and a key missing from the reply
 * leaves that field null.
 */
package com.valrilio.goa.contactus.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One office of the office list reply. The coordinates come as text, as MapActivity parses them.
 */
public class SetterOfficesList {

    @SerializedName("OfficeName")
    @Expose
    private String officeName;
    @SerializedName("OfficeAddress")
    @Expose
    private String officeAddress;
    /**
     * Coordinates stay strings, so callers must parse them to numbers and handle null or
     * non-numeric text themselves.
     */
    @SerializedName("Latitude")
    @Expose
    private String latitude;
    @SerializedName("Longitude")
    @Expose
    private String longitude;

    public String getOfficeName() {
        return officeName;
    }

    public String getOfficeAddress() {
        return officeAddress;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
