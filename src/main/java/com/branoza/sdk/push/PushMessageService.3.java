package com.branoza.sdk.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.SpannableString;
import android.view.View;
import android.widget.RemoteViews;

import com.branoza.sdk.R;
import com.branoza.sdk.app.PayloadBuilder;
import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.model.BOPayLoad;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.WakeLockManager;
import com.branoza.sdk.util.Types.ActionType;
import com.branoza.sdk.util.Types.PushEvent;
import com.branoza.sdk.util.Types.TemplateType;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;

public class PushMessageService extends Service implements NotificationEvents.Listener{

	/**
	 * Message code for the delayed wake-lock release posted at the end of generatePush; the
	 * handler's only case.
	 */
	private static final int MSG_POST_0 					= 500;
	String buttonTwoAction    , buttonThreeAction, bold, campaignId, category, notificationId;
	String fileUrl , altTextColor  , altStrikethrough, altBold , actionUrl2 , altUnderline , altRelativeSize ,altAlignment;
	String body, buttonOneLabel, buttonTwoLabel, buttonThreeLabel ,alignment;
	String extra, extraD, extraE;
	String primaryPart1,bodySize, message, campaignId2, ctaSize;
	String imageUrl, actionUrl, bold2, iconUrl ;
	String backgroundColor, channelId;

	private ImageLoader2 audioUriResolver = null;

	public static boolean enabled = true;

	public static boolean running = false;

	protected Hashtable<Integer, Notification> notifications = new Hashtable<Integer, Notification>();

	protected Hashtable<Integer, PushMessage> payloads = new Hashtable<Integer, PushMessage>();

	protected Hashtable<Integer, MediaPlayer> mediaPlayers = new Hashtable<Integer, MediaPlayer>();

	private List<String> dismissedNids = new ArrayList<String>();

	AudioManager audioManager;

	boolean audioFocused = false;

	protected Hashtable<Integer, PushMessage> pendingPayloads = new Hashtable<Integer, PushMessage>();

	int carouselIndex = 0;

	private int activeAudioId;
	
	/**
	 * Runs on the main looper so the release fires there whatever thread generatePush ran on. Any
	 * exception during release is dropped.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			try {
				switch (message.what) {
					case MSG_POST_0:
						WakeLockManager.release();
						break;
				}
			}catch (Exception e){}
		}
	};

	/**
	 * Pauses the audio push currently tracked by activeAudioId when output becomes noisy. It acts
	 * only if that payload is still stored, is not hidden and is an AUDIO template.
	 */
	private class AudioNoisyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {

