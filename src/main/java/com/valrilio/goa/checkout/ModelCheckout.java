/*
 * Holds the checkout's chosen payment type as one of four int codes, 0 to 3, in a single lazily
 * created instance that starts at CREDIT_CARD.
 */
package com.valrilio.goa.checkout;

public class ModelCheckout {
    public static final int CREDIT_LIMIT = 0;
    public static final int CREDIT_CARD = 1;
    public static final int CASH = 2;
    public static final int CASH_COLLECTED_BY_DRIVER = 3;
    private static ModelCheckout modelCheckout = null;
    private int currentPaymentType = CREDIT_CARD;

    private ModelCheckout() {

    }

    public static ModelCheckout getInstance() {
        if (modelCheckout == null) {
            modelCheckout = new ModelCheckout();
        }
        return modelCheckout;
    }

    public int getCurrentPaymentType() {
        return currentPaymentType;
    }

    /**
     * Stores any int as given; nothing checks it against the four codes.
     */
    public void setCurrentPaymentType(int currentPaymentType) {
        this.currentPaymentType = currentPaymentType;
    }
}
