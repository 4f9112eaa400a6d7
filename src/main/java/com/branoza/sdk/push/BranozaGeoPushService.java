package com.branoza.sdk.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.Types;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * The service is its own connection callback, failure listener, result callback for addGeofences
 * and location listener, so every Play services callback set up here lands on this one instance.
 */
public class BranozaGeoPushService extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback, LocationListener {

    final String fineLocationPermission = android.Manifest.permission.ACCESS_FINE_LOCATION;
    final String coarseLocationPermission = android.Manifest.permission.ACCESS_COARSE_LOCATION;
    /**
     * Built again on every onStartCommand and, when not connected, by ReRegisterGeofences. It
     * stays null until the first build, and any call on it before then throws inside the
     * surrounding try blocks.
     */
    GoogleApiClient googleApiClient;
    /**
     * Shared list of fences that registerGeofences sends in one request. loadGeofencesFromDb only
     * appends to it, so callers clear it first or load only when it is empty.
     */
    List<Geofence> geofences = new ArrayList<>();
    /**
     * Alarm PendingIntents keyed by geofence request id, filled when an entered fence's tracking
     * window has not opened yet. An Exit for that id, or both location providers turning off,
     * cancels them through alarmManager.
     */
    HashMap <String,PendingIntent>geofencePendingIntents = new HashMap<>();
    /**
     * Registered for the project-specific geofence status action in onCreate or
     * ReRegisterGeofences, and unregistered in onDestroy or when providers go off.
     */
    BroadcastReceiver geofenceStatusReceiver = new GeofenceStatusReceiver();
    /**
     * Guards against registering the same receiver twice or unregistering one that is not
     * registered. onCreate, ReRegisterGeofences and onDestroy all check and update it.
     */
    boolean geofenceReceiverRegistered = false;
    /**
     * Supplies request codes for alarm and push PendingIntents, so that separate intents are less
     * likely to share a code and replace each other.
     */
    Random random = new Random();
    private JobQueue pushTaskManager = null;
    private AlarmManager alarmManager;
    LocationRequest locationRequest;
    /**
     * Static cache filled lazily by isLocationEnabled from the running instance's context and
     * reused after that.
     */
    static LocationManager locationManager = null;

    /**
     * Wraps one fence in a request with an initial ENTER trigger, so that a device already inside
     * the fence gets an enter alert as soon as it is added. Returns null if the builder throws.
     */
    private GeofencingRequest buildGeofencingRequest(Geofence geofence) {
        GeofencingRequest r = null;
        try {
            r = new GeofencingRequest.Builder()
                    .addGeofence(geofence)
                    .setInitialTrigger(Geofence.GEOFENCE_TRANSITION_ENTER)
                    .build();
        }catch (Exception e){

        }
        return r;
    }
    /**
     * Set in onStartCommand. Because the reference is weak, getInstance can return null before the
     * first start or once the service object has been collected.
     */
    public static WeakReference<BranozaGeoPushService>instanceRef;

