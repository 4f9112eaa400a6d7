/*
 * Holds one hotel outlet record, filled by Gson from the JSON keys named in each @SerializedName.
 * The coordinates stay as strings because ThreadOutletDistance puts them straight into a request
 * URL. The two distance fields have no JSON annotations and are filled after parsing;
 * ThreadOutletDistance sets distance to the readable text returned for this outlet.
 */
package com.valrilio.goa.outlet.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetterRaynaOutletItem
{

@SerializedName("ID")
@Expose
private Integer iD;
@SerializedName("HotelOutlets")
@Expose
private String hotelOutlets;
@SerializedName("Landline")
@Expose
private String landline;
@SerializedName("HotelAddress")
@Expose
private String hotelAddress;
/**
 * The Java name and the JSON key use this spelling, and the key must match the payload exactly for
 * Gson to fill the field.
 */
@SerializedName("Lattitude")
@Expose
private String lattitude;
@SerializedName("Longitude")
@Expose
private String longitude;
@SerializedName("ContactAgent")
@Expose
private String contactAgent;
@SerializedName("MobileNumber")
@Expose
private String mobileNumber;
@SerializedName("EmailID")
@Expose
private String emailID;

    private Double distanceInDigit;
/**
 * Set by ThreadOutletDistance to the Distance Matrix "text" value; it stays null if that request
 * fails or its element has no "distance".
 */
private String distance;

public Double getDistanceInDigit() {
    return distanceInDigit;
}

public void setDistanceInDigit(Double distanceInDigit) {
    this.distanceInDigit = distanceInDigit;
}

public Integer getID() {
return iD;
}

public void setID(Integer iD) {
this.iD = iD;
}

public String getHotelOutlets() {
return hotelOutlets;
}

public void setHotelOutlets(String hotelOutlets) {
this.hotelOutlets = hotelOutlets;
}

public String getLandline() {
return landline;
}

public void setLandline(String landline) {
this.landline = landline;
}

public String getHotelAddress() {
return hotelAddress;
}

public void setHotelAddress(String hotelAddress) {
this.hotelAddress = hotelAddress;
}

public String getLattitude() {
return lattitude;
}

public void setLattitude(String lattitude) {
this.lattitude = lattitude;
}

public String getLongitude() {
return longitude;
}

public void setLongitude(String longitude) {
this.longitude = longitude;
}

public String getContactAgent() {
return contactAgent;
}

public void setContactAgent(String contactAgent) {
this.contactAgent = contactAgent;
}

public String getMobileNumber() {
return mobileNumber;
}

public void setMobileNumber(String mobileNumber) {
this.mobileNumber = mobileNumber;
}

public String getEmailID() {
return emailID;
}

public void setEmailID(String emailID) {
this.emailID = emailID;
}

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
