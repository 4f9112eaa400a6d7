/*
 * Never returns null: a reply that is JSON null, or one that Gson rejects with
 * JsonSyntaxException, gives a new empty SetterIpAddress.
 */
package com.valrilio.goa.raynab2b.utils.ipaddress;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class ParserIpAddress {

    /**
     * Reads the IP look-up reply; a missing or unreadable reply gives an empty address, so the
     * forms that send it still load and save.
     */
    public static SetterIpAddress getPublicIpAddress(String s) {
        SetterIpAddress setterIpAddress = null;
        try {
            setterIpAddress = new Gson().fromJson(s, SetterIpAddress.class);
        } catch (JsonSyntaxException e) {
            // The error is only printed, so the caller cannot tell a failed parse from an empty
            // reply.
            e.printStackTrace();
        }
        return setterIpAddress != null ? setterIpAddress : new SetterIpAddress();
    }
}
