/*
 * Collects identifiers, hardware, OS, battery, network, location, app and push-delivery facts
 * about the current device into a JSONObject. buildDeviceProperties reads several
 * SharedPreferences files and uses a stored batch size to choose between short keys in a flat
 * object and long keys wrapped in a signed envelope that also carries identifiers. A "udir" flag
 * in the "dpStatus" preferences is set true at the start of a long-key build and reset to false at
 * the end of any completed build. The properties gated on that flag are therefore included in
 * long-key builds, while short-key builds normally see it false. Each build saves its collected
 * properties as text under "device_props", and the next build reads that text back as old_data.
 */
package com.branoza.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.location.Location;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationManagerCompat;

import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.app.BranoZaConfig;
import com.branoza.sdk.app.PushState;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.db.state.PushStateStore;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class DeviceProperties {
	/**
	 * Set by the constructor and used by buildDeviceProperties for every preference and system
	 * lookup; getAppVersion, getVersionCode and isTablet use their own Context parameter instead.
	 */
	private Context context = null;

	public DeviceProperties(Context c){
		this.context = c;
	}

	/**
	 * Returns this app's versionName from PackageManager, or "" when the package lookup or
	 * anything else throws, so callers always get a String unless versionName itself is null.
	 */
	public String getAppVersion(Context context) {

		String appVersion = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = null;
			try {
				packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {

			}
			// packageInfo is still null after a NameNotFoundException, which maps to the empty
			// string.
			appVersion = (packageInfo != null ? packageInfo.versionName : "");
		} catch (Exception e) {
		}

		return appVersion;
	}



	/**
	 * The argument is not read: every group is requested with all five flags true, and the key
	 * style is decided inside buildDeviceProperties.
	 */
	public JSONObject getDeviceProperties(boolean newformat) {
		return buildDeviceProperties(true,true,true,true,true);
	}

	/**
	 * The key style comes from the stored batch size, not from newFormatNeeded, which is not read.
	 * fetchDeviceProperties gates ids and hardware, fetchBatteryandNetworkProperties gates install
	 * times, battery, network, location and uptime, fetchAppProperties gates app versions, and
	 * fetchFullProperties gates SDK version, the long key and push statistics. Each property sits
	 * in its own try block, so one failing lookup only drops that key. The result is never null,
	 * because any outer failure returns an empty object.
	 */
	public JSONObject buildDeviceProperties(boolean newFormatNeeded, boolean fetchDeviceProperties, boolean fetchFullProperties, boolean fetchBatteryandNetworkProperties, boolean fetchAppProperties) {
		JSONObject jsonObjectForNewFormat = null;
		JSONObject jsonObjectForGivenFormat = null;
		JSONObject identifierData = null;
		try {
			SharedPreferences preferences = context.getSharedPreferences("dpStatus", Context.MODE_PRIVATE);
			SharedPreferences preferences_cmid = context.getSharedPreferences("cmid", Context.MODE_PRIVATE);
			JSONObject data = new JSONObject();
			JSONObject systemData = new JSONObject();
			jsonObjectForNewFormat = new JSONObject();
			// old_data is the text saved by the previous build, and count is the "sent" counter;
			// each property below compares its value with old_data while count is at least 5.
			SharedPreferences preferences1 = context.getSharedPreferences("device_props", Context.MODE_PRIVATE);
			String old_data = preferences1.getString("device_props", "");
			int count = preferences1.getInt("sent", 0);
			SharedPreferences preferences_batch = context.getSharedPreferences("batch", Context.MODE_PRIVATE);
			int batchsize = preferences_batch.getInt("batch", 0);

			// The default of 0, or a value of 1, gives short keys such as "cid" and "hm" in a flat
			// object. A value of 2 or more gives long keys such as "customer_id" and
			// "handsetmake", plus the envelope built below.
			boolean shouldUseNewFormat = batchsize > 1;



			if(shouldUseNewFormat) {
				SharedPreferences.Editor editor = preferences.edit();

				// Sets the flag that the udir-gated blocks read back through the same preferences
				// object later in this call; commit writes it synchronously.
				editor.putBoolean("udir", true);
				editor.commit();

				long timeStamp = System.currentTimeMillis();
				long timeMillis = 1514000000000L;

				// The offset is the fixed constant minus the same clock reading that is sent as
				// "timestamp", so both values come from one call to currentTimeMillis.
				timeMillis = timeMillis - timeStamp;
				// request key hashed from api key, salt, project id and time offset
				String signature = ConfigStore.getInstance(context).getConfig().getApiKey() + PushHelper.getSecretSalt() + ConfigStore.getInstance(context).getConfig().getProjectId() + timeMillis;
				// The MD5 hex of the concatenated api key, salt, project id and offset is sent as
				// "hKey"; changing the order of the concatenated parts changes the hash.
				String hashSignature = PushHelper.md5Hex(signature);
				jsonObjectForNewFormat.put("hKey", hashSignature);
				jsonObjectForNewFormat.put("timestamp", timeStamp);
				jsonObjectForNewFormat.put("project_id", ConfigStore.getInstance(context).getConfig().getProjectId());

				identifierData = new JSONObject();
				SharedPreferences preferencesIDPHEM = context.getSharedPreferences("id_ph_em", Context.MODE_PRIVATE);

				// Stored values that are empty or only whitespace are left out of identifiers, so
				// each of phone, customer_id and email is present only when something was saved
				// for it.
				if(preferencesIDPHEM.getString("ph", "").trim().length() > 0) {
					identifierData.put("phone", preferencesIDPHEM.getString("ph", ""));
				}

				if (preferencesIDPHEM.getString("id", "").trim().length() > 0) {
					identifierData.put("customer_id", preferencesIDPHEM.getString("id", null));
				}

				if (preferencesIDPHEM.getString("em", "").trim().length() > 0) {
					identifierData.put("email", preferencesIDPHEM.getString("em", null));
				}

				SharedPreferences preferences_deviceId = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);

				// A device id already saved in "device_id.xml" is preferred; otherwise DeviceId
				// supplies one.
				if (preferences_deviceId.getString("device_id", null) == null) {
					identifierData.put("device_id", new DeviceId(context).getId());
				}
				else {
					identifierData.put("device_id", preferences_deviceId.getString("device_id", null));
				}
				jsonObjectForNewFormat.put("identifiers", identifierData);
			}

			SharedPreferences preferences_id_ph_em = context.getSharedPreferences("id_ph_em", Context.MODE_PRIVATE);


			try {
				if(shouldUseNewFormat) {

					if(old_data.contains(preferences_id_ph_em.getString("id", "")) && count >= 5) {

					} else {

					}
					// The key is written even when nothing is stored, in which case it holds the
					// empty string.
					data.put("customer_id", preferences_id_ph_em.getString("id", ""));
				} else {

					if(old_data.contains(preferences_id_ph_em.getString("id", "")) && count >= 5) {

					} else {

					}
					data.put("cid", preferences_id_ph_em.getString("id", ""));
				}
			} catch (Exception e) {
				Logger.logError("Device Props : "+e.toString());
			}

			try {
				if(shouldUseNewFormat) {

					if(old_data.contains(preferences_id_ph_em.getString("em", "")) && count >= 5) {

					} else {

					}
					data.put("customer_email", preferences_id_ph_em.getString("em", ""));
				} else {

					if(old_data.contains(preferences_id_ph_em.getString("em", "")) && count >= 5) {

					} else {

					}
					data.put("ce", preferences_id_ph_em.getString("em", ""));

				}
			} catch (Exception e) {
				Logger.logError("Device Props : "+e.toString());
			}

			try {
				if(shouldUseNewFormat) {

					if(old_data.contains(preferences_id_ph_em.getString("ph", "")) && count >= 5) {

					} else {

					}
					data.put("customer_phone", preferences_id_ph_em.getString("ph", ""));
				} else {

					if(old_data.contains(preferences_id_ph_em.getString("ph", "")) && count >= 5) {

					} else {

					}
					data.put("cph", preferences_id_ph_em.getString("ph", ""));

				}
			} catch (Exception e) {
				Logger.logError("Device Props : "+e.toString());
			}

			//				Reading the explicit logout flag from SharedPreference
			SharedPreferences preferences2 = context.getSharedPreferences("explicitLogout", Context.MODE_PRIVATE);
			// active is 0 after an explicit logout and 1 otherwise, including when the flag was
			// never stored.
			if(preferences2.getBoolean("explicitLogout", false)) {
				if(shouldUseNewFormat)
					data.put("active_i", 0);
				else
					data.put("active", 0);
			} else {
				if(shouldUseNewFormat)
					data.put("active_i", 1);
				else
					data.put("active", 1);
			}

			try {
				SharedPreferences preferences3 = context.getSharedPreferences("unsubscribePushMessages", Context.MODE_PRIVATE);
				// Uses the same key in both styles, and sends 1 when no value has been saved.
				data.put("user_push_enabled_i", preferences3.getInt("unsubscribePushMessages", 1));
			} catch (Exception e) {
			}

			try {
				NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
				int enablePush = 0;
				// Reflects whether the system currently lets this app post notifications.
				if (notificationManager.areNotificationsEnabled())
					enablePush = 1;
				else
					enablePush = 0;

				data.put("device_push_enabled_i",enablePush);
			} catch (Exception e) {
			}


			try {
				SharedPreferences preferences4 = context.getSharedPreferences("receivedStats", Context.MODE_PRIVATE);
				if(shouldUseNewFormat) {
					// The flag is 1 only when more than 10 pushes arrived by gcm and they
					// outnumber pull receipts by more than 10. For example, gcm 25 with pull 10
					// gives 25 > 10 and 15 > 10, so the flag is 1; gcm 15 with pull 10 gives a
					// difference of 5, so the flag is 0.
					if(preferences4.getInt("gcm", 0)>10 && (preferences4.getInt("gcm", 0)-preferences4.getInt("pull", 0))>10){
						data.put("push_services_i", 1);
					} else {
						data.put("push_services_i", 0);
					}

				} else {
					if(preferences4.getInt("gcm", 0)>10 && (preferences4.getInt("gcm", 0)-preferences4.getInt("pull", 0))>10){
						data.put("gs", 1);
					} else {
						data.put("gs", 0);
					}
				}
				// The fallback id is used only as the default when no "cmid" is stored. It is the
				// session id while a BranoZa instance exists, and otherwise the saved or newly
				// generated device id.
				String id = null;
				if (BranoZa.getInstance() != null) id = BranoZa.getInstance().getSessionId(true);
				else {
					SharedPreferences preferences_deviceId = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
					if (preferences_deviceId.getString("device_id", null) == null)
						id = new DeviceId(context).getId();
					else id = preferences_deviceId.getString("device_id", null);
				}
				if(shouldUseNewFormat) {

					// The type is always the literal "gcm", whatever service produced the stored
					// cmid.
					data.put("pn_type", "gcm");
					data.put("pn_type_id", preferences_cmid.getString("cmid", id));
				} else {


					data.put("g", preferences_cmid.getString("cmid", id));
				}
			} catch (Exception e) {
			}

			try {
				if (BranoZa.getInstance() != null) {

					// "sid" is sent only while a BranoZa instance exists. Otherwise the key is
					// absent.
					if(old_data.contains(BranoZa.getInstance().getSessionId(true)+"") && count >= 5) {

					} else {

					}
					// Written only while a BranoZa instance exists; otherwise the key is absent.
					data.put("sid", BranoZa.getInstance().getSessionId(true));
				}
			} catch (Exception e) {
				Logger.logError("Device Props : "+e.toString());
			}

			if(fetchDeviceProperties) {

				try {
					if(shouldUseNewFormat) {

						if(old_data.contains(new DeviceId(context).getId()) && count >= 5) {

						} else {

						}
						// In the long style this device_id also appears inside properties. Here it
						// always comes from DeviceId, not from the saved preference used for
						// identifiers.
						data.put("device_id", new DeviceId(context).getId());
					} else {

						if(old_data.contains(new DeviceId(context).getId()) && count >= 5) {

						} else {

						}
						data.put("did", new DeviceId(context).getId());
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}


				try {
					// The key is skipped when Build.MANUFACTURER is null or empty; the same rule
					// applies to MODEL below.
					if(Build.MANUFACTURER != null && Build.MANUFACTURER.length() > 0) {
						if(shouldUseNewFormat) {

							if(old_data.contains(Build.MANUFACTURER) && count >= 5) {

							} else {

							}
							data.put("handsetmake", Build.MANUFACTURER);
						} else {

							if(old_data.contains(Build.MANUFACTURER) && count >= 5) {

							} else {

							}
							data.put("hm", Build.MANUFACTURER);
						}
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				try {
					if(Build.MODEL != null && Build.MODEL.length() > 0) {
						if(shouldUseNewFormat) {

							if(old_data.contains(Build.MODEL) && count >= 5) {

							} else {

							}
							data.put("model", Build.MODEL);
						} else {

							if(old_data.contains(Build.MODEL) && count >= 5) {

							} else {

							}
							data.put("m", Build.MODEL);
						}
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				try {


					// The key "os" is the same in both styles, but it is only added while udir is
					// set.
					if(preferences.getBoolean("udir", false)) {

						if(old_data.contains("\"os\":\"android\"") && count >= 5) {

						} else {

						}
						data.put("os", "android");
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				try {

					if(preferences.getBoolean("udir", false)) {

						if(old_data.contains(Long.toString(PushHelper.getTotalMemoryMb(context))) && count >= 5) {

						} else {

						}
						// The total memory in megabytes comes from PushHelper.getTotalMemoryMb.
						data.put("ram_i", PushHelper.getTotalMemoryMb(context));
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				try {
					if(preferences.getBoolean("udir", false)) {

						// The long style sends the width and height as ints, and the short style
						// sends them as decimal strings.
						Point screenSize = PushHelper.getScreenSize(context);
						if(shouldUseNewFormat) {

							if(old_data.contains(Integer.toString(screenSize.x)) && count >= 5) {

							} else {

							}
							data.put("screenwidth_i", screenSize.x);

							if(old_data.contains(Integer.toString(screenSize.y)) && count >= 5) {

							} else {

							}
							data.put("screenheight_i", screenSize.y);
						} else {

							if(old_data.contains(Integer.toString(screenSize.x)) && count >= 5) {

							} else {

							}
							data.put("w", Integer.toString(screenSize.x));

							if(old_data.contains(Integer.toString(screenSize.y)) && count >= 5) {

							} else {

							}
							data.put("h", Integer.toString(screenSize.y));
						}

					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}


				try {
					if(preferences.getBoolean("udir", false)) {
						if(shouldUseNewFormat) {
							if(old_data.contains("\"rooted_i\":"+(isRooted() ? 1 : 0)) && count >= 5) {

							} else {

							}
							// Sent as 1 or 0 from isRooted, which checks the file system each time
							// it is called.
							data.put("rooted_i", (isRooted() ? 1 : 0));
						} else {

							if(old_data.contains("\"root\":"+(isRooted() ? 1 : 0)) && count >= 5) {

							} else {

							}
							data.put("root", (isRooted() ? 1 : 0));
						}
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				try {
					if(preferences.getBoolean("udir", false)) {
						if(shouldUseNewFormat) {
							if(old_data.contains("\"tablet_i\":"+(isTablet(context) ? 1 : 0)) && count >= 5) {

							} else {

							}
							data.put("tablet_i", (isTablet(context) ? 1 : 0));
						} else {

							if(old_data.contains("\"tb\":"+(isTablet(context) ? 1 : 0)) && count >= 5) {

							} else {

							}
							data.put("tb", (isTablet(context) ? 1 : 0));
						}
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				// The config is fetched outside the inner try, so a failure here falls through to
				// the outer catch and the whole build returns an empty object.
				BranoZaConfig config = ConfigStore.getInstance(context).getConfig();
				try {
					if(preferences.getBoolean("udir", false)) {
						String projectId = config.getProjectId();
						// No project id key is added when the config has none.
						if (projectId != null) {

							if(shouldUseNewFormat) {

								if(old_data.contains(projectId) && count >= 5) {

								} else {

								}
								data.put("project_id", projectId);
							} else {

								if(old_data.contains(projectId) && count >= 5) {

								} else {

								}
								data.put("pid", projectId);
							}
						}
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				try {
					if(preferences.getBoolean("udir", false)) {
						if(shouldUseNewFormat) {

							if(old_data.contains(PushHelper.getAppPackage(context)) && count >= 5) {

							} else {

							}
							data.put("client_app_package", PushHelper.getAppPackage(context));
						} else {

							if(old_data.contains(PushHelper.getAppPackage(context)) && count >= 5) {

							} else {

							}
							data.put("app_pkg", PushHelper.getAppPackage(context));
						}
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				try {
					if(preferences.getBoolean("udir", false)) {
						if(shouldUseNewFormat) {
							if(old_data.contains("\"sdcard_slots_i\":"+(PushHelper.hasExternalSdCard() ? 1 : 0)) && count >= 5) {

							} else {

							}
							data.put("sdcard_slots_i", (PushHelper.hasExternalSdCard() ? 1 : 0));
						} else {

							if(old_data.contains("\"sd_c\":"+(PushHelper.hasExternalSdCard() ? 1 : 0)) && count >= 5) {

							} else {

							}
							data.put("sd_c", (PushHelper.hasExternalSdCard() ? 1 : 0));
						}
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				try {
					if(preferences.getBoolean("udir", false)) {
						if(shouldUseNewFormat) {

							if(old_data.contains("\"cpu_cores_i\":"+(PushHelper.getCpuCount())) && count >= 5) {

							} else {

							}
							data.put("cpu_cores_i", (PushHelper.getCpuCount()));
						} else {

							if(old_data.contains("\"cores\":"+(PushHelper.getCpuCount())) && count >= 5) {

							} else {

							}
							data.put("cores", PushHelper.getCpuCount());
						}

					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				try {
					if(preferences.getBoolean("udir", false)) {
						// Joins device, board, manufacturer and model with the separator field,
						// giving one string per hardware type.
						String SHORT_KEY = Build.DEVICE + separator
								+ Build.BOARD + separator
								+ Build.MANUFACTURER + separator
								+ Build.MODEL;
						if(shouldUseNewFormat) {

							if(old_data.contains(SHORT_KEY) && count >= 5) {

							} else {

							}
							data.put("short_key", SHORT_KEY);
						} else {

							if(old_data.contains(SHORT_KEY) && count >= 5) {

							} else {

							}
							data.put("SHORT_KEY", SHORT_KEY);
						}
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				try {
					if(preferences.getBoolean("udir", false)) {
						// The SIM count is read only when READ_PHONE_STATE is granted. A
						// non-numeric count string throws in Integer.parseInt, which is logged,
						// and the key is omitted.
						if(PushHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
							if(shouldUseNewFormat) {

								if(old_data.contains(""+Integer.parseInt(PushHelper.getSimCount(context))) && count >= 5) {

								} else {

								}
								data.put("sim_slots_i", Integer.parseInt(PushHelper.getSimCount(context)));
							} else {

								if(old_data.contains(""+Integer.parseInt(PushHelper.getSimCount(context))) && count >= 5) {

								} else {

								}
								data.put("sim_cnt", Integer.parseInt(PushHelper.getSimCount(context)));
							}
						}
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

			}

			if(fetchBatteryandNetworkProperties) {
				try {
					if(old_data.contains(""+context.getPackageManager().getPackageInfo(PushHelper.getAppPackage(context), 0).firstInstallTime) && count >= 5) {

					} else {

					}
					// firstInstallTime and lastUpdateTime are epoch milliseconds from
					// PackageManager for the package named by getAppPackage.
					data.put("firstInstallTime_date", context.getPackageManager().getPackageInfo(PushHelper.getAppPackage(context), 0).firstInstallTime);
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				try {
					if(old_data.contains(""+context.getPackageManager().getPackageInfo(PushHelper.getAppPackage(context), 0).lastUpdateTime) && count >= 5) {

					} else {

					}
					data.put("lastUpdateTime_date", context.getPackageManager().getPackageInfo(PushHelper.getAppPackage(context), 0).lastUpdateTime);
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				try {
					if(shouldUseNewFormat) {

						if(old_data.contains(Float.toString(PushHelper.getBatteryPercent(context))) && count >= 5) {

						} else {

						}
						// The long style sends the battery level as a float, and the short style
						// sends it as its Float.toString text.
						data.put("batterylevel_i", PushHelper.getBatteryPercent(context));
					} else {

						if(old_data.contains(Float.toString(PushHelper.getBatteryPercent(context))) && count >= 5) {

						} else {

						}
						data.put("bt", Float.toString(PushHelper.getBatteryPercent(context)));
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				try {
					SharedPreferences preferencesNetworkReporting = context.getSharedPreferences("enableDeviceNetworkInfoReporting", Context.MODE_PRIVATE);
					// This reporting flag defaults to true and separately gates network class,
					// roaming, IP, phone numbers and carrier.
					if(preferencesNetworkReporting.getBoolean("enableDeviceNetworkInfoReporting", true)) {
						if(shouldUseNewFormat) {

							if(old_data.contains(PushHelper.getNetworkClass(context)) && count >= 5) {

							} else {

							}
							data.put("network", PushHelper.getNetworkClass(context));
						} else {

							if(old_data.contains(PushHelper.getNetworkClass(context)) && count >= 5) {

							} else {

							}
							data.put("nt", PushHelper.getNetworkClass(context));
						}
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}



				try {
					if(shouldUseNewFormat) {

						if(old_data.contains("\"batterystatus_i\":\""+Integer.toString(PushHelper.isCharging(context)  ? 1 : 0)+"\"") && count >= 5) {

						} else {

						}
						// Sends 1 while the device is charging and 0 otherwise; the short style
						// sends it as a string.
						data.put("batterystatus_i", (PushHelper.isCharging(context) ? 1 : 0));
					} else {

						if(old_data.contains("\"bs\":\""+Integer.toString(PushHelper.isCharging(context)  ? 1 : 0)+"\"") && count >= 5) {

						} else {

						}
						data.put("bs", Integer.toString(PushHelper.isCharging(context)  ? 1 : 0));
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				try {
					if(preferences.getBoolean("udir", false)) {
						if(shouldUseNewFormat) {

							if(old_data.contains("\"displaystatus_i\":\""+Integer.toString(PushHelper.isScreenOn2(context)  ? 1 : 0)+"\"") && count >= 5) {

							} else {

							}
							// Display on or off is sent only while udir is set; the short style
							// sends it as a string.
							data.put("displaystatus_i", (PushHelper.isScreenOn2(context) ? 1 : 0));
						} else {

							if(old_data.contains("\"ds\":\""+Integer.toString(PushHelper.isScreenOn2(context)  ? 1 : 0)+"\"") && count >= 5) {

							} else {

							}
							data.put("ds", Integer.toString(PushHelper.isScreenOn2(context) ? 1 : 0));
						}
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				try {
					SharedPreferences preferencesNetworkReporting = context.getSharedPreferences("enableDeviceNetworkInfoReporting", Context.MODE_PRIVATE);
					if(preferencesNetworkReporting.getBoolean("enableDeviceNetworkInfoReporting", true)) {
						if(shouldUseNewFormat) {
							if(old_data.contains("\"isroaming_i\":"+(PushHelper.isRoaming(context) ? 1 : 0)) && count >= 5) {

							} else {

							}
							data.put("isroaming_i", (PushHelper.isRoaming(context) ? 1 : 0));
						} else {

							if(old_data.contains("\"rm\":"+(PushHelper.isRoaming(context) ? 1 : 0)) && count >= 5) {

							} else {

							}
							data.put("rm", (PushHelper.isRoaming(context) ? 1 : 0));
						}
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				try {
					if(Build.VERSION.RELEASE != null && Build.VERSION.RELEASE.length() > 0) {
						if(shouldUseNewFormat) {

							if(old_data.contains(Build.VERSION.RELEASE) && count >= 5) {

							} else {

							}
							data.put("osversion", Build.VERSION.RELEASE);
						} else {

							if(old_data.contains(Build.VERSION.RELEASE) && count >= 5) {

							} else {

							}
							data.put("osv", Build.VERSION.RELEASE);
						}
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				try {
					SharedPreferences preferencesDeviceLocationReporting = context.getSharedPreferences("enableDeviceLocationReporting", Context.MODE_PRIVATE);
					if(preferencesDeviceLocationReporting.getBoolean("enableDeviceLocationReporting", true)) {
						// Added only when location reporting is enabled (default true) and a last
						// location exists. The long style parses the coordinates to float, which
						// keeps about seven significant digits, so extra decimals in the string
						// form can be rounded.
						Location location = PushHelper.getLastLocation(context);
						if(location != null) {
							String latitude = String.valueOf(location.getLatitude());
							String longitude = String.valueOf(location.getLongitude());

							if(shouldUseNewFormat){
								if(old_data.contains(latitude) && count >= 5) {

								} else {

								}
								data.put("latitude_i", Float.parseFloat(latitude));

								if(old_data.contains(longitude) && count >= 5) {

								} else {

								}
								data.put("longitude_i", Float.parseFloat(longitude));
							} else {
								if(old_data.contains(latitude) && count >= 5) {

								} else {

								}
								data.put("lat", latitude);

								if(old_data.contains(longitude) && count >= 5) {

								} else {

								}
								data.put("lng", longitude);
							}
						}
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				try {
					if(preferences.getBoolean("udir", false)) {
						if(shouldUseNewFormat) {

							if(old_data.contains(""+Build.VERSION.SDK_INT) && count >= 5) {

							} else {

							}
							data.put("os_api_level_i", Build.VERSION.SDK_INT);
						} else {

							if(old_data.contains(""+Build.VERSION.SDK_INT) && count >= 5) {

							} else {

							}
							data.put("api", Build.VERSION.SDK_INT);
						}
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				try {
					if(shouldUseNewFormat) {

						if(old_data.contains(PushHelper.secondsSince(SystemClock.uptimeMillis())) && count >= 5) {

						} else {

						}
						// The long style parses the seconds string and multiplies it by 1000, so
						// "1700" becomes 1700000. The short style sends the string unchanged, and
						// a non-numeric value throws and drops the key.
						data.put("wakeup_date", Long.parseLong(PushHelper.secondsSince(SystemClock.uptimeMillis())) * 1000l);
					} else {

						if(old_data.contains(PushHelper.secondsSince(SystemClock.uptimeMillis())) && count >= 5) {

						} else {

						}
						data.put("up", PushHelper.secondsSince(SystemClock.uptimeMillis()));
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				try {
					SharedPreferences preferencesNetworkReporting = context.getSharedPreferences("enableDeviceNetworkInfoReporting", Context.MODE_PRIVATE);
					if(preferencesNetworkReporting.getBoolean("enableDeviceNetworkInfoReporting", true)) {
						if(preferences.getBoolean("udir", false)) {
							if(shouldUseNewFormat) {

								// The IP is gated on both the network reporting flag and udir.
								if(old_data.contains(PushHelper.getWifiIp(context)) && count >= 5) {

								} else {

								}
								data.put("ip_address", PushHelper.getWifiIp(context));
							} else {
								if(old_data.contains(PushHelper.getWifiIp(context)) && count >= 5) {
								} else {

								}
								data.put("ip", PushHelper.getWifiIp(context));
							}
						}
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				try {
					SharedPreferences preferencesNetworkReporting = context.getSharedPreferences("enableDeviceNetworkInfoReporting", Context.MODE_PRIVATE);
					if(preferencesNetworkReporting.getBoolean("enableDeviceNetworkInfoReporting", true)) {
						if(preferences.getBoolean("udir", false)) {
							// The first phone number is sent only when the list has at least one
							// entry, and the second only when it has more than one.
							// getPhoneNumbers is queried again on every call here.
							if (PushHelper.getPhoneNumbers(context) != null && PushHelper.getPhoneNumbers(context).size()> 0) {
								if(shouldUseNewFormat) {

									if(old_data.contains(PushHelper.getPhoneNumbers(context).get(0)) && count >= 5) {

									} else {

									}
									data.put("phone_number1", PushHelper.getPhoneNumbers(context).get(0));
								} else {

									if(old_data.contains(PushHelper.getPhoneNumbers(context).get(0)) && count >= 5) {

									} else {

									}
									data.put("ph1", PushHelper.getPhoneNumbers(context).get(0));
								}
							}
						}
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				try {
					SharedPreferences preferencesNetworkReporting = context.getSharedPreferences("enableDeviceNetworkInfoReporting", Context.MODE_PRIVATE);
					if(preferencesNetworkReporting.getBoolean("enableDeviceNetworkInfoReporting", true)) {
						if(preferences.getBoolean("udir", false)) {
							if (PushHelper.getPhoneNumbers(context) != null && PushHelper.getPhoneNumbers(context).size() > 1) {
								if(shouldUseNewFormat) {

									if(old_data.contains(PushHelper.getPhoneNumbers(context).get(1)) && count >= 5) {

									} else {

									}
									data.put("phone_number2", PushHelper.getPhoneNumbers(context).get(1));
								} else {

									if(old_data.contains(PushHelper.getPhoneNumbers(context).get(1)) && count >= 5) {

									} else {

									}
									data.put("ph2", PushHelper.getPhoneNumbers(context).get(1));
								}
							}
						}
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				try {
					SharedPreferences preferencesNetworkReporting = context.getSharedPreferences("enableDeviceNetworkInfoReporting", Context.MODE_PRIVATE);
					if(preferencesNetworkReporting.getBoolean("enableDeviceNetworkInfoReporting", true)) {
						if(preferences.getBoolean("udir", false)) {
							if(PushHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
								List<String> carriername = PushHelper.getCarrierNames(context);
								String carrierName = "";
								boolean isFirst = true;
								// Joins the names with ", " between entries, so ["A","B"] becomes
								// "A, B"; an empty list gives "".
								for (String name : carriername) {
									if (!isFirst) carrierName += ", ";
									carrierName += name;
									isFirst = false;
								}
								if(shouldUseNewFormat) {

									if(old_data.contains(carrierName) && count >= 5) {

									} else {

									}
									data.put("carrier_operator", carrierName);
								} else {

									if(old_data.contains(carrierName) && count >= 5) {

									} else {

									}
									data.put("opr", carrierName);
								}
							}
						}
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

			}

			if(fetchAppProperties) {
				try {
					if(shouldUseNewFormat) {

						if(old_data.contains("" + getAppVersion(context)) && count >= 5) {

						} else {

						}
						// The version name comes from getAppVersion, so a failed lookup sends the
						// empty string.
						data.put("client_app_version", getAppVersion(context));
					} else {

						if(old_data.contains("" + getAppVersion(context)) && count >= 5) {

						} else {

						}
						data.put("App_Version", getAppVersion(context));
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				try {

					if(old_data.contains(""+getAppVersion(context)) && count >= 5) {

					} else {

					}
					// Uses the same key in both styles; getVersionCode yields -1 when the package
					// lookup fails.
					data.put("client_app_build_version", getVersionCode(context));
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}
			}

			if(fetchFullProperties) {
				try {
									if(shouldUseNewFormat) {
										if(old_data.contains("1.0.3782") && count >= 5) {
				
										} else {
			
										}
										// The SDK version string and the integer code below are
										// fixed literals in this method.
										data.put("bo_sdk_version", "1.0.3782");
									} else {
				
										if(old_data.contains("1.0.3782") && count >= 5) {
			
										} else {
			
										}
										data.put("bo_v", "1.0.3782");
									}
								} catch (Exception e) {
									Logger.logError("Device Props : "+e.toString());
								}

								try {
									if(shouldUseNewFormat) {
										if(old_data.contains("1003782") && count >= 5) {
			
										} else {
			
										}
										data.put("bo_sdk_version_code_i", 1003782);
									} else {
			
										if(old_data.contains("1003782") && count >= 5) {
			
										} else {
			
										}
										data.put("bo_vc", 1003782);
									}
								} catch (Exception e) {
									Logger.logError("Device Props : "+e.toString());
								}

				try {

					if(preferences.getBoolean("udir", false)) {
						// Concatenates many Build fields, each followed by the separator, into one
						// long device fingerprint string.
						String LONG_KEY = Build.DEVICE + separator
								+ Build.HARDWARE + separator
								+ Build.BOARD + separator
								+ Build.BOOTLOADER + separator
								+ Build.BRAND + separator
								+ Build.FINGERPRINT + separator
								+ Build.DISPLAY + separator
								+ Build.getRadioVersion() + separator
								+ Build.HOST + separator
								+ Build.ID + separator
								+ Build.MANUFACTURER + separator
								+ Build.MODEL + separator
								+ Build.PRODUCT + separator
								+ Build.SERIAL + separator
								+ Build.TAGS + separator
								+ Build.TIME + separator
								+ Build.TYPE + separator;

						// A fixed "unknown" occupies one slot of the key.
						LONG_KEY += "unknown" + separator;

						LONG_KEY += Build.USER + separator;

						// BASE_OS, PREVIEW_SDK_INT and SECURITY_PATCH exist only from API 23 (M).
						// On older releases an empty slot is added instead, so the fields that
						// follow stay in place.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							LONG_KEY += Build.VERSION.BASE_OS + separator;
						} else {
							LONG_KEY += separator;
						}

						LONG_KEY += Build.VERSION.CODENAME + separator
								+ Build.VERSION.INCREMENTAL + separator;

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							LONG_KEY += Build.VERSION.PREVIEW_SDK_INT + separator;
						} else {
							LONG_KEY += separator;
						}
						LONG_KEY += Build.VERSION.RELEASE + separator
								+ Build.VERSION.SDK_INT + separator;

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							LONG_KEY += Build.VERSION.SECURITY_PATCH;
						} else {
							LONG_KEY += separator;
						}
						if(shouldUseNewFormat) {

							if(old_data.contains(LONG_KEY) && count >= 5) {

							} else {

							}
							data.put("long_key", LONG_KEY);
						} else {

							if(old_data.contains(LONG_KEY) && count >= 5) {

							} else {

							}
							data.put("LONG_KEY", LONG_KEY);
						}
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				// The push state is loaded outside the following tries, so a failure in loadConfig
				// reaches the outer catch and empties the result.
				PushState state = PushStateStore.getInstance(context).loadConfig();
				try {
					if(shouldUseNewFormat) {

						if(old_data.contains(""+state.getLastPushTimeStamp()) && count >= 5) {

						} else {

						}
						// The long style multiplies the stored timestamp by 1000, so 1000 becomes
						// 1000000; the short style sends it raw. The click timestamp below follows
						// the same rule.
						data.put("last_push_received_date", state.getLastPushTimeStamp()*1000l);
					} else {

						if(old_data.contains(""+state.getLastPushTimeStamp()) && count >= 5) {

						} else {

						}
						data.put("rt", state.getLastPushTimeStamp());
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				try {
					if(shouldUseNewFormat) {

						if(old_data.contains(""+state.getLastClickPushTimestamp()) && count >= 5) {

						} else {

						}
						data.put("last_push_clicked_date", state.getLastClickPushTimestamp()*1000l);
					} else {

						if(old_data.contains(""+state.getLastClickPushTimestamp()) && count >= 5) {

						} else {

						}
						data.put("ct", state.getLastClickPushTimestamp());
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

				SharedPreferences preferences4 = context.getSharedPreferences("receivedStats", Context.MODE_PRIVATE);
				try {
					int pull = preferences4.getInt("pull", 0);
					int gcm = preferences4.getInt("gcm", 0);
					// This is 10*gcm/(pull+gcm), rounded half up in integer math. For example, gcm
					// 7 with pull 3 gives (70+5)/10 = 7, and gcm 2 with pull 1 gives (20+1)/3 = 7.
					// With both counts at 0 the division throws, and the ratio is left out without
					// logging.
					data.put("gcmratio_i",(gcm*10 + (pull+gcm)/2)/(pull+gcm));
				}catch(Exception e){
				}
				try {
					if(shouldUseNewFormat) {
						data.put("push_received_gcm_i", preferences4.getInt("gcm", 0));
					} else {
						data.put("r", preferences4.getInt("gcm", 0));
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}
				try {
					if(shouldUseNewFormat) {
						data.put("push_received_pull_i", preferences4.getInt("pull", 0));  
					} else {
						data.put("rp", preferences4.getInt("pull", 0));  
					}
				} catch (Exception e) {
					Logger.logError("Device Props : "+e.toString());
				}

			}

			try {
				SharedPreferences.Editor editor = context.getSharedPreferences("device_props", Context.MODE_PRIVATE).edit();
				// systemData gets no keys in this method, so the saved text is the properties JSON
				// followed by "{}". It is saved with apply, which writes asynchronously.
				editor.putString("device_props", data.toString()+systemData.toString());
				editor.apply();

				SharedPreferences.Editor editorDP = preferences.edit();
				// Resets the flag so later short-style builds skip the gated properties; commit
				// writes it synchronously.
				editorDP.putBoolean("udir", false);
				editorDP.commit();
			} catch (Exception e) {
				Logger.logError("Device Props : "+e.toString());
			}
			// The long style returns the envelope (hKey, timestamp, project_id, identifiers,
			// properties), and the short style returns the flat data object.
			if(shouldUseNewFormat)
				jsonObjectForNewFormat.put("properties", data);
			jsonObjectForGivenFormat = jsonObjectForNewFormat;
			if(!shouldUseNewFormat)
				jsonObjectForGivenFormat = data;
		}catch(Exception e) {
			Logger.logError("Unable to get the device properties:"+e.toString());
			// Any failure outside the per-property tries yields an empty object instead of a
			// partial one.
			jsonObjectForGivenFormat = new JSONObject();
		}
		return jsonObjectForGivenFormat;
	}

	/**
	 * Reports rooted as soon as a file named "su" exists in any of the listed directories, and
	 * false when none has one.
	 */
	public boolean isRooted() {
		String[] paths = {"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/",
				"/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};
		for (String path : paths) {
			// an su binary in any of these folders marks the device as rooted
			if (new File(path + "su").exists()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Placed between the fields of SHORT_KEY and LONG_KEY. As a field initializer, it is already
	 * set before any method can run.
	 */
	String separator = "\u00ef";
	/**
	 * Returns this app's versionCode, or -1 when the package lookup or anything else fails.
	 */
	public int getVersionCode(Context context) {

		int appVersion = -1;

		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = null;
			try {
				packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {

			}
			appVersion = (packageInfo != null ? packageInfo.versionCode : -1);
		} catch (Exception e) {
		}

		return appVersion;
	}

	/**
	 * Masks screenLayout down to its size bits, so only the large and extra-large size classes
	 * count as a tablet.
	 */
	public boolean isTablet(Context context) {
		// Both large and extra-large screens count as a tablet.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return xlarge || large;
	}
	
}
