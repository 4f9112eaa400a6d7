/*
 * Mutable pair of price strings with no parsing or checks. Both stay null until set, and any text
 * is accepted.
 */
package com.valrilio.goa.holiday.model;

/**
 * Display prices of one tour option row: the price shown and the default (per adult) price.
 */
public class ModelTemp {
    private String price;
    private String defaultprice;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDefaultprice() {
        return defaultprice;
    }

    public void setDefaultprice(String defaultprice) {
        this.defaultprice = defaultprice;
    }
}
