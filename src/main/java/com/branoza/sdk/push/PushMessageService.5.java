package com.branoza.sdk.push;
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
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.app.NotificationManagerCompat;

import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.app.PayloadBuilder;
import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.model.BOPayLoad;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.Types;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;
import org.json.JSONObject;

/**
 * Foreground service that turns completed push downloads into notifications; it is the listener
 * notified through onComplete once a PushJob has finished its download work.
 */
public class PushMessageService extends Service implements PushJob.PushJobListener {

    static Random random = new Random();
    boolean audioFocused = false;
    public List<String>dismissedIds=new ArrayList<String>();
    AudioManager audioManager;
    protected Hashtable<Integer, NotificationPayload> payloads = new Hashtable<Integer, NotificationPayload>();
    protected Hashtable<Integer, Notification> notifications = new Hashtable<Integer, Notification>();
    protected Hashtable<Integer, MediaPlayer> mediaPlayers = new Hashtable<Integer, MediaPlayer>();
    public boolean screenReceiverRegistered=false;
    protected Hashtable<Integer, NotificationPayload> pendingPayloads = new Hashtable<Integer, NotificationPayload>();
    public static boolean enabled=true;
    boolean deviceIdleRegistered=false;
    private AudioNoisyReceiver audioNoisyReceiver = new AudioNoisyReceiver();
    boolean audioReceiverRegistered = false;
    public static boolean isShowing=false;
    public static boolean running=false;
    boolean connectivityReceiverRegistered=false;
    ConnectivityReceiver connectivityReceiver;
    String notificationTitle;
    String notificationText;
    String summaryText;
    String currentNotificationId;
    String appName;
    String campaignId;
    String channelId;
    String channelName;
    String smallIconName;
    String largeIconName;
    String soundName;
    String groupKey;



    /**
     * Other SDK parts reach the running service through this reference; it does not keep the
     * service alive, so readers must handle a null or cleared referent.
     */
    public static WeakReference<PushMessageService> instance;