					if (payloads.get(activeAudioId) != null && !payloads.get(activeAudioId).isHidden) {
						// The double negative reads as "template == AUDIO".
						if (!(payloads.get(activeAudioId).template != TemplateType.AUDIO))
							try {
								createPauseAudioIntent(payloads.get(activeAudioId)).send();
							} catch (PendingIntent.CanceledException e) {
								Logger.logError(e.getMessage());
							}
					}
				}
			}catch (Exception e){}
		}
	}



	/**
	 * Builds and posts one push. It first applies the app-present and app-missing gates, the
	 * future-time check and the expiry purge; any of these can end it early. Maps and the notify
	 * id are keyed by push.createdTime.
	 */
	private void generatePush(PushMessage push) {

		// appPresentAction is a JSON array of package names, and every one must be installed.
		// Names are compared ignoring case. The loop stops at the first missing package. A parse
		// error or non-string entry counts as absent. An empty array leaves the flag false, so the
		// push is dropped.
		if( (push.appPresentAction != null ) && (push.appPresentAction.length() > 0) ){
			boolean isAppPresent = false;

			try {
				PackageManager pm = getPackageManager();
				List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

				JSONArray appPresentArr = new JSONArray(push.appPresentAction);

				for (int i =0 ; i< appPresentArr.length() ; i++) {
					isAppPresent = false;
					String packageName = (String) appPresentArr.get(i);
					for (ApplicationInfo packageInfo : packages) {
						if(packageInfo.packageName.equalsIgnoreCase(packageName))
							isAppPresent = true;
					}
					if(!isAppPresent)
						break;
				}
			} catch (Exception e) {
				isAppPresent = false;
			}

			// On a gate failure a FAILED event is stored, with an empty campaign id when there is
			// none. The stored row and the media folder for this createdTime are removed before
			// returning.
			if (!isAppPresent) {
				BOPayLoad payload = null;
				if( (push.campaignId != null) && ( push.campaignId.length()> 0))
					payload = PayloadBuilder.buildStoredPushPayload(PushEvent.FAILED , push.notificationId , null , "Failed due to app not Present" , push.campaignId);
				else
					payload = PayloadBuilder.buildStoredPushPayload(PushEvent.FAILED , push.notificationId , null , "Failed due to app not Present" ,"");
				if(payload != null)
					PushHelper.storePermanentEvent(PushMessageService.this, payload);

				getContentResolver().delete(BODBContract.BODB_URI,
						"payload_id=?", new String[]{"" + push.createdTime});
				PushHelper.deleteDir(PushMessageService.this, "" + push.createdTime);
				return;
			}

		}

		// The inverse gate. The push is dropped if any listed package is installed. An empty array
		// or a parse error lets it through.
		if( (push.appMissingAction != null) && (push.appMissingAction.length() > 0) ) {
			boolean isAppPresent = true;

			try {
				PackageManager pm = getPackageManager();
				List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

				JSONArray appPresentArr = new JSONArray(push.appMissingAction);

				for (int i =0 ; i< appPresentArr.length() ; i++) {
					isAppPresent = true;
					String packageName = (String) appPresentArr.get(i);
					for (ApplicationInfo packageInfo : packages) {
						if(packageInfo.packageName.equalsIgnoreCase(packageName))
							isAppPresent = false;
					}
					if(!isAppPresent)
						break;
				}
			} catch (Exception e) {
				isAppPresent = true;
			}

			if (!isAppPresent) {
				BOPayLoad payload = null;

				if ((push.campaignId != null) && (push.campaignId.length() > 0))
					payload = PayloadBuilder.buildStoredPushPayload(PushEvent.FAILED, push.notificationId, null, "Failed due to app Present", push.campaignId);
				else
					payload = PayloadBuilder.buildStoredPushPayload(PushEvent.FAILED, push.notificationId, null, "Failed due to app Present", "");

				if (payload != null)
					PushHelper.storePermanentEvent(PushMessageService.this, payload);

				getContentResolver().delete(BODBContract.BODB_URI,
						"payload_id=?", new String[]{"" + push.createdTime});
				PushHelper.deleteDir(PushMessageService.this, "" + push.createdTime);
				return;
			}
		}

		// The debug flag is read from the config each time it logs.
		Logger.logDebug("Entered GeneratePush : "+System.currentTimeMillis(), ConfigStore.getInstance(this).getConfig().isDebug());
		// A push whose receivedTime lies in the future is left untouched: nothing is logged,
		// stored or deleted. Long.parseLong throws on a non-numeric value, and that is not caught
		// here.
		if (Long.parseLong(push.receivedTime) > System.currentTimeMillis())
			return;

		SharedPreferences preferences = getSharedPreferences("keepLatestPush", MODE_PRIVATE);

		// With keepLatestPush set, every notification of this app is cleared first. The calling
		// thread then sleeps 2000 ms before posting the new one.
		if(preferences.getBoolean("keepLatestPush" , false)){

			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notificationManager.cancelAll();
			try {
				Thread.sleep(2000);
			}catch (Exception e){}
		}

		// Finds rows with the same nid whose expiry_time is below getDelayMillis(). The cutoff is
		// concatenated into the SQL; only the nid is bound.
		Cursor cursor = getContentResolver().query(BODBContract.BODB_URI,
				new String[]{"nid" , "expiry_time"   , "cid" , "payload_id"},
				"expiry_time<" + getDelayMillis() + " AND nid=?",
				new String[]{push.notificationId}, null);
		if (cursor != null && cursor.getCount() > 0) {
			// Each expired row is fully cleaned up. That means its geo entry, the shown
			// notification, the media folder, all four in-memory maps and its download retry
			// entry. A FAILED "Push Expired" event is then stored. payload_id is read as an int
			// for the maps and as a string for the folder name.
			while (cursor.moveToNext()) {
				SharedPreferences geoPreferences = getSharedPreferences("geo_listing", MODE_PRIVATE);
				if (geoPreferences.contains(cursor.getString(cursor.getColumnIndex("nid")))) {
					SharedPreferences.Editor editor = geoPreferences.edit();
					editor.remove(cursor.getString(cursor.getColumnIndex("nid")));
					editor.commit();
				}
				PushHelper.dismissNotifications(PushMessageService.this, cursor.getInt(cursor.getColumnIndex("payload_id")), cursor.getString(cursor.getColumnIndex("nid")));
				PushHelper.deleteDir(PushMessageService.this, cursor.getString(cursor.getColumnIndex("payload_id")));
				payloads.remove(cursor.getInt(cursor.getColumnIndex("payload_id")));
				notifications.remove(cursor.getInt(cursor.getColumnIndex("payload_id")));
				mediaPlayers.remove(cursor.getInt(cursor.getColumnIndex("payload_id")));
				pendingPayloads.remove(cursor.getInt(cursor.getColumnIndex("payload_id")));
				SharedPreferences retryIntervalPreferences = getSharedPreferences("downloadRetryInterval", MODE_PRIVATE);
				if (retryIntervalPreferences.contains(cursor.getString(cursor.getColumnIndex("nid")))) {
					SharedPreferences.Editor editor = retryIntervalPreferences.edit();
					editor.remove(cursor.getString(cursor.getColumnIndex("nid")));
					editor.commit();
				}
				BOPayLoad payload = null;
				if( cursor.getString(cursor.getColumnIndex("cid")) != null && (cursor.getString(cursor.getColumnIndex("cid"))).length() >0 )
					payload = PayloadBuilder.buildStoredPushPayload(PushEvent.FAILED, cursor.getString(cursor.getColumnIndex("nid")), null, "Push Expired : NID -> " + cursor.getString(cursor.getColumnIndex("nid")) +
							", Expiry Time -> " + cursor.getLong(cursor.getColumnIndex("expiry_time")),cursor.getString(cursor.getColumnIndex("cid")));
				else
					payload = PayloadBuilder.buildStoredPushPayload(PushEvent.FAILED, cursor.getString(cursor.getColumnIndex("nid")), null, "Push Expired : NID -> " + cursor.getString(cursor.getColumnIndex("nid")) +
							", Expiry Time -> " + cursor.getLong(cursor.getColumnIndex("expiry_time")),"");
				if (payload != null)
					PushHelper.storePermanentEvent(PushMessageService.this, payload);
			}
		}
		if(cursor != null)
			cursor.close();
		// The same selection is deleted again. If anything was removed, this nid is expired and
		// nothing is shown.
		int count = getContentResolver().delete(BODBContract.BODB_URI,
				"expiry_time<" + getDelayMillis() + " AND nid=?",
				new String[]{push.notificationId});
		if (count > 0)
			return;

		// Multi-image templates always start from the first image.
		if( push.template == TemplateType.GRID || push.template == TemplateType.CAROUSEL ||
				push.template == TemplateType.CAROUSEL_TEXT  )
			carouselIndex = 0;
		// BO_STATS : Generation Call
			Logger.logDebug("BO_STATS : Generate called for : "+push.template, ConfigStore.getInstance(this).getConfig().isDebug());
			// History is capped at ten entries. Once there are ten or more, count-9 oldest are
			// trimmed before inserting. Example: 12 entries, trim 3, leaving 9, then the insert
			// makes 10.
			if( PushHelper.countHistory(PushMessageService.this) >= 10  )  {
				PushHelper.trimHistory(PushMessageService.this, (PushHelper.countHistory(PushMessageService.this)-9));
				PushHelper.insertHistoryStatus(PushMessageService.this, "1" + "|" + "1", push.notificationId);
			} else {
				PushHelper.insertHistoryStatus(PushMessageService.this, "1" + "|" + "1", push.notificationId);
			}

			// DEFAULT template: a standard NotificationCompat layout with no RemoteViews.
			if ( push.template == TemplateType.DEFAULT)  {
				NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
						.setContentTitle(push.title)
						.setContentText(push.message);

				if( push.style != null && push.style.length() > 0)
					builder.setSubText(push.style);
				// Set the large icon, falling back to the default icon
				Bitmap icon = null;
				if (push.largeIcon != null) {
					if (isMediaCached(push.largeIcon, push)) {
						icon = BitmapFactory.decodeFile(getFilesDir()+"/branoza/" + push.createdTime +"/"+ push.largeIcon);
						builder.setLargeIcon(icon);
					} else {
						try {
							ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
							Bundle metaData = applicationInfo.metaData;
							icon = BitmapFactory.decodeResource(getResources(), metaData.getInt("com.branoza.sdk.default_notification_icon", 0));
						} catch (PackageManager.NameNotFoundException nnfe) {

						} catch (NullPointerException ne) {
						} catch (Exception e) {
						}
						// A decoded bitmap of zero width is treated like a failed decode.
						if (icon == null || (icon != null && icon.getWidth() <= 0)) {
							try {
								int defIcon = getPackageManager().getApplicationInfo(PushHelper.getAppPackage(this), PackageManager.GET_META_DATA).icon;
								icon = BitmapFactory.decodeResource(getResources(), defIcon);
							} catch (Exception e) {
								Logger.logError(e.toString());
							}
						}
						builder.setLargeIcon(icon);
					}
				} else {
					try {
						ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
						Bundle metaData = applicationInfo.metaData;
						icon = BitmapFactory.decodeResource(getResources(), metaData.getInt("com.branoza.sdk.default_notification_icon", 0));
					} catch (PackageManager.NameNotFoundException nnfe) {

					} catch (NullPointerException ne) {

					} catch (Exception e) {

					}
					if (icon == null || (icon != null && icon.getWidth() <= 0)) {
						try {
							int defIcon = getPackageManager().getApplicationInfo(PushHelper.getAppPackage(this), PackageManager.GET_META_DATA).icon;
							icon = BitmapFactory.decodeResource(getResources(), defIcon);
						} catch (Exception e) {
							Logger.logError(e.toString());
						}
					}
					builder.setLargeIcon(icon);
				}

				// Set the smallIcon
				int smallIcon = 0;
				if (push.smallIcon != null) {

					smallIcon = audioUriResolver.getDrawableId(push.smallIcon);
					if (smallIcon == 0) {
						try {
							ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
							Bundle metaData = applicationInfo.metaData;
							smallIcon = metaData.getInt("com.branoza.sdk.default_small_notification_icon", 0);
						} catch (PackageManager.NameNotFoundException nnfe) {

						} catch (NullPointerException ne) {

						} catch (Exception e) {

						}
						if (smallIcon == 0) {
							try {
								smallIcon = getPackageManager().getApplicationInfo(PushHelper.getAppPackage(this), PackageManager.GET_META_DATA).icon;
							} catch (Exception e) {
								Logger.logError(e.toString());
							}
						}
					}
				} else {
					try {
						ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
						Bundle metaData = applicationInfo.metaData;
						smallIcon = metaData.getInt("com.branoza.sdk.default_small_notification_icon", 0);
					} catch (PackageManager.NameNotFoundException nnfe) {

					} catch (NullPointerException ne) {

					} catch (Exception e) {

					}
					if (smallIcon == 0) {
						try {
							smallIcon = getPackageManager().getApplicationInfo(PushHelper.getAppPackage(this), PackageManager.GET_META_DATA).icon;
						} catch (Exception e) {
							Logger.logError(e.toString());
						}
					}

				}
				builder.setSmallIcon(smallIcon);

				// A closeable push auto-cancels on tap. Otherwise it is ongoing and cannot be
				// swiped away.
				builder.setAutoCancel(push.closeable);
				builder.setOngoing(!push.closeable);


				PendingIntent contentIntent = buildActionIntent(push, this, push.actionType, push.actionValue, push.closeable, -1, push.copyText, push.copyHint);
				if (contentIntent != null) {
					builder.setContentIntent(contentIntent);
				}

				// The big picture is decoded from this push's cache folder,
				// <filesDir>/branoza/<createdTime>/.
				if (push.imageUrl != null && push.imageUrl.length() > 0) {
					builder.setStyle(new NotificationCompat.BigPictureStyle()
							.bigPicture(BitmapFactory.decodeFile(getFilesDir()+"/branoza/"+push.createdTime+"/"+push.imageUrl)).setSummaryText(push.messageText));
				} else {
					builder.setStyle(new NotificationCompat.BigTextStyle().bigText(push.messageText));
				}


				// A button with no action intent falls back to createActionIntent with its index.
				// A button without text gets no action at all.
				if (push.buttons.size() > 0) {
					for (int i = 0; i < push.buttons.size(); i++) {
						Button button = push.buttons.get(i);
						PendingIntent btnPendingIntent = buildActionIntent(push, this, button.mAction, button.deepLink, button.clear, i, button.bo_copy, button.bo_copy_hint);
						if (btnPendingIntent == null)
							btnPendingIntent = createActionIntent(push, this, i);

						if (button.text != null && button.text.length() > 0)
							builder.addAction(0, button.text, btnPendingIntent);
					}
				}

				// deletedMessages holds "count" slots. Slot i stores a number n, and "nid"+n holds
				// a deleted nid. A match marks this push as previously deleted. It then gets no
				// priority and no sound, lights or vibration. The match ignores case.
				boolean isAppActive = true;
				SharedPreferences prefs = PushMessageService.this.getSharedPreferences("deletedMessages", MODE_PRIVATE);
				if ( prefs.getInt("count" , 0 ) > 0 ) {
					for (int i = 0; i < prefs.getInt("count", 0); i++) {
						if (prefs.getString("nid" + prefs.getInt("" + i, 0), "").equalsIgnoreCase(push.notificationId)) {
							isAppActive = false;
						}
					}
				}

				// showPushOnce overrides the deleted-message check, so the push alerts anyway.
				SharedPreferences showPushOnce = getSharedPreferences("showPushOnce", MODE_PRIVATE);
				if( showPushOnce.getBoolean("showPushOnce", false))
					isAppActive = true;

				if (isAppActive) {
					// -2..2 is the NotificationCompat priority range. Outside it, a stored
					// "priority" preference is used. The default of 4 there serves only as an
					// "unset" marker. With nothing stored, priority 1 is used.
					if ( ( push.priority >= -2) && ( push.priority <= 2)) {
						builder.setPriority(push.priority);
					} else {
						SharedPreferences sharedPreferences = getSharedPreferences("priority", MODE_PRIVATE);
						if (sharedPreferences.getInt("priority", 4) != 4)
							builder.setPriority(sharedPreferences.getInt("priority", 3));
						else
							builder.setPriority(1);
					}
				}

				if(android.os.Build.VERSION.SDK_INT >= 21) {
					builder.setVisibility(Notification.VISIBILITY_PUBLIC);
				}

				// deleteIntent is attached after build so a swipe reports the dismissal.
				Notification notification = builder.build();
				notification.deleteIntent = createDismissIntent(push);

				// The notification and payload are stored under createdTime, the same id used with
				// notify.
				notifications.put(push.createdTime, notification);
				payloads.put(push.createdTime, push);

				// With regenerateDismissedPush set, the nid is remembered before dismissAll(false)
				// runs.
				SharedPreferences regenerateDismissedPush = PushMessageService.this.getSharedPreferences("regenerateDismissedPush", MODE_PRIVATE);
				if( regenerateDismissedPush.getBoolean("regenerateDismissedPush" , false ))
					dismissedNids.add(push.notificationId);

				try {
					dismissAll(false);
				} catch (Exception e) {
					Logger.logError(e.toString());
				}

				if (isAppActive) {
					if (push.spanCount == 1) {
						// A sound name containing "_" is taken as a file in this push's folder and
						// played at once through Ringtone. It is not attached to the notification.
						// Other values use the system default notification sound. This only
						// happens when spanCount is 1.
						if (push.sound != null && push.sound.contains("_")) {
							Logger.logDebug("sound file not null" + push.sound, ConfigStore.getInstance(this).getConfig().isDebug());
							Uri uri = Uri.fromFile(new File(PushHelper.getOrCreateDir(PushMessageService.this, "" + push.createdTime), push.sound));
							Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), uri);
							r.play();
						} else {
							Logger.logDebug("sound file null", ConfigStore.getInstance(this).getConfig().isDebug());
							Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
							notification.sound = notificationSound;
						}
					}
					// lifetime 1 turns on default lights, and videoBuffer 1 turns on default
					// vibration.
					if (push.lifetime == 1)
						notification.defaults |= Notification.DEFAULT_LIGHTS;

					if (push.videoBuffer == 1)
						notification.defaults |= Notification.DEFAULT_VIBRATE;

					if (push.lifetime == 1) {
						// LED on for 1 ms and off for 0 ms.
						notification.ledOnMS = 1;
						notification.ledOffMS = 0;
						notification.flags |= Notification.FLAG_SHOW_LIGHTS;
					}
					// Reposts under the same id do not alert again.
					notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
				}
				NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				notificationManager.notify(push.createdTime, notification);
			} else {

				// Custom templates read pipe-separated format strings into fields. An all-empty
				// string such as "|||||" (six fields) or "||||||" (seven) is skipped and leaves
				// the earlier field values in place. Otherwise splitString must return at least
				// that many parts.
				backgroundColor = push.backgroundColor;
				if( !push.topFormat.equals("|||||") ) {
					channelId = PushHelper.splitString(push.topFormat, "|")[0];
					primaryPart1 = PushHelper.splitString(push.topFormat, "|")[1];
					bodySize = PushHelper.splitString(push.topFormat, "|")[2];
					message = PushHelper.splitString(push.topFormat, "|")[3];
					campaignId2 = PushHelper.splitString(push.topFormat, "|")[4];
					ctaSize =  PushHelper.splitString(push.topFormat, "|")[5];
				}

				if( !push.middleFormat.equals("|||||") ) {
					imageUrl =  PushHelper.splitString(push.middleFormat, "|")[0];
					actionUrl =  PushHelper.splitString(push.middleFormat, "|")[1];
					bold2  = PushHelper.splitString(push.middleFormat, "|")[2];
					iconUrl  = PushHelper.splitString(push.middleFormat, "|")[3];
					extra =  PushHelper.splitString(push.middleFormat, "|")[4];
					fileUrl =  PushHelper.splitString(push.middleFormat, "|")[5];
				}

				if( !push.displayFormat.equals("||||||") ) {
					altTextColor = PushHelper.splitString(push.displayFormat, "|")[0];
					altStrikethrough = PushHelper.splitString(push.displayFormat, "|")[1];
					altBold = PushHelper.splitString(push.displayFormat, "|")[2];
					actionUrl2 = PushHelper.splitString(push.displayFormat, "|")[3];
					altUnderline = PushHelper.splitString(push.displayFormat, "|")[4];
					altRelativeSize =  PushHelper.splitString(push.displayFormat, "|")[5];
					altAlignment = PushHelper.splitString(push.displayFormat, "|")[6];
				}

				if( !push.paddingFormat.equals("||||||") ) {
					extraD = PushHelper.splitString(push.paddingFormat, "|")[0];
					extraE = PushHelper.splitString(push.paddingFormat, "|")[1];
					body = PushHelper.splitString(push.paddingFormat, "|")[2];
					buttonOneLabel = PushHelper.splitString(push.paddingFormat, "|")[3];
					buttonTwoLabel = PushHelper.splitString(push.paddingFormat, "|")[4];
					buttonThreeLabel = PushHelper.splitString(push.paddingFormat, "|")[5];
					alignment = PushHelper.splitString(push.paddingFormat, "|")[6];
				}

				if( !push.bottomFormat.equals("|||||") ) {
					buttonTwoAction = PushHelper.splitString(push.bottomFormat, "|")[0];
					buttonThreeAction = PushHelper.splitString(push.bottomFormat, "|")[1];
					bold = PushHelper.splitString(push.bottomFormat, "|")[2];
					campaignId = PushHelper.splitString(push.bottomFormat, "|")[3];
					category = PushHelper.splitString(push.bottomFormat, "|")[4];
					notificationId = PushHelper.splitString(push.bottomFormat, "|")[5];
				}

				NotificationCompat.Builder builder  = new NotificationCompat.Builder(this);
				if(android.os.Build.VERSION.SDK_INT >= 21) {
					builder.setVisibility(Notification.VISIBILITY_PUBLIC);
				}
				if( push.style != null && push.style.length() > 0)
					builder.setSubText(push.style);

				// Stays true only when the push has neither an image URL nor image buttons. It
				// later decides whether bigContentView is set for nativeType 1.
				boolean isSmallRemoteTextView = true;
				RemoteViews contentViewSmall = null;
				RemoteViews contentViewBig =  null;

				if( (push.imageUrl != null && push.imageUrl.length() > 0 ) || (push.imageButtons!= null && push.imageButtons.size() > 0) ) {
					isSmallRemoteTextView = false;
					if(push.template == TemplateType.AUDIO)
						contentViewSmall = new RemoteViews(getPackageName(), R.layout.b_o_sdk_notification_item_with_audio);
					else
						contentViewSmall = new RemoteViews(getPackageName(), R.layout.b_o_sdk_notification_item_with_image);
				} else {
					contentViewSmall = new RemoteViews(getPackageName(), R.layout.b_o_sdk_notification_item_without_image);
				}

				if( backgroundColor != null && backgroundColor.length() > 0 ) {
					// Color.parseColor throws IllegalArgumentException on a malformed colour, and
					// that is not caught here.
					contentViewSmall.setInt(R.id.container, "setBackgroundColor", Color.parseColor(backgroundColor));
					contentViewSmall.setInt(R.id.headerView, "setBackgroundColor", Color.parseColor(backgroundColor));
				}

				// The header view exists only when there is a title or message. Elsewhere it is
				// only touched under nativeType 0, where it also becomes the collapsed content.
				if (push.title != null && push.title.length() > 0 || (push.message != null && push.message.length() > 0) ) {
					contentViewBig = new RemoteViews(getPackageName(), R.layout.b_o_sdk_notification_header);
					// nativeType 0 fills the custom header. Other values only set the builder's
					// standard title and text.
					if( push.nativeType == 0 ) {
						if( backgroundColor != null && backgroundColor.length() > 0 )
							contentViewBig.setInt(R.id.headerView, "setBackgroundColor", Color.parseColor(backgroundColor));

						if (push.title != null && push.title.length() > 0) {
							// A styled span is preferred. An empty result falls back to
							// Html.fromHtml on the raw text.
							SpannableString spannableString = applyHtmlStyle(push.title);
							if( spannableString != null && spannableString.length() > 0 ) {
								builder.setContentTitle(spannableString);
								contentViewBig.setTextViewText(R.id.titleNotification, spannableString);
							} else {
								builder.setContentTitle(Html.fromHtml(push.title));
								contentViewBig.setTextViewText(R.id.titleNotification, Html.fromHtml(push.title));
							}
						} else {
							contentViewBig.setViewVisibility(R.id.titleNotification , View.GONE);
						}

						if (push.message != null && push.message.length() > 0) {
							SpannableString spannableString = buildBoldText(push.message);
							if( spannableString != null && spannableString.length() > 0 ) {
								builder.setContentText(spannableString);
								contentViewBig.setTextViewText(R.id.messageNotification, spannableString);
							} else {
								builder.setContentText(Html.fromHtml(push.message));
								contentViewBig.setTextViewText(R.id.messageNotification, Html.fromHtml(push.message));
							}
						} else {
							contentViewBig.setViewVisibility(R.id.messageNotification , View.GONE);
						}
					} else {
						if (push.title != null && push.title.length() > 0) {
							SpannableString spannableString = applyHtmlStyle(push.title);
							if( spannableString != null && spannableString.length() > 0 )
								builder.setContentTitle(spannableString);
							else
								builder.setContentTitle(Html.fromHtml(push.title));
						}

						if (push.message != null && push.message.length() > 0) {
							SpannableString spannableString = buildBoldText(push.message);
							if( spannableString != null && spannableString.length() > 0 )
								builder.setContentText(spannableString);
							else
								builder.setContentText(Html.fromHtml(push.message));
						}
					}

					// Set the large icon, falling back to the default icon
					if (push.largeIcon != null ) {
						if(isMediaCached(push.largeIcon, push)) {
							Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir() + "/branoza/" + push.createdTime + "/" + push.largeIcon);
							builder.setLargeIcon(bitmap);
							if( push.nativeType == 0 )
								applyViewUpdate(contentViewBig, R.id.mainImage, push.largeIcon ,push.createdTime );
							applyViewUpdate(contentViewSmall, R.id.mainImage,  push.largeIcon ,push.createdTime );
						} else {
							Bitmap icon = null;
							try {
								ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
								Bundle metaData = applicationInfo.metaData;
								icon = BitmapFactory.decodeResource(getResources(), metaData.getInt("com.branoza.sdk.default_notification_icon", 0));
							} catch (PackageManager.NameNotFoundException nnfe) {

							} catch (NullPointerException ne) {
							} catch (Exception e) {
							}
							try {
								if (icon == null || (icon != null && icon.getWidth() <= 0)) {
									try {
										int defIcon = getPackageManager().getApplicationInfo(PushHelper.getAppPackage(this), PackageManager.GET_META_DATA).icon;
										icon = BitmapFactory.decodeResource(getResources(), defIcon);
									} catch (Exception e) {
										Logger.logError(e.toString());
									}
								}
								builder.setLargeIcon(icon);
								if( push.nativeType == 0 ) {
									contentViewBig.setViewVisibility(R.id.mainImage, View.VISIBLE);
									contentViewBig.setImageViewBitmap(R.id.mainImage, icon);
								}
								contentViewSmall.setViewVisibility(R.id.mainImage, View.VISIBLE);
								contentViewSmall.setImageViewBitmap(R.id.mainImage, icon);
							} catch (Exception e) {
								try {
									if( push.nativeType == 0 )
										contentViewBig.setViewVisibility(R.id.mainImage, View.GONE);
									contentViewSmall.setViewVisibility(R.id.mainImage, View.GONE);
									Logger.logError(e.toString());
								} catch (Exception ex) {}
							}
						}
					} else {
						Bitmap icon = null;
						try {
							ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
							Bundle metaData = applicationInfo.metaData;
							icon = BitmapFactory.decodeResource(getResources(), metaData.getInt("com.branoza.sdk.default_notification_icon", 0));
						} catch (PackageManager.NameNotFoundException nnfe) {

						} catch (NullPointerException ne) {

						} catch (Exception e) {

						}
						try {
							if (icon == null || (icon != null && icon.getWidth() <= 0)) {
								try {
									int defIcon = getPackageManager().getApplicationInfo(PushHelper.getAppPackage(this), PackageManager.GET_META_DATA).icon;
									icon = BitmapFactory.decodeResource(getResources(), defIcon);
								} catch (Exception e) {
									Logger.logError(e.toString());
								}
							}
							builder.setLargeIcon(icon);
							if(push.nativeType == 0) {
								contentViewBig.setViewVisibility(R.id.mainImage, View.VISIBLE);
								contentViewBig.setImageViewBitmap(R.id.mainImage, icon);
							}
							contentViewSmall.setViewVisibility(R.id.mainImage, View.VISIBLE);
							contentViewSmall.setImageViewBitmap(R.id.mainImage, icon);
						} catch (Exception e) {
							try {
								if(push.nativeType == 0)
									contentViewBig.setViewVisibility(R.id.mainImage, View.GONE);
								contentViewSmall.setViewVisibility(R.id.mainImage, View.GONE);
								Logger.logError(e.toString());
							} catch (Exception ex) {}
						}

					}

					if(push.nativeType == 0)
						builder.setContent(contentViewBig);
				}

				// Set the smallIcon
				if (push.smallIcon != null) {
					int smallIcon = 0;
					smallIcon = audioUriResolver.getDrawableId(push.smallIcon);
					if (smallIcon == 0) {
						try {
							ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
							Bundle metaData = applicationInfo.metaData;
							smallIcon = metaData.getInt("com.branoza.sdk.default_small_notification_icon", 0);
						} catch (PackageManager.NameNotFoundException nnfe) {

						} catch (NullPointerException ne) {

						} catch (Exception e) {

						}
						try {
							builder.setSmallIcon(smallIcon == 0
									? getPackageManager().getApplicationInfo(PushHelper.getAppPackage(this), PackageManager.GET_META_DATA).icon
									: smallIcon);
						} catch (Exception e) {
							Logger.logError(e.toString());
						}
					} else {
						builder.setSmallIcon(smallIcon);
					}
				} else {
					int smallIcon = 0;
					try {
						ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
						Bundle metaData = applicationInfo.metaData;
						smallIcon = metaData.getInt("com.branoza.sdk.default_small_notification_icon", 0);
					} catch (PackageManager.NameNotFoundException nnfe) {

					} catch (NullPointerException ne) {
					} catch (Exception e) {
					}
					try {
						builder.setSmallIcon(smallIcon == 0
								? getPackageManager().getApplicationInfo(PushHelper.getAppPackage(this), PackageManager.GET_META_DATA).icon
								: smallIcon);
					} catch (Exception e) {
						Logger.logError(e.toString());
					}
				}

				// The top bar of the expanded view is hidden for media-style templates and when
				// there is no text and no icon. It is decided again after build.
				if ((push.titleText == null && push.messageText == null && push.largeIcon == null) ||
						push.template == TemplateType.CAROUSEL_TEXT || push.template == TemplateType.CAROUSEL ||
						push.template == TemplateType.ANIMATION || push.template == TemplateType.AUDIO ||
						push.template == TemplateType.GIF_AUTOPLAY )
					contentViewSmall.setViewVisibility(R.id.topLayout, View.GONE);
				else
					contentViewSmall.setViewVisibility(R.id.topLayout, View.VISIBLE);


				if (push.titleText != null && push.titleText.length() > 0) {
					SpannableString spannableString = applyHtmlStyle(push.titleText);
					if( spannableString != null && spannableString.length() > 0)
						contentViewSmall.setTextViewText(R.id.titleNotification, spannableString);
					else
						contentViewSmall.setTextViewText(R.id.titleNotification, Html.fromHtml(push.titleText));
				} else {
					contentViewSmall.setViewVisibility(R.id.titleNotification , View.GONE);
				}

				if (push.messageText != null && push.messageText.length() > 0) {
					SpannableString spannableString = buildBoldText(push.messageText);
					if( spannableString != null && spannableString.length() > 0)
						contentViewSmall.setTextViewText(R.id.messageNotification, spannableString);
					else
						contentViewSmall.setTextViewText(R.id.messageNotification, Html.fromHtml(push.messageText));
				} else {
					contentViewSmall.setViewVisibility(R.id.messageNotification , View.GONE);
				}

				builder.setAutoCancel(push.closeable);
				builder.setOngoing(!push.closeable);


				PendingIntent contentIntent = buildActionIntent(push, this, push.actionType, push.actionValue, push.closeable, -1, push.copyText, push.copyHint);
				if (contentIntent != null) {
					builder.setContentIntent(contentIntent);
				}

				// Now the content view
				if( push.imageUrl != null && push.template != TemplateType.AUDIO) {

					applyViewUpdate(contentViewSmall, R.id.notificationImage, push.imageUrl, push.createdTime);

					if(push.actionValue != null){
						PendingIntent btnPendingIntent = buildActionIntent(push, this, push.actionType, push.actionValue, push.closeable, -1, push.copyText, push.copyHint);
						contentViewSmall.setOnClickPendingIntent(R.id.imageView, btnPendingIntent);
					}
				} else if ( push.imageButtons != null && (push.template != TemplateType.VIDEO) && (push.template != TemplateType.GIF))  {
					contentViewSmall.setViewVisibility(R.id.notificationImage , View.GONE);
					contentViewSmall.setViewVisibility(R.id.flipper_layout , View.VISIBLE);
					for (int i = 0; i < push.imageButtons.size(); i++) {
						if( push.template == TemplateType.ANIMATION) {
							RemoteViews remoteViewAnimation = new RemoteViews(getPackageName(), R.layout.b_o_sdk_remote_imageview);
							contentViewSmall.addView(R.id.widget_flipper_animation, remoteViewAnimation);
							contentViewSmall.setInt(R.id.widget_flipper_animation, "setFlipInterval", push.retryTime);
							contentViewSmall.setViewVisibility(R.id.next_img, View.GONE);
							contentViewSmall.setViewVisibility(R.id.prev_img, View.GONE);
							contentViewSmall.setViewVisibility(R.id.widget_flipper, View.GONE);
							applyViewUpdate(remoteViewAnimation, R.id.imageView, push.imageButtons.get(i).imgLink, push.createdTime);

							if( push.imageButtons.get(i).deepLink != null) {
								PendingIntent btnPendingIntent = buildActionIntent(push, this, push.imageButtons.get(i).mAction, push.imageButtons.get(i).deepLink, true, -1, push.imageButtons.get(i).bo_copy, push.imageButtons.get(i).bo_copy_hint);
								remoteViewAnimation.setOnClickPendingIntent(R.id.imageView, btnPendingIntent);
							}
						}  else if( push.template == TemplateType.GIF_AUTOPLAY ) {
							RemoteViews remoteViewGifAutoPlay = new RemoteViews(getPackageName(), R.layout.b_o_sdk_remote_imageview);
							contentViewSmall.setViewVisibility(R.id.widget_flipper_gif_autoplay, View.VISIBLE);
							contentViewSmall.addView(R.id.widget_flipper_gif_autoplay, remoteViewGifAutoPlay);
							contentViewSmall.setInt(R.id.widget_flipper_gif_autoplay, "setFlipInterval", push.retryTime);
							contentViewSmall.setViewVisibility(R.id.next_img, View.GONE);
							contentViewSmall.setViewVisibility(R.id.prev_img, View.GONE);
							contentViewSmall.setViewVisibility(R.id.widget_flipper, View.GONE);
							contentViewSmall.setViewVisibility(R.id.widget_flipper_animation, View.GONE);
							applyViewUpdate(remoteViewGifAutoPlay, R.id.imageView, push.imageButtons.get(i).imgLink, push.createdTime);
						}
					}
				}

				// The carousel starts on the first image. The arrows are shown only when there is
				// more than one image.
				if(push.template == TemplateType.CAROUSEL) {
					RemoteViews remoteViewCarousal = new RemoteViews(getPackageName(), R.layout.b_o_sdk_remote_imageview);
					if (push.imageButtons.size() == 1) {
						contentViewSmall.setViewVisibility(R.id.next_img, View.GONE);
						contentViewSmall.setViewVisibility(R.id.prev_img, View.GONE);
					} else {
						contentViewSmall.setViewVisibility(R.id.next_img, View.VISIBLE);
						contentViewSmall.setViewVisibility(R.id.prev_img, View.VISIBLE);

					}
					contentViewSmall.setViewVisibility(R.id.carousel_layout, View.VISIBLE);

					contentViewSmall.setViewVisibility(R.id.frame_container, View.VISIBLE);
					contentViewSmall.addView(R.id.frame_container, remoteViewCarousal);
					Bitmap bm = BitmapLoader.decodeFile(getFilesDir() + "/branoza/" + push.createdTime + "/" + push.imageButtons.get(0).imgLink);
					contentViewSmall.setImageViewBitmap(R.id.imageView, bm);
					BitmapPool.recycle(bm);


					if ( push.imageButtons.get(0).deepLink != null) {
						PendingIntent btnPendingIntent = buildActionIntent(push, this, push.imageButtons.get(0).mAction, push.imageButtons.get(0).deepLink, true, -1, push.imageButtons.get(0).bo_copy, push.imageButtons.get(0).bo_copy_hint);
						remoteViewCarousal.setOnClickPendingIntent(R.id.imageView, btnPendingIntent);
					}
				} else if(push.template == TemplateType.CAROUSEL_TEXT )  {
					RemoteViews remoteCarouselText = new RemoteViews(getPackageName(), R.layout.b_o_sdk_remote_carousel_item);
					contentViewSmall.setViewVisibility(R.id.next_img, View.VISIBLE);
					contentViewSmall.setViewVisibility(R.id.prev_img, View.VISIBLE);
					contentViewSmall.setViewVisibility(R.id.carousel_layout, View.VISIBLE);

					contentViewSmall.setViewVisibility(R.id.frame_container, View.VISIBLE);
					contentViewSmall.addView(R.id.frame_container, remoteCarouselText);

					// CAROUSEL_TEXT shows two cards side by side and needs at least two image
					// buttons. get(1) throws otherwise.
					ImageBtn btn1 = push.imageButtons.get(0);
					ImageBtn btn2 = push.imageButtons.get(1);

					Bitmap bitmap = BitmapLoader.decodeFile(getFilesDir() + "/branoza/" + push.createdTime + "/" + push.imageButtons.get(0).imgLink);
					contentViewSmall.setImageViewBitmap(R.id.imageView1, bitmap);

					Bitmap bitmap2 = BitmapLoader.decodeFile(getFilesDir() + "/branoza/" + push.createdTime + "/" + push.imageButtons.get(1).imgLink);
					contentViewSmall.setImageViewBitmap(R.id.imageView2, bitmap2);
					BitmapPool.recycle(bitmap);
					BitmapPool.recycle(bitmap2);


					// Each card falls back from the styled span, to raw HTML, to hiding the text
					// view.
					SpannableString spannableString1 = buildColoredText(btn1.title);
					if( spannableString1 != null && spannableString1.length() > 0    )
						remoteCarouselText.setTextViewText(R.id.titleMsg1, spannableString1);
					else {
						if( btn1.title != null && btn1.title.length() > 0 )
							remoteCarouselText.setTextViewText(R.id.titleMsg1,  Html.fromHtml(btn1.title));
						else
							remoteCarouselText.setViewVisibility(R.id.titleMsg1,View.GONE);
					}

					SpannableString spannableString2 = buildSizedText(btn1.message);
					if( spannableString2 != null && spannableString2.length() > 0    )
						remoteCarouselText.setTextViewText(R.id.descMsg1, spannableString2);
					else {
						if( btn1.message != null && btn1.message.length() > 0 )
							remoteCarouselText.setTextViewText(R.id.descMsg1, Html.fromHtml(btn1.message));
						else
							remoteCarouselText.setViewVisibility(R.id.descMsg1, View.GONE);
					}


					if( btn1.notificationId != null && btn1.notificationId.length() > 0) {
						SpannableString spannableString3 = buildSizedText(btn1.notificationId);
						if( spannableString3 != null && spannableString3.length() > 0    )
							remoteCarouselText.setTextViewText(R.id.descMsg11, spannableString3);
						else
							remoteCarouselText.setTextViewText(R.id.descMsg11,  Html.fromHtml(btn1.notificationId));
					} else {
						remoteCarouselText.setViewVisibility(R.id.descMsg11,View.GONE);
					}


					SpannableString spannableString4 = buildColoredText(btn2.title);
					if( spannableString4 != null && spannableString4.length() > 0    )
						remoteCarouselText.setTextViewText(R.id.titleMsg2, spannableString4);
					else {
						if( btn2.title != null && btn2.title.length() > 0 )
							remoteCarouselText.setTextViewText(R.id.titleMsg2,  Html.fromHtml(btn2.title));
						else
							remoteCarouselText.setViewVisibility(R.id.titleMsg2,View.GONE);
					}

					SpannableString spannableString5 = buildSizedText(btn2.message);
					if( spannableString5 != null && spannableString5.length() > 0    )
						remoteCarouselText.setTextViewText(R.id.descMsg2, spannableString5);
					else {
						if( btn2.message != null && btn2.message.length() > 0 )
							remoteCarouselText.setTextViewText(R.id.descMsg2,  Html.fromHtml(btn2.message));
						else
							remoteCarouselText.setViewVisibility(R.id.descMsg2,View.GONE);
					}

					if( btn2.notificationId != null && btn2.notificationId.length() > 0) {
						SpannableString spannableString6 = buildSizedText(btn2.notificationId);
						if( spannableString6 != null && spannableString6.length() > 0    )
							remoteCarouselText.setTextViewText(R.id.descMsg21, spannableString6);
						else
							remoteCarouselText.setTextViewText(R.id.descMsg21,  Html.fromHtml(btn2.notificationId));
					} else {
						remoteCarouselText.setViewVisibility(R.id.descMsg21,View.GONE);
					}


					if (btn1.deepLink != null) {
						PendingIntent btnPendingIntent = buildActionIntent(push, this, btn1.mAction, btn1.deepLink, true, -1, btn1.bo_copy, btn1.bo_copy_hint);
						remoteCarouselText.setOnClickPendingIntent(R.id.image_layout1, btnPendingIntent);
					}

					if (btn2.deepLink != null) {
						PendingIntent btnPendingIntent = buildActionIntent(push, this, btn2.mAction, btn2.deepLink, true, -1, btn2.bo_copy, btn2.bo_copy_hint);
						remoteCarouselText.setOnClickPendingIntent(R.id.image_layout2, btnPendingIntent);
					}
				}


				// VIDEO, COUNTDOWN and GIF are handed to their own services with the push as
				// "model". They are not posted here; see the template check before notify.
				if (push.template == TemplateType.VIDEO) {
					if (audioManager != null) {
						audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
					}
					Intent i = new Intent(PushMessageService.this , BranozaVideoPushService.class);
					i.putExtra("model" , push);
					startService(i);
				} else if (push.template == TemplateType.COUNTDOWN) {
					Intent i = new Intent(PushMessageService.this , BranozaCountdownPushService.class);
					i.putExtra("model" , push);
					startService(i);
				} else if (push.template == TemplateType.GIF) {
					Intent i = new Intent(PushMessageService.this , BranozaGIFPushService.class);
					i.putExtra("model" , push);
					startService(i);
				} else if (push.template == TemplateType.AUDIO) {

					if(audioManager == null) {
						audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					}
					if (audioManager != null) {
						// Music volume is forced to 60% of its maximum. Example: a maximum of 15
						// gives 9.
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (0.6 * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), 0);
					}
						// Tracked so the noisy-audio receiver knows which payload to pause.
						activeAudioId = push.createdTime;
					applyViewUpdate(contentViewSmall, R.id.AudioImage, push.imageUrl, push.createdTime);


					if (push.attachType != null && push.attachType.length() > 0) {
						SpannableString spannableString = buildColoredText(push.attachType);
						if (spannableString != null && spannableString.length() > 0   )
							contentViewSmall.setTextViewText(R.id.titleAudio, spannableString);
						else
							contentViewSmall.setTextViewText(R.id.titleAudio, Html.fromHtml(push.attachType));
					} else {
						contentViewSmall.setViewVisibility(R.id.titleAudio , View.GONE);
					}


					if (push.appAlias != null && push.appAlias.length() > 0) {
						SpannableString spannableString = buildSizedText(push.appAlias);
						if (spannableString != null && spannableString.length() > 0   )
							contentViewSmall.setTextViewText(R.id.artistAudio, spannableString);
						else
							contentViewSmall.setTextViewText(R.id.artistAudio,  Html.fromHtml(push.appAlias));
					} else {
						contentViewSmall.setViewVisibility(R.id.artistAudio , View.GONE);
					}


					if (push.appName != null && push.appName.length() > 0) {
						SpannableString spannableString = buildSizedText(push.appName);
						if (spannableString != null && spannableString.length() > 0   )
							contentViewSmall.setTextViewText(R.id.nameAudio, spannableString);
						else
							contentViewSmall.setTextViewText(R.id.nameAudio, Html.fromHtml(push.appName));
					} else {
						contentViewSmall.setViewVisibility(R.id.nameAudio , View.GONE);
					}

					contentViewSmall.setOnClickPendingIntent(R.id.playAudio, createPlayAudioIntent(push));
					contentViewSmall.setOnClickPendingIntent(R.id.closeAudio, createDeleteIntent(push));
					contentViewSmall.setOnClickPendingIntent(R.id.pauseAudio, createPauseAudioIntent(push));



					// When isFuture is 1, playback waits for a headset. The receiver is registered
					// once, guarded by audioFocused. Otherwise audio focus is requested
					// immediately.
					if( push.isFuture == 1) {
						IntentFilter filter = new IntentFilter();
						filter.addAction(Intent.ACTION_HEADSET_PLUG);
						if (!audioFocused) {
							registerReceiver(audioStateReceiver, filter);
							audioFocused = true;
						}

					} else {
						if (audioManager != null) {
							audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
						}
					}
				}

				// GRID slots depend on the image count. 6 fill items 1-6. 4 or 5 fill items 1, 2,
				// 4 and 5, and a fifth image is not shown. 3 fill items 4-6, and 2 fill items 4
				// and 5. Unused items and rows are hidden below.
				if(push.template == TemplateType.GRID) {
					contentViewSmall.setViewVisibility(R.id.normal_layout , View.GONE);
					contentViewSmall.setViewVisibility(R.id.topLayout , View.GONE);
					contentViewSmall.setViewVisibility(R.id.video_layout , View.GONE);
					contentViewSmall.setViewVisibility(R.id.flipper_layout , View.GONE);
					contentViewSmall.setViewVisibility(R.id.grid_layout , View.VISIBLE);


					if( push.imageButtons.size() == 6 ) {
						for (int i = 0; i < push.imageButtons.size(); i++) {
							int view = 0;
							switch (i) {
								case 0:
									view = R.id.item_1;
									break;
								case 1:
									view = R.id.item_2;
									break;
								case 2:
									view = R.id.item_3;
									break;
								case 3:
									view = R.id.item_4;
									break;
								case 4:
									view = R.id.item_5;
									break;
								case 5:
									view = R.id.item_6;
									break;
								default:
									view = R.id.item_1;
									break;

							}
							applyViewUpdate(contentViewSmall, view, push.imageButtons.get(i).imgLink, push.createdTime);
						}
					} else if( push.imageButtons.size() == 4 || push.imageButtons.size() == 5 ) {
						for (int i = 0; (i < push.imageButtons.size()) && (i<4) ; i++) {
							int view = 0;
							switch (i) {
								case 0:
									view = R.id.item_1;
									break;
								case 1:
									view = R.id.item_2;
									break;
								case 2:
									view = R.id.item_4;
									break;
								case 3:
									view = R.id.item_5;
									break;
								default:
									view = R.id.item_1;
									break;

							}
							applyViewUpdate(contentViewSmall, view, push.imageButtons.get(i).imgLink, push.createdTime);
						}
					} else if( push.imageButtons.size() == 3 ) {
						for (int i = 0; i < push.imageButtons.size() ; i++) {
							int view = 0;
							switch (i) {
								case 0:
									view = R.id.item_4;
									break;
								case 1:
									view = R.id.item_5;
									break;
								case 2:
									view = R.id.item_6;
									break;
								default:
									view = R.id.item_1;
									break;

							}
							applyViewUpdate(contentViewSmall, view, push.imageButtons.get(i).imgLink, push.createdTime);
						}
					} else if( push.imageButtons.size() == 2 ) {
						for (int i = 0; i < push.imageButtons.size() ; i++) {
							int view = 0;
							switch (i) {
								case 0:
									view = R.id.item_4;
									break;
								case 1:
									view = R.id.item_5;
									break;
								default:
									view = R.id.item_1;
									break;

							}
							applyViewUpdate(contentViewSmall, view, push.imageButtons.get(i).imgLink, push.createdTime);
						}
					}

					// The large image is always the first button, so an empty list throws here.
					applyViewUpdate(contentViewSmall, R.id.big_image, push.imageButtons.get(0).imgLink, push.createdTime);
					if(push.imageButtons.get(0).mAction != null) {
						PendingIntent btnPendingIntent = buildActionIntent(push, this, push.imageButtons.get(0).mAction, push.imageButtons.get(0).deepLink, true, -1, push.imageButtons.get(0).bo_copy, push.imageButtons.get(0).bo_copy_hint);
						contentViewSmall.setOnClickPendingIntent(R.id.big_image, btnPendingIntent);
					} else {
						PendingIntent btnPendingIntent = buildActionIntent(push, this, push.actionType, push.actionValue, true, -1, push.copyText, push.copyHint);
						contentViewSmall.setOnClickPendingIntent(R.id.big_image, btnPendingIntent);
					}

					// Grid tiles pass indices 4 and up as the button index, which keeps them apart
					// from regular buttons 0-2.
					if( push.imageButtons.size() == 6 ) {
						PendingIntent item1 = buildActionIntent(push, this, null, null, false, 4, "", "");
						PendingIntent item2 = buildActionIntent(push, this, null, null, false, 5, "", "");
						PendingIntent item3 = buildActionIntent(push, this, null, null, false, 6, "", "");
						PendingIntent item4= buildActionIntent(push, this, null, null, false, 7, "", "");
						PendingIntent item5 = buildActionIntent(push, this, null, null, false, 8, "", "");
						PendingIntent item6 = buildActionIntent(push, this, null, null, false, 9, "", "");
						contentViewSmall.setOnClickPendingIntent(R.id.item_1, item1);
						contentViewSmall.setOnClickPendingIntent(R.id.item_2, item2);
						contentViewSmall.setOnClickPendingIntent(R.id.item_3, item3);
						contentViewSmall.setOnClickPendingIntent(R.id.item_4, item4);
						contentViewSmall.setOnClickPendingIntent(R.id.item_5, item5);
						contentViewSmall.setOnClickPendingIntent(R.id.item_6, item6);
					} else if( push.imageButtons.size() == 4 || push.imageButtons.size() == 5) {
						PendingIntent item1 = buildActionIntent(push, this, null, null, false, 4, "", "");
						PendingIntent item2 = buildActionIntent(push, this, null, null, false, 5, "", "");
						PendingIntent item3 = buildActionIntent(push, this, null, null, false, 6, "", "");
						PendingIntent item4= buildActionIntent(push, this, null, null, false, 7, "", "");
						contentViewSmall.setOnClickPendingIntent(R.id.item_1, item1);
						contentViewSmall.setOnClickPendingIntent(R.id.item_2, item2);
						contentViewSmall.setOnClickPendingIntent(R.id.item_4, item3);
						contentViewSmall.setOnClickPendingIntent(R.id.item_5, item4);
						contentViewSmall.setViewVisibility(R.id.item_3, View.GONE);
						contentViewSmall.setViewVisibility(R.id.item_6, View.GONE);
					} else if( push.imageButtons.size() == 3 ) {
						PendingIntent item1 = buildActionIntent(push, this, null, null, false, 4, "", "");
						PendingIntent item2 = buildActionIntent(push, this, null, null, false, 5, "", "");
						PendingIntent item3 = buildActionIntent(push, this, null, null, false, 6, "", "");
						contentViewSmall.setOnClickPendingIntent(R.id.item_4, item1);
						contentViewSmall.setOnClickPendingIntent(R.id.item_5, item2);
						contentViewSmall.setOnClickPendingIntent(R.id.item_6, item3);
						contentViewSmall.setViewVisibility(R.id.item_1, View.GONE);
						contentViewSmall.setViewVisibility(R.id.item_2, View.GONE);
						contentViewSmall.setViewVisibility(R.id.item_3, View.GONE);
						contentViewSmall.setViewVisibility(R.id.item_row_1, View.GONE);
					} else if( push.imageButtons.size() == 2 ) {
						PendingIntent item1 = buildActionIntent(push, this, null, null, false, 4, "", "");
						PendingIntent item2 = buildActionIntent(push, this, null, null, false, 5, "", "");
						contentViewSmall.setOnClickPendingIntent(R.id.item_4, item1);
						contentViewSmall.setOnClickPendingIntent(R.id.item_5, item2);
						contentViewSmall.setViewVisibility(R.id.item_1, View.GONE);
						contentViewSmall.setViewVisibility(R.id.item_2, View.GONE);
						contentViewSmall.setViewVisibility(R.id.item_3, View.GONE);
						contentViewSmall.setViewVisibility(R.id.item_6, View.GONE);
						contentViewSmall.setViewVisibility(R.id.item_row_1, View.GONE);
					} else if( push.imageButtons.size() == 1 ) {
						contentViewSmall.setViewVisibility(R.id.item_1, View.GONE);
						contentViewSmall.setViewVisibility(R.id.item_2, View.GONE);
						contentViewSmall.setViewVisibility(R.id.item_3, View.GONE);
						contentViewSmall.setViewVisibility(R.id.item_4, View.GONE);
						contentViewSmall.setViewVisibility(R.id.item_5, View.GONE);
						contentViewSmall.setViewVisibility(R.id.item_6, View.GONE);
						contentViewSmall.setViewVisibility(R.id.item_row_1, View.GONE);
						contentViewSmall.setViewVisibility(R.id.item_row_2, View.GONE);
						contentViewSmall.setViewVisibility(R.id.grids, View.GONE);
						contentViewSmall.setViewVisibility(R.id.space_1, View.VISIBLE);
						contentViewSmall.setViewVisibility(R.id.space_2, View.VISIBLE);
						contentViewSmall.setViewVisibility(R.id.space_3, View.VISIBLE);
					}

					SpannableString spannableString = buildColoredText(push.imageButtons.get(0).title);
					if( spannableString != null && spannableString.length() > 0   )
						contentViewSmall.setTextViewText(R.id.item_title, spannableString);
					else {
						if (push.imageButtons.get(0).title != null && push.imageButtons.get(0).title.length() > 0) {
							contentViewSmall.setTextViewText(R.id.item_title, Html.fromHtml(push.imageButtons.get(0).title));
						} else
							contentViewSmall.setViewVisibility(R.id.item_title, View.GONE);
					}

					SpannableString spannableStringsub = buildSizedText(push.imageButtons.get(0).message);
					if( spannableStringsub != null && spannableStringsub.length() > 0   )
						contentViewSmall.setTextViewText(R.id.item_subtitle, spannableStringsub);
					else {
						if (push.imageButtons.get(0).message != null && push.imageButtons.get(0).message.length() > 0) {
							contentViewSmall.setTextViewText(R.id.item_subtitle, Html.fromHtml(push.imageButtons.get(0).message));
						} else
							contentViewSmall.setViewVisibility(R.id.item_subtitle, View.GONE);
					}

					// Button action order: the single button's own action, then the first image's
					// action, then the push action. With none of them the button has no click.
					if( push.singleButton != null ) {
						if (push.singleButton.mAction != null && push.singleButton.deepLink != null) {
							PendingIntent btnPendingIntent = buildActionIntent(push, this, push.singleButton.mAction, push.singleButton.deepLink, push.singleButton.clear, -1, push.singleButton.bo_copy, push.singleButton.bo_copy_hint);
							contentViewSmall.setOnClickPendingIntent(R.id.grid_button, btnPendingIntent);
						} else if (push.imageButtons.get(0).mAction != null && push.imageButtons.get(0).deepLink != null) {
							PendingIntent btnPendingIntent = buildActionIntent(push, this, push.imageButtons.get(0).mAction, push.imageButtons.get(0).deepLink, true, -1, push.imageButtons.get(0).bo_copy, push.imageButtons.get(0).bo_copy_hint);
							contentViewSmall.setOnClickPendingIntent(R.id.grid_button, btnPendingIntent);
						} else if (push.actionType != null && push.actionValue != null) {
							PendingIntent btnPendingIntent = buildActionIntent(push, this, push.actionType, push.actionValue, true, -1, push.copyText, push.copyHint);
							contentViewSmall.setOnClickPendingIntent(R.id.grid_button, btnPendingIntent);
						}
					} else {
						contentViewSmall.setViewVisibility(R.id.grid_button , View.GONE);
					}
				}

				// There are three button slots. A fourth button would index past container.
				if(push.buttons.size() > 0) {
					contentViewSmall.setViewVisibility(R.id.bottLayout , View.VISIBLE);
					int[] container = {R.id.btn_1_layout ,R.id.btn_2_layout ,R.id.btn_3_layout};
					int[][] image = {{R.id.btn_1_image,R.id.btn_1_text}, {R.id.btn_2_image,R.id.btn_2_text},{R.id.btn_3_image,R.id.btn_3_text}};

					// All slots are hidden first so unused ones stay hidden.
					for (int i = 0; i < container.length ; i++) {
						contentViewSmall.setViewVisibility(container[i], View.GONE);
						contentViewSmall.setViewVisibility(image[i][0], View.GONE);
						contentViewSmall.setViewVisibility(image[i][1], View.GONE);
					}

					for (int i = 0; i < push.buttons.size(); i++) {
						contentViewSmall.setViewVisibility(container[i], View.VISIBLE);
						Button button = push.buttons.get(i);
						if (button.text != null && button.text.length() > 0) {
							contentViewSmall.setViewVisibility(image[i][1], View.VISIBLE);
							SpannableString spannableString = styleText(button.text);
							if( spannableString != null && spannableString.length() > 0   )
								contentViewSmall.setTextViewText(image[i][1], spannableString);
							else
								contentViewSmall.setTextViewText(image[i][1], Html.fromHtml(button.text));
						} else
							contentViewSmall.setViewVisibility(image[i][1], View.GONE);

						if (button.imgLink != null) {
							contentViewSmall.setViewVisibility(image[i][0], View.VISIBLE);
							applyViewUpdate(contentViewSmall, image[i][0], button.imgLink,push.createdTime);
						}

						PendingIntent btnPendingIntent = buildActionIntent(push, this, button.mAction, button.deepLink, button.clear, i, button.bo_copy, button.bo_copy_hint);
						if (btnPendingIntent != null)
							contentViewSmall.setOnClickPendingIntent(container[i], btnPendingIntent);
						else {
							btnPendingIntent = createActionIntent(push, this, i);
							contentViewSmall.setOnClickPendingIntent(container[i], btnPendingIntent);
						}

					}
				} else {
					contentViewSmall.setViewVisibility(R.id.bottLayout , View.GONE);
				}

				// previewText is the URL opened by the preview area. A preview image replaces the
				// placeholder text.
				if( push.previewText != null) {
					if( push.previewImageUrl != null ) {
						contentViewSmall.setViewVisibility(R.id.typeText , View.GONE);
						applyViewUpdate(contentViewSmall, R.id.typeImage, push.previewImageUrl, push.createdTime );
					} else {
						SpannableString spannableString = applyHtmlStyle(push.placeholder);
						if (spannableString != null && spannableString.length() > 0)
							contentViewSmall.setTextViewText(R.id.typeText, spannableString);
						else {
							if (push.placeholder != null && push.placeholder.length() > 0)
								contentViewSmall.setTextViewText(R.id.typeText, Html.fromHtml(push.placeholder));
							else
								contentViewSmall.setViewVisibility(R.id.typeText, View.GONE);
						}
						contentViewSmall.setViewVisibility(R.id.typeImage, View.GONE);
					}
					PendingIntent typePendingIntent = buildActionIntent(push , this, ActionType.URL, push.previewText, push.closeable, -1, push.copyText, push.copyHint);
					if( typePendingIntent != null)
						contentViewSmall.setOnClickPendingIntent(R.id.pbLayout, typePendingIntent);
				} else {
					contentViewSmall.setViewVisibility(R.id.pbLayout, View.GONE);
				}

				boolean isAppActive = true;
				SharedPreferences prefs = PushMessageService.this.getSharedPreferences("deletedMessages", MODE_PRIVATE);
				if ( prefs.getInt("count" , 0 ) > 0 ) {
					for (int i = 0; i < prefs.getInt("count", 0); i++) {
						if (prefs.getString("nid" + prefs.getInt("" + i, 0), "").equalsIgnoreCase(push.notificationId)) {
							isAppActive = false;
						}
					}
				}

				if (isAppActive) {
					if ( ( push.priority >= -2) && ( push.priority <= 2)) {
						builder.setPriority(push.priority);
					} else {
						SharedPreferences sharedPreferences = getSharedPreferences("priority", MODE_PRIVATE);
						if (sharedPreferences.getInt("priority", 4) != 4)
							builder.setPriority(sharedPreferences.getInt("priority", 3));
						else
							builder.setPriority(1);
					}
				}

				Notification notification = builder.build();
				// topLayout is shown when autoDismiss is set and there is title or message text.
				// nativeType 0 always uses the custom expanded view. nativeType 1 uses it when
				// there are images, or when it is text-only with buttons.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					if( push.autoDismiss && ( (push.titleText!= null && push.titleText.length() > 0 ) || (push.messageText != null && push.messageText.length() > 0)))
						contentViewSmall.setViewVisibility(R.id.topLayout, View.VISIBLE);
					else
						contentViewSmall.setViewVisibility(R.id.topLayout, View.GONE);

					if( push.nativeType == 0 ) {
						notification.bigContentView = contentViewSmall;
					}
					if( push.nativeType == 0 || ( ( push.nativeType == 1 ) && isSmallRemoteTextView ) && ((push.buttons != null && push.buttons.size() > 0))  ) {
						notification.bigContentView = contentViewSmall;
					} else if ( (push.nativeType == 1) && ( !isSmallRemoteTextView ) )
						notification.bigContentView = contentViewSmall;
				}
				notification.deleteIntent = createDismissIntent(push);
				notifications.put(push.createdTime, notification);
				payloads.put(push.createdTime, push);

				SharedPreferences regenerateDismissedPush = PushMessageService.this.getSharedPreferences("regenerateDismissedPush", MODE_PRIVATE);
				if( regenerateDismissedPush.getBoolean("regenerateDismissedPush" , false ))
					dismissedNids.add(push.notificationId);

				try {
					dismissAll(false);
				} catch (Exception e) {
					Logger.logError(e.toString());
				}

				// Carousel arrows are wired after dismissAll. Each one carries its direction, and
				// both are hidden when there are exactly two text cards.
				if( !( (push.template == TemplateType.ANIMATION) || (push.template == TemplateType.GIF_AUTOPLAY) ) ) {
					if( (push.template == TemplateType.CAROUSEL) || (push.template == TemplateType.CAROUSEL_TEXT) ) {
						contentViewSmall.setOnClickPendingIntent(R.id.prev_img, buildPendingIntent(push, false));
						contentViewSmall.setOnClickPendingIntent(R.id.next_img, buildPendingIntent(push, true));
						if (push.imageButtons.size() == 2 && push.template == TemplateType.CAROUSEL_TEXT) {
							contentViewSmall.setViewVisibility(R.id.prev_img, View.GONE);
							contentViewSmall.setViewVisibility(R.id.next_img, View.GONE);
						}
						contentViewSmall.setDisplayedChild(R.id.widget_flipper, 0);
					}
				}

				NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

				// Checked again here because isAppActive is recomputed for custom templates.
				SharedPreferences showPushOnce = getSharedPreferences("showPushOnce", MODE_PRIVATE);
				if( showPushOnce.getBoolean("showPushOnce", false))
					isAppActive = true;

				if (isAppActive) {
					if (push.spanCount == 1) {
						// Unlike the DEFAULT path, any non-null sound name is played as a file.
						if (push.sound != null) {
							Uri uri = Uri.fromFile(new File(PushHelper.getOrCreateDir(PushMessageService.this, "" + push.createdTime), push.sound));
							Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), uri);
							r.play();
						} else {
							Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
							notification.sound = notificationSound;
						}
					}
					if (push.lifetime == 1)
						notification.defaults |= Notification.DEFAULT_LIGHTS;

					if (push.videoBuffer == 1)
						notification.defaults |= Notification.DEFAULT_VIBRATE;

					if (push.lifetime == 1) {
						notification.ledOnMS = 1;
						notification.ledOffMS = 0;
						notification.flags |= Notification.FLAG_SHOW_LIGHTS;
					}
					notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
				}
				if ((push.template != TemplateType.VIDEO) && (push.template != TemplateType.COUNTDOWN) &&
						(push.template != TemplateType.GIF)) {
					// AUDIO is posted through startForeground so the service keeps running while
					// it plays.
					if ( push.template != TemplateType.AUDIO)
						notificationManager.notify(push.createdTime, notification);
					else
						startForeground(push.createdTime, notification);
				}

				try {
					// The screen wake lock is taken once per 5000 ms window. The handler message
					// releases it, and while that message is pending no new lock is acquired.
					if (!mainHandler.hasMessages(MSG_POST_0)) {
						WakeLockManager.acquire(PushMessageService.this);
						mainHandler.removeMessages(MSG_POST_0);
						mainHandler.sendEmptyMessageDelayed(MSG_POST_0, 5000);
					}
				} catch(Exception e) {
					Logger.logError("Unable to bright the screen:" + e.toString());
				}

			}
	}

}
