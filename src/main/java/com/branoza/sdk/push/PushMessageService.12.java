package com.branoza.sdk.push;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationManagerCompat;
import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.app.PayloadBuilder;
import com.branoza.sdk.app.bots;
import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.model.BOPayLoad;
import com.branoza.sdk.util.DeviceId;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.Types.PushEvent;
import com.branoza.sdk.util.Types.TemplateType;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service for processing and displaying push notifications to the user. Currently supports the following features:
 * 1. Standard notifications.
 * 2. Media push, which downloads media and displays with the standard notification.
 */

public class PushMessageService extends Service implements PushMediaJob.PushJobListener{


	/**
	 * Reacts to connectivity broadcasts off the main thread. It sends a daily device-status event,
	 * re-registers the screen listener, and retries media downloads that are still pending.
	 */
	public static class ConnectivityReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			try {
				BranoZa.getInstance().getDefaultExecutorService().execute(new Runnable() {
					// synchronized locks only this Runnable instance; each broadcast gets a new
					// one, so separate runs are not serialized against each other.
					public synchronized void run() {
						try {
							if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
								SharedPreferences permanentClosePref = context.getSharedPreferences("closeProject", 0);
								SharedPreferences temporaryClosePref = context.getSharedPreferences("tmpCloseProject", 0);
								// A status of 1 in either the permanent or the temporary close
								// preference stops all work for this broadcast.
								if(permanentClosePref.getInt("status", 0)==1 || temporaryClosePref.getInt("status", 0)==1){
									return;
								}
								// A "-6" status code is cleared when the network returns, so the
								// bots service can try again.
								if(bots.getInstance()!=null && bots.getInstance().statusCode.equals("-6")){
									bots.getInstance().statusCode = "";
								}
								SharedPreferences dbEntryLeftover = context.getSharedPreferences("dbEntryLeftover", 0);
								if(dbEntryLeftover.getBoolean("dbEntryLeftover", false)){
									SharedPreferences botsCreateTS = context.getSharedPreferences("botsCreateTS", 0);
									// With no stored creation time the default is now, giving 0
									// elapsed minutes and no reset.
									long bots_create_ts = botsCreateTS.getLong("botsCreateTS", System.currentTimeMillis());
									long elapsedTimeInMillis = (System.currentTimeMillis() - bots_create_ts);
									long elapsedTimeInMinutes = elapsedTimeInMillis/(1000*60); //check if elapsedtime is greater than 200 minute then call resetPermanentAttempts and start the bots service
									// Only after 200 minutes from bots creation are permanent
									// attempts reset, and bots is started when it is not running.
									if(elapsedTimeInMinutes>=200){
										PushHelper.resetPermanentAttempts(context);
										if(bots.getInstance()==null){
											Intent botsIntent = new Intent(context, bots.class);
											context.startService(botsIntent);
										}
									}
								}
								
								
								final SharedPreferences sch = context.getSharedPreferences("screen", 0);
								// Re-registers the screen-on receiver at most once per 30 minutes
								// (1800000 ms), and only when it is not already registered on the
								// live service instance.
								if(System.currentTimeMillis()-sch.getLong("screen", 0)>1800000){
									if(PushMessageService.getInstance()!=null){
										PushMessageService mpsPointer=PushMessageService.getInstance();
										if(mpsPointer!=null&&!mpsPointer.screenReceiverRegistered){
											IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
											if(mpsPointer.screenStateReceiver==null)
												mpsPointer.screenStateReceiver = new ScreenStateListener();
											mpsPointer.registerReceiver(mpsPointer.screenStateReceiver, intentFilter);
											mpsPointer.screenReceiverRegistered = true;
											SharedPreferences.Editor sed = sch.edit();
											sed.putLong("screen", System.currentTimeMillis());
											sed.commit();
											Logger.logDebug("Screen Registered",ConfigStore.getInstance(context).getConfig().isDebug());
										}
									}
								}
								// Runs the resend and retry work when at least 15 minutes (900000
								// ms) have passed since the last run, or whenever the "speedUp"
								// count is above zero, which bypasses that throttle.
								final SharedPreferences speedPref = context.getSharedPreferences("speedUp",0);
								SharedPreferences pref = context.getSharedPreferences("connectivity", 0);
								if((System.currentTimeMillis()-pref.getLong("connectivity", 0))>900000 || speedPref.getInt("count", 0)>0){
									
									// The timestamp is written before any work starts, so a
									// failure further down still holds off the next run for
									// another 15 minutes.
									SharedPreferences.Editor ed = pref.edit();
									ed.putLong("connectivity", System.currentTimeMillis());
									ed.commit();
									
									// Clears every "retryLater" entry, so each connectivity change
									// starts retries from an empty set.
									SharedPreferences fail_pref = context.getSharedPreferences("retryLater", 0);
									SharedPreferences.Editor failEdit = fail_pref.edit();
									failEdit.clear();
									failEdit.commit();
									
									try{
										Logger.logDebug("ConnectivityReceiver Called"+speedPref.getInt("count", 0),ConfigStore.getInstance(context).getConfig().isDebug());
										if(PushMessageService.getInstance()==null){
											Intent msIntent = new Intent(context, PushMessageService.class);
											context.startService(msIntent);
											Logger.logDebug("PushMessageService Started",ConfigStore.getInstance(context).getConfig().isDebug());
										}
										ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
										NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
										if(activeNetwork != null && (activeNetwork.isConnected())){
											Logger.logDebug("ConnectivityReceiver Called Inside 1",ConfigStore.getInstance(context).getConfig().isDebug());
											
											context.getSharedPreferences("eventLastSentTS", 0);
											SharedPreferences dpeventLastSent = context.getSharedPreferences("dpEventLastSentTS", 0);
											// Queues the "Silent Push Missed" event only when a
											// previous send time exists (non-zero) and at least
											// 86400 seconds (24 hours) have passed since it.
											if((PushHelper.currentTimeSeconds()-dpeventLastSent.getLong("dpEventLastSentTS", 0))>=(24*3600) && dpeventLastSent.getLong("dpEventLastSentTS",0)!=0){
												SharedPreferences cmidpref = context.getSharedPreferences("cmid", 0);
												
												JSONObject obj = new JSONObject();
												JSONObject activity = new JSONObject();
												SharedPreferences sharedPreferences = context.getSharedPreferences("batch",0);
												// Batching counts as on only for a stored value of 2
												// or more; a value of 1 still takes the unbatched
												// layout.
												boolean isBatchingEnabled = sharedPreferences.getInt("batch", 0)>1;
												
												if(isBatchingEnabled){
													long clientTimeStamp = System.currentTimeMillis();
													// The key hashes api key, salt, project id and the
													// gap between a fixed epoch-millis constant and the
													// client time; the same clientTimeStamp goes into
													// "timestamp" so both sides work from one value.
													activity.put("hKey", PushHelper.md5Hex(ConfigStore.getInstance(context).getConfig().getApiKey()+PushHelper.getSecretSalt()+ConfigStore.getInstance(context).getConfig().getProjectId()+(1514000000000l-clientTimeStamp)));
													activity.put("timestamp",clientTimeStamp);
													activity.put("project_id", ConfigStore.getInstance(context).getConfig().getProjectId());
													
													JSONObject identifierObj = new JSONObject();
													
													SharedPreferences sharedPref = context.getSharedPreferences("id_ph_em", 0);
													
													// An identifier is added only when its stored value
													// is non-blank, so empty phone, id or email keys
													// never appear in the payload.
													if(sharedPref.getString("ph", "").trim().length()>0)
														identifierObj.put("phone", sharedPref.getString("ph", ""));
													if(sharedPref.getString("id", "").trim().length()>0)
														identifierObj.put("customer_id", sharedPref.getString("id", null));
													if(sharedPref.getString("em", "").trim().length()>0)
														identifierObj.put("email",sharedPref.getString("em", null));
													String deviceId = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE).getString("device_id", null);
									    			if(deviceId==null)
									    				deviceId = new DeviceId(context).getId();
									    			else
									    				deviceId = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE).getString("device_id", null);
													
													identifierObj.put("device_id", deviceId);
													activity.put("identifiers", identifierObj);
												}
												
												SharedPreferences isExplicitLogout = context.getSharedPreferences("explicitLogout", 0);
												String sessionId = "";
												// Without a running BranoZa instance the device id
												// serves as the session id, and that session id is
												// the fallback when no "cmid" is stored.
												if(BranoZa.getInstance()!=null)
													sessionId = BranoZa.getInstance().getSessionId(true);
												else
												{
													String deviceId = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE).getString("device_id", null);
									    			if(deviceId==null)
									    				sessionId = new DeviceId(context).getId();
									    			else
									    				sessionId = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE).getString("device_id", null);
												}
												
												// The two layouts use different key names: "g",
												// "active" and "sid" on the activity when unbatched;
												// "pn_type_id", "active_i", and a "data" array with
												// "sid" on the outer object when batched.
												if(!isBatchingEnabled){
													activity.put("g", cmidpref.getString("cmid", sessionId));
												}else{
													activity.put("pn_type", "gcm");
													activity.put("pn_type_id", cmidpref.getString("cmid", sessionId));
												}
												
												if(isExplicitLogout.getBoolean("explicitLogout", false)){
													if(!isBatchingEnabled){
														activity.put("active", 0);
													}else{
														activity.put("active_i", 0);
													}
												}
												else{
													if(!isBatchingEnabled){
														activity.put("active", 1);
													}else{
														activity.put("active_i", 1);
													}
												}
												SharedPreferences unsubscribePushPref = context.getSharedPreferences("unsubscribePushMessages", 0);
												activity.put("user_push_enabled_i", unsubscribePushPref.getInt("unsubscribePushMessages", 1));
												activity.put("device_push_enabled_i", NotificationManagerCompat.from(context).areNotificationsEnabled()?1:0);
												JSONArray array = new JSONArray();
												
												if(isBatchingEnabled){
													array.put(activity);
													obj.put("data", array);
													if(BranoZa.getInstance()!=null)
														obj.put("sid", BranoZa.getInstance().getSessionId(true));
													obj.put("_b", context.getSharedPreferences("_b", 0).getString("_b", ""));
												}
												else{
													if(BranoZa.getInstance()!=null)
														activity.put("sid", BranoZa.getInstance().getSessionId(true));
													activity.put("_b", context.getSharedPreferences("_b", 0).getString("_b", ""));
												}
												
												BOPayLoad dbPayload;
												
												if(!isBatchingEnabled)
													dbPayload = PayloadBuilder.buildDeviceEventPayload(activity,cmidpref.getString("cmid", sessionId), "Silent Push Missed");
												else
													dbPayload = PayloadBuilder.buildDeviceEventPayload(obj,cmidpref.getString("cmid", sessionId), "Silent Push Missed");
												
												
												if(dbPayload!=null)
												{
													PushHelper.storePayload(context, dbPayload);
												}
											}
											{
												// Stored media pushes are re-scanned only when the
												// service holds no active or pending payloads, so
												// rows already being processed are not queued twice.
												// This dereferences getInstance() without a null
												// check, so a missing instance ends in the outer
												// catch.
												if(PushMessageService.getInstance().payloads.size()==0 && PushMessageService.getInstance().pendingPayloads.size()==0 )
												{
													Logger.logDebug("ConnectivityReceiver Called Inside 2",ConfigStore.getInstance(context).getConfig().isDebug());
													if(NotificationManagerCompat.from(context).areNotificationsEnabled())
													{
														// Picks rows handed to the queue whose media has not
														// been downloaded yet.
														Cursor c = context.getContentResolver().query(BODBContract.BODB_URI, new String[]{"nid","retry","payload","payload_id","create_date_timestamp"}, "sent_to_queue=1 AND downloaded=0", null, null);
														if(c!=null)
														{
															try{
																if(c.getCount()>0)
																{
																	Logger.logDebug("ConnectivityReceiver Called Inside 3",ConfigStore.getInstance(context).getConfig().isDebug());
																	PushMessageService service = PushMessageService.getInstance();
																	while(c.moveToNext()){
																		JSONObject pst = new JSONObject(c.getString(c.getColumnIndex("payload")));
																		String createDateTimestamp = c.getString(c.getColumnIndex("create_date_timestamp"));
																		// Drops the last three characters of the stored
																		// timestamp, e.g. "1514000000123" becomes
																		// "1514000000", turning milliseconds into seconds.
																		createDateTimestamp = createDateTimestamp.substring(0, createDateTimestamp.length()-3);
																		NotificationPayload payload = NotificationPayload.fromJson(pst,createDateTimestamp);
																		payload.createdTime = Integer.parseInt(c.getString(c.getColumnIndex("payload_id")));
																		
																		// While retries remain, the job is queued again and
																		// the count is lowered by one. At zero, the media
																		// folder and the row are removed and a FAILED event
																		// is stored in its place.
																		if(c.getInt(c.getColumnIndex("retry"))>0){
																			PushMediaJob job = new PushMediaJob(context, payload);
																			job.setListener(service);
																			JobQueue.getInstance().handleQueueEntry(job);
																			ContentValues cv = new ContentValues();
																			cv.put("retry", Integer.valueOf(c.getInt(c.getColumnIndex("retry"))-1));
																			context.getContentResolver().update(BODBContract.BODB_URI, cv, "nid=?", new String[]{payload.notificationId});
																		}
																		else{
																			PushHelper.deleteDir(context, ""+payload.createdTime);
																			// "retry<1" limits the delete to rows that have used
																			// up their retries, even when other rows share the
																			// nid.
																			context.getContentResolver().delete(BODBContract.BODB_URI, "retry<1 AND nid=?", new String[]{payload.notificationId});
																			BOPayLoad permanentPayload;
																			if(payload.campaignId!=null && payload.campaignId.length()>0){
																				
																				permanentPayload = PayloadBuilder.buildStoredPushPayload(PushEvent.FAILED, payload.notificationId, null, "Downloading Failed after 100 Retries",payload.campaignId);
																			}else{
																				permanentPayload = PayloadBuilder.buildStoredPushPayload(PushEvent.FAILED, payload.notificationId, null, "Downloading Failed after 100 Retries","");
																			}
																			if(permanentPayload!=null)
																				PushHelper.storePermanentEvent(context, permanentPayload);
																		}
																	}
																	// The cursor can be closed twice, here and again
																	// below; the second close is harmless on a closed
																	// cursor.
																	c.close();
																}
															}catch(JSONException je){
																Logger.logError(je.getMessage());
															}
														}
														if(c!=null){
															c.close();
														}
													}
												}
												else{
													Logger.logDebug("ConnectivityReceiver Called Inside 4"+PushMessageService.getInstance().payloads.keySet(),ConfigStore.getInstance(context).getConfig().isDebug());
												}
											}
										}
									} catch (Exception e) {
										Logger.logError(e.toString());
									}
								}
							}
						} catch (Exception e) {
						}
					}
				});
			} catch (Exception ex) {
				Logger.logError(ex.toString());
			}
		}
	}
	/**
	 * On API 23 and later, when the device leaves doze and a network is available, this starts
	 * bots and sends a pull request broadcast. It also sends a synthetic connectivity broadcast so
	 * the retry work runs.
	 */
	public static class DeviceIdleReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			try{
				 PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
					 if(!pm.isDeviceIdleMode() && PushMessageService.isNetworkAvailable(context)){
						Intent in = new Intent(context, bots.class);
						context.startService(in);
						 
						Intent pullHttpIntentBroadcast = new Intent("beta_out_pull_request");
						pullHttpIntentBroadcast.putExtra("lid", context.getSharedPreferences("lid", 0).getString("lid", ""));
						pullHttpIntentBroadcast.putExtra("package", PushHelper.getAppPackage(context));
						pullHttpIntentBroadcast.putExtra("doze_not_actively_idle", true);
						context.sendBroadcast(pullHttpIntentBroadcast);
						
						Intent connectivityIntent = new Intent("com.branoza.sdk.NETWORK_AVAILABILITY_ACTION");
						connectivityIntent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !isNetworkAvailable(context));
						context.sendBroadcast(connectivityIntent);
					  }
					}
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Handles dismissal of a GIF push from this app's package. The "delete"-suffixed id is
	 * recorded before the cancel unless the service is already cancelled.
	 */
	public static class GIFPushCancelled extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				Logger.logDebug("GIFPUSH CANCELLED", ConfigStore.getInstance(context).getConfig().isDebug());
				PushMessageService service = PushMessageService.getInstance();
				Bundle b = intent.getExtras();
				String appPackage = PushHelper.getAppPackage(service);
				
				// Broadcasts from other packages that share the action are ignored.
				if(!b.get("package").equals(appPackage))
					return;
				
				NotificationPayload payload = (NotificationPayload) intent.getSerializableExtra("pushMessage");
				if(service!=null && intent.getExtras().get("package").equals(PushHelper.getAppPackage(service))){
					if(!service.cancelled){
						service.dismissedNids.add(payload.notificationId+"delete");
						service.cancelNotification(payload);
						
					}
				}
			} catch (Exception e) {
				Logger.logError(e.toString());
			}
		}
	}
	
	/**
	 * Same dismissal handling as for GIF pushes, applied to video pushes.
	 */
	public static class VideoPushCancelled extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				PushMessageService service = PushMessageService.getInstance();
				
				Bundle b = intent.getExtras();
				String appPackage = PushHelper.getAppPackage(service);
				if(!b.get("package").equals(appPackage))
					return;
					
					NotificationPayload payload = (NotificationPayload) intent.getSerializableExtra("pushMessage");
					if(service!=null && intent.getExtras().get("package").equals(PushHelper.getAppPackage(service))){
					if(!service.cancelled){
						service.dismissedNids.add(payload.notificationId+"delete");
						service.cancelNotification(payload);
						
					}
				}
			} catch (Exception e) {
				Logger.logError(e.toString());
			}
		}
	}
	/**
	 * Same dismissal handling as for GIF pushes, applied to countdown pushes.
	 */
	public static class CountdownPushCancelled extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				PushMessageService service = PushMessageService.getInstance();
				
				Bundle b = intent.getExtras();
				String appPackage = PushHelper.getAppPackage(service);
				
				if(!b.get("package").equals(appPackage))
					return;
				
				NotificationPayload payload = (NotificationPayload) intent.getSerializableExtra("pushMessage");
				
				if(service!=null && intent.getExtras().get("package").equals(PushHelper.getAppPackage(service))){
					if(!service.cancelled){
						service.dismissedNids.add(payload.notificationId+"delete");
						service.cancelNotification(payload);
						
					}
				}
			} catch (Exception e) {
				Logger.logError(e.toString());
			}
		}
	}
	public static boolean serviceEnabled = true;
	String titleText;
	String subtitleText;
	String campaignId2;
	String notificationId;
	int activeAudioId;
	String message;
	String bodyText;
	String summaryText;

	boolean cancelled = false;
	BroadcastReceiver screenStateReceiver;
	public boolean screenReceiverRegistered = false;
	/**
	 * Payloads being shown, keyed by an integer id; pendingPayloads holds those still waiting.
	 * When both are empty, the connectivity receiver re-scans stored downloads.
	 */
	protected Hashtable<Integer, NotificationPayload> payloads = new Hashtable<Integer, NotificationPayload>();
	private List<String> dismissedNids = new ArrayList<String>();
	protected Hashtable<Integer, NotificationPayload> pendingPayloads = new Hashtable<Integer, NotificationPayload>();
	/**
	 * When audio output becomes noisy, such as headphones being unplugged, the playing audio
	 * push's action intent is fired, but only if that payload is visible and uses the AUDIO
	 * template.
	 */
	private class AudioNoisyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try{
				if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
					if(payloads.get(activeAudioId)!=null && !payloads.get(activeAudioId).isHidden && payloads.get(activeAudioId).template==TemplateType.AUDIO){
						try{
							buildActionIntent(payloads.get(Integer.valueOf(activeAudioId))).send();
						}catch (PendingIntent.CanceledException e) {
							Logger.logError(e.getMessage());
						}
					}
				}
			}catch(Exception ex){}
		}
	}
}
