/*
 * Wraps a feedback object into the request body the server expects: an API name, the payload and a
 * token, under the JSON keys given by @SerializedName. @Expose only matters to a Gson built to
 * serialize exposed fields alone; a plain Gson ignores it.
 */
package com.valrilio.goa.feedback.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilio.goa.ActivityFeedBackObject;

public class SetterFeedBackPayload {
    @SerializedName("apiname")
    @Expose
    private String apiname;
    @SerializedName("payload")
    @Expose
    private ActivityFeedBackObject payload;
    @SerializedName("token")
    @Expose
    private String token;
    public String getApiname() {
        return apiname;
    }
    public void setApiname(String apiname) {
        this.apiname = apiname;
    }
    public ActivityFeedBackObject getPayload() {
        return payload;
    }
    public void setPayload(ActivityFeedBackObject payload) {
        this.payload = payload;
    }
    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }
}
