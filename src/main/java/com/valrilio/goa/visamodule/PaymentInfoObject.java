/*
 * Carries the values of one card payment as Strings, exactly as they were passed to the
 * constructor, with no checking, parsing or formatting.
 */
package com.valrilio.goa.visamodule;

/**
 * Card details entered for the cart's payment, kept by the shopping cart manager until the payment
 * page is filled with them. Values are kept as typed.
 */
public class PaymentInfoObject {

    /**
     * The fields are not final, but no setter exists, so they keep the values the constructor set.
     */
    private String cardNo;
    private String nameOnCard;
    private String cvcNo;
    private String amount;
    private String email;
    private String cardType;
    private String expiryMonth;
    private String expiryYear;
    private String postalAddress;
    private String billingAddress;

    /**
     * All ten parameters are Strings, so swapping two still compiles; the order has to match this
     * signature. Expiry month and year come as separate strings.
     */
    public PaymentInfoObject(String cardNo, String nameOnCard, String cvcNo, String amount, String email,
                             String cardType, String expiryMonth, String expiryYear, String postalAddress,
                             String billingAddress) {
        this.cardNo = cardNo;
        this.nameOnCard = nameOnCard;
        this.cvcNo = cvcNo;
        this.amount = amount;
        this.email = email;
        this.cardType = cardType;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.postalAddress = postalAddress;
        this.billingAddress = billingAddress;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public String getCvcNo() {
        return cvcNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public String getPostalAddress() {
        return postalAddress;
    }

    public String getBillingAddress() {
        return billingAddress;
    }

}
