/*
 * Holds the search filter lists read by Gson: countries, cities, transfer types and tour types,
 * each under its own JSON key. Every list starts as an empty ArrayList, so when a key is missing
 * the getter returns an empty list rather than null.
 */
package com.valrilio.goa.raynab2b.tariffsheet.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SetterTourSearchItemsResponse {

    @SerializedName("Countries")
    @Expose
    private java.util.List<Country> countries = new ArrayList<Country>();
    @SerializedName("Cities")
    @Expose
    private java.util.List<City> cities = new ArrayList<City>();
    @SerializedName("TransferTypes")
    @Expose
    private java.util.List<TransferType> transferTypes = new ArrayList<TransferType>();
    @SerializedName("TourTypes")
    @Expose
    private java.util.List<TourType> tourTypes = new ArrayList<TourType>();

    /**
     * The getters hand out the stored list itself, so adding to it changes this object. The
     * setters replace the list outright and accept null, which then overwrites the empty default.
     */
    public java.util.List<Country> getCountries() {
        return countries;
    }

    public void setCountries(java.util.List<Country> countries) {
        this.countries = countries;
    }

    public java.util.List<City> getCities() {
        return cities;
    }

    public void setCities(java.util.List<City> cities) {
        this.cities = cities;
    }

    public java.util.List<TransferType> getTransferTypes() {
        return transferTypes;
    }

    public void setTransferTypes(java.util.List<TransferType> transferTypes) {
        this.transferTypes = transferTypes;
    }

    public java.util.List<TourType> getTourTypes() {
        return tourTypes;
    }

    public void setTourTypes(java.util.List<TourType> tourTypes) {
        this.tourTypes = tourTypes;
    }

}
