/*
 * Static helpers that turn a price into the price plus a percentage. The percentage is read from
 * the module's singleton model at each call, so a markup change applies to the next price shown.
 */
package com.valrilio.goa.markup;

import com.valrilio.goa.holiday.model.HolidayModel;
import com.valrilio.goa.hotel.model.HotelModel;
import com.valrilio.goa.tourmodule.TourModel;

/**
 * Adds the B2B markup percentages to AED prices before they are shown. The percentages are set at
 * log-in and on the B2B markup screen, and are 0 otherwise, so B2C prices pass through unchanged.
 * Example: 100 with a markup of 10 gives 110.
 */
public class Markup {

    /**
     * Tours and combos: the agent markup plus the concierge markup. Log-in sets one of the two to
     * 0 (the concierge log-in sets the agent markup to 0, the agent log-in both).
     */
    public static double getTotalMarkup(double price) {
        // Example: an agent markup of 5 and a concierge markup of 0 make 5, so 200 becomes 210.
        double percentage = TourModel.getInstance().getAgentMarkup() + TourModel.getInstance().getConciergeMarkup();
        return price + (price * percentage / 100);
    }

    /**
     * Hotels read only HotelModel's B2B markup, and holidays only HolidayModel's agent markup; the
     * concierge markup applies to neither.
     */
    public static double getTotalMarkupForHotel(double price) {
        return price + (price * HotelModel.getInstance().getB2bMarkup() / 100);
    }

    public static double getTotalMarkupForHoliday(double price) {
        return price + (price * HolidayModel.getInstance().getAgentMarkupHoliday() / 100);
    }
}
