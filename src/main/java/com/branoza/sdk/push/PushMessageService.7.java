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
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.app.NotificationManagerCompat;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.app.PayloadBuilder;
import com.branoza.sdk.app.PushState;
import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.db.config.PushStateStore;
import com.branoza.sdk.model.BOPayLoad;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.Types.PushEvent;
import com.branoza.sdk.util.Types.ReportStatus;
import com.branoza.sdk.util.Types.TemplateType;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class PushMessageService extends Service implements
        NotificationEvents.Listener {

boolean cancelled = false;

public static WeakReference<PushMessageService> instance;
static Random random = new Random();
AudioManager audioManager;
public static boolean enabled = true;
public static boolean isShowing = false;
public static boolean running = false;
String titleText;
String messageText;
String summaryText;
String subText;
String fileUrl;
String imageUrl;
String bold2;
String iconUrl;
String actionUrl;
String extra;
String body;
String buttonOneLabel;

String buttonTwoLabel;

String buttonThreeLabel;

String alignment;
String extraD;

String extraE;

boolean audioReceiverRegistered = false;
protected Hashtable<Integer, Notification> notifications = new Hashtable<>();
protected Hashtable<Integer, PushMessage> payloads = new Hashtable<>();
protected Hashtable<Integer, MediaPlayer> mediaPlayers = new Hashtable<>();
private List<String> dismissedNids = new ArrayList<>();
boolean audioFocused = false;
protected Hashtable<Integer, PushMessage> pendingPayloads = new Hashtable<>();
int carouselIndex = 0;
private AudioNoisyReceiver audioNoisyReceiver = new AudioNoisyReceiver();


private class AudioNoisyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(
            Context context,
            Intent intent) {
        try {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent
                    .getAction())) {
                if (payloads.get(activeAudioId) != null
                        && !payloads.get(activeAudioId).isHidden
                        && payloads.get(activeAudioId).template == TemplateType.AUDIO) {
                    PendingIntent intentCl = buildActionIntent(payloads.get(activeAudioId));
                    try {
                        intentCl.send();
                    } catch (PendingIntent.CanceledException e) {
                        Logger.logError(e.getMessage());
                    }

                }
            }
        } catch (Exception e) {
        }
    }
}


