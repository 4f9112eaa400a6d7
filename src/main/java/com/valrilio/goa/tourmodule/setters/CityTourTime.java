/*
 * Gson-mapped schedule details for a tour: serial number, tour ID, duration, departure point and
 * time, reporting time, language and meals. Every value is kept as a raw string with no parsing or
 * validation, so any conversion of times or durations is up to the caller. Fields are read and
 * written only through plain getters and setters.
 */
package com.valrilio.goa.tourmodule.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CityTourTime {
    /**
     * This JSON key is all lowercase, unlike the capitalised keys below. Gson matches keys
     * case-sensitively, so the exact spelling matters.
     */
    @SerializedName("srno")
    @Expose
    private String srno;
    /**
     * The key ends in "ID", not "Id" as in CityTourImage. A payload that uses the other spelling
     * would leave this field null.
     */
    @SerializedName("CityTourID")
    @Expose
    private String CityTourID;
    /**
     * Duration and the two time fields are free text, so formats depend entirely on the server
     * payload.
     */
    @SerializedName("Duration")
    @Expose
    private String Duration;
    @SerializedName("DeparturePoint")
    @Expose
    private String DeparturePoint;
    @SerializedName("DepartureTime")
    @Expose
    private String DepartureTime;
    @SerializedName("ReportingTime")
    @Expose
    private String ReportingTime;
    @SerializedName("TourLanguage")
    @Expose
    private String TourLanguage;
    @SerializedName("Meals")
    @Expose
    private String Meals;

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getCityTourID() {
        return CityTourID;
    }

    public void setCityTourID(String CityTourID) {
        this.CityTourID = CityTourID;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String Duration) {
        this.Duration = Duration;
    }

    public String getDeparturePoint() {
        return DeparturePoint;
    }

    public void setDeparturePoint(String DeparturePoint) {
        this.DeparturePoint = DeparturePoint;
    }

    public String getDepartureTime() {
        return DepartureTime;
    }

    public void setDepartureTime(String DepartureTime) {
        this.DepartureTime = DepartureTime;
    }

    public String getReportingTime() {
        return ReportingTime;
    }

    public void setReportingTime(String ReportingTime) {
        this.ReportingTime = ReportingTime;
    }

    public String getTourLanguage() {
        return TourLanguage;
    }

    public void setTourLanguage(String TourLanguage) {
        this.TourLanguage = TourLanguage;
    }

    public String getMeals() {
        return Meals;
    }

    public void setMeals(String Meals) {
        this.Meals = Meals;
    }
}
