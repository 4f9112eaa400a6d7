/*
 * Shows the video attached to a push message full screen, playing either a file stored under the
 * app's files directory or a URL that MediaPlayer streams. onCreate reads the serialized
 * PushMessage from the "model" extra, sets the player's data source and calls prepareAsync.
 * onPrepared and surfaceCreated meet through the prepared flag and the saved SurfaceHolder, and
 * whichever of them runs second performs a muted 20 ms warm-up that puts the first frame on screen
 * before playback. The playback position and paused state go into the "video" preferences file
 * from onPause, the noisy-audio receiver and the focus listener, and onResume reads them back when
 * it rebuilds the player. Taps on the video, the play button and the cross record push events,
 * update or delete the notification's row in the BODB content provider, and finish the activity.
 */
package com.branoza.sdk.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.branoza.sdk.R;
import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.app.PayloadBuilder;
import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.model.BOPayLoad;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.Types.ActionType;
import com.branoza.sdk.util.Types.PushEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Random;

/**
 * Acts as its own MediaPlayer completion and prepared listener and as the SurfaceHolder callback,
 * so the player events and surface events all reach the methods below and coordinate through the
 * fields declared here.
 */
public class BranoZaLandingPageVideo extends Activity implements
        OnCompletionListener, OnPreparedListener, SurfaceHolder.Callback {

    /**
     * The play overlay. It is shown whenever playback is paused by a tap, a focus loss, unplugged
     * headphones or a destroyed surface, and hidden whenever playback starts.
     */
    ImageView playButton;
    private static Random randomSource = new Random(System.currentTimeMillis()); // seed
    /**
     * One player serves the whole life of the activity. onCreate and onResume reset and refill it,
     * and onDestroy releases it and sets the field to null, which is why every use checks for null
     * first.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Obtained in onCreate. Focus is requested again before every audible start, so the focus
     * listener can pause or duck playback when another app takes the audio.
     */
    AudioManager audioManager;
    /**
     * Deserialized from the launching intent. Its notificationId keys every content-provider
     * update and delete, payloadId names the offline media folder, and a non-null items value
     * selects the keep-and-reshow path instead of deletion.
     */
    PushMessage landingModel;
    /**
     * Built once in onCreate and reused by onResume to set the data source again after a reset.
     */
    String videoPath;
    /**
     * Loaded from the "playing" flag in onResume. It defaults to true when no flag was saved, so
     * only a video whose pause was explicitly recorded stays paused after the warm-up.
     */
    boolean autoPlay = true;
    /**
     * The offset in milliseconds that surfaceCreated seeks to, loaded from "video" in onResume. A
     * value of 0 starts from the beginning and also skips the resume branch of the warm-up.
     */
    int resumePosition = 0;
    /**
     * Set by onPrepared and cleared by onResume before it prepares the player again.
     * surfaceCreated and the play button check it because the player must be prepared before
     * seekTo or start can be used.
     */
    boolean prepared = false;
    /**
     * Kept by surfaceCreated even when the player is not ready, so onPrepared can run the warm-up
     * later. surfaceDestroyed clears it, so onPrepared never binds a surface that is gone.
     */
    SurfaceHolder surfaceHolder;

    private IntentFilter AUDIO_NOISY_INTENT_FILTER = new IntentFilter(
            AudioManager.ACTION_AUDIO_BECOMING_NOISY); // when headphones are unplugged, pause the video.
    /**
     * Registered in onCreate and unregistered in onDestroy before the player is released.
     * onReceive below shows what it does with the player and the saved position.
     */
    private BecomingNoisyReceiver myNoisyAudioStreamReceiver = new BecomingNoisyReceiver();

    /**
     * Clears the "dontDelete" preferences and cancels the system notification, then hides the
     * views and lets the default back handling finish the activity. onDestroy later updates or
     * deletes the notification's row.
     */
    @Override
    public void onBackPressed() {
        try{
            Editor editor = getSharedPreferences("dontDelete", Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.commit();  
            PushMessageService.getInstance().cancelNotification(landingModel);
        }catch(Exception e){
            
        }

         // Each view is hidden before super.onBackPressed, and a failure while hiding them is
         // ignored so that it cannot block the back action.
         try{
                findViewById(R.id.root).setVisibility(View.GONE);
                findViewById(R.id.crossImage).setVisibility(View.GONE);
                findViewById(R.id.surface).setVisibility(View.GONE);
                findViewById(R.id.black).setVisibility(View.GONE);
                findViewById(R.id.play).setVisibility(View.GONE);
          }catch(Exception e){}
         super.onBackPressed();
    }

    @Override
    public void onCompletion(final MediaPlayer player) {

        // This mirrors the surfaceCreated warm-up. At completion the video rewinds to 0, plays
        // silently for 20 ms so the first frame shows, then pauses with the cross and play buttons
        // shown. It does not loop audibly, since the resume position is cleared first.
        try{
            resumePosition = 0;
            if (player != null) {
                player.seekTo(0);
                player.setVolume(0, 0);
                player.start();
            }

            new Handler().postDelayed(new Runnable() {
                public void run() {

                    if (player != null && player.isPlaying()) {
                        player.pause();
                        player.setVolume(1f, 1f);
                    }

                    findViewById(R.id.crossImage).setVisibility(View.VISIBLE);
                    findViewById(R.id.play).setVisibility(View.VISIBLE);
                    if (resumePosition != 0) {
                        if (player != null) {
                            findViewById(R.id.black).setVisibility(View.GONE);
                            if (autoPlay) {
                                findViewById(R.id.crossImage).setVisibility(View.GONE);
                                if (null != audioManager)
                                    audioManager.requestAudioFocus(focusListener,
                                            AudioManager.STREAM_MUSIC,
                                            AudioManager.AUDIOFOCUS_GAIN);
                                player.start();
                                playButton.setVisibility(View.GONE);
                            }
                        }
                    }

                }
            }, 20);}catch (IllegalArgumentException e) {
            // A failure while rewinding removes the notification's row from the provider and
            // closes the activity. The views are hidden only when PushMessageService has an
            // instance. All four catch clauses here run the same steps, so a change to one must be
            // copied to the others.
            try{
                Logger.logError(e.toString());
                getContentResolver().delete(
                        BODBContract.BODB_URI,
                        "nid=?",
                        new String[]{landingModel.notificationId});
                finish();
                if (null != PushMessageService.getInstance()) {
                         findViewById(R.id.root).setVisibility(View.GONE);
                         findViewById(R.id.surface).setVisibility(View.GONE);
                         findViewById(R.id.black).setVisibility(View.GONE);
                         findViewById(R.id.play).setVisibility(View.GONE);
                         }
            }catch(Exception ignored){}
        } catch (IllegalStateException e) {
            try{
                Logger.logError(e.toString());
                getContentResolver().delete(
                        BODBContract.BODB_URI,
                        "nid=?",
                        new String[]{landingModel.notificationId});
                finish();
                if (null != PushMessageService.getInstance()) {
                         findViewById(R.id.root).setVisibility(View.GONE);
                         findViewById(R.id.surface).setVisibility(View.GONE);
                         findViewById(R.id.black).setVisibility(View.GONE);
                         findViewById(R.id.play).setVisibility(View.GONE);
                         }
                }catch(Exception ignored){}
        } catch (SecurityException e) {
            try{
                Logger.logError(e.toString());
                getContentResolver().delete(
                        BODBContract.BODB_URI,
                        "nid=?",
                        new String[]{landingModel.notificationId});
                finish();
                if (null != PushMessageService.getInstance()) {
                         findViewById(R.id.root).setVisibility(View.GONE);
                         findViewById(R.id.surface).setVisibility(View.GONE);
                         findViewById(R.id.black).setVisibility(View.GONE);
                         findViewById(R.id.play).setVisibility(View.GONE);
                         }
                }catch(Exception ignored){}
        } catch (Exception e) {
            try{
                Logger.logError(e.toString());
                getContentResolver().delete(
                        BODBContract.BODB_URI,
                        "nid=?",
                        new String[]{landingModel.notificationId});
                finish();
                if (null != PushMessageService.getInstance()) {
                         findViewById(R.id.root).setVisibility(View.GONE);
                         findViewById(R.id.surface).setVisibility(View.GONE);
                         findViewById(R.id.black).setVisibility(View.GONE);
                         findViewById(R.id.play).setVisibility(View.GONE);
                         }
            }catch(Exception ignored){}
        }
    }

    /**
     * Every step after super.onCreate runs in one try block. An exception stops setup at that
     * point and is ignored, so later steps such as wiring the listeners depend on every earlier
     * step succeeding.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{
            setContentView(R.layout.b_o_sdk_activity_landing_page_video);
            // Records in the "videoPlayed" preferences that the video screen has been opened.
            Editor playedVideoEditor = getSharedPreferences("videoPlayed",
                    MODE_PRIVATE).edit();
            playedVideoEditor.putBoolean("videoPlayed", true);
            playedVideoEditor.commit();

            // Focus is requested as soon as the screen opens, before any playback has started.
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (null != audioManager) {
                audioManager.requestAudioFocus(focusListener,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
            }

            registerReceiver(myNoisyAudioStreamReceiver, AUDIO_NOISY_INTENT_FILTER); // pauses the video when headphones are unplugged.

            // The "video_landing" nid is written when this activity was closed while it was the
            // only activity in its task, either by a cross tap or by a video tap that ran its
            // action. Reading it here lets a later launch for that same notification skip the
            // video and open the host app instead.
            SharedPreferences landingIdDetails = getSharedPreferences("video_landing",
                    MODE_PRIVATE);
            final String id = landingIdDetails.getString("nid", "");

            getWindow().setFormat(PixelFormat.UNKNOWN);

            Intent intent = getIntent();
            if (intent != null && null != intent.getSerializableExtra("model")) {
                landingModel = (PushMessage) intent
                        .getSerializableExtra("model");

                // Stores the identifiers of the notification being shown in "video_data_id". isGeo
                // is true exactly when the model carries items, which is the same test used
                // elsewhere to choose between re-marking the row and deleting it.
                SharedPreferences videoData_id = getSharedPreferences(
                        "video_data_id", MODE_PRIVATE);

                Editor editor = videoData_id.edit();
                editor.putInt("id", landingModel.payloadId);
                editor.putString("nid", landingModel.notificationId);
                editor.putString("cid", landingModel.campaignId);
                editor.putBoolean("isGeo", landingModel.items != null);
                editor.commit();
                // Example: a cross tap on notification N, while this was the task's only activity,
                // stored N in "video_landing". Reopening with N arrives here, finishes this screen
                // and starts the host app's launcher activity. finish() does not return from
                // onCreate, so the player setup below still runs on the finishing activity.
                if (id.equals(landingModel.notificationId)) {
                    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    // Only the first entry, the top task, is examined. numActivities == 1 means
                    // that this activity is alone in that task.
                    List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(10);

                    if (taskInfo.get(0).numActivities == 1) {
                        // This writes back the nid just stored in "video_data_id", which equals
                        // the current notificationId, so "video_landing" keeps pointing at this
                        // notification.
                        Editor tid = getSharedPreferences("video_landing",
                                MODE_PRIVATE).edit();
                        tid.putString("nid",
                                videoData_id.getString("nid", ""));
                        tid.commit();
                            try{
                                finish();
                                if (null != PushMessageService.getInstance()) {
                             findViewById(R.id.root).setVisibility(View.GONE);
                             findViewById(R.id.surface).setVisibility(View.GONE);
                             findViewById(R.id.black).setVisibility(View.GONE);
                             findViewById(R.id.play).setVisibility(View.GONE);
                             }
                            }catch(Exception e){}
                    } else {
                        try{
                            finish();
                            if (null != PushMessageService.getInstance()) {
                                     findViewById(R.id.root).setVisibility(View.GONE);
                                     findViewById(R.id.surface).setVisibility(View.GONE);
                                     findViewById(R.id.black).setVisibility(View.GONE);
                                     findViewById(R.id.play).setVisibility(View.GONE);
                             }
                        }catch(Exception ignored){}
                    }
                    // Starts the launcher activity of the package that PushHelper.getAppPackage
                    // returns, after this screen has been asked to finish.
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(
                            PushHelper.getAppPackage(BranoZaLandingPageVideo.this));
                    startActivity(launchIntent);
                }
            }

            // When landingModel is null, because there was no "model" extra, the NPE here is
            // caught by the outer catch and the activity shows nothing. For an offline video the
            // file is expected at filesDir/branoza/<payloadId>/<videoUrl>; for example,
            // payloadId 1700 and videoUrl a.mp4 give files/branoza/1700/a.mp4. For an online
            // video, videoUrl is used directly as the stream source.
            if (!landingModel.isOnline) {
                videoPath = getFilesDir() + "/branoza" + "/"
                        + landingModel.payloadId + "/"
                        + landingModel.videoUrl;
            } else {
                videoPath = landingModel.videoUrl;
            }

            // reset() returns the player to the idle state, and setDataSource is accepted only in
            // that state. The same sequence is repeated in onResume.
            mediaPlayer.reset();
            File videoFile = null;
            if (!landingModel.isOnline)
                videoFile = new File(videoPath);
            try {
                if (!landingModel.isOnline) {
                    FileInputStream fileInputStream = new FileInputStream(videoFile);
                    // The descriptor is only checked for validity here. If it is not valid, no
                    // data source is set, prepareAsync below throws on the idle player, and its
                    // catch deletes the row and finishes.
                    if (fileInputStream.getFD().valid())
                        mediaPlayer.setDataSource(fileInputStream.getFD());
                    fileInputStream.close();
                } else {
                    mediaPlayer.setDataSource(videoPath);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                }
            } catch(IOException e) {
               // A missing or unreadable file ends the screen: the full stack trace is logged, the
               // notification row is deleted and the activity finishes. Execution then continues
               // to prepareAsync, which fails on the unset player and runs the same cleanup again.
               try{
                    StringWriter errors = new StringWriter();
                    e.printStackTrace(new PrintWriter(errors, true));
                    Logger.logError(errors.toString());
                    getContentResolver().delete(
                            BODBContract.BODB_URI,
                        "nid=?",
                        new String[]{landingModel.notificationId});
                    finish();
                    if (null != PushMessageService.getInstance()) {
                        findViewById(R.id.root).setVisibility(View.GONE);
                        findViewById(R.id.surface).setVisibility(View.GONE);
                        findViewById(R.id.black).setVisibility(View.GONE);
                        findViewById(R.id.play).setVisibility(View.GONE);
                    }
                } catch (Exception ignored) {
                    
                }

            }

            // Completion fires when playback reaches the end. onCompletion then rewinds and leaves
            // the first frame paused with the controls shown.
            mediaPlayer.setOnCompletionListener(this);
            try {
                // prepareAsync() buffers off the UI thread; onPrepared runs the surfaceCreated
                // warm-up once the video is ready.
                mediaPlayer.setOnPreparedListener(
                        this);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                // A failed prepare is handled like a failed data source: the error is logged, the
                // row is deleted and the screen closes.
                try {
                        Logger.logError(e.toString());
                    getContentResolver().delete(
                            BODBContract.BODB_URI,
                            "nid=?",
                            new String[]{landingModel.notificationId});
                    finish();
                    if (null != PushMessageService.getInstance()) {
                        findViewById(R.id.root).setVisibility(View.GONE);
                        findViewById(R.id.surface).setVisibility(View.GONE);
                        findViewById(R.id.black).setVisibility(View.GONE);
                        findViewById(R.id.play).setVisibility(View.GONE);
                    }
                }catch(Exception ignored){}
            }
            SurfaceView surface = (SurfaceView) findViewById(R.id.surface);
            // A tap on the video has one of two effects. On a video that is paused or not yet
            // started, it runs the notification's action. On a video that is playing, it pauses
            // playback and shows the controls.
            findViewById(R.id.videoPlayer).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Set once the action path is taken, so the pause step at the end cannot also
                    // run for the same tap.
                    boolean doNothing = false;
                    try {
                        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                            // a tap on a stopped video runs the notification action
                            doNothing = true;

                            try {
                                final PendingIntent pendingIntent = PushMessageService.createPendingIntent(
                                        BranoZaLandingPageVideo.this,
                                        landingModel.actionType,
                                        landingModel.actionValue,
                                        landingModel.notificationId);

                                // When actionValue is null or empty, a tap on a stopped video
                                // records nothing and does nothing else, although doNothing is
                                // still set.
                                if (landingModel.actionValue != null && landingModel.actionValue.length() > 0) {

                                    // A DEEP_LINK whose value is "dismiss", in any letter case, is
                                    // recorded as CANCELLED, and its pending intent is never sent.
                                    // Every other action is recorded as ACTION with its type and
                                    // later fires the pending intent. Example: actionType
                                    // DEEP_LINK with the value "Dismiss" takes this branch.
                                    if ((landingModel.actionValue != null && landingModel.actionValue.equalsIgnoreCase("dismiss")) && (landingModel.actionType == ActionType.DEEP_LINK)) {
                                        BOPayLoad cancelledPayload = PayloadBuilder.buildStoredPushPayload(
                                                PushEvent.CANCELLED, landingModel.notificationId, null, null, landingModel.campaignId);
                                        if (null != cancelledPayload) {
                                            PushHelper.storePermanentEvent(BranoZaLandingPageVideo.this, cancelledPayload);
                                        }
                                    } else {
                                        BOPayLoad pushPayload = PayloadBuilder.buildStoredPushPayload(
                                                PushEvent.ACTION, landingModel.notificationId,
                                                landingModel.actionType,
                                                null, landingModel.campaignId);
                                        if (pushPayload != null) {
                                            PushHelper.storePermanentEvent(BranoZaLandingPageVideo.this, pushPayload);
                                        }
                                    }

                                    // Clearing "video" drops any saved position, so a later
                                    // onResume would start from 0 with autoPlay true.
                                    Editor playedVideoEditor = getSharedPreferences(
                                            "video", MODE_PRIVATE).edit();
                                    playedVideoEditor.clear();
                                    playedVideoEditor.commit();

                                    // Rows with items, the geo case per the isGeo flag, are kept
                                    // and marked could_be_shown=1 and currently_shown=0 so they
                                    // can be shown again. Other notifications have their
                                    // payloadId media directory deleted.
                                    if (landingModel.items != null) {
                                        ContentValues cv = new ContentValues();
                                        cv.put("could_be_shown",
                                                1);
                                        getContentResolver().update(
                                                BODBContract.BODB_URI,
                                                cv,
                                                "nid=?",
                                                new String[] { landingModel.notificationId });
                                        cv = new ContentValues();
                                        cv.put("currently_shown",
                                                0);
                                        getContentResolver().update(
                                                BODBContract.BODB_URI,
                                                cv,
                                                "nid=?",
                                                new String[] { landingModel.notificationId });
                                    } else {

                                        // In this branch the views are hidden only when the
                                        // service instance exists. The media folder is removed in
                                        // either case.
                                        if (null != PushMessageService
                                                .getInstance()) {
                                            try{
                                            findViewById(R.id.root)
                                                    .setVisibility(View.GONE);
                                            findViewById(R.id.surface)
                                                    .setVisibility(View.GONE);
                                            findViewById(R.id.black)
                                                    .setVisibility(View.GONE);
                                            findViewById(R.id.play)
                                                    .setVisibility(View.GONE);
                                     }catch (Exception e) {

                                            }
                                        }
                                        // PushHelper.deleteDir receives payloadId as a string; for
                                        // example, payloadId 1700 is passed as "1700".
                                        PushHelper.deleteDir(
                                                BranoZaLandingPageVideo.this,
                                                ""
                                                        + landingModel.payloadId);
                                    }

                                    // This is the same single-activity test used in onCreate. When
                                    // this activity is alone in its task, the notificationId is
                                    // written to "video_landing", so a later launch for it opens
                                    // the host app.
                                    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                                    List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(10);

                                    if (taskInfo.get(0).numActivities == 1) {
                                        Editor tid = getSharedPreferences(
                                                "video_landing", MODE_PRIVATE)
                                                .edit();
                                        tid.putString("nid",
                                                landingModel.notificationId);
                                        tid.commit();
                                         try{
                                            findViewById(R.id.root).setVisibility(View.GONE);
                                            findViewById(R.id.crossImage).setVisibility(View.GONE);
                                            findViewById(R.id.surface).setVisibility(View.GONE);
                                            findViewById(R.id.black).setVisibility(View.GONE);
                                            findViewById(R.id.play).setVisibility(View.GONE);
                                            if (null != pendingIntent) {
                                                // This test is the negation of the dismiss-deep-link
                                                // check above, so only actions that were recorded as
                                                // ACTION events send their pending intent.
                                                if (!(landingModel.actionValue != null && landingModel.actionValue.equalsIgnoreCase("dismiss")) || (landingModel.actionType != ActionType.DEEP_LINK)) {
                                                    try{
                                                        // The send runs on the SDK's executor after a 500 ms
                                                        // sleep, while finish() is called right away on the
                                                        // UI thread. Exceptions from the sleep and from the
                                                        // send are both ignored.
                                                        BranoZa.getInstance().getDefaultExecutorService()
                                                                .execute(new Runnable() {
                                                                    public void run() {
                                                                        try {
                                                                            Thread.sleep(500);
                                                                        } catch (Exception e) {}
                                                                        try {
                                                                            pendingIntent.send();
                                                                        } catch (Exception e) {}
                                                                    }

                                                                });}catch(Exception ignored){}
                                                }
                                            }
                                            finish();
                                            if (null != PushMessageService.getInstance()) {
                                                findViewById(R.id.root).setVisibility(View.GONE);
                                                findViewById(R.id.surface).setVisibility(View.GONE);
                                                findViewById(R.id.black).setVisibility(View.GONE);
                                                findViewById(R.id.play).setVisibility(View.GONE);
                                             }
                                        }catch (Exception e) {
                                        }
                                    } else {
                                        // Apart from not writing "video_landing", this branch
                                        // hides the views, schedules the send and finishes in the
                                        // same way as the single-activity branch.
                                        try{
                                        findViewById(R.id.root).setVisibility(View.GONE);
                                        findViewById(R.id.crossImage).setVisibility(View.GONE);
                                        findViewById(R.id.surface).setVisibility(View.GONE);
                                        findViewById(R.id.black).setVisibility(View.GONE);
                                        findViewById(R.id.play).setVisibility(View.GONE);
                                        if (null != pendingIntent) {
                                            if (!(landingModel.actionValue != null && landingModel.actionValue.equalsIgnoreCase("dismiss")) || (landingModel.actionType != ActionType.DEEP_LINK)) {
                                                try{
                                                    BranoZa.getInstance().getDefaultExecutorService().execute(new Runnable() {
                                                                public void run() {
                                                                try {
                                                                    Thread.sleep(500);
                                                                } catch (Exception e) {}
                                                                try {
                                                                    pendingIntent.send();
                                                                } catch (Exception e) {}
                                                                    }
                                                                });
                                            } catch(Exception ignored){}

                                            }
                                        }
                                        finish();
                                        if (null != PushMessageService.getInstance()) {
                                            findViewById(R.id.root).setVisibility(View.GONE);
                                            findViewById(R.id.surface).setVisibility(View.GONE);
                                            findViewById(R.id.black).setVisibility(View.GONE);
                                            findViewById(R.id.play).setVisibility(View.GONE);
                                            }
                                        }catch (Exception e) {
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Logger.logError(e.toString());
                            }
                        }
                    } catch (Exception e) {
                        Logger.logError(e.toString());
                    }

                    try {
                        // This is reached only for a tap on a playing video. It pauses playback
                        // and shows the play button and the cross so the user can resume or close.
                        if ((mediaPlayer != null && mediaPlayer.isPlaying())
                                && !doNothing) {
                            mediaPlayer.pause();
                            playButton.setVisibility(View.VISIBLE);
                            findViewById(R.id.crossImage).setVisibility(
                                    View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }
                }
            });

            // Keeps the display awake while the surface view is showing.
            surface.setKeepScreenOn(true);
            // Registering the callback makes surfaceCreated run once the surface exists, which can
            // be before or after onPrepared.
            surface.getHolder().addCallback(this);
            playButton = (ImageView) findViewById(R.id.play);

            playButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                        // A notification that the service lists in dismissedIds is not played. The
                        // screen closes instead, and a row with items is first re-marked as
                        // showable.
                        if (null != PushMessageService.getInstance() && PushMessageService.getInstance().dismissedIds.contains(landingModel.notificationId)) {
                            if (landingModel.items != null) {
                                            ContentValues cv = new ContentValues();
                                            cv.put("could_be_shown",1);
                                getContentResolver().update(BODBContract.BODB_URI,
                                                cv,
                                                "nid=?",
                                        new String[]{landingModel.notificationId});
                                            cv = new ContentValues();
                                            cv.put("currently_shown",0);
                            getContentResolver().update(BODBContract.BODB_URI,cv,
                                                "nid=?",
                                        new String[]{landingModel.notificationId});
                            }

                            try {
                                finish();
                                if (null != PushMessageService.getInstance()) {
                                     findViewById(R.id.root).setVisibility(View.GONE);
                                     findViewById(R.id.surface).setVisibility(View.GONE);
                                     findViewById(R.id.black).setVisibility(View.GONE);
                                     findViewById(R.id.play).setVisibility(View.GONE);
                                     }
                            } catch (Exception e) {
                            }
                            }else{
                        findViewById(R.id.black).setVisibility(View.GONE);
                        // Each play tap that reaches this branch records a PLAY action event, and
                        // a null or empty campaignId is sent as "". Example: with campaignId null,
                        // the call is buildStoredPushPayload(ACTION, nid, PLAY, null, "").
                        ActionType actionType = ActionType.PLAY;
                        BOPayLoad payload = null;
                        if (landingModel.campaignId != null && landingModel.campaignId.length() > 0) {
                            payload = PayloadBuilder.buildStoredPushPayload(
                                    PushEvent.ACTION, landingModel.notificationId, actionType, null, landingModel.campaignId);
                        } else {
                            payload = PayloadBuilder.buildStoredPushPayload(
                                    PushEvent.ACTION, landingModel.notificationId, actionType, null, "");
                        }
                        if (payload != null) {
                            PushHelper.storePermanentEvent(BranoZaLandingPageVideo.this, payload);
                            }
                        if (null != audioManager) {
                            audioManager.requestAudioFocus(focusListener,
                                    AudioManager.STREAM_MUSIC,
                                    AudioManager.AUDIOFOCUS_GAIN);
                            }
                        // If the player is still preparing, the tap records the event and requests
                        // focus but does not start playback. In that case the warm-up in
                        // surfaceCreated starts the video when autoPlay is true.
                        if (mediaPlayer != null && prepared) {
                            mediaPlayer.start();
                            playButton.setVisibility(View.GONE);
                            findViewById(R.id.crossImage).setVisibility(
                                    View.GONE);
                        }
                            }


                }
            });
            // The cross closes the video for good. It clears the "dontDelete" and "video"
            // preferences, cancels the system notification, hides every view, re-marks the row or
            // deletes the media folder, and finishes.
            findViewById(R.id.crossImage).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Editor editor = getSharedPreferences("dontDelete", Context.MODE_PRIVATE).edit();
                    editor.clear();
                    editor.commit();  
                    PushMessageService.getInstance().cancelNotification(landingModel);
                    Editor playedVideoEditor = getSharedPreferences(
                            "video", MODE_PRIVATE).edit();
                    playedVideoEditor.clear();
                    playedVideoEditor.commit();
                    findViewById(R.id.root).setVisibility(View.GONE);
                    findViewById(R.id.crossImage).setVisibility(View.GONE);
                    findViewById(R.id.surface).setVisibility(View.GONE);
                    findViewById(R.id.black).setVisibility(View.GONE);
                    findViewById(R.id.play).setVisibility(View.GONE);
                    // A row with items stays in the provider, with could_be_shown set to 1 and
                    // currently_shown set to 0, each written by its own update. Any other
                    // notification has its payloadId folder deleted.
                    if (landingModel.items != null) {
                            ContentValues cv = new ContentValues();
                            cv.put("could_be_shown",1);
                    getContentResolver().update(BODBContract.BODB_URI,cv,
                                "nid=?",
                                new String[]{landingModel.notificationId});
                        cv = new ContentValues();
                        cv.put("currently_shown",0);
                getContentResolver().update(BODBContract.BODB_URI,cv,
                                "nid=?",
                                new String[]{landingModel.notificationId});
                    } else {
                        if (null != PushMessageService.getInstance()) {
                            try{
                                findViewById(R.id.root).setVisibility(View.GONE);
                                findViewById(R.id.surface).setVisibility(View.GONE);
                                findViewById(R.id.black).setVisibility(View.GONE);
                                findViewById(R.id.play).setVisibility(View.GONE);
                        } catch (Exception e) {
                            }
                        }
                        PushHelper.deleteDir(
                                BranoZaLandingPageVideo.this, ""+ landingModel.payloadId);
                    }

                    // This is the same top-task check as in onCreate. Only the single-activity
                    // case stores the nid in "video_landing", and both cases then finish.
                    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks
                            (10);

                    if (taskInfo.get(0).numActivities == 1) {
                        Editor tid = getSharedPreferences("video_landing",
                                MODE_PRIVATE).edit();
                        tid.putString("nid", landingModel.notificationId);
                        tid.commit();
                     try {
                            finish();
                            if (null != PushMessageService.getInstance()) {
                                findViewById(R.id.root).setVisibility(View.GONE);
                                findViewById(R.id.surface).setVisibility(View.GONE);
                                findViewById(R.id.black).setVisibility(View.GONE);
                                findViewById(R.id.play).setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            finish();
                            if (null != PushMessageService.getInstance()) {
                                findViewById(R.id.root).setVisibility(View.GONE);
                                findViewById(R.id.surface).setVisibility(View.GONE);
                                findViewById(R.id.black).setVisibility(View.GONE);
                                findViewById(R.id.play).setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }
                    }

                }
            });

        }catch(Exception ignored){}
    }

    /**
     * The saved position is dropped only when the activity is finishing. A destroy for recreation
     * therefore keeps it for the next onResume. After that, the notification row is re-marked or
     * deleted, the noisy receiver is unregistered, and the player is stopped, reset, released and
     * set to null.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        try{
            if (isFinishing()) {
                Editor playedVideoEditor = getSharedPreferences("video", MODE_PRIVATE).edit();
                playedVideoEditor.clear();
                playedVideoEditor.commit();
            }
            if (null != PushMessageService.getInstance()) {
                findViewById(R.id.root).setVisibility(View.GONE);
                findViewById(R.id.surface).setVisibility(View.GONE);
                findViewById(R.id.black).setVisibility(View.GONE);
                findViewById(R.id.play).setVisibility(View.GONE);}
            // A row with items is kept for later display and flagged as showable and not showing.
            // Any other notification's row is deleted from the provider.
            if (landingModel.items != null) {
                    ContentValues cv = new ContentValues();
                    cv.put("could_be_shown",1);
                    getContentResolver().update(BODBContract.BODB_URI,cv,
                            "nid=?",
                            new String[] { landingModel.notificationId });
                    cv = new ContentValues();
                    cv.put("currently_shown", 0);
                    getContentResolver().update(BODBContract.BODB_URI,cv,
                            "nid=?",
                            new String[] { landingModel.notificationId });
                } else
                getContentResolver().delete(
                        BODBContract.BODB_URI,
                        "nid=?",
                        new String[]{landingModel.notificationId});

            unregisterReceiver(myNoisyAudioStreamReceiver);
            // Setting the field to null after release is what the null checks in the callbacks
            // rely on once the activity is gone.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }catch(Exception ignored){}
    }

    /**
     * Every pause clears "dontDelete", cancels the system notification and stores the current
     * position in "video". A playing video is paused and saved without the "playing" flag. An
     * already paused video is saved with playing set to false.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try{
            Editor editor = getSharedPreferences("dontDelete", Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.commit();  
            PushMessageService.getInstance().cancelNotification(landingModel);

            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playButton.setVisibility(View.VISIBLE);
                Editor playedVideoEditor = getSharedPreferences(
                        "video", MODE_PRIVATE).edit();
                // Example: pausing at 12,345 ms during playback stores video=12345. onResume then
                // reads resumePosition 12345 and autoPlay true, so the video continues from there.
                playedVideoEditor.putInt("video", mediaPlayer.getCurrentPosition());
                playedVideoEditor.commit();
            } else
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    Editor playedVideoEditor = getSharedPreferences("video",
                            MODE_PRIVATE).edit();
                playedVideoEditor.putInt("video", mediaPlayer.getCurrentPosition());
                        playedVideoEditor.putBoolean("playing", false);
                        playedVideoEditor.commit();
            }
       }catch(Exception e){}
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        try{findViewById(R.id.videoPlayer).setVisibility(View.VISIBLE);
        findViewById(R.id.black).setVisibility(View.VISIBLE);
        findViewById(R.id.surface).setVisibility(View.VISIBLE);
        } catch(Exception ignored){}
        prepared = true;
        if (surfaceHolder != null)
            surfaceCreated(surfaceHolder);
    }

    /**
     * Reads "video" and then clears it, so a saved position is used only once. When nothing was
     * saved, this gives resumePosition 0 and autoPlay true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try{
            SharedPreferences playedVideoPref = getSharedPreferences("video",
                    MODE_PRIVATE);
            resumePosition = playedVideoPref.getInt("video", 0);
            autoPlay = playedVideoPref.getBoolean("playing", true);
            Editor playedVideoEditor = playedVideoPref.edit();
            playedVideoEditor.clear();
            playedVideoEditor.commit();
            if (mediaPlayer != null) {
                // When the player is not playing, it is rebuilt from scratch with reset, a new
                // data source and prepareAsync. onPrepared returns it to a prepared state, which
                // surfaceCreated needs before it can call start().
                if (!mediaPlayer.isPlaying()) {
                    // prepared is cleared first, so a play tap or surfaceCreated during
                    // preparation does not start the player. On the first resume right after
                    // onCreate, the player is still preparing and not playing, so it is reset and
                    // prepared a second time here.
                    prepared = false;
                    mediaPlayer.reset();
                    File videoFile = null;
                    if (!landingModel.isOnline){
                        videoFile = new File(videoPath);
                    }
                    try {
                        if (!landingModel.isOnline) {
                            FileInputStream fileInputStream = new FileInputStream(videoFile);
                            if (fileInputStream.getFD().valid())
                                mediaPlayer.setDataSource(fileInputStream.getFD());
                            fileInputStream.close();
                        } else {
                            mediaPlayer.setDataSource(videoPath);
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        }
                    } catch (IOException e) {
                        try{
                            StringWriter errors = new StringWriter();
                            e.printStackTrace(new PrintWriter(errors, true));
                            Logger.logError(errors.toString());
                            getContentResolver().delete(
                                    BODBContract.BODB_URI,
                                    "nid=?",
                                    new String[]{landingModel.notificationId
                            });
                            finish();
                            if (null != PushMessageService.getInstance()) {
                             findViewById(R.id.root).setVisibility(View.GONE);
                             findViewById(R.id.surface).setVisibility(View.GONE);
                             findViewById(R.id.black).setVisibility(View.GONE);
                             findViewById(R.id.play).setVisibility(View.GONE);
                             }
                        }catch (Exception ignored){
                            
                        }
                    }
                    // Only the completion listener is set again here; the prepared listener set in
                    // onCreate is not set a second time.
                    mediaPlayer.setOnCompletionListener(this);
                    try {
                        mediaPlayer.prepareAsync();
                    } catch (Exception e) {
                     try{
                            Logger.logError(e.toString());
                            getContentResolver().delete(
                                    BODBContract.BODB_URI,
                                "nid=?",
                                new String[]{landingModel.notificationId});
                            finish();
                        if (null != PushMessageService.getInstance()) {
                            findViewById(R.id.root).setVisibility(View.GONE);
                            findViewById(R.id.surface).setVisibility(View.GONE);
                            findViewById(R.id.black).setVisibility(View.GONE);
                            findViewById(R.id.play).setVisibility(View.GONE);
                            }
                        }catch (Exception ignored){
                        
                        }
                    }
                }
            }
        }catch(Exception ignored){}

    }

    /**
     * Nothing is done when the surface's size or format changes.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // Plays a muted start from the resume position (0 when none), then pauses it 20 ms later.
        // The short silent start makes the first frame render on the surface instead of leaving it
        // black. Volume is set back to 1 before any audible playback. Until the player is prepared,
        // the holder is kept and onPrepared runs this.
        surfaceHolder = holder;
        if (!prepared)
            return;
        try{
           if (mediaPlayer != null) {

                        // setDisplay binds the player to the current holder before the muted
                        // start. The holder differs each time the surface is created again, for
                        // example on returning from the background.
                        mediaPlayer.setDisplay(holder);
                        mediaPlayer.seekTo(resumePosition);
                        mediaPlayer.setVolume(0, 0);
                        mediaPlayer.start();
                }
   
        // Example of a resume: onPause saved 12,345 ms while the video was playing. The player
        // seeks to 12345 and plays muted, and after 20 ms it pauses, restores full volume, hides
        // the black cover and starts audibly. With resumePosition 0 and autoPlay true, only the
        // block after this one starts playback.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.setVolume(1f, 1f);

                }
                findViewById(R.id.crossImage).setVisibility(View.VISIBLE);

                // A non-zero resumePosition means onResume read a saved position from "video".
                // autoPlay is false only if onPause stored playing=false, so a video that was
                // paused stays paused. The player is re-prepared in onResume and the warm-up seeks
                // to the saved position.
                if (resumePosition != 0) {
                    if (mediaPlayer != null) {
                        findViewById(R.id.black).setVisibility(View.GONE);
                        if (autoPlay) {
                            findViewById(R.id.crossImage).setVisibility(View.GONE);
                            if (null != audioManager)
                                audioManager.requestAudioFocus(focusListener,
                                        AudioManager.STREAM_MUSIC,
                                        AudioManager.AUDIOFOCUS_GAIN);
                            mediaPlayer.start();
                                playButton.setVisibility(View.GONE);
                            }}}

                // This block runs when the player exists and autoPlay is set, so a video that was
                // paused stays paused. The
                // !isPlaying check prevents a second start() call when the resume branch already
                // started the video.
                if (mediaPlayer != null && autoPlay) {

                    findViewById(R.id.black).setVisibility(View.GONE);
                    
                    if (null != audioManager)
                        audioManager.requestAudioFocus(focusListener,
                                AudioManager.STREAM_MUSIC,
                                AudioManager.AUDIOFOCUS_GAIN);
                    if (!mediaPlayer.isPlaying())
                        mediaPlayer.start();
                   playButton.setVisibility(View.GONE);
                   findViewById(R.id.crossImage).setVisibility(View.GONE);
                }

            }
        }, 20);}catch (IllegalArgumentException e) {
            // Any failure in the warm-up is handled as in onCompletion: the error is logged, the
            // row is deleted and the activity finishes. The four catch clauses repeat the same
            // steps.
            try{
                Logger.logError(e.toString());
                getContentResolver().delete(
                        BODBContract.BODB_URI,
                        "nid=?",
                        new String[]{landingModel.notificationId});
                finish();
                if (null != PushMessageService.getInstance()) {
                    findViewById(R.id.root).setVisibility(View.GONE);
                    findViewById(R.id.surface).setVisibility(View.GONE);
                    findViewById(R.id.black).setVisibility(View.GONE);
                    findViewById(R.id.play).setVisibility(View.GONE);
                }
            }catch(Exception ignored){
            
            }
        } catch (IllegalStateException e) {
           try{
                Logger.logError(e.toString());
                getContentResolver().delete(
                        BODBContract.BODB_URI,
                        "nid=?",
                        new String[]{landingModel.notificationId});
                    finish();
                    if (null != PushMessageService.getInstance()) {
                         findViewById(R.id.root).setVisibility(View.GONE);
                         findViewById(R.id.surface).setVisibility(View.GONE);
                         findViewById(R.id.black).setVisibility(View.GONE);
                         findViewById(R.id.play).setVisibility(View.GONE);
                    }
            }catch(Exception ignored){
            
            }
        } catch (SecurityException e) {
            try{
                Logger.logError(e.toString());
                getContentResolver().delete(
                        BODBContract.BODB_URI,
                        "nid=?",
                        new String[]{landingModel.notificationId});
                    finish();

                    if (null != PushMessageService.getInstance()) {
                         findViewById(R.id.root).setVisibility(View.GONE);
                         findViewById(R.id.surface).setVisibility(View.GONE);
                         findViewById(R.id.black).setVisibility(View.GONE);
                         findViewById(R.id.play).setVisibility(View.GONE);
                    }
            }catch(Exception ignored){
            
            }
        } catch (Exception e) {
            try{
                Logger.logError(e.toString());
                getContentResolver().delete(
                        BODBContract.BODB_URI,
                        "nid=?",
                        new String[]{landingModel.notificationId});
                finish();
                if (null != PushMessageService.getInstance()) {
                    findViewById(R.id.root).setVisibility(View.GONE);
                    findViewById(R.id.surface).setVisibility(View.GONE);
                    findViewById(R.id.black).setVisibility(View.GONE);
                    findViewById(R.id.play).setVisibility(View.GONE);
                }
            }catch(Exception ignored){
            
            }
        }

    }

    /**
     * Drops the holder so that onPrepared will not bind a destroyed surface, and pauses a playing
     * video with the play button shown. The position is not saved here; onPause saves it.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        surfaceHolder = null;
        try{
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playButton.setVisibility(View.VISIBLE);
           }
        }catch(Exception e){}
    }

    /**
     * Besides pausing, it saves the position to "video" without a "playing" flag. If onPause
     * follows, it finds the player stopped and rewrites the record with playing set to false, so
     * the video stays paused when the user returns.
     */
    private class BecomingNoisyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try
            {if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent
                    .getAction())) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()){
                    mediaPlayer.pause();
                    findViewById(R.id.crossImage).setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);

                    Editor playedVideoEditor = getSharedPreferences(
                            "video", MODE_PRIVATE).edit();
                    playedVideoEditor.putInt("video", mediaPlayer.getCurrentPosition());
                    playedVideoEditor.commit();
                }

            }} catch(Exception ignored){}
        }
    }

    /**
     * Permanent and temporary focus loss are handled alike: a playing video is paused with the
     * controls shown and its position saved. Ducking lowers both channels to 0.2. Only the warm-up
     * steps that call setVolume(1f, 1f) restore full volume. Any other focus change, including
     * regaining focus, is ignored.
     */
    private OnAudioFocusChangeListener focusListener = new OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    try{
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        findViewById(R.id.crossImage).setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.VISIBLE);
                        Editor playedVideoEditor = getSharedPreferences(
                                "video", MODE_PRIVATE).edit();
                        playedVideoEditor.putInt("video", mediaPlayer.getCurrentPosition());
                        playedVideoEditor.commit();
                    }} catch(Exception ignored){}
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // Lower the volume
try{
                    if (mediaPlayer != null) {
                        mediaPlayer.setVolume(0.2f, 0.2f);
                    }} catch(Exception ignored){}
                    break;
            }
        }
    };
}
