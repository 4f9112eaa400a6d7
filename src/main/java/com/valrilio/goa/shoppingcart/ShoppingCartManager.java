/*
 * Keeps the current ShoppingCartObject and a PaymentInfoObject in one lazily created instance.
 * Different screens reach the same cart and payment data through getInstance. Both values start
 * null and change only through their setters, and setting a new cart leaves the payment info as it
 * was.
 */
package com.valrilio.goa.shoppingcart;

import com.valrilio.goa.visamodule.PaymentInfoObject;

public class ShoppingCartManager {

    private static ShoppingCartManager mInstance;

    private ShoppingCartObject currentShoppinCartObject;

    private PaymentInfoObject mPaymentInfoObject;

    private ShoppingCartManager() {
    }

    public static ShoppingCartManager getInstance() {
        if (mInstance == null) {
            mInstance = new ShoppingCartManager();
        }
        return mInstance;
    }

    public ShoppingCartObject getCurrentShoppinCartObject() {
        return currentShoppinCartObject;
    }

    public void setCurrentShoppinCartObject(ShoppingCartObject currentShoppinCartObject) {
        this.currentShoppinCartObject = currentShoppinCartObject;
    }

    public PaymentInfoObject getPaymentInfoObject() {
        return mPaymentInfoObject;
    }

    public void setPaymentInfoObject(PaymentInfoObject mPaymentInfoObject) {
        this.mPaymentInfoObject = mPaymentInfoObject;
    }

}
