/*
 * Declares a public static slot of its own type and a private list of pick-up entries.
 */
package com.valrilio.goa.checkoutpackage.passangerinfo;

import java.util.List;

public class ModelCheckoutPassngerDetails {

    public static ModelCheckoutPassngerDetails modelCheckoutPassngerDetails;
    private List<LstPickupHoliday> lstPickupHolidays;

}
