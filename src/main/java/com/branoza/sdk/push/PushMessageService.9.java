package com.branoza.sdk.push;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.branoza.sdk.R;
import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.app.PayloadBuilder;
import com.branoza.sdk.db.BOContentProvider;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.model.BOPayLoad;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.Types.ActionType;
import com.branoza.sdk.util.Types.DeliveryStatus;
import com.branoza.sdk.util.Types.PushEvent;
import com.branoza.sdk.util.Types.TemplateType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;
import org.json.JSONObject;

/**
 * Foreground service that draws and updates rich push notifications and handles their taps, audio
 * playback, carousel paging and grid selection. Every map below is keyed by the payload's
 * createdTime, which is also the id passed to NotificationManager.notify and cancel, so one int
 * ties the notification, its payload, its media player and its media folder together.
 */
public class PushMessageService extends Service implements PushMediaJob.PushJobListener {

    /**
     * Set on each start command that carries an intent, so other components can reach the running
     * service without keeping it alive.
     */
    public static WeakReference<PushMessageService> instance;
    boolean cancelled = false;
    boolean audioReceiverRegistered = false;
    boolean foregroundActive = false;
    boolean restoringMessages = false;
    public boolean screenReceiverRegistered = false;
    static Random random = new Random();
    /**
     * Notifications currently shown, keyed by createdTime; cases 2, 3 and 9 rebuild the big view
     * of the entry found here and do nothing when it is absent.
     */
    protected Hashtable<Integer, Notification> notifications = new Hashtable<>();
    /**
     * Payloads of shown notifications, keyed by createdTime; the carousel cases read paging state
     * (currentIndex) from here, not from the intent's copy, so paging survives between taps.
     */
    protected Hashtable<Integer, NotificationPayload> payloads = new Hashtable<>();
    /**
     * At most one MediaPlayer per notification; case 5 reuses an existing entry instead of
     * creating a second player.
     */
    protected Hashtable<Integer, MediaPlayer> mediaPlayers = new Hashtable<>();

    private List<String> dismissedNids = new ArrayList<>();

    public List<String> dismissedIds = new ArrayList<>();

