/*
 * Callback the manager runs on each registered screen after a currency change has been saved.
 */
package com.valrilio.goa.currency;

public interface RaynaCurrencyChangeListener {
    void onCurrencyChangeListener();

}