public void cancelNotification(
        final PushMessage pushMessage) {
    try {
        Logger.logDebug(
                "onNotificationCancelledCalled",
                ConfigStore.getInstance(this).getConfig().isDebug());
    } catch (Exception e222) {
    }
    try {
        SharedPreferences shareddontDelete = getSharedPreferences("dontDelete", Context.MODE_PRIVATE);
        String nid = shareddontDelete.getString("nid", "");
        // The whole method does nothing when the id matches the stored dontDelete nid or the
        // service is marked cancelled; a missing nid reads as the empty string.
        if (!nid.equals(pushMessage.notificationId) && !cancelled) {
            SharedPreferences shared = PushMessageService.getInstance().getSharedPreferences("regenerate", Context.MODE_PRIVATE);
            SharedPreferences sharedVideo = PushMessageService.getInstance().getSharedPreferences("regenerateVideo", Context.MODE_PRIVATE);
            if (shared.contains(pushMessage.notificationId)) {
                // An id in dismissedNids, with or without the "delete" suffix, means the user
                // dismissed it, so the regenerate mark is dropped instead of regenerating; the
                // suffixed form removes the suffixed key, which is a different key from the one
                // checked by contains above.
                if (dismissedNids.contains(pushMessage.notificationId) || dismissedNids.contains(pushMessage.notificationId + "delete")) {
                    SharedPreferences.Editor editor = shared.edit();
                    if (dismissedNids.contains(pushMessage.notificationId)){
                        editor.remove(pushMessage.notificationId);
                    }else{
                        editor.remove(pushMessage.notificationId + "delete");
                    }
                    editor.commit();
                    if (pushMessage.template == TemplateType.VIDEO) {
                        if (!sharedVideo.getBoolean(pushMessage.notificationId, false)) {
                            SharedPreferences.Editor editorOne = sharedVideo.edit();
                            if (dismissedNids.contains(pushMessage.notificationId)){
                            editorOne.remove(pushMessage.notificationId);
                            }else{
                            editorOne.remove(pushMessage.notificationId + "delete");
                            }
                            editorOne.commit();
                        }
                    }
                } else {
                    // A missing timestamp reads as 0, so elapsedTime becomes the whole epoch in
                    // milliseconds and the entry is treated as stale; only a regenerate mark
                    // younger than 3000 ms leads to generatePush being scheduled again.
                    long elapsedTime = System.currentTimeMillis() - shared.getLong(pushMessage.notificationId, 0);
                    if (elapsedTime > 3000) {
                        SharedPreferences.Editor editor = shared.edit();
                        editor.remove(pushMessage.notificationId);
                        editor.commit();
                    } else {
                        // Non-video pushes are regenerated on any fresh mark, but a video push is
                        // regenerated only when regenerateVideo holds true for its id; otherwise
                        // both marks are removed and cancellation continues below.
                        if (pushMessage.template != TemplateType.VIDEO || sharedVideo.getBoolean(pushMessage.notificationId, false)) {
                            try {
                                BranoZa.getInstance().getDefaultExecutorService().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            generatePush(pushMessage);
                                        } catch (Exception ee) {
                                            try {
                                                // Every map is keyed by createdTime, the same int
                                                // used as the NotificationManager id, so all of them
                                                // must be cleaned with the same key.
                                                payloads.remove(pushMessage.createdTime);
                                                notifications.remove(pushMessage.createdTime);

                                                MediaPlayer mp = mediaPlayers.get(pushMessage.createdTime);
                                                if (mp != null) {
                                                    // The noisy-audio receiver is unregistered before
                                                    // the player is stopped and only while the flag says
                                                    // it is registered, since unregistering an
                                                    // unregistered receiver throws.
                                                    if (audioReceiverRegistered) {
                                                        unregisterReceiver(audioNoisyReceiver);
                                                        audioReceiverRegistered = false;
                                                    }
                                                    mp.stop();
                                                    mp.release();
                                                }
                                                mediaPlayers.remove(pushMessage.createdTime);
                                                pendingPayloads.remove(pushMessage.createdTime);
                                                //delete from db
                                                getContentResolver().delete(BODBContract.BODB_URI, "payload_id=?", new String[]{pushMessage.createdTime + ""});
                                                PushHelper.deleteDir(PushMessageService.this, pushMessage.createdTime + "");
                                                if (pushMessage.template == TemplateType.DEFAULT  || pushMessage.template == TemplateType.BASIC) {
                                                } else {
                                                    isShowing = false;
                                                    SharedPreferences sharedCurrentState = getSharedPreferences("current_state", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editorCurrentState = sharedCurrentState.edit();
                                                    editorCurrentState.putBoolean("current_state", false);
                                                    editorCurrentState.commit();
                                                }
                                                Logger.logError("Error occurred in generating push, " + ee.toString());
                                                SharedPreferences sharedSentReasonForFailure = getSharedPreferences("sent_reason_for_failure", Context.MODE_PRIVATE);
                                                // Only one FAILED event is stored per notification
                                                // id: the last reported id is kept in
                                                // sent_reason_for_failure, so a repeat failure for
                                                // the same id is not reported again, but alternating
                                                // ids are.
                                                if (sharedSentReasonForFailure.getString("nid", "").equals(pushMessage.notificationId)) {
                                                    //do nothing
                                                } else {
                                                    BOPayLoad boPayLoadFailed;
                                                    if (pushMessage.campaignId != null && pushMessage.campaignId.length() > 0) {
                                                        boPayLoadFailed = PayloadBuilder.buildStoredPushPayload(PushEvent.FAILED, pushMessage.notificationId, null, "Push Resource Not Available :PMS " + ee.toString(), pushMessage.campaignId);
                                                    } else {
                                                        boPayLoadFailed = PayloadBuilder.buildStoredPushPayload(PushEvent.FAILED, pushMessage.notificationId, null, "Push Resource Not Available :PMS " + ee.toString(), "");
                                                    }
                                                    if (boPayLoadFailed != null) {
                                                        PushHelper.storePermanentEvent(PushMessageService.this, boPayLoadFailed);
                                                        SharedPreferences.Editor editorSentReasonForFailure = sharedSentReasonForFailure.edit();
                                                        editorSentReasonForFailure.putString("nid", pushMessage.notificationId);
                                                        editorSentReasonForFailure.commit();
                                                    }
                                                }
                                            } catch (Exception ee3333) {

                                            }

                                        }

                                    }
                                });
                                // Returning here skips all cancellation bookkeeping (the
                                // notification cancel, the CANCELLED event, db and directory
                                // cleanup), because the push is about to be regenerated rather
                                // than dismissed.
                                return;
                            } catch (Exception xcc) {
                                // If scheduling fails, the method also returns without cancelling,
                                // so the regenerate mark stays until a later call finds it older
                                // than 3000 ms.
                                return;
                            }
                        } else {
                            SharedPreferences.Editor editor = sharedVideo.edit();
                            editor.remove(pushMessage.notificationId);
                            editor.commit();

                            SharedPreferences.Editor editorOne = shared.edit();
                            editorOne.remove(pushMessage.notificationId);
                            editorOne.commit();
                        }
                    }
                }
            }
            // Audio pushes run as the foreground notification, so they are removed through
            // stopForeground below rather than NotificationManager.cancel.
            if (pushMessage.template != TemplateType.AUDIO) {

                // Use the notification manager to cancel notification
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                        .cancel(pushMessage.createdTime);
            }
            if (pushMessage.template == TemplateType.CAROUSEL || pushMessage.template == TemplateType.CAROUSEL_TEXT) {
                carouselIndex = 0;
            }

            if (pushMessage.template == TemplateType.AUDIO) {
                stopForeground(true);
                MediaPlayer mp = mediaPlayers.get(pushMessage.createdTime);
                if (mp != null) {
                    if (audioManager != null) {
                        audioManager.abandonAudioFocus(audioFocusListener);
                    }
                    mp.stop();
                    mp.release();
                    // audioStateReceiver is unregistered only while audioFocused is set, and the
                    // flag is cleared so a second cancel does not unregister it twice.
                    if (audioFocused) {
                        unregisterReceiver(audioStateReceiver);
                        audioFocused = false;
                    }

                    mediaPlayers.remove(pushMessage.createdTime);
                    payloads.remove(pushMessage.createdTime);
                    notifications.remove(pushMessage.createdTime);
                }
            }
            // Both the passed message and the stored copy are marked hidden because they may be
            // different objects; the noisy-audio receiver checks the stored copy.
            pushMessage.isHidden = true;
            if(payloads.get(pushMessage.createdTime) != null){
                payloads.get(pushMessage.createdTime).isHidden = true;
            }

            SharedPreferences videoPrefs = getSharedPreferences(
                    "bo_video.prefs", MODE_PRIVATE);
            // prevPID is the id of the push tied to bo_video.prefs, 0 when absent; when it equals
            // this push, the dismissal is not reported as CANCELLED and its directory is kept, and
            // the video prefs are cleared instead.
            int prevPID = videoPrefs.getInt("id", 0);
            if (prevPID != pushMessage.createdTime) {
                SharedPreferences shr = getSharedPreferences(
                        "delay.db", MODE_PRIVATE);
                String _del_nid = shr.getString("nid", "");
                if (_del_nid.equals(pushMessage.notificationId)) {
                    SharedPreferences.Editor ed = shr.edit();
                    ed.putInt("status",
                            ReportStatus.DISMISSED.getCode());
                    ed.commit();
                }

                BOPayLoad boPayLoad;
                if (pushMessage.campaignId != null && pushMessage.campaignId.length() > 0) {
                    boPayLoad = PayloadBuilder
                            .buildStoredPushPayload(
                                    PushEvent.CANCELLED,
                                    pushMessage.notificationId, null,
                                    null, pushMessage.campaignId);
                } else {
                    boPayLoad = PayloadBuilder
                            .buildStoredPushPayload(
                                    PushEvent.CANCELLED,
                                    pushMessage.notificationId, null,
                                    null, "");
                }
                if (boPayLoad != null) {

                    PushHelper.storePermanentEvent(this,
                            boPayLoad);

                }
                // A List can hold duplicates and remove drops only one occurrence, so a repeated
                // dismissal of the same id leaves a copy behind.
                if (dismissedNids.contains(pushMessage.notificationId)) {
                    dismissedNids.remove(pushMessage.notificationId);
                }
                if (dismissedNids.contains(pushMessage.notificationId + "delete")) {
                    dismissedNids.remove(pushMessage.notificationId + "delete");
                }

            }


            try {
                Logger.logDebug("just before deleteing",
                        ConfigStore.getInstance(this).getConfig().isDebug());
            } catch (Exception ewcwcc23) {

            }
            // Pushes with items are kept in the db and flagged as showable again and not currently
            // shown, keyed by nid; other pushes are deleted by payload_id and lose their resource
            // directory.
            if (pushMessage.items != null) {
                SharedPreferences geoList = getSharedPreferences("geo_listing", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = geoList.edit();
                editor.putInt(pushMessage.notificationId, 0);
                editor.commit();
                ContentValues cv = new ContentValues();
                cv.put("could_be_shown", 1);
                getContentResolver().update(BODBContract.BODB_URI, cv, "nid=?", new String[]{pushMessage.notificationId});
                ContentValues cv2 = new ContentValues();
                cv2.put("currently_shown", 0);
                getContentResolver().update(BODBContract.BODB_URI, cv2, "nid=?", new String[]{pushMessage.notificationId});
            } else {
                //To delete from db
                getContentResolver().delete(BODBContract.BODB_URI, "payload_id=?", new String[]{pushMessage.createdTime + ""});
            }
            if (payloads.get(pushMessage.createdTime) != null) {
                payloads.remove(pushMessage.createdTime);
                notifications.remove(pushMessage.createdTime);

                MediaPlayer mp = mediaPlayers.get(pushMessage.createdTime);
                if (mp != null) {
                    if (audioReceiverRegistered) {
                        unregisterReceiver(audioNoisyReceiver);
                        audioReceiverRegistered = false;
                    }
                    mp.stop();
                    mp.release();
                    mediaPlayers.remove(pushMessage.createdTime);
                }

            }

            PushState config = PushStateStore.getInstance(this)
                    .loadConfig();

            if (prevPID != pushMessage.createdTime && pushMessage.items == null) {
                PushHelper.deleteDir(this, pushMessage.createdTime + "");

            }
            if (prevPID == pushMessage.createdTime) {

                SharedPreferences.Editor ed = videoPrefs.edit();
                ed.clear();
                ed.commit();
            }

            config.setLastClickPushTimestamp(PushHelper
                    .currentTimeSeconds());
            PushStateStore.getInstance(this)
                    .saveConfig(config);


            if (pendingPayloads.containsKey(pushMessage.createdTime)) {
                pendingPayloads.remove(pushMessage.createdTime);
            }


            try {
                dismissAll(false);


                // When no payloads remain, the whole deletedMessages store is cleared; apply
                // writes it asynchronously, unlike the commit calls elsewhere.
                if (payloads.size() == 0) {
                    SharedPreferences deletedMessages = getSharedPreferences("deletedMessages", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = deletedMessages.edit();
                    editor.clear();
                    editor.apply();
                }

            } catch (Exception ee) {

            }

            try {
                // DEFAULT and BASIC pushes do not hold the single showing slot, so only the other
                // templates release current_state and may trigger the next pending push.
                if (pushMessage.template == TemplateType.DEFAULT || pushMessage.template == TemplateType.BASIC) {
                } else {
                    isShowing = false;
                    SharedPreferences sharedCurrentState = getSharedPreferences("current_state", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorCurrentState = sharedCurrentState.edit();
                    editorCurrentState.putBoolean("current_state", false);
                    editorCurrentState.commit();
                    if (!cancelled && prevPID != pushMessage.createdTime && hasModels()) {

                        // The first wait is 10 to 119 seconds, random.nextInt(110) giving 0 to
                        // 109; the loop polls every second and ends early as soon as enabled
                        // becomes true.
                        final int delaySeconds = 10 + random.nextInt(110);


                        BranoZa.getInstance().getDefaultExecutorService().execute(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    long start = System.currentTimeMillis();

                                    // delaySeconds * 1000 is int arithmetic; with at most 119
                                    // seconds it stays far below overflow.
                                    while (System.currentTimeMillis() - start <= delaySeconds * 1000 && !enabled) {
                                        try {
                                            Thread.sleep(1000);
                                        } catch (Exception ee23333) {
                                        }
                                    }
                                    Intent test = new Intent("action.branoza.INTER_PROCESS_COMMUNICATION");
                                    test.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                    test.putExtra("request_type", "ACK_REQ");
                                    int code = 1010;

                                    // ACK_REQ, SHOWING and ACK_TOKEN_LOSS broadcasts all use
                                    // request code 1010 with FLAG_ONE_SHOT, so they share one
                                    // PendingIntent identity for the same action and package
                                    // extra.
                                    PendingIntent pendingIntentRequestAck = PendingIntent.getBroadcast(PushMessageService.this, code, test, PendingIntent.FLAG_ONE_SHOT);

                                    try {
                                        pendingIntentRequestAck.send();
                                    } catch (PendingIntent.CanceledException e) {
                                        Logger.logError(e.toString());
                                    }

                                    // The second wait is 9 to 13 seconds before the pending
                                    // payload is shown, again cut short once enabled is true.
                                    final int delaySecondsOne = 9 + random.nextInt(5);


                                    BranoZa.getInstance().getDefaultExecutorService().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                long start = System.currentTimeMillis();

                                                while (System.currentTimeMillis() - start <= delaySecondsOne * 1000 && !enabled) {
                                                    try {
                                                        Thread.sleep(1000);
                                                    } catch (Exception ee23333) {
                                                    }
                                                }


                                                SharedPreferences sharedCurrentState = getSharedPreferences("current_state", Context.MODE_PRIVATE);
                                                // The slot is taken only if nothing is running,
                                                // current_state is still false, there are models to
                                                // show and the user allows notifications;
                                                // current_state is committed before generatePush so
                                                // another path sees the slot as busy.
                                                if (!running && !sharedCurrentState.getBoolean("current_state", false) && hasModels() && NotificationManagerCompat.from(PushMessageService.this).areNotificationsEnabled()) {
                                                    isShowing = true;
                                                    SharedPreferences.Editor editorCurrentState = sharedCurrentState.edit();
                                                    editorCurrentState.putBoolean("current_state", true);
                                                    editorCurrentState.commit();
                                                    Intent test = new Intent("action.branoza.INTER_PROCESS_COMMUNICATION");
                                                    test.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                                    test.putExtra("request_type", "SHOWING");
                                                    int code = 1010;

                                                    PendingIntent pendingIntentRequestAck = PendingIntent.getBroadcast(PushMessageService.this, code, test, PendingIntent.FLAG_ONE_SHOT);

                                                    try {
                                                        pendingIntentRequestAck.send();
                                                    } catch (PendingIntent.CanceledException e) {
                                                        Logger.logError(e.toString());
                                                    }

                                                    // Which pending payload is shown is whatever the
                                                    // Hashtable iterator yields first, not the oldest or
                                                    // newest entry, because Hashtable keys have no
                                                    // defined order.
                                                    Iterator it = pendingPayloads.keySet().iterator();
                                                    boolean generateFailed = false;
                                                    // The keyset iterator's next() is called without
                                                    // hasNext(), so an empty pendingPayloads throws
                                                    // NoSuchElementException here; the surrounding catch
                                                    // swallows it, but by then current_state has already
                                                    // been committed as true and isShowing set.
                                                    PushMessage push = pendingPayloads.get(it.next());
                                                    try {
                                                        generatePush(push);
                                                    } catch (Exception ee) {
                                                        try {
                                                            payloads.remove(push.createdTime);
                                                            notifications.remove(push.createdTime);

                                                            MediaPlayer mp = mediaPlayers.get(push.createdTime);
                                                            if (mp != null) {
                                                                if (audioReceiverRegistered) {
                                                                    unregisterReceiver(audioNoisyReceiver);
                                                                    audioReceiverRegistered = false;
                                                                }
                                                                mp.stop();
                                                                mp.release();
                                                            }
                                                            mediaPlayers.remove(push.createdTime);
                                                            pendingPayloads.remove(push.createdTime);
                                                            //delete from db
                                                            getContentResolver().delete(BODBContract.BODB_URI, "payload_id=?", new String[]{push.createdTime + ""});
                                                            PushHelper.deleteDir(PushMessageService.this, push.createdTime + "");
                                                            if (push.template == TemplateType.DEFAULT  || push.template == TemplateType.BASIC) {
                                                            } else {
                                                                isShowing = false;
                                                                // editorCurrentState here is the editor from the
                                                                // slot claim above, reused to release the slot after
                                                                // a failed generate.
                                                                editorCurrentState.putBoolean("current_state", false);
                                                                editorCurrentState.commit();
                                                            }
                                                            Logger.logError("Error occurred in generating push, " + ee.toString());
                                                            SharedPreferences sharedSentReasonForFailure = getSharedPreferences("sent_reason_for_failure", Context.MODE_PRIVATE);
                                                            if (sharedSentReasonForFailure.getString("nid", "").equals(push.notificationId)) {
                                                                //do nothing
                                                            } else {
                                                                BOPayLoad boPayLoadFailed;
                                                                if (push.campaignId != null && push.campaignId.length() > 0) {
                                                                    boPayLoadFailed = PayloadBuilder.buildStoredPushPayload(PushEvent.FAILED, push.notificationId, null, "Push Resource Not Available :PMS " + ee.toString(), push.campaignId);
                                                                } else {
                                                                    boPayLoadFailed = PayloadBuilder.buildStoredPushPayload(PushEvent.FAILED, push.notificationId, null, "Push Resource Not Available :PMS " + ee.toString(), "");
                                                                }
                                                                if (boPayLoadFailed != null) {
                                                                    PushHelper.storePermanentEvent(PushMessageService.this, boPayLoadFailed);
                                                                    SharedPreferences.Editor editorSentReasonForFailure = sharedSentReasonForFailure.edit();
                                                                    editorSentReasonForFailure.putString("nid", push.notificationId);
                                                                    editorSentReasonForFailure.commit();
                                                                }
                                                            }
                                                            generateFailed = true;
                                                        } catch (Exception ee3333) {
                                                            generateFailed = true;
                                                        }

                                                    }
                                                    if (!generateFailed) {
                                                        Logger.logDebug("Called generatePush from onNotificationCancelled", ConfigStore.getInstance(PushMessageService.this).getConfig().isDebug());
                                                        SharedPreferences shared = PushMessageService.getInstance().getSharedPreferences("regenerate", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = shared.edit();
                                                        // A successful show records its time under
                                                        // regenerate, which is what the 3000 ms window in
                                                        // cancelNotification measures against.
                                                        editor.putLong(push.notificationId, System.currentTimeMillis());
                                                        editor.commit();
                                                        BOPayLoad boPayLoad;
                                                        if (push.campaignId != null && push.campaignId.length() > 0) {
                                                            boPayLoad = PayloadBuilder
                                                                    .buildStoredPushPayload(PushEvent.SHOW,
                                                                            push.notificationId,
                                                                            null, null, push.campaignId);
                                                        } else {
                                                            boPayLoad = PayloadBuilder
                                                                    .buildStoredPushPayload(PushEvent.SHOW,
                                                                            push.notificationId,
                                                                            null, null, "");
                                                        }
                                                        if (boPayLoad != null) {

                                                            PushHelper.storePermanentEvent(PushMessageService.this,
                                                                    boPayLoad);

                                                        }
                                                    }
                                                }
                                            } catch (Exception ee2) {

                                            }

                                        }
                                    });

                                } catch (Exception ee) {

                                }

                            }
                        });

                    }


                    // ACK_TOKEN_LOSS is sent for every dismissal of a non-default template except
                    // the push tied to bo_video.prefs.
                    if (prevPID != pushMessage.createdTime) {
                        Intent i = new Intent("action.branoza.INTER_PROCESS_COMMUNICATION");
                        i.putExtra("package", PushHelper.getAppPackage(this));
                        i.putExtra("request_type", "ACK_TOKEN_LOSS");

                        PendingIntent pendingIntentAckTokenLoss = PendingIntent.getBroadcast(this, 1010, i, PendingIntent.FLAG_ONE_SHOT);

                        try {
                            pendingIntentAckTokenLoss.send();
                        } catch (PendingIntent.CanceledException e) {
                            Logger.logError(e.toString());
                        }
                    }
                }

            } catch (Exception ee) {

                Logger.logError(ee.toString());
            }
        }
    } catch (Exception e) {
    }

}

