/*
 * Callback contract for a single signal telling a listener to finish.
 */
package com.valrilio.goa.listners;

public interface FinishPreviousActivities
{
    void onFinishListener();
}
