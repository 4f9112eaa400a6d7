/*
 * Gson model with one field, read from the "ip" key; it starts as empty text, so getIp gives ""
 * rather than null when the reply lacks that key.
 */
package com.valrilio.goa.raynab2b.utils.ipaddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The caller's public address as the IP look-up service reports it.
 */
public class SetterIpAddress {

    @SerializedName("ip")
    @Expose
    private String ip = "";

    public String getIp() {
        return ip;
    }
}
