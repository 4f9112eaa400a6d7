/*
 * Holds one recent-activity entry from the dashboard JSON. Gson fills the three fields by the keys
 * in SerializedName, and all values stay strings, so the booking date and the price are never
 * parsed or checked here.
 */
package com.valrilio.goa.raynab2b.dashboard.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecActivity {


    /**
     * A key missing from the JSON leaves its field null, so each getter may return null.
     */
    @SerializedName("ServiceName")
    @Expose
    private String serviceName;
    @SerializedName("CurrentBookingDate")
    @Expose
    private String CurrentBookingDate;
    @SerializedName("AgentBuyingPrice")
    @Expose
    private String AgentBuyingPrice;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getCurrentBookingDate() {
        return CurrentBookingDate;
    }

    public void setCurrentBookingDate(String currentBookingDate) {
        CurrentBookingDate = currentBookingDate;
    }

    public String getAgentBuyingPrice() {
        return AgentBuyingPrice;
    }

    public void setAgentBuyingPrice(String agentBuyingPrice) {
        AgentBuyingPrice = agentBuyingPrice;
    }
}
