/*
 * Handles a broadcast that names a package. When the "package" extra equals this app's package and
 * neither close flag is 1, it sets "set" to false in the explicitUser preferences and logs a debug
 * message, on the SDK executor. Nothing is queued when BranoZa has no instance.
 */
package com.branoza.sdk.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;

public class BranoZaAppKillReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {

		try{
			final SharedPreferences preferences=context.getSharedPreferences("closeProject",Context.MODE_PRIVATE);
			final SharedPreferences preferences1=context.getSharedPreferences("tmpCloseProject",Context.MODE_PRIVATE);

			if(preferences.getInt("status",0)!=1&&preferences1.getInt("status",0)!=1){

				if(BranoZa.getInstance()!=null) {

					BranoZa.getInstance().getDefaultExecutorService().execute(new Runnable() {
						@Override
						public void run() {


							try{


								if (intent != null
										&& intent.getExtras() != null) {
									// A missing "package" extra gives null, which compares unequal
									// to the app package, so no preference is changed.
									if (PushHelper.getAppPackage(context).equals(
											intent.getStringExtra("package"))) {

										SharedPreferences appKillSharedPreferences = context
												.getSharedPreferences("explicitUser", Context.MODE_PRIVATE);
										SharedPreferences.Editor appKillSharedPreferencesEditor = appKillSharedPreferences
												.edit();
										appKillSharedPreferencesEditor.putBoolean("set", false);

										appKillSharedPreferencesEditor.commit();




										// The message appears only when the stored config's debug
										// flag is true.
										Logger.logDebug("Killed", ConfigStore.getInstance(context).getConfig().isDebug());

									}
								}
							}catch(Exception e){
								Logger.logError(e.toString());

							}
						}
					});
				}
			}
		}catch(Exception e){}

	}

	}
