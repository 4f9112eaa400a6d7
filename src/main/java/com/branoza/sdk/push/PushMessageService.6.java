package com.branoza.sdk.push;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.NotificationManagerCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.app.PayloadBuilder;
import com.branoza.sdk.app.PushState;
import com.branoza.sdk.app.RunnerActivity;
import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.db.state.PushStateStore;
import com.branoza.sdk.model.BOPayLoad;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.NetworkMonitor;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.Types.PushEvent;
import com.branoza.sdk.util.Types.TemplateType;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Foreground service that shows rich push notifications and acts as listener for media download
 * jobs. The Hashtables below are keyed by each payload's createdTime, which also serves as the
 * notification and PendingIntent request id.
 */
public class PushMessageService extends Service implements PushMediaJob.PushJobListener {

    public static boolean enabled = true;

    CountdownPushCancelled countdownPushCancelledReceiver;
    GIFPushCancelled gifPushCancelledReceiver;
    VideoPushCancelled videoPushCancelledReceiver;
    BroadcastReceiver screenStateReceiver;
    DeviceUnlockReceiver deviceUnlockReceiver;
    DeviceIdleReceiver deviceIdleReceiver;
    protected NetworkMonitor pushRegistry;
    ConnectivityReceiver connectivityReceiver;
    boolean cancelled = false, audioReceiverRegistered = false;
    boolean foregroundActive = false;
    public boolean screenReceiverRegistered = false;
    AudioManager audioManager;
    protected Hashtable<Integer, Notification> notifications = new Hashtable<Integer, Notification>();
    protected Hashtable<Integer, NotificationPayload> payloads = new Hashtable<Integer, NotificationPayload>();
    protected Hashtable<Integer, MediaPlayer> mediaPlayers = new Hashtable<Integer, MediaPlayer>();
    public List<String> dismissedIds = new ArrayList<String>();
    boolean audioFocused = false;
    protected Hashtable<Integer, NotificationPayload> pendingPayloads = new Hashtable<Integer, NotificationPayload>();
    private JobQueue downloadQueue = null;
    int carouselIndex = 0;
    boolean connectivityRegistered = false, deviceUnlockRegistered = false, deviceIdleRegistered = false;
    private AudioNoisyReceiver audioNoisyReceiver = new AudioNoisyReceiver();
    boolean hasMorePending = false;
    String primaryPart1, channelId, bodySize, message, campaignId2, ctaSize;
    String buttonTwoLabel, body, imageUrl;
    String iconUrl, actionUrl2, bold2, extra, fileUrl, actionUrl;
    String altStrikethrough, altTextColor, altBold, altUnderline, altRelativeSize, altAlignment;

    /**
     * Pauses or toggles the active audio notification when output becomes noisy, for example when
     * headphones are unplugged. It does this by firing the same action intent as the
     * notification's own button.
     */
    private class AudioNoisyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String intentAction = intent.getAction();

