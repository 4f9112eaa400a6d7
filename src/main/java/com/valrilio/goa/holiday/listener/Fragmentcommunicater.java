/*
 * Declares one callback, sendData, which hands a single String to the implementer.
 */
package com.valrilio.goa.holiday.listener;

public interface Fragmentcommunicater {

    public void sendData(String b);
}
