/*
 * Plays a sequence of image files as an animation inside a foreground notification that is drawn
 * from one shared RemoteViews layout. onStartCommand takes the PushMessage from the "model" extra
 * and wires the play, image and close taps to project-specific GIF_PLAY, GIF_STOP and GIF_DISMISS
 * broadcasts. It then builds the Notification and calls startPlayback, which runs
 * GifPreparationTask to size the frame list, schedule a Timer and broadcast GIF_STOP, so the first
 * view is a static image with a play button. The static receiver classes reach the service through
 * the weak sInstance reference and change shared fields such as staticMode, running, currentFrame
 * and the window counters. Each Timer tick advances currentFrame while staticMode is false and
 * reposts the notification, and after the last frame another GIF_STOP returns it to the static
 * view. From the sixth play press on, play takes the stop path, which cancels the timer and fires
 * the dismiss intent.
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
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.db.settings.SettingsStore;
import com.branoza.sdk.model.BOPayLoad;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.Types;
import com.branoza.sdk.util.WakeLockManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A started, unbound service: all control arrives through the start intent and through broadcasts
 * handled by the nested receivers.
 */
public class BranozaGIFPushService extends Service {


    /**
     * Used only in the end-of-pass log check in onFrameTick; at 0 the threshold equals
     * totalFrames.
     */
    int skipPercent = 0;
    /**
     * 1-based number of the frame being shown, where 0 means no tick yet in this pass. Each Timer
     * tick increments it before onFrameTick, and the value totalFrames + 1 marks the end of a
     * pass.
     */
    int currentFrame = 0;
    /**
     * Supplies request codes for click PendingIntents so each one is distinct and
     * FLAG_UPDATE_CURRENT does not overwrite the extras of another button's intent.
     */
    private static Random random = new Random(System.currentTimeMillis());

    /**
     * Currently showing notification
     */
    PushMessage pushModel;

    /**
     * Set by the dismiss receiver; once true, ticks cancel the timer and showNotification no
     * longer posts.
     */
    boolean dismissed = false;

    /**
     * This tells if the notification currently on screen is static or not
     */
    public boolean staticMode = false;


    /**
     * True while a pass is in progress; updateFrame draws only when it is set, and the stop and
     * dismiss receivers clear it.
     */
    boolean running = false;

    /**
     * Tracks whether screenStateListener is registered, because it is registered on play and
     * unregistered on stop, dismiss and destroy, and unregistering a receiver that is not
     * registered throws.
     */
    boolean screenReceiverRegistered = false;

    /**
     * Wall-clock time of the last window change; 0 means updateFrame sets it on its next call.
     */
    long lastTickTime = 0;

    /**
     * Number of visibleFrames slots in use. It is capped at 50, the array length, and set to
     * totalFrames when there are fewer frames.
     */
    int windowSize = 50;

    /**
     * Frame ids allowed to be drawn in the current second. The array is allocated once with 50
     * slots, which windowSize never exceeds, and 0 marks an empty slot because frame ids start at
     * 1.
     */
    int[] visibleFrames = new int[windowSize];

    /**
     * -1 until the first window of a pass is filled; afterwards it holds the span of frames
     * covered by the last refill.
     */
    int windowOffset = -1;

    /**
     * currentFrame at the last window change, used to count how many frames were advanced in the
     * last second.
     */
    int lastFrame = 0;

    /**
     * Position in frameOrder where the next refill starts; it moves forward by framesPerSecond per
     * window.
     */
    int frameCursor = 0;


    /**
     * Whole seconds one pass should take, never below 1.
     */
    int durationSeconds = 0;

    /**
     * Campaign id copied from the payload; the play receiver attaches it to the PLAY event it
     * stores.
     */
    String payloadTag = null;

    /**
     * Static so the static receiver classes can change control visibility. It is replaced on every
     * onStartCommand and used as the Notification's big content view.
     */
    static RemoteViews notificationView;


    /**
     * playRequested is set by the play receiver and cleared by the stop receiver.
     */
    boolean playing = false, playRequested = false;


    /**
     * Turns the payload's smallIcon name into a drawable id; created in onCreate.
     */
    private ImageLoader2 iconResolver = null;

    /**
     * Receiver for the project-specific GIF_PLAY action; registered in onCreate and unregistered
     * in onDestroy.
     */
    BranozaGIFPushService.PlayBroadcastReceiver playReceiver;

    /**
     * Receiver for GIF_DISMISS, fired both by the close control and by swiping the notification
     * away.
     */
    BranozaGIFPushService.GIFDismissBroadcastReceiver dismissReceiver;

    /**
     * Receiver for GIF_STOP, sent by image taps, by the preparation task, at the end of each pass
     * and when play is exhausted.
     */
    BranozaGIFPushService.StopBroadcastReceiver stopReceiver;

    /**
     * Created in onCreate but registered for screen-off only when play is pressed.
     */
    BranozaGIFPushService.ScreenStateListener screenStateListener;

    /**
     * Set in onStartCommand and held weakly, so the static receivers can reach the live service
     * without keeping a destroyed one in memory.
     */
    public static WeakReference<BranozaGIFPushService> sInstance;

    NotificationManager notificationManager;

    /**
     * Payload id of the current push, the same value used as the foreground id and in the dismiss
     * intent.
     */
    int notificationId;

    /**
     * Counts play presses for the life of the service; once it passes 5, play is routed to the
     * stop path, which ends the notification.
     */
    int playCount = 0;

    /**
     * Frames per second, at least 1; ticks come every 1000 / framesPerSecond ms.
     */
    int framesPerSecond;
    /**
     * Reset to totalFrames at preparation and on each play, and decremented for each drawn frame.
     */
    int framesRemaining;
    /**
     * Frame ids 1 to totalFrames in order; every refill of visibleFrames reads from it.
     */
    int[] frameOrder;
    /**
     * A new Timer is made for each startPlayback; it is cancelled on restart, dismiss and destroy,
     * and when play is exhausted.
     */
    Timer timer;
    int totalFrames;

