/*
 * Write-only Gson model of one cart product: three texts set through setters and written under the
 * keys productname, serviceType and travelDate. There are no getters, so only serialisation reads
 * them.
 */
package com.valrilio.goa.settersnotification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One product of a booked cart in a MoEngage tracking payload (see SetterMoEnginTrack).
 */
public class SetterMoEngageProductCart {

    @SerializedName("productname")
    @Expose
    private String productname;
    @SerializedName("serviceType")
    @Expose
    private String serviceType;
    /**
     * The key is camel-cased travelDate here, unlike the lower-case "traveldate" key of the
     * tracking payload that holds this list.
     */
    @SerializedName("travelDate")
    @Expose
    private String travelDate;

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

}
