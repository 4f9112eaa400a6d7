/*
 * Turns a JSON response string into one of four response types through Gson, with one static
 * method per type and no shared state. Each call builds a fresh default Gson, so @Expose is
 * ignored and keys match by @SerializedName or by field name. Null or empty input yields null, and
 * malformed JSON throws JsonSyntaxException to the caller.
 */
package com.valrilio.goa.shoppingcart.parser;

import com.google.gson.Gson;
import com.valrilio.goa.copuncode.setters.SetterCouponCodeResponse;
import com.valrilio.goa.shoppingcart.setters.SetterCancellationPolicyResponse;
import com.valrilio.goa.shoppingcart.setters.SetterGetShoppingCartResponse;
import com.valrilio.goa.shoppingcart.setters.SetterShoppingCart;

public class ShoppingCartParser {
    public static SetterShoppingCart getShoppingCart(String response){
        Gson gson = new Gson();
        return gson.fromJson(response, SetterShoppingCart.class);
    }


    public static SetterGetShoppingCartResponse getUserShoppingCartList(String response){
        Gson gson = new Gson();
        return gson.fromJson(
                response, SetterGetShoppingCartResponse.class);
    }

    public static SetterCancellationPolicyResponse getCancellationPolicy(String response){
        Gson gson = new Gson();
        return gson.fromJson(
                response, SetterCancellationPolicyResponse.class);
    }

    public static SetterCouponCodeResponse getCouponCodeResponse(String response){
        Gson gson = new Gson();
        return gson.fromJson(
                response, SetterCouponCodeResponse.class);
    }

}