    /**
     * Turns an adjusted timestamp (epoch millis plus the zone offset, as produced by
     * getAdjustedNowMillis) back into local wall-clock text in the given pattern.
     */
    public static String formatTime(long time, String dateFormat) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat);
        TimeZone tz = TimeZone.getDefault();
        Calendar date = GregorianCalendar.getInstance(tz);
        // Subtracting the current offset undoes the adjustment. With an offset of +3600000, an
        // adjusted value X becomes X-3600000, and formatting that in the default zone prints the
        // same digits that X would print in UTC.
        date.setTimeInMillis(time- tz.getOffset(date.getTimeInMillis()));
        return dateFormatter.format(date.getTime());
    }

    /**
     * True when either the GPS or the network provider is enabled. Returns false if anything
     * throws, including when there is no running instance to get the LocationManager from.
     */
    public static boolean isLocationEnabled(){
        boolean enabled = false;
        try {
            if(locationManager == null){
                locationManager = (LocationManager) getInstance().getSystemService(Context.LOCATION_SERVICE);
            }
            enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }catch (Exception e){

        }
        return enabled;
    }


    /**
     * Returns the live service or null. Static receivers and timers in this class check for null
     * before each use.
     */
    public static BranozaGeoPushService getInstance()
    {
        if (instanceRef != null)
        {
            return instanceRef.get();
        }

        return null;
    }

    /**
     * Wall-clock time expressed as if local time were UTC. The stored expiry, tracking start and
     * tracking end values are compared against this value, not against System.currentTimeMillis.
     */
    public static long getAdjustedNowMillis() {
        long now = System.currentTimeMillis();
        try{
            TimeZone tz = TimeZone.getDefault();
            Calendar date = GregorianCalendar.getInstance(tz);
            // Seconds from PushHelper are scaled to millis and the default zone's current offset
            // is added. With an offset of +7200000, the result is two hours ahead of the epoch
            // clock. If anything throws, the plain System.currentTimeMillis value is returned
            // instead.
            now = (PushHelper.currentTimeSeconds() * 1000L) + tz.getOffset(date.getTimeInMillis());

        }catch (Exception e){

        }
        return now;
    }
    /**
     * Target for geofence transition events. The package extra is added only when the BranoZa
     * singleton exists.
     */
    private PendingIntent createGeofencePendingIntent() {
        PendingIntent pendingIntent = null;
        try {
            Intent intent = new Intent(this, GeofencingIntentService.class);
            if (BranoZa.getInstance() != null)
                intent.putExtra("package", BranoZa.getInstance().getPackageName());
            // Request code 0 with FLAG_UPDATE_CURRENT gives back the same PendingIntent each time
            // with its extras refreshed. Every addGeofences call therefore reports to one shared
            // intent.
            pendingIntent = PendingIntent.getService(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

        }catch (Exception e){

        }
        return pendingIntent;
    }

    /**
     * Builds a single request from the whole geofences list, also with an initial ENTER trigger.
     * The builder throws on an empty list, and the result is then null; registerGeofences only
     * calls this after checking that the list is not empty.
     */
    private GeofencingRequest buildGeofencingRequestForAll() {
        GeofencingRequest r = null;
        try {
            r = new GeofencingRequest.Builder()
                    .addGeofences(geofences)
                    .setInitialTrigger(Geofence.GEOFENCE_TRANSITION_ENTER)
                    .build();
        }catch (Exception e){

        }
        return r;
    }




    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public BranozaGeoPushService() {
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            // a service started afresh (by PushMessageService or a restart) has not loaded its fences yet
            if (geofences.isEmpty())
                loadGeofencesFromDb();
            // Re-adding fences whose request ids are already registered replaces those
            // registrations, so a reconnect does not stack duplicates inside Play services.
            registerGeofences();

        }catch (Exception e){

        }

    }

    /**
     * Moves a daily tracking window forward one day at a time until the adjusted now falls inside
     * it, and returns that window's start, or -1 once the start passes geofenceEndTime. The
     * geofenceStartTime argument is not read.
     */
    public long nextTrackingStart(long trackingStart,long trackingEnd,long geofenceStartTime,long geofenceEndTime){
        // Example: a window of 08:00 to 10:00 on day 0 with now at 09:00 on day 2 shifts twice and
        // returns 08:00 on day 2. If now is before the first start, each shift only moves the
        // window further away, so the loop ends with -1 once the expiry is passed.
        while(getAdjustedNowMillis() < trackingStart || getAdjustedNowMillis() > trackingEnd){
            trackingStart += 24*60*60*1000;
            trackingEnd += 24*60*60*1000;
            if(trackingStart > geofenceEndTime)
            {
                // -1 is the marker that GeofenceStatusReceiver tests for, meaning that no window
                // containing now exists before expiry.
                trackingStart =  -1;
                break;
            }
        }
        return trackingStart;
    }

    public void handleStatus(@NonNull Status status) {
        try {
            status.isSuccess();
        }catch (Exception e){

        }
    }

    /**
     * Same shifting as nextTrackingStart, but returns the end of the window that contains now,
     * capped at geofenceEndTime.
     */
    public long nextTrackingEnd(long trackingStart,long trackingEnd,long geofenceStartTime,long geofenceEndTime){
        while(getAdjustedNowMillis() < trackingStart || getAdjustedNowMillis() > trackingEnd){
            trackingStart += 24*60*60*1000;
            trackingEnd += 24*60*60*1000;
            if(trackingStart > geofenceEndTime)
            {
                // On this path the end has already been shifted one day past the last window that
                // starts before expiry. This is why GeofenceStatusReceiver subtracts 24 hours from
                // it to get the end of that last window.
                return trackingEnd;
            }
        }
        // The final day's window is cut at the fence's expiry, so a show can never be allowed
        // after expiry.
        if(trackingEnd > geofenceEndTime)
            trackingEnd = geofenceEndTime;
        return trackingEnd;
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * Receives the outcome of each addGeofences call made with setResultCallback(this). The cast
     * relies on those calls producing a Status.
     */
    @Override
    public void onResult(@NonNull Result result) {
        handleStatus((Status) result);
    }

    /**
     * When the project is closed, the service stops at once and skips setup, which leaves
     * alarmManager and pushTaskManager null.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            SharedPreferences pref = getSharedPreferences("closeProject", MODE_PRIVATE);
            SharedPreferences prefTmp = getSharedPreferences("tmpCloseProject", MODE_PRIVATE);
            if (pref.getInt("status", 0) == 1 || prefTmp.getInt("status", 0) == 1) {
                stopSelf();
            } else {
                pushTaskManager = JobQueue.getInstance();
                alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                if (!geofenceReceiverRegistered) {
                    try {

                        // The action carries the project id, so only status broadcasts for this
                        // project's configuration reach the receiver.
                        IntentFilter filterGeofence = new IntentFilter("branoza.action.GEOFENCE_STATUS." + ConfigStore.getInstance(this).getConfig().getProjectId());
                        registerReceiver(geofenceStatusReceiver, filterGeofence);
                        geofenceReceiverRegistered = true;
                    } catch (Exception e) {
                        Logger.logError(e.toString());
                    }
                }
                createLocationRequest();
            }
        }catch (Exception e){

        }
    }


    /**
     * Updates every 9 seconds, no faster than every 8, at high accuracy. The request is used only
     * during the short bursts that startLocationUpdates begins.
     */
    protected void createLocationRequest() {
        try {
            locationRequest = new LocationRequest();
            try {
                locationRequest.setInterval(9000);
                locationRequest.setFastestInterval(8000);
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            }catch (Exception e){

            }
        }catch (Exception e){

        }
    }


    /**
     * Does nothing unless the client is connected. The listener overload delivers fixes on the
     * calling thread's Looper, which is why callers run it on the main thread.
     */
    protected void startLocationUpdates() {
        try {
            if (googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.requestLocationUpdates(
                        googleApiClient, locationRequest, this);
            }
        }catch (Exception e){
            Logger.logError(e.toString());

        }
    }

    /**
     * Removes this listener's updates. Like startLocationUpdates, it does nothing when the client
     * is not connected.
     */
    protected void stopLocationUpdates(){
        try {
            if (googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(
                        googleApiClient, this);
            }
        }catch (Exception e){
            Logger.logError(e.toString());

        }
    }

    /**
     * Fixes are not used here. The code reads position and accuracy through
     * FusedLocationApi.getLastLocation while updates are running.
     */
    @Override
    public void onLocationChanged(Location location) {
    }


    /**
     * Clears the geofences, reloads them from the db and registers them again
     */
    public void refreshGeofences(){
        try {
            reloadGeofences();
        }catch (Exception e){

        }
    }

    /**
     * This actually registers all the geofences via google services
     */
    public void registerGeofences(){
        // Registers every loaded fence in one call and then runs a roughly ten-second location
        // burst. Nothing happens if the client is disconnected or the list is empty. A
        // SecurityException, thrown when location permission is missing, is logged.
        try {
            if (googleApiClient.isConnected()) {
                try {
                    if (!geofences.isEmpty()) {
                        // Transitions for all fences go to GeofencingIntentService through the
                        // shared PendingIntent, and the result reaches onResult.
                        LocationServices.GeofencingApi.addGeofences(
                                googleApiClient,
                                buildGeofencingRequestForAll(),
                                createGeofencePendingIntent()
                        ).setResultCallback(this);

                        // Requests location updates for about ten seconds
                        java.util.concurrent.Executor executorService = BranoZa.getInstance().getDefaultExecutorService();
                        // The wait runs on the SDK's executor so that the ten-second sleep does
                        // not block the caller's thread.
                        executorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Starting and stopping updates are posted to the main Looper
                                // because requestLocationUpdates with a listener needs a Looper
                                // thread, which an executor thread does not provide.
                                final Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            startLocationUpdates();
                                            LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                                        }catch (Exception e){

                                        }
                                    }
                                });
                                try {
                                    // Keeps updates running for about ten seconds before the stop
                                    // is posted. The getLastLocation result is not used.
                                    Thread.sleep(10000);
                                    LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                                }catch (Exception e){

                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        stopLocationUpdates();
                                    }
                                });
                            }
                        });
                    }
                } catch (SecurityException securityException) {
                    Logger.logError(securityException.getMessage() + " Security Exception");
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Reacts to a broadcast by re-arming or tearing down geofencing, depending on whether a
     * location provider is on. Every step goes through the static getInstance, since the receiver
     * has no reference of its own to the service.
     */
    public static class ReRegisterGeofences extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            try {
                SharedPreferences pref = context.getSharedPreferences("closeProject", Context.MODE_PRIVATE);
                SharedPreferences prefTmp = context.getSharedPreferences("tmpCloseProject", Context.MODE_PRIVATE);
                // Everything below is skipped when the project is closed, including the teardown
                // branch.
                if (pref.getInt("status", 0) != 1 && prefTmp.getInt("status", 0) != 1) {
                    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    if ((lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
                        final SharedPreferences gPrefs = context.getSharedPreferences("geofences", Context.MODE_PRIVATE);
                        // Restores the status receiver on an instance whose receiver was
                        // unregistered earlier, for example by the providers-off branch below.
                        if (BranozaGeoPushService.getInstance() != null && !BranozaGeoPushService.getInstance().geofenceReceiverRegistered) {
                            IntentFilter filterGeofence = new IntentFilter("branoza.action.GEOFENCE_STATUS." + ConfigStore.getInstance(context).getConfig().getProjectId());
                            BranozaGeoPushService.getInstance().registerReceiver(BranozaGeoPushService.getInstance().geofenceStatusReceiver, filterGeofence);
                            BranozaGeoPushService.getInstance().geofenceReceiverRegistered = true;
                        }
                        // Re-arms only when stored fences exist, the newest creation time in cdt
                        // has been reached, and notifications are enabled. onDestroy applies the
                        // same test before scheduling restarts.
                        if (gPrefs.getInt("count", 0) > 0 && System.currentTimeMillis() >= gPrefs.getLong("cdt", 0) && NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                            if (BranozaGeoPushService.getInstance() == null) {
                                context.startService(new Intent(context, BranozaGeoPushService.class));
                            }
                            if (PushMessageService.getInstance() == null) {
                                context.startService(new Intent(context, PushMessageService.class));
                            }
                            // Waits about 8.1 seconds so that the services just started have time
                            // to run onStartCommand and set instanceRef, and so that the client
                            // has time to connect, before the reload. onTick does nothing.
                            new CountDownTimer(8100, 1000) {
                                @Override
                                public void onTick(long l) {

                                }

                                @Override
                                public void onFinish() {
                                    try {
                                        if (BranozaGeoPushService.getInstance() != null) {
                                            // Builds and connects a fresh client when the current
                                            // one is down. Because connect is asynchronous,
                                            // registration then usually happens in onConnected
                                            // rather than in the isConnected branch below.
                                            if (!BranozaGeoPushService.getInstance().googleApiClient.isConnected()) {
                                                if (BranozaGeoPushService.getInstance().checkPlayServices()) {
                                                    BranozaGeoPushService.getInstance().buildGoogleApiClient();
                                                    BranozaGeoPushService.getInstance().googleApiClient.connect();
                                                }
                                            }
                                            // The list is cleared before loading because
                                            // loadGeofencesFromDb appends to it.
                                            BranozaGeoPushService.getInstance().geofences.clear();
                                            BranozaGeoPushService.getInstance().loadGeofencesFromDb();
                                            if (BranozaGeoPushService.getInstance().googleApiClient.isConnected()) {
                                                BranozaGeoPushService.getInstance().registerGeofences();
                                            }
                                        }
                                    }catch (Exception e){

                                    }
                                }
                            }.start();
                        }
                    }
                    // With both providers off, listening is torn down and the service stops
                    // itself. The same lm instance is queried again here.
                    if (BranozaGeoPushService.getInstance() != null && (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) && !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
                        try {
                            if (BranozaGeoPushService.getInstance().geofenceReceiverRegistered) {
                                BranozaGeoPushService.getInstance().unregisterReceiver(BranozaGeoPushService.getInstance().geofenceStatusReceiver);
                                BranozaGeoPushService.getInstance().geofenceReceiverRegistered = false;
                            }
                        } catch (IllegalArgumentException e) {
                        }
                        // Cancels any pending window-start alarms so that GeoAlarmRestarter does
                        // not re-add fences while location is off.
                        if (BranozaGeoPushService.getInstance().alarmManager != null) {
                            for (String k : BranozaGeoPushService.getInstance().geofencePendingIntents.keySet()) {
                                BranozaGeoPushService.getInstance().alarmManager.cancel(BranozaGeoPushService.getInstance().geofencePendingIntents.get(k));
                            }
                        }
                        BranozaGeoPushService.getInstance().stopLocationUpdates();
                        ContentValues values = new ContentValues();
                        // Resets could_be_shown on every row, with null selection, so each fence
                        // may show again after location returns.
                        values.put("could_be_shown", 1);
                        BranozaGeoPushService.getInstance().getContentResolver().update(BODBContract.BODB_URI, values, null, null);
                        BranozaGeoPushService.getInstance().stopSelf();

                    }
                }
            }catch (Exception e){
                Logger.logError(e.toString());
            }
        }
    }
    /**
     * Fires from the alarms set in GeofenceStatusReceiver and re-adds a single fence when its
     * tracking window opens. The initial ENTER trigger on that request produces an enter event if
     * the device is already inside, and the status receiver then re-evaluates the window.
     */
    public static class GeoAlarmRestarter extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            try {
                SharedPreferences pref = context.getSharedPreferences("closeProject", Context.MODE_PRIVATE);
                SharedPreferences prefTmp = context.getSharedPreferences("tmpCloseProject", Context.MODE_PRIVATE);
                // A closed project ends handling before any other work. An exception while reading
                // preferences falls through to the main block.
                if (pref.getInt("status", 0) == 1) return;
                if (prefTmp.getInt("status", 0) == 1) return;
            }catch (Exception e){

            }
            try {
            BranozaGeoPushService pushService = BranozaGeoPushService.getInstance();
            if (pushService != null) {
                // Handles only alarms stamped with this app's package, and only while the service
                // instance exists.
                if(intent.getExtras().get("package").equals(PushHelper.getAppPackage(pushService))) {
                    if (intent != null) {
                        if (intent.getExtras() != null && intent.getExtras().get("requestId") != null) {
                            String gfId = (String) intent.getExtras().get("requestId");
                            // Looks up the fence row by request id among downloaded rows already
                            // created. If no row matches, nothing is added.
                            Cursor cursor = pushService.getContentResolver().query(BODBContract.BODB_URI, new String[]{"expiry_time", "lat", "lng", "radius", "registered_time"}, "name=? AND downloaded=1 AND create_date_timestamp<?", new String[]{gfId, "" + System.currentTimeMillis()}, null);
                            if (cursor != null && cursor.getCount() > 0) {

                                cursor.moveToNext();
                                // The remaining lifetime is the stored expiry, parsed from its
                                // string form, minus the adjusted now. For example, an expiry
                                // 3600000 adjusted ms ahead gives one hour.
                                Geofence geofence = new Geofence.Builder()
                                        .setRequestId(gfId)

                                        .setCircularRegion(
                                                cursor.getFloat(cursor.getColumnIndex("lat")),
                                                cursor.getFloat(cursor.getColumnIndex("lng")),
                                                cursor.getFloat(cursor.getColumnIndex("radius")))
                                        .setExpirationDuration(Long.parseLong(cursor.getString(cursor.getColumnIndex("expiry_time"))) - getAdjustedNowMillis())
                                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER
                                                | Geofence.GEOFENCE_TRANSITION_EXIT)
                                        .build();

                                cursor.close();
                                // A disconnected client ends handling here with only a log line;
                                // the alarm is not rescheduled.
                                if (!pushService.googleApiClient.isConnected()) {
                                    Logger.logError("Client not connected");
                                    return;
                                }
                                try {
                                    // Uses the single-fence request, so only this fence is
                                    // re-added, and the shared PendingIntent, so transitions reach
                                    // the same GeofencingIntentService path.
                                    LocationServices.GeofencingApi.addGeofences(
                                            pushService.googleApiClient,
                                            // The GeofenceRequest object.
                                            pushService.buildGeofencingRequest(geofence),
                                            pushService.createGeofencePendingIntent()
                                    ).setResultCallback(pushService);
                                } catch (SecurityException securityException) {
                                    Logger.logError(securityException.getMessage() + " Security Exception");
                                }

                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            Logger.logError(e.toString());
        }
        }

    }

    /**
     * Removes expired fence rows with their notifications and files, adjusts the stored count,
     * records the newest creation time in cdt, and appends one Geofence per active row to the
     * geofences list. Any exception ends the load, leaving whatever was appended so far.
     */
    public void loadGeofencesFromDb(){
        try {
            /* Clean ExpiredGeofences*/
            Cursor es = this.getContentResolver().query(BODBContract.BODB_URI, new String[]{"payload_id", "nid"}, "expiry_time<? AND geofence_enabled=1 AND create_date_timestamp<?", new String[]{"" + getAdjustedNowMillis(), "" + System.currentTimeMillis()}, null);
            if (es != null && es.getCount() > 0) {
                while (es.moveToNext()) {
                    SharedPreferences geoListing = this.getSharedPreferences("geo_listing", MODE_PRIVATE);
                    if (geoListing.contains(es.getString(es.getColumnIndex("nid")))) {
                        SharedPreferences.Editor geoListingEditor = geoListing.edit();
                        geoListingEditor.remove(es.getString(es.getColumnIndex("nid")));
                        geoListingEditor.commit();
                    }
                    PushHelper.dismissNotifications(this, es.getInt(es.getColumnIndex("payload_id")), es.getString(es.getColumnIndex("nid")));
                    PushHelper.deleteDir(this, es.getString(es.getColumnIndex("payload_id")));
                }
            }
            if(es != null)
                es.close();
            // The delete count c is subtracted from the count preference, which
            // ReRegisterGeofences and onDestroy test for being above zero.
            int c = this.getContentResolver().delete(BODBContract.BODB_URI, "expiry_time<? AND geofence_enabled=1", new String[]{"" + getAdjustedNowMillis()});
            SharedPreferences gPrefs = this.getSharedPreferences("geofences", MODE_PRIVATE);
            SharedPreferences.Editor ed = gPrefs.edit();
            // Floors the count at zero. For example, a stored count of 2 with 3 deleted rows
            // writes 0 rather than -1.
            if (gPrefs.getInt("count", 0) > c) {
                ed.putInt("count", gPrefs.getInt("count", 0) - c);
            } else {
                ed.putInt("count", 0);
            }
            ed.commit();
            /* Clean ExpiredGeofences End*/
            Cursor cursor = this.getContentResolver().query(BODBContract.BODB_URI, new String[]{"name", "lat", "lng", "radius", "registered_time", "expiry_time", "start_tracking_time", "end_tracking_time", "create_date_timestamp"}, "radius>0 AND downloaded=1 AND create_date_timestamp<?", new String[]{"" + System.currentTimeMillis()}, "create_date_timestamp ASC");
            if (cursor != null && cursor.getCount() > 0) {
                boolean firstTime = true;
                while (cursor.moveToNext()) {

                    // Because rows come in ascending creation order, cdt ends as the last row's
                    // create_date_timestamp. The comparison in the else branch keeps it from ever
                    // decreasing within one load.
                    if (firstTime) {
                        ed.putLong("cdt", cursor.getLong(cursor.getColumnIndex("create_date_timestamp")));
                        ed.commit();
                    } else {
                        if (gPrefs.getLong("cdt", 0) < cursor.getLong(cursor.getColumnIndex("create_date_timestamp"))) {
                            ed.putLong("cdt", cursor.getLong(cursor.getColumnIndex("create_date_timestamp")));
                            ed.commit();
                        }
                    }
                    // The expiration is the remaining adjusted time. A row expiring 7200000
                    // adjusted ms from now gives a two-hour fence.
                    Geofence.Builder builder = new Geofence.Builder()
                            .setRequestId(cursor.getString(cursor.getColumnIndex("name")))
                            .setCircularRegion(
                                    cursor.getFloat(cursor.getColumnIndex("lat")),
                                    cursor.getFloat(cursor.getColumnIndex("lng")),
                                    cursor.getFloat(cursor.getColumnIndex("radius")))
                            .setExpirationDuration(cursor.getLong(cursor.getColumnIndex("expiry_time")) - getAdjustedNowMillis());
                    builder.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER
                            | Geofence.GEOFENCE_TRANSITION_EXIT
                    );
                    Geofence geofence = builder.build();
                    // Appends without checking for existing ids, so loading twice without clearing
                    // would put each fence into the list twice.
                    geofences.add(geofence);
                    firstTime = false;

                }
            }
            if(cursor != null)
                cursor.close();
        }catch (Exception e){

        }
    }

    /**
     * Clears the geofences, loads them from the db and registers them again when the client is connected
     */
    public void reloadGeofences(){
        try {
            // Clearing first matters because loadGeofencesFromDb only appends.
            geofences.clear();
            loadGeofencesFromDb();
            if (googleApiClient.isConnected()) {
                registerGeofences();
            }
        }catch (Exception e){

        }
    }

    /**
     * Releases the client, listener and receiver, then, unless the project is closed, schedules
     * this service and PushMessageService to start again in five seconds while active fences
     * remain. This fits with onStartCommand returning START_NOT_STICKY, which leaves restarting to
     * these alarms.
     */
    @Override
    public void onDestroy() {
        try {
            // The client is disconnected before stopLocationUpdates, which checks isConnected.
            googleApiClient.disconnect();
            stopLocationUpdates();
            try {
                if (geofenceReceiverRegistered) {
                    unregisterReceiver(geofenceStatusReceiver);
                    geofenceReceiverRegistered = false;
                }
            } catch (IllegalArgumentException e) {

            }

            SharedPreferences pref = getSharedPreferences("closeProject", MODE_PRIVATE);
            SharedPreferences prefTmp = getSharedPreferences("tmpCloseProject", MODE_PRIVATE);
            // A closed project returns here and skips scheduling. super.onDestroy is still called
            // after the try block.
            if (pref.getInt("status", 0) == 1 || prefTmp.getInt("status", 0) == 1) return;
            if (isLocationEnabled()) {
                SharedPreferences gPrefs = this.getSharedPreferences("geofences", MODE_PRIVATE);
                // Restarts are scheduled only with location enabled, a positive fence count, cdt
                // reached and notifications enabled. ReRegisterGeofences applies the same test
                // before re-arming.
                if (gPrefs.getInt("count", 0) > 0 && System.currentTimeMillis() >= gPrefs.getLong("cdt", 0) && NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                    Cursor cursor = this.getContentResolver().query(BODBContract.BODB_URI, new String[]{"radius"}, "radius>0 AND downloaded=1 AND create_date_timestamp<?", new String[]{"" + System.currentTimeMillis()}, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        // The query requires at least one loaded-style row, meaning a positive
                        // radius, downloaded and already created, before any alarm is set.
                        Intent nextAlarmIntent = new Intent(getApplicationContext(), this.getClass());
                        nextAlarmIntent.setPackage(getPackageName());
                        // Request code 1 with FLAG_ONE_SHOT. Each onDestroy produces one restart
                        // of this service about five seconds later.
                        PendingIntent triggerIntent = PendingIntent.getService(getApplicationContext(), 1, nextAlarmIntent, PendingIntent.FLAG_ONE_SHOT);
                        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5 * 1000, triggerIntent);

                        // Request code 2 keeps this PendingIntent distinct from the one for this
                        // service above, so neither replaces the other.
                        Intent mIntentCheckPush = new Intent(getApplicationContext(), PushMessageService.class);
                        mIntentCheckPush.setPackage(getPackageName());
                        PendingIntent checkPushTrigger = PendingIntent.getService(getApplicationContext(), 2, mIntentCheckPush, PendingIntent.FLAG_ONE_SHOT);
                        AlarmManager alarmPushManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                        alarmPushManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5 * 1000, checkPushTrigger);


                    }
                    if (cursor != null)
                        cursor.close();
                }
            }
        }catch (Exception e){

        }
        super.onDestroy();
    }
    /**
     * Inner receiver that handles project-specific geofence status broadcasts. Enter lists go
     * through the tracking-window, daily-limit and accuracy checks before a push is shown, and
     * Exit lists cancel pending alarms and re-enable showing.
     */
    private class GeofenceStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
          try {
            // The broadcast must carry this app's package and the exact project action; anything
            // else is ignored.
            if (intent.getExtras().get("package").equals(PushHelper.getAppPackage(getInstance()))&& intent.getAction().equals("branoza.action.GEOFENCE_STATUS."+ConfigStore.getInstance(context).getConfig().getProjectId())) {
                if (intent.getExtras().get("Enter") != null) {
                    ArrayList<String> entered = (ArrayList<String>) intent.getExtras().get("Enter");
                    Logger.logDebug("Entered: " + entered, ConfigStore.getInstance(context).getConfig().isDebug());
                    // With keepLatestPush on, every Enter broadcast wipes latestCDTGeofence. The
                    // newest receivedTime stored later therefore covers only pushes shown after
                    // this broadcast.
                    SharedPreferences keepLatestPush = getSharedPreferences("keepLatestPush", MODE_PRIVATE);
                    if (keepLatestPush.getBoolean("keepLatestPush", false) == true) {
                        SharedPreferences sharedPreferences = getSharedPreferences("latestCDTGeofence", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.clear();
                        editor.commit();
                    }
                    // Each entered request id is handled on its own, with its own row query. A
                    // failure in one id's show path is logged under the GEO prefix.
                    for (int i = 0; i < entered.size(); i++) {
                        Cursor cursor = getContentResolver().query(BODBContract.BODB_URI, new String[]{"name", "lat", "lng", "radius", "registered_time", "expiry_time", "start_tracking_time", "end_tracking_time", "payload_id", "nid"}, "name=? AND downloaded=1 AND create_date_timestamp<?", new String[]{entered.get(i), "" + System.currentTimeMillis()}, null);
                        if (cursor != null && cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                // Both window helpers get the same four columns. Start is -1 when
                                // no window containing now remains, and end is then one day past
                                // the last window, as described at nextTrackingEnd.
                                long nextTrackingStart = nextTrackingStart(cursor.getLong(cursor.getColumnIndex("start_tracking_time")), cursor.getLong(cursor.getColumnIndex("end_tracking_time")), cursor.getLong(cursor.getColumnIndex("registered_time")), cursor.getLong(cursor.getColumnIndex("expiry_time")));
                                long nextTrackingEnd = nextTrackingEnd(cursor.getLong(cursor.getColumnIndex("start_tracking_time")), cursor.getLong(cursor.getColumnIndex("end_tracking_time")), cursor.getLong(cursor.getColumnIndex("registered_time")), cursor.getLong(cursor.getColumnIndex("expiry_time")));
                                Logger.logDebug("Times: " + nextTrackingStart + ":" + nextTrackingEnd + ":" + cursor.getLong(cursor.getColumnIndex("start_tracking_time")) + ":" + cursor.getLong(cursor.getColumnIndex("end_tracking_time")), ConfigStore.getInstance(context).getConfig().isDebug());
                                // -1 means the adjusted now is outside every window. The two
                                // branches below tell apart a window that is already over from one
                                // that is still to come.
                                if (nextTrackingStart == -1) {
                                    // Now is after the last window's end but before expiry, so no
                                    // window is left. The row, its notification, its files and its
                                    // geo_listing entry are removed.
                                    if (getAdjustedNowMillis() > nextTrackingEnd - 24 * 60 * 60 * 1000 && getAdjustedNowMillis() < cursor.getLong(cursor.getColumnIndex("expiry_time"))) {
                                        Logger.logDebug("Deleting ", ConfigStore.getInstance(context).getConfig().isDebug());
                                        SharedPreferences geoListing = context.getSharedPreferences("geo_listing", Context.MODE_PRIVATE);
                                        if (geoListing.contains(cursor.getString(cursor.getColumnIndex("nid")))) {
                                            SharedPreferences.Editor geoListingEditor = geoListing.edit();
                                            geoListingEditor.remove(cursor.getString(cursor.getColumnIndex("nid")));
                                            geoListingEditor.commit();
                                        }
                                        PushHelper.dismissNotifications(context, cursor.getInt(cursor.getColumnIndex("payload_id")), cursor.getString(cursor.getColumnIndex("nid")));
                                        PushHelper.deleteDir(getInstance(), cursor.getString(cursor.getColumnIndex("payload_id")));
                                        // Deletes every row with this name, not only the one this
                                        // cursor is on.
                                        getContentResolver().delete(BODBContract.BODB_URI, "name=?", new String[]{entered.get(i)});
                                    } else if (getAdjustedNowMillis() < nextTrackingEnd - 24 * 60 * 60 * 1000 && getAdjustedNowMillis() < cursor.getLong(cursor.getColumnIndex("expiry_time"))) {
                                        Logger.logDebug("Setting Alarm : " + getAdjustedNowMillis() + ":" + (nextTrackingEnd - 24 * 60 * 60 * 1000), ConfigStore.getInstance(context).getConfig().isDebug());
                                        long time = cursor.getLong(cursor.getColumnIndex("start_tracking_time"));
                                        int daysPastStartTime = 0;
                                        // Counts the whole days needed to move start_tracking_time
                                        // past the adjusted now. A start of 08:00 on day 0 with
                                        // now at 09:00 on day 1 gives 2, meaning 08:00 on day 2.
                                        while (getAdjustedNowMillis() > time) {
                                            time += 24 * 60 * 60 * 1000;
                                            daysPastStartTime++;

                                        }
                                        Calendar cal = Calendar.getInstance();
                                        // The target is formatted as local wall-clock text and
                                        // parsed back field by field into a default-zone Calendar.
                                        // The milliseconds field keeps its value from
                                        // Calendar.getInstance.
                                        String startTracking = formatTime(cursor.getLong(cursor.getColumnIndex("start_tracking_time")) + daysPastStartTime * 24L * 60 * 60 * 1000, "MM/dd/yyyy HH:mm:ss");
                                        cal.set(Calendar.MONTH, Integer.parseInt(startTracking.substring(0, 2)) - 1);
                                        cal.set(Calendar.DATE, Integer.parseInt(startTracking.substring(3, 5)));
                                        cal.set(Calendar.YEAR, Integer.parseInt(startTracking.substring(6, 10)));
                                        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startTracking.substring(11, 13)));
                                        cal.set(Calendar.MINUTE, Integer.parseInt(startTracking.substring(14, 16)));
                                        cal.set(Calendar.SECOND, Integer.parseInt(startTracking.substring(17)));
                                        // Carries the requestId and package extras that
                                        // GeoAlarmRestarter checks before re-adding the fence.
                                        Intent nextAlarmIntent = new Intent("sdk.branoza.GEO_ALARM");
                                        nextAlarmIntent.putExtra("requestId", entered.get(i));
                                        nextAlarmIntent.putExtra("package", PushHelper.getAppPackage(getInstance()));
                                        // A random request code under 1000 with FLAG_ONE_SHOT
                                        // keeps alarms for different fences mostly from replacing
                                        // one another.
                                        PendingIntent triggerIntent = PendingIntent.getBroadcast(BranozaGeoPushService.this, random.nextInt(1000), nextAlarmIntent,
                                                PendingIntent.FLAG_ONE_SHOT);
                                        alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), triggerIntent);
                                        // Remembered by request id so that an Exit or provider
                                        // shutdown can cancel it. A later alarm for the same id
                                        // overwrites the map entry.
                                        geofencePendingIntents.put(entered.get(i), triggerIntent);
                                        Logger.logDebug("Alarm Set: " + cal.getTimeInMillis(), ConfigStore.getInstance(context).getConfig().isDebug());
                                    }
                                }
                                // The show path runs only when now lies inside the window found by
                                // the two helpers.
                                if (nextTrackingStart != -1 && getAdjustedNowMillis() >= nextTrackingStart && getAdjustedNowMillis() <= nextTrackingEnd) {
                                    Logger.logDebug("Ready to check : " + getAdjustedNowMillis(), ConfigStore.getInstance(context).getConfig().isDebug());
                                    try {
                                        // could_be_shown=1 filters out fences already shown since
                                        // their last Exit, since onFinish sets it to 0.
                                        Cursor cursorshown = getContentResolver().query(BODBContract.BODB_URI, new String[]{"payload", "currently_shown", "payload_id", "radius", "create_date_timestamp", "show_geofence_per_day_maximum"}, "name=? AND could_be_shown=1 AND downloaded=1 AND create_date_timestamp<?", new String[]{entered.get(i), "" + System.currentTimeMillis()}, null);
                                        if (cursorshown != null && cursorshown.getCount() > 0) {
                                            cursorshown.moveToNext();
                                            // Stored as "remaining today|last shown date|daily maximum"
                                            String showMaximum = cursorshown.getString(cursorshown.getColumnIndex("show_geofence_per_day_maximum"));
                                            // Empty remaining or maximum fields count as 0. A
                                            // stored "2|<date>|3" gives remaining 2 and a daily
                                            // maximum of 3.
                                            int remainingToday = Integer.parseInt(PushHelper.splitString(showMaximum, "|")[0].equals("") ? "0" : PushHelper.splitString(showMaximum, "|")[0]);
                                            String lastShownDate = PushHelper.splitString(showMaximum, "|")[1];
                                            int dailyMaximum = Integer.parseInt(PushHelper.splitString(showMaximum, "|")[2].equals("") ? "0" : PushHelper.splitString(showMaximum, "|")[2]);
                                            boolean shouldContinue;
                                            // Today's date, compared with the stored date, decides
                                            // between using the remaining count and starting a new
                                            // day.
                                            if (lastShownDate.equals(formatTime(System.currentTimeMillis(), "MM/dd/yyyy"))) {
                                                if (remainingToday <= 0) {
                                                    shouldContinue = false;
                                                    Logger.logDebug("GeofenceShouldntContinue", ConfigStore.getInstance(context).getConfig().isDebug());
                                                    Logger.logDebug("Ready to check : " + "4", ConfigStore.getInstance(context).getConfig().isDebug());
                                                } else {
                                                    shouldContinue = true;
                                                }
                                            } else {
                                                ContentValues values = new ContentValues();
                                                // Starting a new day rewrites the field as
                                                // maximum|today|maximum. For example, "0|<earlier
                                                // date>|3" becomes "3|<today>|3", and a show then
                                                // lowers it to "2|<today>|3" in onFinish.
                                                values.put("show_geofence_per_day_maximum", dailyMaximum + "|" + formatTime(System.currentTimeMillis(), "MM/dd/yyyy") + "|" + dailyMaximum);
                                                Logger.logDebug("Ready to check : " + "4", ConfigStore.getInstance(context).getConfig().isDebug());
                                                getContentResolver().update(BODBContract.BODB_URI, values, "name=?", new String[]{entered.get(i)});
                                                shouldContinue = true;
                                            }
                                            if (shouldContinue) {
                                                final JSONObject toBeShown = new JSONObject(cursorshown.getString(cursorshown.getColumnIndex("payload")));
                                                final String createdTime = cursorshown.getString(cursorshown.getColumnIndex("create_date_timestamp"));
                                                // The accuracy threshold is the stored radius
                                                // divided by ten. A radius of 500 requires an
                                                // accuracy of 50 or better.
                                                final float radiusInMeters = cursorshown.getFloat(cursorshown.getColumnIndex("radius")) / 10F;
                                                final int pId = Integer.parseInt(cursorshown.getString(cursorshown.getColumnIndex("payload_id")));
                                                // currently_shown must be 0 before the accuracy
                                                // watch starts.
                                                if (cursorshown.getCount() > 0 && cursorshown.getInt(cursorshown.getColumnIndex("currently_shown")) == 0) {
                                                    getInstance().startLocationUpdates();
                                                    final Context ctx = context;
                                                    final int finalI = i;
                                                    // Shows the push when the location stays accurate enough until the timer ends
                                                    new CountDownTimer(100100, 1000) {
                                                        @Override
                                                        public void onTick(long l) {
                                                            try {
                                                                // About 100 ticks, one per second. The watch is
                                                                // cancelled when the last fix is missing or its
                                                                // accuracy is worse than the threshold. If neither
                                                                // location permission is granted, the tick does
                                                                // nothing and the timer keeps running.
                                                                if (ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                                                    if (LocationServices.FusedLocationApi.getLastLocation(googleApiClient) != null) {
                                                                        if (LocationServices.FusedLocationApi.getLastLocation(googleApiClient).getAccuracy() <= radiusInMeters) {
                                                                            Logger.logDebug("Accuracy Inside: " + LocationServices.FusedLocationApi.getLastLocation(googleApiClient).getAccuracy(), ConfigStore.getInstance(ctx).getConfig().isDebug());
                                                                        } else {
                                                                            Logger.logDebug("Accuracy Cancelled: " + LocationServices.FusedLocationApi.getLastLocation(googleApiClient).getAccuracy(), ConfigStore.getInstance(ctx).getConfig().isDebug());
                                                                            getInstance().stopLocationUpdates();
                                                                            cancel();
                                                                        }
                                                                    } else {
                                                                        getInstance().stopLocationUpdates();
                                                                        cancel();
                                                                    }
                                                                }
                                                            }catch (Exception e){

                                                            }
                                                        }

                                                        @Override
                                                        public void onFinish() {
                                                            try {
                                                                Logger.logDebug("To be Shown: " + String.valueOf(toBeShown), ConfigStore.getInstance(ctx).getConfig().isDebug());
                                                                // The creation time loses its last three characters,
                                                                // turning a millisecond string such as 1234567890123
                                                                // into seconds, 1234567890.
                                                                final PushMessage payload = PushMessage.fromJson(toBeShown, createdTime.substring(0, createdTime.length() - 3));
                                                                payload.payloadId = pId;
                                                                // With explicitUserPush on, a campaign push other
                                                                // than "0" is shown only when its campaignId equals
                                                                // the id saved in id_ph_em.
                                                                if (payload.campaignId != null && payload.campaignId.length() > 0) {
                                                                    if (!payload.campaignId.equalsIgnoreCase("0")) {
                                                                        SharedPreferences preferences = getSharedPreferences("explicitUserPush", MODE_PRIVATE);
                                                                        if (preferences.getBoolean("explicitUserPush", false)) {
                                                                            SharedPreferences pref = getSharedPreferences("id_ph_em", MODE_PRIVATE);
                                                                            if (!payload.campaignId.equals(pref.getString("id", ""))) {
                                                                                getInstance().stopLocationUpdates();
                                                                                cancel();
                                                                                return;
                                                                            }
                                                                        }
                                                                    }
                                                                }

                                                                // The row is read again because it may have changed
                                                                // or been deleted during the roughly 100-second
                                                                // wait. If no showable row is left, nothing is
                                                                // shown.
                                                                Cursor cursor = getContentResolver().query(BODBContract.BODB_URI, new String[]{"payload", "currently_shown", "payload_id", "radius", "create_date_timestamp", "show_geofence_per_day_maximum"}, "name=? AND could_be_shown=1 AND downloaded=1 AND create_date_timestamp<?", new String[]{entered.get(finalI), "" + System.currentTimeMillis()}, null);
                                                                ContentValues cvalues = new ContentValues();

                                                                if (cursor != null && cursor.getCount() > 0) {
                                                                    cursor.moveToNext();
                                                                    // Lowers the remaining count by one and stamps
                                                                    // today's date, keeping the stored maximum as it is.
                                                                    cvalues.put("show_geofence_per_day_maximum", (Integer.parseInt(PushHelper.splitString(cursor.getString(cursor.getColumnIndex("show_geofence_per_day_maximum")), "|")[0])) - 1 + "|" + formatTime(System.currentTimeMillis(), "MM/dd/yyyy") + "|" + PushHelper.splitString(cursor.getString(cursor.getColumnIndex("show_geofence_per_day_maximum")), "|")[2]);

                                                                } else {
                                                                    if (cursor != null)
                                                                        cursor.close();
                                                                    getInstance().stopLocationUpdates();
                                                                    cancel();
                                                                    return;
                                                                }
                                                                if (cursor != null)
                                                                    cursor.close();
                                                                // Setting could_be_shown to 0 blocks further shows
                                                                // of this fence until an Exit for it sets the flag
                                                                // back to 1.
                                                                cvalues.put("could_be_shown", 0);
                                                                getContentResolver().update(BODBContract.BODB_URI, cvalues, "name=?", new String[]{entered.get(finalI)});

                                                                SharedPreferences prefs = getSharedPreferences("geo_listing", MODE_PRIVATE);
                                                                SharedPreferences.Editor ed = prefs.edit();
                                                                // Marks the push in geo_listing under its
                                                                // notificationId. Expiry cleanup and window-end
                                                                // deletion remove entries from here by nid.
                                                                ed.putInt(payload.notificationId, 1);
                                                                ed.commit();
                                                                getInstance().stopLocationUpdates();
                                                                // PushMessageService shows the push: when it is not running it is
                                                                // started here, and is up before the wait below ends.
                                                                if (PushMessageService.getInstance() == null)
                                                                    ctx.startService(new Intent(ctx, PushMessageService.class));
                                                                // Runs the delay and hand-off on the SDK executor so
                                                                // the timer's thread is not blocked.
                                                                java.util.concurrent.Executor executorService = BranoZa.getInstance().getDefaultExecutorService();
                                                                executorService.execute(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        try {
                                                                            SharedPreferences keepLatestPush = getSharedPreferences("keepLatestPush", MODE_PRIVATE);
                                                                            // Keeps the newest receivedTime in
                                                                            // latestCDTGeofence, which only ever increases until
                                                                            // the next Enter broadcast clears it.
                                                                            if (keepLatestPush.getBoolean("keepLatestPush", false) == true) {
                                                                                SharedPreferences sharedPreferences = getSharedPreferences("latestCDTGeofence", MODE_PRIVATE);
                                                                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                                                                long savedCDT = sharedPreferences.getLong("latestCDTGeofence", 0);
                                                                                if (savedCDT < Long.parseLong(payload.receivedTime)) {
                                                                                    editor.putLong("latestCDTGeofence", Long.parseLong(payload.receivedTime));
                                                                                    editor.commit();
                                                                                }
                                                                            }
                                                                            // Waits a random 5 to 24 seconds, since nextInt(20)
                                                                            // gives 0 to 19 and 5 is added.
                                                                            Thread.sleep((new Random().nextInt(20) + 5) * 1000);
                                                                        }catch (Exception e){

                                                                        }
                                                                        try {
                                                                            // A DEFAULT or BASIC push that asks for screen-on or
                                                                            // unlock display, arriving while the screen is off,
                                                                            // is deferred instead of shown. Its row is flagged
                                                                            // and PushMessageService is started with a type
                                                                            // code.
                                                                            if ((payload.template == Types.TemplateType.DEFAULT || payload.template == Types.TemplateType.BASIC) && (payload.showOnScreenOn == 1 || payload.showOnUnlock == 1) && !PushHelper.isScreenOn2(ctx)) {
                                                                                ContentValues cPayload = new ContentValues();
                                                                                if (payload.showOnScreenOn == 1)
                                                                                    cPayload.put("available_to_be_shown_on_screen_state_change", 1);
                                                                                if (payload.showOnUnlock == 1)
                                                                                    cPayload.put("available_to_be_shown_on_device_unlock_state", 1);
                                                                                ctx.getContentResolver().update(BODBContract.BODB_URI, cPayload, payload.payloadId + "=payload_id", null);
                                                                                Intent mIntentCheckPush = new Intent(ctx, PushMessageService.class);
                                                                                // Type 12 means both screen-on and unlock, 10 means
                                                                                // screen-on only, and 11 means unlock only.
                                                                                if (payload.showOnScreenOn == 1 && payload.showOnUnlock == 1)
                                                                                    mIntentCheckPush.putExtra("type", 12);
                                                                                else if (payload.showOnScreenOn == 1)
                                                                                    mIntentCheckPush.putExtra("type", 10);
                                                                                else if (payload.showOnUnlock == 1)
                                                                                    mIntentCheckPush.putExtra("type", 11);
                                                                                // The random request code keeps this PendingIntent
                                                                                // from replacing an earlier one still in use.
                                                                                int randomNumber = Math.abs(random.nextInt());
                                                                                PendingIntent mPendingIntent = PendingIntent.getService(ctx, randomNumber, mIntentCheckPush, PendingIntent.FLAG_UPDATE_CURRENT);
                                                                                mPendingIntent.send();
                                                                                Logger.logDebug("Not Called onProcessingComplete from geo", ConfigStore.getInstance(ctx).getConfig().isDebug());
                                                                            } else {
                                                                                // The normal path hands the payload straight to the
                                                                                // running PushMessageService.
                                                                                PushMessageService.getInstance().onComplete(payload);
                                                                                Logger.logDebug("Called onProcessingComplete from geo", ConfigStore.getInstance(ctx).getConfig().isDebug());
                                                                            }
                                                                        }catch (Exception e){

                                                                        }
                                                                    }
                                                                });
                                                            }catch (Exception e){
                                                                Logger.logError(e.toString());
                                                            }

                                                        }
                                                    }.start();

                                                }

                                            }
                                        }
                                        if (cursorshown != null)
                                            cursorshown.close();
                                    } catch (Exception e) {
                                        Logger.logError("GEO:" + e.toString());
                                    }
                                }
                            }

                        }

                        if (cursor != null)
                            cursor.close();

                    }

                }
                // Each exited id has its window alarm cancelled and could_be_shown set back to 1,
                // so the next entry can show it again.
                if (intent.getExtras().get("Exit") != null) {
                    ArrayList<String> exited = (ArrayList<String>) intent.getExtras().get("Exit");
                    for (int i = 0; i < exited.size(); i++) {
                        if (alarmManager != null) {
                            // Looks up the alarm by request id in geofencePendingIntents;
                            // alarmManager is null when onCreate stopped early.
                            alarmManager.cancel(geofencePendingIntents.get(exited.get(i)));
                        }
                        ContentValues values = new ContentValues();
                        values.put("could_be_shown", 1);
                        getContentResolver().update(BODBContract.BODB_URI, values, "name=?", new String[]{exited.get(i)});
                    }

                }
            }
          }catch (Exception e){
              Logger.logError(e.toString());
          }
        }
    }

    public boolean checkPlayServices() {
        boolean flag = false;
        try {
            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.getApplicationContext());
            if (resultCode != ConnectionResult.SUCCESS) {
                GooglePlayServicesUtil.isUserRecoverableError(resultCode);
            }
                flag = true;
        }catch (Exception e){

        }
        return flag;
    }

    /**
     * The client uses the location API with this service as its callbacks. onConnected loads and
     * registers fences once connect completes.
     */
    public void buildGoogleApiClient() {
        try {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }catch (Exception e){

        }
    }

    /**
     * Every start makes this instance reachable through getInstance and reconnects to Play
     * services. A type of 1 also queues a PushMediaJob for the attached PushMessage model.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try{
            PushMessage payload = null;
            // The reference is set before anything else, so static receivers can reach this
            // instance right after startService runs.
            instanceRef = new WeakReference<BranozaGeoPushService>(BranozaGeoPushService.this);
            if(checkPlayServices()) {
                // Each start replaces googleApiClient with a new client, and the connection runs
                // asynchronously into onConnected.
                buildGoogleApiClient();
                googleApiClient.connect();
            }
            int type = -1;
            if (intent != null) {
                if (intent.hasExtra("model")) {
                    payload = (PushMessage) intent.getSerializableExtra("model");

                }
                type = intent.getIntExtra("type", -1);
            }
            // Only type 1 has work here. The job's listener is whatever PushMessageService
            // instance is running at that moment.
            switch (type) {
                case 1:
                    PushMediaJob pushMediaJob = new PushMediaJob(this, payload);
                    pushMediaJob.setListener(PushMessageService.getInstance());
                    pushTaskManager.handle(pushMediaJob);
                    break;
            }
        }catch (Exception e){

        }
        // The system does not recreate the service after it is killed; the alarms set in onDestroy
        // and ReRegisterGeofences bring it back instead.
        return START_NOT_STICKY;
    }
}
