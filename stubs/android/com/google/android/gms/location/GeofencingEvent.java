// Stand-in for Google Play services' GeofencingEvent: reads the transition and geofence ids GeofencingApi put on the intent.
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingEvent {

    static final String EXTRA_TRANSITION = "com.google.android.gms.location.stand_in.TRANSITION";
    static final String EXTRA_REQUEST_IDS = "com.google.android.gms.location.stand_in.REQUEST_IDS";

    /** Error code of an intent that does not come from GeofencingApi: geofencing not available. */
    private static final int GEOFENCE_NOT_AVAILABLE = 1000;

    private final int transition;
    private final String[] requestIds;

    private GeofencingEvent(int transition, String[] requestIds) {
        this.transition = transition;
        this.requestIds = requestIds;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        String[] ids = intent.getStringArrayExtra(EXTRA_REQUEST_IDS);
        return new GeofencingEvent(intent.getIntExtra(EXTRA_TRANSITION, -1), ids == null ? new String[0] : ids);
    }

    public boolean hasError() {
        // A missing transition counts as an error here, whereas Play services flags an error only
        // when the intent carries an error code.
        return transition == -1;
    }

    public int getErrorCode() {
        return hasError() ? GEOFENCE_NOT_AVAILABLE : -1;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        List<Geofence> geofences = new ArrayList<Geofence>();
        for (String id : requestIds) {
            geofences.add(new Geofence(id, 0, 0, 0, -1, transition));
        }
        return geofences;
    }
}
