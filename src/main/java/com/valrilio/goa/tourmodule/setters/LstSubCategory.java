/*
 * Carries one category entry read from JSON by Gson: an Integer id and count, plus a text name,
 * URL and image path. It also holds three lists that code fills through setters. These lists have
 * no @SerializedName or @Expose, so a Gson built for @Expose only neither reads nor writes them;
 * otherwise they bind only to JSON keys named exactly like the fields. Getters return the stored
 * lists themselves, so a caller that changes a returned list changes this object's list.
 */
package com.valrilio.goa.tourmodule.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LstSubCategory {
    /**
     * TourTypeId and Count are boxed Integers, so a missing key leaves null, and unboxing that
     * null into an int throws NullPointerException.
     */
    @SerializedName("TourTypeId")
    @Expose
    private Integer TourTypeId;
    @SerializedName("Count")
    @Expose
    private Integer Count;
    @SerializedName("TourTypeName")
    @Expose
    private String TourTypeName;

    @SerializedName("URL")
    @Expose
    private String URL;
    @SerializedName("ImagePath")
    @Expose
    private String ImagePath;

    /**
     * Each list starts null. listOfCombos and listOfTours share the TourList element type but are
     * separate fields, and each setter replaces only its own list.
     */
    private ArrayList<com.valrilio.goa.tourmodule.setters.tour.TourList> listOfCombos;
    private ArrayList<com.valrilio.goa.tourmodule.setters.tour.ComboList> listComboList;
    private ArrayList<com.valrilio.goa.tourmodule.setters.tour.TourList> listOfTours;

    public ArrayList<com.valrilio.goa.tourmodule.setters.tour.TourList> getListOfCombos() {
        return listOfCombos;
    }

    public void setListOfCombos(ArrayList<com.valrilio.goa.tourmodule.setters.tour.TourList> listOfCombos) {
        this.listOfCombos = listOfCombos;
    }

    public ArrayList<com.valrilio.goa.tourmodule.setters.tour.ComboList> getListComboList() {
        return listComboList;
    }

    public void setListComboList(ArrayList<com.valrilio.goa.tourmodule.setters.tour.ComboList> listComboList) {
        this.listComboList = listComboList;
    }

    public ArrayList<com.valrilio.goa.tourmodule.setters.tour.TourList> getListOfTours() {
        return listOfTours;
    }

    public void setListOfTours(ArrayList<com.valrilio.goa.tourmodule.setters.tour.TourList> listOfTours) {
        this.listOfTours = listOfTours;
    }

    public Integer getTourTypeId() {
        return TourTypeId;
    }

    public void setTourTypeId(Integer TourTypeId) {
        this.TourTypeId = TourTypeId;
    }

    public Integer getCount() {
        return Count;
    }

    public void setCount(Integer Count) {
        this.Count = Count;
    }

    public String getTourTypeName() {
        return TourTypeName;
    }

    public void setTourTypeName(String TourTypeName) {
        this.TourTypeName = TourTypeName;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }

}
