/*
 * Wraps a single string that Gson maps to and from the JSON key VisaInclusion; it is null until
 * set or parsed.
 */
package com.valrilio.goa.visamodule.visaobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VisaInclution {

    @SerializedName("VisaInclusion")
    @Expose
    private String visaInclusion;

    public String getVisaInclusion() {
        return visaInclusion;
    }

    public void setVisaInclusion(String visaInclusion) {
        this.visaInclusion = visaInclusion;
    }
}