    boolean audioFocused = false;
    /**
     * Payloads waiting on media download, keyed by createdTime; removed together with the other
     * maps when generating a push fails.
     */
    protected Hashtable<Integer, NotificationPayload> pendingPayloads = new Hashtable<>();
    private JobQueue downloadQueue = null;
    /**
     * Counts rebuilt carousel and grid views; the full layout (buttons, texts, icon, navigation)
     * is only set up while it stays under 1000, so past that point only the page image and its
     * click target change.
     */
    int carouselIndex = 0;
    private ImageLoader2 audioUriResolver = null;
    BroadcastReceiver screenStateReceiver;
    boolean deviceUnlockRegistered = false;
    boolean deviceIdleRegistered = false;
    /**
     * True while more stored dismissed messages remain to be restored after the current one in the
     * restore loop of onStartCommand.
     */
    boolean hasMorePending = false;
    DeviceUnlockReceiver deviceUnlockReceiver;
    private IntentFilter noisyFilter = new IntentFilter(
            AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    private AudioNoisyReceiver audioNoisyReceiver = new AudioNoisyReceiver();
    AudioManager audioManager;
    public static boolean enabled = true;
    public static boolean isShowing = false;
    static public boolean running = false;

    /**
     * Pauses the audio notification when output is about to become noisy, such as when headphones
     * are unplugged, by sending the same pause intent the notification's pause button uses.
     */
    private class AudioNoisyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try
            {
                // Acts only for a visible AUDIO payload whose id is activeAudioId; a hidden or
                // non-audio payload is left alone.
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent
                        .getAction())
                        && payloads.get(activeAudioId) != null
                        && !payloads.get(activeAudioId).isHidden && payloads.get(activeAudioId).template== TemplateType.AUDIO) {
                    try {
                        createPauseIntent(payloads.get(activeAudioId)).send();
                    } catch (PendingIntent.CanceledException e) {
                        Logger.logError(e.getMessage());
                    }
                }
            }catch(Exception e)
            {

            }
        }

    }


    String title;
    String body;
    String message;
    String notificationId;
    String campaignId;
    String imageUrl;
    String audioUrl;
    String deepLink;
    String backgroundColor;
    String iconUrl;
    String soundName;
    String videoUrl;
    String actionValue;
    String copyText;
    String copyHint;
    String extras;
    String projectId;


    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        int result= super.onStartCommand(intent, flags, startId);
        try
        {
            Logger.logDebug("PMS: onStartCommand", ConfigStore.getInstance(this).getConfig().isDebug());
            SharedPreferences preferences = getSharedPreferences("deletedMessages", 0);

            Logger.logDebug("Count of dismissed : " + preferences.getInt("count", 0), ConfigStore.getInstance(this).getConfig().isDebug());
            // Restores only when messages were recorded and either nothing is currently shown, a
            // restore was requested, or the task was removed; a live service with notifications on
            // screen is not repopulated a second time.
            if ((preferences.getInt("count", 0) > 0) && ((notifications.size() == 0 && payloads.size() == 0) || restoringMessages  || preferences.getBoolean("taskRemoved",false))) {
                restoringMessages = false;

                isShowing = false;

                Logger.logDebug("Went inside for processing", ConfigStore.getInstance(this).getConfig().isDebug());
                // The "count" entry gives how many messages were stored; entry "i" holds the
                // createdTime of message i, and "nid"/"cid"/boolean entries are keyed by that
                // createdTime.
                for (int i = 0; i < preferences.getInt("count", 0); i++) {
                    try {

                        SharedPreferences showNotification = getSharedPreferences("showPushOnce", 0);
                        boolean isshowPushOnce = showNotification.getBoolean("showPushOnce", false);
                        // With showPushOnce set, stored messages are cleaned up rather than shown
                        // again, and the whole "deletedMessages" store is cleared further down.
                        if (isshowPushOnce) {
                            cleanUpNotification(preferences.getInt("" + i, 0), preferences.getBoolean("" + preferences.getInt("" + i, 0), false), preferences.getString("cid" + preferences.getInt("" + i, 0), ""), preferences.getString("nid" + preferences.getInt("" + i, 0), ""));
                        } else {
                            // Only the last stored message leaves hasMorePending false; for count
                            // 3, indices 0 and 1 set it true and index 2 sets it false.
                            if (i == (preferences.getInt("count", 0)) - 1) {
                                hasMorePending = false;
                            } else {
                                hasMorePending = true;
                            }
                            // Loads the stored payload rows for this notification id created
                            // before now; the timestamp is stored in milliseconds and passed to
                            // the payload in seconds.
                            Cursor cursor = getContentResolver().query(BOContentProvider.BODB_URI, new String[]{"payload", "create_date_timestamp", "payload_id"}, "nid=? AND create_date_timestamp<?", new String[]{preferences.getString("nid" + preferences.getInt("" + i, 0), ""), "" + System.currentTimeMillis()}, null);
                            if(cursor != null && cursor.getCount()>0) {
                                while (cursor.moveToNext()) {
                                    Logger.logDebug("Entered", ConfigStore.getInstance(this).getConfig().isDebug());
                                    NotificationPayload pushPayload2 = NotificationPayload.fromJson(new JSONObject(cursor.getString(cursor.getColumnIndex("payload"))), cursor.getLong(cursor.getColumnIndex("create_date_timestamp")) / 1000L + "");
                                    // Restores createdTime from the stored payload_id so the
                                    // rebuilt notification reuses the same id and media folder as
                                    // before.
                                    pushPayload2.createdTime = Integer.parseInt(cursor.getString(cursor.getColumnIndex("payload_id")));
                                    // Media references containing "/" are remote paths; each is
                                    // replaced by its local cached name through nameMapping so the
                                    // restored notification draws from files already downloaded. A
                                    // path with no mapping becomes null.
                                    pushPayload2.saveNameMapping(this);
                                    if (pushPayload2.imageUrl != null && pushPayload2.imageUrl.contains("/")) {
                                        pushPayload2.imageUrl = pushPayload2.nameMapping.get(pushPayload2.imageUrl);
                                    }
                                    for (int k = 0; pushPayload2.imageButtons != null && k < pushPayload2.imageButtons.size(); k++) {
                                        if (pushPayload2.imageButtons.get(k).imgLink != null && pushPayload2.imageButtons.get(k).imgLink.contains("/")) {
                                            pushPayload2.imageButtons.get(k).imgLink = pushPayload2.nameMapping.get(pushPayload2.imageButtons.get(k).imgLink);
                                        }
                                    }
                                    if (pushPayload2.fallbackUrl != null && pushPayload2.fallbackUrl.contains("/")) {
                                        pushPayload2.fallbackUrl = pushPayload2.nameMapping.get(pushPayload2.fallbackUrl);
                                    }
                                    if (pushPayload2.bannerUrl != null && pushPayload2.bannerUrl.contains("/")) {
                                        pushPayload2.bannerUrl = pushPayload2.nameMapping.get(pushPayload2.bannerUrl);
                                    }
                                    if (pushPayload2.previewImageUrl != null && pushPayload2.previewImageUrl.contains("/")) {
                                        pushPayload2.previewImageUrl = pushPayload2.nameMapping.get(pushPayload2.previewImageUrl);
                                    }
                                    if (pushPayload2.sound != null && pushPayload2.sound.contains("/")) {
                                        pushPayload2.sound = pushPayload2.nameMapping.get(pushPayload2.sound);
                                    }
                                    if (pushPayload2.smallIcon != null && pushPayload2.smallIcon.contains("/")) {
                                        pushPayload2.smallIcon = pushPayload2.nameMapping.get(pushPayload2.smallIcon);
                                    }
                                    if (pushPayload2.largeIcon != null && pushPayload2.largeIcon.contains("/")) {
                                        pushPayload2.largeIcon = pushPayload2.nameMapping.get(pushPayload2.largeIcon);
                                    }

                                    for (int k = 0; pushPayload2.buttons != null && k < pushPayload2.buttons.size(); k++) {
                                        if (pushPayload2.buttons.get(k).imgLink != null && pushPayload2.buttons.get(k).imgLink.contains("/")) {
                                            pushPayload2.buttons.get(k).imgLink = pushPayload2.nameMapping.get(pushPayload2.buttons.get(k).imgLink);
                                        }
                                    }

                                    // For VIDEO payloads the frame images sit next to
                                    // imageBannerUrl and are named img-1.jpg, img-2.jpg and so on;
                                    // for base "a/b/banner.jpg" and iconCount 3 the keys looked up
                                    // are "a/b/img-1.jpg" to "a/b/img-3.jpg".
                                    if (pushPayload2.template == TemplateType.VIDEO && pushPayload2.imageBannerUrl != null && pushPayload2.imageBannerUrl.length() > 0 && pushPayload2.iconCount != 0) {
                                        String pattern = "img-";
                                        String base_path = pushPayload2.imageBannerUrl;
                                        base_path = base_path.substring(0, base_path.lastIndexOf("/") + 1);
                                        int count = pushPayload2.iconCount;
                                        for (int k = 1; k <= count; k++) {
                                            pushPayload2.keys.add(pushPayload2.nameMapping.get(base_path + pattern + k + ".jpg"));
                                            // Stops after the first frame when count exceeds 210,
                                            // when there is no bannerUrl, or when the payload
                                            // plays online, so in those cases only one key is
                                            // added.
                                            if (count > 210 || pushPayload2.bannerUrl == null || pushPayload2.bannerUrl.length() == 0 || pushPayload2.isOnline)
                                                break;
                                        }

                                    }
                                    // Online video and audio keep their remote URL; only offline
                                    // media is swapped for the cached name.
                                    if (pushPayload2.videoUrl != null && pushPayload2.videoUrl.contains("/") && !pushPayload2.isOnline) {
                                        pushPayload2.videoUrl = pushPayload2.nameMapping.get(pushPayload2.videoUrl);
                                    }

                                    if (pushPayload2.audioUrl != null && pushPayload2.audioUrl.contains("/") && !pushPayload2.isOnline) {
                                        pushPayload2.audioUrl = pushPayload2.nameMapping.get(pushPayload2.audioUrl);
                                    }

                                    // GIF frames follow the same naming as video frames but as
                                    // .png files, and all iconCount frames are always added.
                                    if (pushPayload2.template == TemplateType.GIF && pushPayload2.imageBannerUrl != null && pushPayload2.imageBannerUrl.length() > 0 && pushPayload2.iconCount != 0) {
                                        String pattern = "img-";
                                        String base_path = pushPayload2.imageBannerUrl;
                                        base_path = base_path.substring(0, base_path.lastIndexOf("/") + 1);
                                        int count = pushPayload2.iconCount;
                                        for (int k = 1; k <= count; k++) {
                                            pushPayload2.keys.add(pushPayload2.nameMapping.get(base_path + pattern + k + ".png"));
                                        }

                                    }
                                    // Any template other than BASIC and DEFAULT marks a rich
                                    // notification as showing, both in memory and in the
                                    // "current_state" preferences, before it is generated.
                                    if(pushPayload2.template != TemplateType.BASIC && pushPayload2.template!=TemplateType.DEFAULT)
                                    {
                                        SharedPreferences temp = getSharedPreferences("current_state", 0);
                                        isShowing=true;
                                        SharedPreferences.Editor editor = temp.edit();
                                        editor.putBoolean("current_state", true);
                                        editor.commit();
                                    }
                                    try {
                                        generatePush(pushPayload2);
                                    }catch(Exception e)
                                    {
                                        // Undoes everything tied to this createdTime so a failed
                                        // payload leaves no player, map entry or media folder
                                        // behind. The noisy receiver is unregistered before the
                                        // player is released.
                                        try {
                                            payloads.remove(pushPayload2.createdTime);
                                            notifications.remove(pushPayload2.createdTime);
                                            MediaPlayer player = mediaPlayers.get(pushPayload2.createdTime);
                                            if (player != null) {
                                                if (audioReceiverRegistered) {
                                                    unregisterReceiver(audioNoisyReceiver);
                                                    audioReceiverRegistered = false;
                                                }
                                                player.stop();
                                                player.release();
                                            }
                                            mediaPlayers.remove(pushPayload2.createdTime);
                                            pendingPayloads.remove(pushPayload2.createdTime);
                                            PushHelper.deleteDir(this, pushPayload2.createdTime + "");
                                            // Clears the showing flag set above, mirroring the
                                            // same template test.
                                            if(pushPayload2.template != TemplateType.DEFAULT && pushPayload2.template!=TemplateType.BASIC)
                                            {
                                                isShowing=false;
                                                SharedPreferences temp = getSharedPreferences("current_state", 0);
                                                SharedPreferences.Editor editor = temp.edit();
                                                editor.putBoolean("current_state", false);
                                                editor.commit();
                                            }
                                            Logger.logError("Error occurred in generating push, "+e.toString());
                                            SharedPreferences preferences2=getSharedPreferences("sent_reason_for_failure",0);
                                            // Reports a failure event at most once per
                                            // notification id in a row: the last reported id is
                                            // kept in "sent_reason_for_failure" and a repeat for
                                            // the same id is skipped.
                                            if(!preferences2.getString("nid","").equals(pushPayload2.notificationId)) {
                                                BOPayLoad payLoad=null;
                                                if (pushPayload2.campaignId != null && pushPayload2.campaignId.length() > 0) {
                                                    payLoad=PayloadBuilder.buildStoredPushPayload(PushEvent.FAILED, pushPayload2.notificationId, null, "Push Resource Not Available :PMS " + e.toString(), pushPayload2.campaignId);
                                                } else {
                                                    payLoad=PayloadBuilder.buildStoredPushPayload(PushEvent.FAILED, pushPayload2.notificationId, null, "Push Resource Not Available :PMS " + e.toString(), "");
                                                }
                                                if(payLoad!=null){
                                                    PushHelper.storePermanentEvent(this,payLoad);
                                                    SharedPreferences.Editor editor2 = preferences2.edit();
                                                    editor2.putString("nid",pushPayload2.notificationId);
                                                    editor2.commit();
                                                }
                                            }

                                        }catch(Exception e1)
                                        {

                                        }
                                    }
                                }

                            }
                            if(cursor!=null)
                            {
                                cursor.close();
                            }
                        }
                    }catch(Exception e)
                    {
                        Logger.logError(e.toString());
                    }
                }
            }
        }catch(Exception e)
        {
            Logger.logError(e.toString());
        }
        // A restore request is one-shot; it is cleared whether or not the restore block ran.
        if(restoringMessages)
        {
            restoringMessages =false;

        }
        SharedPreferences preferences1 = getSharedPreferences("deletedMessages", 0);
        // The taskRemoved marker is also one-shot and is reset after this pass.
        if(preferences1.getBoolean("taskRemoved",false)) {
            SharedPreferences.Editor editor2 = preferences1.edit();
            editor2.putBoolean("taskRemoved",false);
            editor2.commit();
        }
        SharedPreferences showNotification = getSharedPreferences("showPushOnce", 0);
        boolean isshowPushOnce = showNotification.getBoolean("showPushOnce", false);
        if (isshowPushOnce) {
            SharedPreferences mPrefs = getSharedPreferences("deletedMessages", 0);
            SharedPreferences.Editor ed = mPrefs.edit();
            ed.clear();
            ed.commit();
        }

        // A null intent means a sticky restart; only the restore step above applies.
        if (intent == null) {
            return result;
        }
        instance = new WeakReference<PushMessageService>(this);
        NotificationPayload payload = null;
        try
        {
            int type = intent.getIntExtra("type", -1);
            Logger.logDebug("TYPE : "+type, ConfigStore.getInstance(this).getConfig().isDebug());
            // The payload arrives serialized in the "model" extra; types that read it fail inside
            // the outer catch when it is missing.
            if(intent.hasExtra("model"))
                payload = (NotificationPayload) intent.getSerializableExtra("model");

            Notification notification;
            RemoteViews contentView;
            switch (type) {
                // Type 1: a new push; media download is queued and this service is notified as the
                // job's listener.
                case 1:
                    PushMediaJob mediaJob = new PushMediaJob(this, payload);
                    mediaJob.setListener(this);
                    downloadQueue.handle(mediaJob);
                    break;
                // Type 2: the carousel's next button. It rebuilds the whole big view, moves the
                // page forward and re-posts the notification under the same id.
                case 2:
                    notification = notifications.get(payload.createdTime);
                    if (notification == null)
                        break;
                    NotificationPayload payload1 = payloads.get(payload.createdTime);
                    contentView = new RemoteViews(getPackageName(),
                            R.layout.b_o_sdk_notification_item_with_image);
                    // Full layout setup, done only while carouselIndex is under 1000.
                    if (carouselIndex < 1000) {
                        contentView.setViewVisibility(R.id.topLayout,View.GONE);
                        // Up to three buttons fit the layout; all three slots are hidden first so
                        // slots left over from an earlier payload don't stay visible. More than
                        // three buttons would index past the slot arrays.
                        if(payload1.buttons.size()>0)
                        {
                            contentView.setViewVisibility(R.id.bottLayout, View.VISIBLE);
                            int[] btn = new int[]{
                            R.id.btn_1_layout, R.id.btn_2_layout, R.id.btn_3_layout
                    };
                            int[][] btnContent = new int[][] {
                            {R.id.btn_1_image, R.id.btn_1_text},
                            {R.id.btn_2_image, R.id.btn_2_text},
                            {R.id.btn_3_image, R.id.btn_3_text}
                    };
                            for (int i = 0; i < btn.length; i++) {
                                contentView.setViewVisibility(btn[i], View.GONE);
                                contentView.setViewVisibility(btnContent[i][0], View.GONE);
                                contentView.setViewVisibility(btnContent[i][1], View.GONE);

                            }

                            for(int i=0;i<payload1.buttons.size();i++)
                            {
                                contentView.setViewVisibility(btn[i], View.VISIBLE);
                                Button target=payload1.buttons.get(i);
                                if(target.text != null && target.text.length() > 0)
                                {
                                    contentView.setViewVisibility(btnContent[i][1], View.VISIBLE);
                                    SpannableString txt = styleText(target.text);
                                    if(txt!=null && txt.length()>0) {
                                        contentView.setTextViewText(btnContent[i][1], txt);
                                    }else {
                                        contentView.setTextViewText(btnContent[i][1], Html.fromHtml(target.text));
                                    }
                                }else {
                                    contentView.setViewVisibility(btnContent[i][1],View.GONE);
                                }

                                if(target.imgLink!=null)
                                {
                                    contentView.setViewVisibility(btnContent[i][0], View.VISIBLE);
                                    applyViewUpdate(contentView,btnContent[i][0],target.imgLink, payload1.createdTime);
                                }
                                // Prefers the button's own action; when none can be built, falls
                                // back to a generic action intent for the button index.
                                PendingIntent actionIntent = buildActionIntent(payload1, this, target.mAction, target.deepLink,target.clear,i,target.bo_copy,target.bo_copy_hint);
                                if (actionIntent != null) {
                                    contentView.setOnClickPendingIntent(btn[i], actionIntent);
                                } else if (actionIntent == null) {
                                    actionIntent = createActionIntent(payload1, this, i);
                                    contentView.setOnClickPendingIntent(btn[i], actionIntent);
                                }

                            }

                        }else
                        {
                            contentView.setViewVisibility(R.id.bottLayout,View.GONE);
                        }

                        if (payload.titleText != null && payload.titleText.length() > 0) {
                            SpannableString txt = applyHtmlStyle(payload.titleText);
                            if(txt!=null && txt.length()>0) {
                                contentView.setTextViewText(R.id.titleNotification, txt);
                            }else {
                                contentView.setTextViewText(R.id.titleNotification, Html.fromHtml(payload.titleText));
                            }
                        } else {
                            contentView.setViewVisibility(R.id.titleNotification, View.GONE);
                        }

                        if (payload.messageText != null && payload.messageText.length() > 0) {
                            SpannableString txt = buildBoldText(payload.messageText);
                            if(txt!=null && txt.length()>0) {
                                contentView.setTextViewText(R.id.messageNotification, txt);
                            }else {
                                contentView.setTextViewText(R.id.messageNotification, Html.fromHtml(payload.messageText));
                            }
                        } else {
                            contentView.setViewVisibility(R.id.messageNotification, View.GONE);
                        }

                        backgroundColor = payload.backgroundColor;
                        if (backgroundColor != null && backgroundColor.length() > 0) {
                            contentView.setInt(R.id.container,"setBackgroundColor", Color.parseColor(backgroundColor));
                            contentView.setInt(R.id.headerView,"setBackgroundColor", Color.parseColor(backgroundColor));
                        }

                        // Uses the cached large icon when present. Otherwise it uses the icon
                        // named in the app's com.branoza.sdk.default_notification_icon metadata,
                        // then the app's launcher icon, and hides the image if both fail.
                        if (payload.largeIcon != null && isMediaCached(payload.largeIcon, payload)) {
                            BitmapFactory.decodeFile(getFilesDir() + "/branoza/" + payload.createdTime + "/" + payload.largeIcon);
                            applyViewUpdate(contentView,R.id.mainImage,payload.largeIcon, payload.createdTime);
                        } else {
                            Bitmap bitmap = null;
                            Bitmap smIcon = null;
                            try {
                                ApplicationInfo ai = getPackageManager().getApplicationInfo(
                                        getPackageName(), PackageManager.GET_META_DATA);
                                bitmap = BitmapFactory.decodeResource(getResources(), ai.metaData.getInt("com.branoza.sdk.default_notification_icon", 0));
                            } catch (PackageManager.NameNotFoundException | NullPointerException e) {
                            } catch (Exception e) {

                            }

                            try {

                                // A missing or zero-width default icon counts as unusable.
                                if (bitmap == null || (bitmap != null && bitmap.getWidth() <= 0)) {
                                    try {
                                        smIcon = BitmapFactory.decodeResource(getResources(), getPackageManager().getApplicationInfo(PushHelper.getAppPackage(PushMessageService.this), PackageManager.GET_META_DATA).icon);
                                    } catch (Exception e) {
                                        Logger.logError(e.toString());
                                        smIcon = bitmap;
                                    }
                                } else {
                                    smIcon = bitmap;
                                }
                                contentView.setViewVisibility(R.id.mainImage, View.VISIBLE);
                                contentView.setImageViewBitmap(R.id.mainImage, smIcon);
                            } catch (Exception e) {
                                contentView.setViewVisibility(R.id.mainImage, View.GONE);
                                Logger.logError(e.toString());


                            }

                        }
                    }
                    // Next page of the carousel
                    if (payload.template == TemplateType.CAROUSEL) {
                        if (carouselIndex < 1000) {
                            RemoteViews imageItem = new RemoteViews(getPackageName(),
                                    R.layout.b_o_sdk_remote_imageview);
                            if (payload1.imageButtons.size() == 1) {
                                contentView.setViewVisibility(R.id.next_img, View.GONE);
                                contentView.setViewVisibility(R.id.prev_img, View.GONE);
                            } else {
                                contentView.setViewVisibility(R.id.next_img, View.VISIBLE);
                                contentView.setViewVisibility(R.id.prev_img, View.VISIBLE);
                            }
                            contentView.setViewVisibility(R.id.carousel_layout, View.VISIBLE);
                            contentView.setViewVisibility(R.id.frame_container, View.VISIBLE);
                            contentView.addView(R.id.frame_container, imageItem);
                        }
                        // Next page wraps: with 4 images, index 3 goes to 0.
                        payload1.currentIndex++;
                        if (payload1.currentIndex >= payload1.imageButtons.size()) {
                            payload1.currentIndex = 0;
                        }
                        ImageBtn current = payload1.imageButtons.get(payload1.currentIndex);
                        // Reads the page image only through cachedMediaPath, so names that resolve
                        // outside the notification's folder throw before any file is opened.
                        Bitmap bitmap = BitmapLoader.load(cachedMediaPath(payload1.createdTime, current.imgLink));
                        contentView.setImageViewBitmap(R.id.imageView, bitmap);
                        // The bitmap is recycled right after being placed in the RemoteViews.
                        BitmapRecycler.recycle(bitmap);
                        if (current.deepLink != null) {
                            PendingIntent itemIntent = buildActionIntent(payload1, this, current.mAction, current.deepLink, true, -1, current.bo_copy, current.bo_copy_hint);
                            contentView.setOnClickPendingIntent(R.id.imageView, itemIntent);
                        }
                    } else if (payload.template == TemplateType.CAROUSEL_TEXT) {
                        if (carouselIndex < 1000) {
                            RemoteViews carouselItem = new RemoteViews(getPackageName(),
                                    R.layout.b_o_sdk_remote_carousel_item);
                            contentView.setViewVisibility(R.id.next_img, View.VISIBLE);
                            contentView.setViewVisibility(R.id.prev_img, View.VISIBLE);
                            contentView.setViewVisibility(R.id.carousel_layout, View.VISIBLE);
                            contentView.setViewVisibility(R.id.frame_container, View.VISIBLE);
                            contentView.addView(R.id.frame_container, carouselItem);
                        }
                        // CAROUSEL_TEXT shows two items side by side. With 3 items, index 1 shows
                        // items 1 and 2; index 2 shows items 2 and 0; index 3 resets to 0 and
                        // shows 0 and 1.
                        payload1.currentIndex++;
                        int firstIndex;
                        int secondIndex;
                        if (payload1.currentIndex < payload1.imageButtons.size() - 1) {
                            firstIndex = payload1.currentIndex;
                            secondIndex = firstIndex + 1;
                        } else if (payload1.currentIndex < payload1.imageButtons.size()) {
                            firstIndex = payload1.currentIndex;
                            secondIndex = 0;
                        } else {
                            payload1.currentIndex = 0;
                            firstIndex = 0;
                            secondIndex = 1;
                        }
                        ImageBtn first = payload1.imageButtons.get(firstIndex);
                        ImageBtn second = payload1.imageButtons.get(secondIndex);
                        Bitmap bitmap = BitmapLoader.load(cachedMediaPath(payload1.createdTime, payload1.imageButtons.get(firstIndex).imgLink));
                        contentView.setImageViewBitmap(R.id.imageView1, bitmap);
                        Bitmap bitmap1 = BitmapLoader.load(cachedMediaPath(payload1.createdTime, payload1.imageButtons.get(secondIndex).imgLink));
                        contentView.setImageViewBitmap(R.id.imageView2, bitmap1);
                        BitmapRecycler.recycle(bitmap);
                        BitmapRecycler.recycle(bitmap1);
                        applyViewUpdate(contentView, R.id.imageView1, first.imgLink, payload1.createdTime);
                        applyViewUpdate(contentView, R.id.imageView2, second.imgLink, payload1.createdTime);
                        SpannableString firstTitle = buildColoredText(first.title);
                        if (firstTitle != null && firstTitle.length() > 0) {
                            contentView.setTextViewText(R.id.titleMsg1, firstTitle);
                        } else if (first.title != null && first.title.length() > 0) {
                            contentView.setTextViewText(R.id.titleMsg1, Html.fromHtml(first.title));
                        } else {
                            contentView.setViewVisibility(R.id.titleMsg1, View.GONE);
                        }
                        SpannableString firstMessage = buildSizedText(first.message);
                        if (firstMessage != null && firstMessage.length() > 0) {
                            contentView.setTextViewText(R.id.descMsg1, firstMessage);
                        } else if (first.message != null && first.message.length() > 0) {
                            contentView.setTextViewText(R.id.descMsg1, Html.fromHtml(first.message));
                        } else {
                            contentView.setViewVisibility(R.id.descMsg1, View.GONE);
                        }
                        if (first.description != null && first.description.length() > 0) {
                            SpannableString firstDescription = buildSizedText(first.description);
                            if (firstDescription != null && firstDescription.length() > 0) {
                                contentView.setTextViewText(R.id.descMsg11, firstDescription);
                            } else {
                                contentView.setTextViewText(R.id.descMsg11, Html.fromHtml(first.description));
                            }
                        } else {
                            contentView.setViewVisibility(R.id.descMsg11, View.GONE);
                        }
                        SpannableString secondTitle = buildColoredText(second.title);
                        if (secondTitle != null && secondTitle.length() > 0) {
                            contentView.setTextViewText(R.id.titleMsg2, secondTitle);
                        } else if (second.title != null && second.title.length() > 0) {
                            contentView.setTextViewText(R.id.titleMsg2, Html.fromHtml(second.title));
                        } else {
                            contentView.setViewVisibility(R.id.titleMsg2, View.GONE);
                        }
                        SpannableString secondMessage = buildSizedText(second.message);
                        if (secondMessage != null && secondMessage.length() > 0) {
                            contentView.setTextViewText(R.id.descMsg2, secondMessage);
                        } else if (second.message != null && second.message.length() > 0) {
                            contentView.setTextViewText(R.id.descMsg2, Html.fromHtml(second.message));
                        } else {
                            contentView.setViewVisibility(R.id.descMsg2, View.GONE);
                        }
                        if (second.description != null && second.description.length() > 0) {
                            SpannableString secondDescription = buildSizedText(second.description);
                            if (secondDescription != null && secondDescription.length() > 0) {
                                contentView.setTextViewText(R.id.descMsg21, secondDescription);
                            } else {
                                contentView.setTextViewText(R.id.descMsg21, Html.fromHtml(second.description));
                            }
                        } else {
                            contentView.setViewVisibility(R.id.descMsg21, View.GONE);
                        }
                        if (first.deepLink != null) {
                            PendingIntent itemIntent = buildActionIntent(payload1, this, first.mAction, first.deepLink, true, -1, first.bo_copy, first.bo_copy_hint);
                            contentView.setOnClickPendingIntent(R.id.image_layout1, itemIntent);
                        }
                        if (second.deepLink != null) {
                            PendingIntent itemIntent = buildActionIntent(payload1, this, second.mAction, second.deepLink, true, -1, second.bo_copy, second.bo_copy_hint);
                            contentView.setOnClickPendingIntent(R.id.image_layout2, itemIntent);
                        }
                    }
                    // Navigation targets are re-bound on every rebuild. With exactly two text
                    // items both are always on screen, so the arrows are hidden.
                    if (carouselIndex < 1000) {
                        contentView.setOnClickPendingIntent(R.id.prev_img, createCarouselNavIntent(payload1, false));
                        contentView.setOnClickPendingIntent(R.id.next_img, createCarouselNavIntent(payload1, true));
                        if (payload1.imageButtons.size() == 2 && payload1.template == TemplateType.CAROUSEL_TEXT) {
                            contentView.setViewVisibility(R.id.prev_img, View.GONE);
                            contentView.setViewVisibility(R.id.next_img, View.GONE);
                        }
                        // The flipper child follows currentIndex so the visible page matches the
                        // stored state.
                        contentView.setDisplayedChild(R.id.widget_flipper, payload1.currentIndex);
                        carouselIndex++;
                    }
                    NotificationManager notificationManager = (NotificationManager) this
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    notification.bigContentView= contentView;
                    // The top layout with title and message is shown only for autoDismiss payloads
                    // that have a title or message; the same rule is repeated in every case that
                    // redraws the view.
                    if (payload.autoDismiss && ((payload.titleText != null && payload.titleText.length() > 0) || (payload.messageText != null && payload.messageText.length() > 0))) {
                        contentView.setViewVisibility(R.id.topLayout, View.VISIBLE);
                    }else{
                        contentView.setViewVisibility(R.id.topLayout, View.GONE);
                    }

                    notificationManager.notify(payload.createdTime, notification);
                    break;
                // Type 101: a dismiss that also records "<nid>delete" before cancelling.
                case 101:
                    dismissedNids.add(payload.notificationId+"delete");
                    cancelNotification(payload);
                    break;
                case 100:
                    cancelNotification(payload);
                    break;
                // Type 3: the carousel's previous button; same rebuild as type 2 but moving the
                // page backward.
                case 3:
                    notification = notifications.get(payload.createdTime);
                    if (notification == null)
                        break;
                    payload1 = payloads.get(payload.createdTime);
                    contentView = new RemoteViews(getPackageName(),
                            R.layout.b_o_sdk_notification_item_with_image);
                    if (carouselIndex < 1000) {
                        contentView.setViewVisibility(R.id.topLayout,View.GONE);
                        if(payload1.buttons.size()>0)
                        {
                            contentView.setViewVisibility(R.id.bottLayout, View.VISIBLE);
                            int[] btn = new int[]{
                            R.id.btn_1_layout, R.id.btn_2_layout, R.id.btn_3_layout
                            };
                            int[][] btnContent = new int[][] {
                            {R.id.btn_1_image, R.id.btn_1_text},
                            {R.id.btn_2_image, R.id.btn_2_text},
                            {R.id.btn_3_image, R.id.btn_3_text}
                            };
                            for (int i = 0; i < btn.length; i++) {
                                contentView.setViewVisibility(btn[i], View.GONE);
                                contentView.setViewVisibility(btnContent[i][0], View.GONE);
                                contentView.setViewVisibility(btnContent[i][1], View.GONE);

                            }

                            for(int i=0;i<payload1.buttons.size();i++)
                            {
                                contentView.setViewVisibility(btn[i], View.VISIBLE);
                                Button target=payload1.buttons.get(i);
                                if(target.text != null && target.text.length() > 0)
                                {
                                    contentView.setViewVisibility(btnContent[i][1], View.VISIBLE);
                                    SpannableString txt = styleText(target.text);
                                    if(txt!=null && txt.length()>0) {
                                        contentView.setTextViewText(btnContent[i][1], txt);
                                    }else {
                                        contentView.setTextViewText(btnContent[i][1], Html.fromHtml(target.text));
                                    }
                                }else {
                                    contentView.setViewVisibility(btnContent[i][1],View.GONE);
                                }

                                if(target.imgLink!=null)
                                {
                                    contentView.setViewVisibility(btnContent[i][0], View.VISIBLE);
                                    applyViewUpdate(contentView,btnContent[i][0],target.imgLink, payload1.createdTime);


                                }
                                PendingIntent actionIntent = buildActionIntent(payload1, this, target.mAction, target.deepLink,target.clear,i,target.bo_copy,target.bo_copy_hint);
                                if (actionIntent != null) {
                                    contentView.setOnClickPendingIntent(btn[i], actionIntent);
                                } else if (actionIntent == null) {
                                    actionIntent = createActionIntent(payload1, this, i);
                                    contentView.setOnClickPendingIntent(btn[i], actionIntent);
                                }

                            }

                        }else
                        {
                            contentView.setViewVisibility(R.id.bottLayout,View.GONE);
                        }

                        if (payload.titleText != null && payload.titleText.length() > 0) {
                            SpannableString txt = applyHtmlStyle(payload.titleText);
                            if(txt!=null && txt.length()>0) {
                                contentView.setTextViewText(R.id.titleNotification, txt);
                            }else {
                                contentView.setTextViewText(R.id.titleNotification, Html.fromHtml(payload.titleText));
                            }
                        } else {
                            contentView.setViewVisibility(R.id.titleNotification, View.GONE);
                        }

                        if (payload.messageText != null && payload.messageText.length() > 0) {
                            SpannableString txt = buildBoldText(payload.messageText);
                            if(txt!=null && txt.length()>0) {
                                contentView.setTextViewText(R.id.messageNotification, txt);
                            }else {
                                contentView.setTextViewText(R.id.messageNotification, Html.fromHtml(payload.messageText));
                            }
                        } else {
                            contentView.setViewVisibility(R.id.messageNotification, View.GONE);
                        }

                        backgroundColor = payload.backgroundColor;
                        if (backgroundColor != null && backgroundColor.length() > 0) {
                            contentView.setInt(R.id.container,"setBackgroundColor", Color.parseColor(backgroundColor));
                            contentView.setInt(R.id.headerView,"setBackgroundColor", Color.parseColor(backgroundColor));
                        }

                        if (payload.largeIcon != null && isMediaCached(payload.largeIcon, payload)) {
                            BitmapFactory.decodeFile(getFilesDir() + "/branoza/" + payload.createdTime + "/" + payload.largeIcon);
                            applyViewUpdate(contentView,R.id.mainImage,payload.largeIcon, payload.createdTime);
                        } else {
                            Bitmap bitmap = null;
                            Bitmap smIcon = null;
                            try {
                                ApplicationInfo ai = getPackageManager().getApplicationInfo(
                                        getPackageName(), PackageManager.GET_META_DATA);
                                bitmap = BitmapFactory.decodeResource(getResources(), ai.metaData.getInt("com.branoza.sdk.default_notification_icon", 0));
                            } catch (PackageManager.NameNotFoundException | NullPointerException e) {
                            } catch (Exception e) {

                            }

                            try {

                                if (bitmap == null || (bitmap != null && bitmap.getWidth() <= 0)) {
                                    try {
                                        smIcon = BitmapFactory.decodeResource(getResources(), getPackageManager().getApplicationInfo(PushHelper.getAppPackage(PushMessageService.this), PackageManager.GET_META_DATA).icon);
                                    } catch (Exception e) {
                                        Logger.logError(e.toString());
                                        smIcon = bitmap;
                                    }
                                } else {
                                    smIcon = bitmap;
                                }
                                contentView.setViewVisibility(R.id.mainImage, View.VISIBLE);
                                contentView.setImageViewBitmap(R.id.mainImage, smIcon);
                            } catch (Exception e) {
                                contentView.setViewVisibility(R.id.mainImage, View.GONE);
                                Logger.logError(e.toString());


                            }

                        }
                    }
                    // Previous page of the carousel
                    if (payload.template == TemplateType.CAROUSEL) {
                        if (carouselIndex < 1000) {
                            RemoteViews imageItem = new RemoteViews(getPackageName(),
                                    R.layout.b_o_sdk_remote_imageview);
                            if (payload1.imageButtons.size() == 1) {
                                contentView.setViewVisibility(R.id.next_img, View.GONE);
                                contentView.setViewVisibility(R.id.prev_img, View.GONE);
                            } else {
                                contentView.setViewVisibility(R.id.next_img, View.VISIBLE);
                                contentView.setViewVisibility(R.id.prev_img, View.VISIBLE);
                            }
                            contentView.setViewVisibility(R.id.carousel_layout, View.VISIBLE);
                            contentView.setViewVisibility(R.id.frame_container, View.VISIBLE);
                            contentView.addView(R.id.frame_container, imageItem);
                        }
                        // Previous page wraps: index 0 goes to the last image.
                        payload1.currentIndex--;
                        if (payload1.currentIndex < 0) {
                            payload1.currentIndex = payload1.imageButtons.size() - 1;
                        }
                        ImageBtn current = payload1.imageButtons.get(payload1.currentIndex);
                        Bitmap bitmap = BitmapLoader.load(cachedMediaPath(payload1.createdTime, current.imgLink));
                        contentView.setImageViewBitmap(R.id.imageView, bitmap);
                        BitmapRecycler.recycle(bitmap);
                        if (current.deepLink != null) {
                            PendingIntent itemIntent = buildActionIntent(payload1, this, current.mAction, current.deepLink, true, -1, current.bo_copy, current.bo_copy_hint);
                            contentView.setOnClickPendingIntent(R.id.imageView, itemIntent);
                        }
                    } else if (payload1.template == TemplateType.CAROUSEL_TEXT) {
                        if (carouselIndex < 1000) {
                            RemoteViews carouselItem = new RemoteViews(getPackageName(),
                                    R.layout.b_o_sdk_remote_carousel_item);
                            contentView.setViewVisibility(R.id.next_img, View.VISIBLE);
                            contentView.setViewVisibility(R.id.prev_img, View.VISIBLE);
                            contentView.setViewVisibility(R.id.carousel_layout, View.VISIBLE);
                            contentView.setViewVisibility(R.id.frame_container, View.VISIBLE);
                            contentView.addView(R.id.frame_container, carouselItem);
                        }
                        // Backward two-item paging. With 3 items, moving from 1 to 0 shows 0 and
                        // 1, and moving from 0 to -1 wraps to 2 and shows 2 and 0. The final else
                        // is never reached because the first two tests cover every index.
                        payload1.currentIndex--;
                        int firstIndex;
                        int secondIndex;
                        if (payload1.currentIndex >= 0) {
                            firstIndex = payload1.currentIndex;
                            secondIndex = firstIndex + 1;
                        } else if (payload1.currentIndex < 0) {
                            payload1.currentIndex = payload1.imageButtons.size() - 1;
                            firstIndex = payload1.currentIndex;
                            secondIndex = 0;
                        } else {
                            firstIndex = 0;
                            secondIndex = 0;
                        }
                        ImageBtn first = payload1.imageButtons.get(firstIndex);
                        ImageBtn second = payload1.imageButtons.get(secondIndex);
                        Bitmap bitmap = BitmapLoader.load(cachedMediaPath(payload1.createdTime, payload1.imageButtons.get(firstIndex).imgLink));
                        contentView.setImageViewBitmap(R.id.imageView1, bitmap);
                        Bitmap bitmap1 = BitmapLoader.load(cachedMediaPath(payload1.createdTime, payload1.imageButtons.get(secondIndex).imgLink));
                        contentView.setImageViewBitmap(R.id.imageView2, bitmap1);
                        BitmapRecycler.recycle(bitmap);
                        BitmapRecycler.recycle(bitmap1);
                        Logger.logDebug(first.imgLink + ":" + second.imgLink, ConfigStore.getInstance(this).getConfig().isDebug());
                        applyViewUpdate(contentView, R.id.imageView1, first.imgLink, payload1.createdTime);
                        applyViewUpdate(contentView, R.id.imageView2, second.imgLink, payload1.createdTime);
                        SpannableString firstTitle = buildColoredText(first.title);
                        if (firstTitle != null && firstTitle.length() > 0) {
                            contentView.setTextViewText(R.id.titleMsg1, firstTitle);
                        } else if (first.title != null && first.title.length() > 0) {
                            contentView.setTextViewText(R.id.titleMsg1, Html.fromHtml(first.title));
                        } else {
                            contentView.setViewVisibility(R.id.titleMsg1, View.GONE);
                        }
                        SpannableString firstMessage = buildSizedText(first.message);
                        if (firstMessage != null && firstMessage.length() > 0) {
                            contentView.setTextViewText(R.id.descMsg1, firstMessage);
                        } else if (first.message != null && first.message.length() > 0) {
                            contentView.setTextViewText(R.id.descMsg1, Html.fromHtml(first.message));
                        } else {
                            contentView.setViewVisibility(R.id.descMsg1, View.GONE);
                        }
                        SpannableString secondTitle = buildColoredText(second.title);
                        if (secondTitle != null && secondTitle.length() > 0) {
                            contentView.setTextViewText(R.id.titleMsg2, secondTitle);
                        } else if (second.title != null && second.title.length() > 0) {
                            contentView.setTextViewText(R.id.titleMsg2, Html.fromHtml(second.title));
                        } else {
                            contentView.setViewVisibility(R.id.titleMsg2, View.GONE);
                        }
                        if (first.description != null && first.description.length() > 0) {
                            SpannableString firstDescription = buildSizedText(first.description);
                            if (firstDescription != null && firstDescription.length() > 0) {
                                contentView.setTextViewText(R.id.descMsg11, firstDescription);
                            } else {
                                contentView.setTextViewText(R.id.descMsg11, Html.fromHtml(first.description));
                            }
                        } else {
                            contentView.setViewVisibility(R.id.descMsg11, View.GONE);
                        }
                        SpannableString secondMessage = buildSizedText(second.message);
                        if (secondMessage != null && secondMessage.length() > 0) {
                            contentView.setTextViewText(R.id.descMsg2, secondMessage);
                        } else if (second.message != null && second.message.length() > 0) {
                            contentView.setTextViewText(R.id.descMsg2, Html.fromHtml(second.message));
                        } else {
                            contentView.setViewVisibility(R.id.descMsg2, View.GONE);
                        }
                        if (second.description != null && second.description.length() > 0) {
                            SpannableString secondDescription = buildSizedText(second.description);
                            if (secondDescription != null && secondDescription.length() > 0) {
                                contentView.setTextViewText(R.id.descMsg21, secondDescription);
                            } else {
                                contentView.setTextViewText(R.id.descMsg21, Html.fromHtml(second.description));
                            }
                        } else {
                            contentView.setViewVisibility(R.id.descMsg21, View.GONE);
                        }
                        if (first.deepLink != null) {
                            PendingIntent itemIntent = buildActionIntent(payload1, this, first.mAction, first.deepLink, true, -1, first.bo_copy, first.bo_copy_hint);
                            contentView.setOnClickPendingIntent(R.id.image_layout1, itemIntent);
                        }
                        if (second.deepLink != null) {
                            PendingIntent itemIntent = buildActionIntent(payload1, this, second.mAction, second.deepLink, true, -1, second.bo_copy, second.bo_copy_hint);
                            contentView.setOnClickPendingIntent(R.id.image_layout2, itemIntent);
                        }
                    }
                    if (carouselIndex < 1000) {
                        contentView.setOnClickPendingIntent(R.id.prev_img, createCarouselNavIntent(payload1, false));
                        contentView.setOnClickPendingIntent(R.id.next_img, createCarouselNavIntent(payload1, true));
                        if (payload1.imageButtons.size() == 2 && payload1.template == TemplateType.CAROUSEL_TEXT) {
                            contentView.setViewVisibility(R.id.prev_img, View.GONE);
                            contentView.setViewVisibility(R.id.next_img, View.GONE);
                        }
                        contentView.setDisplayedChild(R.id.widget_flipper, payload1.currentIndex);
                        carouselIndex++;
                    }
                    notificationManager = (NotificationManager) this
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    notification.bigContentView= contentView;
                    if (payload.autoDismiss && ((payload.titleText != null && payload.titleText.length() > 0) || (payload.messageText != null && payload.messageText.length() > 0))) {
                        contentView.setViewVisibility(R.id.topLayout, View.VISIBLE);
                    }else{
                        contentView.setViewVisibility(R.id.topLayout, View.GONE);
                    }

                    notificationManager.notify(payload.createdTime, notification);
                    break;
                // Type 10: listens for screen-on once and stores the time of registration in the
                // "screen" preferences.
                case 10:
                    if (screenReceiverRegistered == false) {
                        SharedPreferences showScreen = getSharedPreferences("screen", 0);
                        IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
                        if (screenStateReceiver == null)
                            screenStateReceiver = new ScreenStateListener();
                        registerReceiver(screenStateReceiver, screenStateFilter);
                        screenReceiverRegistered = true;

                        SharedPreferences.Editor editor1 = showScreen.edit();
                        editor1.putLong("screen", System.currentTimeMillis());
                        editor1.commit();


                        Logger.logDebug("Screen Registered", ConfigStore.getInstance(this).getConfig().isDebug());
                    } else {
                        Logger.logDebug("Screen Already Registered", ConfigStore.getInstance(this).getConfig().isDebug());
                    }
                    break;
                // Type 11: listens for the user unlocking the device, registering only once.
                case 11:
                    if (deviceUnlockRegistered == false) {
                        IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
                        if (deviceUnlockReceiver == null)
                            deviceUnlockReceiver = new DeviceUnlockReceiver();
                        registerReceiver(deviceUnlockReceiver, screenStateFilter);
                        deviceUnlockRegistered = true;
                        Logger.logDebug("Device Unlock Registered", ConfigStore.getInstance(this).getConfig().isDebug());
                    } else {
                        Logger.logDebug("Device Unlock Already Registered", ConfigStore.getInstance(this).getConfig().isDebug());
                    }
                    break;

                // Type 12: both type 10 and type 11 registrations together.
                case 12:
                    if (screenReceiverRegistered == false) {
                        SharedPreferences showScreen = getSharedPreferences("screen", 0);
                        IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
                        if (screenStateReceiver == null)
                            screenStateReceiver = new ScreenStateListener();
                        registerReceiver(screenStateReceiver, screenStateFilter);
                        screenReceiverRegistered = true;


                        SharedPreferences.Editor editor1 = showScreen.edit();
                        editor1.putLong("screen", System.currentTimeMillis());
                        editor1.commit();

                        Logger.logDebug("Screen Registered", ConfigStore.getInstance(this).getConfig().isDebug());

                    } else {
                        Logger.logDebug("Screen Already Registered", ConfigStore.getInstance(this).getConfig().isDebug());
                    }

                    if (deviceUnlockRegistered == false) {
                        IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
                        if (deviceUnlockReceiver == null)
                            deviceUnlockReceiver = new DeviceUnlockReceiver();
                        registerReceiver(deviceUnlockReceiver, screenStateFilter);
                        deviceUnlockRegistered = true;
                        Logger.logDebug("Device Unlock Registered", ConfigStore.getInstance(this).getConfig().isDebug());

                    } else {
                        Logger.logDebug("Device Unlock Already Registered", ConfigStore.getInstance(this).getConfig().isDebug());
                    }
                    break;

                // Type 6: pause. It swaps the play and pause buttons and re-posts the notification
                // as the foreground notification so the updated view is shown.
                case 6:
                    Logger.logDebug("Pause Audio Action", ConfigStore.getInstance(this).getConfig().isDebug());
                    MediaPlayer player = mediaPlayers.get(payload.createdTime);
                    Notification temp = notifications.get(payload.createdTime);
                    if (player != null && player.isPlaying()) {
                        player.pause();
                        if (temp != null){
                                if(payload.autoDismiss && ((payload.titleText!=null && payload.titleText.length()>0) || (payload.messageText!=null && payload.messageText.length()>0))){
                                temp.bigContentView.setViewVisibility(R.id.topLayout, View.VISIBLE);
                            }else {
                                temp.bigContentView.setViewVisibility(R.id.topLayout,View.GONE);
                            }
                        temp.bigContentView.setViewVisibility(R.id.playAudio,View.VISIBLE);
                        temp.bigContentView.setViewVisibility(R.id.pauseAudio,View.GONE);

                    }
                    }
                    if(temp!=null)
                    startForeground(payload.createdTime,temp);
                    break;
                // Type 5: play. It registers the noisy receiver and asks for audio focus before
                // starting.
                case 5:
                    if (audioReceiverRegistered == false) {
                        registerReceiver(audioNoisyReceiver, noisyFilter);
                        audioReceiverRegistered = true;
                    }
                    if (audioManager != null) {
                        audioManager.requestAudioFocus(audioFocusListener,
                                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

                    }
                    Logger.logDebug("Play Audio Action", ConfigStore.getInstance(this).getConfig().isDebug());
                    final NotificationPayload audioPayload = payload;
                    MediaPlayer playAudio = mediaPlayers.get(payload.createdTime);
                    if (playAudio == null) {
                        try {
                            // Three sources: an online payload whose URL is not http plays a
                            // bundled raw resource, an offline payload plays its cached file
                            // through a file descriptor, and an http URL streams online.
                            if (!payload.audioUrl.startsWith("http") || !payload.isOnline) {
                                if (payload.isOnline) {
                                    playAudio = MediaPlayer.create(this, audioUriResolver.getRawId(payload.audioUrl));
                                    playAudio.setAudioStreamType(AudioManager.STREAM_MUSIC);

                                } else {
                                    String filePath = cachedMediaPath(payload.createdTime, payload.audioUrl);
                                    playAudio = new MediaPlayer();
                                    File file = new File(filePath);
                                    try {
                                        FileInputStream fis = new FileInputStream(file);
                                        // The data source is set from the descriptor before the
                                        // stream is closed.
                                        if (fis.getFD().valid()) {
                                            playAudio.setDataSource(fis.getFD());
                                        }

                                        fis.close();
                                    } catch (IOException e) {
                                        throw new Exception("MediaPlayer Can't load audio file");
                                    }
                                }
                            } else {
                                playAudio = new MediaPlayer();
                                playAudio.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                playAudio.setDataSource(payload.audioUrl);
                            }
                            // Playback starts only once asynchronous preparation ends, and a PLAY
                            // event is stored when it does.
                            playAudio.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer player) {


                                    try {
                                        if (!player.isPlaying()) {
                                            player.start();
                                            ActionType action = ActionType.PLAY;
                                            BOPayLoad audioBought=null;
                                            if (audioPayload.campaignId != null && audioPayload.campaignId.length() > 0) {
                                                audioBought=PayloadBuilder.buildStoredPushPayload(PushEvent.ACTION, audioPayload.notificationId, action, null, audioPayload.campaignId);
                                            } else {
                                                audioBought=PayloadBuilder.buildStoredPushPayload(PushEvent.ACTION, audioPayload.notificationId, action, null, "");
                                            }
                                            if(audioBought!=null){
                                                PushHelper.storePermanentEvent(PushMessageService.this, audioBought);
                                            }
                                        }
                                    }catch (Exception e){

                                    }
                                }
                            });
                            playAudio.prepareAsync();
                            // The player is stored before preparation ends, so a second play tap
                            // reaches the resume path instead of creating another player.
                            mediaPlayers.put(payload.createdTime, playAudio);
                        } catch (Exception e) {
                            Logger.logError("PushMessageService: onStartCommand, unable to create media player:" + e.toString());
                            break;
                        }
                    } else {
                        try {
                            if (!playAudio.isPlaying()) {
                                playAudio.start();
                                ActionType action = ActionType.PLAY;
                                BOPayLoad audioBought=null;
                                if (payload.campaignId != null && payload.campaignId.length() > 0) {
                                    audioBought=PayloadBuilder.buildStoredPushPayload(PushEvent.ACTION, payload.notificationId, action, null, payload.campaignId);
                                } else {
                                    audioBought=PayloadBuilder.buildStoredPushPayload(PushEvent.ACTION, payload.notificationId, action, null, "");
                                }
                                if(audioBought!=null){
                                    PushHelper.storePermanentEvent(PushMessageService.this, audioBought);
                                }
                            }
                        } catch (Exception e) {
                            Logger.logError("PushMessageService: onStartCommand, unable to create media player:" + e.toString());
                            break;
                        }
                    }

                    try {
                        final Notification notif = notifications.get(payload.createdTime);
                        // When playback completes, it unregisters the noisy receiver, shows the
                        // play button again, gives up audio focus and re-posts the notification.
                        playAudio.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                try {
                                    if (audioReceiverRegistered) {
                                        unregisterReceiver(audioNoisyReceiver);
                                        audioReceiverRegistered = false;
                                    }
                                    if(audioPayload.autoDismiss && ((audioPayload.titleText!=null && audioPayload.titleText.length()>0) || (audioPayload.messageText!=null && audioPayload.messageText.length()>0))){
                                        notif.bigContentView.setViewVisibility(R.id.topLayout, View.VISIBLE);
                                    }else {
                                        notif.bigContentView.setViewVisibility(R.id.topLayout,View.GONE);
                                    }
                                    notif.bigContentView.setViewVisibility(R.id.playAudio,View.VISIBLE);
                                    notif.bigContentView.setViewVisibility(R.id.pauseAudio,View.GONE);

                                    if (audioManager != null) {
                                        audioManager.abandonAudioFocus(audioFocusListener);
                                    }
                                    startForeground(audioPayload.createdTime, notif);


                                }catch(Exception e)
                                {

                                }
                            }
                        });

                        if (notif != null) {
                            notif.bigContentView.setViewVisibility(R.id.playAudio,View.GONE);
                            notif.bigContentView.setViewVisibility(R.id.pauseAudio,View.VISIBLE);
                            startForeground(payload.createdTime,notif);

                        }
                    } catch (Exception e) {
                        Logger.logError("PushMessageService: onStartCommand, unable to create media player:" + e.toString());
                        break;
                    }
                    break;
                // Type 7: a tap on the notification or one of its actions. Steps, in order: copy
                // text, open the app, broadcast the action, store the event, send the deep link
                // later, then cancel.
                case 7:
                    try {
                        if(intent.hasExtra("copy")) {
                            String copy = intent.getStringExtra("copy");
                            final String hint = intent.getStringExtra("hint");
                            if(copy!=null && copy.length()>0){
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText(ConfigStore.getInstance(this).getConfig().getProjectId(), copy);
                                clipboard.setPrimaryClip(clip);
                                // A hint equal to the marker string means copy without showing a
                                // toast. The toast is posted to the main looper because a Toast
                                // needs a looper thread.
                                if(!hint.equals("\u00EF"))
                                {
                                    Handler handler2 = new Handler(Looper.getMainLooper());
                                    handler2.post(new Runnable(){
                                        @Override
                                        public void run() {
                                            try {
                                                Toast.makeText(getApplicationContext(),hint,Toast.LENGTH_LONG).show();
                                            }catch (Exception e)
                                            {

                                            }
                                        }
                                    });
                                }
                            }

                        }
                        int action = intent.getIntExtra("action", 0);
                        String extra = "";
                        if (intent.getStringExtra("extra") != null)
                            extra = intent.getStringExtra("extra");
                        if (intent.getBooleanExtra("open", false)) {
                            SharedPreferences cpids = getSharedPreferences("cpidNidMapping", MODE_PRIVATE);
                            // Opens the app's launch activity with the notification id, custom
                            // keys, CLICKED status, campaign id and the stored cpid; missing
                            // values are sent as empty strings.
                            Intent intent1 = getPackageManager().getLaunchIntentForPackage(getPackageName());
                            intent1.putExtra("nid", payload.notificationId);
                            intent1.putExtra("beta_out_push_custom_keys", payload.extras);
                            intent1.putExtra("status", DeliveryStatus.CLICKED.name());
                            if (payload.campaignId != null) {
                                intent1.putExtra("cid", payload.campaignId);
                            } else {
                                intent1.putExtra("cid", "");

                            }
                            if (cpids.contains(payload.notificationId))
                                intent1.putExtra("cpid", cpids.getString(payload.notificationId, ""));
                            else {
                                intent1.putExtra("cpid", "");

                            }
                            startActivity(intent1);

                        }
                        BOPayLoad ctaPayload=null;

                        String clicked = intent.getStringExtra("clicked");
                        // The broadcast action is the clicked value suffixed with the project id,
                        // so each project's app receives only its own actions.
                        Intent deepLinkAction = new Intent(clicked+"."+ConfigStore.getInstance(this).getConfig().getProjectId());
                        Logger.logDebug("Deep Link Action : " + clicked + ":" + extra, ConfigStore.getInstance(this).getConfig().isDebug());
                        deepLinkAction.putExtra("ext", extra);
                        deepLinkAction.putExtra("package", PushHelper.getAppPackage(this));
                        sendBroadcast(deepLinkAction);
                        ActionType actionType = null;
                        // Maps the numeric action code to its ActionType; an unknown code leaves
                        // it null, and the event is stored with a null type.
                        if (action == ActionType.DEEP_LINK.getCode()) {
                            actionType = ActionType.DEEP_LINK;
                        } else if (action == ActionType.LANDING_PAGE.getCode()) {
                            actionType = ActionType.LANDING_PAGE;
                        } else if (action == ActionType.LANDING_PAGE_URL_RIGHT.getCode()) {
                            actionType = ActionType.LANDING_PAGE_URL_RIGHT;
                        } else if (action == ActionType.LANDING_PAGE_URL_LEFT.getCode()) {
                            actionType = ActionType.LANDING_PAGE_URL_LEFT;
                        } else if (action == ActionType.LANDING_PAGE_URL_TOP.getCode()) {
                            actionType = ActionType.LANDING_PAGE_URL_TOP;
                        } else if (action == ActionType.LANDING_PAGE_URL_BOTTOM.getCode()) {
                            actionType = ActionType.LANDING_PAGE_URL_BOTTOM;
                        } else if (action == ActionType.URL.getCode()) {
                            actionType = ActionType.URL;
                        } else if (action == ActionType.SHARE.getCode()) {
                            actionType = ActionType.SHARE;
                        } else if (action == ActionType.MAP.getCode()) {
                            actionType = ActionType.MAP;
                        } else if (action == ActionType.CALL.getCode()) {
                            actionType = ActionType.CALL;
                        } else if (action == ActionType.API.getCode()) {
                            actionType = ActionType.API;
                        }  else if (action == ActionType.UNRESTRICT.getCode()) {
                            actionType = ActionType.UNRESTRICT;
                        }

                        String dismiss = intent.hasExtra("deepLink")  && intent.getStringExtra("deepLink") != null  && intent.getStringExtra("deepLink").length()>0 ? intent.getStringExtra("deepLink") : "";
                        // A deep link of "dismiss" records a CANCELLED event instead of an ACTION
                        // event and opens no link.
                        if (dismiss.equalsIgnoreCase("dismiss")) {
                            if (payload.campaignId != null && payload.campaignId.length() > 0) {
                                ctaPayload=PayloadBuilder.buildStoredPushPayload(PushEvent.CANCELLED, payload.notificationId, null, null, payload.campaignId);
                            } else {

                                ctaPayload=PayloadBuilder.buildStoredPushPayload(PushEvent.CANCELLED, payload.notificationId, null, null, "");
                            }
                            if(ctaPayload!=null){
                                PushHelper.storePermanentEvent(this, ctaPayload);
                            }
                        } else {
                            if (payload.campaignId != null && payload.campaignId.length() > 0) {
                                ctaPayload=PayloadBuilder.buildStoredPushPayload(PushEvent.ACTION, payload.notificationId, actionType, null, payload.campaignId);
                            } else {
                                ctaPayload=PayloadBuilder.buildStoredPushPayload(PushEvent.ACTION, payload.notificationId, actionType, null, "");
                            }
                            if(ctaPayload!=null){
                                PushHelper.storePermanentEvent(this, ctaPayload);
                            }
                        }

                        // Fire the deep link a moment later, off the main thread
                        try {
                            final ActionType clickedAction = actionType;
                            final NotificationPayload clickedPayload = payload;
                            BranoZa.getInstance().getDefaultExecutorService().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        long start = System.currentTimeMillis();
                                        // Sleeps at least once for one second on the shared
                                        // executor before sending the deep link, so the loop waits
                                        // about a second in total.
                                        while (System.currentTimeMillis() - start <= 500L) {
                                            try {
                                                Thread.sleep(1000L);
                                            } catch (Exception e) {
                                            }
                                        }
                                        try {
                                            String link = intent.hasExtra("deepLink") && intent.getStringExtra("deepLink") != null && intent.getStringExtra("deepLink").length() > 0 ? intent.getStringExtra("deepLink") : "";
                                            if (!link.equalsIgnoreCase("dismiss")) {
                                                PendingIntent deepLinkIntent = PushMessageService.createDeepLinkIntent(PushMessageService.this, clickedAction, intent.getStringExtra("deepLink"), clickedPayload.notificationId);
                                                if (deepLinkIntent != null) {
                                                    deepLinkIntent.send();
                                                    Logger.logDebug(clickedAction.getCode() + ":SENT:" + intent.getStringExtra("deepLink"), ConfigStore.getInstance(PushMessageService.this).getConfig().isDebug());
                                                }
                                            }
                                        } catch (Exception e) {
                                            Logger.logError(e.toString());
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        } catch (Exception e) {
                        }

                        // The notification is cancelled unless the intent sets "cancel" to false.
                        // VIDEO, GIF and COUNTDOWN templates get their own dismiss broadcast so
                        // their running updaters stop, and AUDIO leaves the foreground state.
                        if (intent.getBooleanExtra("cancel", true)) {
                            NotificationPayload pushPayload1 = payloads.get(payload.createdTime);
                            dismissedNids.add(payload.notificationId);
                            try {
                                if (pushPayload1 != null && pushPayload1.template == TemplateType.VIDEO) {
                                    Intent video = new Intent("sdk.branoza.push.VIDEO_DISMISS");
                                    video.putExtra("id", pushPayload1.createdTime);
                                    video.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                    PendingIntent videoPending = PendingIntent.getBroadcast(getApplicationContext(), pushPayload1.createdTime, video, 0);
                                    videoPending.send();
                                }
                                if (pushPayload1 != null && pushPayload1.template == TemplateType.GIF) {
                                    Intent gif = new Intent("sdk.branoza.push.GIF_DISMISS");
                                    gif.putExtra("id", pushPayload1.createdTime);
                                    gif.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                    PendingIntent gifPending = PendingIntent.getBroadcast(getApplicationContext(), pushPayload1.createdTime, gif, 0);
                                    gifPending.send();

                                }

                                if (pushPayload1 != null && pushPayload1.template == TemplateType.COUNTDOWN) {
                                    Intent gif = new Intent("sdk.branoza.push.COUNTDOWN_DISMISS");
                                    gif.putExtra("id", pushPayload1.createdTime);
                                    gif.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                    PendingIntent gifPending = PendingIntent.getBroadcast(getApplicationContext(), pushPayload1.createdTime, gif, 0);
                                    gifPending.send();
                                }
                            } catch (Exception e) {

                            }
                            NotificationManager notificationManager1 = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            if (pushPayload1 != null && pushPayload1.template == TemplateType.AUDIO) {
                                stopForeground(true);

                            }
                            // Hiding the payload makes the noisy receiver ignore it afterwards.
                            pushPayload1.isHidden = true;
                            notificationManager1.cancel(payload.createdTime);
                            cancelNotification(pushPayload1);
                            Logger.logDebug("Notification Cancelled", ConfigStore.getInstance(this).getConfig().isDebug());
                        }

                    } catch (Exception e) {
                        Logger.logError(e.toString());
                    }


                    break;

                // Type 8: a CTA whose broadcast action comes from the "action" extra; it opens,
                // copies and cancels like type 7 but stores no event.
                case 8:
                    try {
                        Logger.logDebug("CTA Action", ConfigStore.getInstance(this).getConfig().isDebug());
                        if(intent.hasExtra("copy")) {
                            String copy = intent.getStringExtra("copy");
                            final String hint = intent.getStringExtra("hint");
                            if(copy!=null && copy.length()>0){
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText(ConfigStore.getInstance(this).getConfig().getProjectId(), copy);
                                clipboard.setPrimaryClip(clip);
                                if(!hint.equals("\u00EF"))
                                {
                                    Handler handler2 = new Handler(Looper.getMainLooper());
                                    handler2.post(new Runnable(){
                                        @Override
                                        public void run() {
                                            try {
                                                Toast.makeText(getApplicationContext(),hint,Toast.LENGTH_LONG).show();
                                            }catch (Exception e)
                                            {

                                            }
                                        }
                                    });
                                }
                            }

                        }
                        String clicked = intent.getStringExtra("action");
                        String extra = "";
                        if (intent.getStringExtra("extra") != null)
                            extra = intent.getStringExtra("extra");
                        if (intent.getBooleanExtra("open", false)) {
                            SharedPreferences cpids = getSharedPreferences("cpidNidMapping", MODE_PRIVATE);
                            Intent intent1 = getPackageManager().getLaunchIntentForPackage(getPackageName());
                            intent1.putExtra("nid", payload.notificationId);
                            intent1.putExtra("beta_out_push_custom_keys", payload.extras);
                            intent1.putExtra("status", DeliveryStatus.CLICKED.name());
                            if (payload.campaignId != null) {
                                intent1.putExtra("cid", payload.campaignId);
                            } else {
                                intent1.putExtra("cid", "");

                            }
                            if (cpids.contains(payload.notificationId))
                                intent1.putExtra("cpid", cpids.getString(payload.notificationId, ""));
                            else {
                                intent1.putExtra("cpid", "");

                            }
                            startActivity(intent1);

                        }
                        Intent deepLinkAction = new Intent(clicked+"."+ConfigStore.getInstance(this).getConfig().getProjectId());
                        deepLinkAction.putExtra("ext", extra);

                        Logger.logDebug("CTA Action : " + clicked + ":" + extra, ConfigStore.getInstance(this).getConfig().isDebug());
                        deepLinkAction.putExtra("package", PushHelper.getAppPackage(this));
                        sendBroadcast(deepLinkAction);
                    } catch (Exception e) {
                        Logger.logError(e.toString());
                        // When the CTA fails, the notification is left in place.
                        break;
                    }

                    try {
                        if (intent.getBooleanExtra("cancel", true)) {
                            NotificationPayload pushPayload1 = payloads.get(payload.createdTime);
                            dismissedNids.add(payload.notificationId);
                            try {
                                if (pushPayload1 != null && pushPayload1.template == TemplateType.VIDEO) {
                                    Intent video = new Intent("sdk.branoza.push.VIDEO_DISMISS");
                                    video.putExtra("id", pushPayload1.createdTime);
                                    video.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                    PendingIntent videoPending = PendingIntent.getBroadcast(getApplicationContext(), pushPayload1.createdTime, video, 0);
                                    videoPending.send();
                                }
                                if (pushPayload1 != null && pushPayload1.template == TemplateType.GIF) {
                                    Intent gif = new Intent("sdk.branoza.push.GIF_DISMISS");
                                    gif.putExtra("id", pushPayload1.createdTime);
                                    gif.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                    PendingIntent gifPending = PendingIntent.getBroadcast(getApplicationContext(), pushPayload1.createdTime, gif, 0);
                                    gifPending.send();

                                }

                                if (pushPayload1 != null && pushPayload1.template == TemplateType.COUNTDOWN) {
                                    Intent gif = new Intent("sdk.branoza.push.COUNTDOWN_DISMISS");
                                    gif.putExtra("id", pushPayload1.createdTime);
                                    gif.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                    PendingIntent gifPending = PendingIntent.getBroadcast(getApplicationContext(), pushPayload1.createdTime, gif, 0);
                                    gifPending.send();
                                }
                            } catch (Exception e) {

                            }
                            NotificationManager notificationManager1 = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            if (pushPayload1 != null && pushPayload1.template == TemplateType.AUDIO) {
                                stopForeground(true);

                            }
                            pushPayload1.isHidden = true;
                            notificationManager1.cancel(payload.createdTime);
                            cancelNotification(pushPayload1);
                        }
                    } catch (Exception e) {

                    }

                    break;

                // Type 9: grid tap. The grid shows 6, 4 (also used for 5 items), 3, 2 or 1 tiles,
                // and item 0 is the big image.
                case 9:
                    Logger.logDebug("Grid Image Action", ConfigStore.getInstance(this).getConfig().isDebug());
                    contentView = new RemoteViews(getPackageName(),
                            R.layout.b_o_sdk_notification_item_with_image);
                    if (carouselIndex < 1000) {
                    contentView.setViewVisibility(R.id.normal_layout, View.GONE);
                    contentView.setViewVisibility(R.id.topLayout, View.GONE);
                    contentView.setViewVisibility(R.id.video_layout, View.GONE);
                    contentView.setViewVisibility(R.id.flipper_layout, View.GONE);
                    contentView.setViewVisibility(R.id.grid_layout, View.VISIBLE);

                    if(payload.imageButtons.size() == 6) {
                        for(int i=0;i<payload.imageButtons.size();i++){
                            switch(i){
                                case 0:
                                    applyViewUpdate(contentView,R.id.item_1, payload.imageButtons.get(i).imgLink, payload.createdTime);
                                    break;
                                case 1:
                                    applyViewUpdate(contentView,R.id.item_2, payload.imageButtons.get(i).imgLink, payload.createdTime);
                                    break;
                                case 2:
                                    applyViewUpdate(contentView,R.id.item_3, payload.imageButtons.get(i).imgLink, payload.createdTime);
                                    break;
                                case 3:
                                    applyViewUpdate(contentView,R.id.item_4, payload.imageButtons.get(i).imgLink, payload.createdTime);
                                    break;
                                case 4:
                                    applyViewUpdate(contentView,R.id.item_5, payload.imageButtons.get(i).imgLink, payload.createdTime);
                                    break;
                                case 5:
                                    applyViewUpdate(contentView,R.id.item_6, payload.imageButtons.get(i).imgLink, payload.createdTime);
                                    break;
                            }
                        }
                    }else if (payload.imageButtons.size() == 4 || payload.imageButtons.size() == 5) {
                        for(int i=0;i<payload.imageButtons.size() && i<4;i++){
                            switch(i){
                                case 0:
                                    applyViewUpdate(contentView,R.id.item_1, payload.imageButtons.get(i).imgLink, payload.createdTime);
                                    break;
                                case 1:
                                    applyViewUpdate(contentView,R.id.item_2, payload.imageButtons.get(i).imgLink, payload.createdTime);
                                    break;
                                case 2:
                                    applyViewUpdate(contentView,R.id.item_4, payload.imageButtons.get(i).imgLink, payload.createdTime);
                                    break;
                                case 3:
                                    applyViewUpdate(contentView,R.id.item_5, payload.imageButtons.get(i).imgLink, payload.createdTime);
                                    break;
                            }
                        }
                    }else if (payload.imageButtons.size() == 3){
                        for(int i=0;i<payload.imageButtons.size();i++){
                            switch(i){
                                case 0:
                                   applyViewUpdate(contentView,R.id.item_4, payload.imageButtons.get(i).imgLink, payload.createdTime);
                                    break;
                                case 1:
                                    applyViewUpdate(contentView,R.id.item_5, payload.imageButtons.get(i).imgLink, payload.createdTime);
                                    break;
                                case 2:
                                    applyViewUpdate(contentView,R.id.item_6, payload.imageButtons.get(i).imgLink, payload.createdTime);
                                    break;
                            }
                        }
                    }else if(payload.imageButtons.size() == 2){
                        for(int i=0;i<payload.imageButtons.size();i++){
                            switch(i){
                                case 0:
                                    applyViewUpdate(contentView,R.id.item_4, payload.imageButtons.get(i).imgLink, payload.createdTime);
                                    break;
                                case 1:
                                    applyViewUpdate(contentView,R.id.item_5, payload.imageButtons.get(i).imgLink, payload.createdTime);
                                    break;
                            }
                        }
                    }
                    applyViewUpdate(contentView,R.id.big_image, payload.imageButtons.get(0).imgLink, payload.createdTime);
                    PendingIntent actionIntent = null;

                    if(payload.imageButtons.get(0).mAction != null) {
                        actionIntent = buildActionIntent(payload, this, payload.imageButtons.get(0).mAction, payload.imageButtons.get(0).deepLink,true,-1,payload.imageButtons.get(0).bo_copy,payload.imageButtons.get(0).bo_copy_hint);
                        contentView.setOnClickPendingIntent(R.id.big_image,actionIntent);
                    }else {
                        actionIntent = buildActionIntent(payload, this, payload.actionType, payload.actionValue,true,-1,payload.copyText,payload.copyHint);
                        contentView.setOnClickPendingIntent(R.id.big_image,actionIntent);
                    }

                    // Tiles carry indices 4 to 9 so the tapped tile comes back as "selected"; the
                    // first tile uses 4.
                    if(payload.imageButtons.size() == 6) {
                        PendingIntent actionIntent1 = buildActionIntent(payload, this, null, null,false,4,"","");
                        PendingIntent actionIntent2 = buildActionIntent(payload, this, null, null,false,5,"","");
                        PendingIntent actionIntent3 = buildActionIntent(payload, this, null, null,false,6,"","");
                        PendingIntent actionIntent4 = buildActionIntent(payload, this, null, null,false,7,"","");
                        PendingIntent actionIntent5 = buildActionIntent(payload, this, null, null,false,8,"","");
                        PendingIntent actionIntent6 = buildActionIntent(payload, this, null, null,false,9,"","");
                        contentView.setOnClickPendingIntent(R.id.item_1, actionIntent1);
                        contentView.setOnClickPendingIntent(R.id.item_2, actionIntent2);
                        contentView.setOnClickPendingIntent(R.id.item_3, actionIntent3);
                        contentView.setOnClickPendingIntent(R.id.item_4, actionIntent4);
                        contentView.setOnClickPendingIntent(R.id.item_5, actionIntent5);
                        contentView.setOnClickPendingIntent(R.id.item_6, actionIntent6);
                    }else if(payload.imageButtons.size() == 4 || payload.imageButtons.size() == 5){
                        PendingIntent actionIntent1 = buildActionIntent(payload, this, null, null,false,4,"","");
                        PendingIntent actionIntent2 = buildActionIntent(payload, this, null, null,false,5,"","");
                        PendingIntent actionIntent3 = buildActionIntent(payload, this, null, null,false,6,"","");
                        PendingIntent actionIntent4 = buildActionIntent(payload, this, null, null,false,7,"","");
                        contentView.setOnClickPendingIntent(R.id.item_1, actionIntent1);
                        contentView.setOnClickPendingIntent(R.id.item_2, actionIntent2);
                        contentView.setOnClickPendingIntent(R.id.item_4, actionIntent3);
                        contentView.setOnClickPendingIntent(R.id.item_5, actionIntent4);
                        contentView.setViewVisibility(R.id.item_3, View.GONE);
                        contentView.setViewVisibility(R.id.item_6, View.GONE);
                    }
                    else if (payload.imageButtons.size() == 3){
                        PendingIntent actionIntent1 = buildActionIntent(payload, this, null, null,false,4,"","");
                        PendingIntent actionIntent2 = buildActionIntent(payload, this, null, null,false,5,"","");
                        PendingIntent actionIntent3 = buildActionIntent(payload, this, null, null,false,6,"","");
                        contentView.setOnClickPendingIntent(R.id.item_4, actionIntent1);
                        contentView.setOnClickPendingIntent(R.id.item_5, actionIntent2);
                        contentView.setOnClickPendingIntent(R.id.item_6, actionIntent3);
                        contentView.setViewVisibility(R.id.item_1, View.GONE);
                        contentView.setViewVisibility(R.id.item_2, View.GONE);
                        contentView.setViewVisibility(R.id.item_3, View.GONE);
                        contentView.setViewVisibility(R.id.item_row_1, View.GONE);
                    }else if(payload.imageButtons.size() == 2){
                        PendingIntent actionIntent1 = buildActionIntent(payload, this, null, null,false,4,"","");
                        PendingIntent actionIntent2 = buildActionIntent(payload, this, null, null,false,5,"","");
                        contentView.setOnClickPendingIntent(R.id.item_4, actionIntent1);
                        contentView.setOnClickPendingIntent(R.id.item_5, actionIntent2);
                        contentView.setViewVisibility(R.id.item_1, View.GONE);
                        contentView.setViewVisibility(R.id.item_2, View.GONE);
                        contentView.setViewVisibility(R.id.item_3, View.GONE);
                        contentView.setViewVisibility(R.id.item_6, View.GONE);
                        contentView.setViewVisibility(R.id.item_row_1, View.GONE);

                    }
                    else if(payload.imageButtons.size() == 1){
                        contentView.setViewVisibility(R.id.item_1, View.GONE);
                        contentView.setViewVisibility(R.id.item_2, View.GONE);
                        contentView.setViewVisibility(R.id.item_3, View.GONE);
                        contentView.setViewVisibility(R.id.item_4, View.GONE);
                        contentView.setViewVisibility(R.id.item_5, View.GONE);
                        contentView.setViewVisibility(R.id.item_6, View.GONE);
                        contentView.setViewVisibility(R.id.item_row_1, View.GONE);
                        contentView.setViewVisibility(R.id.item_row_2, View.GONE);
                        contentView.setViewVisibility(R.id.grids, View.GONE);
                        contentView.setViewVisibility(R.id.space_1, View.VISIBLE);
                        contentView.setViewVisibility(R.id.space_2, View.VISIBLE);
                        contentView.setViewVisibility(R.id.space_3, View.VISIBLE);
                    }

                    SpannableString txt = buildColoredText(payload.imageButtons.get(0).title);
                    if(txt!=null && txt.length()>0) {
                        contentView.setTextViewText(R.id.item_title, txt);
                    }else if (payload.imageButtons.get(0).title != null && payload.imageButtons.get(0).title.length() > 0 ) {
                        contentView.setTextViewText(R.id.item_title, Html.fromHtml(payload.imageButtons.get(0).title));
                    } else {
                        contentView.setViewVisibility(R.id.item_title, View.GONE);
                    }
                    SpannableString txt1 = buildSizedText(payload.imageButtons.get(0).message);
                    if(txt1!=null && txt1.length()>0) {
                        contentView.setTextViewText(R.id.item_subtitle, txt1);
                    }else if (payload.imageButtons.get(0).message != null && payload.imageButtons.get(0).message.length() > 0 ) {
                        contentView.setTextViewText(R.id.item_subtitle, Html.fromHtml(payload.imageButtons.get(0).message));
                    } else {
                        contentView.setViewVisibility(R.id.item_subtitle, View.GONE);
                    }
                    if(payload.singleButton!=null) {

                        if (payload.singleButton.mAction != null  && payload.singleButton.deepLink != null) {
                            actionIntent = buildActionIntent(payload, this, payload.singleButton.mAction, payload.singleButton.deepLink, payload.singleButton.clear, -1, payload.singleButton.bo_copy, payload.singleButton.bo_copy_hint);
                            contentView.setOnClickPendingIntent(R.id.grid_button, actionIntent);
                        } else if (payload.imageButtons.get(0).mAction != null && payload.imageButtons.get(0).deepLink != null) {
                            actionIntent = buildActionIntent(payload, this, payload.imageButtons.get(0).mAction,payload.imageButtons.get(0).deepLink,true,-1,payload.imageButtons.get(0).bo_copy,payload.imageButtons.get(0).bo_copy_hint);
                            contentView.setOnClickPendingIntent(R.id.grid_button,actionIntent);
                        } else if (payload.actionType != null && payload.actionValue != null) {
                            actionIntent = buildActionIntent(payload, this, payload.actionType, payload.actionValue,true,-1,payload.copyText,payload.copyHint);
                            contentView.setOnClickPendingIntent(R.id.grid_button,actionIntent);
                        }
                    } else {
                        contentView.setViewVisibility(R.id.grid_button,View.GONE);
                    }
                        if(payload.buttons.size()>0)
                        {
                            contentView.setViewVisibility(R.id.bottLayout, View.VISIBLE);
                            int[] btn = new int[]{
                                    R.id.btn_1_layout, R.id.btn_2_layout, R.id.btn_3_layout
                            };
                            int[][] btnContent = new int[][] {
                                    {R.id.btn_1_image, R.id.btn_1_text},
                                    {R.id.btn_2_image, R.id.btn_2_text},
                                    {R.id.btn_3_image, R.id.btn_3_text}
                            };
                            for (int i = 0; i < btn.length; i++) {
                                contentView.setViewVisibility(btn[i], View.GONE);
                                contentView.setViewVisibility(btnContent[i][0], View.GONE);
                                contentView.setViewVisibility(btnContent[i][1], View.GONE);

                            }

                            for(int i=0;i<payload.buttons.size();i++)
                            {
                                contentView.setViewVisibility(btn[i], View.VISIBLE);
                                Button target=payload.buttons.get(i);
                                if(target.text != null && target.text.length() > 0)
                                {
                                    contentView.setViewVisibility(btnContent[i][1], View.VISIBLE);
                                     txt = styleText(target.text);
                                    if(txt!=null && txt.length()>0) {
                                        contentView.setTextViewText(btnContent[i][1], txt);
                                    }else {
                                        contentView.setTextViewText(btnContent[i][1], Html.fromHtml(target.text));
                                    }
                                }else {
                                    contentView.setViewVisibility(btnContent[i][1],View.GONE);
                                }

                                if(target.imgLink!=null)
                                {
                                    contentView.setViewVisibility(btnContent[i][0], View.VISIBLE);
                                    applyViewUpdate(contentView,btnContent[i][0],target.imgLink, payload.createdTime);

                                }
                                PendingIntent actionIntent2 = buildActionIntent(payload, this, target.mAction, target.deepLink,target.clear,i,target.bo_copy,target.bo_copy_hint);
                                if (actionIntent2 != null) {
                                    contentView.setOnClickPendingIntent(btn[i], actionIntent2);
                                } else if (actionIntent2 == null) {
                                    actionIntent2 = createActionIntent(payload, this, i);
                                    contentView.setOnClickPendingIntent(btn[i], actionIntent2);
                                }

                            }

                        }else
                        {
                            contentView.setViewVisibility(R.id.bottLayout,View.GONE);
                        }
                if (payload.titleText != null && payload.titleText.length() > 0) {
                    SpannableString titletxt = applyHtmlStyle(payload.titleText);
                    if(titletxt!=null && titletxt.length()>0) {
                        contentView.setTextViewText(R.id.titleNotification, titletxt);
                    }else {
                        contentView.setTextViewText(R.id.titleNotification, Html.fromHtml(payload.titleText));
                    }
                } else {
                    contentView.setViewVisibility(R.id.titleNotification, View.GONE);
                }
                if (payload.messageText != null && payload.messageText.length() > 0) {
                    SpannableString titletxt= buildBoldText(payload.messageText);
                    if(titletxt!=null && titletxt.length()>0) {
                        contentView.setTextViewText(R.id.messageNotification, titletxt);
                    }else {
                        contentView.setTextViewText(R.id.messageNotification, Html.fromHtml(payload.messageText));
                    }
                } else {
                    contentView.setViewVisibility(R.id.messageNotification, View.GONE);
                }

                backgroundColor = payload.backgroundColor;
                if (backgroundColor != null && backgroundColor.length() > 0) {
                    contentView.setInt(R.id.container,"setBackgroundColor", Color.parseColor(backgroundColor));
                    contentView.setInt(R.id.headerView,"setBackgroundColor", Color.parseColor(backgroundColor));
                }

                // Large Icon

                if (payload.largeIcon != null && isMediaCached(payload.largeIcon, payload)) {
                    BitmapFactory.decodeFile(getFilesDir() + "/branoza/" + payload.createdTime + "/" + payload.largeIcon);
                    applyViewUpdate(contentView,R.id.mainImage,payload.largeIcon, payload.createdTime);
                } else {
                    Bitmap bitmap = null;
                    Bitmap smIcon = null;
                    try {
                        ApplicationInfo ai = getPackageManager().getApplicationInfo(
                                getPackageName(), PackageManager.GET_META_DATA);
                        bitmap = BitmapFactory.decodeResource(getResources(), ai.metaData.getInt("com.branoza.sdk.default_notification_icon", 0));
                    } catch (PackageManager.NameNotFoundException|NullPointerException e) {
                    }catch(Exception e)
                    {

                    }

                    try{

                        if (bitmap == null || (bitmap != null && bitmap.getWidth() <= 0)) {
                            try {
                                smIcon = BitmapFactory.decodeResource(getResources(), getPackageManager().getApplicationInfo(PushHelper.getAppPackage(PushMessageService.this), PackageManager.GET_META_DATA).icon);
                            } catch (Exception e) {
                                Logger.logError(e.toString());
                                smIcon = bitmap;
                            }
                        } else {
                            smIcon = bitmap;
                        }
                        contentView.setViewVisibility(R.id.mainImage, View.VISIBLE);
                        contentView.setImageViewBitmap(R.id.mainImage, smIcon);
                    } catch (Exception e) {
                        contentView.setViewVisibility(R.id.mainImage, View.GONE);
                        Logger.logError(e.toString());


                    }

                }
                carouselIndex++;
                    }

                // Show the grid item that was tapped
                int selected = intent.getIntExtra("selected", 0);
                Logger.logDebug("selected : " + selected, ConfigStore.getInstance(this).getConfig().isDebug());
                // Maps the selected index back to its item; selected 6 picks imageButtons[2].
                // Without a "selected" extra the default 0 gives index -4 and the case ends in the
                // outer catch.
                Bitmap selectedBitmap = BitmapLoader.load(cachedMediaPath(payload.createdTime, payload.imageButtons.get(selected - 4).imgLink));
                contentView.setImageViewBitmap(R.id.big_image, selectedBitmap);
                ImageBtn selectedItem = payload.imageButtons.get(selected - 4);
                PendingIntent selectedIntent;
                if (selectedItem.mAction != null) {
                    selectedIntent = buildActionIntent(payload, this, selectedItem.mAction, selectedItem.deepLink, true, -1, selectedItem.bo_copy, selectedItem.bo_copy_hint);
                    contentView.setOnClickPendingIntent(R.id.big_image, selectedIntent);
                } else {
                    selectedIntent = buildActionIntent(payload, this, payload.actionType, payload.actionValue, true, -1, payload.copyText, payload.copyHint);
                    contentView.setOnClickPendingIntent(R.id.big_image, selectedIntent);
                }
                BitmapRecycler.recycle(selectedBitmap);
                if (selectedItem.title != null && selectedItem.title.length() > 0) {
                    SpannableString selectedText = buildColoredText(selectedItem.title);
                    if (selectedText != null && selectedText.length() > 0) {
                        contentView.setTextViewText(R.id.item_title, selectedText);
                    } else {
                        contentView.setTextViewText(R.id.item_title, Html.fromHtml(selectedItem.title));
                    }
                } else {
                    contentView.setViewVisibility(R.id.item_title, View.GONE);
                }
                if (selectedItem.message != null && selectedItem.message.length() > 0) {
                    SpannableString selectedText = buildSizedText(selectedItem.message);
                    if (selectedText != null && selectedText.length() > 0) {
                        contentView.setTextViewText(R.id.item_subtitle, selectedText);
                    } else {
                        contentView.setTextViewText(R.id.item_subtitle, Html.fromHtml(selectedItem.message));
                    }
                } else {
                    contentView.setViewVisibility(R.id.item_subtitle, View.GONE);
                }
                // The grid button follows the selected item only when the payload's single button
                // has no complete action of its own.
                if ((payload.singleButton == null || payload.singleButton.mAction == null || payload.singleButton.deepLink == null)
                        && selectedItem.mAction != null && selectedItem.deepLink != null) {
                    selectedIntent = buildActionIntent(payload, this, selectedItem.mAction, selectedItem.deepLink, true, 0, selectedItem.bo_copy, selectedItem.bo_copy_hint);
                    contentView.setOnClickPendingIntent(R.id.grid_button, selectedIntent);
                }
                notification = notifications.get(payload.createdTime);
                if (notification != null) {
                    notificationManager = (NotificationManager) this
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    notification.bigContentView= contentView;
                    if (payload.autoDismiss && ((payload.titleText != null && payload.titleText.length() > 0) || (payload.messageText != null && payload.messageText.length() > 0))) {
                        contentView.setViewVisibility(R.id.topLayout, View.VISIBLE);
                    }else {
                        contentView.setViewVisibility(R.id.topLayout,View.GONE);
                    }
                    notificationManager.notify(payload.createdTime, notification);
                }

                break;

                default:
                    break;

            }
        }catch(Exception e)
        {
            Logger.logError(e.toString());

        }
        return START_STICKY;


    }

    /**
     * Builds the path of a cached media file inside the notification's folder,
     * filesDir/branoza/<createdTime>/<name>. It throws IOException when the canonical path lands
     * outside that folder, so a name like "../x" or an absolute path is rejected. A null name is
     * checked as the text "null".
     */
    private String cachedMediaPath(int createdTime, String name) throws IOException {
        File base = new File(getFilesDir(), "branoza/" + createdTime);
        File file = new File(base, String.valueOf(name));
        String basePath = base.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Media path outside notification folder");
        }
        // Returns the plain, non-canonical path that the rest of the class uses.
        return getFilesDir() + "/branoza/" + createdTime + "/" + name;
    }

}
