/*
 * Describes one detail record of the kind ModelPassengerDetail keeps in a list and as its current
 * record. It holds a title and int kind, passenger rows or grouped hotel rows, and cart items,
 * operation details, combo tours and pickups. It also carries visa choices (nationality, country,
 * visa, processing type, option name and id), a transfer type, and flags for combo, first tour
 * item and select-all. Two maps, each keyed by string, hold lists of strings and lists of Android
 * View objects. Every field is only stored and returned; nothing here validates or derives values.
 */
package com.valrilio.goa.passengerdetail.setters;

import android.view.View;

import com.valrilio.goa.shoppingcart.setters.CartIndexItem;
import com.valrilio.goa.tourmodule.setters.Tour;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SetterMainDetail {

    /**
     * Passenger rows for this record; stays null until set, so readers must check before
     * iterating.
     */
    private ArrayList<SetterItem> listSetterItems;
    /**
     * Starts as "" so getItemTitle returns empty text, not null, on a fresh object.
     */
    private String ItemTitle="";
    /**
     * Backing field for getItemType and setItemType; as an int it reads 0 until set, which matches
     * none of ModelPassengerDetail's ItemType constants 1 to 3.
     */
    private int ItemType;
    private ArrayList<SetterHotelItem> setterHotelItems;
    private boolean isCheckAllSelected;

    /**
     * Returns the stored map itself, so putting Views into the result changes this object's map.
     */
    public HashMap<String, List<View>> getStringViewListHashMap() {
        return stringViewListHashMap;
    }

    public void setStringViewListHashMap(HashMap<String, List<View>> stringViewListHashMap) {
        this.stringViewListHashMap = stringViewListHashMap;
    }

    public HashMap<String,List<String>>getStringListHashMap() {
        return stringListHashMap;
    }

    public void setStringListHashMap(HashMap<String,List<String>> stringListHashMap) {
        this.stringListHashMap = stringListHashMap;
    }

    /**
     * Null until setStringListHashMap is called; getStringListHashMap supplies no empty default.
     */
    private HashMap<String,List<String>> stringListHashMap;
    private HashMap<String,List<View>> stringViewListHashMap;
    private int itemType;
    private List<CartIndexItem> cartIndexItemList;
    private List<LstOperationsDetails> lstOperationsDetails;
    private List<Tour> listComboTours;
    private List<LstPickup> lstPickupList;



    public List<CartIndexItem> getCartIndexItemList() {
        return cartIndexItemList;
    }

    public void setCartIndexItemList(List<CartIndexItem> cartIndexItemList) {
        this.cartIndexItemList = cartIndexItemList;
    }


    public List<LstOperationsDetails> getLstOperationsDetails() {
        return lstOperationsDetails;
    }

    public void setLstOperationsDetails(List<LstOperationsDetails> lstOperationsDetails) {
        this.lstOperationsDetails = lstOperationsDetails;
    }

    public List<Tour> getListComboTours() {
        return listComboTours;
    }

    public void setListComboTours(List<Tour> listComboTours) {
        this.listComboTours = listComboTours;
    }


    public List<LstPickup> getLstPickupList() {
        return lstPickupList;
    }

    public void setLstPickupList(List<LstPickup> lstPickupList) {
        this.lstPickupList = lstPickupList;
    }

    public ArrayList<SetterHotelItem> getSetterHotelItems() {
        return setterHotelItems;
    }

    public void setSetterHotelItems(ArrayList<SetterHotelItem> setterHotelItems) {
        this.setterHotelItems = setterHotelItems;
    }





    public String getItemTitle() {
        return ItemTitle;
    }

    public void setItemTitle(String itemTitle) {
        ItemTitle = itemTitle;
    }

    public int getItemType() {
        return ItemType;
    }

    public void setItemType(int itemType) {
        ItemType = itemType;
    }

    public String getUserShoppingCartId() {
        return userShoppingCartId;
    }

    public void setUserShoppingCartId(String userShoppingCartId) {
        this.userShoppingCartId = userShoppingCartId;
    }

    private String userShoppingCartId;

    public ArrayList<SetterItem> getListSetterItems() {
        return listSetterItems;
    }

    public void setListSetterItems(ArrayList<SetterItem> listSetterItems) {
        this.listSetterItems = listSetterItems;
    }


    /*for visa*/
    private boolean isCombo;

    public boolean isCombo() {
        return isCombo;
    }

    public void setCombo(boolean combo) {
        isCombo = combo;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getVisaId() {
        return visaId;
    }

    public void setVisaId(String visaId) {
        this.visaId = visaId;
    }

    public String getProcessingType() {
        return processingType;
    }

    public void setProcessingType(String processingType) {
        this.processingType = processingType;
    }

    public String getVisaOptionName() {
        return visaOptionName;
    }

    public void setVisaOptionName(String visaOptionName) {
        this.visaOptionName = visaOptionName;
    }

    /**
     * Boxed Integer, so it can be null; assigning the getter's result to an int while unset throws
     * NullPointerException on unboxing.
     */
    public Integer getVisaOptionId() {
        return visaOptionId;
    }

    public void setVisaOptionId(Integer visaOptionId) {
        this.visaOptionId = visaOptionId;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    /**
     * The visa fields below all start null; none has a default value.
     */
    private String nationality;
    private String countryId;
    private  String visaId;
    private  String processingType;
    private String visaOptionName;
    private Integer visaOptionId;
    private String transferType;


    /**
     * Boolean accessors here follow the bean style: the field isFirstItemForTour pairs with
     * setFirstItemForTour, dropping "is" in the setter, as setCombo and setCheckAllSelected do.
     */
    public boolean isFirstItemForTour() {
        return isFirstItemForTour;
    }

    public void setFirstItemForTour(boolean firstItemForTour) {
        isFirstItemForTour = firstItemForTour;
    }

    private boolean isFirstItemForTour;


    /**
     * False on a new object; only setCheckAllSelected changes it.
     */
    public boolean isCheckAllSelected() {
        return isCheckAllSelected;
    }

    public void setCheckAllSelected(boolean checkAllSelected) {
        isCheckAllSelected = checkAllSelected;
    }
}
