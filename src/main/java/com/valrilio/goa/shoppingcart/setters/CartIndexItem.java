/*
 * Describes one input field attached to a cart entry: its control type, whether it is required, a
 * sort value, and the list of options that go with it. Gson maps every annotated field to the
 * capitalized JSON key in its @SerializedName. The option list is set through
 * setCartIndexControlList. UserCartId and TourIndexId use the same key names and Integer type as
 * in CartIndexControl, so values from both compare directly with equals.
 */
package com.valrilio.goa.shoppingcart.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartIndexItem {
    @SerializedName("UserCartId")
    @Expose
    private Integer userCartId;
    @SerializedName("TourIndexId")
    @Expose
    private Integer tourIndexId;
    @SerializedName("TourId")
    @Expose
    private Integer tourId;
    @SerializedName("FieldNameId")
    @Expose
    private Integer fieldNameId;
    @SerializedName("FieldName")
    @Expose
    private String fieldName;
    @SerializedName("ControlTypeId")
    @Expose
    private Integer controlTypeId;
    /**
     * Boxed Boolean with three states: true, false, and null when IsRequired is absent. An if on
     * getIsRequired() unboxes the value and throws NullPointerException when it is null.
     */
    @SerializedName("IsRequired")
    @Expose
    private Boolean isRequired;
    /**
     * Declared Integer, not Boolean, so the JSON must give a number here; a JSON true or false
     * makes Gson fail to parse the item.
     */
    @SerializedName("IsOrderBy")
    @Expose
    private Integer isOrderBy;
    private List<CartIndexControl> cartIndexControlList;
    @SerializedName("ControlTypeName")
    @Expose
    private String controlTypeName;

    public List<CartIndexControl> getCartIndexControlList() {
        return cartIndexControlList;
    }

    public void setCartIndexControlList(List<CartIndexControl> cartIndexControlList) {
        this.cartIndexControlList = cartIndexControlList;
    }

    public Integer getUserCartId() {
        return userCartId;
    }

    public void setUserCartId(Integer userCartId) {
        this.userCartId = userCartId;
    }

    public Integer getTourIndexId() {
        return tourIndexId;
    }

    public void setTourIndexId(Integer tourIndexId) {
        this.tourIndexId = tourIndexId;
    }

    public Integer getTourId() {
        return tourId;
    }

    public void setTourId(Integer tourId) {
        this.tourId = tourId;
    }

    public Integer getFieldNameId() {
        return fieldNameId;
    }

    public void setFieldNameId(Integer fieldNameId) {
        this.fieldNameId = fieldNameId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public Integer getControlTypeId() {
        return controlTypeId;
    }

    public void setControlTypeId(Integer controlTypeId) {
        this.controlTypeId = controlTypeId;
    }

    public Boolean getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(Boolean isRequired) {
        this.isRequired = isRequired;
    }

    public Integer getIsOrderBy() {
        return isOrderBy;
    }

    public void setIsOrderBy(Integer isOrderBy) {
        this.isOrderBy = isOrderBy;
    }

    public String getControlTypeName() {
        return controlTypeName;
    }

    public void setControlTypeName(String controlTypeName) {
        this.controlTypeName = controlTypeName;
    }
}
