/*
 * Gson model for one destination, with four fields from the server reply and two lists filled on
 * the client. The two lists start as empty ArrayLists, so code can add to them without a null
 * check, and their setters replace the whole list.
 */
package com.valrilio.goa.visamodule.visasetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for a visa destination (an element of "listofvisa"). Its nationality and living lists
 * are not in that reply: they are filled on the client from "VisaListCountryWise".
 */
public class Listofvisa {

    @SerializedName("CountryId")
    @Expose
    private Integer countryId;
    @SerializedName("CountryName")
    @Expose
    private String countryName;
    @SerializedName("ImagePath")
    @Expose
    private String imagePath;
    @SerializedName("Description")
    @Expose
    private String description;

    private List<LstNationlity> lstNationlity = new ArrayList<LstNationlity>();
    private List<LstLiving> lstLiving = new ArrayList<LstLiving>();

    public Integer getCountryId() {
        return countryId;
    }

    /**
     * Setters exist for the id and the name only; the image path and the description can only be
     * read here.
     */
    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getDescription() {
        return description;
    }

    public List<LstNationlity> getLstNationlity() {
        return lstNationlity;
    }

    /**
     * The list passed in is stored itself, not copied, so later changes made through the caller's
     * reference show up in this object.
     */
    public void setLstNationlity(List<LstNationlity> lstNationlity) {
        this.lstNationlity = lstNationlity;
    }

    public List<LstLiving> getLstLiving() {
        return lstLiving;
    }

    public void setLstLiving(List<LstLiving> lstLiving) {
        this.lstLiving = lstLiving;
    }

}
