/*
 * Pairs a cart id with its list of hotel cancellation entries, each a HotelCancellst, for Gson to
 * read from or write to JSON under the keys UserCartId and HotelCancellst.
 */
package com.valrilio.goa.shoppingcart.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotelService {
    @SerializedName("UserCartId")
    @Expose
    private Integer userCartId;
    /**
     * Stays null, not empty, when the HotelCancellst key is absent.
     */
    @SerializedName("HotelCancellst")
    @Expose
    private List<HotelCancellst> hotelCancellst = null;

    public Integer getUserCartId() {
        return userCartId;
    }

    public void setUserCartId(Integer userCartId) {
        this.userCartId = userCartId;
    }

    public List<HotelCancellst> getHotelCancellst() {
        return hotelCancellst;
    }

    public void setHotelCancellst(List<HotelCancellst> hotelCancellst) {
        this.hotelCancellst = hotelCancellst;
    }
}
