/*
 * Pairs a user cart id with a details text; Details starts as "" so getDetails returns empty text,
 * not null, until something else is set.
 */
package com.valrilio.goa.passengerdetail.setters;

public class LstOperationsDetails {

    private String UserCartId;
    private String Details = "";

    public String getUserCartId() {
        return UserCartId;
    }

    public void setUserCartId(String UserCartId) {
        this.UserCartId = UserCartId;
    }

    public String getDetails() {
        return Details;
    }

    public void setDetails(String Details) {
        this.Details = Details;
    }
}
