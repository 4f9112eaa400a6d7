/*
 * Holds the app's cloud-to-device message permission name as a constant.
 */
package com.valrilio.goa;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.valrilio.dubaivisa.permission.C2D_MESSAGE";
    }
}
