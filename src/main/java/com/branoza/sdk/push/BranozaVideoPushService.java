/*
 * Plays a downloaded frame sequence inside an expanded foreground notification, with audio from a
 * local video file, and hands off to a landing-page activity after repeated plays. onStartCommand
 * builds the shared RemoteViews and the notification, then starts PrepareVideoTask. That task
 * sizes the frame tables, prepares the MediaPlayer and schedules a Timer that advances
 * currentFrame, and each tick runs fireFrame and showFrame, which decide whether the frame is
 * drawn and refresh the notification through setNotification. Play, stop, dismiss, screen-off,
 * headset-unplug and audio-focus events arrive through receivers and listeners that reach the
 * running service through the static weak instance and change the same playback fields.
 * setupNotification must run before setNotification, because setNotification posts the object
 * setupNotification built.
 */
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
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;

import com.branoza.sdk.R;
import com.branoza.sdk.app.PayloadBuilder;
import com.branoza.sdk.app.PushState;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.db.state.PushStateStore;
import com.branoza.sdk.model.BOPayLoad;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.WakeLockManager;
import com.branoza.sdk.util.Types.ActionType;
import com.branoza.sdk.util.Types.PushEvent;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class BranozaVideoPushService extends Service{

    /**
     * Weak handle the static receivers use to find the running service. It is set in
     * onStartCommand and read through getInstance, so a receiver firing before start or after
     * collection sees null and does nothing.
     */
    public static WeakReference<BranozaVideoPushService> instance;
    StopBroadcastReceiver stopReceiver;
    PlayBroadcastReceiver playReceiver;
    DismissBroadcastReceiver dismissReceiver;
    ScreenStateListener screenStateListener;
    NotificationManager notificationManager;
    /**
     * Static so the static receiver classes can change button visibility and images directly. It
     * is rebuilt on every onStartCommand and attached as bigContentView in setNotification, so
     * edits appear only after the next setNotification call.
     */
    static RemoteViews notificationView;
    MediaPlayer mediaPlayer;
    PushMessage pushMessage;
    /**
     * Number of frames, taken from the imageButtons size or else from iconCount; it keeps the
     * previous run's value if neither is set.
     */
    int frameCount;
    int pushId;
    /**
     * Percentage used for the skip threshold in fireFrame. PrepareVideoTask lowers it to 50, 65 or
     * 80 for fewer than 30, 60 or 100 frames, and 85 applies from 100 frames up.
     */
    int skipPercent = 85;
    Timer timer;
    AudioManager audioManager;
    /**
     * 1-based index of the frame the timer has reached; 0 means rewound or not yet started, which
     * fireFrame and showFrame treat as nothing to draw.
     */
    int currentFrame = 0;
    boolean cancelled = false;
    boolean pauseAfterFirstFrame = false;
    /**
     * When true the timer task skips its ticks. Play clears it; the stop and noisy paths and the
     * end of the sequence set or flip it.
     */
    public boolean paused = false;
    boolean playing = false;
    /**
     * Count of frameWindow slots searched. It is capped at 50 because frameWindow is allocated
     * with 50 entries while this field still holds 50, so a larger value would run past the array.
     */
    int visibleFrames = 50;
    /**
     * Wall-clock time of the last window refresh; 0 makes showFrame start a new one-second
     * interval.
     */
    long lastFrameTime = 0;
    /**
     * Frame numbers allowed to be drawn in the current second, filled by fillFrameWindow. Cleared
     * entries hold 0 and never match, because frame numbers start at 1.
     */
    int frameWindow[] = new int[visibleFrames];
    /**
     * Window length passed to fillFrameWindow; -1 forces the initial fill on the next drawn frame.
     */
    int windowStart = -1;
    /**
     * currentFrame at the last window refresh, so the next refresh can measure how many frames
     * went by in that second.
     */
    int lastBase = 0;
    /**
     * Index into frameOrder where the next window begins; it advances by framesPerSecond after
     * each fill.
     */
    int windowOffset = 0;
    /**
     * Timer ticks per second, ceil(frameCount / durationSeconds). It is also the step by which
     * windowOffset advances.
     */
    int framesPerSecond;
    int durationSeconds = 0;
    /**
     * frameOrder[i] holds frame i+1 for a full sequence, so windowing copies frame numbers by
     * position.
     */
    int[] frameOrder;
    /**
     * Campaign id copied from the message in onStartCommand and sent with play events.
     */
    String extraData = null;
    /**
     * Set once the landing-page path in the stop receiver has run, so that path fires at most once
     * per service instance. Once it is set, PrepareVideoTask no longer forces single-play mode for
     * unsupported video.
     */
    boolean landingShown = false;
    /**
     * Tracks the screen-off receiver so it is registered only on play and unregistered only once;
     * unregistering a receiver that is not registered throws.
     */
    boolean screenReceiverRegistered = false;
    boolean displayPending = false;
    boolean wasPlaying = false;
    private ImageLoader2 iconResolver = null;

    /**
     * Play presses counted by PlayBroadcastReceiver. While it is at most 5 the video replays
     * inline; the press that takes it above 5 goes straight into the landing-page path.
     * PrepareVideoTask sets it to 5 to make the next press that one.
     */
    int playCount = 0;

    /**
     * Releases the wake lock through WakeLockManager when message 500 arrives and ignores other
     * codes. The no-argument Handler binds to the looper of the thread that creates the service.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 500:
                        WakeLockManager.release();
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Matches the system broadcast sent when audio output is about to fall back to the speaker,
     * for example when headphones are unplugged; the receiver is registered in onCreate.
     */
    private IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    private AudioNoisyReceiver noisyReceiver = new AudioNoisyReceiver();

    /**
     * On a becoming-noisy broadcast this flips paused, rewinds all frame counters and the player,
     * shows play and close while replays remain, and redraws. paused is flipped rather than set,
     * so a broadcast that arrives while already paused unpauses the timer.
     */
    private class AudioNoisyReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                    paused = !paused;
                    currentFrame = 0;
                    lastBase = 0;
                    windowOffset = 0;
                    windowStart = -1;
                    lastFrameTime = 0;
                    if(mediaPlayer != null){
                        mediaPlayer.seekTo(0);
                        mediaPlayer.pause();

                    }
                    // The play and close buttons return only while inline replays remain; after
                    // the fifth play the next press leads to the landing page instead.
                    if(playCount <= 5){
                        notificationView.setViewVisibility(R.id.iv_play, View.VISIBLE);
                        notificationView.setViewVisibility(R.id.iv_close, View.VISIBLE);
                    }
                    setNotification(pushId);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Pauses and rewinds on permanent or transient focus loss, flipping paused the same way the
     * noisy receiver does. When ducking is allowed it lowers player volume to 0.2 on both
     * channels. Focus gain has no case, so volume is not restored here.
     */
    protected AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            try {

                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        // Lost focus: stop playback and rewind, keeping the media player
                        // so that playback can be started again
                        try {
                            if (mediaPlayer != null) {
                                paused = !paused;
                                currentFrame = 0;
                                lastBase = 0;
                                windowOffset = 0;
                                windowStart = -1;
                                lastFrameTime = 0;
                                mediaPlayer.seekTo(0);
                                mediaPlayer.pause();
                                if(playCount <= 5){
                                    notificationView.setViewVisibility(R.id.iv_play, View.VISIBLE);
                                    notificationView.setViewVisibility(R.id.iv_close, View.VISIBLE);
                                }
                                setNotification(pushId);
                            }
                        }catch (Exception e){}
                        break;

                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        try {
                            // Lost focus for a short time, but it's ok to keep playing
                            // at an attenuated level
                            if (mediaPlayer != null) mediaPlayer.setVolume((float) 0.2, (float) 0.2);
                        }catch (Exception e){}
                        break;
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Builds a broadcast PendingIntent carrying the dismiss action, the id and the app package
     * that the receivers here compare against. The id doubles as request code, so each payload
     * gets its own PendingIntent. Flags 0 mean an existing one with that code keeps its original
     * extras. Returns null if building fails.
     */
    private PendingIntent createDismissIntent(Context context, int id) {
        PendingIntent pending = null;
        try {
            Intent onDismiss = new Intent().setAction("sdk.branoza.push.VIDEO_DISMISS");
            onDismiss.putExtra("id", id);
            onDismiss.putExtra("package", PushHelper.getAppPackage(this));
            pending = PendingIntent.getBroadcast(context.getApplicationContext(), id, onDismiss, 0);
        } catch (Exception e) {
            Logger.logError("VPS : createDismissIntent : " + e.toString());
        }
        return pending;
    }

    //Buttons Intent
    private PendingIntent createButtonIntent(  PushMessage pushMessage, Context context, int btnId) {
        // Fallback click target for a notification button slot when createClickIntent yields null.
        // Only slots 0 and 1 get one; slot 2 and above return null. The button id string decides
        // whether the app is opened and which callback name is passed: slot 0 gets the yes or
        // accept name, slot 1 the no or decline name, and the shop, buy and share ids map to one
        // name each whatever the slot. Unknown ids leave open false and the action empty.
        PendingIntent onClick = null;
        try {
            boolean open = false;
            String openAction = "";
            if (btnId >= 2) {
                return null;
            }else{
                Logger.logDebug("" + btnId, ConfigStore.getInstance(this).getConfig().isDebug());
                if(pushMessage.buttons.get(btnId).id != null){
                    if(pushMessage.buttons.get(btnId).id.equals("bo_yes_no_foreground")){
                        open = true;
                        if(btnId == 0)
                            openAction = "onYesNotificationClicked";
                        else
                            openAction = "onNoNotificationClicked";
                    }else if(pushMessage.buttons.get(btnId).id.equals("bo_yes_no_background")){
                        open = false;
                        if(btnId == 0)
                            openAction = "onYesNotificationClicked";
                        else
                            openAction = "onNoNotificationClicked";
                    }else if(pushMessage.buttons.get(btnId).id.equals("bo_accept_decline_foreground")){
                        open = true;
                        if(btnId == 0)
                            openAction = "onAcceptNotificationClicked";
                        else
                            openAction = "onDeclineNotificationClicked";
                    }else if(pushMessage.buttons.get(btnId).id.equals("bo_accept_decline_background")){
                        open = false;
                        if(btnId == 0)
                            openAction = "onAcceptNotificationClicked";
                        else
                            openAction = "onDeclineNotificationClicked";
                    } else if(pushMessage.buttons.get(btnId).id.equals("bo_shop_now")){
                        open = false;
                        openAction = "onShopNotificationClicked";
                    } else if(pushMessage.buttons.get(btnId).id.equals("bo_buy_now")){
                        open = false;
                        openAction = "onBuyNotificationClicked";
                    } else if(pushMessage.buttons.get(btnId).id.equals("bo_share")){
                        open = false;
                        openAction = "onShareNotificationClicked";
                    }
                }

                // The service receives the whole message, type ACTION_INAPP, the open flag and the
                // callback name. cancel is always true here, unlike createClickIntent, where it
                // follows the caller's flag.
                Intent messageIntent = new Intent(this, PushMessageService.class);
                messageIntent.putExtra("model", pushMessage);
                messageIntent.putExtra("type", PushMessageService.ACTION_INAPP);
                if(pushMessage.extras != null){
                    messageIntent.putExtra("extra", pushMessage.extras);
                }
                messageIntent.putExtra("open", open);
                messageIntent.putExtra("action", openAction);
                messageIntent.putExtra("cancel", true);
                // Copy text and its hint are forwarded only when the button has non-empty copy
                // text.
                if(pushMessage.buttons.get(btnId).bo_copy != null && pushMessage.buttons.get(btnId).bo_copy.length() > 0){
                    messageIntent.putExtra("copy", pushMessage.buttons.get(btnId).bo_copy);
                    messageIntent.putExtra("hint", pushMessage.buttons.get(btnId).bo_copy_hint);
                }


                // A random request code keeps each button's PendingIntent distinct. Intents for
                // the same service differ only in their extras, which intent matching ignores, so
                // a shared request code would make FLAG_UPDATE_CURRENT overwrite another button's
                // extras.
                onClick = PendingIntent.getService(this, Math.abs(random.nextInt()), messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            }
        } catch (Exception e) {
        }
        return onClick;
    }


    //Action Types Intent
    private PendingIntent createClickIntent(  PushMessage pushMessage, Context context, ActionType actionType, String deepLink, boolean isDismiss, int btnId, String copy, String hint) {
        // Builds the click PendingIntent for the notification body (btnId -1) or a button slot. A
        // recognised button id sets the open flag and callback name as in createButtonIntent. With
        // no callback and no explicit action and deep link, the message-level action is borrowed;
        // if that is missing too, a default type 7 intent with clicked "default" is returned.
        // Otherwise type 7 carries the action code and deep link, or, for btnId 4 and up, type 9
        // carries the selected index. Any exception yields null, for example a callback name with
        // a null actionType failing at getCode.
        PendingIntent onClick = null;
        try {
            boolean open = false;
            String openAction = "";
            Logger.logDebug("" + btnId, ConfigStore.getInstance(this).getConfig().isDebug());
            // btnId -1 is the notification body, so the button lookup is skipped; btnId 4 and
            // above also skip the id mapping.
            if(btnId != -1 && btnId < 4 && pushMessage.buttons.get(btnId).id != null){
                if(pushMessage.buttons.get(btnId).id.equals("bo_yes_no_foreground")){
                    open = true;
                    if(btnId == 0)
                        openAction = "onYesNotificationClicked";
                    else
                        openAction = "onNoNotificationClicked";
                }else if(pushMessage.buttons.get(btnId).id.equals("bo_yes_no_background")){
                    open = false;
                    if(btnId == 0)
                        openAction = "onYesNotificationClicked";
                    else
                        openAction = "onNoNotificationClicked";
                }else if(pushMessage.buttons.get(btnId).id.equals("bo_accept_decline_foreground")){
                    open = true;
                    if(btnId == 0)
                        openAction = "onAcceptNotificationClicked";
                    else
                        openAction = "onDeclineNotificationClicked";
                }else if(pushMessage.buttons.get(btnId).id.equals("bo_accept_decline_background")){
                    open = false;
                    if(btnId == 0)
                        openAction = "onAcceptNotificationClicked";
                    else
                        openAction = "onDeclineNotificationClicked";
                } else if(pushMessage.buttons.get(btnId).id.equals("bo_shop_now")){
                    open = false;
                    openAction = "onShopNotificationClicked";
                } else if(pushMessage.buttons.get(btnId).id.equals("bo_buy_now")){
                    open = false;
                    openAction = "onBuyNotificationClicked";
                } else if(pushMessage.buttons.get(btnId).id.equals("bo_share")){
                    open = false;
                    openAction = "onShareNotificationClicked";
                }
            }
            // Example: a body click with no action type arrives here. If the message has both
            // actionType and actionValue, they replace the arguments and the code below builds a
            // normal type 7 intent.
            if(btnId < 4 && openAction.length() == 0 && (actionType == null || deepLink == null)){
                if(pushMessage.actionType != null && pushMessage.actionValue != null){
                    actionType = pushMessage.actionType;
                    deepLink = pushMessage.actionValue;
                }else{
                    Intent messageIntent = new Intent(this, PushMessageService.class);
                    messageIntent.putExtra("model", pushMessage);
                    messageIntent.putExtra("type", 7);
                    messageIntent.putExtra("open", true);
                    // Both branches set cancel to true, so the default intent always asks for
                    // cancellation whatever the slot.
                    if(btnId == -1)
                        messageIntent.putExtra("cancel", true);
                    else
                        messageIntent.putExtra("cancel", true);
                    if(copy != null && copy.length() > 0){
                        messageIntent.putExtra("copy", copy);
                        messageIntent.putExtra("hint", hint);
                    }


                    messageIntent.putExtra("clicked", "default");
                    if(pushMessage.extras != null){
                        messageIntent.putExtra("extra", pushMessage.extras);
                    }
                    return PendingIntent.getService(this, Math.abs(random.nextInt()), messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
            }

            Intent messageIntent = new Intent(this, PushMessageService.class);
            messageIntent.putExtra("model", pushMessage);
            if(btnId < 4){
                messageIntent.putExtra("type", 7);
                messageIntent.putExtra("action", actionType.getCode());
                messageIntent.putExtra("deepLink", deepLink);
            }else{
                messageIntent.putExtra("selected", btnId);
                messageIntent.putExtra("type", 9);
            }
            // The callback name, open flag and extras are attached only for buttons, not for the
            // body click.
            if(btnId != -1){
                messageIntent.putExtra("clicked", openAction);
                messageIntent.putExtra("open", open);
                if(pushMessage.extras != null){
                    messageIntent.putExtra("extra", pushMessage.extras);
                }
            }
            if(copy != null && copy.length() > 0){
                messageIntent.putExtra("copy", copy);
                messageIntent.putExtra("hint", hint);
            }
            // cancel comes from the caller: the message's closeable flag for the body, or the
            // button's clear flag for buttons.
            messageIntent.putExtra("cancel", isDismiss);
            onClick = PendingIntent.getService(this, Math.abs(random.nextInt()), messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
        }
        return onClick;
    }

    /**
     * Shared, time-seeded generator for PendingIntent request codes.
     */
    private static Random random = new Random(System.currentTimeMillis());

    /**
     * Registered for screen-off only after a play press. It builds the same stop intent the
     * notification uses and calls the service's stop receiver directly, so turning the screen off
     * acts like tapping the video.
     */
    public static class ScreenStateListener extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                BranozaVideoPushService service = getInstance();
                if (service != null) {
                    Intent stopAction = new Intent().setAction("sdk.branoza.push.STOP." + ConfigStore.getInstance(context).getConfig().getProjectId());
                    stopAction.putExtra("id", service.pushMessage.payloadId);
                    stopAction.putExtra("package", PushHelper.getAppPackage(service));
                    service.stopReceiver.onReceive(context, stopAction);
                }
            }catch (Exception e){
                Logger.logError("VPS : screenState : " + e.toString());
            }
        }
    }

    /**
     * Builder kept from setupNotification; the notification field below is what setNotification
     * actually posts.
     */
    NotificationCompat.Builder notificationBuilder = null;

    /**
     * Handles stop taps, screen-off, the end of the sequence and the stop sent during preparation,
     * and ignores intents whose package extra differs from this app. While at most five plays have
     * happened it rewinds to the poster and shows play and close. After that it leaves the
     * foreground and cancels the timer. Once per instance it also records ids in preferences,
     * sends the dismiss intent and opens the landing page unless PushMessageService lists the
     * message as dismissed. The finally block repeats the rewind whichever branch ran or failed.
     */
    public static class StopBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            try {
                // A missing extras bundle or package extra throws here and is logged by the outer
                // catch, so such intents are dropped.
                if (intent.getExtras().getString("package").equals(PushHelper.getAppPackage(context))) {
                    final BranozaVideoPushService service = getInstance();
                    if (service != null) {

                            try {
                                    // Stopping ends the screen-off watch; the play receiver
                                    // registers it again.
                                    if (service.screenReceiverRegistered) {
                                        service.unregisterReceiver(service.screenStateListener);
                                        service.screenReceiverRegistered = false;
                                    }
                                    int id = intent.getIntExtra("id", 0);
                                    if(service.playCount <= 5){
                                            service.paused = true;
                                            service.currentFrame = 0;
                                            service.lastBase = 0;
                                            service.windowOffset = 0;
                                            service.windowStart = -1;
                                            service.lastFrameTime = 0;
                                            service.playing = false;
                                            service.wasPlaying = false;
                                            // Audio focus is released on every stop, and the play
                                            // receiver requests it again.
                                            service.audioManager.abandonAudioFocus(service.audioFocusListener);
                                            // Only a player that is currently playing is rewound
                                            // here. The play receiver seeks to 0 again when it
                                            // starts the player.
                                            if (service.mediaPlayer != null && service.mediaPlayer.isPlaying()) {
                                                service.mediaPlayer.seekTo(0);
                                                service.mediaPlayer.pause();
                                            }
                                            if(service.playCount <= 5){
                                                notificationView.setViewVisibility(R.id.iv_play, View.VISIBLE);
                                                notificationView.setViewVisibility(R.id.iv_close, View.VISIBLE);
                                                service.setNotification(id);
                                            }
                                    }else{

                                        // Landing-page path: paused makes setNotification redraw
                                        // the poster. stopForeground(true) then drops foreground
                                        // state and removes the notification, and the cancelled
                                        // timer stays dead until displayAd creates a new one.
                                        service.paused = true;
                                        service.setNotification(id);
                                        service.stopForeground(true);
                                        service.timer.cancel();
                                        // landingShown makes the preference writes, the dismiss
                                        // send and the activity launch happen only once, even
                                        // though play and screen-off can route here again.
                                        if (!service.landingShown) {
                                            // Stores false under the notification id in
                                            // "regenerateVideo", then the payload id in
                                            // "bo_video.prefs" and the notification id in
                                            // "dontDelete". commit() writes synchronously, so all
                                            // three values are on disk before dismiss.send()
                                            // below.
                                            SharedPreferences sharedPreferences1 = service.getSharedPreferences("regenerateVideo", Context.MODE_PRIVATE);
                                            final SharedPreferences.Editor editors = sharedPreferences1.edit();
                                            editors.putBoolean(service.pushMessage.notificationId, false);
                                            editors.commit();
                                            PendingIntent dismiss = service.createDismissIntent(service, id);

                                            try {
                                                SharedPreferences sharedPreferences2 = service.getSharedPreferences("bo_video.prefs", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sharedPreferences2.edit();
                                                editor.putInt("id", id);
                                                editor.commit();

                                                SharedPreferences sharedPreferences3 = service.getSharedPreferences("dontDelete", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor1 = sharedPreferences3.edit();
                                                editor1.putString("nid", service.pushMessage.notificationId);
                                                editor1.commit();

                                                dismiss.send();
                                            } catch (PendingIntent.CanceledException e) {
                                                Logger.logError("VPS : stopReceiver : " + e.toString());
                                            }
                                            // The landing page opens only when PushMessageService
                                            // is running and has not recorded this notification id
                                            // as dismissed. FLAG_ACTIVITY_NEW_TASK is required to
                                            // start an activity from a non-activity context.
                                            if (PushMessageService.getInstance() != null && !PushMessageService.getInstance().dismissedIds.contains(service.pushMessage.notificationId)) {
                                                Intent iLandingPage = new Intent(service, BranoZaLandingPageVideo.class);
                                                iLandingPage.putExtra("model", service.pushMessage);
                                                iLandingPage.putExtra("package", PushHelper.getAppPackage(service));
                                                iLandingPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(iLandingPage);
                                            }
                                            service.landingShown = true;
                                        }
                                    }
                                }catch (Exception e){
                                }finally {
                                // Runs after either branch and after any swallowed exception,
                                // leaving the service paused, rewound and without audio focus.
                                // With at most five plays it also redraws the notification, which
                                // after the first branch is a second identical update.
                                try {
                                    service.paused = true;
                                    service.currentFrame = 0;
                                    service.lastBase = 0;
                                    service.windowOffset = 0;
                                    service.windowStart = -1;
                                    service.lastFrameTime = 0;
                                    service.playing = false;
                                    service.wasPlaying = false;
                                    int notificationId = intent.getIntExtra("id", 0);
                                    service.audioManager.abandonAudioFocus(service.audioFocusListener);
                                    if (service.mediaPlayer != null && service.mediaPlayer.isPlaying()) {
                                        service.mediaPlayer.seekTo(0);
                                        service.mediaPlayer.pause();
                                    }
                                    if(service.playCount <= 5){
                                        notificationView.setViewVisibility(R.id.iv_play, View.VISIBLE);
                                        notificationView.setViewVisibility(R.id.iv_close, View.VISIBLE);
                                        service.setNotification(notificationId);
                                    }
                                }catch (Exception e){}
                            }
                        }
                    }
            }catch (Exception e){
                Logger.logError("VPS : stopReceiver :: " + e.toString());
            }
        }
    }

    /**
     * Handles the play button, and each press counts toward playCount. Presses one to five restart
     * the sequence from frame 1 with audio, hide the overlay buttons and record a PLAY event. The
     * sixth press, or the first press when PrepareVideoTask forced playCount to 5, records PLAY,
     * leaves the foreground and forwards this intent to the stop receiver, which then takes its
     * landing-page path.
     */
    public static class PlayBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getExtras().getString("package").equals(PushHelper.getAppPackage(context))) {
                    final BranozaVideoPushService service = getInstance();
                    if (service != null) {

                        // While inline replays remain, the video tap is pointed at the stop
                        // broadcast, so tapping the playing video stops it.
                        if(service.playCount <= 5){
                            Intent stopAction = new Intent().setAction("sdk.branoza.push.STOP." + ConfigStore.getInstance(context).getConfig().getProjectId());
                            stopAction.putExtra("id", service.pushMessage.payloadId);
                            stopAction.putExtra("package", PushHelper.getAppPackage(context));
                            PendingIntent stopPending = PendingIntent.getBroadcast(context, 0, stopAction, PendingIntent.FLAG_UPDATE_CURRENT);
                            notificationView.setOnClickPendingIntent(R.id.iv, stopPending);
                        }

                        // The screen-off receiver is registered only once play starts, so turning
                        // the screen off stops playback; the flag prevents a second registration.
                        if (!service.screenReceiverRegistered) {
                            IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
                            service.registerReceiver(service.screenStateListener, screenFilter);
                            service.screenReceiverRegistered = true;
                        }
                        // State is loaded before playCount changes; its video-support flag decides
                        // below whether the player is restarted at once.
                        PushState state = PushStateStore.getInstance(service).loadConfig();
                        // Focus is requested on every press, including the press that ends in the
                        // landing page.
                        if (service.audioManager != null) service.audioManager.requestAudioFocus(service.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                        service.playCount++;
                        if(service.playCount > 5){
                            ActionType playType = ActionType.PLAY;
                            service.stopForeground(true);
                            //track Play
                            BOPayLoad payload;
                            if(service.pushMessage.campaignId != null && service.pushMessage.campaignId.length() > 0){
                                payload = PayloadBuilder.buildStoredPushPayload(PushEvent.ACTION, service.pushMessage.notificationId, playType, null, service.pushMessage.campaignId);
                            }else{
                                payload = PayloadBuilder.buildStoredPushPayload(PushEvent.ACTION, service.pushMessage.notificationId, playType, null, "");
                            }
                            if (payload != null) {
                                PushHelper.storePermanentEvent(context, payload);
                            }
                            // Reuses the play intent for the stop receiver. It already carries the
                            // package extra the stop receiver checks, and the payload id added
                            // here becomes the notification id there.
                            intent.putExtra("id", service.pushMessage.payloadId);
                            service.stopReceiver.onReceive(context, intent);
                        }else{
                            String notificationID = intent.getStringExtra("nid");
                            service.paused = false;
                            // Every frame starts as skipped. showFrame decrements the count for
                            // each frame it draws, and fireFrame compares what remains against the
                            // threshold at the end.
                            service.skippedFrames = service.frameCount;
                            service.currentFrame = 0;
                            service.lastBase = 0;
                            service.windowOffset = 0;
                            service.windowStart = -1;
                            service.lastFrameTime = 0;
                            service.playing = true;
                            service.wasPlaying = true;
                            // The player is rewound and started here only while video is still
                            // marked supported. fireFrame also starts it on frame 1 if audio focus
                            // is granted and no first-frame pause is pending.
                            if (state.isSupportsVideoNotification() && service.mediaPlayer != null) {
                                service.mediaPlayer.seekTo(0);
                                service.mediaPlayer.start();
                            }
                            notificationView.setViewVisibility(R.id.iv_close, View.GONE);
                            notificationView.setViewVisibility(R.id.botLayout, View.GONE);
                            notificationView.setViewVisibility(R.id.iv_play, View.GONE);
                            //track Play
                            BOPayLoad payload;
                            ActionType playType = ActionType.PLAY;
                            // Play events carry the campaign id when one is set; the notification
                            // id comes from the "nid" extra put on the play intent in
                            // onStartCommand.
                            if(service.extraData != null && service.extraData.length() > 0){
                                payload = PayloadBuilder.buildStoredPushPayload(PushEvent.ACTION, notificationID, playType, null, service.extraData);
                            }else{
                                payload = PayloadBuilder.buildStoredPushPayload(PushEvent.ACTION, notificationID, playType, null, "");
                            }
                            if (payload != null) {
                                PushHelper.storePermanentEvent(context, payload);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logError("VPS : playReceiver : " +e.toString());
            }
        }
    }

    /**
     * Ends the service for good. It sets cancelled so the timer task and setNotification stop,
     * cancels the timer, pauses audio, releases focus, broadcasts a cancelled notice with the
     * message, then leaves the foreground and stops the service. It listens on the
     * project-suffixed dismiss action registered in onCreate.
     */
    public static class DismissBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getExtras().getString("package").equals(PushHelper.getAppPackage(context))) {
                    intent.getExtras().getInt("id");
                    BranozaVideoPushService service = getInstance();
                    if (service != null){
                        if (service.screenReceiverRegistered) {
                            service.unregisterReceiver(service.screenStateListener);
                            service.screenReceiverRegistered = false;
                        }
                        service.cancelled = true;
                        service.timer.cancel();
                        service.playing = false;
                        if (service.mediaPlayer != null) service.mediaPlayer.pause();
                        service.audioManager.abandonAudioFocus(service.audioFocusListener);

                        Intent videoCancelled = new Intent().setAction("sdk.branoza.push.VIDEO_CANCELLED." + ConfigStore.getInstance(context).getConfig().getProjectId());
                        videoCancelled.putExtra("pushMessage", service.pushMessage);
                        videoCancelled.putExtra("package", PushHelper.getAppPackage(context));
                        // Request code 0 with FLAG_UPDATE_CURRENT means this single PendingIntent
                        // is reused and its extras replaced each time.
                        PendingIntent videoCancelPending = PendingIntent.getBroadcast(service, 0, videoCancelled, PendingIntent.FLAG_UPDATE_CURRENT);
                        try {
                            videoCancelPending.send();
                        } catch (PendingIntent.CanceledException e) {
                            Logger.logError("VPS : dismissReceiver : " +e.getMessage());
                        }

                        service.stopForeground(true);
                        // onBind returns null, so nothing stays bound and stopSelf leads to
                        // onDestroy, which unregisters the receivers and releases the player.
                        service.stopSelf();
                    }
                }
            } catch (Exception e) {
                Logger.logError("VPS : dismissReceiver :: " +e.toString());
            }
        }
    }

    /**
     * Called by the timer after currentFrame has been advanced. Frame 0 draws nothing. On frame 1
     * it also starts audio when playing, focus is granted and no first-frame pause is pending. The
     * tick after the last frame, frameCount + 1, rewinds, runs the stop receiver and may mark
     * video unsupported; every other tick goes on to showFrame.
     */
    private void fireFrame(int id) {
        try {
            if (currentFrame != 0) {
                if (currentFrame == 1) {
                    if (playing && audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED && mediaPlayer != null && !pauseAfterFirstFrame) mediaPlayer.start();
                } else if (currentFrame == frameCount + 1) {
                    // last frame passed: rewind and stop
                    currentFrame = 0;
                    if (playing && mediaPlayer != null) {
                        mediaPlayer.seekTo(0);
                    }
                    lastBase = 0;
                    windowOffset = 0;
                    windowStart = -1;
                    lastFrameTime = System.currentTimeMillis();

                    playing = true;

                    if (playing) {
                        Intent stopAction = new Intent().setAction("sdk.branoza.push.STOP." + ConfigStore.getInstance(this).getConfig().getProjectId());
                        stopAction.putExtra("id", id);
                        stopAction.putExtra("package", PushHelper.getAppPackage(this));
                        stopReceiver.onReceive(this, stopAction);
                        paused = true;
                    }

                    // Too many skipped frames turn off video support persistently. Example: 40
                    // frames give skipPercent 65 and a threshold of 40 * 35 / 100 = 14. If 14 or
                    // more frames were never drawn, the flag is saved as false, and the next
                    // PrepareVideoTask forces single-play mode unless the landing page was already
                    // shown.
                    if (skippedFrames >= frameCount * (100 - skipPercent) / 100) {
                        Logger.logDebug("Frames Skipped : " + skippedFrames,ConfigStore.getInstance(this).getConfig().isDebug());
                        PushState state = PushStateStore.getInstance(this).loadConfig();
                        state.setSupportsVideoNotification(false);
                        PushStateStore.getInstance(this).saveConfig(state);
                    }
                    // Returning here skips showFrame, so frame frameCount + 1, which has no image,
                    // is never looked up.
                    return;
                }
                showFrame(currentFrame, id);
            }
        }catch (Exception e){
            Logger.logError("VPS : fireFrame : " +e.toString());
        }
    }

    /**
     * Frames not drawn in the current play, counting down from frameCount.
     */
    int skippedFrames;

    /**
     * Runs off the main thread, with the payload id as its only parameter. It sizes the frame
     * tables, prepares the player from the local video file and starts the frame timer. It needs
     * the fresh Timer from displayAd, because a cancelled Timer cannot schedule tasks. It ends
     * paused on the poster through the stop receiver, so nothing advances until play.
     */
    public class PrepareVideoTask extends AsyncTask<Integer,Void,Void>{

        @Override
        protected Void doInBackground(Integer... params) {
            try {
                {

                    // Sets the music stream to 60% of its maximum, truncated; a maximum of 15
                    // gives 9.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.6), 0);

                    if (pushMessage.imageButtons != null && pushMessage.imageButtons.size() > 0) {
                        frameCount = pushMessage.imageButtons.size();
                    }else if(pushMessage.iconCount > 0){
                        frameCount = pushMessage.iconCount;
                    }

                    // Example: 120 frames give visibleFrames 50 and keep skipPercent 85; 40 frames
                    // give visibleFrames 40 and skipPercent 65.
                    if (frameCount > 50) visibleFrames = 50;
                    else visibleFrames = frameCount;

                    if (frameCount < 30) skipPercent = 50;
                    else if (frameCount < 60) skipPercent = 65;
                    else if (frameCount < 100) skipPercent = 80;

                    skippedFrames = frameCount;

                    frameOrder = new int[frameCount];

                    // Identity order, with frame i+1 at index i, which showFrame's windowing reads
                    // by position.
                    for (int i = 0; i < frameOrder.length; i++) {
                        frameOrder[i] = i + 1;

                    }

                    playing = true;

                    Intent stopAction = new Intent().setAction("sdk.branoza.push.STOP." + ConfigStore.getInstance(BranozaVideoPushService.this).getConfig().getProjectId());
                    stopAction.putExtra("id", params[0]);
                    stopAction.putExtra("package", PushHelper.getAppPackage(BranozaVideoPushService.this));

                    // The stop is both broadcast and applied directly; the direct call resets the
                    // shared state on this thread without waiting for broadcast delivery.
                    sendBroadcast(stopAction);
                    stopReceiver.onReceive(BranozaVideoPushService.this, stopAction);

                    // Sequences over 210 frames, and online messages, get playCount 5 so the first
                    // play press goes to the landing page. pauseAfterFirstFrame pauses the ticks
                    // once frame 1 has been drawn.
                    if (frameCount > 210 || pushMessage.isOnline) {
                        playCount = 5;
                        pauseAfterFirstFrame = true;
                    }

                    try {
                        PushState state = PushStateStore.getInstance(BranozaVideoPushService.this).loadConfig();

                        // The same single-play mode applies when an earlier run marked video
                        // unsupported, unless this service has already shown the landing page.
                        if (!state.isSupportsVideoNotification() && !landingShown) {
                            playCount = 5;
                            pauseAfterFirstFrame = true;
                        }
                    } catch (Exception e) {
                    }

                    // frameFile returns null for a name that resolves outside the payload
                    // directory, and that is treated like a failed load. Any IOException switches
                    // to single-play mode, but the timer is still set up.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.reset();
                            String videoPath = frameFile(params[0], pushMessage.videoUrl);
                            if (videoPath == null) {
                                throw new IOException("Invalid video file name");
                            }
                            mediaPlayer.setDataSource(videoPath);
                            mediaPlayer.prepare();
                            // Whole seconds: a 2500 ms file gives 2, and anything under 1000 ms
                            // gives 0, which is replaced by 1 just below so the frame-rate
                            // division never divides by zero.
                            durationSeconds = mediaPlayer.getDuration() / 1000;
                        } catch (IOException e) {
                            try {
                                playCount = 5;
                                pauseAfterFirstFrame = true;
                            } catch (Exception ex) {
                            }
                        }
                        if (durationSeconds == 0) durationSeconds = 1;
                        Logger.logDebug("Duration : " + durationSeconds, ConfigStore.getInstance(BranozaVideoPushService.this).getConfig().isDebug());
                        // Example: 120 frames over a 10 s file give 12 frames per second, and the
                        // timer period below becomes 1000 / 12 = 83 ms.
                        framesPerSecond = (int) Math.ceil((double) frameCount / durationSeconds);
                        mediaPlayer.setLooping(false);
                    }

                    // Each tick advances one frame unless paused or cancelled. A cancelled flag
                    // makes the task cancel its own timer, and any exception cancels it too.
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                if (!cancelled && !paused) {
                                    currentFrame++;
                                    fireFrame(params[0]);

                                    // In single-play mode the ticks pause right after the first
                                    // frame is drawn, and the flag is cleared so later plays run
                                    // through.
                                    if(currentFrame == 1 && pauseAfterFirstFrame){
                                        paused = true;
                                        pauseAfterFirstFrame = false;
                                    }
                                } else if (cancelled) {
                                    timer.cancel();
                                }
                            }catch (Exception e){
                                try {
                                    timer.cancel();
                                }catch (Exception ex){
                                }
                            }
                        }
                    };

                    // Fixed-rate scheduling with zero delay; the ticks do nothing until play
                    // clears paused.
                    timer.scheduleAtFixedRate(timerTask, 0, 1000 / framesPerSecond);
                }
            } catch (Exception e) {

            }
            return null;
        }
    }

    /**
     * Draws the frame only when its number is in the current window; frames outside it stay
     * counted in skippedFrames. The window is built from frameOrder on the first drawn frame and
     * rebuilt whenever a second of wall-clock time has passed, sized by how many frames went by in
     * that second. Each drawn frame refreshes the posted notification.
     */
    public void showFrame(int frame, int id) {

        boolean found = false;
        if (currentFrame != 0) {

            //store which frame comes when video played fully
            if (!playing) {
                // Reached only while not playing; it records the frame at its position. fireFrame
                // passes currentFrame as frame, so entries keep their identity values.
                frameOrder[currentFrame - 1] = frame;
            }

            if (playing) {
                if (lastFrameTime == 0) {
                    lastFrameTime = System.currentTimeMillis();
                }

                if (windowStart == -1) {

                    fillFrameWindow(frameOrder, -1);
                    windowOffset = windowOffset + framesPerSecond;
                    windowStart = 0;
                }

                // Example: at 10 frames per second, one second after the first frame with
                // currentFrame 11 and lastBase 0, windowStart becomes 13. That exceeds 10, so it
                // is raised to 50, and with windowOffset 10 the next window holds frames 11 to 60,
                // limited by frameCount and visibleFrames.
                long secondsLived = (System.currentTimeMillis() - lastFrameTime) / 1000;
                if (secondsLived >= 1) {
                    windowStart = currentFrame - lastBase + 2;
                    lastBase = currentFrame;
                    lastFrameTime = System.currentTimeMillis();

                    if (windowStart > framesPerSecond) {
                        // framesPerSecond + (50 - framesPerSecond) always equals 50, the size of
                        // frameWindow.
                        windowStart = framesPerSecond + (50 - framesPerSecond);
                    }

                    fillFrameWindow(frameOrder, windowStart);
                    windowOffset = windowOffset + framesPerSecond;
                }

                // Linear search over at most 50 entries.
                for (int i = 0; i < visibleFrames; i++) {
                    if (frameWindow[i] == frame) {
                        found = true;
                        break;
                    }

                }

                if (found) {
                    String framePath;
                    // The image is the file named by the current frame's entry in imageButtons, or
                    // in keys when there are no image buttons, under the payload directory. A name
                    // resolving outside it yields no path, and the previous image stays.
                    if(pushMessage.imageButtons != null && pushMessage.imageButtons.size() > 0){
                        framePath = frameFile(id, pushMessage.imageButtons.get(currentFrame - 1).imgLink);
                    }else{
                        framePath = frameFile(id, String.valueOf(pushMessage.keys.get(currentFrame - 1)));
                    }

                    if (framePath != null) {
                        Bitmap bitmap = BitmapLoader.decodeFile(framePath);
                        notificationView.setImageViewBitmap(R.id.iv, bitmap);
                        BitmapPool.recycle(bitmap);
                    }
                    // Decremented even when no path was found, because the decrement sits outside
                    // the null check.
                    skippedFrames--;
                    setNotification(id);
                }
            }
        }
    }

    /**
     * Compares canonical paths, which resolve "." and ".." segments, and appends a separator to
     * the base so a sibling with a longer name does not match. Example: base /files/branoza/12
     * accepts /files/branoza/12/a.png but not /files/branoza/123/a.png. The base itself is
     * rejected, and an IOException while resolving counts as outside.
     */
    private static boolean isInside(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Resolves name under filesDir/branoza/<id> and returns the plain path string, or null when
     * the canonical file would land outside that directory, for example for a name starting with
     * "../". A null name becomes the file name "null".
     */
    private String frameFile(int id, String name) {
        File base = new File(getFilesDir(), "branoza/" + id);
        File file = new File(base, String.valueOf(name));
        return isInside(base, file) ? getFilesDir() + "/branoza/" + id + "/" + name : null;
    }

    /**
     * With base -1, copies the first visibleFrames entries of frameSequence. Otherwise, once
     * windowOffset is non-zero, it clears the window and copies entries from windowOffset up to
     * windowOffset + base. The step is 1 when base exceeds framesPerSecond and framesPerSecond /
     * base otherwise, and copying stops at the window size or the end of the sequence. With
     * windowOffset 0 the old window is left unchanged.
     */
    public void fillFrameWindow(int[] frameSequence, int base) {
        if (base == -1) {
            for (int i = 0; i < visibleFrames; i++) {
                frameWindow[i] = frameSequence[i];
            }
        } else {
            if (windowOffset != 0) {
                int j = 0;
                int increment = 0;

                if (base > framesPerSecond) {
                    increment = 1;
                } else {
                    // Integer step: 12 frames per second with base 5 gives 2, taking indexes
                    // offset, offset + 2 and offset + 4. When base comes from showFrame it is at
                    // least 2, because currentFrame never trails lastBase there.
                    increment = framesPerSecond / base;
                }

                for (int i = 0; i < visibleFrames; i++) {
                    frameWindow[i] = 0;
                }

                for (int i = windowOffset; i < windowOffset + base; i = i + increment) {
                    if (j >= visibleFrames) break;
                    // Stopping at frameCount keeps the read inside frameSequence, whose length is
                    // frameCount.
                    if (i >= frameCount) break;
                    if (i == -1) break;

                    frameWindow[j] = frameSequence[i];
                    j++;
                }
            }
        }

    }

    /**
     * Registers the play, stop and dismiss receivers on actions suffixed with the project id, so
     * only that project's broadcasts reach them, and registers the noisy-audio receiver. The
     * screen-off listener is only created here; the play receiver registers it.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        try {
            playReceiver = new PlayBroadcastReceiver();
            stopReceiver = new StopBroadcastReceiver();
            dismissReceiver = new DismissBroadcastReceiver();
            registerReceiver(playReceiver, new IntentFilter("sdk.branoza.push.PLAY." + ConfigStore.getInstance(this).getConfig().getProjectId()));
            registerReceiver(stopReceiver, new IntentFilter("sdk.branoza.push.STOP." + ConfigStore.getInstance(this).getConfig().getProjectId()));
            registerReceiver(dismissReceiver, new IntentFilter("sdk.branoza.push.VIDEO_DISMISS." + ConfigStore.getInstance(this).getConfig().getProjectId()));
            screenStateListener = new ScreenStateListener();
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);


            registerReceiver(noisyReceiver, noisyFilter);

            iconResolver = new ImageLoader2(this);
        }catch (Exception e){
            Logger.logError("VPS : onCreate : " +e.toString());
        }
    }

    /**
     * Removes the notification, unregisters every receiver from onCreate plus the screen-off one
     * if active, releases the player, drops audio focus and cancels the timer.
     */
    @Override
    public void onDestroy() {
        try {
            stopForeground(true);
            unregisterReceiver(playReceiver);
            unregisterReceiver(stopReceiver);
            unregisterReceiver(dismissReceiver);
            unregisterReceiver(noisyReceiver);
            if (screenReceiverRegistered) {
                unregisterReceiver(screenStateListener);
                screenReceiverRegistered = false;
            }
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            audioManager.abandonAudioFocus(audioFocusListener);
            if (timer != null) {
                timer.cancel();
            }
        }catch (Exception e){}
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each start replaces the message, the shared view and the player, wires the poster's play,
     * video and close taps, and publishes the instance before building the notification and
     * starting preparation. The instance must be set before displayAd, because the preparation
     * task calls the stop receiver, which finds the service only through getInstance. A missing or
     * malformed model is logged, and the start returns without that setup.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            pushMessage = (PushMessage) intent.getSerializableExtra("model");
            extraData = pushMessage.campaignId;
            pushId = pushMessage.payloadId;

            // Rebuilt from the layout for each message, so view state from a previous video does
            // not carry over.
            notificationView = new RemoteViews(getPackageName(), R.layout.b_o_sdk_notification_item_with_video_2);
            mediaPlayer = new MediaPlayer();
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


            Intent playAction = new Intent().setAction("sdk.branoza.push.PLAY." + ConfigStore.getInstance(this).getConfig().getProjectId());
            playAction.putExtra("nid", pushMessage.notificationId);
            playAction.putExtra("package", PushHelper.getAppPackage(this));
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one play PendingIntent and replaces
            // its "nid" with the current message's id.
            PendingIntent playPending = PendingIntent.getBroadcast(this, 0, playAction, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationView.setOnClickPendingIntent(R.id.iv_play, playPending);
            Intent stopAction = new Intent().setAction("sdk.branoza.push.STOP." + ConfigStore.getInstance(this).getConfig().getProjectId());
            stopAction.putExtra("id", pushMessage.payloadId);
            stopAction.putExtra("package", PushHelper.getAppPackage(this));
            PendingIntent stopPending = PendingIntent.getBroadcast(this, 0, stopAction, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationView.setOnClickPendingIntent(R.id.iv, stopPending);
            notificationView.setOnClickPendingIntent(R.id.iv_close, createDismissIntent(this, pushMessage.payloadId));

            instance = new WeakReference<>(this);
            setupNotification();
            displayAd(pushMessage.payloadId);
        }catch (Exception e){
            Logger.logError("VPS : onStartCommand : " +e.toString());
        }
        // START_NOT_STICKY keeps the system from recreating the service with a null intent after
        // it is killed.
        return START_NOT_STICKY;
    }

    /**
     * When the app's task is removed, the service leaves the foreground and its notification is
     * removed; the timer and the player are not stopped here.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        try {
            stopForeground(true);
        }catch (Exception e){}
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Posts the current view through startForeground under the given id; it is called for each
     * drawn frame and after every state change. When paused, it first puts back the poster, taken
     * from fallbackUrl, the first image button or the first key, and shows the bottom bar and the
     * close button. It does nothing once dismissed. It relies on the notification built by
     * setupNotification; if that is still null, the update fails and is logged.
     */
    public void setNotification(int id){
        try {

                if (!cancelled) {
                    if (paused) {
                        try {
                            String framePath;
                            if (pushMessage.fallbackUrl != null && pushMessage.fallbackUrl.length() > 0) {
                                framePath = frameFile(id, pushMessage.fallbackUrl);
                            } else if (pushMessage.imageButtons != null && pushMessage.imageButtons.size() > 0) {
                                framePath = frameFile(id, pushMessage.imageButtons.get(0).imgLink);
                            } else {
                                framePath = frameFile(id, String.valueOf(pushMessage.keys.get(0)));
                            }
                            Bitmap bitmap = framePath != null ? BitmapLoader.decodeFile(framePath) : null;
                            if (bitmap != null) {
                                notificationView.setImageViewBitmap(R.id.iv, bitmap);
                                BitmapPool.recycle(bitmap);
                            }
                        } catch (Exception e) {
                        }
                        notificationView.setViewVisibility(R.id.botLayout, View.VISIBLE);
                        notificationView.setViewVisibility(R.id.iv_close, View.VISIBLE);
                    }
                try {
                    Intent stopAction = new Intent().setAction("sdk.branoza.push.STOP." + ConfigStore.getInstance(this).getConfig().getProjectId());
                    stopAction.putExtra("id", pushMessage.payloadId);
                    stopAction.putExtra("package", PushHelper.getAppPackage(this));

                    PendingIntent stopPending = PendingIntent.getBroadcast(this, 0, stopAction, PendingIntent.FLAG_UPDATE_CURRENT);

                    notificationView.setOnClickPendingIntent(R.id.iv, stopPending);


                    // bigContentView is set here for API 16 and up and again below outside the
                    // try, so the expanded view always carries notificationView.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        notification.bigContentView = BranozaVideoPushService.notificationView;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                    notification.bigContentView = BranozaVideoPushService.notificationView;

                    if (!cancelled) {
                        // Calling startForeground again with the same id updates the posted
                        // notification in place.
                        startForeground(id, notification);
                    }
                }

        }catch (Exception e){
            Logger.logError("VPS : setNotification : " +e.toString());
        }
    }

    /**
     * Built once per message in setupNotification and reused for every frame update.
     */
    Notification notification = null;

    /**
     * Builds the notification shell around notificationView: priority, closeability, small icon,
     * title, text, body click and up to three buttons, then optional sound, lights and vibration.
     * It must run before setNotification, which posts the object built here.
     */
    public void setupNotification() {

        // A message whose id is in the "deletedMessages" list gets no explicit priority. The list
        // stores a count and, per index i, an id under key i; the notification id for that entry
        // is stored under "nid" plus that id, and matching ignores case.
        boolean isNotDeleted = true;
        SharedPreferences sharedPreference = getSharedPreferences("deletedMessages",MODE_PRIVATE);
        int noOfDeleted = sharedPreference.getInt("count", 0);
        if(noOfDeleted > 0){
            for(int i = 0; i < sharedPreference.getInt("count", 0); i++){
                int tempId = sharedPreference.getInt("" + i, 0);
                if(sharedPreference.getString("nid" +tempId, "").equalsIgnoreCase(pushMessage.notificationId)){
                    isNotDeleted = false;
                }
            }
        }

        notificationBuilder = new NotificationCompat.Builder(this).setDeleteIntent(createDismissIntent(this, pushMessage.payloadId));
         if(isNotDeleted) {
             // Priorities -2 to 2 are used as given; anything else, such as 5 or -3, becomes
             // PRIORITY_MAX.
             if (pushMessage.priority > -3 && pushMessage.priority < 3) notificationBuilder.setPriority(pushMessage.priority);
             else notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
         }

        // A closeable message auto-cancels on tap and is not ongoing; otherwise it is ongoing.
        notificationBuilder.setAutoCancel(pushMessage.closeable);
        notificationBuilder.setOngoing(!pushMessage.closeable);
        if(pushMessage.subText != null && pushMessage.subText.length() > 0) notificationBuilder.setSubText(pushMessage.subText);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }
        // Small icon order: the drawable resolved from the message's name, then the manifest
        // meta-data "com.branoza.sdk.default_small_notification_icon", then the host application's
        // icon. A zero from any lookup means not found.
        if (pushMessage.smallIcon != null) {
            int smallIconId = iconResolver.getDrawableId(pushMessage.smallIcon);
            if( smallIconId != 0x00) {
                notificationBuilder.setSmallIcon(smallIconId);
            }else{
                int small_notification_icon = 0;
                try {
                    ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    small_notification_icon = applicationInfo.metaData.getInt("com.branoza.sdk.default_small_notification_icon", 0);
                } catch (PackageManager.NameNotFoundException e) {
                } catch (NullPointerException e) {
                } catch (Exception e) {
                }
                try {
                    if (small_notification_icon == 0x00)
                        small_notification_icon = getPackageManager().getApplicationInfo(PushHelper.getAppPackage(this), PackageManager.GET_META_DATA).icon;
                    notificationBuilder.setSmallIcon(small_notification_icon);
                } catch (Exception e) {
                    Logger.logError("VPS : setupNotification : " + e.toString());
                }
            }

        } else {
            int small_notification_icon = 0;
            try {
                ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                small_notification_icon = applicationInfo.metaData.getInt("com.branoza.sdk.default_small_notification_icon", 0);
            } catch (PackageManager.NameNotFoundException e) {
            } catch (NullPointerException e) {
            } catch (Exception e) {
            }
            try{
                    if (small_notification_icon == 0x00)
                        small_notification_icon = getPackageManager().getApplicationInfo(PushHelper.getAppPackage(this), PackageManager.GET_META_DATA).icon;
                    notificationBuilder.setSmallIcon(small_notification_icon);
                } catch(Exception e){
                    Logger.logError("VPS : setupNotification :: " +e.toString());
                }
        }

        // The title row is hidden only when title, message and large icon are all null.
        if(pushMessage.title == null && pushMessage.message == null && pushMessage.largeIcon == null){
            notificationView.setViewVisibility(R.id.topLayout, View.GONE);
        }else{
            notificationView.setViewVisibility(R.id.topLayout, View.VISIBLE);

        }

        // Title and text are parsed as HTML, so markup in the payload is rendered rather than
        // shown as text.
        if (pushMessage.title != null)
            notificationBuilder.setContentTitle(Html.fromHtml(pushMessage.title));
        if (pushMessage.message != null) {
            notificationBuilder.setContentText(Html.fromHtml(pushMessage.message));
        }

        notificationBuilder.setAutoCancel(pushMessage.closeable);
        notificationBuilder.setOngoing(!pushMessage.closeable);
        // The body click uses btnId -1 and asks for cancellation only when the message is
        // closeable.
        PendingIntent clickPending = createClickIntent(pushMessage, this, pushMessage.actionType, pushMessage.actionValue, pushMessage.closeable, -1, pushMessage.copyText, pushMessage.copyHint);
        notificationBuilder.setContentIntent(clickPending);

        if (pushMessage.buttons.size() > 0) {
            notificationView.setViewVisibility(R.id.bottLayout, View.VISIBLE);

            // There are three slots, so buttons past the third are ignored. All slots are hidden
            // first, so only buttons with text become visible.
            int BUTTONS_VIEWS[] = {R.id.btn_1_layout
                    , R.id.btn_2_layout
                    , R.id.btn_3_layout};

            int BUTTONS_VIEWS_TEXT[] = {R.id.btn_1_text
                    , R.id.btn_2_text
                    , R.id.btn_3_text};


            for (int i = 0; i < BUTTONS_VIEWS.length; i++) {
                notificationView.setViewVisibility(BUTTONS_VIEWS[i], View.GONE);
                notificationView.setViewVisibility(BUTTONS_VIEWS_TEXT[i], View.GONE);
            }
            for (int i = 0; i < pushMessage.buttons.size() && i < BUTTONS_VIEWS.length; i++) {
                Button button = pushMessage.buttons.get(i);
                if (button.text != null) {
                    notificationView.setViewVisibility(BUTTONS_VIEWS[i], View.VISIBLE);
                    notificationView.setViewVisibility(BUTTONS_VIEWS_TEXT[i], View.VISIBLE);
                    notificationView.setTextViewText(BUTTONS_VIEWS_TEXT[i], Html.fromHtml(button.text));

                }
                // Every slot gets a click target, even one left hidden for lack of text.
                // createButtonIntent is the fallback when createClickIntent returns null, and it
                // returns null itself for the third slot.
                PendingIntent btnClickPending = createClickIntent(pushMessage, this, button.mAction, button.deepLink, button.clear, i, button.bo_copy, button.bo_copy_hint);
                if (btnClickPending != null) {
                    notificationView.setOnClickPendingIntent(BUTTONS_VIEWS[i], btnClickPending);
                } else {
                    notificationView.setOnClickPendingIntent(BUTTONS_VIEWS[i], createButtonIntent(pushMessage, this, i));
                }
            }
        } else {
            notificationView.setViewVisibility(R.id.bottLayout, View.GONE);
        }
        notificationView.setViewVisibility(R.id.pbLayout, View.GONE);

        // The alert fields below are changed directly on the built object.
        notification = notificationBuilder.build();
        // Sound, lights, vibration and FLAG_ONLY_ALERT_ONCE are applied only when the
        // "showPushOnce" preference is true; otherwise the notification is posted without them.
        SharedPreferences alreadyShown = getSharedPreferences("showPushOnce", Context.MODE_PRIVATE);
        boolean showPushOnce = alreadyShown.getBoolean("showPushOnce", false);

        if (showPushOnce) {

            if (pushMessage.playSound == 1) {

                if (pushMessage.sound != null) {
                    // A custom sound must resolve inside the payload directory and is played at
                    // once through a Ringtone instead of being attached to the notification.
                    // Without a sound name, the default notification sound is attached.
                    File soundDir = new File(PushHelper.getOrCreateDir(this, "" + pushMessage.payloadId), ".");
                    File soundFile = new File(PushHelper.getOrCreateDir(this, "" + pushMessage.payloadId), pushMessage.sound);
                    if (isInside(soundDir, soundFile)) {
                        Uri pushSound = Uri.fromFile(soundFile);
                        Ringtone sound = RingtoneManager.getRingtone(this.getApplicationContext(), pushSound);

                        sound.play();
                    }
                } else {
                    notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                }
            }

            if(pushMessage.showLights == 1){
                notification.defaults |= Notification.DEFAULT_LIGHTS;
            }

            if(pushMessage.vibrate == 1){
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }

            if(pushMessage.showLights == 1){
                notification.ledOnMS = 1;
                notification.ledOffMS = 0;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            }
            // FLAG_ONLY_ALERT_ONCE keeps the per-frame startForeground updates from sounding or
            // vibrating again.
            notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        }
    }

    /**
     * Starts a fresh preparation for the payload id. If a timer exists from an earlier message,
     * playback is stopped through the stop receiver, the old timer is cancelled, and the cancelled
     * and playing flags are cleared. paused is set before the task starts, so the new timer's
     * ticks stay idle until play.
     */
    public void displayAd(final int id) {
        try {
                displayPending = false;
                if (timer != null) {
                    Intent stopAction = new Intent().setAction("sdk.branoza.push.STOP." + ConfigStore.getInstance(this).getConfig().getProjectId());
                    stopAction.putExtra("id", id);
                    stopAction.putExtra("package", PushHelper.getAppPackage(this));

                    stopReceiver.onReceive(this, stopAction);

                    timer.cancel();
                    cancelled = false;
                    playing = false;
                }
                paused = true;
                // A new Timer is needed on every call, since java.util.Timer cannot schedule tasks
                // after cancel.
                timer = new Timer();

                // execute returns at once; the notification is first posted from the stop receiver
                // that the task calls.
                new PrepareVideoTask().execute(id);

        }catch (Exception e){
            Logger.logError("VPS : displayAd : " +e.toString());
        }
    }

    /**
     * Returns the running service, or null when none was started or the object was collected;
     * every static receiver checks for null before using it.
     */
    public static BranozaVideoPushService getInstance() {
        return instance != null ? instance.get() : null;
    }

}