    /**
     * Main-thread handler whose only handled message, what 500, releases the wake lock through
     * WakeLockManager; other codes are ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            try {
                switch (msg.what) {

                    case 500:

                        WakeLockManager.release();
                        break;


                }

            } catch (Exception e) {


            }


        }

    };

    /**
     * Binding is not supported; the service is driven only through onStartCommand and broadcasts.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Registers the three control receivers under actions suffixed with the project id, so
     * broadcasts carrying another project id do not match. A failure in registration is swallowed
     * and the rest of setup still runs.
     */
    @Override
    public void onCreate() {

        super.onCreate();

        try {

            playReceiver = new BranozaGIFPushService.PlayBroadcastReceiver();
            stopReceiver = new BranozaGIFPushService.StopBroadcastReceiver();
            dismissReceiver = new BranozaGIFPushService.GIFDismissBroadcastReceiver();

            try {
                registerReceiver(playReceiver, new IntentFilter("sdk.branoza.push.GIF_PLAY." + ConfigStore.getInstance(this).getConfig().getProjectId()));
                registerReceiver(stopReceiver, new IntentFilter("sdk.branoza.push.GIF_STOP." + ConfigStore.getInstance(this).getConfig().getProjectId()));
                registerReceiver(dismissReceiver, new IntentFilter("sdk.branoza.push.GIF_DISMISS." + ConfigStore.getInstance(this).getConfig().getProjectId()));
            } catch (Exception exception) {
            }

            // Created now but registered only on play, so screen-off is watched only around
            // animation.
            screenStateListener = new BranozaGIFPushService.ScreenStateListener();

            iconResolver = new ImageLoader2(this);


        } catch (Exception e) {
        }


    }

    /**
     * Removes the foreground notification, releases the receivers and stops the timer thread
     * before the service is destroyed.
     */
    @Override
    public void onDestroy() {


        try {


            stopForeground(true);

            unregisterReceiver(playReceiver);
            unregisterReceiver(stopReceiver);
            unregisterReceiver(dismissReceiver);

            if (screenReceiverRegistered) {
                unregisterReceiver(screenStateListener);
                screenReceiverRegistered = false;
            }
            if (timer != null)
                timer.cancel();


        } catch (Exception e) {
        }

        super.onDestroy();

    }

    /**
     * Runs prepareFrames off the main thread; the frame ticks it schedules then run on the Timer's
     * own thread.
     */
    public class GifPreparationTask extends AsyncTask {


        /**
         * Derives the frame count, window size, pacing and frame order from pushModel, then
         * schedules the tick task on the Timer made by startPlayback. params[0] is the payload id,
         * used both in the stop broadcast and as the per-push file folder.
         */
        protected Void prepareFrames(Integer... params) {

            try {


                // Image buttons take precedence as frames; otherwise iconCount gives the count.
                // With neither, totalFrames keeps its previous value.
                if (pushModel.imageButtons != null && pushModel.imageButtons.size() > 0) {


                    totalFrames = pushModel.imageButtons.size();


                } else if (pushModel.iconCount > 0) {


                    totalFrames = pushModel.iconCount;
                }

                // visibleFrames has 50 slots, so the window is never larger than that.
                if (totalFrames > 50)
                    windowSize = 50;
                else
                    windowSize = totalFrames;


                framesRemaining = totalFrames;

                frameOrder = new int[totalFrames];

                // Frame ids are 1-based: frame i + 1 is the file at list position i.
                for (int i = 0; i < frameOrder.length; i++)
                    frameOrder[i] = i + 1;


                running = true;

                // This stop broadcast makes the stop receiver show the static image with play and
                // close buttons, so animation waits for a play press.
                Intent intent = new Intent("sdk.branoza.push.GIF_STOP." + ConfigStore.getInstance(BranozaGIFPushService.this).getConfig().getProjectId());
                intent.putExtra("id", params[0]);
                intent.putExtra("package", PushHelper.getAppPackage(BranozaGIFPushService.this));

                sendBroadcast(intent);


                // Short sequences get a fixed delay per frame: up to 10 frames at 1000 ms each, up
                // to 20 at 500 ms; longer ones keep the payload's animationTime.
                if (pushModel.iconCount <= 10)
                    pushModel.animationTime = 1000;
                else if (pushModel.iconCount <= 20)
                    pushModel.animationTime = 500;

                // Example: 25 icons at 200 ms give 5000 / 1000 = 5 s, and 8 icons get 1000 ms
                // each, so 8 s. The product is truncated to whole seconds.
                durationSeconds = (pushModel.animationTime * pushModel.iconCount) / 1000;

                // A pass shorter than one second would give 0 here, and the next line divides by
                // durationSeconds.
                if (durationSeconds == 0)
                    durationSeconds = 1;


                Logger.logDebug("Gif duration : " + durationSeconds, ConfigStore.getInstance(BranozaGIFPushService.this).getConfig().isDebug());


                // totalFrames / durationSeconds is integer division, so it is truncated before
                // Math.ceil sees it: 25 frames over 5 s give 5, and 15 frames over 7 s give 2.
                framesPerSecond = (int) Math.ceil(totalFrames / durationSeconds);
                // At least one frame per second
                if (framesPerSecond == 0)
                    framesPerSecond = 1;

                Logger.logDebug("Gif TO BE SHOWN PER SECOND : " + framesPerSecond, ConfigStore.getInstance(BranozaGIFPushService.this).getConfig().isDebug());


                // Copied into a final local so the anonymous TimerTask can read the id.
                final Integer[] finalParams = params;


                final TimerTask task = new TimerTask() {
                    @Override
                    public void run() {


                        try {

                            // Static mode only pauses the ticks, while dismissal ends them for
                            // good by cancelling the timer.
                            if (dismissed || staticMode) {
                                if (dismissed)
                                    timer.cancel();
                                return;
                            }

                            // The frame number is advanced before onFrameTick, so the first tick
                            // after play shows frame 1.
                            currentFrame++;

                            onFrameTick(finalParams[0]);

                        } catch (Exception e) {
                            // Any error in a tick stops the timer, so a failing frame is not
                            // retried every period.
                            try {
                                timer.cancel();
                            } catch (Exception exception) {
                            }
                        }

                    }
                };

                // First tick at once, then every 1000 / framesPerSecond ms: 5 frames per second
                // give 200 ms and 1 gives 1000 ms.
                timer.scheduleAtFixedRate(task, 0, 1000 / framesPerSecond);

            } catch (Exception e) {
            }


            return null;
        }

