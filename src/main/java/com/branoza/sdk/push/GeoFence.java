/*
 * Holds one geofence of a geo push, built by fromJson; handleFcmMessage copies its fields into one
 * BODB row per fence.
 */
package com.branoza.sdk.push;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One geofence of a geo push ("g" array of the push JSON). Serializable because PushMessage
 * travels in intents; its fields are the BODB geofence columns (BODBContract.BODBEntry).
 */
public class GeoFence implements Serializable {

    public String name = "";
    public double lat;
    public double lng;
    public float radius;
    public long startTrackingTime;
    public long endTrackingTime;
    public long expiryTime;
    public int showLimitPerDay;

    public static GeoFence fromJson(JSONObject json) {
        GeoFence fence = new GeoFence();
        // Every key is optional: a missing one leaves "" or 0, so a fence without lat, lng or
        // radius sits at 0,0 with radius 0.
        fence.name = json.optString("name", "");
        fence.lat = json.optDouble("lat", 0);
        fence.lng = json.optDouble("lng", 0);
        fence.radius = (float) json.optDouble("radius", 0);
        fence.startTrackingTime = json.optLong("start_tracking_time", 0);
        fence.endTrackingTime = json.optLong("end_tracking_time", 0);
        fence.expiryTime = json.optLong("expiry_time", 0);
        // handleFcmMessage stores this limit twice around "||".
        fence.showLimitPerDay = json.optInt("show_geofence_per_day_maximum", 0);
        return fence;
    }
}
