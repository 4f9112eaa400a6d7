// Stand-in for Google Play services' GeofencingApi: watches the platform LocationManager's locations and sends the caller's PendingIntent on entering or leaving a geofence.
package com.google.android.gms.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GeofencingApi {

    private static final class Watched {
        final Geofence geofence;
        final PendingIntent pendingIntent;
        final long expiresAt;
        boolean inside;

        Watched(Geofence geofence, PendingIntent pendingIntent, long expiresAt) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
            this.expiresAt = expiresAt;
        }
    }

    /**
     * These are held only in this process's memory and are lost when it dies, whereas Play
     * services keeps an app's geofences until they are removed or expire, or the device reboots.
     */
    private final List<Watched> watched = new ArrayList<Watched>();
    private Context context;
    private android.location.LocationListener platformListener;
    private LocationManager listening; // a new application (process) brings a new LocationManager to listen on

    GeofencingApi() {
    }

    public synchronized PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request,
            PendingIntent pendingIntent) {
        Context ctx = client.getContext();
        if (ctx.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Geofencing needs " + Manifest.permission.ACCESS_FINE_LOCATION);
        }
        context = ctx;
        long now = SystemClock.elapsedRealtime();
        Location last = LocationServices.FusedLocationApi.getLastLocation(client);
        // There is no limit here, whereas Play services refuses more than 100 active geofences per
        // app.
        for (Geofence geofence : request.geofences) {
            for (Iterator<Watched> it = watched.iterator(); it.hasNext(); ) {
                if (it.next().geofence.requestId.equals(geofence.requestId)) {
                    it.remove();
                }
            }
            long expiresAt = geofence.expirationDuration < 0 ? Long.MAX_VALUE : now + geofence.expirationDuration;
            Watched w = new Watched(geofence, pendingIntent, expiresAt);
            watched.add(w);
            if (last != null && contains(geofence, last)) {
                w.inside = true;
                // Only an initial enter is reported, whereas Play services also reports an initial
                // exit when the device starts outside and initialTrigger asks for it.
                if ((request.initialTrigger & Geofence.GEOFENCE_TRANSITION_ENTER) != 0
                        && (geofence.transitionTypes & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                    send(w, Geofence.GEOFENCE_TRANSITION_ENTER);
                }
            }
        }
        listen(client);
        return new PendingResult<Status>(new Status(0));
    }

    private void listen(GoogleApiClient client) {
        LocationManager manager = FusedLocationProviderApi.locationManager(client);
        if (platformListener != null && manager == listening) {
            return;
        }
        listening = manager;
        platformListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                onLocation(location);
            }
        };
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.getAllProviders().contains(provider)) {
                manager.requestLocationUpdates(provider, 0L, 0f, platformListener, Looper.getMainLooper());
            }
        }
    }

    private synchronized void onLocation(Location location) {
        long now = SystemClock.elapsedRealtime();
        for (Iterator<Watched> it = watched.iterator(); it.hasNext(); ) {
            Watched w = it.next();
            if (now >= w.expiresAt) {
                it.remove();
                continue;
            }
            boolean inside = contains(w.geofence, location);
            if (inside == w.inside) {
                continue;
            }
            w.inside = inside;
            int transition = inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
            if ((w.geofence.transitionTypes & transition) != 0 && !send(w, transition)) {
                it.remove();
            }
        }
    }

    private static boolean contains(Geofence geofence, Location location) {
        float[] distance = new float[1];
        Location.distanceBetween(geofence.latitude, geofence.longitude, location.getLatitude(),
                location.getLongitude(), distance);
        return distance[0] <= geofence.radius;
    }

    /** Sends the geofence's PendingIntent with the transition; false if that intent is cancelled. */
    private boolean send(Watched w, int transition) {
        Intent fillIn = new Intent();
        fillIn.putExtra(GeofencingEvent.EXTRA_TRANSITION, transition);
        fillIn.putExtra(GeofencingEvent.EXTRA_REQUEST_IDS, new String[]{w.geofence.requestId});
        try {
            w.pendingIntent.send(context, 0, fillIn);
            return true;
        } catch (PendingIntent.CanceledException e) {
            return false;
        }
    }
}
