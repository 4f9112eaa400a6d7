/*
 * Gson fills every field from the key of the same name and keeps all of them as strings, ids and
 * numbers included. The class has no setters and no constructor of its own, so instances come only
 * from parsing, and any key missing from the reply leaves its field null. ReviewCount and Rating
 * must be parsed before they are used as numbers, and the getters return the stored text as it is.
 */
package com.valrilio.goa.tourmodule.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One tour of a "gettourdetails" reply ("tourMainDetail"): its name, texts and schedule.
 */
public class TourMainDetail {

    /**
     * Kept as text, unlike the list card, which stores CityTourID as an Integer; parse this value
     * before comparing it with a card's id.
     */
    @SerializedName("CityTourID")
    @Expose
    private String CityTourID;
    @SerializedName("CountryID")
    @Expose
    private String CountryID;
    @SerializedName("CityID")
    @Expose
    private String CityID;
    @SerializedName("TourName")
    @Expose
    private String TourName;
    @SerializedName("TourDescription")
    @Expose
    private String TourDescription;
    @SerializedName("TourInclusion")
    @Expose
    private String TourInclusion;
    @SerializedName("ReviewCount")
    @Expose
    private String ReviewCount;
    @SerializedName("CancellationName")
    @Expose
    private String CancellationName;
    @SerializedName("Rating")
    @Expose
    private String Rating;
    @SerializedName("MainImage")
    @Expose
    private String MainImage;
    @SerializedName("Duration")
    @Expose
    private String Duration;
    @SerializedName("DeparturePoint")
    @Expose
    private String DeparturePoint;
    @SerializedName("ReportingTime")
    @Expose
    private String ReportingTime;
    @SerializedName("TourLanguage")
    @Expose
    private String TourLanguage;
    @SerializedName("Meals")
    @Expose
    private String Meals;

    public String getCityTourID() {
        return CityTourID;
    }

    public String getCountryID() {
        return CountryID;
    }

    public String getCityID() {
        return CityID;
    }

    public String getTourName() {
        return TourName;
    }

    public String getTourDescription() {
        return TourDescription;
    }

    public String getTourInclusion() {
        return TourInclusion;
    }

    public String getReviewCount() {
        return ReviewCount;
    }

    public String getCancellationName() {
        return CancellationName;
    }

    public String getRating() {
        return Rating;
    }

    public String getMainImage() {
        return MainImage;
    }

    public String getDuration() {
        return Duration;
    }

    public String getDeparturePoint() {
        return DeparturePoint;
    }

    public String getReportingTime() {
        return ReportingTime;
    }

    public String getTourLanguage() {
        return TourLanguage;
    }

    public String getMeals() {
        return Meals;
    }
}
