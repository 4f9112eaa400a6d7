/*
 * Adds only constructors to SetterCurrencyListResponse. Gson builds rows from the reply through
 * the no-argument constructor, while code builds extra rows by passing all four values to the
 * inherited setters.
 */
package com.valrilio.goa.raynab2b.utils.currencylist;

import com.valrilio.goa.raynab2b.currency.setter.SetterCurrencyListResponse;

/**
 * A currency of the "getcurrencylist" reply as the profile form's spinner holds it; the form also
 * puts a placeholder row ("-1", "Currency") made with the four-value constructor at the top.
 */
public class SetterCurrencyList extends SetterCurrencyListResponse {

    public SetterCurrencyList() {
    }

    public SetterCurrencyList(String currencyId, String currencyFullName, String currencyShortname, String currencySymbol) {
        setCurrencyId(currencyId);
        setCurrencyFullName(currencyFullName);
        setCurrencyShortname(currencyShortname);
        setCurrencySymbol(currencySymbol);
    }
}