        /**
         * AsyncTask entry point; the raw Object array is cast to Integer[] holding the payload id.
         */
        @Override
        protected Object doInBackground(Object[] params) {

            return prepareFrames((Integer[]) params);
        }
    }


    /**
     * Decides on each tick whether to draw currentFrame or close the pass. A value of totalFrames
     * + 1 means every frame has had its tick.
     */
    private void onFrameTick(int id) {

        try {

            if (currentFrame != 0) {

                if (currentFrame == 1) {
                    if (running) {
                    }
                } else if (currentFrame == totalFrames + 1) {
                    // Resets the frame and window counters so the next play starts a pass from
                    // frame 1 with a new first window.
                    currentFrame = 0;

                    if (running) {
                    }

                    lastFrame = 0;
                    frameCursor = 0;
                    windowOffset = -1;
                    lastTickTime = System.currentTimeMillis();

                    running = true;

                    // Sending stop returns the notification to its static image with play and
                    // close shown, and staticMode makes the following ticks return early.
                    if (running) {

                        Intent intent = new Intent("sdk.branoza.push.GIF_STOP." + ConfigStore.getInstance(this).getConfig().getProjectId());
                        intent.putExtra("id", id);
                        intent.putExtra("package", PushHelper.getAppPackage(BranozaGIFPushService.this));
                        sendBroadcast(intent);

                        staticMode = true;
                    }

                    // Example: totalFrames 20 and skipPercent 0 give a threshold of 20, so the
                    // message is logged only when framesRemaining is still 20 or more.
                    if (framesRemaining >= (totalFrames * (100 - skipPercent)) / 100)
                        Logger.logDebug("Frames Skipped : " + framesRemaining, ConfigStore.getInstance(this).getConfig().isDebug());

                    return;

                }

                // Within a pass the frame id passed in is the frame number itself.
                updateFrame(currentFrame, id);
            }

        } catch (Exception e) {
            Logger.logError(e.toString());
        }

    }


    /**
     * Refreshes the image tap target and image on the shared RemoteViews, then posts the
     * notification built in buildNotification as the foreground notification under the given id.
     * It is called for every drawn frame and by the stop receiver.
     */
    public void showNotification(int id) {

        try {

            // After dismissal nothing is reposted, so the notification cannot come back.
            if (dismissed)
                return;

            if (staticMode) {


                try {


                    Bitmap bitmap = null;


                    // Static image choice in order: fallbackUrl, then the first image button, then
                    // the first key. All are files under files/branoza/<id>/.
                    if (pushModel.fallbackUrl != null && pushModel.fallbackUrl.length() > 0) {

                        bitmap = BitmapLoader.decodeFile(getFilesDir() + "/branoza/" + id + "/" + pushModel.fallbackUrl);
                    } else if (pushModel.imageButtons != null && pushModel.imageButtons.size() > 0) {

                        bitmap = BitmapLoader.decodeFile(getFilesDir() + "/branoza/" + id + "/" + pushModel.imageButtons.get(0).imgLink);
                    } else {

                        bitmap = BitmapLoader.decodeFile(getFilesDir() + "/branoza/" + id + "/" + pushModel.keys.get(0));
                    }

                    // decodeFile may return null, in which case the image already in the view
                    // stays.
                    if (bitmap != null) {

                        notificationView.setImageViewBitmap(R.id.iv, bitmap);
                        BitmapPool.recycle(bitmap);
                    }

                } catch (Exception e) {
                }


                // The static view shows the bottom area and the close control; the play receiver
                // hides them while animating.
                notificationView.setViewVisibility(R.id.botLayout, View.VISIBLE);
                notificationView.setViewVisibility(R.id.iv_close, View.VISIBLE);

                // In static mode a tap on the image runs the payload's own click action; index -1
                // means the body rather than a button.
                PendingIntent pendingIntent = createClickIntent(pushModel, this, pushModel.actionType, pushModel.actionValue, pushModel.closeable, -1, pushModel.copyText, pushModel.copyHint);
                notificationView.setOnClickPendingIntent(R.id.iv, pendingIntent);

            } else {

                // While animating, a tap on the image broadcasts stop and halts the animation.
                try {

                    Intent intent = new Intent("sdk.branoza.push.GIF_STOP." + ConfigStore.getInstance(BranozaGIFPushService.this).getConfig().getProjectId());
                    intent.putExtra("id", pushModel.payloadId);
                    intent.putExtra("package", PushHelper.getAppPackage(BranozaGIFPushService.this));

                    // Request code 0 and the same action as the stop intent made in
                    // onStartCommand, so with FLAG_UPDATE_CURRENT both resolve to one
                    // PendingIntent whose extras are updated.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    notificationView.setOnClickPendingIntent(R.id.iv, pendingIntent);
                } catch (Exception e) {
                    Logger.logError(e.toString());
                }

            }


            try {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    notification.bigContentView = notificationView;
            } catch (Exception e) {
                e.printStackTrace();
            }


            notification.bigContentView = notificationView;


            // startForeground with the same id updates the notification already shown rather than
            // adding another, so each frame replaces the last.
            if (!dismissed)
                startForeground(id, notification);
        } catch (Exception e) {


            Logger.logError(e.toString());
        }

    }


