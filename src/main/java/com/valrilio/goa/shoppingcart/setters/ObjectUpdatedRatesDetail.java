/*
 * Immutable holder set once through its constructor; the three getters only read back the title
 * and the two prices, and nothing here compares the prices or checks them for null.
 */
package com.valrilio.goa.shoppingcart.setters;

/**
 * A cart item whose rate was checked again before checkout: its title and the price in the cart
 * (old) against the price now (new), both in AED.
 */
public class ObjectUpdatedRatesDetail {
    private String title;
    private Double oldPrice;
    private Double newPrice;

    /**
     * Either price may be passed as null, since the fields are boxed Doubles and the constructor
     * stores its arguments unchanged.
     */
    public ObjectUpdatedRatesDetail(String title, Double oldPrice, Double newPrice) {
        this.title = title;
        this.oldPrice = oldPrice;
        this.newPrice = newPrice;
    }

    public String getTitle() {
        return title;
    }

    public Double getOldPrice() {
        return oldPrice;
    }

    public Double getNewPrice() {
        return newPrice;
    }
}
