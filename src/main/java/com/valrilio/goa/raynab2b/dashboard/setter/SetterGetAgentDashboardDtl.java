/*
 * Holds the dashboard summary that Gson builds from one element of the response array: four
 * booking counts keyed Cancelled, Completed, Confirmed and Vouchered, plus the list of recent
 * activities mapped to RecActivity.
 */
package com.valrilio.goa.raynab2b.dashboard.setter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SetterGetAgentDashboardDtl {


    /**
     * The counts are Integer, not int, so a count absent from the JSON stays null, and unboxing it
     * into an int throws NullPointerException.
     */
    @SerializedName("Cancelled")
    @Expose
    private Integer Cancelled;

    @SerializedName("Completed")
    @Expose
    private Integer Completed;
    @SerializedName("Confirmed")
    @Expose
    private Integer Confirmed;
    /**
     * Starts as an empty list, so a response without RecActivities yields an empty list; an
     * explicit JSON null, or setRecActivities(null), leaves it null instead.
     */
    @SerializedName("RecActivities")
    @Expose
    private List<RecActivity> recActivities = new ArrayList<>();

    @SerializedName("Vouchered")
    @Expose
    private Integer Vouchered;


    public Integer getCancelled() {
        return Cancelled;
    }

    public void setCancelled(Integer cancelled) {
        Cancelled = cancelled;
    }

    public Integer getCompleted() {
        return Completed;
    }

    public void setCompleted(Integer completed) {
        Completed = completed;
    }

    public Integer getConfirmed() {
        return Confirmed;
    }

    public void setConfirmed(Integer confirmed) {
        Confirmed = confirmed;
    }

    public List<RecActivity> getRecActivities() {
        return recActivities;
    }

    public void setRecActivities(List<RecActivity> recActivities) {
        this.recActivities = recActivities;
    }

    public Integer getVouchered() {
        return Vouchered;
    }

    public void setVouchered(Integer vouchered) {
        Vouchered = vouchered;
    }
}
