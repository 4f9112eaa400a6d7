/*
 * A Gson-mapped record holding one pick-up value, read from or written to the JSON key "Pickup".
 */
package com.valrilio.goa.checkoutpackage.passangerinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LstPickupHoliday {

    @SerializedName("Pickup")
    @Expose
    private String pickup;

    public String getPickup() {
        return pickup;
    }

    public void setPickup(String pickup) {
        this.pickup = pickup;
    }
}
