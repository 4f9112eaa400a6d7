/*
 * Callback that receives a time slot as an Integer.
 */
package com.valrilio.goa.tourmodule;

public interface TimeSlotInterface {

    void callBack(Integer time);
}
