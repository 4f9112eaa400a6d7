/*
 * Fields carry Gson @SerializedName keys, so CompanyBuy is written beside the inherited keys.
 */
package com.valrilio.goa.hotel.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.holiday.model.HolidayLstShoppingCartDatum;

import java.util.ArrayList;
import java.util.List;

/**
 * One hotel cart item of "SaveHotelShoppingInCartXMLV1". The cart item of a holiday hotel has the
 * same keys, so this extends it with the little the hotel screen adds: the company buying price,
 * the setOfficeId spelling and the hotel's own room detail type.
 */
public class LstShoppingCartDatum extends HolidayLstShoppingCartDatum {

    @SerializedName("CompanyBuy")
    @Expose
    private String companyBuy;

    public String getCompanyBuy() {
        return companyBuy;
    }

    public void setCompanyBuy(String companyBuy) {
        this.companyBuy = companyBuy;
    }

    /**
     * Forwards to the inherited setOfficeID, so both spellings set the same value.
     */
    public void setOfficeId(String officeId) {
        setOfficeID(officeId);
    }

    /**
     * Kept in the inherited "ShoppingCartDetails" list; Gson writes each element by its own class.
     */
    @SuppressWarnings("unchecked")
    public void setShoppingCartDetails(ArrayList<ShoppingCartDetail> shoppingCartDetails) {
        // The raw List cast passes the hotel detail list where the inherited setter expects its
        // own element type; no check is made on the elements.
        setShoppingCartDetails((List) shoppingCartDetails);
    }
}