    /**
     * Draws a frame only if its id is in the current window of visibleFrames; frames outside it
     * are skipped. For a drawn frame it reads the frame file, sets the image, counts the frame and
     * reposts through showNotification.
     */
    public void updateFrame(int frameID, int id) {


        // currentFrame 0 means no tick has run in this pass.
        if (currentFrame == 0)
            return;

        // When the gif is not yet started this handles the ids
        if (!running)
            frameOrder[currentFrame - 1] = frameID;


        if (running) {


            // The first drawn frame of a pass starts the one-second clock.
            if (lastTickTime == 0)
                lastTickTime = System.currentTimeMillis();

            // First window of frames.
            if (windowOffset == -1) {

                // Example: with 60 frames the first window holds ids 1 to 50, and with 8 frames it
                // holds ids 1 to 8.
                fillVisibleWindow(frameOrder, -1);
                frameCursor = frameCursor + framesPerSecond;
                windowOffset = 0;
            }


            // Elapsed time in whole seconds, so the window changes at most once per second.
            long seconds = ((System.currentTimeMillis() - lastTickTime) / 1000);

            // This block handles the change of windows once every second.
            if (seconds >= 1) {

                // Frames advanced since the last change, plus 2. Example: with framesPerSecond 2,
                // currentFrame 3 and lastFrame 0 this gives 5, which exceeds 2 and becomes 2 + (50
                // - 2) = 50.
                windowOffset = (currentFrame - lastFrame) + 2;
                lastFrame = currentFrame;
                lastTickTime = System.currentTimeMillis();

                if (windowOffset > framesPerSecond)
                    windowOffset = framesPerSecond + (50 - framesPerSecond);

                fillVisibleWindow(frameOrder, windowOffset);
                frameCursor = frameCursor + framesPerSecond;
            }


            // Linear search over the used slots; windowSize is at most 50.
            boolean found = false;

            for (int i = 0; i < windowSize; i++) {

                if (visibleFrames[i] == frameID) {
                    found = true;
                    break;
                }
            }


            if (found) {


                Bitmap bitmap = null;


                // Same file choice as the static image: image button links first, otherwise keys,
                // indexed by currentFrame - 1 because frames are 1-based.
                if (pushModel.imageButtons != null && pushModel.imageButtons.size() > 0) {

                    bitmap = BitmapLoader.decodeFile(getFilesDir() + "/branoza/" + id + "/" + pushModel.imageButtons.get(currentFrame - 1).imgLink);
                } else {
                    bitmap = BitmapLoader.decodeFile(getFilesDir() + "/branoza/" + id + "/" + pushModel.keys.get(currentFrame - 1));
                }


                notificationView.setImageViewBitmap(R.id.iv, bitmap);
                BitmapPool.recycle(bitmap);

                framesRemaining--;
                showNotification(id);

            }

        }
    }


    /**
     * Rewrites visibleFrames from selectedIds. With offset -1 it copies the first windowSize ids
     * and returns; if frameCursor is 0 it leaves the window unchanged. Otherwise it takes up to
     * offset ids starting at frameCursor, spaced by a step, and stops at windowSize slots or the
     * end of the list.
     */
    public void fillVisibleWindow(int[] selectedIds, int offset) {


        if (offset == -1) {

            for (int i = 0; i < windowSize; i++)
                visibleFrames[i] = selectedIds[i];

            return;
        } else if (frameCursor == 0)
            return;

        int step;
        // Example: framesPerSecond 10 and offset 5 give step 2, which takes every second id; an
        // offset above framesPerSecond gives step 1.
        if (offset > framesPerSecond)
            step = 1;
        else
            step = framesPerSecond / offset;

        // Clearing first leaves 0 in unused slots, and 0 never matches a 1-based frame id.
        for (int i = 0; i < windowSize; i++)
            visibleFrames[i] = 0;

        int index = frameCursor;

        int fill = 0;

        // Example: frameCursor 2, offset 50, step 1 and totalFrames 8 fill slots 0 to 5 with ids 3
        // to 8.
        for (; index < frameCursor + offset && fill < windowSize && index < totalFrames && index != -1; index = index + step, fill++) {
            visibleFrames[fill] = selectedIds[index];
        }
    }


    /**
     * Builder and built Notification are kept as fields: buildNotification fills them, and
     * showNotification reposts the same notification for every frame.
     */
    NotificationCompat.Builder notificationBuilder = null;
    Notification notification = null;

    /**
     * Builds the Notification once per start from pushModel, setting priority, small icon, text,
     * the buttons on the shared RemoteViews and the alert settings.
     */
    private void buildNotification() {

        boolean isNotificationShown = true;


        // deletedMessages stores a count, then for each i an int under key i that names an "nid" +
        // n entry holding a deleted notification id. A case-insensitive match skips the priority
        // setting below.
        SharedPreferences s = this.getSharedPreferences("deletedMessages", MODE_PRIVATE);

        // If the list of IDs deleted are greater than 0 then we check if this notification is part of that list.
        if (s.getInt("count", 0) > 0) {

            for (int i = 0; i < s.getInt("count", 0); i++) {

                if (s.getString("nid" + s.getInt("" + i, 0), "").equalsIgnoreCase(pushModel.notificationId)) {

                    isNotificationShown = false;
                }
            }
        }


        notificationBuilder = new NotificationCompat.Builder(this);

        // Swiping the notification away fires GIF_DISMISS with the payload id, the same path as
        // the close button.
        PendingIntent dismissIntent = BranozaGIFPushService.this.createDismissIntent(this, pushModel.payloadId);
        notificationBuilder.setDeleteIntent(dismissIntent);


        if (isNotificationShown) {

            // Values -2 to 2 are the platform priority range and are used as given; anything else
            // becomes PRIORITY_MAX. Example: 5 gives MAX and -1 stays -1.
            if (pushModel.priority > -3 && pushModel.priority < 3) {
                notificationBuilder.setPriority(pushModel.priority);
            } else {
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            }

        }

        // Closeable pushes cancel on tap and can be swiped away; others are ongoing.
        notificationBuilder.setAutoCancel(pushModel.closeable);
        notificationBuilder.setOngoing(!pushModel.closeable);


        if (pushModel.subText != null && pushModel.subText.length() > 0)
            notificationBuilder.setSubText(pushModel.subText);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);


        // Small icon fallback order: the named drawable, then this package's
        // default_small_notification_icon meta-data, then the app icon of the host package.
        if (pushModel.smallIcon != null) {


            int resourceId = iconResolver.getDrawableId(pushModel.smallIcon);


            if (resourceId == 0) {

                try {
                    // metaData can be null when the manifest declares none; the
                    // NullPointerException catch covers that case and leaves resourceId at 0.
                    resourceId = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("com.branoza.sdk.default_small_notification_icon", 0);
                } catch (PackageManager.NameNotFoundException e) {
                } catch (NullPointerException e) {

                } catch (Exception e) {
                }

                try {

                    if (resourceId == 0)
                        resourceId = getPackageManager().getApplicationInfo(PushHelper.getAppPackage(this), PackageManager.GET_META_DATA).icon;


                    notificationBuilder.setSmallIcon(resourceId);
                } catch (Exception e) {

                    Logger.logError("GIF : " + e.toString());
                }

            } else {
                notificationBuilder.setSmallIcon(resourceId);
            }

        } else {


            int resourceId = 0;

            try {
                resourceId = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("com.branoza.sdk.default_small_notification_icon", 0);
            } catch (PackageManager.NameNotFoundException e) {
            } catch (NullPointerException e) {

            } catch (Exception e) {
            }

            try {

                if (resourceId == 0)
                    resourceId = getPackageManager().getApplicationInfo(PushHelper.getAppPackage(this), PackageManager.GET_META_DATA).icon;


                notificationBuilder.setSmallIcon(resourceId);
            } catch (Exception e) {

                Logger.logError("GIF : " + e.toString());
            }

        }

