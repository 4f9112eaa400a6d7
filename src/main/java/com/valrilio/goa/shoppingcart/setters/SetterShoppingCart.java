/*
 * Groups a cart's visa lines and tour combo lines as two Gson-mapped lists, read and written under
 * the keys lstVisaCart and lstTourComboCart.
 */
package com.valrilio.goa.shoppingcart.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SetterShoppingCart {
    /**
     * Both lists start empty, and the getters return the live list, so adding to a returned list
     * changes this object.
     */
    @SerializedName("lstVisaCart")
    @Expose
    private List<LstVisaCart> lstVisaCart = new ArrayList<>();

    @SerializedName("lstTourComboCart")
    @Expose
    private List<LstTourComboCart> lstTourComboCart = new ArrayList<>();

    public List<LstVisaCart> getLstVisaCart() {
        return lstVisaCart;
    }

    public void setLstVisaCart(List<LstVisaCart> lstVisaCart) {
        this.lstVisaCart = lstVisaCart;
    }

    public List<LstTourComboCart> getLstTourComboCart() {
        return lstTourComboCart;
    }

    public void setLstTourComboCart(List<LstTourComboCart> lstTourComboCart) {
        this.lstTourComboCart = lstTourComboCart;
    }

}
