/*
 * Gson fills each field from the key named in its SerializedName, and the setters let callers
 * replace values after parsing. Nothing here checks or converts the text.
 */
package com.valrilio.goa.raynab2b.currency.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One currency of the "getcurrencylist" reply. The symbol arrives HTML-encoded; callers decode it
 * and store it back with setCurrencySymbol.
 */
public class SetterCurrencyListResponse {

    /**
     * All four values are kept as text, the id included, so any numeric use needs a parse by the
     * caller. A key missing from the reply leaves its field null.
     */
    @SerializedName("CurrencyId")
    @Expose
    private String currencyId;
    @SerializedName("CurrencyShortname")
    @Expose
    private String currencyShortname;
    @SerializedName("CurrencyFullName")
    @Expose
    private String currencyFullName;
    /**
     * getCurrencySymbol returns whatever was stored last. Right after parsing that is the raw
     * encoded form; the decoded symbol appears only after a caller writes it back.
     */
    @SerializedName("CurrencySymbol")
    @Expose
    private String currencySymbol;

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getCurrencyShortname() {
        return currencyShortname;
    }

    public void setCurrencyShortname(String currencyShortname) {
        this.currencyShortname = currencyShortname;
    }

    public String getCurrencyFullName() {
        return currencyFullName;
    }

    public void setCurrencyFullName(String currencyFullName) {
        this.currencyFullName = currencyFullName;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }
}