                if (!AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intentAction))
                    return;

                // Acts only when the active id maps to a visible AUDIO payload. Other templates
                // and hidden payloads are ignored.
                if (payloads.get(activeAudioId) != null && !payloads.get(activeAudioId).isHidden
                        && payloads.get(activeAudioId).template == TemplateType.AUDIO) {
                    try {
                        buildActionIntent(payloads.get(activeAudioId)).send();
                    } catch (PendingIntent.CanceledException e) {
                        Logger.logError(e.getMessage());
                    }
                }
            } catch (Exception e1) {
            }
        }
    }


    /**
     * Called when a media download job fails. It decides whether to retry now, retry after a
     * delay, or give up and record a failed event.
     */
    @Override
    public void onFailure(NotificationPayload payload,
                          Exception e) {
        // Every exception is swallowed, so a failure while handling a failure never reaches the
        // download queue.
        try {

            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            if (payload.template == TemplateType.VIDEO
                    || payload.template == TemplateType.GIF
                    || payload.template == TemplateType.ANIMATION
                    || payload.template == TemplateType.GIF_AUTOPLAY
                    || payload.template == TemplateType.CAROUSEL
                    || payload.template == TemplateType.CAROUSEL_TEXT
                    || payload.template == TemplateType.GRID) {
                // Counts each failing media notification id once. The contains check stops a
                // repeated failure for the same id from raising "count" again. onScheduled undoes
                // this when the download later succeeds.
                SharedPreferences pref = getSharedPreferences("speedUp", 0);
                if (!pref.contains(payload.notificationId)) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean(payload.notificationId, true);
                    int count = pref.getInt("count", 0);
                    editor.putInt("count", count + 1);
                    editor.commit();
                }
            }

            // Retries are attempted only when a network is connected and the user allows
            // notifications. Otherwise the failure is dropped, and the stored retry count stays as
            // it was.
            if (info != null && info.isConnected() && NotificationManagerCompat.from(this).areNotificationsEnabled()) {

                SharedPreferences pref;
                SharedPreferences.Editor editor;
                Cursor cursor = null;
                // Video downloads are matched to rows by network type: wifi_enabled=1 while on
                // Wi-Fi, 2 while on mobile data. Every other template, or video on another
                // network, uses rows with wifi_enabled=0.
                if (isWifiConnected() && payload.template == TemplateType.VIDEO) {
                    cursor = getContentResolver().query(BODBContract.BODB_URI, new String[]{
                                    "nid", "retry", "payload_id"}, "nid=? AND wifi_enabled=1",
                            new String[]{payload.notificationId}, null
                    );
                } else if (isMobileConnected() && payload.template == TemplateType.VIDEO) {
                    cursor = getContentResolver().query(BODBContract.BODB_URI, new String[]{
                                    "nid", "retry", "payload_id"}, "nid=? AND wifi_enabled=2",
                            new String[]{payload.notificationId}, null
                    );
                } else {
                    cursor = getContentResolver().query(BODBContract.BODB_URI, new String[]{
                                    "nid", "retry", "payload_id"}, "nid=? AND wifi_enabled=0",
                            new String[]{payload.notificationId}, null
                    );
                }

                if (cursor != null
                        && cursor.getCount() > 0) {
                    cursor.moveToNext();
                    int retry = cursor.getInt(cursor
                            .getColumnIndex("retry"));

                    if (retry > 0) {
                        if (payload.template == TemplateType.VIDEO
                                || payload.template == TemplateType.GIF
                                || payload.template == TemplateType.ANIMATION
                                || payload.template == TemplateType.GIF_AUTOPLAY
                                || payload.template == TemplateType.CAROUSEL
                                || payload.template == TemplateType.CAROUSEL_TEXT
                                || payload.template == TemplateType.GRID) {
                            // Media-heavy templates are retried at once, with no back-off delay.
                            // Only the other templates go through the minute-based interval below.
                            PushMediaJob job = new PushMediaJob(this,
                                    payload);
                            job.setListener(this);
                            downloadQueue.handle(job);

                            ContentValues values = new ContentValues();
                            // The row's retry budget shrinks by one for each attempt. When it
                            // reaches 0, the next failure takes the give-up branch instead.
                            values.put("retry", retry - 1);
                            getContentResolver().update(BODBContract.BODB_URI, values, "nid=?", new String[]{payload.notificationId});

                        } else {
                            pref = getSharedPreferences("downloadRetryInterval", 0);
                            // Retry delay in minutes, cycling through 1..5 on each failure
                            int interval = 1;
                            // A missing or zero entry means this is the first failure for this
                            // notification, so the wait is 1 minute.
                            if (pref.getInt(payload.notificationId, 0) == 0) {
                                editor = pref.edit();
                                editor.putInt(payload.notificationId, 1);
                                editor.commit();
                            } else {
                                editor = pref.edit();
                                // Steps the stored delay through 1, 2, 3, 4, 5 and back to 1. For
                                // example, a stored 5 gives (5 + 1) % 6 = 0, which is replaced by
                                // 1. A stored 2 gives 3.
                                interval = (pref.getInt(payload.notificationId, 0) + 1) % 6 != 0 ? (pref.getInt(payload.notificationId, 0) + 1) % 6 : 1;
                                editor.putInt(payload.notificationId, interval);
                                editor.commit();
                                // Reads back the value just committed, so the wait below uses the
                                // persisted interval.
                                interval = pref.getInt(payload.notificationId, 0);
                            }
                            try {

                                final int retryCount = retry;
                                final NotificationPayload payload1 = payload;
                                final int waitMinutes = interval;

                                BranoZa.getInstance().getDefaultExecutorService().execute(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            long startTime = System.currentTimeMillis();
                                            long endTime = startTime;
                                            // Polls once per second until more than waitMinutes
                                            // have passed. For example, 3 minutes means looping
                                            // until the elapsed time exceeds 180000 ms. This
                                            // blocks an executor thread for the whole wait, not
                                            // the service's main thread.
                                            while (endTime - startTime <= waitMinutes * 60 * 1000) {
                                                try {
                                                    Thread.sleep(1000);
                                                } catch (Exception e) {
                                                }
                                                endTime = System.currentTimeMillis();
                                            }

                                            PushMediaJob job = new PushMediaJob(PushMessageService.this,
                                                    payload1);
                                            job.setListener(PushMessageService.this);
                                            // The job is re-queued only after the wait, and the
                                            // retry count is decremented after queuing. A crash
                                            // during the wait therefore leaves the count
                                            // unchanged.
                                            downloadQueue.handle(job);

                                            ContentValues values = new ContentValues();
                                            values.put("retry", retryCount - 1);
                                            getContentResolver().update(BODBContract.BODB_URI, values, "nid=?", new String[]{payload1.notificationId});
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            } catch (Exception ex) {
                            }
                        }

                    } else {
                        // Retries are used up, so the back-off state, the downloaded files and the
                        // database rows for this notification are all removed.
                        pref = getSharedPreferences("downloadRetryInterval", 0);
                        if (pref.contains(payload.notificationId)) {
                            editor = pref.edit();
                            editor.remove(payload.notificationId);
                            editor.commit();
                        }
                        PushHelper
                                .deleteDir(this,
                                        cursor.getString(cursor
                                                .getColumnIndex("payload_id")));
                        // The retry<1 filter limits the delete to exhausted rows for this id.
                        getContentResolver().delete(BODBContract.BODB_URI, "retry<1 AND nid=?",
                                new String[]{payload.notificationId});

                        BOPayLoad aes256Payload = null;
                        // A FAILED event is stored with the campaign id when one is present, and
                        // with an empty string otherwise. The message text embeds the exception
                        // from this failure.
                        if (payload.campaignId != null
                                && payload.campaignId.length() > 0) {
                            aes256Payload = PayloadBuilder
                                    .buildStoredPushPayload(
                                            PushEvent.FAILED,
                                            payload.notificationId,
                                            null,
                                            "Downloading Failed after 100 Retries : "
                                                    + e.toString(),
                                            payload.campaignId);
                        } else {
                            aes256Payload = PayloadBuilder
                                    .buildStoredPushPayload(
                                            PushEvent.FAILED,
                                            payload.notificationId,
                                            null,
                                            "Downloading Failed after 100 Retries : "
                                                    + e.toString(), "");
                        }
                        if (aes256Payload != null) {
                            PushHelper.storePermanentEvent(this,
                                    aes256Payload);
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                if (cursor != null)
                    cursor.close();
            }
        } catch (Exception e1) {
        }
    }

    /**
     * With hide true, this cancels every notification, stops all push services, tears down
     * receivers and schedules a restart of this service. With hide false, it only saves the
     * current payloads to "deletedMessages" so they can be restored later.
     */
    public void dismissAll(boolean hide) throws PendingIntent.CanceledException {
        Logger.logDebug("PMS: dismissAll", ConfigStore.getInstance(this).getConfig().isDebug());
        if (hide) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nm.cancelAll();
            stopForeground(true);
            try {
                BranozaCountdownPushService.getInstance().stopForeground(true);
            } catch (Exception e) {
            }
            try {
                BranozaGIFPushService.getInstance().stopForeground(true);
            } catch (Exception e) {
            }
            try {
                BranozaVideoPushService.getInstance().stopForeground(true);
            } catch (Exception e) {
            }
        }
        if (notifications.size() > 0 && payloads.size() > 0) {
            Logger.logDebug("PMS: 1", ConfigStore.getInstance(this).getConfig().isDebug());
            if (hide)
                cancelled = true;

            SharedPreferences pref = getSharedPreferences("deletedMessages", 0);
            SharedPreferences.Editor editor = pref.edit();
            int index = 0;
            // When hiding, or when more payloads are pending, the stored list is kept and only
            // marked as "taskRemoved". Otherwise the old snapshot is cleared before the new one is
            // written.
            if (hide || hasMorePending) {
                editor.putBoolean("taskRemoved", true);
                editor.commit();
                Logger.logDebug("PMS: 3", ConfigStore.getInstance(this).getConfig().isDebug());
            } else {
                editor.clear();
                editor.commit();
                index = payloads.size();
                editor.putInt("count", index);
                Logger.logDebug("PMS: 2" + index, ConfigStore.getInstance(this).getConfig().isDebug());
            }
            index = 0;
            for (int id : payloads.keySet()) {
                NotificationPayload payload = payloads.get(id);

                if (!hide) {
                    // The snapshot layout is: key "<index>" gives a createdTime. Then "cid<time>"
                    // holds the campaign id, "nid<time>" the notification id, and "<time>" a flag
                    // that is true when the payload has no items.
                    editor.putInt("" + index, payload.createdTime);
                    editor.putString("cid" + payload.createdTime, payload.campaignId);
                    editor.putString("nid" + payload.createdTime, payload.notificationId);
                    editor.putBoolean("" + payload.createdTime, payload.items == null);
                    editor.commit();
                    index++;
                }
                if (hide) {

                    if (payload.template == TemplateType.VIDEO) {
                        try {
                            BranozaVideoPushService.getInstance().stopForeground(true);
                            BranozaVideoPushService.getInstance().stopSelf();
                        } catch (Exception e) {
                        }
                        Intent intent = new Intent("sdk.branoza.push.VIDEO_DISMISS");
                        intent.putExtra("id", payload.createdTime);
                        intent.putExtra("package", PushHelper.getAppPackage(this));
                        // Each dismiss broadcast uses createdTime as its request code, so
                        // PendingIntents for different notifications do not replace each other.
                        PendingIntent.getBroadcast(
                                getApplicationContext(),
                                payload.createdTime, intent, 0).send();
                    }
                    if (payload.template == TemplateType.GIF) {
                        try {
                            BranozaGIFPushService.getInstance().stopForeground(true);
                            BranozaGIFPushService.getInstance().stopSelf();
                        } catch (Exception e) {
                        }
                        Intent intent = new Intent("sdk.branoza.push.GIF_DISMISS");
                        intent.putExtra("id", payload.createdTime);
                        intent.putExtra("package", PushHelper.getAppPackage(this));
                        PendingIntent.getBroadcast(
                                getApplicationContext(),
                                payload.createdTime, intent, 0).send();
                    }
                    if (payload.template == TemplateType.COUNTDOWN) {
                        try {
                            BranozaCountdownPushService.getInstance().stopForeground(true);
                            BranozaCountdownPushService.getInstance().stopSelf();
                        } catch (Exception e) {
                        }
                        Intent intent = new Intent(
                                "sdk.branoza.push.COUNTDOWN_DISMISS");
                        intent.putExtra("id", payload.createdTime);
                        intent.putExtra("package", PushHelper.getAppPackage(this));
                        PendingIntent.getBroadcast(
                                getApplicationContext(),
                                payload.createdTime, intent, 0).send();
                    }

                    if (payload.template == TemplateType.CAROUSEL || payload.template == TemplateType.CAROUSEL_TEXT) {
                        carouselIndex = 0;
                    }
                    // Audio focus is given up before the player is stopped and released. The audio
                    // state receiver is unregistered only if focus was actually held.
                    if (payload.template == TemplateType.AUDIO) {
                        stopForeground(true);
                        if (mediaPlayers.get(payload.createdTime) != null) {
                            if (audioManager != null) {
                                audioManager.abandonAudioFocus(audioFocusListener);
                            }
                            mediaPlayers.get(payload.createdTime).stop();
                            mediaPlayers.get(payload.createdTime).release();
                            if (audioFocused) {
                                unregisterReceiver(audioStateReceiver);
                                audioFocused = false;
                            }
                        }
                    }
                }
            }

            // In-memory state is cleared only when hiding. A non-hiding call leaves every table
            // intact.
            if (hide) {
                Intent intent = new Intent(this, RunnerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                payloads.clear();
                notifications.clear();
                pendingPayloads.clear();
                mediaPlayers.clear();
                dismissedIds.clear();

                PushState config = PushStateStore.getInstance(this).loadConfig();
                config.setLastClickPushTimestamp(PushHelper.currentTimeSeconds());
                PushStateStore.getInstance(this).saveConfig(config);

                try {
                    // foregroundActive guards against unregistering the three cancel receivers
                    // twice. Android throws when a receiver is not registered, and the surrounding
                    // catch absorbs that.
                    if (!foregroundActive) {
                        unregisterReceiver(gifPushCancelledReceiver);
                        unregisterReceiver(videoPushCancelledReceiver);
                        unregisterReceiver(countdownPushCancelledReceiver);
                        foregroundActive = true;
                    }
                } catch (Exception e) {
                }

                // Each receiver has its own registered flag, so unregisterReceiver is called only
                // for receivers that were registered.
                if (audioReceiverRegistered) {
                    unregisterReceiver(audioNoisyReceiver);
                    audioReceiverRegistered = false;
                }

                if (connectivityRegistered) {
                    pushRegistry.unregister(this, connectivityReceiver);
                    connectivityRegistered = false;
                }

                if (screenReceiverRegistered) {
                    unregisterReceiver(screenStateReceiver);
                    screenReceiverRegistered = false;
                }

                if (deviceUnlockRegistered) {
                    unregisterReceiver(deviceUnlockReceiver);
                    deviceUnlockRegistered = false;
                }
                if (deviceIdleRegistered) {
                    unregisterReceiver(deviceIdleReceiver);
                    deviceIdleRegistered = false;
                }

                // Restart this service shortly after everything has been dismissed
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                Intent i = new Intent(this, this.getClass());
                i.setPackage(PushHelper.getAppPackage(this));
                // Request code 1 with FLAG_ONE_SHOT gives a single-use PendingIntent. The alarm
                // fires 5000 ms from now, even if the device is asleep.
                PendingIntent pi = PendingIntent.getService(this, 1, i, PendingIntent.FLAG_ONE_SHOT);
                alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000, pi);

                // The service stops itself here. It relies on the alarm above to start it again.
                stopSelf();
            }


        }

    }

    /**
     * Returns null when input is null or empty, or when hasResources() is false. Otherwise it
     * applies each style flag to the whole text.
     */
    public SpannableString buildBoldText(String input) {
        SpannableString styles = null;
        if (input != null && input.length() > 0 && hasResources()) {
            styles = new SpannableString(android.text.Html.fromHtml(input));
            // Flag fields use "1" to switch a style on. Color and size fields use "0" or empty to
            // mean unset.
            if (actionUrl.length() > 0 && actionUrl.equals("1")) {
                styles.setSpan(new StrikethroughSpan(), 0, styles.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (imageUrl.length() > 0 && !imageUrl.equals("0")) {
                // Color.parseColor throws IllegalArgumentException on an unknown color string.
                // Nothing here catches it, so it reaches the caller.
                styles.setSpan(new ForegroundColorSpan(Color.parseColor(imageUrl)), 0,
                        styles.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (bold2.length() > 0 && bold2.equals("1")) {
                styles.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
                        styles.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (iconUrl.length() > 0 && iconUrl.equals("1")) {
                styles.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0,
                        styles.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (extra.length() > 0 && extra.equals("1")) {
                styles.setSpan(new UnderlineSpan(), 0, styles.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (fileUrl.length() > 0 && !fileUrl.equals("0")) {
                // The value is a scale factor relative to the default size. For example, "1.5"
                // makes the text 150% of normal. A non-numeric value throws NumberFormatException.
                styles.setSpan(new RelativeSizeSpan(Float.parseFloat(fileUrl)), 0,
                        styles.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        return styles;
    }

    /**
     * Called when a media job succeeds. It clears the failure bookkeeping for the notification and
     * marks its row as downloaded.
     */
    @Override
    public void onScheduled(final NotificationPayload payload) {
        try {
            if (payload.template == TemplateType.VIDEO
                    || payload.template == TemplateType.GIF
                    || payload.template == TemplateType.ANIMATION
                    || payload.template == TemplateType.GIF_AUTOPLAY
                    || payload.template == TemplateType.CAROUSEL
                    || payload.template == TemplateType.CAROUSEL_TEXT
                    || payload.template == TemplateType.GRID) {
                SharedPreferences pref = getSharedPreferences("speedUp", 0);
                // This mirrors the increment in onFailure. "count" drops only if this id had been
                // counted as failing.
                if (pref.getBoolean(payload.notificationId,
                        false)) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.remove(payload.notificationId);
                    int count = pref.getInt("count", 0);
                    editor.putInt("count", count - 1);
                    editor.commit();
                }
            }

            SharedPreferences pref = getSharedPreferences("downloadRetryInterval", 0);
            if (pref.contains(payload.notificationId)) {
                SharedPreferences.Editor editor = pref.edit();
                editor.remove(payload.notificationId);
                editor.commit();
            }

            ContentValues values = new ContentValues();
            values.put("downloaded", 1);
            // Rows are matched by payload_id, which is the payload's createdTime written as a
            // string.
            getContentResolver().update(BODBContract.BODB_URI, values, "payload_id=?", new String[]{"" + payload.createdTime});

            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                pref = getSharedPreferences("geofences", 0);
                // "cdt" holds an epoch-millisecond time. Geofences are refreshed only once that
                // time has passed, a location provider is on, and notifications are allowed.
                boolean scheduled = System.currentTimeMillis() < pref.getLong("cdt", 0);
                if (!scheduled && NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                    BranozaGeoPushService.getInstance().refreshGeofences();
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * True if any size field holds a value other than empty or "0". A null field counts as unset.
     */
    public boolean hasCustomSizes() {
        return (primaryPart1 != null && primaryPart1.length() > 0 && !primaryPart1
                .equals("0"))
                || (channelId != null
                && channelId.length() > 0 && !channelId.equals("0"))
                || (bodySize != null
                && bodySize.length() > 0 && !bodySize.equals("0"))
                || (message != null
                && message.length() > 0 && !message.equals("0"))
                || (ctaSize != null
                && ctaSize.length() > 0 && !ctaSize.equals("0"))
                || (campaignId2 != null
                && campaignId2.length() > 0 && !campaignId2.equals("0"));
    }

    /**
     * Returns false when notifications are disabled, and also when the check itself throws.
     */
    public boolean checkNotificationsEnabled(boolean b) {
        boolean enabled = false;
        try{
            enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        } catch (Exception e1) {
        }
        return enabled;
    }

    /**
     * Works like buildBoldText, but with the alternate style fields and a guard on
     * hasPrimaryContent(). It also sets alignment.
     */
    public SpannableString buildColoredText(String input) {
        SpannableString styles = null;
        if (input != null && input.length() > 0 && hasPrimaryContent()) {
            styles = new SpannableString(android.text.Html.fromHtml(input));

            if (altStrikethrough.length() > 0 && altStrikethrough.equals("1")) {
                styles.setSpan(new StrikethroughSpan(), 0, styles.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (altTextColor.length() > 0 && !altTextColor.equals("0")) {
                styles.setSpan(new ForegroundColorSpan(Color.parseColor(altTextColor)), 0,
                        styles.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (altBold.length() > 0 && altBold.equals("1")) {
                styles.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
                        styles.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (actionUrl2.length() > 0 && actionUrl2.equals("1")) {
                styles.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0,
                        styles.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (altUnderline.length() > 0 && altUnderline.equals("1")) {
                styles.setSpan(new UnderlineSpan(), 0, styles.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (altRelativeSize.length() > 0 && !altRelativeSize.equals("0")) {
                styles.setSpan(new RelativeSizeSpan(Float.parseFloat(
                        altRelativeSize)), 0, styles.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The sign of the number picks the alignment: positive gives opposite, negative gives
            // normal, and 0 gives center. An empty string sets no alignment. A non-integer value
            // throws NumberFormatException.
            if (altAlignment.length() > 0) {
                if (Integer.parseInt(altAlignment) > 0) {
                    styles.setSpan(new AlignmentSpan.Standard(
                                    android.text.Layout.Alignment.ALIGN_OPPOSITE), 0, styles.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (Integer.parseInt(altAlignment) < 0) {
                    styles.setSpan(new AlignmentSpan.Standard(
                                    android.text.Layout.Alignment.ALIGN_NORMAL), 0, styles.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    styles.setSpan(new AlignmentSpan.Standard(
                                    android.text.Layout.Alignment.ALIGN_CENTER), 0, styles.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        }
        return styles;
    }

}
