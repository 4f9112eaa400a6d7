/*
 * Carries a cart id and its pickup text; Gson maps them to the JSON keys "CartId" and "Pickup",
 * and @Expose keeps them when Gson is set to skip unannotated fields.
 */
package com.valrilio.goa.passengerdetail.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LstPickup {
    @SerializedName("CartId")
    @Expose
    private String cartId;
    @SerializedName("Pickup")
    @Expose
    private String pickup;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getPickup() {
        return pickup;
    }

    public void setPickup(String pickup) {
        this.pickup = pickup;
    }
}