        // The header row is hidden only when title, message and large icon are all absent.
        if (pushModel.title == null && pushModel.message == null && pushModel.largeIcon == null)
            notificationView.setViewVisibility(R.id.topLayout, View.GONE);
        else
            notificationView.setViewVisibility(R.id.topLayout, View.VISIBLE);


        if (pushModel.title != null) {

            // Title and message are HTML, rendered through Html.fromHtml.
            notificationBuilder.setContentTitle(Html.fromHtml(pushModel.title));
        }

        if (pushModel.message != null) {

            notificationBuilder.setContentText(Html.fromHtml(pushModel.message));
        }


        notificationBuilder.setAutoCancel(pushModel.closeable);
        notificationBuilder.setOngoing(!pushModel.closeable);


        // A body tap uses index -1, so it runs the payload's own action or the default click.
        PendingIntent clickIntent = createClickIntent(pushModel, this, pushModel.actionType, pushModel.actionValue, pushModel.closeable, -1, pushModel.copyText, pushModel.copyHint);

        notificationBuilder.setContentIntent(clickIntent);


        // At most three buttons are drawn. All three slots are hidden first, so only the slots
        // filled below show.
        if (pushModel.buttons.size() > 0) {


            notificationView.setViewVisibility(R.id.bottLayout, View.VISIBLE);

            int[] layouts = {R.id.btn_1_layout, R.id.btn_2_layout, R.id.btn_3_layout};
            int[] texts = {R.id.btn_1_text, R.id.btn_2_text, R.id.btn_3_text};

            for (int i = 0; i < 3; i++) {
                notificationView.setViewVisibility(layouts[i], View.GONE);
                notificationView.setViewVisibility(texts[i], View.GONE);

            }

            for (int i = 0; i < pushModel.buttons.size() && i < layouts.length; i++) {

                Button button = pushModel.buttons.get(i);

                // A button without text keeps its slot hidden but still gets a click target.
                if (button.text != null) {
                    notificationView.setViewVisibility(layouts[i], View.VISIBLE);
                    notificationView.setViewVisibility(texts[i], View.VISIBLE);
                    notificationView.setTextViewText(texts[i], Html.fromHtml(button.text));
                }


                // createClickIntent returns null only when it throws. In that case
                // createButtonIntent builds an intent from the button id alone, and it covers only
                // the first two positions.
                PendingIntent pendingIntent1 = BranozaGIFPushService.this.createClickIntent(pushModel, this, button.mAction, button.deepLink, button.clear, i, button.bo_copy, button.bo_copy_hint);

                if (pendingIntent1 != null)
                    notificationView.setOnClickPendingIntent(layouts[i], pendingIntent1);
                else {
                    PendingIntent pendingIntent = BranozaGIFPushService.this.createButtonIntent(pushModel, this, i);
                    notificationView.setOnClickPendingIntent(layouts[i], pendingIntent);
                }
            }


        } else {
            notificationView.setViewVisibility(R.id.bottLayout, View.GONE);
        }


        notificationView.setViewVisibility(R.id.pbLayout, View.GONE);


        notification = notificationBuilder.build();


        // Sound, lights, vibration and the alert-once flag are applied only when the showPushOnce
        // preference is true.
        SharedPreferences sharedPreferences = getSharedPreferences("showPushOnce", MODE_PRIVATE);


        boolean isPlayed = sharedPreferences.getBoolean("showPushOnce", false);


