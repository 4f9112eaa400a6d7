package com.branoza.sdk.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.support.v4.app.NotificationManagerCompat;
import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.Types.TemplateType;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageService extends Service implements NotificationEvents.Listener {

    public static WeakReference<PushMessageService> instance;//SINGLETON STATIC ACCESSOR
    private static Random random2 = new Random(System.currentTimeMillis());
    String primaryText;
    String secondaryText;
    String tertiaryText;
    /**
     * Keyed by the push's createdTime (its payload_id); checked with pendingPayloads to avoid
     * showing a push twice.
     */
    protected Hashtable<Integer, PushMessage> payloads = new Hashtable<>();//Current payload map
    private List<String> dismissedNids = new ArrayList<>();
    protected Hashtable<Integer, PushMessage> pendingPayloads = new Hashtable<>();

    // Stops the playing audio notification when the audio output becomes noisy (e.g. headphones unplugged)
    private class AudioNoisyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent ingoing) {
            try {
                String action = ingoing.getAction();
                // Acts only when the tracked audio notification is still shown and is an audio
                // template; sending its action intent lets the service handle the pause.
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action) && payloads.get(activeAudioId) != null && !payloads.get(activeAudioId).isHidden && payloads.get(activeAudioId).template == TemplateType.AUDIO) {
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


    /**
     * Receives screen-state and scheduled "future" broadcasts, shows pushes whose time has come
     * and arms the alarm for the next one.
     */
    public static class ScreenRegistrar extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            try {

                // Broadcasts for another package are ignored, since the action string can be
                // shared across apps using this SDK. A missing "package" extra throws and is
                // swallowed by the outer catch.
                if (intent == null ||(!intent.getStringExtra("package").equals(PushHelper.getAppPackage(context)))) {
                    return;
                }
                SharedPreferences sharedPref = context.getSharedPreferences("keepLatestPush", Context.MODE_PRIVATE);
                final boolean keepLatest = sharedPref.getBoolean("keepLatestPush",false);
                if(intent.hasExtra("future")&& intent.getBooleanExtra("future",false) && !keepLatest) {
                    PushMessageService service = PushMessageService.getInstance();
                    // Nothing is shown when the service is not running or the user has turned
                    // notifications off for the app; keepLatest is already false on this path.
                    if(service != null && NotificationManagerCompat.from(context).areNotificationsEnabled() && !keepLatest) {
                        Cursor cursor = null;
                        try {
                            // Selects downloaded, queued pushes whose time has passed, newest
                            // first.
                            cursor = context.getContentResolver().query(

                                    BODBContract.BODB_URI,
                                    new String[]{
                                            "payload",
                                            "payload_id",
                                            "create_date_timestamp"

                                    },
                                    "sent_to_queue=1 AND downloaded=1 AND create_date_timestamp<?",
                                    new String[]{"" + System.currentTimeMillis()},
                                    "create_date_timestamp DESC");
                            if(cursor!=null && cursor.getCount()>0) {
                                Logger.logDebug("Count from Screen state for downloaded from future loop " + cursor.getCount(), ConfigStore.getInstance(context).getConfig().isDebug());
                                while (cursor.moveToNext()) {
                                    // The stored timestamp has its last three characters cut off
                                    // before parsing, so a millisecond value such as
                                    // "1700000000123" becomes the seconds string "1700000000".
                                    PushMessage message = PushMessage.fromJson(new JSONObject(cursor.getString(cursor.getColumnIndex("payload"))), cursor.getString(cursor.getColumnIndex("create_date_timestamp")).substring(0, cursor.getString(cursor.getColumnIndex("create_date_timestamp")).length() - 3));
                                    message.createdTime = Integer.parseInt(cursor.getString(cursor.getColumnIndex("payload_id")));
                                    // Only future pushes with no items are shown here, and only
                                    // when their payload_id is in neither the shown nor the
                                    // pending map, so a repeated alarm does not post the same
                                    // notification twice.
                                    if(message.isFuture &&(!service.payloads.containsKey(message.createdTime) && !service.pendingPayloads.containsKey(message.createdTime)) && message.items == null) {
                                        service.onProcessingComplete(message);
                                        Logger.logDebug("Called onProcessingComplete from screenstate for future push", ConfigStore.getInstance(PushMessageService.getInstance()).getConfig().isDebug());
                                    }
                                }
                                cursor.close();
                            }
                        }catch (JSONException e){
                            Logger.logError(e.getMessage());
                        }finally {
                            if(cursor!=null) cursor.close();
                        }
                    }
                }
                else{
                    // Any broadcast that is not a future-alarm, or any broadcast while
                    // keepLatestPush is set, starts the service with type 10 instead of showing
                    // pushes directly.
                    Intent intent1 = new Intent(context, PushMessageService.class);
                    intent1.putExtra("type", 10);
                    PendingIntent pendingIntent = PendingIntent.getService(context, 2314, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                    pendingIntent.send();
                }
                // Schedule the next wake-up for the earliest push that is due in the future
                BranoZa.getInstance().getDefaultExecutorService().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Rows are ordered ascending, so the first row is the next push to
                            // come due.
                            Cursor cursor = context.getContentResolver().query(
                                    BODBContract.BODB_URI,
                                    new String[]{
                                            "nid",
                                            "create_date_timestamp"

                                    },
                                    "sent_to_queue=1 AND downloaded=1 AND create_date_timestamp>?",
                                    new String[]{"" + System.currentTimeMillis()},
                                    "create_date_timestamp ASC");
                            if(cursor!= null) {
                                if (cursor.getCount() > 0) {
                                    Logger.logDebug("Count from Screen registrar for available to be shown in future " + cursor.getCount(), ConfigStore.getInstance(context).getConfig().isDebug());
                                    cursor.moveToNext();
                                    // The earliest future timestamp and its nid are saved so other
                                    // code can read when the next alarm is due.
                                    SharedPreferences.Editor prefs = context.getSharedPreferences("smallestCDT", Context.MODE_PRIVATE).edit();
                                    prefs.putLong("smallestCDT", cursor.getLong(cursor.getColumnIndex("create_date_timestamp")));
                                    prefs.putString("smallestCDTNID", cursor.getString(cursor.getColumnIndex("nid")));
                                    prefs.commit();
                                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
                                    Intent intent = new Intent("com.branoza.SCREEN_REGISTRAR");
                                    intent.putExtra("package", PushHelper.getAppPackage(context));
                                    intent.putExtra("future", true);
                                    // The request code is random in 3..1002, so a new alarm rarely
                                    // replaces one that is already pending; FLAG_ONE_SHOT lets
                                    // each PendingIntent fire only once.
                                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, random2.nextInt(1000) + 3, intent, PendingIntent.FLAG_ONE_SHOT);
                                    // The alarm fires 20 seconds after the earliest future
                                    // timestamp, so the query at line 75 (create_date_timestamp <
                                    // now) already matches that row when the broadcast arrives.
                                    alarmManager.set(AlarmManager.RTC_WAKEUP, cursor.getLong(cursor.getColumnIndex("create_date_timestamp")) + 20000L, pendingIntent);
                                    Logger.logDebug("Screen ALarm set : " + (cursor.getLong(cursor.getColumnIndex("create_date_timestamp")) + 20000L), ConfigStore.getInstance(context).getConfig().isDebug());
                                }
                                if (cursor != null) {
                                    cursor.close();
                                }
                                if (cursor != null) {
                                    cursor.close();
                                }

                            }
                        }catch (Exception e){
                        }
                    }
                });

            }catch (Exception e){
            }
        }

    }
}
