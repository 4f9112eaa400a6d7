/*
 * Gson fills logoUrl by reflection from the "LogoUrl" key; with no setter, the field stays null
 * when the key is absent.
 */
package com.valrilio.goa.splashsetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson target for one "Voucher" entry of the white-label config: the logo printed on vouchers.
 */
public class Voucher {

    @SerializedName("LogoUrl")
    @Expose
    private String logoUrl;

    public String getLogoUrl() {
        return logoUrl;
    }
}