    /**
     * Receives ACTION_AUDIO_BECOMING_NOISY, which Android sends when audio output is about to
     * switch to the loudspeaker, for example when headphones are unplugged.
     */
    private class AudioNoisyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                    // Acts only when the payload for activeAudioId is still tracked and not
                    // hidden; a missing entry makes the whole check a no-op.
                    if (payloads.get(activeAudioId) != null && payloads.get(activeAudioId).isHidden == false) {
                        // Only an AUDIO template reacts; for it the payload's own action intent is
                        // fired, so unplugging behaves as if that notification's action had been
                        // tapped.
                        if (payloads.get(activeAudioId).template == Types.TemplateType.AUDIO) {
                            try {
                                buildActionIntent(payloads.get(activeAudioId)).send();
                            } catch (PendingIntent.CanceledException e) {
                                Logger.logError(e.getMessage());
                            }
                        }
                    }
                }
            } catch (Exception ex) {

            }

        }
    }


    /**
     * Runs when a payload's downloads have finished: clears per-download bookkeeping, marks the
     * row downloaded, rewrites remote URLs to local files, then shows the notification on a
     * background executor. Every stage swallows its exceptions, so a failure here never reaches
     * the caller.
     */
    @Override
    public void onComplete(final NotificationPayload payload) {
        try{
            Logger.logDebug("Entered onProcessingComplete : "+System.currentTimeMillis(), ConfigStore.getInstance(this).getConfig().isDebug());
        }catch (Exception ex){

        }

        try{
            // Media-heavy templates may have been flagged in the "speedUp" store; the flag and its
            // shared "count" are cleared together so the count keeps matching the number of
            // flagged ids.
            if (payload.template == Types.TemplateType.VIDEO || payload.template == Types.TemplateType.GIF
                    ||payload.template == Types.TemplateType.ANIMATION || payload.template == Types.TemplateType.GIF_AUTOPLAY
            || payload.template == Types.TemplateType.CAROUSEL || payload.template == Types.TemplateType.CAROUSEL_TEXT
            || payload.template == Types.TemplateType.GRID) {
                    SharedPreferences preferences = getSharedPreferences("speedUp", Context.MODE_PRIVATE);
                    if (preferences.getBoolean(payload.notificationId, false)) {
                            SharedPreferences.Editor editor = preferences.edit();
                        editor.remove(payload.notificationId);
                        // The count is read and written without locking; two completions finishing
                        // at once can lose one decrement.
                        editor.putInt("count", preferences.getInt("count", 0) - 1);
                        editor.commit();
                    }
            }
            // Download finished, so any retry interval kept for this notification no longer
            // applies.
            SharedPreferences preferences=getSharedPreferences("downloadRetryInterval",Context.MODE_PRIVATE);
            if(preferences.contains(payload.notificationId)){
                SharedPreferences.Editor editor=preferences.edit();
                editor.remove(payload.notificationId);
                editor.commit();
            }
            ContentValues values=new ContentValues();
            values.put("downloaded", 1);
            // Rows are keyed by payload_id, which holds createdTime as a string; the same key is
            // used for deletes below and for the per-payload directory name.
            getContentResolver().update(BODBContract.BODB_URI, values, "payload_id=?", new String[]{payload.createdTime + ""});
            // receivedTime is epoch milliseconds in string form; a payload dated in the future is
            // left in storage and not shown now. A non-numeric value throws and is swallowed by
            // the outer catch.
            if (Long.parseLong(payload.receivedTime)<=System.currentTimeMillis()){
                // nameMapping maps each remote URL to the local file it was saved as, so it has to
                // be loaded before any of the rewrites below.
                payload.loadNameMapping(PushMessageService.this);
                // Only values containing "/" are treated as URLs to rewrite; bare names are left
                // alone. A URL with no mapping entry becomes null.
                if (payload.imageUrl != null && payload.imageUrl.contains("/")) {
                    payload.imageUrl = payload.nameMapping.get(payload.imageUrl);
                }

                for (int i = 0; (payload.imageButtons != null && i < payload.imageButtons.size()); i++) {
                    if (payload.imageButtons.get(i).imgLink != null && payload.imageButtons.get(i).imgLink.contains("/")) {
                        payload.imageButtons.get(i).imgLink = payload.nameMapping.get(payload.imageButtons.get(i).imgLink);
                    }
                }
                if (payload.fallbackUrl != null && payload.fallbackUrl.contains("/")) {
                    payload.fallbackUrl = payload.nameMapping.get(payload.fallbackUrl);
                }
                if (payload.bannerUrl != null && payload.bannerUrl.contains("/")) {
                    payload.bannerUrl = payload.nameMapping.get(payload.bannerUrl);
                }
                if (payload.previewImageUrl != null && payload.previewImageUrl.contains("/")) {
                    payload.previewImageUrl = payload.nameMapping.get(payload.previewImageUrl);
                }
                if (payload.sound != null && payload.sound.contains("/")) {
                    payload.sound = payload.nameMapping.get(payload.sound);
                }
                if (payload.smallIcon != null && payload.smallIcon.contains("/")) {
                    payload.smallIcon = payload.nameMapping.get(payload.smallIcon);
                }
                if (payload.largeIcon != null && payload.largeIcon.contains("/")) {
                    payload.largeIcon = payload.nameMapping.get(payload.largeIcon);
                }

                for (int i = 0; (payload.buttons != null && i < payload.buttons.size()); i++) {
                    if (payload.buttons.get(i).imgLink != null && payload.buttons.get(i).imgLink.contains("/")) {
                        payload.buttons.get(i).imgLink = payload.nameMapping.get(payload.buttons.get(i).imgLink);
                    }
                }
                // VIDEO frames are named img-1.jpg, img-2.jpg, and so on, in the banner URL's
                // directory; each mapped local path is appended to keys in order.
                if (payload.template == Types.TemplateType.VIDEO && payload.imageBannerUrl != null && payload.imageBannerUrl.length() > 0) {
                    if (payload.iconCount != 0) {
                        // Directory prefix keeps the trailing slash, e.g. "a/b/banner.jpg" gives
                        // "a/b/" and the first frame looks up "a/b/img-1.jpg".
                        String imgDir = payload.imageBannerUrl.substring(0, payload.imageBannerUrl.lastIndexOf("/") + 1);
                            for (int i = 1; i <= payload.iconCount; i++) {
                                String fileName = "img-" + i + ".jpg";
                                payload.keys.add(payload.nameMapping.get(imgDir + fileName));
                                //break from loop if image count is greater than 210, banner is not available or payload is online
                                if(payload.iconCount>210||payload.bannerUrl==null||payload.bannerUrl.length()==0||payload.isOnline){
                                    break;
                                }
                            }
                    }
                }
                // Online payloads stream video and audio from the remote URL, so those URLs are
                // kept and not replaced by local paths.
                if (payload.videoUrl != null && payload.videoUrl.contains("/")&&!payload.isOnline) {
                    payload.videoUrl = payload.nameMapping.get(payload.videoUrl);
                }
                if (payload.audioUrl != null && payload.audioUrl.contains("/")&&!payload.isOnline) {
                    payload.audioUrl = payload.nameMapping.get(payload.audioUrl);
                }
                // GIF frames follow the same pattern as VIDEO but use .png and are always all
                // added; iconCount 3 gives img-1.png through img-3.png.
                if ((payload.template == Types.TemplateType.GIF && payload.imageBannerUrl != null && payload.imageBannerUrl.length() > 0)) {
                    if (payload.iconCount != 0) {
                        String imgDir = payload.imageBannerUrl.substring(0, payload.imageBannerUrl.lastIndexOf("/") + 1);
                        for (int i = 1; i <= payload.iconCount; i++) {
                            String fileName = "img-" + i + ".png";
                            payload.keys.add(payload.nameMapping.get(imgDir + fileName));
                        }
                    }
                }
                try {

                    // Display work runs off the calling thread because it may block for minutes in
                    // the wait loops below.
                    BranoZa.getInstance().getDefaultExecutorService().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                // Guards against showing the same display-format payload twice: a
                                // repeat of a notificationId within 5000 ms of the last recorded
                                // time is dropped, and a later one refreshes the timestamp.
                                SharedPreferences prefs = getSharedPreferences("preventMultiple",MODE_PRIVATE);
                                if(payload.displayFormat!=null&&prefs.contains(payload.notificationId)){
                                    if(System.currentTimeMillis()-prefs.getLong(payload.notificationId,0)>5000) {
                                        SharedPreferences.Editor editor=prefs.edit();
                                        editor.putLong(payload.notificationId,System.currentTimeMillis());
                                        editor.commit();
                                    }
                                    else{
                                        return;
                                    }
                                 }
                                 else if(payload.displayFormat!=null){
                                     SharedPreferences.Editor editor=prefs.edit();
                                     editor.putLong(payload.notificationId,System.currentTimeMillis());
                                     editor.commit();
                                }
                                 try{
                                     // With keepLatestPush set, only the newest push stays
                                     // visible; this branch always returns, so the BASIC/DEFAULT
                                     // and rich paths further down run only when the flag is off
                                     // or the branch throws.
                                     SharedPreferences preferences=getSharedPreferences("keepLatestPush",MODE_PRIVATE);
                                    if(preferences.getBoolean("keepLatestPush",false)){
                                        SharedPreferences preferences1=getSharedPreferences("latestCDTGeofence",MODE_PRIVATE);
                                        // A display-format payload older than the latest geofence
                                        // timestamp is dropped silently, without a FAILED or
                                        // CANCELLED event.
                                        if(payload.displayFormat!=null&&Long.parseLong(payload.receivedTime)-preferences1.getLong("latestCDTGeofence" , 0L)<0L) {
                                            return;
                                        }
                                        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                                        SharedPreferences pref=getSharedPreferences("latestCDT",MODE_PRIVATE);
                                        // A plain payload older than lastCDT is reported as FAILED
                                        // with reason "Overwrite" and then CANCELLED, and its row
                                        // and directory are removed before returning.
                                        if(payload.displayFormat==null) {
                                            SharedPreferences pref1 = getSharedPreferences("lastCDT", MODE_PRIVATE);
                                            if (Long.parseLong(payload.receivedTime) < pref1.getLong("lastCDT", 0L)) {
                                                BOPayLoad payLoad;
                                                if (payload.campaignId != null && payload.campaignId.length() > 0) {
                                                    // A missing or empty campaignId is sent as "". This
                                                    // rule is repeated for every event built below.
                                                    payLoad = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.FAILED, payload.notificationId, null, "Overwrite", payload.campaignId);
                                                } else {
                                                    payLoad = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.FAILED, payload.notificationId, null, "Overwrite", "");
                                                }
                                                if (payLoad != null)
                                                    PushHelper.storePermanentEvent(PushMessageService.this, payLoad);


                                                if (payload.campaignId != null && payload.campaignId.length() > 0) {
                                                    payLoad = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.CANCELLED, payload.notificationId, null, null, payload.campaignId);
                                                } else {
                                                    payLoad = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.CANCELLED, payload.notificationId, null, null, "");
                                                }
                                                if (payLoad != null) {
                                                    PushHelper.storePermanentEvent(PushMessageService.this, payLoad);
                                                }
                                                getContentResolver().delete(BODBContract.BODB_URI, "payload_id=?", new String[]{payload.createdTime + ""});
                                                PushHelper.deleteDir(PushMessageService.this, payload.createdTime + "");

                                                return;

                                            }
                                        }
                                        // Continues for a plain payload newer than latestCDT, or
                                        // for any display-format payload. A plain payload that is
                                        // equal or older falls to the else branch.
                                        if((payload.displayFormat==null&&pref.getLong("latestCDT",0L)<Long.parseLong(payload.receivedTime))||(payload.displayFormat!=null)) {
                                            if (payload.displayFormat == null) {
                                                // Records this payload as the newest plain push
                                                // before anything is shown, so a concurrent older
                                                // one that reaches this check later is rejected.
                                                SharedPreferences.Editor editor = pref.edit();
                                                editor.putLong("latestCDT", Long.parseLong(payload.receivedTime));
                                                editor.commit();
                                            }

                                            // wait up to 300 seconds while a video or GIF push is still active
                                            int count=0;
                                            // Polls once per second while a video is not paused or
                                            // a GIF is not in static mode, giving up after 300
                                            // polls, about five minutes, then continues anyway.
                                            while ((BranozaVideoPushService.getInstance() != null && !BranozaVideoPushService.getInstance().paused) || (BranozaGIFPushService.getInstance() != null && !BranozaGIFPushService.getInstance().staticMode)) {
                                                if(count<300){
                                                    count++;
                                                    try {
                                                        Thread.sleep(1000);
                                                    } catch (Exception ex) {

                                                    }
                                                }
                                                else break;
                                            }


                                            BOPayLoad payLoad;

                                            // Goes through the notifications this service is
                                            // tracking. Plain ones older than the incoming payload
                                            // are replaced; other display-format ones are stood
                                            // down.
                                            for(int key:payloads.keySet()) {
                                                NotificationPayload payload1=payloads.get(key);
                                                if(payload1.displayFormat==null){
                                                    // Older plain payloads that are not VIDEO, GIF,
                                                    // COUNTDOWN or AUDIO need only their notification
                                                    // cancelled and a CANCELLED event.
                                                    if(Long.parseLong(payload1.receivedTime)<Long.parseLong(payload.receivedTime)&&(payload1.template!=Types.TemplateType.VIDEO&&payload1.template!=Types.TemplateType.GIF
                                                            &&payload1.template!=Types.TemplateType.COUNTDOWN&&payload1.template!=Types.TemplateType.AUDIO)){
                                                        // Dropping the "regenerate" entry stops the replaced
                                                        // notification from being rebuilt later.
                                                        SharedPreferences sPreferences = getSharedPreferences("regenerate", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor2 = sPreferences.edit();
                                                        editor2.remove(payload1.notificationId);
                                                        editor2.commit();
                                                        cancelNotification(payload1);
                                                        if (payload1.campaignId != null && payload1.campaignId.length() > 0) {
                                                            payLoad = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.CANCELLED, payload1.notificationId, null, null, payload1.campaignId);
                                                        } else {
                                                            payLoad = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.CANCELLED, payload1.notificationId, null, null, "");
                                                        }
                                                        if (payLoad != null) {
                                                            PushHelper.storePermanentEvent(PushMessageService.this, payLoad);
                                                        }
                                                    }
                                                    else if(Long.parseLong(payload1.receivedTime)<Long.parseLong(payload.receivedTime)){
                                                        SharedPreferences sPreferences = getSharedPreferences("regenerate", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor2 = sPreferences.edit();
                                                        editor2.remove(payload1.notificationId);
                                                        editor2.commit();
                                                        if (payload1.campaignId != null && payload1.campaignId.length() > 0) {
                                                            payLoad = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.CANCELLED, payload1.notificationId, null, null, payload1.campaignId);
                                                        } else {
                                                            payLoad = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.CANCELLED, payload1.notificationId, null, null, "");
                                                        }
                                                        if (payLoad != null) {
                                                            PushHelper.storePermanentEvent(PushMessageService.this, payLoad);
                                                        }
                                                        if (payload1.template == Types.TemplateType.VIDEO) {
                                                            Intent intent1 = new Intent("sdk.branoza.push.VIDEO_DISMISS");
                                                            intent1.putExtra("id", payload1.createdTime);
                                                            intent1.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                                            // Request code createdTime keeps this PendingIntent
                                                            // apart from those of other payloads; the receiver
                                                            // uses "id" and "package" to pick the matching
                                                            // notification.
                                                            PendingIntent pendingIntent1 = PendingIntent.getBroadcast(PushMessageService.this.getApplicationContext(), payload1.createdTime, intent1, 0);
                                                            pendingIntent1.send();
                                                            // Only VIDEO dismissals are recorded in
                                                            // dismissedIds.
                                                            dismissedIds.add(payload1.notificationId);
                                                        }
                                                        else if (payload1.template == Types.TemplateType.GIF) {
                                                            Intent intent1 = new Intent("sdk.branoza.push.GIF_DISMISS");
                                                            intent1.putExtra("id", payload1.createdTime);
                                                            intent1.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                                            PendingIntent pendingIntent1 = PendingIntent.getBroadcast(PushMessageService.this.getApplicationContext(), payload1.createdTime, intent1, 0);
                                                            pendingIntent1.send();
                                                        }
                                                        if (payload1.template == Types.TemplateType.COUNTDOWN) {
                                                            Intent intent1 = new Intent("sdk.branoza.push.COUNTDOWN_DISMISS");
                                                            intent1.putExtra("id", payload1.createdTime);
                                                            intent1.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                                            PendingIntent pendingIntent1 = PendingIntent.getBroadcast(PushMessageService.this.getApplicationContext(), payload1.createdTime, intent1, 0);
                                                            pendingIntent1.send();
                                                        }
                                                        if (payload1.template == Types.TemplateType.AUDIO) {
                                                            // AUDIO runs as the foreground notification, so
                                                            // foreground state is dropped, audio focus is given
                                                            // up and the player is released before the
                                                            // notification is cancelled.
                                                            stopForeground(true);
                                                            MediaPlayer mediaPlayer = mediaPlayers.get(payload1.createdTime);
                                                            if (mediaPlayer != null) {
                                                                if (audioManager != null) {
                                                                    audioManager.abandonAudioFocus(audioFocusListener);
                                                                }
                                                                mediaPlayer.stop();
                                                                mediaPlayer.release();
                                                                if (audioFocused) {
                                                                    // audioFocused doubles as the record that
                                                                    // audioStateReceiver is registered; resetting it
                                                                    // avoids a second unregister, which Android rejects
                                                                    // with IllegalArgumentException.
                                                                    unregisterReceiver(audioStateReceiver);
                                                                    audioFocused = false;
                                                                }
                                                            }
                                                        }
                                                        cancelNotification(payload1);
                                                    }
                                                }
                                                else {
                                                    // A display-format payload other than the incoming
                                                    // one is marked as could_be_shown and not
                                                    // currently_shown, so it stays in storage and can be
                                                    // shown again later, instead of being deleted.
                                                    if(payload1.createdTime!=payload.createdTime){
                                                        ContentValues values1=new ContentValues();
                                                        values1.put("could_be_shown",1);
                                                        getContentResolver().update(BODBContract.BODB_URI,values1, "nid=?",new String[]{payload1.notificationId});

                                                        ContentValues values2=new ContentValues();
                                                        values2.put("currently_shown",0);
                                                        getContentResolver().update(BODBContract.BODB_URI,values2, "nid=?",new String[]{payload1.notificationId});
                                                        if (payload1.template == Types.TemplateType.VIDEO) {
                                                            Intent intent1 = new Intent("sdk.branoza.push.VIDEO_DISMISS");
                                                            intent1.putExtra("id", payload1.createdTime);
                                                            intent1.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                                            PendingIntent pendingIntent1 = PendingIntent.getBroadcast(PushMessageService.this.getApplicationContext(), payload1.createdTime, intent1, 0);
                                                            pendingIntent1.send();
                                                            dismissedIds.add(payload1.notificationId);
                                                        }
                                                        else if (payload1.template == Types.TemplateType.GIF) {
                                                            Intent intent1 = new Intent("sdk.branoza.push.GIF_DISMISS");
                                                            intent1.putExtra("id", payload1.createdTime);
                                                            intent1.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                                            PendingIntent pendingIntent1 = PendingIntent.getBroadcast(PushMessageService.this.getApplicationContext(), payload1.createdTime, intent1, 0);
                                                            pendingIntent1.send();
                                                        }
                                                        if (payload1.template == Types.TemplateType.COUNTDOWN) {
                                                            Intent intent1 = new Intent("sdk.branoza.push.COUNTDOWN_DISMISS");
                                                            intent1.putExtra("id", payload1.createdTime);
                                                            intent1.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                                            PendingIntent pendingIntent1 = PendingIntent.getBroadcast(PushMessageService.this.getApplicationContext(), payload1.createdTime, intent1, 0);
                                                            pendingIntent1.send();
                                                        }
                                                        if (payload1.template == Types.TemplateType.AUDIO) {
                                                            stopForeground(true);
                                                            MediaPlayer mediaPlayer = mediaPlayers.get(payload1.createdTime);
                                                            if (mediaPlayer != null) {
                                                                if (audioManager != null) {
                                                                    audioManager.abandonAudioFocus(audioFocusListener);
                                                                }
                                                                mediaPlayer.stop();
                                                                mediaPlayer.release();
                                                                if (audioFocused) {
                                                                    unregisterReceiver(audioStateReceiver);
                                                                    audioFocused = false;
                                                                }
                                                            }
                                                        }
                                                        mNotificationManager.cancel(payload1.createdTime);
                                                        cancelNotification(payload1);
                                                        if (payload1.campaignId != null && payload1.campaignId.length() > 0) {
                                                            payLoad = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.CANCELLED, payload1.notificationId, null, null, payload1.campaignId);
                                                        } else {
                                                            payLoad = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.CANCELLED, payload1.notificationId, null, null, "");
                                                        }
                                                        if (payLoad != null) {
                                                            PushHelper.storePermanentEvent(PushMessageService.this, payLoad);
                                                        }
                                                    }
                                                }

                                            }
                                            // Also sweeps stored rows that are not tracked in
                                            // memory. The comparison is made against the current
                                            // time in milliseconds.
                                            Cursor cursor=getContentResolver().query(BODBContract.BODB_URI,new String[]{"nid", "payload","payload_id",
                                                    "create_date_timestamp","currently_shown"},"create_date_timestamp<?",new String[]{System.currentTimeMillis()+""},null);
                                            if(cursor!=null&&cursor.getCount()>0) {

                                                while (cursor.moveToNext()) {
                                                    String payloadData = cursor.getString(cursor.getColumnIndex("payload"));
                                                    // Drops the last three characters of the stored
                                                    // timestamp before building the payload, so a
                                                    // 16-digit microsecond value becomes 13-digit
                                                    // milliseconds. This assumes the column holds at
                                                    // least three extra digits.
                                                    String receivedTime = cursor.getString(cursor.getColumnIndex("create_date_timestamp")).substring(0, cursor.getString(cursor.getColumnIndex("create_date_timestamp")).length() - 3);
                                                    NotificationPayload payload1 = NotificationPayload.fromJson(new JSONObject(payloadData), receivedTime);
                                                    // payload_id must parse as an int; a bad row throws
                                                    // and stops the whole sweep inside the surrounding
                                                    // catch.
                                                    payload1.createdTime = Integer.parseInt(cursor.getString(cursor.getColumnIndex("payload_id")));
                                                    // Older plain rows are removed for good: the row,
                                                    // its files and any notification under createdTime.
                                                    if ((payload1.displayFormat == null&&Long.parseLong(payload1.receivedTime)<Long.parseLong(payload.receivedTime))) {
                                                            getContentResolver().delete(BODBContract.BODB_URI, "payload_id=?", new String[]{payload1.createdTime + ""});
                                                            PushHelper.deleteDir(PushMessageService.this, payload1.createdTime + "");
                                                           if(payload1.template==Types.TemplateType.AUDIO){
                                                                stopForeground(true);
                                                                cancelNotification(payload1);
                                                            }
                                                            mNotificationManager.cancel(payload1.createdTime);
                                                            cancelNotification(payload1);
                                                        } else if(payload1.displayFormat!=null){
                                                            if(payload1.createdTime!=payload.createdTime) {
                                                                int shown = cursor.getInt(cursor.getColumnIndex("currently_shown"));
                                                                // Only display-format rows that are not being shown
                                                                // are reset to could_be_shown; a shown row is left
                                                                // as it is.
                                                                if(shown==0){
                                                                    ContentValues values1=new ContentValues();
                                                                    values1.put("could_be_shown",1);
                                                                    getContentResolver().update(BODBContract.BODB_URI,values1, "nid=?",new String[]{payload1.notificationId});

                                                                    ContentValues values2=new ContentValues();
                                                                    values2.put("currently_shown",0);
                                                                    getContentResolver().update(BODBContract.BODB_URI,values2, "nid=?",new String[]{payload1.notificationId});
                                                                }
                                                            }
                                                        }

                                                }
                                            }
                                            if(cursor!=null)
                                                cursor.close();

                                        } else{

                                            // A plain payload older than latestCDT is reported and
                                            // discarded like the lastCDT case above.
                                            if(payload.displayFormat==null&&pref.getLong("latestCDT" , 0L)>Long.parseLong(payload.receivedTime)){
                                                BOPayLoad payLoad1;
                                                if (payload.campaignId != null && payload.campaignId.length() > 0) {
                                                    payLoad1 = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.FAILED, payload.notificationId, null, "Overwrite", payload.campaignId);
                                                } else {
                                                    payLoad1 = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.FAILED, payload.notificationId, null, "Overwrite", "");
                                                }
                                                if (payLoad1 != null)
                                                    PushHelper.storePermanentEvent(PushMessageService.this, payLoad1);


                                                    if (payload.campaignId != null && payload.campaignId.length() > 0) {
                                                        payLoad1 = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.CANCELLED, payload.notificationId, null, null, payload.campaignId);
                                                    } else {
                                                        payLoad1 = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.CANCELLED, payload.notificationId, null, null, "");
                                                    }
                                                    if (payLoad1 != null) {
                                                        PushHelper.storePermanentEvent(PushMessageService.this, payLoad1);
                                                    }
                                                getContentResolver().delete(BODBContract.BODB_URI, "payload_id=?", new String[]{payload.createdTime + ""});
                                                PushHelper.deleteDir(PushMessageService.this, payload.createdTime + "");

                                                return;
                                            }else if(payload.displayFormat==null&&pref.getLong("latestCDT" ,0L)==Long.parseLong(payload.receivedTime)){
                                                return;
                                            }

                                        }


                                        // When the user has turned notifications off, nothing is
                                        // generated and no SHOW or FAILED event is stored.
                                        if(NotificationManagerCompat.from(PushMessageService.this).areNotificationsEnabled()) {
                                            boolean isFailed = false;
                                            try {
                                                generatePush(payload);
                                            } catch (Exception ex) {
                                                // On failure, every trace of the payload in memory,
                                                // storage and files is removed so it is not retried.
                                                isFailed = true;
                                                payloads.remove(payload.createdTime);
                                                notifications.remove(payload.createdTime);
                                                MediaPlayer audioPlayer = mediaPlayers.get(payload.createdTime);
                                                if (audioPlayer != null) {
                                                    if (audioReceiverRegistered) {
                                                        unregisterReceiver(audioNoisyReceiver);
                                                        audioReceiverRegistered = false;
                                                    }
                                                    audioPlayer.stop();
                                                    audioPlayer.release();
                                                }
                                                mediaPlayers.remove(payload.createdTime);
                                                pendingPayloads.remove(payload.createdTime);
                                                getContentResolver().delete(BODBContract.BODB_URI, "payload_id=?", new String[]{payload.createdTime + ""});
                                                PushHelper.deleteDir(PushMessageService.this, payload.createdTime + "");
                                                // Rich templates hold the shared showing slot;
                                                // giving it back lets the next rich push be shown.
                                                if (payload.template != Types.TemplateType.DEFAULT && payload.template != Types.TemplateType.BASIC) {
                                                    isShowing=false;
                                                    SharedPreferences statePrefs=getSharedPreferences("current_state",MODE_PRIVATE);
                                                    SharedPreferences.Editor editor=statePrefs.edit();
                                                    editor.putBoolean("current_state",false);
                                                    editor.commit();
                                                }
                                                Logger.logError("Error occurred in generating push, "+ex.toString());
                                                SharedPreferences pref1 = getSharedPreferences("sent_reason_for_failure", MODE_PRIVATE);
                                                // The last FAILED notificationId is kept so the same
                                                // notification does not report the failure twice in
                                                // a row. The id is stored only if the event was
                                                // built.
                                                if(!pref1.getString("nid","").equals(payload.notificationId)) {
                                                    BOPayLoad payLoad1;
                                                    if (payload.campaignId != null && payload.campaignId.length() > 0) {
                                                        payLoad1 = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.FAILED, payload.notificationId, null, "Push Resource Not Available :PMS " + ex.toString(), payload.campaignId);
                                                    } else {
                                                        payLoad1 = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.FAILED, payload.notificationId, null, "Push Resource Not Available :PMS " + ex.toString(), "");
                                                    }
                                                    if (payLoad1 != null) {
                                                        PushHelper.storePermanentEvent(PushMessageService.this, payLoad1);
                                                        SharedPreferences.Editor editor1 = pref1.edit();
                                                        editor1.putString("nid", payload.notificationId);
                                                        editor1.commit();
                                                    }
                                                }


                                            }
                                            if (!isFailed) {

                                                // A successful show is timestamped in "regenerate";
                                                // the cancel paths above remove that entry. The
                                                // store is reached through getInstance, which must
                                                // return a live service here or this call throws.
                                                SharedPreferences preferences3 = PushMessageService.getInstance().getSharedPreferences("regenerate", MODE_PRIVATE);
                                                SharedPreferences.Editor editor2 = preferences3.edit();
                                                editor2.putLong(payload.notificationId, System.currentTimeMillis());
                                                editor2.commit();
                                                BOPayLoad payLoad1;
                                                if (payload.campaignId != null && payload.campaignId.length() > 0) {
                                                    payLoad1 = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.SHOW, payload.notificationId, null, null, payload.campaignId);
                                                } else {
                                                    payLoad1 = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.SHOW, payload.notificationId, null, null, "");
                                                }
                                                if (payLoad1 != null) {
                                                    PushHelper.storePermanentEvent(PushMessageService.this, payLoad1);
                                                }
                                            }
                                        }
                                        // Marks a display-format payload as the one on screen and
                                        // not waiting to be shown.
                                        if(payload.displayFormat!=null&&NotificationManagerCompat.from(PushMessageService.this).areNotificationsEnabled()){
                                            ContentValues values1=new ContentValues();
                                            values1.put("currently_shown",1);
                                            values1.put("could_be_shown",0);
                                            getContentResolver().update(BODBContract.BODB_URI,values1, "nid=?",new String[]{payload.notificationId});
                                        }
                                        return;
                                    }
                                }catch (Exception ex){

                                }
                                try {
                                    // Without keepLatestPush, BASIC and DEFAULT payloads are shown
                                    // at once; every other template has to go through the slot
                                    // negotiation with other apps.
                                    if (payload.template == Types.TemplateType.BASIC || payload.template == Types.TemplateType.DEFAULT) {
                                        if (NotificationManagerCompat.from(PushMessageService.this).areNotificationsEnabled()) {
                                            boolean isFailed = false;
                                            try {
                                                generatePush(payload);
                                            } catch (Exception ex) {
                                                try {
                                                    isFailed = true;
                                                    payloads.remove(payload.createdTime);
                                                    notifications.remove(payload.createdTime);
                                                    MediaPlayer audioPlayer = mediaPlayers.get(payload.createdTime);
                                                    if (audioPlayer != null) {
                                                        if (audioReceiverRegistered) {
                                                            unregisterReceiver(audioNoisyReceiver);
                                                            audioReceiverRegistered = false;
                                                        }
                                                        audioPlayer.stop();
                                                        audioPlayer.release();
                                                    }
                                                    mediaPlayers.remove(payload.createdTime);
                                                    pendingPayloads.remove(payload.createdTime);
                                                    getContentResolver().delete(BODBContract.BODB_URI, "payload_id=?", new String[]{payload.createdTime + ""});
                                                    PushHelper.deleteDir(PushMessageService.this, payload.createdTime + "");
                                                    Logger.logError("Error occurred in generating push, " + ex.toString());
                                                    SharedPreferences pref1 = getSharedPreferences("sent_reason_for_failure", MODE_PRIVATE);
                                                    if (!pref1.getString("nid", "").equals(payload.notificationId)) {
                                                        BOPayLoad payLoad1;
                                                        if (payload.campaignId != null && payload.campaignId.length() > 0) {
                                                            payLoad1 = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.FAILED, payload.notificationId, null, "Push Resource Not Available :PMS " + ex.toString(), payload.campaignId);
                                                        } else {
                                                            payLoad1 = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.FAILED, payload.notificationId, null, "Push Resource Not Available :PMS " + ex.toString(), "");
                                                        }
                                                        if (payLoad1 != null) {
                                                            PushHelper.storePermanentEvent(PushMessageService.this, payLoad1);
                                                            SharedPreferences.Editor editor1 = pref1.edit();
                                                            editor1.putString("nid", payload.notificationId);
                                                            editor1.commit();
                                                        }
                                                    }
                                                }catch (Exception ne){

                                                }

                                            }
                                            if (!isFailed) {
                                                Logger.logDebug("Called generatePush for basic", ConfigStore.getInstance(PushMessageService.this).getConfig().isDebug());
                                                SharedPreferences preferences1 = PushMessageService.getInstance().getSharedPreferences("regenerate", MODE_PRIVATE);
                                                SharedPreferences.Editor editor1 = preferences1.edit();
                                                editor1.putLong(payload.notificationId, System.currentTimeMillis());
                                                editor1.commit();
                                                BOPayLoad payLoad1;
                                                if (payload.campaignId != null && payload.campaignId.length() > 0) {
                                                    payLoad1 = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.SHOW, payload.notificationId, null, null, payload.campaignId);
                                                } else {
                                                    payLoad1 = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.SHOW, payload.notificationId, null, null, "");
                                                }
                                                if (payLoad1 != null) {
                                                    PushHelper.storePermanentEvent(PushMessageService.this, payLoad1);
                                                }
                                            }
                                        }


                                    } else {
                                        // When hasModels is true the payload is only queued in
                                        // pendingPayloads; otherwise it is queued and the
                                        // acknowledgement exchange below is started.
                                        if (hasModels()) {
                                            pendingPayloads.put(payload.createdTime, payload);
                                        } else {
                                            pendingPayloads.put(payload.createdTime, payload);
                                            // after a random delay, ask the other apps for an acknowledgement
                                            final int ackDelay = 10 + random.nextInt(110);
                                            BranoZa.getInstance().getDefaultExecutorService().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        long time = System.currentTimeMillis();
                                                        // Sleeps in one-second steps only while enabled is
                                                        // false; if enabled is true the wait ends at once,
                                                        // so the delay applies only while the service is
                                                        // disabled.
                                                        while ((System.currentTimeMillis() - time) <= ackDelay * 1000) {
                                                            if (enabled == false)
                                                                try {
                                                                    Thread.sleep(1000);
                                                                } catch (Exception ex) {

                                                                }
                                                            else
                                                                break;
                                                        }
                                                        Intent intent2 = new Intent("action.branoza.INTER_PROCESS_COMMUNICATION");
                                                        intent2.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                                        intent2.putExtra("request_type", "ACK_REQ");
                                                        // Request code 1010 with FLAG_ONE_SHOT; the SHOWING
                                                        // broadcast below uses the same code and intent
                                                        // action.
                                                        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(PushMessageService.this, 1010, intent2, PendingIntent.FLAG_ONE_SHOT);
                                                        try {
                                                            pendingIntent2.send();
                                                        } catch (PendingIntent.CanceledException e) {
                                                            Logger.logError(e.toString());
                                                        }

                                                        // A second wait of 9 to 13 seconds follows, leaving
                                                        // time for other apps to answer before this one
                                                        // claims the slot.
                                                        final int showDelay = 9 + random.nextInt(5);
                                                        BranoZa.getInstance().getDefaultExecutorService().execute(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try {
                                                                    long time1 = System.currentTimeMillis();
                                                                    while ((System.currentTimeMillis() - time1) <= showDelay * 1000) {
                                                                        if (enabled == false)
                                                                            try {
                                                                                Thread.sleep(1000);
                                                                            } catch (Exception ex) {

                                                                            }
                                                                        else
                                                                            break;
                                                                    }
                                                                    SharedPreferences preferences1=getSharedPreferences("current_state",MODE_PRIVATE);
                                                                    boolean isFailed=false;
                                                                    // Shows only when nothing is running and no rich
                                                                    // push holds the shared current_state flag.
                                                                    // Otherwise the payload stays in pendingPayloads.
                                                                    if(running==false&&preferences1.getBoolean("current_state",false)==false){
                                                                        if (hasModels()) {
                                                                            if(NotificationManagerCompat.from(PushMessageService.this).areNotificationsEnabled()) {
                                                                                // The slot is claimed before generatePush and
                                                                                // announced to other apps, so a peer that checks
                                                                                // during generation sees it as taken.
                                                                                isShowing=true;
                                                                                SharedPreferences.Editor editor=preferences1.edit();
                                                                                editor.putBoolean("current_state",true);
                                                                                editor.commit();
                                                                                Intent intent2 = new Intent("action.branoza.INTER_PROCESS_COMMUNICATION");
                                                                                intent2.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                                                                intent2.putExtra("request_type", "SHOWING");
                                                                                PendingIntent pendingIntent2 = PendingIntent.getBroadcast(PushMessageService.this, 1010, intent2, PendingIntent.FLAG_ONE_SHOT);
                                                                                try {
                                                                                    pendingIntent2.send();
                                                                                } catch (PendingIntent.CanceledException e) {
                                                                                    Logger.logError(e.toString());
                                                                                }

                                                                                try {
                                                                                    generatePush(payload);
                                                                                } catch (Exception e) {
                                                                                    try{

                                                                                        isFailed = true;
                                                                                        payloads.remove(payload.createdTime);
                                                                                        notifications.remove(payload.createdTime);
                                                                                        MediaPlayer audioPlayer = mediaPlayers.get(payload.createdTime);
                                                                                        if (audioPlayer != null) {
                                                                                            if (audioReceiverRegistered) {
                                                                                                unregisterReceiver(audioNoisyReceiver);
                                                                                                audioReceiverRegistered = false;
                                                                                            }
                                                                                            audioPlayer.stop();
                                                                                            audioPlayer.release();
                                                                                        }
                                                                                        mediaPlayers.remove(payload.createdTime);
                                                                                        pendingPayloads.remove(payload.createdTime);
                                                                                        getContentResolver().delete(BODBContract.BODB_URI, "payload_id=?", new String[]{payload.createdTime + ""});
                                                                                        PushHelper.deleteDir(PushMessageService.this, payload.createdTime + "");
                                                                                        if (payload.template != Types.TemplateType.DEFAULT && payload.template != Types.TemplateType.BASIC) {
                                                                                            isShowing=false;
                                                                                            // Clears the slot with the editor from the claim
                                                                                            // above so the next pending rich push can be shown.
                                                                                            editor.putBoolean("current_state",false);
                                                                                            editor.commit();
                                                                                        }
                                                                                        Logger.logError("Error occurred in generating push, " + e.toString());
                                                                                        SharedPreferences pref1 = getSharedPreferences("sent_reason_for_failure", MODE_PRIVATE);
                                                                                        if (!pref1.getString("nid", "").equals(payload.notificationId)) {
                                                                                            BOPayLoad payLoad1;
                                                                                            if (payload.campaignId != null && payload.campaignId.length() > 0) {
                                                                                                payLoad1 = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.FAILED, payload.notificationId, null, "Push Resource Not Available :PMS " + e.toString(), payload.campaignId);
                                                                                            } else {
                                                                                                payLoad1 = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.FAILED, payload.notificationId, null, "Push Resource Not Available :PMS " + e.toString(), "");
                                                                                            }
                                                                                            if (payLoad1 != null) {
                                                                                                PushHelper.storePermanentEvent(PushMessageService.this, payLoad1);
                                                                                                SharedPreferences.Editor editor1 = pref1.edit();
                                                                                                editor1.putString("nid", payload.notificationId);
                                                                                                editor1.commit();
                                                                                            }
                                                                                        }

                                                                                    }catch (Exception ne){

                                                                                    }
                                                                                }
                                                                                if (!isFailed) {
                                                                                    Logger.logDebug("Called generatePush for rich", ConfigStore.getInstance(PushMessageService.this).getConfig().isDebug());
                                                                                    SharedPreferences regeneratePrefs = PushMessageService.getInstance().getSharedPreferences("regenerate", MODE_PRIVATE);
                                                                                    SharedPreferences.Editor editor1 = regeneratePrefs.edit();
                                                                                    editor1.putLong(payload.notificationId, System.currentTimeMillis());
                                                                                    editor1.commit();
                                                                                    BOPayLoad payLoad1;
                                                                                    if (payload.campaignId != null && payload.campaignId.length() > 0) {
                                                                                        payLoad1 = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.SHOW, payload.notificationId, null, null, payload.campaignId);
                                                                                    } else {
                                                                                        payLoad1 = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.SHOW, payload.notificationId, null, null, "");
                                                                                    }
                                                                                    if (payLoad1 != null) {
                                                                                        PushHelper.storePermanentEvent(PushMessageService.this, payLoad1);
                                                                                    }
                                                                                }
                                                                            }

                                                                        }
                                                                    }
                                                                } catch (Exception ex) {
                                                                    try {
                                                                        Logger.logError("Error occurred in generating push, " + ex.toString());
                                                                        SharedPreferences pref1 = getSharedPreferences("sent_reason_for_failure", MODE_PRIVATE);
                                                                        if (!pref1.getString("nid", "").equals(payload.notificationId)) {
                                                                            BOPayLoad payLoad1;
                                                                            if (payload.campaignId != null && payload.campaignId.length() > 0) {
                                                                                payLoad1 = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.FAILED, payload.notificationId, null, "Push Resource Not Available :PMS " + ex.toString(), payload.campaignId);
                                                                            } else {
                                                                                payLoad1 = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.FAILED, payload.notificationId, null, "Push Resource Not Available :PMS " + ex.toString(), "");
                                                                            }
                                                                            if (payLoad1 != null) {
                                                                                PushHelper.storePermanentEvent(PushMessageService.this, payLoad1);
                                                                                SharedPreferences.Editor editor1 = pref1.edit();
                                                                                editor1.putString("nid", payload.notificationId);
                                                                                editor1.commit();
                                                                            }
                                                                        }
                                                                    }catch (Exception ne){

                                                                    }

                                                                }
                                                            }
                                                        });
                                                    }catch (Exception ne){

                                                    }

                                                }
                                            });
                                        }
                                    }
                                } catch (Exception ex) {
                                    // Catches failures from the immediate show and from queuing.
                                    // After reporting, the service stops itself.
                                    try {
                                        Logger.logError("Error occurred in generating push, " + ex.toString());
                                        SharedPreferences pref1 = getSharedPreferences("sent_reason_for_failure", MODE_PRIVATE);
                                        if (!pref1.getString("nid", "").equals(payload.notificationId)) {
                                            BOPayLoad payLoad1;
                                            if (payload.campaignId != null && payload.campaignId.length() > 0) {
                                                payLoad1 = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.FAILED, payload.notificationId, null, "Push Resource Not Available :PMS " + ex.toString(), payload.campaignId);
                                            } else {
                                                payLoad1 = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.FAILED, payload.notificationId, null, "Push Resource Not Available :PMS " + ex.toString(), "");
                                            }
                                            if (payLoad1 != null) {
                                                PushHelper.storePermanentEvent(PushMessageService.this, payLoad1);
                                                SharedPreferences.Editor editor1 = pref1.edit();
                                                editor1.putString("nid", payload.notificationId);
                                                editor1.commit();
                                            }
                                        }
                                        stopSelf();
                                    } catch (Exception ne) {

                                    }

                                }
                                // Display-format payloads that reached here are marked as
                                // currently shown; unlike the keepLatestPush path, could_be_shown
                                // is left unchanged.
                                if(payload.displayFormat!=null&&NotificationManagerCompat.from(PushMessageService.this).areNotificationsEnabled()){
                                    ContentValues values1=new ContentValues();
                                    values1.put("currently_shown",1);
                                    getContentResolver().update(BODBContract.BODB_URI,values1, "nid=?",new String[]{payload.notificationId});
                                }

                            }catch (Exception ex){

                            }
                        }
                    });
                }catch (Exception ex){

                }

            }
        }catch (Exception ex){

        }
    }
}
