/*
 * Lazily creates one shared instance that holds a single TimeSlotInterface; a new registration
 * replaces the old one.
 */
package com.valrilio.goa.tourmodule;

public class ClassCallbackFromTimeSlotActivity {

    private static ClassCallbackFromTimeSlotActivity classCallbackFromTimeSlotActivity;
    private TimeSlotInterface timeSlotInterface;

    public static ClassCallbackFromTimeSlotActivity getInstance() {
        if (classCallbackFromTimeSlotActivity == null) {
            classCallbackFromTimeSlotActivity = new ClassCallbackFromTimeSlotActivity();
        }
        return classCallbackFromTimeSlotActivity;
    }

    public void registerCallback(TimeSlotInterface timeSlotInterface) {
        this.timeSlotInterface = timeSlotInterface;
    }

    /**
     * Calls the registered interface directly, so registerCallback must have run first or this
     * throws a NullPointerException.
     */
    public void sendCallback(Integer currentTourRatePosition) {
        this.timeSlotInterface.callBack(currentTourRatePosition);
    }
}
