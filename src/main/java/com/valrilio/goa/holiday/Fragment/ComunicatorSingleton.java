/*
 * Holds one process-wide Fragmentcommunicater and forwards sendCallback strings to it;
 * registerCallback replaces any earlier receiver.
 */
package com.valrilio.goa.holiday.Fragment;

import com.valrilio.goa.holiday.listener.Fragmentcommunicater;

public class ComunicatorSingleton {
    private static ComunicatorSingleton instance;
    private Fragmentcommunicater fragmentcommunicater;


    public static ComunicatorSingleton getInstance() {

        if (instance == null) {
            instance = new ComunicatorSingleton();
            return instance;
        } else
            return instance;
    }


    public void registerCallback( Fragmentcommunicater mcmmunicator){
        this.fragmentcommunicater = mcmmunicator;
    }



    /**
     * Needs a prior registerCallback; until then the field is null and this throws
     * NullPointerException.
     */
    public void sendCallback(String currenHotelPositon){
        fragmentcommunicater.sendData(currenHotelPositon);
    }
}
