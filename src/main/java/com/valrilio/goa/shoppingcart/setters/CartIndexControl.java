/*
 * Carries one option of a cart field as a Gson-mapped bean: Gson reads and writes the private
 * fields by reflection under the keys named in @SerializedName, so the setters serve only code
 * that builds the object by hand.
 */
package com.valrilio.goa.shoppingcart.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartIndexControl {
    /**
     * Boxed Integer, so an absent or null TourIndexId stays null instead of becoming 0, and
     * callers must check for null before unboxing.
     */
    @SerializedName("TourIndexId")
    @Expose
    private Integer tourIndexId;
    @SerializedName("FieldOptionId")
    @Expose
    private Integer fieldOptionId;
    @SerializedName("FieldOptionName")
    @Expose
    private String fieldOptionName;
    @SerializedName("UserCartId")
    @Expose
    private Integer userCartId;

    public Integer getTourIndexId() {
        return tourIndexId;
    }

    public void setTourIndexId(Integer tourIndexId) {
        this.tourIndexId = tourIndexId;
    }

    public Integer getFieldOptionId() {
        return fieldOptionId;
    }

    public void setFieldOptionId(Integer fieldOptionId) {
        this.fieldOptionId = fieldOptionId;
    }

    public String getFieldOptionName() {
        return fieldOptionName;
    }

    public void setFieldOptionName(String fieldOptionName) {
        this.fieldOptionName = fieldOptionName;
    }

    public Integer getUserCartId() {
        return userCartId;
    }

    public void setUserCartId(Integer userCartId) {
        this.userCartId = userCartId;
    }
}
