/*
 * Holds shopping-cart data as four Gson-mapped lists: service entries, RoomType room details, and
 * two index lists typed by their element classes.
 */
package com.valrilio.goa.shoppingcart.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SetterGetShoppingCartResponse {
    /**
     * These two lists start empty, so a payload without the key still iterates safely. A key
     * present with JSON null, however, replaces the list with null.
     */
    @SerializedName("AllServiceType")
    @Expose
    private List<AllServiceType> allServiceType = new ArrayList<>();
    @SerializedName("RoomType")
    @Expose
    private List<RoomType> roomType = new ArrayList<>();
    /**
     * The index lists have no initial value and stay null when their key is absent, so callers
     * must null-check them before use.
     */
    @SerializedName("CartIndexItem")
    @Expose
    private List<CartIndexItem> cartIndexItem;
    @SerializedName("CartIndexControl")
    @Expose
    private List<CartIndexControl> cartIndexControl;

    public List<AllServiceType> getAllServiceType() {
        return allServiceType;
    }

    public void setAllServiceType(List<AllServiceType> allServiceType) {
        this.allServiceType = allServiceType;
    }

    public List<RoomType> getRoomType() {
        return roomType;
    }

    public void setRoomType(List<RoomType> roomType) {
        this.roomType = roomType;
    }

    public List<CartIndexItem> getCartIndexItem() {
        return cartIndexItem;
    }

    public void setCartIndexItem(List<CartIndexItem> cartIndexItem) {
        this.cartIndexItem = cartIndexItem;
    }

    public List<CartIndexControl> getCartIndexControl() {
        return cartIndexControl;
    }

    public void setCartIndexControl(List<CartIndexControl> cartIndexControl) {
        this.cartIndexControl = cartIndexControl;
    }

}
