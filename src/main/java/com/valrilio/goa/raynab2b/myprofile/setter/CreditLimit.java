/*
 * A read-only holder that Gson fills from the keys in its SerializedName annotations; there are no
 * setters.
 */
package com.valrilio.goa.raynab2b.myprofile.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The agent's credit in AED: the limit, the part used and what is left. Amounts come as text.
 */
public class CreditLimit {

    /**
     * Amounts stay as text, so any sum or comparison needs a parse by the caller, and a missing
     * key leaves the field null.
     */
    @SerializedName("AvailableLimit")
    @Expose
    private String availableLimit;
    @SerializedName("CreditLimit")
    @Expose
    private String creditLimit;
    @SerializedName("UtilizeLimit")
    @Expose
    private String utilizeLimit;

    public String getAvailableLimit() {
        return availableLimit;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public String getUtilizeLimit() {
        return utilizeLimit;
    }
}