        if (isPlayed) {
            if (pushModel.playSound == 1) {

                // A named sound file is played directly; otherwise the default notification sound is used.
                if (pushModel.sound != null) {

                    // The sound file is read from the per-push directory named by payloadId and
                    // played at once, not attached to the notification.
                    Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), Uri.fromFile(new File(PushHelper.getOrCreateDir(BranozaGIFPushService.this, "" + pushModel.payloadId), pushModel.sound)));

                    r.play();

                } else
                    notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            }
            if (pushModel.showLights == 1) {

                notification.defaults |= Notification.DEFAULT_LIGHTS;
            }

            if (pushModel.vibrate == 1) {

                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }


            if (pushModel.showLights == 1) {

                // A cycle of 1 ms on and 0 ms off, enabled by FLAG_SHOW_LIGHTS.
                notification.ledOnMS = 1;
                notification.ledOffMS = 0;

                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            }
            // Later posts of the same notification, one per drawn frame, do not sound or vibrate
            // again.
            notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        }


    }

    /**
     * Builds the PendingIntent fired when the notification is dismissed or closed.
     */
    private PendingIntent createDismissIntent(Context context, int notificationId) {

        try {
            Intent intent = new Intent("sdk.branoza.push.GIF_DISMISS." + ConfigStore.getInstance(BranozaGIFPushService.this).getConfig().getProjectId());
            intent.putExtra("id", notificationId);
            intent.putExtra("package", PushHelper.getAppPackage(BranozaGIFPushService.this));

            // The payload id is the request code, so each push has its own dismiss PendingIntent.
            // Flags 0 return an existing one with the same id and action without updating its
            // extras.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), notificationId, intent, 0);

            return pendingIntent;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds a service intent for a button from its preset id alone. Positions 2 and above return
     * null, so only the first two buttons have this fallback.
     */
    private PendingIntent createButtonIntent(PushMessage pushMessage, Context context, int position) {


        if (position >= 2)
            return null;

        PendingIntent pendingIntent = null;

        try {

            Logger.logDebug("" + position, ConfigStore.getInstance(BranozaGIFPushService.this).getConfig().isDebug());

            boolean open = false;
            String clicked = "";

            // Preset ids map to callback names, where position 0 is the yes or accept side and any
            // other position is the no or decline side. The foreground variants also set open.
            if (pushMessage.buttons.get(position).id != null) {

                if (pushMessage.buttons.get(position).id.equals("bo_yes_no_foreground")) {
                    open = true;

                    if (position == 0) {
                        clicked = "onYesNotificationClicked";
                    } else
                        clicked = "onNoNotificationClicked";


                } else if (pushMessage.buttons.get(position).id.equals("bo_yes_no_background")) {


                    if (position == 0) {
                        clicked = "onYesNotificationClicked";
                    } else
                        clicked = "onNoNotificationClicked";

                } else if (pushMessage.buttons.get(position).id.equals("bo_accept_decline_foreground")) {
                    open = true;

                    if (position == 0) {
                        clicked = "onAcceptNotificationClicked";
                    } else
                        clicked = "onDeclineNotificationClicked";

                } else if (pushMessage.buttons.get(position).id.equals("bo_accept_decline_background")) {

                    if (position == 0) {
                        clicked = "onAcceptNotificationClicked";
                    } else
                        clicked = "onDeclineNotificationClicked";

                } else if (pushMessage.buttons.get(position).id.equals("bo_shop_now")) {
                    clicked = "onShopNotificationClicked";

                } else if (pushMessage.buttons.get(position).id.equals("bo_buy_now")) {
                    clicked = "onBuyNotificationClicked";

                } else if (pushMessage.buttons.get(position).id.equals("bo_share")) {
                    clicked = "onShareNotificationClicked";
                }
            }


            Intent intent = new Intent(BranozaGIFPushService.this, PushMessageService.class);
            intent.putExtra("model", pushMessage);
            intent.putExtra("type", PushMessageService.ACTION_INAPP);
            if (pushMessage.extras != null)
                intent.putExtra("extra", pushMessage.extras);
            intent.putExtra("open", open);

            intent.putExtra("action", clicked);
            // cancel is always true here, whereas in createClickIntent it follows the caller's
            // clear flag.
            intent.putExtra("cancel", true);
            if (pushMessage.buttons.get(position).bo_copy != null && pushMessage.buttons.get(position).bo_copy.length() > 0) {
                intent.putExtra("copy", pushMessage.buttons.get(position).bo_copy);
                intent.putExtra("hint", pushMessage.buttons.get(position).bo_copy_hint);
            }


            pendingIntent = PendingIntent.getService(BranozaGIFPushService.this, Math.abs(random.nextInt()), intent, PendingIntent.FLAG_UPDATE_CURRENT);


        } catch (Exception e) {
        }


        return pendingIntent;

    }

    /**
     * Chooses what a tap does and packs it into a PushMessageService intent. index -1 is the body,
     * 0 to 3 are buttons whose preset ids give a callback name, and 4 or more gives a type 9
     * intent carrying the selected index. Returns null if anything throws.
     */
    private PendingIntent createClickIntent(PushMessage pushMessage, Context context, Types.ActionType actionType, String deepLink, boolean clear, int index, String copy, String hint) {


        PendingIntent pendingIntent = null;

        try {

            Logger.logDebug("" + index, ConfigStore.getInstance(BranozaGIFPushService.this).getConfig().isDebug());

            boolean open = false;
            String clicked = "";

            // index < 4 limits the preset lookup to button positions.
            if (index != -1 && index < 4 && pushMessage.buttons.get(index).id != null) {

                if (pushMessage.buttons.get(index).id.equals("bo_yes_no_foreground")) {
                    open = true;

                    if (index == 0) {
                        clicked = "onYesNotificationClicked";
                    } else
                        clicked = "onNoNotificationClicked";

                } else if (pushMessage.buttons.get(index).id.equals("bo_yes_no_background")) {


                    if (index == 0) {
                        clicked = "onYesNotificationClicked";
                    } else
                        clicked = "onNoNotificationClicked";

                } else if (pushMessage.buttons.get(index).id.equals("bo_accept_decline_foreground")) {
                    open = true;

                    if (index == 0) {
                        clicked = "onAcceptNotificationClicked";
                    } else
                        clicked = "onDeclineNotificationClicked";

                } else if (pushMessage.buttons.get(index).id.equals("bo_accept_decline_background")) {

                    if (index == 0) {
                        clicked = "onAcceptNotificationClicked";
                    } else
                        clicked = "onDeclineNotificationClicked";

                } else if (pushMessage.buttons.get(index).id.equals("bo_shop_now")) {
                    clicked = "onShopNotificationClicked";

                } else if (pushMessage.buttons.get(index).id.equals("bo_buy_now")) {
                    clicked = "onBuyNotificationClicked";

                } else if (pushMessage.buttons.get(index).id.equals("bo_share")) {
                    clicked = "onShareNotificationClicked";
                }


            }


            Intent intent;
            // Without an action of its own, fall back to the payload's action, or else to a default click.
            if (index < 4 && clicked.length() == 0 && (actionType == null || deepLink == null)) {


                // The default click is type 7 with open, cancel and clicked set to "default"; it
                // is returned at once with no action code.
                if (pushMessage.actionType == null || pushMessage.actionValue == null) {
                    intent = new Intent(BranozaGIFPushService.this, PushMessageService.class);
                    intent.putExtra("model", pushMessage);
                    intent.putExtra("type", 7);
                    intent.putExtra("open", true);

                    if (index == -1)
                        intent.putExtra("cancel", true);
                    else
                        intent.putExtra("cancel", true);

                    if (copy != null && copy.length() > 0) {
                        intent.putExtra("copy", copy);
                        intent.putExtra("hint", hint);
                    }


                    intent.putExtra("clicked", "default");
                    if (pushMessage.extras != null)
                        intent.putExtra("extra", pushMessage.extras);


                    pendingIntent = PendingIntent.getService(BranozaGIFPushService.this, Math.abs(random.nextInt()), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    return pendingIntent;
                } else {
                    // The payload's own action and value replace the missing ones from the button.
                    actionType = pushMessage.actionType;
                    deepLink = pushMessage.actionValue;
                }
            }


            intent = new Intent(BranozaGIFPushService.this, PushMessageService.class);
            intent.putExtra("model", pushMessage);

            // Example: a button at index 1 with an action and deep link gives type 7 with the
            // action code and deepLink, while index 5 gives type 9 with selected 5.
            if (index < 4) {
                intent.putExtra("type", 7);
                intent.putExtra("action", actionType.getCode());
                intent.putExtra("deepLink", deepLink);
            } else {
                intent.putExtra("selected", index);
                intent.putExtra("type", 9);
            }


            // Body taps (index -1) carry no clicked name, open flag or extras.
            if (index != -1) {
                intent.putExtra("clicked", clicked);
                intent.putExtra("open", open);


                if (pushMessage.extras != null)
                    intent.putExtra("extra", pushMessage.extras);
            }

            if (copy != null && copy.length() > 0) {
                intent.putExtra("copy", copy);
                intent.putExtra("hint", hint);
            }

            // Here cancel follows the caller's clear flag: closeable for the body and the button's
            // own flag for buttons.
            intent.putExtra("cancel", clear);


            pendingIntent = PendingIntent.getService(BranozaGIFPushService.this, Math.abs(random.nextInt()), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        } catch (Exception e) {
        }


        return pendingIntent;
    }


    /**
     * Takes the push from the "model" extra, rebuilds the RemoteViews with its tap targets,
     * records this instance, builds the notification and starts playback. Any failure on the way
     * is logged.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        try {

            pushModel = (PushMessage) intent.getSerializableExtra("model");

            payloadTag = pushModel.campaignId;

            notificationId = pushModel.payloadId;

            notificationView = new RemoteViews(getPackageName(), R.layout.b_o_sdk_notification_item_with_video_2);

            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


            Intent intent1 = new Intent("sdk.branoza.push.GIF_PLAY." + ConfigStore.getInstance(this).getConfig().getProjectId());
            intent1.putExtra("nid", pushModel.notificationId);
            intent1.putExtra("package", PushHelper.getAppPackage(BranozaGIFPushService.this));
            // The play tap carries the string notificationId as nid, which the play receiver puts
            // into the PLAY event.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(BranozaGIFPushService.this, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationView.setOnClickPendingIntent(R.id.iv_play, pendingIntent);


            Intent intent2 = new Intent("sdk.branoza.push.GIF_STOP." + ConfigStore.getInstance(this).getConfig().getProjectId());
            intent2.putExtra("id", pushModel.payloadId);
            intent2.putExtra("package", PushHelper.getAppPackage(BranozaGIFPushService.this));
            pendingIntent = PendingIntent.getBroadcast(BranozaGIFPushService.this, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
            // An image tap broadcasts stop with the numeric payload id.
            notificationView.setOnClickPendingIntent(R.id.iv, pendingIntent);


            pendingIntent = createDismissIntent(BranozaGIFPushService.this, pushModel.payloadId);
            notificationView.setOnClickPendingIntent(R.id.iv_close, pendingIntent);


            // Set before buildNotification and startPlayback, so the receivers triggered by the
            // preparation task's stop broadcast can find this instance.
            sInstance = new WeakReference<BranozaGIFPushService>(this);

            buildNotification();


            startPlayback(pushModel.payloadId);

        } catch (Exception e) {
            Logger.logError(e.toString());
        }

        // START_NOT_STICKY: if the process is killed, the service is not recreated without a new
        // start intent.
        return START_NOT_STICKY;
    }

    /**
     * Returns the running instance, or null.
     */
    public static BranozaGIFPushService getInstance() {


        return sInstance != null ? sInstance.get() : null;
    }


    /**
     * Stops any animation from an earlier start, then prepares a new one in static mode, so no
     * frame is drawn until play is pressed.
     */
    public void startPlayback(int id) {


        try {
            playing = false;
            // An existing timer means an earlier push was set up: broadcast stop, cancel its
            // timer, and clear dismissed and running for the new push.
            if (timer != null) {

                Intent intent = new Intent("sdk.branoza.push.GIF_STOP." + ConfigStore.getInstance(BranozaGIFPushService.this).getConfig().getProjectId());
                intent.putExtra("id", id);
                intent.putExtra("package", PushHelper.getAppPackage(BranozaGIFPushService.this));
                sendBroadcast(intent);

                timer.cancel();
                dismissed = false;
                running = false;

            }

            // Static mode makes the new timer's ticks wait until the play receiver clears it.
            staticMode = true;

            // A cancelled Timer cannot schedule tasks again, so each start gets a new one before
            // the preparation task schedules on it.
            timer = new Timer();

            new BranozaGIFPushService.GifPreparationTask().execute(new Integer[]{id});
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    /**
     * This gets called when the user swipes apps from recently used list.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removes the foreground notification when the app's task is swiped away; the service
        // itself is not stopped here.
        try {

            stopForeground(true);


        } catch (Exception e) {

        }

        super.onTaskRemoved(rootIntent);
    }

    /**
     * Ends the push for good. It stops screen watching, marks the service dismissed, cancels the
     * timer and the notification, and reports GIF_CANCELLED with the push model. It then leaves
     * foreground state and stops the service.
     */
    public static class GIFDismissBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {


            try {
                // Each receiver compares the package extra with the app's package and ignores
                // broadcasts meant for others; a missing extra throws and is logged.
                if (intent.getExtras().getString("package").equals(PushHelper.getAppPackage(context))) {

                    int id = intent.getExtras().getInt("id");

                    BranozaGIFPushService s = BranozaGIFPushService.getInstance();


                    if (s != null) {


                        if (s.screenReceiverRegistered) {
                            s.unregisterReceiver(s.screenStateListener);
                            s.screenReceiverRegistered = false;
                        }


                        s.dismissed = true;

                        s.timer.cancel();

                        s.running = false;

                        s.notificationManager.cancel(id);


                        PendingIntent pendingIntent = null;


                        Intent intent1 = new Intent("sdk.branoza.push.GIF_CANCELLED." + ConfigStore.getInstance(context).getConfig().getProjectId());
                        intent1.putExtra("pushMessage", s.pushModel);
                        intent1.putExtra("package", PushHelper.getAppPackage(context));
                        // Sent through a PendingIntent; request code 0 with FLAG_UPDATE_CURRENT
                        // refreshes the pushMessage extra on each send.
                        pendingIntent = PendingIntent.getBroadcast(s, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);


                        try {
                            pendingIntent.send();
                            Logger.logDebug("GIFPUSH CANCELLED CALLED", ConfigStore.getInstance(context).getConfig().isDebug());
                        } catch (PendingIntent.CanceledException e) {

                            Logger.logError("GIF:" + e.getMessage());
                        }


                        s.stopForeground(true);
                        s.stopSelf();
                    }
                }
            } catch (Exception e) {
                Logger.logError("GIF:" + e.toString());
            }
        }
    }

    /**
     * Starts an animation pass: it resets the counters, clears staticMode so the timer ticks take
     * effect, hides the controls and stores a PLAY event.
     */
    public static class PlayBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {


            try {

                if (intent.getExtras().getString("package").equals(PushHelper.getAppPackage(context))) {


                    BranozaGIFPushService s = BranozaGIFPushService.getInstance();


                    if (s != null) {

                        // Screen-off is watched from play onward, and the flag keeps the listener
                        // from being registered twice.
                        if (!s.screenReceiverRegistered) {
                            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
                            s.registerReceiver(s.screenStateListener, intentFilter);
                            s.screenReceiverRegistered = true;
                        }


                        s.playCount++;

                        // Example: the first five presses animate. The sixth goes straight to the
                        // stop receiver with the same intent, whose branch for playCount above 5
                        // cancels the timer and fires the dismiss intent.
                        if (s.playCount > 5) {

                            s.stopForeground(true);

                            s.stopReceiver.onReceive(context, intent);

                        } else {

                            String nid = intent.getStringExtra("nid");

                            s.staticMode = false;

                            // framesRemaining goes back to totalFrames and currentFrame to 0, so
                            // the next tick draws frame 1 with a new first window.
                            s.framesRemaining = s.totalFrames;

                            s.currentFrame = 0;
                            s.lastFrame = 0;
                            s.frameCursor = 0;
                            s.windowOffset = -1;

                            s.lastTickTime = 0;

                            s.running = true;

                            s.playRequested = true;


                            if (SettingsStore.getInstance(s).getSettings().isEnabled()) {
                            }


                            // Controls are hidden while animating; the stop receiver shows them
                            // again.
                            notificationView.setViewVisibility(R.id.iv_close, View.GONE);
                            notificationView.setViewVisibility(R.id.botLayout, View.GONE);
                            notificationView.setViewVisibility(R.id.iv_play, View.GONE);


                            Types.ActionType mAction = Types.ActionType.PLAY;


                            BOPayLoad model = null;
                            // The stored event uses the campaign tag when there is one, otherwise
                            // an empty tag.
                            if (s.payloadTag != null && s.payloadTag.length() > 0) {

                                model = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.ACTION, nid, mAction, null, s.payloadTag);
                            } else {
                                model = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.ACTION, nid, mAction, null, "");
                            }


                            if (model != null) {
                                PushHelper.storePermanentEvent(context, model);
                            }
                        }
                    }
                }


            } catch (Exception e) {
                Logger.logError("GIF:" + e.toString());
            }
        }
    }

    /**
     * Returns the notification to its static image. While playCount is 5 or less it resets the
     * pass and shows play and close. Above 5 it also leaves foreground state, cancels the timer
     * and fires the dismiss intent. The finally block repeats the reset and the static repost in
     * both cases.
     */
    public static class StopBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {


                if (intent.getExtras().getString("package").equals(PushHelper.getAppPackage(context))) {

                    BranozaGIFPushService s = BranozaGIFPushService.getInstance();


                    if (s != null) {

                        int id = 0;

                        try {


                            if (s.screenReceiverRegistered) {
                                s.unregisterReceiver(s.screenStateListener);
                                s.screenReceiverRegistered = false;
                            }


                            // id is 0 when the extra is absent.
                            id = intent.getIntExtra("id", 0);


                            if (s.playCount <= 5) {

                                s.staticMode = true;

                                s.currentFrame = 0;
                                s.lastFrame = 0;
                                s.frameCursor = 0;
                                s.windowOffset = -1;

                                s.lastTickTime = 0;

                                s.running = false;

                                s.playRequested = false;


                                if (s.playCount <= 5) {


                                    notificationView.setViewVisibility(R.id.iv_play, View.VISIBLE);
                                    notificationView.setViewVisibility(R.id.iv_close, View.VISIBLE);
                                }

                                s.showNotification(id);

                            } else {


                                s.staticMode = true;


                                s.showNotification(id);


                                s.stopForeground(true);

                                s.timer.cancel();


                                try {

                                    PendingIntent closeIntent = s.createDismissIntent(s, id);

                                    closeIntent.send();

                                } catch (Exception e) {
                                }
                            }
                        } catch (Exception e) {

                        } finally {

                            // Runs even when the try throws, so a partial stop still leaves the
                            // counters reset and the static view posted.
                            try {

                                s.staticMode = true;

                                s.currentFrame = 0;
                                s.lastFrame = 0;
                                s.frameCursor = 0;
                                s.windowOffset = -1;

                                s.lastTickTime = 0;

                                s.running = false;

                                s.playRequested = false;

                                id = intent.getIntExtra("id", 0);


                                if (s.playCount <= 5) {


                                    notificationView.setViewVisibility(R.id.iv_play, View.VISIBLE);
                                    notificationView.setViewVisibility(R.id.iv_close, View.VISIBLE);
                                }

                                s.showNotification(id);
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logError("GIF:" + e.toString());
            }
        }
    }

    /**
     * On screen off, broadcasts STOP for the running BranozaVideoPushService instance, using the
     * action without the GIF_ prefix.
     */
    public static class ScreenStateListener extends BroadcastReceiver {
        /**
         * Does nothing when no video service instance is alive, and the state of this GIF service
         * is not touched.
         */
        @Override
        public void onReceive(Context context, Intent intent) {


            try {

                BranozaVideoPushService s = BranozaVideoPushService.getInstance();

                if (s != null) {


                    Intent intent1 = new Intent("sdk.branoza.push.STOP." + ConfigStore.getInstance(context).getConfig().getProjectId());
                    intent1.putExtra("id", s.pushMessage.payloadId);
                    intent1.putExtra("package", PushHelper.getAppPackage(s));
                    s.sendBroadcast(intent1);
                }
            } catch (Exception e) {
                Logger.logError("GIF:" + e.toString());
            }

        }
    }

}
