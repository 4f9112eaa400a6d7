/*
 * Wraps the single text field read from the JSON key VisaDescription; setVisaDescription stores
 * its argument unchanged, and the field stays null when the key is absent.
 */
package com.valrilio.goa.visamodule.visasetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VisaDescription {

    @SerializedName("VisaDescription")
    @Expose
    private String visaDescription;

    /**
     * @return The visaDescription
     */
    public String getVisaDescription() {
        return visaDescription;
    }

    /**
     * @param Description The VisaDescription
     */
    public void setVisaDescription(String Description) {
        this.visaDescription = Description;
    }

}
