package com.branoza.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Process-wide device id, computed once and then persisted so it stays the same across launches.
 */
public class DeviceId {

    protected static UUID deviceUuid;

    public DeviceId( Context context ) {
        try {
			// Double-checked initialisation; every instance shares the one static UUID.
			if (deviceUuid == null) {             // Check if already initialized
				synchronized(DeviceId.class) {
					if (deviceUuid == null) {     // Check again after having acquired the lock to make sure
						// Try to restore persistent UUID from private SharedPreferences
						SharedPreferences sharedPreferences = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
						String id = sharedPreferences.getString("device_id", null);
						if( id != null ){
							deviceUuid = UUID.fromString(id);
						}else {
							// Try to get the Android ID from system
							String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID )+"\u00ef"+PushHelper.getAppPackage(context);
							// The concatenation above never yields null and always differs from
							// this literal, so this branch is never taken as written.
							if ( ANDROID_ID == null || "9774d56d682e549c".equals(ANDROID_ID) ) {
								// Try to generate a new UUID

								String manufacturerDeviceId = null;
								TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
								if (telMgr != null) {
									manufacturerDeviceId = telMgr.getDeviceId();
								}
								// UUID.nameUUIDFromBytes gives the same UUID for the same input,
								// so the id is stable while its source is stable.
								deviceUuid = manufacturerDeviceId != null ? UUID.nameUUIDFromBytes(manufacturerDeviceId.getBytes("utf8")) : UUID.randomUUID();
							} else {
								deviceUuid = UUID.nameUUIDFromBytes(ANDROID_ID.getBytes("utf8"));
							}
							// Write the value out to the same private SharedPreferences
							sharedPreferences.edit().putString("device_id", deviceUuid.toString()).apply();
						}
					}
				}
			}
		}catch (Exception e){}
    }

    /**
     * Throws NullPointerException if the constructor failed before deviceUuid was set.
     */
    public String getId(){
        return deviceUuid.toString();
    }
}
