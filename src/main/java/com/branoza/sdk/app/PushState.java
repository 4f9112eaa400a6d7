/*
 * Holds push timing data and converts it to and from a JSON string with one key per field. The
 * data covers the last push time, the last clicked push time, the last demand push time, and a
 * flag for video notification support. toJson writes every field that fromJson requires, so its
 * output can be read back.
 */
package com.branoza.sdk.app;

import org.json.JSONException;
import org.json.JSONObject;

public class PushState {
    /**
     * All three timestamps start at 0 and supportsVideoNotification starts as true, until they are
     * set or loaded from JSON.
     */
    private long lastPushTimeStamp = 0L;
    private long lastClickPushTimestamp = 0L;
    /**
     * This field has no getter or setter. It changes only through fromJson and is read only by
     * toJson.
     */
    private long lastDemandPushTimeStamp = 0L;
    private boolean supportsVideoNotification = true;

    public PushState() {
    }

    public long getLastPushTimeStamp() {
        return this.lastPushTimeStamp;
    }

    public void setLastPushTimeStamp(long lastPushTimeStamp) {
        this.lastPushTimeStamp = lastPushTimeStamp;
    }

    /**
     * Every key is required. getLong and getBoolean throw JSONException when one is missing, which
     * can leave earlier fields already assigned.
     */
    public void fromJson(String jsonString) throws JSONException {
        // A string that is not a JSON object throws here, before any field is changed.
        JSONObject json = new JSONObject(jsonString);
        // The value is read as a long.
        this.lastPushTimeStamp = json.getLong("lastPushTimeStamp");
        this.lastClickPushTimestamp = json.getLong("lastClickPushTimestamp");
        this.lastDemandPushTimeStamp = json.getLong("lastDemandPushTimeStamp");
        this.supportsVideoNotification = json.getBoolean("supportsVideoNotification");
    }

    public void setSupportsVideoNotification(boolean supportsVideoNotification) {
        this.supportsVideoNotification = supportsVideoNotification;
    }

    public long getLastClickPushTimestamp() {
        return this.lastClickPushTimestamp;
    }

    public void setLastClickPushTimestamp(long lastClickPushTimestamp) {
        this.lastClickPushTimestamp = lastClickPushTimestamp;
    }

    public boolean isSupportsVideoNotification() {
        return this.supportsVideoNotification;
    }

    /**
     * Key names must stay identical to the ones fromJson reads, including the mixed Timestamp and
     * TimeStamp spellings, or saved state will no longer load.
     */
    public String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("lastPushTimeStamp", this.lastPushTimeStamp);
        json.put("lastClickPushTimestamp", this.lastClickPushTimestamp);
        json.put("lastDemandPushTimeStamp", this.lastDemandPushTimeStamp);
        json.put("supportsVideoNotification", this.supportsVideoNotification);
        return json.toString();
    }
}
