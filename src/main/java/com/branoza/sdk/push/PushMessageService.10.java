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
import java.util.Iterator;
import java.util.Random;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageService extends Service implements NotificationEvents.Listener {
    public static WeakReference<PushMessageService> instance = null;
    static Random random = new Random();
    public static boolean enabled = true;
    /**
     * running records whether another app reported that it is showing a push. isShowing is set
     * once this app takes the showing turn.
     */
    public static boolean isShowing = false, running = false;
    String titleText;
    String bodyText;
    String summaryText;
    String tickerText;
    String imageUrl;
    String soundName;
    String channelId;
    boolean cancelled = false;
    /**
     * Per-push state is kept in Hashtables keyed by createdTime (payload_id). They are read and
     * changed from several executor threads.
     */
    protected Hashtable<Integer, android.app.Notification> notifications = new Hashtable<Integer, android.app.Notification>
            ();
    /**
     * payloads holds pushes currently handled and pendingPayloads those waiting to be shown.
     * Replay of stored rows starts only when both are empty.
     */
    protected Hashtable<Integer, NotificationPayload> payloads = new Hashtable<Integer, NotificationPayload>();
    protected Hashtable<Integer, MediaPlayer> mediaPlayers = new Hashtable<Integer, MediaPlayer>();
    protected Hashtable<Integer, NotificationPayload> pendingPayloads = new Hashtable<Integer,
            NotificationPayload>();
    boolean deviceUnlockRegistered = false;

    public boolean active = false;
    DeviceUnlockReceiver deviceUnlockReceiver;

    // Fires the action of the playing audio push when audio output becomes noisy.
    private class AudioNoisyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                    // The payload is looked up three times by activeAudioId. Only a visible
                    // AUDIO-template push fires its action, for example when headphones are
                    // unplugged. All other failures are swallowed.
                    if (payloads.get(activeAudioId) != null && !payloads.get(activeAudioId).isHidden && payloads.get
                            (activeAudioId).template == Types.TemplateType.AUDIO) {
                        try {
                            buildActionIntent(payloads.get(activeAudioId)).send();
                        } catch (PendingIntent.CanceledException e) {
                            Logger.logError(e.getMessage());
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private AudioNoisyReceiver audioNoisyReceiver = new AudioNoisyReceiver();
    boolean audioReceiverRegistered = false;

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        try {
            // active is set before dismissAll(true) runs when the user removes the app's task, and
            // all shown pushes are then dismissed.
            active = true;
            Logger.logDebug("onTaskRemoved Called", ConfigStore.getInstance(this).getConfig()
                    .isDebug());
            dismissAll(true);
        } catch (Exception e) {
        }
    }

    /**
     * Coordinates which of several apps using this library shows a rich push. It uses ACK_REQ,
     * ACK_RESP, SHOWING and ACK_TOKEN_LOSS broadcasts on
     * action.branoza.INTER_PROCESS_COMMUNICATION.
     */
    public static class ManageRichPushBetweenMultipleApps extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {
                // Inter-process handling runs only when keepLatestPush is off and the static
                // enabled flag is false.
                if ((!context.getSharedPreferences("keepLatestPush", Context.MODE_PRIVATE).getBoolean
                        ("keepLatestPush", false) && !enabled)) {

                    // The runnable's synchronized run locks only this new runnable object. Each
                    // broadcast creates its own, so separate broadcasts are not serialised against
                    // each other.
                    BranoZa.getInstance().getDefaultExecutorService().execute(new Runnable() {
                        @Override
                        public synchronized void run() {

                            try {
                                boolean active = false;
                                SharedPreferences preferences = context.getSharedPreferences("closeProject", Context
                                        .MODE_PRIVATE);

                                SharedPreferences tmppreferences = context.getSharedPreferences("tmpCloseProject",
                                        Context.MODE_PRIVATE);

                                // A status of 1 in either "closeProject" or "tmpCloseProject"
                                // suppresses all replay and inter-process handling for this
                                // broadcast.
                                if (!(preferences.getInt("status", 0) == 1 || tmppreferences.getInt("status", 0) ==
                                        1)) {

                                    try {
                                        PushMessageService service = getInstance();
                                        if (service == null) {
                                            context.startService(new Intent(context, PushMessageService.class));
                                        } else {
                                            active = true;
                                        }

                                        // The delay is 2 to 6 whole seconds, since nextInt(5)
                                        // yields 0 to 4.
                                        final int _r = 2 + random.nextInt(5);

                                        final boolean isActive = active;

                                        BranoZa.getInstance().getDefaultExecutorService().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                // A failure to read the clock aborts the thread
                                                // before any query runs.
                                                long time = 0;
                                                try {
                                                    time = System.currentTimeMillis();
                                                } catch (Exception e) {
                                                    return;
                                                }

                                                Cursor cursor = null;
                                                while (true) {
                                                    try {
                                                        // When a service instance already existed, the first
                                                        // check passes at once. Otherwise the check waits _r
                                                        // seconds (2 to 6) after this thread starts, so the
                                                        // service started above has time to come up before
                                                        // getInstance() is used.
                                                        if (System.currentTimeMillis() - time > (
                                                                isActive ? 0 : (_r * 1000))) {
                                                            // Stored pushes are replayed only when nothing is
                                                            // queued or shown and the user allows notifications.
                                                            // Otherwise this pass skips straight to the
                                                            // inter-process handling.
                                                            if (getInstance().payloads.size() == 0 &&
                                                                    getInstance().pendingPayloads.size() == 0
                                                                    && NotificationManagerCompat.from(context)
                                                                    .areNotificationsEnabled()
                                                                    ) {

                                                                // Rows qualify when already queued and downloaded,
                                                                // with a creation timestamp earlier than now. The
                                                                // string argument is compared by the provider
                                                                // against create_date_timestamp.
                                                                cursor = context.getContentResolver().query
                                                                        (BODBContract.BODB_URI,
                                                                                new String[]{"nid", "retry",
                                                                                        "payload",
                                                                                        "payload_id",
                                                                                        "create_date_timestamp"},
                                                                                "sent_to_queue=1" + " " +
                                                                                "AND downloaded=1" + " " +
                                                                                "AND create_date_timestamp<?",
                                                                                new String[]{("" + System
                                                                                        .currentTimeMillis())},
                                                                                null);

                                                                try {

                                                                    // getInstance() is assumed non-null here because the
                                                                    // service was started or found above. If it is still
                                                                    // null, the resulting exception ends the thread.
                                                                    SharedPreferences prefs = getInstance()
                                                                            .getSharedPreferences("geo_listing",
                                                                                    MODE_PRIVATE);
                                                                    if (cursor != null && cursor.getCount()
                                                                            > 0) {

                                                                        PushMessageService instance =
                                                                                getInstance();

                                                                        while (cursor.moveToNext()) {
                                                                            // The stored timestamp string loses its last three
                                                                            // characters before it is passed on, so
                                                                            // "1234567890123" becomes "1234567890". A value
                                                                            // shorter than three characters makes substring
                                                                            // throw, and the outer catch then ends this pass.
                                                                            NotificationPayload load =
                                                                                    NotificationPayload
                                                                                            .fromJson(new
                                                                                                    JSONObject
                                                                                                    (cursor
                                                                                                            .getString(cursor
                                                                                                                    .getColumnIndex
                                                                                                                            ("payload"))), cursor
                                                                                                    .getString
                                                                                                            (cursor
                                                                                                                    .getColumnIndex
                                                                                                                            ("create_date_timestamp")).substring(0,
                                                                                                    cursor
                                                                                                            .getString
                                                                                                                    (cursor
                                                                                                                            .getColumnIndex
                                                                                                                                    ("create_date_timestamp")).length
                                                                                                            () -
                                                                                                    3));
                                                                            // createdTime is the payload_id column parsed as an
                                                                            // int. It keys the payloads, notifications,
                                                                            // mediaPlayers and pendingPayloads tables and names
                                                                            // the resource directory. A non-numeric value or one
                                                                            // beyond int range throws, and the catch around the
                                                                            // loop then ends this pass.
                                                                            load.createdTime = Integer.parseInt
                                                                                    (cursor.getString(cursor
                                                                                            .getColumnIndex
                                                                                                    ("payload_id")));


                                                                            // This gate reads a per-notification int from
                                                                            // "geo_listing". If no entry exists, the default is
                                                                            // 1 when load.items is null and 0 otherwise. A
                                                                            // payload with items is therefore handled here only
                                                                            // after some entry for its notificationId stores a
                                                                            // non-zero value.
                                                                            if (prefs.getInt(load
                                                                                    .notificationId, load
                                                                                    .items == null ? 1 : 0) != 0) {

                                                                                // A positive retry count means the push is shown now
                                                                                // and its count is lowered by one. A count of 0 or
                                                                                // less means the downloaded resources and the row
                                                                                // are removed and a FAILED event is stored instead.
                                                                                if (cursor
                                                                                        .getInt(cursor
                                                                                                .getColumnIndex
                                                                                                        ("retry"))
                                                                                        > 0) {
                                                                                    instance.onProcessingComplete(load);

                                                                                    Logger
                                                                                            .logDebug
                                                                                                    ("Called " +
                                                                                                                    "onProcessingComplete from " +
                                                                                                                    "ipc",
                                                                                                            ConfigStore
                                                                                                                    .getInstance
                                                                                                                            (getInstance())
                                                                                                                    .getConfig
                                                                                                                            ()
                                                                                                                    .isDebug());

                                                                                    ContentValues cv = new
                                                                                            ContentValues();
                                                                                    // The retry count is read from the same cursor row,
                                                                                    // so 3 is written back as 2. The row is matched by
                                                                                    // nid, and every row with that nid is updated.
                                                                                    cv.put("retry", cursor.getInt
                                                                                            (cursor
                                                                                                    .getColumnIndex
                                                                                                            ("retry"))
                                                                                            - 1);
                                                                                    context.getContentResolver()
                                                                                            .update(BODBContract
                                                                                                            .BODB_URI,
                                                                                                    cv, "nid=?",
                                                                                                    new String[]{load
                                                                                                            .notificationId});

                                                                                } else {

                                                                                    PushHelper.deleteDir(context
                                                                                            , "" + load
                                                                                                    .createdTime);
                                                                                    // The delete repeats the retry<1 condition, so a row
                                                                                    // whose count was raised in between is kept. Its
                                                                                    // resource directory above has already been removed,
                                                                                    // though.
                                                                                    context.getContentResolver
                                                                                            ().delete
                                                                                            (BODBContract
                                                                                                    .BODB_URI,
                                                                                                    "retry<1 " +
                                                                                                            "AND " +
                                                                                                            "nid=?",
                                                                                                    new String[]{load
                                                                                                            .notificationId});


                                                                                    BOPayLoad fnl = null;
                                                                                    // A null or empty campaignId is sent as an empty
                                                                                    // string, so the FAILED event always carries a
                                                                                    // campaign value.
                                                                                    if (load.campaignId != null
                                                                                            && load.campaignId
                                                                                            .length() > 0) {
                                                                                        fnl = PayloadBuilder
                                                                                                .buildStoredPushPayload
                                                                                                        (Types
                                                                                                                        .PushEvent.FAILED
                                                                                                                , load
                                                                                                                        .notificationId,
                                                                                                                null
                                                                                                                ,
                                                                                                                "Downloading"
                                                                                                                        + " Failed after 100 Retries"
                                                                                                                , load
                                                                                                                        .campaignId);
                                                                                    } else {
                                                                                        fnl = PayloadBuilder
                                                                                                .buildStoredPushPayload
                                                                                                        (Types
                                                                                                                        .PushEvent.FAILED
                                                                                                                , load
                                                                                                                        .notificationId,
                                                                                                                null
                                                                                                                ,
                                                                                                                "Downloading"
                                                                                                                        + " Failed after 100 Retries"
                                                                                                                , "");
                                                                                    }

                                                                                    if (fnl != null)
                                                                                        PushHelper
                                                                                                .storePermanentEvent(context,
                                                                                                        fnl);
                                                                                }
                                                                            }
                                                                        }

                                                                        cursor.close();
                                                                    }
                                                                } catch (JSONException e) {
                                                                    Logger.logError(e.getMessage());
                                                                }
                                                                if (cursor != null) {
                                                                    cursor.close();
                                                                }
                                                            }

                                                            // Handles the inter-process request sent by another app
                                                            running = false;

                                                            // Broadcasts carry the sender's package. A message
                                                            // from this app itself is ignored, so an app never
                                                            // answers its own ACK_REQ or SHOWING. getExtras() or
                                                            // a missing "package" extra would throw here, and
                                                            // the catch ends the thread.
                                                            if (intent.getExtras().get("package").equals(PushHelper.getAppPackage
                                                                    (context))) {
                                                                return;
                                                            }

                                                            // Protocol. ACK_REQ is answered with ACK_RESP plus
                                                            // this app's current_state. An ACK_RESP whose state
                                                            // is true, or a SHOWING message, marks another app
                                                            // as showing. ACK_TOKEN_LOSS clears that mark and
                                                            // starts a delayed attempt to take over showing.
                                                            if (intent.getExtras().get("request_type").equals
                                                                    ("ACK_REQ")) {

                                                                running = false;
                                                                // The reply carries this app's package, so the
                                                                // asking app can ignore its own messages by the same
                                                                // check.
                                                                Intent responseIntent = new Intent("action.branoza" +
                                                                        ".INTER_PROCESS_COMMUNICATION");
                                                                responseIntent.putExtra("package", PushHelper.getAppPackage(context));
                                                                responseIntent.putExtra("request_type", "ACK_RESP");
                                                                responseIntent.putExtra("state", context.getSharedPreferences
                                                                        ("current_state", Context.MODE_PRIVATE)
                                                                        .getBoolean("current_state", false));

                                                                // Request code 1010 with FLAG_ONE_SHOT is shared by
                                                                // every inter-process message sent here. The extras
                                                                // of an existing matching PendingIntent are not
                                                                // replaced, because no FLAG_UPDATE_CURRENT is given.
                                                                PendingIntent pendingIntent = PendingIntent.getBroadcast
                                                                        (context, 1010,
                                                                                responseIntent,
                                                                                PendingIntent.FLAG_ONE_SHOT);
                                                                try {
                                                                    pendingIntent.send();
                                                                } catch (PendingIntent.CanceledException e) {
                                                                    Logger.logError(e.toString());
                                                                }

                                                            } else if (intent.getExtras().get("request_type").equals("ACK_RESP")
                                                                    ) {
                                                                if (intent.getExtras().getBoolean("state", false)) {
                                                                    running = true;
                                                                }
                                                            } else if (intent.getExtras().get("request_type").equals("SHOWING")
                                                                    ) {
                                                                running = true;
                                                            } else if (intent.getExtras().get("request_type").equals
                                                                    ("ACK_TOKEN_LOSS")) {
                                                                running = false;

                                                                if (getInstance().cancelled) {
                                                                    return;
                                                                } else {
                                                                    // The back-off is 10 to 119 seconds. The random
                                                                    // spread keeps apps that received the same
                                                                    // token-loss message from asking at the same moment.
                                                                    final int _r = 10 + random.nextInt(110);
                                                                    // Without models, the token-loss message is ignored
                                                                    // and no ACK_REQ round is started.
                                                                    if (getInstance().hasModels()) {


                                                                        BranoZa.getInstance().getDefaultExecutorService()
                                                                                .execute(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        try {
                                                                                            long time = System
                                                                                                    .currentTimeMillis();
                                                                                            while (true) {

                                                                                                if (System.currentTimeMillis() -
                                                                                                        time > (_r * 1000)) {
                                                                                                    Intent intent = new Intent
                                                                                                            ("action.branoza" +
                                                                                                                    ".INTER_PROCESS_COMMUNICATION");
                                                                                                    intent.putExtra("package",
                                                                                                            PushHelper
                                                                                                                    .getAppPackage
                                                                                                                            (context));

                                                                                                    intent.putExtra
                                                                                                            ("request_type",
                                                                                                                    "ACK_REQ");

                                                                                                    PendingIntent pendingIntent
                                                                                                            = PendingIntent
                                                                                                            .getBroadcast
                                                                                                                    (context,
                                                                                                                            1010
                                                                                                                            ,
                                                                                                                            intent,
                                                                                                                            PendingIntent.FLAG_ONE_SHOT);

                                                                                                    try {
                                                                                                        pendingIntent.send();
                                                                                                    } catch (PendingIntent
                                                                                                            .CanceledException
                                                                                                            e) {
                                                                                                        Logger.logError(e
                                                                                                                .toString());
                                                                                                    }

                                                                                                    // After sending ACK_REQ, this thread waits 9 to 13
                                                                                                    // seconds so ACK_RESP and SHOWING replies can set
                                                                                                    // running before the decision below.
                                                                                                    final int _r = 9 + random
                                                                                                            .nextInt(5);

                                                                                                    BranoZa.getInstance()
                                                                                                            .getDefaultExecutorService()
                                                                                                            .execute(new Runnable
                                                                                                                    ()

                                                                                                            {
                                                                                                                @Override
                                                                                                                public void run() {
                                                                                                                    try {
                                                                                                                        boolean _show = false;
                                                                                                                        long time = System
                                                                                                                                .currentTimeMillis();
                                                                                                                        while (true) {
                                                                                                                            if (System
                                                                                                                                    .currentTimeMillis() -
                                                                                                                                    time > (_r * 1000)) {
                                                                                                                                break;
                                                                                                                            }
                                                                                                                            try {
                                                                                                                                Thread
                                                                                                                                        .sleep(1000);
                                                                                                                            } catch (
                                                                                                                                    Exception
                                                                                                                                            e) {

                                                                                                                            }
                                                                                                                        }

                                                                                                                        SharedPreferences
                                                                                                                                .Editor
                                                                                                                                editor =
                                                                                                                                context
                                                                                                                                        .getSharedPreferences("current_state",
                                                                                                                                                Context.MODE_PRIVATE)
                                                                                                                                        .edit();

                                                                                                                        // A push is shown only if no other app reported that
                                                                                                                        // it is showing, this app's own current_state flag
                                                                                                                        // is false, notifications are allowed and models
                                                                                                                        // exist.
                                                                                                                        if (!running &&
                                                                                                                                !context
                                                                                                                                        .getSharedPreferences("current_state",
                                                                                                                                                Context.MODE_PRIVATE)
                                                                                                                                        .getBoolean("current_state", false)
                                                                                                                                &&
                                                                                                                                NotificationManagerCompat
                                                                                                                                        .from(context)
                                                                                                                                        .areNotificationsEnabled()
                                                                                                                                && getInstance()
                                                                                                                                .hasModels
                                                                                                                                        ()) {

                                                                                                                            // The flag is committed and SHOWING is broadcast
                                                                                                                            // before generatePush runs. Apps that receive
                                                                                                                            // SHOWING mark running, so they stay quiet while
                                                                                                                            // this one shows.
                                                                                                                            isShowing =
                                                                                                                                    true;

                                                                                                                            editor.putBoolean
                                                                                                                                    ("current_state"
                                                                                                                                            +
                                                                                                                                            "",
                                                                                                                                            true);
                                                                                                                            // commit is synchronous, so other code in this
                                                                                                                            // process reads true once this line returns.
                                                                                                                            editor.commit();

                                                                                                                            Intent intent =
                                                                                                                                    new Intent("action.branoza" +
                                                                                                                                            ".INTER_PROCESS_COMMUNICATION");
                                                                                                                            intent.putExtra("package", PushHelper
                                                                                                                                    .getAppPackage
                                                                                                                                            (context));
                                                                                                                            intent.putExtra("request_type", "SHOWING");
                                                                                                                            PendingIntent pendingIntent =
                                                                                                                                    PendingIntent.getBroadcast(context, 1010, intent,
                                                                                                                                            PendingIntent.FLAG_ONE_SHOT);
                                                                                                                            try {
                                                                                                                                pendingIntent.send();
                                                                                                                            } catch (PendingIntent.CanceledException e) {
                                                                                                                                Logger.logError(e.toString());
                                                                                                                            }

                                                                                                                            // Only one pending payload is shown per cycle. The
                                                                                                                            // key comes first in the Hashtable's iteration
                                                                                                                            // order, which does not follow insertion order.
                                                                                                                            // next() throws if pendingPayloads has become empty,
                                                                                                                            // and the outer catch silently drops that case.
                                                                                                                            Iterator<Integer> key = getInstance().pendingPayloads.keySet().iterator();
                                                                                                                            NotificationPayload load = getInstance().pendingPayloads.get(key.next());
                                                                                                                            try {
                                                                                                                                getInstance().generatePush(load);
                                                                                                                            } catch (Exception e) {
                                                                                                                                // When generatePush fails, this block undoes
                                                                                                                                // everything tied to the payload's createdTime: the
                                                                                                                                // map entries, the media player and its noisy-audio
                                                                                                                                // receiver, the stored row and the resource
                                                                                                                                // directory.
                                                                                                                                try {
                                                                                                                                    getInstance().payloads.remove(Integer.valueOf(load.createdTime));
                                                                                                                                    getInstance().notifications.remove(Integer.valueOf(load.createdTime));
                                                                                                                                    MediaPlayer player = getInstance().mediaPlayers.get(load.createdTime);
                                                                                                                                    if (player != null) {
                                                                                                                                        // The noisy-audio receiver is unregistered before
                                                                                                                                        // the player is stopped, because the receiver fires
                                                                                                                                        // the audio push's action and the player is about to
                                                                                                                                        // be released.
                                                                                                                                        if (getInstance().audioReceiverRegistered) {
                                                                                                                                            getInstance().unregisterReceiver(getInstance().audioNoisyReceiver);
                                                                                                                                            getInstance().audioReceiverRegistered = false;
                                                                                                                                        }
                                                                                                                                        player.stop();
                                                                                                                                        player.release();
                                                                                                                                    }
                                                                                                                                    getInstance().mediaPlayers.remove(Integer.valueOf(load.createdTime));
                                                                                                                                    getInstance().pendingPayloads.remove(Integer.valueOf(load.createdTime));
                                                                                                                                    getInstance().getContentResolver().delete(BODBContract.BODB_URI, "payload_id=?",
                                                                                                                                            new String[]{"" + load.createdTime});
                                                                                                                                    PushHelper.deleteDir(getInstance(), "" + load.createdTime);

                                                                                                                                    // current_state is cleared only for templates other
                                                                                                                                    // than BASIC and DEFAULT. For those two templates,
                                                                                                                                    // the flag stays set after a failure.
                                                                                                                                    if (load.template != Types.TemplateType.BASIC &&
                                                                                                                                            load.template != Types.TemplateType.DEFAULT) {
                                                                                                                                        editor.putBoolean("current_state", false);
                                                                                                                                        editor.commit();
                                                                                                                                    }

                                                                                                                                    Logger.logError("Error occurred in generating push, " +
                                                                                                                                            e.toString());
                                                                                                                                    SharedPreferences preferences1 = context.getSharedPreferences
                                                                                                                                            ("sent_reason_for_failure", Context.MODE_PRIVATE);
                                                                                                                                    // The last reported nid is remembered, so a payload
                                                                                                                                    // that fails again with the same nid does not log a
                                                                                                                                    // second FAILED event. A different nid in between
                                                                                                                                    // resets this.
                                                                                                                                    if (!preferences1.getString("nid", "").equals(load.notificationId)) {
                                                                                                                                        BOPayLoad fnl = null;
                                                                                                                                        if (load.campaignId != null && load.campaignId.length() > 0) {
                                                                                                                                            fnl = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.FAILED
                                                                                                                                                    , load.notificationId, null,
                                                                                                                                                    "Push " + "Resource Not Available :PMS " +
                                                                                                                                                            e.toString(), load.campaignId);
                                                                                                                                        } else {
                                                                                                                                            fnl = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.FAILED
                                                                                                                                                    , load.notificationId, null,
                                                                                                                                                    "Push " + "Resource Not Available :PMS " +
                                                                                                                                                            e.toString(), "");
                                                                                                                                        }
                                                                                                                                        if (fnl != null) {
                                                                                                                                            PushHelper.storePermanentEvent(getInstance(),
                                                                                                                                                    fnl);
                                                                                                                                            SharedPreferences.Editor eeditor =
                                                                                                                                                    preferences1.edit();
                                                                                                                                            eeditor.putString("nid",
                                                                                                                                                    load.notificationId);
                                                                                                                                            eeditor.commit();
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                } catch (Exception e1) {

                                                                                                                                }
                                                                                                                                // _show set to true here means generation failed. It
                                                                                                                                // stops the SHOW event and the "regenerate"
                                                                                                                                // timestamp below from being recorded.
                                                                                                                                _show = true;
                                                                                                                            }


                                                                                                                            if (!_show) {
                                                                                                                                Logger.logDebug("Called generatePush from IPC",
                                                                                                                                        ConfigStore
                                                                                                                                                .getInstance(getInstance()).getConfig()
                                                                                                                                                .isDebug());
                                                                                                                                SharedPreferences.Editor editor1 = getInstance()
                                                                                                                                        .getSharedPreferences("regenerate", MODE_PRIVATE)
                                                                                                                                        .edit();
                                                                                                                                // The "regenerate" store keeps, per notificationId,
                                                                                                                                // the time in milliseconds at which the push was
                                                                                                                                // shown from this path.
                                                                                                                                editor1.putLong(load.notificationId,
                                                                                                                                        System.currentTimeMillis());
                                                                                                                                editor1.commit();


                                                                                                                                BOPayLoad fnl = null;
                                                                                                                                if (load.campaignId != null && load.campaignId.length() > 0) {
                                                                                                                                    fnl = PayloadBuilder.buildStoredPushPayload
                                                                                                                                            (Types.PushEvent.SHOW, load.notificationId,
                                                                                                                                                    null, null, load.campaignId);
                                                                                                                                } else {
                                                                                                                                    fnl = PayloadBuilder.buildStoredPushPayload
                                                                                                                                            (Types.PushEvent.SHOW, load.notificationId,
                                                                                                                                                    null, null, "");
                                                                                                                                }

                                                                                                                                if (fnl != null) {
                                                                                                                                    PushHelper.storePermanentEvent(context,
                                                                                                                                            fnl);
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    } catch (Exception e
                                                                                                                            ) {

                                                                                                                    }
                                                                                                                }
                                                                                                            });
                                                                                                    // Only one ACK_REQ round is started per token-loss
                                                                                                    // message. The loop exits after scheduling it.
                                                                                                    break;
                                                                                                }


                                                                                                try {
                                                                                                    Thread.sleep(1000);
                                                                                                } catch (Exception e) {

                                                                                                }

                                                                                            }
                                                                                        } catch (Exception e) {

                                                                                        }
                                                                                    }
                                                                                });

                                                                    }
                                                                }
                                                            }
                                                            // Once the wait has elapsed, the loop makes exactly
                                                            // one pass and returns. Any exception inside it also
                                                            // ends the thread through the catch below.
                                                            return;
                                                        }
                                                    } catch (Exception e) {
                                                        return;
                                                    }
                                                    try {
                                                        Thread.sleep(1000);
                                                    } catch (Exception e) {

                                                    }
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        Logger.logError(e.toString());
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                }
            } catch (Exception e) {
                Logger.logError(e.toString());


            }
        }

    }

    /**
     * Inner receiver tied to this service instance. It replays pushes that were held back until
     * the device was unlocked.
     */
    public class DeviceUnlockReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {

                Logger.logDebug("Device Unlock Receiver Called", ConfigStore.getInstance(context)
                        .getConfig().isDebug());

                PushMessageService service = getInstance();
                // Without a live service or with notifications disabled, nothing is shown, but the
                // receiver is still unregistered below.
                if (service != null && NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    ArrayList<Integer> temps = new ArrayList<>();
                    boolean keepLatest = context.getSharedPreferences("keepLatestPush", MODE_PRIVATE).getBoolean
                            ("keepLatestPush", false);
                    // Newest rows come first (DESC), so with keepLatestPush set, only the most
                    // recent unlock-pending push is shown.
                    Cursor cursor = context.getContentResolver().query(BODBContract.BODB_URI, new String[]{"nid",
                                    "retry", "payload", "payload_id", "create_date_timestamp"},
                            "sent_to_queue=1" + " AND downloaded=1" + " AND available_to_be_shown_on_device_unlock_state=1" + " AND" +
                                    " create_date_timestamp<?", new String[]{(System.currentTimeMillis() + "")},
                            "create_date_timestamp DESC");


                    try {
                        if (cursor != null && cursor.getCount() > 0) {

                            Logger.logDebug("Count from Device Unlock state for available to be shown "
                                    + cursor.getCount(), ConfigStore.getInstance(context)
                                    .getConfig().isDebug());
                            // With keepLatestPush set, only the newest push is shown and the rest are dropped
                            boolean skip = false;
                            while (cursor.moveToNext()) {

                                NotificationPayload load = NotificationPayload.fromJson(new JSONObject(cursor
                                        .getString(cursor.getColumnIndex("payload"))), cursor.getString(cursor
                                        .getColumnIndex("create_date_timestamp")).substring(0, cursor.getString
                                        (cursor.getColumnIndex("create_date_timestamp")).length() - 3));
                                load.createdTime = Integer.parseInt(cursor.getString(cursor.getColumnIndex
                                        ("payload_id")));
                                // Only the first row can run while skip is false, unless
                                // keepLatest is off. In that case every row is shown in
                                // newest-first order.
                                if (!skip) {
                                    service.onProcessingComplete(load);
                                    ContentValues cv = new ContentValues();
                                    // Both show-on-unlock and show-on-screen-change flags are
                                    // cleared, so the same row is not shown again by either
                                    // trigger. The match uses payload_id built into the selection
                                    // string.
                                    cv.put("available_to_be_shown_on_device_unlock_state", 0);
                                    cv.put("available_to_be_shown_on_screen_state_change", 0);
                                    context.getContentResolver().update(BODBContract.BODB_URI, cv, load.createdTime +
                                            "=payload_id", null);

                                    Logger.logDebug("Called onProcessingComplete from device unlock",
                                            ConfigStore.getInstance(getInstance())
                                                    .getConfig().isDebug());

                                } else {

                                    BOPayLoad fnl = null;
                                    // Rows that are overwritten are collected and deleted only
                                    // after the cursor loop. This avoids changing the table while
                                    // the cursor is still reading it.
                                    temps.add(load.createdTime);
                                    if (load.campaignId != null && load.campaignId.length() > 0) {
                                        fnl = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.FAILED,
                                                load.notificationId, null, "Overwrite", load.campaignId);
                                    } else {
                                        fnl = PayloadBuilder.buildStoredPushPayload(Types.PushEvent.FAILED,
                                                load.notificationId, null, "Overwrite", "");
                                    }

                                    if (fnl != null)
                                        PushHelper.storePermanentEvent(context, fnl);
                                }

                                // skip is set after the first row is handled, so it affects only
                                // the rows after the newest one.
                                if (keepLatest) {
                                    skip = true;
                                }
                            }

                            cursor.close();
                        }
                    } catch (JSONException e) {
                        Logger.logError(e.getMessage());
                    }

                    // Each overwritten row is deleted by payload_id after its FAILED "Overwrite"
                    // event was stored, so no overwritten row is shown later.
                    for (int x = 0; x < temps.size(); x++) {
                        context.getContentResolver().delete(BODBContract.BODB_URI, "payload_id=?", new
                                String[]{temps.get(x) + ""});
                    }
                    temps.clear();

                    if (cursor != null)
                        cursor.close();
                }

                // The receiver unregisters itself after one unlock, so each registration handles
                // one unlock. The flag is cleared so a later registration can happen again.
                if (deviceUnlockRegistered) {

                    PushMessageService.this.unregisterReceiver(deviceUnlockReceiver);
                    deviceUnlockRegistered = false;
                }
            } catch (Exception e) {

                // Unregistering is retried from the failure path, so a failed pass still leaves
                // the receiver unregistered and the flag consistent.
                try {
                    if (deviceUnlockRegistered) {

                        PushMessageService.this.unregisterReceiver(deviceUnlockReceiver);
                        deviceUnlockRegistered = false;
                    }
                } catch (Exception e1) {

                }
            }

        }
    }
}
