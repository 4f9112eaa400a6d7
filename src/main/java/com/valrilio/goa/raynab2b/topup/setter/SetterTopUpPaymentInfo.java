/*
 * A plain holder with a getter and setter for each card field. Every value, month and year
 * included, is kept as the entered String, so no format, range or check digit is validated here.
 */
package com.valrilio.goa.raynab2b.topup.setter;

/**
 * Card details entered for a top-up, handed to the payment page.
 */
public class SetterTopUpPaymentInfo {

    private String NameOnCard;
    private String CardNo;
    /**
     * Month and year are separate strings, so a caller that needs an expiry date must combine and
     * parse them.
     */
    private String ExpMonth;
    private String ExpYear;
    private String CvcNo;
    private String CardType;

    public String getNameOnCard() {
        return NameOnCard;
    }

    public void setNameOnCard(String nameOnCard) {
        NameOnCard = nameOnCard;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public String getExpMonth() {
        return ExpMonth;
    }

    public void setExpMonth(String expMonth) {
        ExpMonth = expMonth;
    }

    public String getExpYear() {
        return ExpYear;
    }

    public void setExpYear(String expYear) {
        ExpYear = expYear;
    }

    public String getCvcNo() {
        return CvcNo;
    }

    public void setCvcNo(String cvcNo) {
        CvcNo = cvcNo;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }
}
