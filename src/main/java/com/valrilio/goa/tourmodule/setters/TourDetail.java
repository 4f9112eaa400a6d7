/*
 * Carries an option name and a travel date as strings, which Gson maps from the OptionName and
 * TravelDate keys, through plain getters and setters that do no parsing or checks.
 */
package com.valrilio.goa.tourmodule.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TourDetail {
    @Expose
    @SerializedName("OptionName")
    private String optionName;
    @Expose
    @SerializedName("TravelDate")
    private String travelDate;

    /**
     * @return The optionName
     */
    public String getOptionName() {
        return optionName;
    }

    /**
     * @param optionName The OptionName
     */
    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    /**
     * @return The travelDate
     */
    public String getTravelDate() {
        return travelDate;
    }

    /**
     * @param travelDate The TravelDate
     */
    public void setTravelDate(String travelDate) {
        // Stores the date text unchanged; no format is enforced.
        this.travelDate = travelDate;
    }
}
