/*
 * Plain holder of two shopping-cart lists, a list of updated rate details, three per-service price
 * totals and an overall total, filled and read only through its setters and getters. It carries no
 * Gson annotations and computes nothing, so updatedtotal is never derived from the three totals
 * here.
 */
package com.valrilio.goa.checkupdatedrate;

import com.valrilio.goa.shoppingcart.setters.LstShoppingCart;
import com.valrilio.goa.shoppingcart.setters.ObjectUpdatedRatesDetail;

import java.util.ArrayList;

public class SetterUpdatedSaveData {

    private ArrayList<LstShoppingCart> listShoppingCart;
    private ArrayList<LstShoppingCart> listShoppingCartHotel;
    private ArrayList<ObjectUpdatedRatesDetail> ratesDetails;
    /**
     * The three totals are primitive doubles that start at 0.0, so an unset total reads as zero.
     * Double sums such as 0.1 + 0.2 give 0.30000000000000004, so round before display or
     * comparison.
     */
    private double totalTourPrice;
    private double totalVisaPrice;
    private double totalHotelPrice;
    /**
     * Unlike the totals above, this is a boxed Double that starts null, so assigning
     * getUpdatedtotal() to a double before any set throws NullPointerException.
     */
    private Double updatedtotal;

    public ArrayList<ObjectUpdatedRatesDetail> getRatesDetails() {
        return ratesDetails;
    }

    public void setRatesDetails(ArrayList<ObjectUpdatedRatesDetail> ratesDetails) {
        this.ratesDetails = ratesDetails;
    }

    public ArrayList<LstShoppingCart> getListShoppingCartHotel() {
        return listShoppingCartHotel;
    }

    public void setListShoppingCartHotel(ArrayList<LstShoppingCart> listShoppingCartHotel) {
        this.listShoppingCartHotel = listShoppingCartHotel;
    }

    public double getTotalHotelPrice() {
        return totalHotelPrice;
    }

    public void setTotalHotelPrice(double totalHotelPrice) {
        this.totalHotelPrice = totalHotelPrice;
    }

    public Double getUpdatedtotal() {
        return updatedtotal;
    }

    public void setUpdatedtotal(Double updatedtotal) {
        this.updatedtotal = updatedtotal;
    }

    public ArrayList<LstShoppingCart> getListShoppingCart() {
        return listShoppingCart;
    }

    public void setListShoppingCart(ArrayList<LstShoppingCart> listShoppingCart) {
        this.listShoppingCart = listShoppingCart;
    }

    public double getTotalTourPrice() {
        return totalTourPrice;
    }

    public void setTotalTourPrice(double totalTourPrice) {
        this.totalTourPrice = totalTourPrice;
    }

    public double getTotalVisaPrice() {
        return totalVisaPrice;
    }

    public void setTotalVisaPrice(double totalVisaPrice) {
        this.totalVisaPrice = totalVisaPrice;
    }
}
