/*
 * Holds one visa booking line. The visa and option ids, processing type, adult and child counts,
 * name, TotalAED amount, discount, date and guest user id are mapped to JSON keys for Gson. The
 * remaining fields and the coupon flag carry no annotations. No arithmetic ties the counts, total
 * and discount together; each value is stored as given.
 */
package com.valrilio.goa.visamodule.visasetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Visa {

    /**
     * VisaId is a String here, while SetterVisaOption's VisaId is an Integer, so copying between
     * them needs a conversion.
     */
    @SerializedName("VisaId")
    @Expose
    private String visaId;
    @SerializedName("VisaOptionId")
    @Expose
    private Integer visaOptionId;
    @SerializedName("VisaOptionName")
    @Expose
    private String visaOptionName;
    @SerializedName("ProcessingType")
    @Expose
    private String processingType;
    /**
     * Counts are boxed Integers that are null when absent. Unboxing a null count, for example in
     * noOfAdults + noOfChilds, throws NullPointerException.
     */
    @SerializedName("NoOfAdults")
    @Expose
    private Integer noOfAdults;
    @SerializedName("NoOfChilds")
    @Expose
    private Integer noOfChilds;
    @SerializedName("VisaName")
    @Expose
    private String visaName;
    /**
     * totalAED and discount are separate Doubles that the class never subtracts, so any net amount
     * has to be computed by the caller.
     */
    @SerializedName("TotalAED")
    @Expose
    private Double totalAED;
    @SerializedName("Discount")
    @Expose
    private Double discount;
    @SerializedName("VisaDate")
    @Expose
    private String visaDate;
    @SerializedName("GuestUserId")
    @Expose
    private String guestUserId;

    /**
     * These fields have no SerializedName or Expose. Under Gson's default naming policy they would
     * use their capitalised Java names as keys. A Gson instance that excludes fields without
     * Expose neither reads nor writes them. NumbersOfVisa is a String even though it holds a
     * number.
     */
    private String NumbersOfVisa;
    private String CountryId;
    private String Living;
    private String Nationality;
    /**
     * Null until set, so unboxing it before a cart id is assigned throws NullPointerException.
     */
    private Integer ShoppingCartId;

    /**
     * Package-private primitive boolean, so it defaults to false, is never null, and code in the
     * same package can set it without the setter.
     */
    boolean isCoupenCodeApply;

    /**
     * These accessors follow the JavaBeans boolean pattern, so bean-based tools see a property
     * named coupenCodeApply. Gson ignores accessors and uses the field name.
     */
    public boolean isCoupenCodeApply() {
        return isCoupenCodeApply;
    }

    public void setCoupenCodeApply(boolean coupenCodeApply) {
        isCoupenCodeApply = coupenCodeApply;
    }

    public String getGuestUserId() {
        return guestUserId;
    }

    public void setGuestUserId(String guestUserId) {
        this.guestUserId = guestUserId;
    }

    public String getVisaName() {
        return visaName;
    }

    public void setVisaName(String visaName) {
        this.visaName = visaName;
    }

    public Integer getNoOfAdults() {
        return noOfAdults;
    }

    public void setNoOfAdults(Integer noOfAdults) {
        this.noOfAdults = noOfAdults;
    }

    public Integer getNoOfChilds() {
        return noOfChilds;
    }

    public void setNoOfChilds(Integer noOfChilds) {
        this.noOfChilds = noOfChilds;
    }

    public String getVisaId() {
        return visaId;
    }

    public void setVisaId(String visaId) {
        this.visaId = visaId;
    }

    public Double getTotalAED() {
        return totalAED;
    }

    public void setTotalAED(Double totalAED) {
        this.totalAED = totalAED;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public String getVisaDate() {
        return visaDate;
    }

    public void setVisaDate(String visaDate) {
        this.visaDate = visaDate;
    }

    public Integer getVisaOptionId() {
        return visaOptionId;
    }

    public void setVisaOptionId(Integer visaOptionId) {
        this.visaOptionId = visaOptionId;
    }

    public String getVisaOptionName() {
        return visaOptionName;
    }

    public void setVisaOptionName(String visaOptionName) {
        this.visaOptionName = visaOptionName;
    }

    public String getProcessingType() {
        return processingType;
    }

    public void setProcessingType(String processingType) {
        this.processingType = processingType;
    }

    public String getNumbersOfVisa() {
        return NumbersOfVisa;
    }

    /**
     * These setters assign without this. because each parameter name differs in case from its
     * capitalised field, so there is no shadowing.
     */
    public void setNumbersOfVisa(String numbersOfVisa) {
        NumbersOfVisa = numbersOfVisa;
    }

    public String getCountryId() {
        return CountryId;
    }

    public void setCountryId(String countryId) {
        CountryId = countryId;
    }

    public String getLiving() {
        return Living;
    }

    public void setLiving(String living) {
        Living = living;
    }

    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public Integer getShoppingCartId() {
        return ShoppingCartId;
    }

    public void setShoppingCartId(Integer shoppingCartId) {
        ShoppingCartId = shoppingCartId;
    }

}
