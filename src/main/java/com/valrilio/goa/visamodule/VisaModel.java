/*
 * Holds the visa booking choices made across screens in one lazily created instance. These cover
 * the chosen visa country, the option list and selected option, detail data, date, destination,
 * number of visas, express choice, nationality and living entries, cart entries and a NORMAL or
 * EDIT mode. Screens write a value with a setter, and later screens read it with the getter on the
 * same getInstance result, so the fields act as shared state. Setters store the reference they are
 * given without checks, and nothing here clears a field, so each value stays until it is set
 * again.
 */
package com.valrilio.goa.visamodule;

import com.valrilio.goa.shoppingcart.setters.LstVisaCart;
import com.valrilio.goa.visamodule.visasetter.Listofvisa;
import com.valrilio.goa.visamodule.visasetter.LstLiving;
import com.valrilio.goa.visamodule.visasetter.LstNationlity;
import com.valrilio.goa.visamodule.visasetter.SetterVisaDetail;
import com.valrilio.goa.visamodule.visasetter.SetterVisaOption;
import com.valrilio.goa.visamodule.visasetter.Visa;

import java.util.ArrayList;
import java.util.Date;

public class VisaModel {

    /**
     * Public, so it can be read or replaced directly without going through getInstance;
     * getInstance creates a new one only while this is null.
     */
    public static VisaModel visaModel;

    private Visa currentShoppingCart;

    /**
     * Public as well as behind getters, so direct field writes and setter calls change the same
     * value; the same holds for setterVisaDetail and currentVisaCountry.
     */
    public SetterVisaOption currentSetterVisaOption;
    private ArrayList<SetterVisaOption> setterVisaOptionArrayList;
    public SetterVisaDetail setterVisaDetail;

    //Selection Variable
    private Date selectedDate;
    private String destination;
    /**
     * Boxed types, so an unset choice reads as null. Unboxing getNumberOfVisa or getExpressVisa
     * into int or boolean before its setter has run throws a NullPointerException.
     */
    private Integer numberOfVisa;
    private Boolean isExpressVisa;

    private String visaDescriptionTitle;
    private String visaDescription;
    public Listofvisa currentVisaCountry;
    private LstVisaCart currentVisaCart;

    private LstNationlity currentNationality;
    private LstLiving currentLiving;

    private String updateNationlity;

    /**
     * Values for currentMode; setCurrentMode stores any int without checking it against these two.
     */
    public static final int NORMAL = 0;
    public static final int EDIT = 1;

    /**
     * Starts as NORMAL until setCurrentMode changes it.
     */
    private int currentMode = NORMAL;


    public String getUpdateNationlity() {
        return updateNationlity;
    }

    public void setUpdateNationlity(String updateNationlity) {
        this.updateNationlity = updateNationlity;
    }

    private VisaModel(){

    }

    /**
     * The first call creates the instance, and both branches return that same stored object
     * afterwards.
     */
    public static VisaModel getInstance(){

        if(visaModel == null){
            visaModel = new VisaModel();
            return visaModel;
        }else{
            return visaModel;
        }
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public Boolean getExpressVisa() {
        return isExpressVisa;
    }

    public void setExpressVisa(Boolean expressVisa) {
        isExpressVisa = expressVisa;
    }

    public Integer getNumberOfVisa() {
        return numberOfVisa;
    }

    public void setNumberOfVisa(Integer numberOfVisa) {
        this.numberOfVisa = numberOfVisa;
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made to it are seen by every
     * later reader.
     */
    public ArrayList<SetterVisaOption> getSetterVisaOptionArrayList() {
        return setterVisaOptionArrayList;
    }

    public void setSetterVisaOptionArrayList(ArrayList<SetterVisaOption> setterVisaOptionArrayList) {
        this.setterVisaOptionArrayList = setterVisaOptionArrayList;
    }

    /**
     * VisaReviewActivity reads reviews, rates and visa details from this object, so it must be set
     * before that screen opens.
     */
    public SetterVisaDetail getSetterVisaDetail() {
        return setterVisaDetail;
    }

    public void setSetterVisaDetail(SetterVisaDetail setterVisaDetail) {
        this.setterVisaDetail = setterVisaDetail;
    }

    public SetterVisaOption getCurrentSetterVisaOption() {
        return currentSetterVisaOption;
    }

    public void setCurrentSetterVisaOption(SetterVisaOption currentSetterVisaOption) {
        this.currentSetterVisaOption = currentSetterVisaOption;
    }

    public Listofvisa getCurrentVisaCountry() {
        return currentVisaCountry;
    }

    public void setCurrentVisaCountry(Listofvisa currentVisaCountry) {
        this.currentVisaCountry = currentVisaCountry;
    }

    public String getVisaDescriptionTitle() {
        return visaDescriptionTitle;
    }

    public void setVisaDescriptionTitle(String visaDescriptionTitle) {
        this.visaDescriptionTitle = visaDescriptionTitle;
    }

    public String getVisaDescription() {
        return visaDescription;
    }

    public void setVisaDescription(String visaDescription) {
        this.visaDescription = visaDescription;
    }

    public Visa getCurrentShoppingCart() {
        return currentShoppingCart;
    }

    public void setCurrentShoppingCart(Visa currentShoppingCart) {
        this.currentShoppingCart = currentShoppingCart;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }

    public LstVisaCart getCurrentVisaCart() {
        return currentVisaCart;
    }

    public void setCurrentVisaCart(LstVisaCart currentVisaCart) {
        this.currentVisaCart = currentVisaCart;
    }

    public LstNationlity getCurrentNationality() {
        return currentNationality;
    }

    public void setCurrentNationality(LstNationlity currentNationality) {
        this.currentNationality = currentNationality;
    }

    public LstLiving getCurrentLiving() {
        return currentLiving;
    }

    public void setCurrentLiving(LstLiving currentLiving) {
        this.currentLiving = currentLiving;
    }
}
