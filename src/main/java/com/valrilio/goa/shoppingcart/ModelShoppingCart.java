/*
 * Holds one process-wide SetterCancellationPolicyResponse, so that one screen can read
 * cancellation data that another part of the app stored. getInstance creates the single instance
 * on its first call. The getter returns null until the setter has been called.
 */
package com.valrilio.goa.shoppingcart;

import com.valrilio.goa.shoppingcart.setters.SetterCancellationPolicyResponse;

public class ModelShoppingCart {

    private SetterCancellationPolicyResponse setterCancellationPolicyResponse;
    private static ModelShoppingCart modelShoppingCart;

    private ModelShoppingCart(){

    }

    public static ModelShoppingCart getInstance(){
        if (modelShoppingCart == null){
            modelShoppingCart = new ModelShoppingCart();
        }
        return modelShoppingCart;
    }

    public SetterCancellationPolicyResponse getSetterCancellationPolicyResponse() {
        return setterCancellationPolicyResponse;
    }

    public void setSetterCancellationPolicyResponse(SetterCancellationPolicyResponse setterCancellationPolicyResponse) {
        this.setterCancellationPolicyResponse = setterCancellationPolicyResponse;
    }
}
