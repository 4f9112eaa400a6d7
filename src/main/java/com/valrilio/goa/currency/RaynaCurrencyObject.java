/*
 * Plain holder for a currency's title, symbol and abbreviation. It has a full constructor, an
 * empty one that leaves all three null, and getters and setters.
 */
package com.valrilio.goa.currency;

public class RaynaCurrencyObject {
    public RaynaCurrencyObject(String currencyTitle,String currencySymbol,String currencyAbbrevation)
    {
        this.currencyTitle = currencyTitle;
        this.currencySymbol = currencySymbol;
        this.currencyAbbrevation = currencyAbbrevation;
    }
    public RaynaCurrencyObject(){

    }

    public String getCurrencyTitle() {
        return currencyTitle;
    }

    public void setCurrencyTitle(String currencyTitle) {
        this.currencyTitle = currencyTitle;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getCurrencyAbbrevation() {
        return currencyAbbrevation;
    }

    public void setCurrencyAbbrevation(String currencyAbbrevation) {
        this.currencyAbbrevation = currencyAbbrevation;
    }

    /**
     * All three fields are plain strings with no checks, and any of them may be null.
     */
    private String currencyTitle,currencySymbol,currencyAbbrevation;
}