/**
 * True when any resource field is non-empty and not the string "0"; a null field counts as absent.
 */
public boolean hasResources() {
    return ((this.fileUrl != null && this.fileUrl.length() > 0) && (!this.fileUrl.equals("0"))) || ((this.imageUrl != null && this.imageUrl.length() > 0) && (!this.imageUrl.equals("0"))) || ((this.bold2 != null && this.bold2.length() > 0) && (!this.bold2.equals("0"))) || ((this.iconUrl != null && this.iconUrl.length() > 0) && (!this.iconUrl.equals("0"))) || ((this.actionUrl != null && this.actionUrl.length() > 0) && (!this.actionUrl.equals("0"))) || ((this.extra != null && this.extra.length() > 0) && (!this.extra.equals("0")));
}



/**
 * Returns null when the message is null or empty or hasSecondaryContent is false; otherwise every
 * span covers the whole text.
 */
public SpannableString buildSizedText(
        String message) {

    SpannableString mSpannableString = null;

    if (message != null && message.length() > 0 && hasSecondaryContent()) {


        mSpannableString = new SpannableString(Html.fromHtml(message));

        //extraE
        if (this.extraE.length() > 0 && this.extraE.equals("1")) {
            mSpannableString.setSpan(new StrikethroughSpan(), 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //extraD


        if (this.extraD.length() > 0 && !this.extraD.equals("0")) {
            // Color.parseColor throws IllegalArgumentException for a value it cannot parse, and
            // nothing in this method catches it.
            mSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor(this.extraD)), 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //body
        if (this.body.length() > 0 && this.body.equals("1")) {
            mSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        //buttonOneLabel
        if (this.buttonOneLabel.length() > 0 && this.buttonOneLabel.equals("1")) {
            mSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        //buttonTwoLabel
        if (this.buttonTwoLabel.length() > 0 && this.buttonTwoLabel.equals("1")) {
            mSpannableString.setSpan(new UnderlineSpan(), 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        //buttonThreeLabel
        if (this.buttonThreeLabel.length() > 0 && !this.buttonThreeLabel.equals("0")) {
            // buttonThreeLabel is a size multiplier: "1.5" draws the text at 150 percent; a
            // non-numeric value throws NumberFormatException.
            mSpannableString.setSpan(new RelativeSizeSpan(Float.parseFloat(this.buttonThreeLabel)), 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //alignment
        if (this.alignment.length() > 0) {
            //Sets the alignment of the text associated with the Spannable object the span is attached to
            if (Integer.parseInt(this.alignment) > 0) {

                mSpannableString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (Integer.parseInt(this.alignment) < 0) {

                mSpannableString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {

                mSpannableString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

    }

    return mSpannableString;
}
}
