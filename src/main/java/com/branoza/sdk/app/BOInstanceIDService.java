/*
 * Runs when the instance ID token is refreshed: it fetches a push token on the SDK executor and
 * saves it into the stored config. The token comes from FirebaseInstanceId, or from InstanceID
 * using the config's sender ID, as the useFCMInstanceID preference chooses. An empty token falls
 * back to the session ID or to a stored or generated device ID. When the token differs from the
 * stored "cmid", the old value is kept in "lcmid", device_props is cleared and a gcm_change event
 * is logged. A one-shot broadcast carrying the token is then sent to the app's own package.
 */
package com.branoza.sdk.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.util.DeviceId;
import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.iid.InstanceIDListenerService;
import com.google.firebase.iid.FirebaseInstanceId;

public class BOInstanceIDService extends InstanceIDListenerService {

	/**
	 * BranoZa.getInstance() must be non-null to reach the executor. When it is null, the exception
	 * is caught below and no token is fetched.
	 */
	private void sendAccessToken() {

		try{

			BranoZa.getInstance().getDefaultExecutorService().execute(new Runnable() {
				@Override
				public void run() {
					try{
						SharedPreferences blockgcmPrefs = getSharedPreferences("blockGCM", Context.MODE_PRIVATE);

						// blockGCM holds a time in epoch milliseconds, and refresh is skipped
						// until that time passes. The default of 0 never blocks.
						if(System.currentTimeMillis() < blockgcmPrefs.getLong("blockGCM",0)){
							return;
						}

						BranoZaConfig config = ConfigStore.getInstance(BOInstanceIDService.this).getConfig();
						SharedPreferences fcmInstanceIDPrefs = getSharedPreferences("useFCMInstanceID", Context.MODE_PRIVATE);

						String projectVersion = "1.0.3782";

						InstanceID instanceID = null;
						String token = null;

						// With the value "1.0.3782" this first branch is taken, so a missing
						// useFCMInstanceID preference means Firebase is used. The other branch
						// defaults to the InstanceID path.
						if(projectVersion.contains("1.0.") || projectVersion.contains("1.1.") || projectVersion.contains("1.2.")){
							if(fcmInstanceIDPrefs.getBoolean("useFCMInstanceID",true)){
								token = FirebaseInstanceId.getInstance().getToken();
							} else {
								String senderId = config.getSenderId();
								instanceID = InstanceID.getInstance(BOInstanceIDService.this);
								// InstanceID.getToken blocks while it fetches, so it runs here on
								// the executor and not on the main thread.
								token = instanceID.getToken(senderId, "GCM");
							}
						} else {
							if(fcmInstanceIDPrefs.getBoolean("useFCMInstanceID",false)){
								token = FirebaseInstanceId.getInstance().getToken();
							} else {
								String senderId = config.getSenderId();
								instanceID = InstanceID.getInstance(BOInstanceIDService.this);
								token = instanceID.getToken(senderId, "GCM");
							}
						}

						String defaultToken="";
						if(BranoZa.getInstance()!=null){


							defaultToken=BranoZa.getInstance().getSessionId(true);
						}
						else {
							SharedPreferences preferences2 = getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
							if (preferences2.getString("device_id", null) == null) {
								DeviceId defaultDeviceId = new DeviceId(BOInstanceIDService.this);
								defaultToken = defaultDeviceId.getId();
							} else {
								defaultToken = preferences2.getString("device_id", null);
							}
						}
						if(token==null||token.length()==0){
							token=defaultToken;
						}

						config.setAccessToken(token);
						ConfigStore.getInstance(BOInstanceIDService.this).saveConfig(config);


						if(token !=null && token.length()>0) {
							SharedPreferences cmidSharedPreferences = getSharedPreferences("cmid", Context.MODE_PRIVATE);
							// A missing cmid defaults to defaultToken. So when the token equals
							// the fallback and nothing is stored yet, it counts as unchanged and
							// nothing is recorded.
							if(!cmidSharedPreferences.getString("cmid",defaultToken).equals(token)){

								//cmid got changed
								SharedPreferences lcmidprefs = getSharedPreferences("lcmid",Context.MODE_PRIVATE);
								SharedPreferences.Editor lcmidSharedPreferencesEditor = lcmidprefs.edit();
								lcmidSharedPreferencesEditor.putString("lcmid",cmidSharedPreferences.getString("cmid",defaultToken));
								lcmidSharedPreferencesEditor.commit();

								SharedPreferences preferences1=BOInstanceIDService.this.getSharedPreferences("device_props",Context.MODE_PRIVATE);
								SharedPreferences.Editor edit1=preferences1.edit();
								edit1.clear();
								edit1.commit();

								SharedPreferences.Editor cmidSharedPreferencesEditor = cmidSharedPreferences.edit();
								cmidSharedPreferencesEditor.putString("cmid",token);
								cmidSharedPreferencesEditor.commit();

								if(BranoZa.getInstance()!=null && lcmidprefs.getString("lcmid","").length()>0)
									BranoZa.getInstance().logEvents("gcm_change:"+lcmidprefs.getString("lcmid",""));

							}

							Intent intent = new Intent("action.branoza.access_token"+"."+ConfigStore.getInstance(BOInstanceIDService.this).getConfig().getProjectId());
							intent.setPackage(BOInstanceIDService.this.getPackageName());
							intent.putExtra("access_token",token);
							// The action carries the project ID, so only receivers for that exact
							// action match it. Request code 101010 is used with FLAG_ONE_SHOT.
							PendingIntent pendingIntent = PendingIntent.getBroadcast(BOInstanceIDService.this, 101010, intent,  PendingIntent.FLAG_ONE_SHOT);
							pendingIntent.send();
						}
					}catch(Exception e){}
				}
			});
		}catch(Exception e){}
	}

	@Override
	public void onTokenRefresh() {
		super.onTokenRefresh();
		sendAccessToken();
	}

}
