/*
 * Receives geofence transition intents from Google Play location services and passes enter and
 * exit events on to the rest of the SDK. onHandleIntent first drops intents whose "package" extra
 * names another app. It then decodes the GeofencingEvent, and handleGeofences collects the request
 * ids of the triggering geofences. handleTransition makes sure both push services are running,
 * then broadcasts the id list under an "Enter" or "Exit" extra on an action string that ends with
 * the configured project id.
 */
package com.branoza.sdk.push;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.ArrayList;
import java.util.List;

public class GeofencingIntentService extends IntentService
{
	public GeofencingIntentService()
	{
		super("GeofencingIntentService");
	}

	/**
	 * Returns a short label for logging. Only ENTER and EXIT send a broadcast. Any other code,
	 * including DWELL, which onHandleIntent lets through, reaches the default branch and sends
	 * nothing.
	 */
	private String handleTransition(int geofenceTransition, ArrayList triggerList)
	{
		String transitionDetails = "";
		
		switch (geofenceTransition)
		{
		case Geofence.GEOFENCE_TRANSITION_ENTER:
			transitionDetails = "Geofence Enter";
			Logger.logError("Enter");
			//checking the push service 
			if (BranozaGeoPushService.getInstance() == null){
				startService(new Intent(this, BranozaGeoPushService.class));
			}
			if(PushMessageService.getInstance() == null) {
				startService(new Intent(this, PushMessageService.class));
			}
			// If reading the project id or sending the broadcast throws, the error is logged and
			// the services started above keep running.
			try{
				Intent intent = new Intent();
				//adding projectid so this is specific
				intent.setAction("branoza.action.GEOFENCE_STATUS." +ConfigStore.getInstance(this).getConfig().getProjectId());
				intent.putParcelableArrayListExtra("Enter", triggerList);
				intent.putExtra("package", PushHelper.getAppPackage(this));
				sendBroadcast(intent);
			}catch (Exception e){
				Logger.logError(e.toString());
			}
	
			break;
		case Geofence.GEOFENCE_TRANSITION_EXIT:
			transitionDetails = "Geofence Exit";
			Logger.logError("Exit");
			//checking the push service 
			if (BranozaGeoPushService.getInstance() == null){
				startService(new Intent(this, BranozaGeoPushService.class));
			}
			if(PushMessageService.getInstance() == null) {
				startService(new Intent(this, PushMessageService.class));
			}
			try{
				Intent intent = new Intent();
				// Receivers must register for this exact action, built from the same ConfigStore
				// project id, or they will not get the list of ids.
				intent.setAction("branoza.action.GEOFENCE_STATUS." +ConfigStore.getInstance(this).getConfig().getProjectId());
				intent.putParcelableArrayListExtra("Exit", triggerList);
				intent.putExtra("package", PushHelper.getAppPackage(this));
				sendBroadcast(intent);
			}catch (Exception e){
				Logger.logError(e.toString());
			}
			break;
		default:
			Logger.logError("No Transition Found");
			transitionDetails = "No such transition found";
			break;
		}
		return transitionDetails;
	}

	/**
	 * Only the request ids are forwarded, not the Geofence objects, so receivers get strings.
	 */
	private String handleGeofences(int geofenceTransition, List<Geofence> geofences)
	{
		ArrayList geofenceTransitionDetails = new ArrayList();
		for (Geofence g : geofences)
		{
			// All the geofence which were triggered.
			geofenceTransitionDetails.add(g.getRequestId());
		}

		String details = handleTransition(geofenceTransition, geofenceTransitionDetails);

		String geofencesIdstring = TextUtils.join(", ", geofenceTransitionDetails);
		// The list's own toString is appended, giving for example "Geofence Enter : [home, work]".
		details = details + " : " + geofenceTransitionDetails;
		
		return details;
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		// when we pass intent from push.
		try{
			// Returns only when a "package" extra exists and differs from this app's package. If
			// the extras or that key are missing, the exception is swallowed and handling
			// continues.
			if (!intent.getExtras().get("package").equals(PushHelper.getAppPackage(this)))
				return;
		}catch (Exception e){
			
		}
		
		try
		{
			// Any failure while decoding or handling the event is caught below and logged, so the
			// service never crashes on a bad intent.
			GeofencingEvent event = GeofencingEvent.fromIntent(intent);
	
			if (event.hasError())
			{
				Logger.logError("Error : " + event.getErrorCode());
	
			}
			else
			{
	
				// Get the type of transition (entry or exit)
				int transition = event.getGeofenceTransition();
	
				// Test that a valid transition was reported
				if ((transition == Geofence.GEOFENCE_TRANSITION_ENTER) || (transition == Geofence.GEOFENCE_TRANSITION_DWELL) || (transition == Geofence.GEOFENCE_TRANSITION_EXIT))
				{
	
					List triggerList = event.getTriggeringGeofences();
					handleGeofences(transition, triggerList);
	
				}
			}
		}catch (Exception e){
			Logger.logError(e.toString());
		}
	}

}
