package com.branoza.sdk.push;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.NotificationManagerCompat;
import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.app.PayloadBuilder;
import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.model.BOPayLoad;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.Types.PushEvent;
import com.branoza.sdk.util.Types.TemplateType;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageService extends Service implements PushMediaJob.PushJobListener {
	/**
	 * The payloads being shown or handled are keyed by an integer id. The screen-state pass only
	 * pulls new rows from storage when both this map and pendingPayloads are empty.
	 */
	protected Hashtable<Integer, NotificationPayload> payloads = new Hashtable<Integer, NotificationPayload>();

	protected Hashtable<Integer, NotificationPayload> pendingPayloads = new Hashtable<Integer, NotificationPayload>();
	String message;
	public static boolean running = false;
	BroadcastReceiver screenStateReceiver;
	String extra;
	String label;
	String tag;
	String value;
	String info;

	public boolean screenReceiverRegistered = false;


	/**
	 * This is held weakly so that the static reference does not keep a stopped service alive.
	 * Callers must handle a null result from getInstance.
	 */
	public static WeakReference<PushMessageService> instance;

	public static class ScreenStateListener extends BroadcastReceiver {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			try {
				BranoZa.getInstance().getDefaultExecutorService()
						.execute(new Runnable() {

							@Override
							public synchronized void run() {
								try {
									SharedPreferences prefs = context.getSharedPreferences(
											"closeProject", Context.MODE_PRIVATE);
									SharedPreferences tmpPrefs = context.getSharedPreferences(
											"tmpCloseProject", Context.MODE_PRIVATE);
									// All work is skipped while either the "closeProject" or
									// "tmpCloseProject" preference holds status 1; any other
									// value, or no value (read as 0), lets the screen-state pass
									// run.
									if ((prefs.getInt("status", 0) != 1) && (tmpPrefs.getInt("status", 0) != 1)) {

										Cursor c = context.getContentResolver().query(
												BODBContract.BODB_URI, new String[]{"nid"}, null, null,
												null);

										SharedPreferences dismissedCounter = context
												.getSharedPreferences("dismissedCounter",
														Context.MODE_PRIVATE);

										SharedPreferences landingPageSetup = context
												.getSharedPreferences("landingPageSetup",
														Context.MODE_PRIVATE);
										SharedPreferences cpidNidMapping = context
												.getSharedPreferences("cpidNidMapping",
														Context.MODE_PRIVATE);
										SharedPreferences nidDummyPrefs = context
												.getSharedPreferences("nidDummy",
														Context.MODE_PRIVATE);

										// get Nid for inapp
										String nidForInApp = "";
										String nidCPIDMapped = "";
										int pendingNIDDismissCount = 0;
										boolean isNidPuttingBack = false;
										// The next in-app event's nid mapping and its "<nid>inapp"
										// dismiss count are captured before the preference files
										// are cleared below. The "inapp" key is never a stored
										// nid, so the rebuild would drop it; it is written back
										// after the rebuild.
										try {
											InAppMessage nxtEvent = PushHelper
													.getNextPushEvent(context);
											if (nxtEvent != null && cpidNidMapping.contains(nxtEvent.notificationId)) {
												nidCPIDMapped = cpidNidMapping.getString(
														nxtEvent.notificationId, "");
												nidForInApp = nxtEvent.notificationId;
												if (dismissedCounter.contains(nidForInApp
														+ "inapp")) {
													pendingNIDDismissCount = dismissedCounter.getInt(
															nidForInApp + "inapp",
															0);
													isNidPuttingBack = true;
												}
											}
										} catch (Exception e) {

										}

										// Rebuild the per-notification preferences, keeping only entries whose nid is still stored
										if (c != null && c.getCount() > 0) {

											List<String> dismissedCounterNids = new ArrayList<String>();
											List<String> cpidNidPairs = new ArrayList<String>();
											List<String> nidDummyList = new ArrayList<String>();
											// The seven landing-page lists are filled together for
											// the same nid, so they always have equal length and
											// are read back with one shared index.
											List<String> landingPageNidList = new ArrayList<String>();
											List<String> landingPageBorderNidList = new ArrayList<String>();
											List<String> landingPageTransNidList = new ArrayList<String>();
											List<String> landingPageCollapNidList = new ArrayList<String>();
											List<String> landingPageControlledByNidList = new ArrayList<String>();
											List<String> landingPageWhetherToPredisplayList = new ArrayList<String>();
											List<String> landingPageCustomSectionList = new ArrayList<String>();

											while (c.moveToNext()) {

												if (dismissedCounter.contains(c
														.getString(c.getColumnIndex("nid")))) {
													dismissedCounterNids
															.add(c.getString(c
																	.getColumnIndex("nid"))
																	+ "|"
																	+ dismissedCounter.getInt(
																	c.getString(c
																			.getColumnIndex("nid")),
																	0));

												}

												if (cpidNidMapping.contains(c.getString(c
														.getColumnIndex("nid")))) {
													cpidNidPairs.add(c.getString(c
															.getColumnIndex("nid"))
															+ "|"
															+ cpidNidMapping.getString(
															c.getString(c
																	.getColumnIndex("nid")),
															""));

												}
												if (nidDummyPrefs.contains(c.getString(c
														.getColumnIndex("nid")))) {
													nidDummyList.add(c.getString(c
															.getColumnIndex("nid")));
												}

												if (landingPageSetup.contains(c.getString(c
														.getColumnIndex("nid")))) {
													landingPageNidList
															.add(c.getString(c
																	.getColumnIndex("nid"))
																	+ "|"
																	+ landingPageSetup.getBoolean(
																	c.getString(c
																			.getColumnIndex("nid")),
																	true));
													landingPageBorderNidList
															.add(c.getString(c
																	.getColumnIndex("nid"))
																	+ "border|"
																	+ landingPageSetup.getBoolean(c
																	.getString(c
																			.getColumnIndex("nid"))
																	+ "border", true));
													landingPageTransNidList
															.add(c.getString(c
																	.getColumnIndex("nid"))
																	+ "translucent|"
																	+ landingPageSetup
																	.getBoolean(c.getString(c
																			.getColumnIndex("nid"))
																			+ "translucent", true));
													landingPageCollapNidList
															.add(c.getString(c
																	.getColumnIndex("nid"))
																	+ "collapsible|"
																	+ landingPageSetup
																	.getBoolean(c.getString(c
																			.getColumnIndex("nid"))
																			+ "collapsible", true));
													landingPageControlledByNidList
															.add(c.getString(c
																	.getColumnIndex("nid"))
																	+ "lgb|"
																	+ landingPageSetup.getString(c
																	.getString(c
																			.getColumnIndex("nid"))
																	+ "lgb", ""));

													landingPageCustomSectionList
															.add(c.getString(c
																	.getColumnIndex("nid"))
																	+ "persist|"
																	+ landingPageSetup
																	.getBoolean(c.getString(c
																			.getColumnIndex("nid"))
																			+ "persist", true));

													landingPageWhetherToPredisplayList
															.add(c.getString(c
																	.getColumnIndex("nid"))
																	+ "ext|"
																	+ landingPageSetup.getString(c
																	.getString(c
																			.getColumnIndex("nid"))
																	+ "ext", ""));

												}
											}

											// All four preference files are wiped before the
											// re-puts. Any key whose nid is no longer a row in
											// BODB_URI is therefore dropped. The same editors are
											// reused after this commit to write the kept entries.
											SharedPreferences.Editor edit = dismissedCounter.edit();
											edit.clear();
											edit.commit();

											SharedPreferences.Editor edit1 = cpidNidMapping.edit();
											edit1.clear();
											edit1.commit();

											SharedPreferences.Editor dummyEdit = nidDummyPrefs.edit();
											dummyEdit.clear();
											dummyEdit.commit();

											SharedPreferences.Editor landingPageEdit = landingPageSetup.edit();
											landingPageEdit.clear();
											landingPageEdit.commit();

											// Each entry is committed on its own, so a malformed
											// entry only skips itself. The surrounding catch
											// swallows parse errors, for example a non-numeric
											// count.
											for (int i = 0; i < dismissedCounterNids.size(); i++) {
												try {
													edit.putInt(
															dismissedCounterNids.get(i)
																	.substring(
																			0,
																			dismissedCounterNids
																					.get(i)
																					.indexOf("|")),
															Integer.parseInt(dismissedCounterNids
																	.get(i)
																	.substring(
																			dismissedCounterNids
																					.get(i)
																					.indexOf("|") + 1)));
													edit.commit();
												} catch (Exception e) {

												}
											}

											for (int i = 0; i < cpidNidPairs.size(); i++) {
												try {
													edit1.putString(
															cpidNidPairs.get(i).substring(
																	0,
																	cpidNidPairs.get(i).indexOf("|")),
															cpidNidPairs.get(i).substring(
																	cpidNidPairs.get(i)
																			.indexOf("|") + 1));
													edit1.commit();
												} catch (Exception e) {

												}
											}

											for (int i = 0; i < nidDummyList.size(); i++) {
												try {
													dummyEdit.putBoolean(nidDummyList.get(i), true);
													dummyEdit.commit();
												} catch (Exception e) {

												}
											}

											// One landing-page nid writes its seven keys and then
											// commits once. If any put throws, that nid's commit
											// is skipped, although earlier puts stay pending in
											// the editor until the next commit.
											for (int i = 0; i < landingPageNidList.size(); i++) {
												try {

													landingPageEdit.putBoolean(
															landingPageNidList.get(i).substring(
																	0,
																	landingPageNidList.get(i).indexOf(
																			"|")),
															Boolean.parseBoolean(landingPageNidList
																	.get(i)
																	.substring(
																			landingPageNidList
																					.get(i)
																					.indexOf("|") + 1)));

													landingPageEdit.putBoolean(
															landingPageBorderNidList.get(i)
																	.substring(
																			0,
																			landingPageBorderNidList
																					.get(i)
																					.indexOf("|")),
															Boolean.parseBoolean(landingPageBorderNidList
																	.get(i)
																	.substring(
																			landingPageBorderNidList
																					.get(i)
																					.indexOf("|") + 1)));

													landingPageEdit
															.putBoolean(
																	landingPageTransNidList
																			.get(i)
																			.substring(
																					0,
																					landingPageTransNidList
																							.get(i)
																							.indexOf("|")),
																	Boolean.parseBoolean(landingPageTransNidList
																			.get(i)
																			.substring(
																					landingPageTransNidList
																							.get(i)
																							.indexOf("|") + 1)));

													landingPageEdit
															.putBoolean(
																	landingPageCollapNidList
																			.get(i)
																			.substring(
																					0,
																					landingPageCollapNidList
																							.get(i)
																							.indexOf("|")),
																	Boolean.parseBoolean(landingPageCollapNidList
																			.get(i)
																			.substring(
																					landingPageCollapNidList
																							.get(i)
																							.indexOf("|") + 1)));
													landingPageEdit
															.putString(
																	landingPageControlledByNidList
																			.get(i)
																			.substring(
																					0,
																					landingPageControlledByNidList
																							.get(i)
																							.indexOf("|")),
																	landingPageControlledByNidList
																			.get(i)
																			.substring(
																					landingPageControlledByNidList
																							.get(i)
																							.indexOf("|") + 1));

													landingPageEdit
															.putBoolean(
																	landingPageCustomSectionList
																			.get(i)
																			.substring(
																					0,
																					landingPageCustomSectionList
																							.get(i)
																							.indexOf("|")),
																	Boolean.parseBoolean(landingPageCustomSectionList
																			.get(i)
																			.substring(
																					landingPageCustomSectionList
																							.get(i)
																							.indexOf("|") + 1)));

													landingPageEdit
															.putString(
																	landingPageWhetherToPredisplayList
																			.get(i)
																			.substring(
																					0,
																					landingPageWhetherToPredisplayList
																							.get(i)
																							.indexOf("|")),
																	landingPageWhetherToPredisplayList
																			.get(i)
																			.substring(
																					landingPageWhetherToPredisplayList
																							.get(i)
																							.indexOf("|") + 1));

													landingPageEdit.commit();
												} catch (Exception e) {

												}
											}

										}
										if (c != null) {
											c.close();
										}
										// Restores the in-app dismiss count captured before the
										// wipe. The count is put back only when a next event
										// existed and already had a "<nid>inapp" key.
										if (nidForInApp.length() > 0 && isNidPuttingBack) {
											SharedPreferences.Editor edit = dismissedCounter.edit();
											edit.putInt(nidForInApp + "inapp",
													pendingNIDDismissCount);
											edit.commit();
										}
										// Restores the cpid mapping for the next in-app nid. An
										// empty mapped value is treated as absent and not written
										// back.
										if (nidCPIDMapped.length() > 0
												&& nidForInApp.length() > 0) {
											SharedPreferences.Editor edit1 = cpidNidMapping.edit();
											edit1.putString(nidForInApp,
													nidCPIDMapped);
											edit1.commit();
										}
										// Everything below needs the running service instance. If
										// the weak reference has been cleared, only the preference
										// rebuild above has taken effect.
										PushMessageService beto = PushMessageService.getInstance();
										ConnectivityManager cm = (ConnectivityManager) context
												.getSystemService(Context.CONNECTIVITY_SERVICE);
										NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
										if (beto != null) {
											// The screen receiver is removed before the queued
											// payloads are handled, so it is not registered again
											// while this pass is running.
											if (beto.screenReceiverRegistered) {
												context.unregisterReceiver(beto.screenStateReceiver);
												beto.screenReceiverRegistered = false;
											}
											// When "keepLatestPush" is true, only the first row of
											// each query is shown. The rows are ordered newest
											// first by create_date_timestamp, and every later row
											// is reported as FAILED with "Overwrite" and then
											// deleted.
											SharedPreferences prefs2 = context.getSharedPreferences(
													"keepLatestPush", Context.MODE_PRIVATE);
											boolean flag = prefs2.getBoolean(
													"keepLatestPush", false);

											ArrayList<Integer> paylaodId = new ArrayList<Integer>();

											if (NotificationManagerCompat.from(context).areNotificationsEnabled())
											{
												// Only rows that are queued, downloaded and flagged
												// for screen-state display, and that were created
												// before now, are picked up here.
												c = context.getContentResolver()
														.query(BODBContract.BODB_URI,
																new String[]{"nid", "retry",
																		"payload",
																		"payload_id",
																		"create_date_timestamp"},
																"sent_to_queue=1 AND downloaded=1 AND available_to_be_shown_on_screen_state_change=1 AND create_date_timestamp<?",
																new String[]{System
																		.currentTimeMillis()
																		+ ""},
																"create_date_timestamp DESC");

												try {
													int flag1 = 0;
													if (c != null && c.getCount() > 0) {
														Logger.logDebug("Count from Screen state for available to be shown "
																+ c.getCount(), ConfigStore.getInstance(context).getConfig().isDebug());

														while (c.moveToNext()) {
															NotificationPayload payload = null;
															// The timestamp string loses its last three
															// characters before it is passed on. For example
															// "1500000000123" becomes "1500000000".
															payload = NotificationPayload.fromJson(
																	new JSONObject(c.getString(c
																			.getColumnIndex("payload"))),
																	c.getString(
																			c.getColumnIndex("create_date_timestamp"))
																			.substring(
																					0,
																					c.getString(
																							c.getColumnIndex("create_date_timestamp"))
																							.length() - 3));
															// createdTime is filled from payload_id, not from a
															// time value. The later updates, deletes and
															// directory names key on it.
															payload.createdTime = Integer
																	.parseInt(c.getString(c
																			.getColumnIndex("payload_id")));

															// Only the newest payload is shown when keepLatestPush is set; the rest are reported as overwritten
															if (flag1 > 0) {
																paylaodId.add(payload.createdTime);
																BOPayLoad model;
																if (payload.campaignId != null
																		&& payload.campaignId
																		.length() > 0) {
																	model = PayloadBuilder
																			.buildStoredPushPayload(
																					PushEvent.FAILED,
																					payload.notificationId,
																					null,
																					"Overwrite",
																					payload.campaignId);
																} else {
																	model = PayloadBuilder
																			.buildStoredPushPayload(
																					PushEvent.FAILED,
																					payload.notificationId,
																					null,
																					"Overwrite", "");
																}
																if (model != null) {
																	PushHelper.storePermanentEvent(
																			context, model);

																}
															} else {
																// After a payload is shown, both display flags are
																// cleared for its payload_id, so neither a later
																// screen-state change nor an unlock shows it again.
																beto.onProcessingComplete(payload);
																ContentValues contentValues = new ContentValues();
																contentValues
																		.put("available_to_be_shown_on_screen_state_change",
																				0);
																contentValues
																		.put("available_to_be_shown_on_device_unlock_state",
																				0);
																context
																		.getContentResolver()
																		.update(BODBContract.BODB_URI,
																				contentValues,
																				payload.createdTime
																						+ "=payload_id",
																				null);
																Logger.logDebug("Called onProcessingComplete from screenstate", ConfigStore.getInstance(PushMessageService.getInstance()).getConfig().isDebug());

															}

															// flag1 only becomes 1 when keepLatestPush is set.
															// Without that setting, every matching row is shown.
															if (flag)
																flag1 = 1;
														}

													}
												} catch (JSONException e1) {
													Logger.logError(e1.getMessage());
												}

												if (c != null) {
													c.close();
												}
											}

											// Deletion happens after the cursor is closed, and
											// only for rows reported as overwritten.
											for (int i = 0; i < paylaodId.size(); i++) {
												context.getContentResolver()
														.delete(BODBContract.BODB_URI,
																"payload_id=?",
																new String[]{paylaodId
																		.get(i)
																		+ ""});
											}
											paylaodId.clear();

											// This second pass runs when the service holds no
											// payloads and no pending payloads, or whenever
											// keepLatestPush is set. Because of operator
											// precedence, the flag alone is enough.
											if (beto.payloads.size() == 0 && beto.pendingPayloads.size() == 0 || flag) {

												if (NotificationManagerCompat.from(context).areNotificationsEnabled())
												{
													c = context.getContentResolver()
															.query(BODBContract.BODB_URI,
																	new String[]{"nid",
																			"retry",
																			"payload",
																			"payload_id",
																			"create_date_timestamp"},
																	"sent_to_queue=1 AND downloaded=1 AND create_date_timestamp<?",
																	new String[]{System
																			.currentTimeMillis()
																			+ ""},
																	"create_date_timestamp DESC");

													try {
														int flag1 = 0;
														if (c != null && c.getCount() > 0) {
															Logger.logDebug("Count from Screen state for downloaded "
																	+ c.getCount(), ConfigStore.getInstance(context).getConfig().isDebug());

															while (c.moveToNext()) {
																NotificationPayload payload = null;
																payload = NotificationPayload
																		.fromJson(
																				new JSONObject(
																						c.getString(c
																								.getColumnIndex("payload"))),
																				c.getString(
																						c.getColumnIndex("create_date_timestamp"))
																						.substring(
																								0,
																								c.getString(
																										c.getColumnIndex("create_date_timestamp"))
																										.length() - 3));
																payload.createdTime = Integer
																		.parseInt(c
																				.getString(c
																						.getColumnIndex("payload_id")));

																// Only payloads without items are handled in this
																// pass. Rows that carry items are skipped and stay
																// in the table.
																if (payload.items == null) {

																	if (flag1 > 0) {
																		paylaodId
																				.add(payload.createdTime);
																		BOPayLoad model;
																		if (payload.campaignId != null
																				&& payload.campaignId
																				.length() > 0) {
																			model = PayloadBuilder
																					.buildStoredPushPayload(
																							PushEvent.FAILED,
																							payload.notificationId,
																							null,
																							"Overwrite",
																							payload.campaignId);
																		} else {
																			model = PayloadBuilder
																					.buildStoredPushPayload(
																							PushEvent.FAILED,
																							payload.notificationId,
																							null,
																							"Overwrite",
																							"");
																		}
																		if (model != null) {
																			PushHelper
																					.storePermanentEvent(
																							context,
																							model);

																		}
																	} else {
																		beto.onProcessingComplete(payload);
																		Logger.logDebug("Called onProcessingComplete from screenstate", ConfigStore.getInstance(PushMessageService.getInstance()).getConfig().isDebug());

																	}
																	if (flag)
																		flag1 = 1;
																}
															}
														}
													} catch (JSONException e1) {
														Logger.logError(e1.getMessage());
													}

													if (c != null) {
														c.close();
													}
												}

											}

											for (int i = 0; i < paylaodId.size(); i++) {
												context.getContentResolver()
														.delete(BODBContract.BODB_URI,
																"payload_id=?",
																new String[]{paylaodId
																		.get(i)
																		+ ""});
											}
											paylaodId.clear();

											// expiry_time is compared against getDelayMillis().
											// Each expired row first has its geo_listing and
											// downloadRetryInterval keys removed, its notification
											// dismissed, its payload_id directory deleted and a
											// FAILED event stored. The rows themselves are deleted
											// only after this loop.
											c = context.getContentResolver().query(
													BODBContract.BODB_URI,
													new String[]{"nid", "expiry_time",
															"cid", "payload_id"},
													("expiry_time<" + getDelayMillis()),
													null, null);
											if (c != null && c.getCount() > 0) {
												while (c.moveToNext()) {
													final SharedPreferences prefs1 = context
															.getSharedPreferences(
																	"geo_listing",
																	Context.MODE_PRIVATE);
													if (prefs1.contains(c.getString(c
															.getColumnIndex("nid")))) {
														SharedPreferences.Editor editor = prefs1
																.edit();
														editor.remove(c.getString(c
																.getColumnIndex("nid")));
														editor.commit();
													}
													PushHelper
															.dismissNotifications(
																	context,
																	c.getInt(c
																			.getColumnIndex("payload_id")),
																	c.getString(c
																			.getColumnIndex("nid")));
													PushHelper.deleteDir(context,
															c.getString(c
																	.getColumnIndex("payload_id")));

													final SharedPreferences prefs3 = beto
															.getSharedPreferences(
																	"downloadRetryInterval",
																	Context.MODE_PRIVATE);

													if (prefs3.contains(c.getString(c
															.getColumnIndex("nid")))) {
														SharedPreferences.Editor editor = prefs3
																.edit();
														editor.remove(c.getString(c
																.getColumnIndex("nid")));
														editor.commit();
													}

													BOPayLoad model;
													// A null or empty cid is reported with an empty
													// campaign id instead of null.
													if (c.getString(c
															.getColumnIndex("cid")) != null
															&& c.getString(c
															.getColumnIndex("cid"))
															.length() > 0) {
														model = PayloadBuilder
																.buildStoredPushPayload(
																		PushEvent.FAILED,
																		c.getString(c
																				.getColumnIndex("nid")),
																		null,
																		"Push Expired : NID -> "
																				+ c.getString(c
																				.getColumnIndex("nid"))
																				+ ", Expiry Time -> "
																				+ c.getLong(c
																				.getColumnIndex("expiry_time")),
																		c.getString(c
																				.getColumnIndex("cid")));
													} else {
														model = PayloadBuilder
																.buildStoredPushPayload(
																		PushEvent.FAILED,
																		c.getString(c
																				.getColumnIndex("nid")),
																		null,
																		"Push Expired : NID -> "
																				+ c.getString(c
																				.getColumnIndex("nid"))
																				+ ", Expiry Time -> "
																				+ c.getLong(c
																				.getColumnIndex("expiry_time")),
																		"");
													}
													if (model != null) {
														PushHelper.storePermanentEvent(
																context, model);
													}
												}

											}

											if (c != null) {
												c.close();
											}

											// This uses the same expiry condition as the reporting
											// query, so every row that was reported is removed.
											context.getContentResolver().delete(
													BODBContract.BODB_URI,
													("expiry_time<" + getDelayMillis()),
													null);

											if (beto.checkNotificationsEnabled(false)) {
												Cursor c2 = null;

												// Together the two tests mean an active network that
												// is connected. A null network skips the retry pass.
												if ((activeNetwork == null || activeNetwork.isConnected())
														&& activeNetwork != null) {

													// Unqueued rows are only sent again when the service
													// has nothing in memory, so jobs do not overlap with
													// payloads still being handled.
													if (beto.payloads.size() == 0
															&& beto.pendingPayloads.size() == 0) {

														if (NotificationManagerCompat.from(context).areNotificationsEnabled())
														{
															c2 = context
																	.getContentResolver()
																	.query(BODBContract.BODB_URI,
																			new String[]{
																					"nid",
																					"payload",
																					"retry",
																					"payload_id",
																					"create_date_timestamp"},

																			"sent_to_queue=0",
																			null, null);
															try {

																if (c2 != null
																		&& c2.getCount() > 0) {
																	while (c2.moveToNext()) {
																		NotificationPayload payload;
																		payload = NotificationPayload
																				.fromJson(
																						new JSONObject(
																								c2.getString(c2
																										.getColumnIndex("payload"))),
																						c2.getString(
																								c2.getColumnIndex("create_date_timestamp"))
																								.substring(
																										0,
																										c2.getString(
																												c2.getColumnIndex("create_date_timestamp"))
																												.length() - 3));
																		payload.createdTime = Integer
																				.parseInt(c2
																						.getString(c2
																								.getColumnIndex("payload_id")));
																		// Rows with retries left go either to PushMediaJob
																		// (when there are no items) or to
																		// BranozaGeoPushService (type 1). The row is then
																		// marked sent_to_queue=1, with retry lowered by one,
																		// so this query does not pick it up again.
																		if (c2.getInt(c2
																				.getColumnIndex("retry")) > 0) {
																			if (payload.items == null) {
																				PushMediaJob push = new PushMediaJob(
																						context,
																						payload);
																				push.setListener(beto);
																				JobQueue.getInstance()
																						.handle(push);
																			} else {
																				Intent intent = new Intent(
																						context,
																						BranozaGeoPushService.class);

																				intent.putExtra(
																						"model",
																						payload);
																				intent.putExtra(
																						"type",
																						1);
																				context.startService(intent);
																			}

																			ContentValues contentValues = new ContentValues();
																			contentValues
																					.put("retry",
																							(c2.getInt(c2

																									.getColumnIndex("retry")) - 1));
																			contentValues
																					.put("sent_to_queue",
																							1);

																			context
																					.getContentResolver()
																					.update(BODBContract.BODB_URI,
																							contentValues,
																							"nid=?",
																							new String[]{payload.notificationId});
																		} else {
																			// When retry has reached 0 or below, the media
																			// directory and the row are removed. The failure is
																			// then reported once as FAILED.
																			PushHelper
																					.deleteDir(
																							context,
																							payload.createdTime
																									+ "");
																			context.getContentResolver()
																					.delete(BODBContract.BODB_URI,
																							"retry<1 AND nid=?",
																							new String[]{payload.notificationId});
																			BOPayLoad model;
																			if (payload.campaignId != null
																					&& payload.campaignId
																					.length() > 0) {
																				model = PayloadBuilder
																						.buildStoredPushPayload(
																								PushEvent.FAILED,
																								payload.notificationId,
																								null,
																								"Downloading Failed after 100 Retries",
																								payload.campaignId);
																			} else {
																				model = PayloadBuilder
																						.buildStoredPushPayload(
																								PushEvent.FAILED,
																								payload.notificationId,
																								null,
																								"Downloading Failed after 100 Retries",
																								"");
																			}
																			if (model != null) {
																				PushHelper
																						.storePermanentEvent(
																								context,
																								model);

																			}
																		}
																	}
																}

															} catch (JSONException e) {
																// A JSON parse error stops the whole retry loop. The
																// receiver is still unregistered so that a later
																// broadcast does not leave it registered twice.
																try {
																	if (beto
																			.screenReceiverRegistered) {
																		beto.unregisterReceiver(beto.screenStateReceiver);
																		beto.screenReceiverRegistered = false;
																	}
																	Logger.logError(e
																			.getMessage());
																} catch (Exception e1) {

																}
															}

															if (c2 != null) {
																c2.close();
															}

															if (beto.screenReceiverRegistered) {
																beto.unregisterReceiver(beto.screenStateReceiver);
																beto.screenReceiverRegistered = false;
															}
														}
													}

												}
											}
										}
									}
								} catch (Exception e) {

								}
							}
						});
			} catch (Exception exception) {
				// This runs when handing the work to the executor itself fails. The receiver is
				// removed, so the service does not keep listening without anything processing the
				// broadcasts.
				try {
					if (PushMessageService.getInstance().screenReceiverRegistered) {
						PushMessageService.getInstance().unregisterReceiver(PushMessageService.getInstance().screenStateReceiver);
						PushMessageService.getInstance().screenReceiverRegistered = false;
					}
					Logger.logError(exception.toString());
				} catch (Exception e) {

				}
			}

		}
	}


	private class AudioNoisyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Handles headphones coming unplugged.
			try {
				// The action intent is sent only when headphones are unplugged and the active
				// audio payload exists, is not hidden and uses the AUDIO template. Any other
				// broadcast, or a missing payload, does nothing.
				if (AudioManager.ACTION_AUDIO_BECOMING_NOISY
						.equals(intent.getAction())
						&& payloads.get(activeAudioId) != null
						&& !payloads.get(activeAudioId).isHidden
						&& payloads.get(activeAudioId).template == TemplateType.AUDIO)
				{
					try {
						buildActionIntent(payloads.get(activeAudioId)).send();
					} catch (PendingIntent.CanceledException e) {
						Logger.logError(e.getMessage());
					}
				}
			} catch (Exception e) {
			}
		}
	}

}
