/*
 * Declares one no-argument callback, onSwitchToNextFragment, for implementers to define.
 */
package com.valrilio.goa.holiday.listener;

public interface FirstPageFragmentListener {
    void onSwitchToNextFragment();

}
