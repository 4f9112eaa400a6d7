/*
 * Carries four string values, a tour id, travel date, rate category id and agent id, under the
 * JSON keys named in their annotations, with plain accessors to read and replace them.
 */
package com.valrilio.goa.tourmodule.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettetOffer {
    @Expose
    @SerializedName("TourId")
    private String tourId;
    /**
     * The key travelDate starts lower case while the other three keys start upper case. Keys match
     * case-sensitively, and the date stays an unparsed string.
     */
    @Expose
    @SerializedName("travelDate")
    private String travelDate;
    @Expose
    @SerializedName("RateCategoryId")
    private String rateCategoryId;
    @Expose
    @SerializedName("AgentId")
    private String agentId;
    public String getTourId() {
        return tourId;
    }

    public void setTourId(String tourId) {
        this.tourId = tourId;
    }

    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    public String getRateCategoryId() {
        return rateCategoryId;
    }

    public void setRateCategoryId(String rateCategoryId) {
        this.rateCategoryId = rateCategoryId;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

}
