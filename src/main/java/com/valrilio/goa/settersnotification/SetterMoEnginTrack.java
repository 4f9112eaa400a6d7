/*
 * A write-only Gson model of one product event: screens call only the setters that fit their
 * product, then serialise the object, with every JSON key fixed by its annotation. All fields, the
 * numbers included, are object types that start null, so a value no setter touched stays null like
 * an unset string. Cart products travel as a nested list of SetterMoEngageProductCart.
 */
package com.valrilio.goa.settersnotification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * MoEngage tracking payload of a product event (search, view, add to cart, booking). Screens fill
 * the fields that apply to their product and serialise it with Gson; unset fields are left out.
 */
public class SetterMoEnginTrack {

    @SerializedName("service")
    @Expose
    private String service;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("imagepath")
    @Expose
    private String imagepath;
    @SerializedName("countryId")
    @Expose
    private String countryId;
    @SerializedName("countryName")
    @Expose
    private String countryName;
    @SerializedName("cityId")
    @Expose
    private String cityId;
    @SerializedName("cityName")
    @Expose
    private String cityName;
    @SerializedName("hotelId")
    @Expose
    private String hotelId;
    @SerializedName("hotelName")
    @Expose
    private String hotelName;
    @SerializedName("checkindate")
    @Expose
    private String checkindate;
    @SerializedName("checkoutdate")
    @Expose
    private String checkoutdate;
    /**
     * Boxed, so the count stays null until setAdult is called; once set, even 0 is written.
     */
    @SerializedName("adult")
    @Expose
    private Integer adult;
    @SerializedName("child")
    @Expose
    private Integer child;
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("revenue")
    @Expose
    private Double revenue;
    /**
     * The key is written exactly as spelled here, "currancy".
     */
    @SerializedName("currancy")
    @Expose
    private String currancy;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * The field is named travelDate but serialises under the lower-case key "traveldate".
     */
    @SerializedName("traveldate")
    @Expose
    private String travelDate;
    @SerializedName("listProductCart")
    @Expose
    private ArrayList<SetterMoEngageProductCart> listProductCart;

    public void setService(String service) {
        this.service = service;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setCheckindate(String checkindate) {
        this.checkindate = checkindate;
    }

    public void setCheckoutdate(String checkoutdate) {
        this.checkoutdate = checkoutdate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    /**
     * Takes a primitive, so it can only set a value and never clear one back to null; the same
     * holds for setChild, setPrice and setRevenue.
     */
    public void setAdult(int adult) {
        this.adult = adult;
    }

    public void setChild(int child) {
        this.child = child;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public void setCurrancy(String currancy) {
        this.currancy = currancy;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The list is stored, not copied, so items added to it later still go out with the payload.
     */
    public void setListProductCart(ArrayList<SetterMoEngageProductCart> listProductCart) {
        this.listProductCart = listProductCart;
    }

}
