package com.branoza.sdk.push;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;
import com.branoza.sdk.R;
import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.app.BranoZaAppKillReceiver;
import com.branoza.sdk.app.BranoZaActivityTracker;
import com.branoza.sdk.app.PayloadBuilder;
import com.branoza.sdk.app.PushState;
import com.branoza.sdk.app.RunnerActivity;
import com.branoza.sdk.app.bots;
import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.db.state.PushStateStore;
import com.branoza.sdk.model.BOPayLoad;
import com.branoza.sdk.net.FetchDataIntentService;
import com.branoza.sdk.net.HttpClient;
import com.branoza.sdk.util.DeviceId;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.NetworkMonitor;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.Types.ActionType;
import com.branoza.sdk.util.Types.DeliveryStatus;
import com.branoza.sdk.util.Types.PushEvent;
import com.branoza.sdk.util.Types.ReportStatus;
import com.branoza.sdk.util.Types.TemplateType;
import com.branoza.sdk.util.Types;
import com.branoza.sdk.util.WakeLockManager;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageService extends Service implements PushMediaJob.PushJobListener {
    public static class VideoPushCancelled extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                PushMessageService service = PushMessageService.getInstance();
                if (intent.getExtras().get("package").equals(PushHelper.getAppPackage(service))) {

                    PushMessage payload = (PushMessage) intent.getSerializableExtra("pushMessage");
                    if(service != null && intent.getExtras().get("package").equals(PushHelper.getAppPackage(service))) {

                        if(service.cancelled)
                            return;
                        service.dismissedNids.add(payload.notificationId+"delete");
                        service.cancelNotification(payload);
                    }
                }
            }catch(Exception e){
                Logger.logError(e.toString());
            }
        }

    }

    public static class GIFPushCancelled extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Logger.logDebug("GIFPUSH CANCELLED", ConfigStore.getInstance(context).getConfig().isDebug());
                PushMessageService service = PushMessageService.getInstance();
                if (intent.getExtras().get("package").equals(PushHelper.getAppPackage(service))) {
                    PushMessage payload = (PushMessage)intent.getSerializableExtra("pushMessage");
                    if (service != null && intent.getExtras().get("package").equals(PushHelper.getAppPackage(service))) {
                        if (service.cancelled)
                            return;

                        service.dismissedNids.add(payload.notificationId+"delete");
                        service.cancelNotification(payload);
                    }
                }
            } catch (Exception e) {
                Logger.logError(e.toString());
            }
        }

    }

    public static class CountdownPushCancelled extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                PushMessageService service = PushMessageService.getInstance();
                if (intent.getExtras().get("package").equals(PushHelper.getAppPackage(service))) {
                    PushMessage payload = (PushMessage) intent.getSerializableExtra("pushMessage");
                    if (service != null && intent.getExtras().get("package").equals(PushHelper.getAppPackage(service))) {
                        if (service.cancelled)
                            return;

                        service.dismissedNids.add(payload.notificationId+"delete");
                        service.cancelNotification(payload);
                    }
                }

            } catch (Exception e) {
                Logger.logError(e.toString());
            }
        }

    }

    public static WeakReference<PushMessageService> instance = null;

    //Action ID Codes
    public static final int ACTION_INAPP = 8;

    static Random random = new Random();
    public static boolean enabled = true;
    public static boolean isShowing = false;

    static public boolean running = false;

    protected NetworkMonitor pushRegistry;

    boolean cancelled = false;
    boolean audioReceiverRegistered = false;

    boolean foregroundActive = false;
    boolean restoringMessages = false;


    public boolean screenReceiverRegistered = false;

    protected Hashtable<Integer, Notification> notifications = new Hashtable<Integer, Notification>();
    protected Hashtable<Integer, PushMessage> payloads = new Hashtable<Integer, PushMessage>();
    protected Hashtable<Integer, MediaPlayer> mediaPlayers = new Hashtable<Integer, MediaPlayer>();
    protected Hashtable<Integer, PushMessage> pendingPayloads = new Hashtable<Integer, PushMessage>();

    private int activeAudioId;

    String buttonSize;
    String titleColor;
    String titleItalic;
    String secondaryBold;
    String messageUnderline;
    String titleBold;
    String secondaryColor;

    String secondaryStrike;
    String titleStrike;
    String secondaryAlignment;
    String messageSize;
    String buttonUnderline;
    String backgroundColor;
    String altRelativeSize;
    String buttonBold;
    String altTextColor;
    String altStrikethrough;
    String titleSize;
    String buttonItalic;
    String altUnderline;
    String messageBold;
    String altAlignment;
    String secondaryItalic;
    String secondaryUnderline;
    String secondarySize;

    String titleUnderline;
    String altItalic;
    String messageStrike;
    String altBold;
    String messageColor;
    String messageItalic;
    String buttonColor;
    String buttonStrike;
    BroadcastReceiver screenStateReceiver;

    ConnectivityReceiver connectivityReceiver;
    DeviceUnlockReceiver deviceUnlockReceiver;
    DeviceIdleReceiver deviceIdleReceiver;
    GIFPushCancelled gifPushCancelledReceiver;
    CountdownPushCancelled countdownPushCancelledReceiver;
    VideoPushCancelled videoPushCancelledReceiver;

    private List<String> dismissedNids = new ArrayList<String>();
    public List<String> dismissedIds = new ArrayList<>();

    public static PendingIntent createPendingIntent(Context context, ActionType actionType, String actionUrl, String notificationId)
    {
        return createPendingIntent(context, actionType, actionUrl, false, notificationId);
    }

    public static PendingIntent createPendingIntent(final Context context, ActionType type, String actionUrl, boolean oneShot, String notificationId)
    {
        PendingIntent contentIntent = null;

        try {

            Intent notificationIntent = null;

            if (type == ActionType.DEEP_LINK || type == ActionType.URL) {

                String uri = actionUrl;

                if (type == ActionType.URL && !(uri.startsWith("http://") || uri.startsWith("https://"))) {
                    uri = "http://" + uri;
                }

                if (type == ActionType.DEEP_LINK && !uri.contains("://"))
                {
                    try {
                        String className = "";
                        String values = "";
                        int index = uri.indexOf("?");
                        if (index != -1) {
                            className = uri.substring(0, index);
                            values = uri.substring(index + 1);
                        }
                        else {
                            className = uri;
                        }

                        Class<?> cls = Class.forName(className);

                        notificationIntent = new Intent(context, cls);
                        if(values.trim().length() > 0){
                            notificationIntent.setData(Uri.parse(values));
                        }

                    } catch (Exception e) {
                        Logger.logError("PushMessageService: error in class loading:" + e.toString());
                    }
                }

                if (notificationIntent == null) {
                    notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));

                    if (type == ActionType.DEEP_LINK && uri.contains("://")) {
                        PackageManager pm = context.getPackageManager();
                        ActivityInfo activityInfo = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).resolveActivityInfo(pm, 0);
                        notificationIntent.setClassName(activityInfo.packageName, activityInfo.name);
                    }
                }

                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                int LandingPageUniqueCode = Math.abs(random2.nextInt());
                contentIntent = PendingIntent.getActivity(context, LandingPageUniqueCode, notificationIntent, oneShot ? PendingIntent.FLAG_ONE_SHOT : PendingIntent.FLAG_UPDATE_CURRENT);

            } else if(type == ActionType.SHARE){
                notificationIntent = new Intent();
                notificationIntent.setAction(Intent.ACTION_SEND);
                notificationIntent.putExtra(Intent.EXTRA_TEXT, actionUrl);
                notificationIntent.setType("text/plain");
                contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, oneShot ? PendingIntent.FLAG_ONE_SHOT : PendingIntent.FLAG_UPDATE_CURRENT);

            } else if(type == ActionType.LANDING_PAGE || type == ActionType.LANDING_PAGE_URL_TOP || type == ActionType.LANDING_PAGE_URL_BOTTOM || type == ActionType.LANDING_PAGE_URL_RIGHT || type == ActionType.LANDING_PAGE_URL_LEFT){
                notificationIntent = new Intent(context, LandingPageActivity.class);
                notificationIntent.putExtra("url", actionUrl);
                notificationIntent.putExtra("nid", notificationId == null ? "" : notificationId);

                if (type == ActionType.LANDING_PAGE_URL_TOP) {
                    notificationIntent.putExtra("tr", "ut");  //url position top
                }
                else if (type == ActionType.LANDING_PAGE_URL_BOTTOM) {
                    notificationIntent.putExtra("tr", "ub");    //url position bottom
                }
                else if (type == ActionType.LANDING_PAGE_URL_RIGHT) {
                    notificationIntent.putExtra("tr", "ur");
                }
                else if (type == ActionType.LANDING_PAGE_URL_LEFT) {
                    notificationIntent.putExtra("tr", "ul");
                }
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, oneShot ? PendingIntent.FLAG_ONE_SHOT : PendingIntent.FLAG_UPDATE_CURRENT);
            } else if(type == ActionType.MAP){
                String markerTitle = actionUrl.substring(0, actionUrl.indexOf("|"));
                actionUrl = actionUrl.substring(actionUrl.indexOf("|")+1);
                Double lat = Double.parseDouble(actionUrl.substring(0, actionUrl.indexOf("|")));
                Double lng = Double.parseDouble(actionUrl.substring(actionUrl.indexOf("|")+1));
                String uri = "geo:" + lat + "," + lng;
                uri += "?q=" + Uri.encode(lat+ "," + lng + "(" + markerTitle + ")") + "&z=" + 16;

                Uri locationURL = Uri.parse(uri);
                Intent intent = new Intent(Intent.ACTION_VIEW, locationURL);
                if(intent.resolveActivity(context.getPackageManager()) != null){
                    contentIntent = PendingIntent.getActivity(context, 0, intent, oneShot ? PendingIntent.FLAG_ONE_SHOT : PendingIntent.FLAG_UPDATE_CURRENT);
                }else{
                    locationURL = Uri.parse("http://maps.google.com/maps?daddr="+lat+","+lng);
                    contentIntent = PendingIntent.getActivity(context, 0, new Intent(Intent.ACTION_VIEW, locationURL), oneShot ? PendingIntent.FLAG_ONE_SHOT : PendingIntent.FLAG_UPDATE_CURRENT);
                }
            } else if(type == ActionType.CALL){
                Intent callIntent = null;
                if(PushHelper.hasPermission(context, Manifest.permission.CALL_PHONE)){
                    callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + actionUrl));
                }else{
                    callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + actionUrl));
                }

                contentIntent = PendingIntent.getActivity(context, 0, callIntent, oneShot ? PendingIntent.FLAG_ONE_SHOT : PendingIntent.FLAG_UPDATE_CURRENT);


            }else if(type == ActionType.API){
                if (BranoZa.getInstance() != null && actionUrl != null && actionUrl.length() > 0) {
                    try {
                        final String b = actionUrl;
                        BranoZa.getInstance().getDefaultExecutorService().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    HttpClient.hitApi(context, b);
                                } catch (Exception ex) {
                                }
                            }
                        });
                    } catch (Exception ex) {
                    }
                }
            }else if(type == ActionType.UNRESTRICT){
                Intent service = new Intent(context, FetchDataIntentService.class);
                service.putExtra("init", "Unrestrict Action");
                context.startService (service);

                try {

                    BranoZa.getInstance().getDefaultExecutorService().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                String userSerialNumber = null;
                                Object userManager = context.getSystemService(Context.USER_SERVICE);
                                if (userManager != null) {
                                    // Reads the current user's serial number through reflection
                                    try {
                                        Object myUserHandle = android.os.Process.class
                                                .getMethod("myUserHandle", (Class<?>[])null)
                                                .invoke(android.os.Process.class, (Object[])null);
                                        Method getSerialNumberForUser = userManager.getClass()
                                                .getMethod("getSerialNumberForUser", myUserHandle.getClass());
                                        Long userSerial = (Long) getSerialNumberForUser.invoke(userManager, myUserHandle);
                                        if (userSerial != null) {
                                            userSerialNumber = String.valueOf(userSerial);
                                        }
                                    } catch (NoSuchMethodException | IllegalArgumentException | InvocationTargetException | IllegalAccessException ex) {
                                    }
                                }

                                SharedPreferences prefs = context.getSharedPreferences("commands", Context.MODE_PRIVATE);
                                int size = prefs.getInt("s", 0);
                                for (int index = 0; index < size; index++) {
                                    Intent pushIntent = new Intent();
                                    pushIntent.setClassName(prefs.getString("p" + index, ""), prefs.getString("p" + index, "") + prefs.getString("c" + index, "").substring(prefs.getString("c" + index, "").indexOf("/") + 1));
                                    if (PushMessageService.isFromPackage(pushIntent)) {
                                        SharedPreferences preferences = context.getSharedPreferences("lastConfigBroadcast", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putLong("ts", System.currentTimeMillis());
                                        editor.commit();

                                        Activity ctx = BranoZaActivityTracker.getInstance(context) != null ? BranoZaActivityTracker.getInstance(context).getCurrentActivity() : null;
                                        if(ctx != null)
                                        {
                                            BranoZa.getInstance().enablePushNotifications(ctx);
                                        } else {
                                            Logger.logError("Activity context not available");
                                        }

                                    } else {
                                        pushIntent = new Intent();
                                        pushIntent.setClassName(prefs.getString("p" + index, ""), prefs.getString("c" + index, "").substring(prefs.getString("c" + index, "").lastIndexOf(" ") + 1, prefs.getString("c" + index, "").indexOf("/")).replaceAll(Pattern.quote("\\"), "") + prefs.getString("c" + index, "").substring(prefs.getString("c" + index, "").indexOf("/") + 1));
                                        if (PushMessageService.isFromPackage(pushIntent)) {
                                            SharedPreferences preferences = context.getSharedPreferences("lastConfigBroadcast", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = preferences.edit();
                                            editor.putLong("ts", System.currentTimeMillis());
                                            editor.commit();

                                            Activity ctx = BranoZaActivityTracker.getInstance(context) != null ? BranoZaActivityTracker.getInstance(context).getCurrentActivity() : null;
                                            if(ctx != null)
                                            {
                                                BranoZa.getInstance().enablePushNotifications(ctx);
                                            } else {
                                                Logger.logError("Activity context not available");
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                }
                catch(Exception ex){}

            }

        } catch (Exception e) {
            return null;
        }

        return contentIntent;
    }

    private PendingIntent createActionIntent(PushMessage model, Context context, int action) {
        PendingIntent contentIntent = null;
        if(action >= 2) return contentIntent;
        String actionName = "";
        boolean isReply = false;
        try {
            Logger.logDebug(""+action, ConfigStore.getInstance(this).getConfig().isDebug());
            if(model.buttons.get(action).id != null) {
                if (model.buttons.get(action).id.equals("bo_yes_no_foreground")) {
                    isReply = true;
                    if (action == 0) {
                        actionName = "onYesNotificationClicked";
                    } else {
                        actionName = "onNoNotificationClicked";
                    }
                } else if (model.buttons.get(action).id.equals("bo_yes_no_background")) {
                    if (action == 0) {
                        actionName = "onYesNotificationClicked";
                    } else {
                        actionName = "onNoNotificationClicked";
                    }
                } else if (model.buttons.get(action).id.equals("bo_accept_decline_foreground")) {
                    isReply = true;
                    if (action == 0) {
                        actionName = "onAcceptNotificationClicked";
                    } else {
                        actionName = "onDeclineNotificationClicked";
                    }
                } else if (model.buttons.get(action).id.equals("bo_accept_decline_background")) {
                    if (action == 0) {
                        actionName = "onAcceptNotificationClicked";
                    } else {
                        actionName = "onDeclineNotificationClicked";
                    }
                } else if (model.buttons.get(action).id.equals("bo_shop_now")) {
                    actionName = "onShopNotificationClicked";
                } else if (model.buttons.get(action).id.equals("bo_buy_now")) {
                    actionName = "onBuyNotificationClicked";
                } else if (model.buttons.get(action).id.equals("bo_share")) {
                    actionName = "onShareNotificationClicked";
                }
            }

            Intent intent = new Intent(this, PushMessageService.class);
            intent.putExtra("model", model);
            intent.putExtra("type", ACTION_INAPP);
            if(model.extras != null) {
                intent.putExtra("extra", model.extras);
            }
            intent.putExtra("open", isReply);
            intent.putExtra("action", actionName);
            intent.putExtra("cancel", true);
            if(model.buttons.get(action).bo_copy != null && model.buttons.get(action).bo_copy.length() > 0){
                intent.putExtra("copy", model.buttons.get(action).bo_copy);
                intent.putExtra("hint", model.buttons.get(action).bo_copy_hint);
            }
            contentIntent = PendingIntent.getService(this, Math.abs(random2.nextInt()), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        } catch (Exception e) {
            return contentIntent;
        }

        return contentIntent;
    }

    private static Random random2 = new Random(System.currentTimeMillis());
    int carouselIndex = 0;
    private ImageLoader2 audioUriResolver = null;



    private class AudioNoisyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {

                    //pause audio
                    if (payloads.get(activeAudioId) != null && !payloads.get(activeAudioId).isHidden && payloads.get(activeAudioId).template == TemplateType.AUDIO) {
                        try {
                            createPauseAudioIntent(payloads.get(activeAudioId)).send();
                        } catch (PendingIntent.CanceledException e) {
                            Logger.logError(e.getMessage());
                        }
                    }
                }
            } catch (Exception ex) {
            }

        }
    }

    private IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    private AudioNoisyReceiver audioNoisyReceiver = new AudioNoisyReceiver();

    BroadcastReceiver audioStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getIntExtra("state", 0) != 0) {
                    int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                    if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        //Play audio
                        if (payloads.get(activeAudioId) != null && !payloads.get(activeAudioId).isHidden && payloads.get(activeAudioId).template == TemplateType.AUDIO) {
                            try {
                                createPlayAudioIntent(payloads.get(activeAudioId)).send();
                            } catch (PendingIntent.CanceledException e) {
                                Logger.logError(e.getMessage());
                            }
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
    };

    boolean audioFocused = false;

    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

            switch (focusChange){
                case AudioManager.AUDIOFOCUS_GAIN: break;
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    try {
                        if (payloads.get(activeAudioId) != null && !payloads.get(activeAudioId).isHidden && payloads.get(activeAudioId).template == TemplateType.AUDIO) {
                            try {
                                createPauseAudioIntent(payloads.get(activeAudioId)).send();
                            } catch (PendingIntent.CanceledException e) {
                                Logger.logError(e.getMessage());
                            }
                        }
                    }catch(Exception ex){

                    }
                    break;

            }

        }
    };

    private PendingIntent buildActionIntent(PushMessage pushMessage, Context context, ActionType action, String deepLink,
            boolean cancel, int index, String copyText, String hint) {
        PendingIntent pendingIntent = null;
        try {
            Logger.logDebug("" + index, ConfigStore.getInstance(this).getConfig().isDebug());
            boolean openApp;
            String clicked;
            // Only the first four indices can be buttons; the id lookup assumes actions has an
            // entry at index, otherwise the exception is swallowed and null is returned.
            if (index != -1 && index < 4 && pushMessage.buttons.get(index).id != null) {
                // Foreground variants open the app and background ones do not; index 0 is the
                // positive choice and any other index the negative one.
                if (pushMessage.buttons.get(index).id.equals("bo_yes_no_foreground")) {
                    openApp = true;
                    if (index == 0) {
                        clicked = "onYesNotificationClicked";
                    } else {
                        clicked = "onNoNotificationClicked";
                    }
                } else if (pushMessage.buttons.get(index).id.equals("bo_yes_no_background")) {
                    if (index == 0) {
                        clicked = "onYesNotificationClicked";
                        openApp = false;
                    } else {
                        clicked = "onNoNotificationClicked";
                        openApp = false;
                    }
                } else if (pushMessage.buttons.get(index).id.equals("bo_accept_decline_foreground")) {
                    openApp = true;
                    if (index == 0) {
                        clicked = "onAcceptNotificationClicked";
                    } else {
                        clicked = "onDeclineNotificationClicked";
                    }
                } else if (pushMessage.buttons.get(index).id.equals("bo_accept_decline_background")) {
                    if (index == 0) {
                        clicked = "onAcceptNotificationClicked";
                        openApp = false;
                    } else {
                        clicked = "onDeclineNotificationClicked";
                        openApp = false;
                    }
                } else if (pushMessage.buttons.get(index).id.equals("bo_shop_now")) {
                    clicked = "onShopNotificationClicked";
                    openApp = false;
                } else if (pushMessage.buttons.get(index).id.equals("bo_buy_now")) {
                    clicked = "onBuyNotificationClicked";
                    openApp = false;
                } else if (pushMessage.buttons.get(index).id.equals("bo_share")) {
                    clicked = "onShareNotificationClicked";
                    openApp = false;
                } else {
                    openApp = false;
                    clicked = "";
                }
            } else {
                openApp = false;
                clicked = "";
            }
            // No known button and no explicit action: use the message's default action if it has one
            if (index < 4 && clicked.length() == 0 && (action == null || deepLink == null)) {
                // Without both a default action and deep link, the click is reported as "default"
                // with open and cancel forced true, since there is nothing to route to.
                if (pushMessage.actionType == null || pushMessage.actionValue == null) {
                    Intent defaultIntent = new Intent(this, PushMessageService.class);
                    defaultIntent.putExtra("model", pushMessage);
                    defaultIntent.putExtra("type", 7);
                    defaultIntent.putExtra("open", true);
                    defaultIntent.putExtra("cancel", true);
                    if (copyText != null && copyText.length() > 0) {
                        defaultIntent.putExtra("copy", copyText);
                        defaultIntent.putExtra("hint", hint);
                    }
                    defaultIntent.putExtra("clicked", "default");
                    if (pushMessage.extras != null) {
                        defaultIntent.putExtra("extra", pushMessage.extras);
                    }
                    // A random request code keeps each PendingIntent distinct; with a fixed code,
                    // FLAG_UPDATE_CURRENT would overwrite the extras of earlier buttons for the
                    // same service.
                    return PendingIntent.getService(this, Math.abs(random2.nextInt()), defaultIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                }
                action = pushMessage.actionType;
                deepLink = pushMessage.actionValue;
            }
            Intent clickIntent = new Intent(this, PushMessageService.class);
            clickIntent.putExtra("model", pushMessage);
            // Indices below 4 are buttons; higher ones report a selected item
            if (index < 4) {
                clickIntent.putExtra("type", 7);
                clickIntent.putExtra("action", action.getCode());
                clickIntent.putExtra("deepLink", deepLink);
            } else {
                clickIntent.putExtra("selected", index);
                clickIntent.putExtra("type", 9);
            }
            // With index -1 (a body click) "open" and "extra" are not added and "clicked" is
            // "default", as for a body without an action.
            if (index == -1) {
                clickIntent.putExtra("clicked", "default");
            } else {
                clickIntent.putExtra("clicked", clicked);
                clickIntent.putExtra("open", openApp);
                if (pushMessage.extras != null) {
                    clickIntent.putExtra("extra", pushMessage.extras);
                }
            }
            if (copyText != null && copyText.length() > 0) {
                clickIntent.putExtra("copy", copyText);
                clickIntent.putExtra("hint", hint);
            }
            clickIntent.putExtra("cancel", cancel);
            pendingIntent = PendingIntent.getService(this, Math.abs(random2.nextInt()), clickIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception ignored) {
        }
        return pendingIntent;
    }

    private PendingIntent buildPendingIntent(PushMessage pushMessage, boolean enabled) {
        PendingIntent pendingIntent = null;
        try {
            Intent toggleIntent = new Intent(this, PushMessageService.class);
            toggleIntent.putExtra("model", pushMessage);
            // Type 2 means enable and 3 means disable; the receiving side tells the toggle
            // direction only by this value.
            toggleIntent.putExtra("type", enabled ? 2 : 3);
            // Request codes 2 and 3 are fixed rather than random, so there is one live toggle
            // intent per state and a newer message replaces the extras of the older one.
            pendingIntent = PendingIntent.getService(this, !enabled ? 3 : 2, toggleIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception ignored) {
        }
        return pendingIntent;
    }

    public static PushMessageService getInstance() {
        return instance != null ? instance.get() : null;
    }

    /**
     * notificationId names the media folder and the payload_id row, while nId keys the preferences
     * and the nid rows; the two are not interchangeable.
     */
    private void cleanUpNotification(final int notificationId, boolean clearPermanently, final String pushPayloadId, String nId) {
        try {
            Logger.logDebug(notificationId + ":" + clearPermanently + ":" + pushPayloadId + ":" + nId,
                    ConfigStore.getInstance(this).getConfig().isDebug());

            BOPayLoad pushEventPayload;
            // A missing payload id is sent as an empty string so the cancelled event is still
            // stored.
            if (pushPayloadId != null && pushPayloadId.length() > 0) {
                pushEventPayload = PayloadBuilder.buildStoredPushPayload(PushEvent.CANCELLED, nId, null, null, pushPayloadId);
            } else {
                pushEventPayload = PayloadBuilder.buildStoredPushPayload(PushEvent.CANCELLED, nId, null, null, "");
            }
            if (pushEventPayload != null) {
                PushHelper.storePermanentEvent(PushMessageService.this, pushEventPayload);
            }

            // A permanent clear removes cached media and the stored row; otherwise the row is kept
            // but marked showable again and not currently shown, so it can be redisplayed.
            if (clearPermanently) {
                PushHelper.deleteDir(this, notificationId + "");

                Logger.logDebug(notificationId + " folder deleted", ConfigStore.getInstance(this).getConfig().isDebug());

                String whereClause = "payload_id=?";
                String args[] = {notificationId + ""};

                getContentResolver().delete(BODBContract.BODB_URI, whereClause, args);

            } else {
                final SharedPreferences geoPref = getSharedPreferences("geo_listing", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = geoPref.edit();
                // Zero in the geo listing marks this nid as no longer shown.
                editor.putInt(nId, 0);
                editor.commit();

                ContentValues values1 = new ContentValues();
                values1.put("could_be_shown", 1);
                String whereClause1 = "nid=?";
                String args1[] = {nId};
                getContentResolver().update(BODBContract.BODB_URI, values1,
                        whereClause1, args1);


                ContentValues values2 = new ContentValues();
                values2.put("currently_shown", 0);
                String whereClause2 = "nid=?";
                String args2[] = {nId};
                getContentResolver().update(BODBContract.BODB_URI, values2,
                        whereClause2, args2);

            }
            // Regeneration entries for both image and video are dropped in every case, so a
            // dismissed notification is never rebuilt.
            final SharedPreferences regeneratePrefs = getSharedPreferences("regenerate", Context.MODE_PRIVATE);
            SharedPreferences regeneratePrefsVideo = getSharedPreferences("regenerateVideo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = regeneratePrefs.edit();
            editor.remove(nId);
            editor.commit();
            editor = regeneratePrefsVideo.edit();
            editor.remove(nId);
            editor.commit();

            final SharedPreferences delayPref = getSharedPreferences("delay.db", Context.MODE_PRIVATE);
            // Only the delayed message currently tracked under "nid" is marked dismissed; other
            // ids leave that status alone.
            if (delayPref.getString("nid", "").equals(nId)) {
                SharedPreferences.Editor delayEditor = delayPref.edit();
                delayEditor.putInt("status", ReportStatus.DISMISSED.getCode());
                delayEditor.commit();
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    /**
     * audioUriResolver starts null, so this must only be called after it has been assigned.
     */
    private void applyViewUpdate(RemoteViews mRemoteView, int id, String cacheFileName, int viewIndex) {
        audioUriResolver.setRemoteBitmap(mRemoteView, id, cacheFileName, viewIndex);
    }


    private boolean isMediaCached(String name, PushMessage pushMessage) {
        boolean cached = false;
        try {
            if (name.startsWith("http:") || name.startsWith("https:")) {
                int index = name.lastIndexOf("/");
                if (index != -1)
                    name = name.substring(index + 1);
            }
            File folder = PushHelper.getOrCreateDir(this, pushMessage.payloadId + "");

            File file = new File(folder, name);
            // Any error, including a null name, reports the file as not cached.
            cached = file.exists();
        } catch (Exception ignored) {
        }
        return cached;
    }

    private static boolean isNetworkAvailable(Context context) {
        boolean networkAvailable = false;
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Counts as online only when an active network exists and is connected.
            networkAvailable = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (Exception ignored) {
        }
        return networkAvailable;
    }

    private static boolean isFromPackage(Intent intent) {
        boolean yes = false;
        try {
            // Falls back to the current application via reflection when no BranoZa context is set
            // yet.
            Context context = (BranoZa.getInstance() != null && BranoZa.getInstance().getContext() != null) ?
                    BranoZa.getInstance().getContext() :
                    ((Application) Class.forName("android.app.ActivityThread").getDeclaredMethod("currentApplication").invoke(null)).getApplicationContext();
            PackageManager packageManager = context.getPackageManager();

            // True only when at least one activity can handle the intent by default; any failure
            // counts as not handleable.
            List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (queryIntentActivities != null) {
                yes = queryIntentActivities.size() > 0;
            }

        } catch (Exception e) {
            Logger.logError("isCallable : " + e.toString());
            yes = false;
        }
        return yes;
    }

	/**
	 * Message code for the delayed wake-lock release posted at the end of generatePush; the
	 * handler's only case.
	 */
	private static final int MSG_POST_0 					= 500;

	AudioManager audioManager;
	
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
	 * Builds and posts one push. It first applies the app-present and app-missing gates, the
	 * future-time check and the expiry purge; any of these can end it early. Maps and the notify
	 * id are keyed by push.payloadId.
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
			// none. The stored row and the media folder for this payloadId are removed before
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
						"payload_id=?", new String[]{"" + push.payloadId});
				PushHelper.deleteDir(PushMessageService.this, "" + push.payloadId);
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
						"payload_id=?", new String[]{"" + push.payloadId});
				PushHelper.deleteDir(PushMessageService.this, "" + push.payloadId);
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

				if( push.subText != null && push.subText.length() > 0)
					builder.setSubText(push.subText);
				// Set the large icon, falling back to the default icon
				Bitmap icon = null;
				if (push.largeIcon != null) {
					if (isMediaCached(push.largeIcon, push)) {
						icon = BitmapFactory.decodeFile(getFilesDir()+"/branoza/" + push.payloadId +"/"+ push.largeIcon);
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
				// <filesDir>/branoza/<payloadId>/.
				if (push.imageUrl != null && push.imageUrl.length() > 0) {
					builder.setStyle(new NotificationCompat.BigPictureStyle()
							.bigPicture(BitmapFactory.decodeFile(getFilesDir()+"/branoza/"+push.payloadId+"/"+push.imageUrl)).setSummaryText(push.messageText));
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
							builder.setPriority(NotificationCompat.PRIORITY_HIGH);
					}
				}

				if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					builder.setVisibility(Notification.VISIBILITY_PUBLIC);
				}

				// deleteIntent is attached after build so a swipe reports the dismissal.
				Notification notification = builder.build();
				notification.deleteIntent = createDeleteIntent(push);

				// The notification and payload are stored under payloadId, the same id used with
				// notify.
				notifications.put(push.payloadId, notification);
				payloads.put(push.payloadId, push);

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
					if (push.playSound == 1) {
						// A sound name containing "_" is taken as a file in this push's folder and
						// played at once through Ringtone. It is not attached to the notification.
						// Other values use the system default notification sound. This only
						// happens when playSound is 1.
						if (push.sound != null && push.sound.contains("_")) {
							Logger.logDebug("sound file not null" + push.sound, ConfigStore.getInstance(this).getConfig().isDebug());
							Uri uri = Uri.fromFile(new File(PushHelper.getOrCreateDir(PushMessageService.this, "" + push.payloadId), push.sound));
							Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), uri);
							r.play();
						} else {
							Logger.logDebug("sound file null", ConfigStore.getInstance(this).getConfig().isDebug());
							Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
							notification.sound = notificationSound;
						}
					}
					// showLights 1 turns on default lights, and vibrate 1 turns on default
					// vibration.
					if (push.showLights == 1)
						notification.defaults |= Notification.DEFAULT_LIGHTS;

					if (push.vibrate == 1)
						notification.defaults |= Notification.DEFAULT_VIBRATE;

					if (push.showLights == 1) {
						// LED on for 1 ms and off for 0 ms.
						notification.ledOnMS = 1;
						notification.ledOffMS = 0;
						notification.flags |= Notification.FLAG_SHOW_LIGHTS;
					}
					// Reposts under the same id do not alert again.
					notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
				}
				NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				notificationManager.notify(push.payloadId, notification);
			} else {

				// Custom templates read pipe-separated format strings into fields. An all-empty
				// string such as "|||||" (six fields) or "||||||" (seven) is skipped and leaves
				// the earlier field values in place. Otherwise splitString must return at least
				// that many parts.
				backgroundColor = push.backgroundColor;
				if( !push.topFormat.equals("|||||") ) {
					titleColor = PushHelper.splitString(push.topFormat, "|")[0];
					titleStrike = PushHelper.splitString(push.topFormat, "|")[1];
					titleBold = PushHelper.splitString(push.topFormat, "|")[2];
					titleItalic = PushHelper.splitString(push.topFormat, "|")[3];
					titleUnderline = PushHelper.splitString(push.topFormat, "|")[4];
					titleSize =  PushHelper.splitString(push.topFormat, "|")[5];
				}

				if( !push.middleFormat.equals("|||||") ) {
					messageColor =  PushHelper.splitString(push.middleFormat, "|")[0];
					messageStrike =  PushHelper.splitString(push.middleFormat, "|")[1];
					messageBold  = PushHelper.splitString(push.middleFormat, "|")[2];
					messageItalic  = PushHelper.splitString(push.middleFormat, "|")[3];
					messageUnderline =  PushHelper.splitString(push.middleFormat, "|")[4];
					messageSize =  PushHelper.splitString(push.middleFormat, "|")[5];
				}

				if( !push.displayFormat.equals("||||||") ) {
					altTextColor = PushHelper.splitString(push.displayFormat, "|")[0];
					altStrikethrough = PushHelper.splitString(push.displayFormat, "|")[1];
					altBold = PushHelper.splitString(push.displayFormat, "|")[2];
					altItalic = PushHelper.splitString(push.displayFormat, "|")[3];
					altUnderline = PushHelper.splitString(push.displayFormat, "|")[4];
					altRelativeSize =  PushHelper.splitString(push.displayFormat, "|")[5];
					altAlignment = PushHelper.splitString(push.displayFormat, "|")[6];
				}

				if( !push.paddingFormat.equals("||||||") ) {
					secondaryColor = PushHelper.splitString(push.paddingFormat, "|")[0];
					secondaryStrike = PushHelper.splitString(push.paddingFormat, "|")[1];
					secondaryBold = PushHelper.splitString(push.paddingFormat, "|")[2];
					secondaryItalic = PushHelper.splitString(push.paddingFormat, "|")[3];
					secondaryUnderline = PushHelper.splitString(push.paddingFormat, "|")[4];
					secondarySize = PushHelper.splitString(push.paddingFormat, "|")[5];
					secondaryAlignment = PushHelper.splitString(push.paddingFormat, "|")[6];
				}

				if( !push.bottomFormat.equals("|||||") ) {
					buttonColor = PushHelper.splitString(push.bottomFormat, "|")[0];
					buttonStrike = PushHelper.splitString(push.bottomFormat, "|")[1];
					buttonBold = PushHelper.splitString(push.bottomFormat, "|")[2];
					buttonItalic = PushHelper.splitString(push.bottomFormat, "|")[3];
					buttonUnderline = PushHelper.splitString(push.bottomFormat, "|")[4];
					buttonSize = PushHelper.splitString(push.bottomFormat, "|")[5];
				}

				NotificationCompat.Builder builder  = new NotificationCompat.Builder(this);
				if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					builder.setVisibility(Notification.VISIBILITY_PUBLIC);
				}
				if( push.subText != null && push.subText.length() > 0)
					builder.setSubText(push.subText);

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
							SpannableString spannableString = styleTitle(push.title);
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
							SpannableString spannableString = styleMessage(push.message);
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
							SpannableString spannableString = styleTitle(push.title);
							if( spannableString != null && spannableString.length() > 0 )
								builder.setContentTitle(spannableString);
							else
								builder.setContentTitle(Html.fromHtml(push.title));
						}

						if (push.message != null && push.message.length() > 0) {
							SpannableString spannableString = styleMessage(push.message);
							if( spannableString != null && spannableString.length() > 0 )
								builder.setContentText(spannableString);
							else
								builder.setContentText(Html.fromHtml(push.message));
						}
					}

					// Set the large icon, falling back to the default icon
					if (push.largeIcon != null ) {
						if(isMediaCached(push.largeIcon, push)) {
							Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir() + "/branoza/" + push.payloadId + "/" + push.largeIcon);
							builder.setLargeIcon(bitmap);
							if( push.nativeType == 0 )
								applyViewUpdate(contentViewBig, R.id.mainImage, push.largeIcon ,push.payloadId );
							applyViewUpdate(contentViewSmall, R.id.mainImage,  push.largeIcon ,push.payloadId );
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
					SpannableString spannableString = styleTitle(push.titleText);
					if( spannableString != null && spannableString.length() > 0)
						contentViewSmall.setTextViewText(R.id.titleNotification, spannableString);
					else
						contentViewSmall.setTextViewText(R.id.titleNotification, Html.fromHtml(push.titleText));
				} else {
					contentViewSmall.setViewVisibility(R.id.titleNotification , View.GONE);
				}

				if (push.messageText != null && push.messageText.length() > 0) {
					SpannableString spannableString = styleMessage(push.messageText);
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

					applyViewUpdate(contentViewSmall, R.id.notificationImage, push.imageUrl, push.payloadId);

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
							contentViewSmall.setInt(R.id.widget_flipper_animation, "setFlipInterval", push.animationTime);
							contentViewSmall.setViewVisibility(R.id.next_img, View.GONE);
							contentViewSmall.setViewVisibility(R.id.prev_img, View.GONE);
							contentViewSmall.setViewVisibility(R.id.widget_flipper, View.GONE);
							applyViewUpdate(remoteViewAnimation, R.id.imageView, push.imageButtons.get(i).imgLink, push.payloadId);

							if( push.imageButtons.get(i).deepLink != null) {
								PendingIntent btnPendingIntent = buildActionIntent(push, this, push.imageButtons.get(i).mAction, push.imageButtons.get(i).deepLink, true, -1, push.imageButtons.get(i).bo_copy, push.imageButtons.get(i).bo_copy_hint);
								remoteViewAnimation.setOnClickPendingIntent(R.id.imageView, btnPendingIntent);
							}
						}  else if( push.template == TemplateType.GIF_AUTOPLAY ) {
							RemoteViews remoteViewGifAutoPlay = new RemoteViews(getPackageName(), R.layout.b_o_sdk_remote_imageview);
							contentViewSmall.setViewVisibility(R.id.widget_flipper_gif_autoplay, View.VISIBLE);
							contentViewSmall.addView(R.id.widget_flipper_gif_autoplay, remoteViewGifAutoPlay);
							contentViewSmall.setInt(R.id.widget_flipper_gif_autoplay, "setFlipInterval", push.animationTime);
							contentViewSmall.setViewVisibility(R.id.next_img, View.GONE);
							contentViewSmall.setViewVisibility(R.id.prev_img, View.GONE);
							contentViewSmall.setViewVisibility(R.id.widget_flipper, View.GONE);
							contentViewSmall.setViewVisibility(R.id.widget_flipper_animation, View.GONE);
							applyViewUpdate(remoteViewGifAutoPlay, R.id.imageView, push.imageButtons.get(i).imgLink, push.payloadId);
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
					Bitmap bm = BitmapLoader.decodeFile(getFilesDir() + "/branoza/" + push.payloadId + "/" + push.imageButtons.get(0).imgLink);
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

					Bitmap bitmap = BitmapLoader.decodeFile(getFilesDir() + "/branoza/" + push.payloadId + "/" + push.imageButtons.get(0).imgLink);
					contentViewSmall.setImageViewBitmap(R.id.imageView1, bitmap);

					Bitmap bitmap2 = BitmapLoader.decodeFile(getFilesDir() + "/branoza/" + push.payloadId + "/" + push.imageButtons.get(1).imgLink);
					contentViewSmall.setImageViewBitmap(R.id.imageView2, bitmap2);
					BitmapPool.recycle(bitmap);
					BitmapPool.recycle(bitmap2);


					// Each card falls back from the styled span, to raw HTML, to hiding the text
					// view.
					SpannableString spannableString1 = styleAltText(btn1.title);
					if( spannableString1 != null && spannableString1.length() > 0    )
						remoteCarouselText.setTextViewText(R.id.titleMsg1, spannableString1);
					else {
						if( btn1.title != null && btn1.title.length() > 0 )
							remoteCarouselText.setTextViewText(R.id.titleMsg1,  Html.fromHtml(btn1.title));
						else
							remoteCarouselText.setViewVisibility(R.id.titleMsg1,View.GONE);
					}

					SpannableString spannableString2 = styleSecondaryText(btn1.message);
					if( spannableString2 != null && spannableString2.length() > 0    )
						remoteCarouselText.setTextViewText(R.id.descMsg1, spannableString2);
					else {
						if( btn1.message != null && btn1.message.length() > 0 )
							remoteCarouselText.setTextViewText(R.id.descMsg1, Html.fromHtml(btn1.message));
						else
							remoteCarouselText.setViewVisibility(R.id.descMsg1, View.GONE);
					}


					if( btn1.n != null && btn1.n.length() > 0) {
						SpannableString spannableString3 = styleSecondaryText(btn1.n);
						if( spannableString3 != null && spannableString3.length() > 0    )
							remoteCarouselText.setTextViewText(R.id.descMsg11, spannableString3);
						else
							remoteCarouselText.setTextViewText(R.id.descMsg11,  Html.fromHtml(btn1.n));
					} else {
						remoteCarouselText.setViewVisibility(R.id.descMsg11,View.GONE);
					}


					SpannableString spannableString4 = styleAltText(btn2.title);
					if( spannableString4 != null && spannableString4.length() > 0    )
						remoteCarouselText.setTextViewText(R.id.titleMsg2, spannableString4);
					else {
						if( btn2.title != null && btn2.title.length() > 0 )
							remoteCarouselText.setTextViewText(R.id.titleMsg2,  Html.fromHtml(btn2.title));
						else
							remoteCarouselText.setViewVisibility(R.id.titleMsg2,View.GONE);
					}

					SpannableString spannableString5 = styleSecondaryText(btn2.message);
					if( spannableString5 != null && spannableString5.length() > 0    )
						remoteCarouselText.setTextViewText(R.id.descMsg2, spannableString5);
					else {
						if( btn2.message != null && btn2.message.length() > 0 )
							remoteCarouselText.setTextViewText(R.id.descMsg2,  Html.fromHtml(btn2.message));
						else
							remoteCarouselText.setViewVisibility(R.id.descMsg2,View.GONE);
					}

					if( btn2.n != null && btn2.n.length() > 0) {
						SpannableString spannableString6 = styleSecondaryText(btn2.n);
						if( spannableString6 != null && spannableString6.length() > 0    )
							remoteCarouselText.setTextViewText(R.id.descMsg21, spannableString6);
						else
							remoteCarouselText.setTextViewText(R.id.descMsg21,  Html.fromHtml(btn2.n));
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
						activeAudioId = push.payloadId;
					applyViewUpdate(contentViewSmall, R.id.AudioImage, push.imageUrl, push.payloadId);


					if (push.audioTitle != null && push.audioTitle.length() > 0) {
						SpannableString spannableString = styleAltText(push.audioTitle);
						if (spannableString != null && spannableString.length() > 0   )
							contentViewSmall.setTextViewText(R.id.titleAudio, spannableString);
						else
							contentViewSmall.setTextViewText(R.id.titleAudio, Html.fromHtml(push.audioTitle));
					} else {
						contentViewSmall.setViewVisibility(R.id.titleAudio , View.GONE);
					}


					if (push.audioArtistName != null && push.audioArtistName.length() > 0) {
						SpannableString spannableString = styleSecondaryText(push.audioArtistName);
						if (spannableString != null && spannableString.length() > 0   )
							contentViewSmall.setTextViewText(R.id.artistAudio, spannableString);
						else
							contentViewSmall.setTextViewText(R.id.artistAudio,  Html.fromHtml(push.audioArtistName));
					} else {
						contentViewSmall.setViewVisibility(R.id.artistAudio , View.GONE);
					}


					if (push.audioName != null && push.audioName.length() > 0) {
						SpannableString spannableString = styleSecondaryText(push.audioName);
						if (spannableString != null && spannableString.length() > 0   )
							contentViewSmall.setTextViewText(R.id.nameAudio, spannableString);
						else
							contentViewSmall.setTextViewText(R.id.nameAudio, Html.fromHtml(push.audioName));
					} else {
						contentViewSmall.setViewVisibility(R.id.nameAudio , View.GONE);
					}

					contentViewSmall.setOnClickPendingIntent(R.id.playAudio, createPlayAudioIntent(push));
					contentViewSmall.setOnClickPendingIntent(R.id.closeAudio, createDeleteIntent(push));
					contentViewSmall.setOnClickPendingIntent(R.id.pauseAudio, createPauseAudioIntent(push));



					// When isFuture is set, playback waits for a headset. The receiver is registered
					// once, guarded by audioFocused. Otherwise audio focus is requested
					// immediately.
					if( push.isFuture) {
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
							applyViewUpdate(contentViewSmall, view, push.imageButtons.get(i).imgLink, push.payloadId);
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
							applyViewUpdate(contentViewSmall, view, push.imageButtons.get(i).imgLink, push.payloadId);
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
							applyViewUpdate(contentViewSmall, view, push.imageButtons.get(i).imgLink, push.payloadId);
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
							applyViewUpdate(contentViewSmall, view, push.imageButtons.get(i).imgLink, push.payloadId);
						}
					}

					// The large image is always the first button, so an empty list throws here.
					applyViewUpdate(contentViewSmall, R.id.big_image, push.imageButtons.get(0).imgLink, push.payloadId);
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

					SpannableString spannableString = styleAltText(push.imageButtons.get(0).title);
					if( spannableString != null && spannableString.length() > 0   )
						contentViewSmall.setTextViewText(R.id.item_title, spannableString);
					else {
						if (push.imageButtons.get(0).title != null && push.imageButtons.get(0).title.length() > 0) {
							contentViewSmall.setTextViewText(R.id.item_title, Html.fromHtml(push.imageButtons.get(0).title));
						} else
							contentViewSmall.setViewVisibility(R.id.item_title, View.GONE);
					}

					SpannableString spannableStringsub = styleSecondaryText(push.imageButtons.get(0).message);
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

				// There are three button slots; buttons past the third are not shown.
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

					for (int i = 0; i < push.buttons.size() && i < container.length; i++) {
						contentViewSmall.setViewVisibility(container[i], View.VISIBLE);
						Button button = push.buttons.get(i);
						if (button.text != null && button.text.length() > 0) {
							contentViewSmall.setViewVisibility(image[i][1], View.VISIBLE);
							SpannableString spannableString = styleButton(button.text);
							if( spannableString != null && spannableString.length() > 0   )
								contentViewSmall.setTextViewText(image[i][1], spannableString);
							else
								contentViewSmall.setTextViewText(image[i][1], Html.fromHtml(button.text));
						} else
							contentViewSmall.setViewVisibility(image[i][1], View.GONE);

						if (button.imgLink != null) {
							contentViewSmall.setViewVisibility(image[i][0], View.VISIBLE);
							applyViewUpdate(contentViewSmall, image[i][0], button.imgLink,push.payloadId);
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
						applyViewUpdate(contentViewSmall, R.id.typeImage, push.previewImageUrl, push.payloadId );
					} else {
						SpannableString spannableString = styleTitle(push.placeholder);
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
							builder.setPriority(NotificationCompat.PRIORITY_HIGH);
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
				notification.deleteIntent = createDeleteIntent(push);
				notifications.put(push.payloadId, notification);
				payloads.put(push.payloadId, push);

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
					if (push.playSound == 1) {
						// Unlike the DEFAULT path, any non-null sound name is played as a file.
						if (push.sound != null) {
							Uri uri = Uri.fromFile(new File(PushHelper.getOrCreateDir(PushMessageService.this, "" + push.payloadId), push.sound));
							Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), uri);
							r.play();
						} else {
							Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
							notification.sound = notificationSound;
						}
					}
					if (push.showLights == 1)
						notification.defaults |= Notification.DEFAULT_LIGHTS;

					if (push.vibrate == 1)
						notification.defaults |= Notification.DEFAULT_VIBRATE;

					if (push.showLights == 1) {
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
						notificationManager.notify(push.payloadId, notification);
					else
						startForeground(push.payloadId, notification);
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


    private PendingIntent createPlayAudioIntent(PushMessage payload) {
        PendingIntent intent = null;
        try {
            Logger.logDebug("Play Audio Action Intent", ConfigStore.getInstance(this).getConfig().isDebug());
            Intent actionIntent = new Intent(this, PushMessageService.class);
            actionIntent.putExtra("model", payload);
            actionIntent.putExtra("type", 5);
            // The fixed request code 5 means only one play intent exists at a time; each call
            // replaces the model extra of the previous one.
            intent = PendingIntent.getService(this, 5, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        return intent;
    }

    private PendingIntent createPauseAudioIntent(PushMessage payload) {
        PendingIntent intent = null;
        try {
            Logger.logDebug("Pause Audio Action Intent", ConfigStore.getInstance(this).getConfig().isDebug());
            Intent actionIntent = new Intent(this, PushMessageService.class);
            actionIntent.putExtra("model", payload);
            actionIntent.putExtra("type", 6);
            // Fixed request code 6, so only the latest pause intent's model is kept.
            intent = PendingIntent.getService(this, 6, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        return intent;
    }


    public static long getDelayMillis() {
        // Converts the seconds from currentTimeSeconds to milliseconds, e.g. 30 becomes 30000.
        long secondsUntilReady = PushHelper.currentTimeSeconds();
        return secondsUntilReady * 1000L;
    }

    private PendingIntent createActionIntent(PushMessage payload) {

        PendingIntent actionIntent = null;
        try {
            Intent intent = new Intent(this, PushMessageService.class);
            intent.putExtra("model", payload);
            intent.putExtra("type", 100);
            // Adding a random int to payloadId makes the request code differ per call,
            // so FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier tap intent. The
            // sum may overflow int, which only changes the code.
            actionIntent = PendingIntent.getService(this, payload.payloadId + PushHelper.nextRandomInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
        }
        return actionIntent;
    }

    private PendingIntent createDeleteIntent(PushMessage payload) {

        PendingIntent actionIntent = null;
        try {
            Logger.logDebug("Delete Action Intent", ConfigStore.getInstance(this).getConfig().isDebug());
            Intent intent = new Intent(this, PushMessageService.class);
            intent.putExtra("model", payload);
            intent.putExtra("type", 101);
            // Same random request code as the tap intent, so the delete intent for one
            // notification never replaces another's.
            actionIntent = PendingIntent.getService(this, payload.payloadId + PushHelper.nextRandomInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        return actionIntent;
    }


    private boolean hasModels() {
        return pendingPayloads.size() > 0;
    }

    public SpannableString styleTitle(String title) {

        SpannableString str = null;

        // Returns null for a null or empty title, or when hasTitleStyle() is false; callers must
        // handle a null result. The six style fields are read unguarded below, so each must be
        // non-null whenever hasTitleStyle() passes.
        if (title != null && title.length() > 0 && hasTitleStyle()) {
            str = new SpannableString(Html.fromHtml(title));


            // Each style applies to the whole text (0 to length) and stacks with the others. An
            // empty field means "no setting"; "1" turns a flag on.
            if (titleStrike.length() > 0)
                if (titleStrike.equals("1"))
                    str.setSpan(new StrikethroughSpan(), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // strike

            // Any value other than "0" goes to Color.parseColor, so it must be a form that parser
            // accepts, such as "#FF0000", or it throws IllegalArgumentException out of this
            // method.
            if (titleColor.length() > 0)
                if (!titleColor.equals("0"))
                    str.setSpan(new ForegroundColorSpan(Color.parseColor(titleColor)), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // color

            if (titleBold.length() > 0)
                if (titleBold.equals("1"))
                    str.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // bold

            if (titleItalic.length() > 0)
                if (titleItalic.equals("1"))
                    str.setSpan(new StyleSpan(Typeface.ITALIC), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // italic

            if (titleUnderline.length() > 0)
                if (titleUnderline.equals("1"))
                    str.setSpan(new UnderlineSpan(), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // underline

            // Any value other than "0" is parsed as a size multiplier, e.g. "1.5" draws the text
            // at 150%; a non-numeric value throws NumberFormatException out of this method.
            if (titleSize.length() > 0)
                if (!titleSize.equals("0"))
                    str.setSpan(new RelativeSizeSpan(Float.parseFloat(titleSize)), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return str;
    }
    String notificationTitle;
    String notificationText;
    String summaryText;
    String currentNotificationId;
    String appName;
    String channelName;
    String smallIconName;
    String largeIconName;
    String soundName;
    String groupKey;


    /**
     * Runs when a payload's downloads have finished: clears per-download bookkeeping, marks the
     * row downloaded, rewrites remote URLs to local files, then shows the notification on a
     * background executor. Every stage swallows its exceptions, so a failure here never reaches
     * the caller.
     */
    @Override
    public void onComplete(final PushMessage payload) {
        try{
            Logger.logDebug("Entered onComplete : "+System.currentTimeMillis(), ConfigStore.getInstance(this).getConfig().isDebug());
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
            // Rows are keyed by payload_id, which holds payloadId as a string; the same key is
            // used for deletes below and for the per-payload directory name.
            getContentResolver().update(BODBContract.BODB_URI, values, "payload_id=?", new String[]{payload.payloadId + ""});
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
                                                getContentResolver().delete(BODBContract.BODB_URI, "payload_id=?", new String[]{payload.payloadId + ""});
                                                PushHelper.deleteDir(PushMessageService.this, payload.payloadId + "");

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
                                            for(int key:new ArrayList<Integer>(payloads.keySet())) {
                                                PushMessage payload1=payloads.get(key);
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
                                                            intent1.putExtra("id", payload1.payloadId);
                                                            intent1.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                                            // Request code payloadId keeps this PendingIntent
                                                            // apart from those of other payloads; the receiver
                                                            // uses "id" and "package" to pick the matching
                                                            // notification.
                                                            PendingIntent pendingIntent1 = PendingIntent.getBroadcast(PushMessageService.this.getApplicationContext(), payload1.payloadId, intent1, 0);
                                                            pendingIntent1.send();
                                                            // Only VIDEO dismissals are recorded in
                                                            // dismissedIds.
                                                            dismissedIds.add(payload1.notificationId);
                                                        }
                                                        else if (payload1.template == Types.TemplateType.GIF) {
                                                            Intent intent1 = new Intent("sdk.branoza.push.GIF_DISMISS");
                                                            intent1.putExtra("id", payload1.payloadId);
                                                            intent1.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                                            PendingIntent pendingIntent1 = PendingIntent.getBroadcast(PushMessageService.this.getApplicationContext(), payload1.payloadId, intent1, 0);
                                                            pendingIntent1.send();
                                                        }
                                                        if (payload1.template == Types.TemplateType.COUNTDOWN) {
                                                            Intent intent1 = new Intent("sdk.branoza.push.COUNTDOWN_DISMISS");
                                                            intent1.putExtra("id", payload1.payloadId);
                                                            intent1.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                                            PendingIntent pendingIntent1 = PendingIntent.getBroadcast(PushMessageService.this.getApplicationContext(), payload1.payloadId, intent1, 0);
                                                            pendingIntent1.send();
                                                        }
                                                        if (payload1.template == Types.TemplateType.AUDIO) {
                                                            // AUDIO runs as the foreground notification, so
                                                            // foreground state is dropped, audio focus is given
                                                            // up and the player is released before the
                                                            // notification is cancelled.
                                                            stopForeground(true);
                                                            MediaPlayer mediaPlayer = mediaPlayers.get(payload1.payloadId);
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
                                                    if(payload1.payloadId!=payload.payloadId){
                                                        ContentValues values1=new ContentValues();
                                                        values1.put("could_be_shown",1);
                                                        getContentResolver().update(BODBContract.BODB_URI,values1, "nid=?",new String[]{payload1.notificationId});

                                                        ContentValues values2=new ContentValues();
                                                        values2.put("currently_shown",0);
                                                        getContentResolver().update(BODBContract.BODB_URI,values2, "nid=?",new String[]{payload1.notificationId});
                                                        if (payload1.template == Types.TemplateType.VIDEO) {
                                                            Intent intent1 = new Intent("sdk.branoza.push.VIDEO_DISMISS");
                                                            intent1.putExtra("id", payload1.payloadId);
                                                            intent1.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                                            PendingIntent pendingIntent1 = PendingIntent.getBroadcast(PushMessageService.this.getApplicationContext(), payload1.payloadId, intent1, 0);
                                                            pendingIntent1.send();
                                                            dismissedIds.add(payload1.notificationId);
                                                        }
                                                        else if (payload1.template == Types.TemplateType.GIF) {
                                                            Intent intent1 = new Intent("sdk.branoza.push.GIF_DISMISS");
                                                            intent1.putExtra("id", payload1.payloadId);
                                                            intent1.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                                            PendingIntent pendingIntent1 = PendingIntent.getBroadcast(PushMessageService.this.getApplicationContext(), payload1.payloadId, intent1, 0);
                                                            pendingIntent1.send();
                                                        }
                                                        if (payload1.template == Types.TemplateType.COUNTDOWN) {
                                                            Intent intent1 = new Intent("sdk.branoza.push.COUNTDOWN_DISMISS");
                                                            intent1.putExtra("id", payload1.payloadId);
                                                            intent1.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                                            PendingIntent pendingIntent1 = PendingIntent.getBroadcast(PushMessageService.this.getApplicationContext(), payload1.payloadId, intent1, 0);
                                                            pendingIntent1.send();
                                                        }
                                                        if (payload1.template == Types.TemplateType.AUDIO) {
                                                            stopForeground(true);
                                                            MediaPlayer mediaPlayer = mediaPlayers.get(payload1.payloadId);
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
                                                        mNotificationManager.cancel(payload1.payloadId);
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
                                                    PushMessage payload1 = PushMessage.fromJson(new JSONObject(payloadData), receivedTime);
                                                    // payload_id must parse as an int; a bad row throws
                                                    // and stops the whole sweep inside the surrounding
                                                    // catch.
                                                    payload1.payloadId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("payload_id")));
                                                    // Older plain rows are removed for good: the row,
                                                    // its files and any notification under payloadId.
                                                    if ((payload1.displayFormat == null&&Long.parseLong(payload1.receivedTime)<Long.parseLong(payload.receivedTime))) {
                                                            getContentResolver().delete(BODBContract.BODB_URI, "payload_id=?", new String[]{payload1.payloadId + ""});
                                                            PushHelper.deleteDir(PushMessageService.this, payload1.payloadId + "");
                                                           if(payload1.template==Types.TemplateType.AUDIO){
                                                                stopForeground(true);
                                                                cancelNotification(payload1);
                                                            }
                                                            mNotificationManager.cancel(payload1.payloadId);
                                                            cancelNotification(payload1);
                                                        } else if(payload1.displayFormat!=null){
                                                            if(payload1.payloadId!=payload.payloadId) {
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
                                                getContentResolver().delete(BODBContract.BODB_URI, "payload_id=?", new String[]{payload.payloadId + ""});
                                                PushHelper.deleteDir(PushMessageService.this, payload.payloadId + "");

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
                                                payloads.remove(payload.payloadId);
                                                notifications.remove(payload.payloadId);
                                                MediaPlayer audioPlayer = mediaPlayers.get(payload.payloadId);
                                                if (audioPlayer != null) {
                                                    if (audioReceiverRegistered) {
                                                        unregisterReceiver(audioNoisyReceiver);
                                                        audioReceiverRegistered = false;
                                                    }
                                                    audioPlayer.stop();
                                                    audioPlayer.release();
                                                }
                                                mediaPlayers.remove(payload.payloadId);
                                                pendingPayloads.remove(payload.payloadId);
                                                getContentResolver().delete(BODBContract.BODB_URI, "payload_id=?", new String[]{payload.payloadId + ""});
                                                PushHelper.deleteDir(PushMessageService.this, payload.payloadId + "");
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
                                                    payloads.remove(payload.payloadId);
                                                    notifications.remove(payload.payloadId);
                                                    MediaPlayer audioPlayer = mediaPlayers.get(payload.payloadId);
                                                    if (audioPlayer != null) {
                                                        if (audioReceiverRegistered) {
                                                            unregisterReceiver(audioNoisyReceiver);
                                                            audioReceiverRegistered = false;
                                                        }
                                                        audioPlayer.stop();
                                                        audioPlayer.release();
                                                    }
                                                    mediaPlayers.remove(payload.payloadId);
                                                    pendingPayloads.remove(payload.payloadId);
                                                    getContentResolver().delete(BODBContract.BODB_URI, "payload_id=?", new String[]{payload.payloadId + ""});
                                                    PushHelper.deleteDir(PushMessageService.this, payload.payloadId + "");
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
                                            pendingPayloads.put(payload.payloadId, payload);
                                        } else {
                                            pendingPayloads.put(payload.payloadId, payload);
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
                                                                                        payloads.remove(payload.payloadId);
                                                                                        notifications.remove(payload.payloadId);
                                                                                        MediaPlayer audioPlayer = mediaPlayers.get(payload.payloadId);
                                                                                        if (audioPlayer != null) {
                                                                                            if (audioReceiverRegistered) {
                                                                                                unregisterReceiver(audioNoisyReceiver);
                                                                                                audioReceiverRegistered = false;
                                                                                            }
                                                                                            audioPlayer.stop();
                                                                                            audioPlayer.release();
                                                                                        }
                                                                                        mediaPlayers.remove(payload.payloadId);
                                                                                        pendingPayloads.remove(payload.payloadId);
                                                                                        getContentResolver().delete(BODBContract.BODB_URI, "payload_id=?", new String[]{payload.payloadId + ""});
                                                                                        PushHelper.deleteDir(PushMessageService.this, payload.payloadId + "");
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
    private JobQueue downloadQueue = null;
    boolean connectivityRegistered = false, deviceUnlockRegistered = false, deviceIdleRegistered = false;
    boolean hasMorePending = false;


    /**
     * Called when a media download job fails. It decides whether to retry now, retry after a
     * delay, or give up and record a failed event.
     */
    @Override
    public void onFailure(PushMessage payload,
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
                SharedPreferences pref = getSharedPreferences("speedUp", MODE_PRIVATE);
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
                            downloadQueue.handleQueueEntry(job);

                            ContentValues values = new ContentValues();
                            // The row's retry budget shrinks by one for each attempt. When it
                            // reaches 0, the next failure takes the give-up branch instead.
                            values.put("retry", retry - 1);
                            getContentResolver().update(BODBContract.BODB_URI, values, "nid=?", new String[]{payload.notificationId});

                        } else {
                            pref = getSharedPreferences("downloadRetryInterval", MODE_PRIVATE);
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
                                final PushMessage payload1 = payload;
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
                                            downloadQueue.handleQueueEntry(job);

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
                        pref = getSharedPreferences("downloadRetryInterval", MODE_PRIVATE);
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

            SharedPreferences pref = getSharedPreferences("deletedMessages", MODE_PRIVATE);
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
                PushMessage payload = payloads.get(id);

                if (!hide) {
                    // The snapshot layout is: key "<index>" gives a payloadId. Then "cid<time>"
                    // holds the campaign id, "nid<time>" the notification id, and "<time>" a flag
                    // that is true when the payload has no items.
                    editor.putInt("" + index, payload.payloadId);
                    editor.putString("cid" + payload.payloadId, payload.campaignId);
                    editor.putString("nid" + payload.payloadId, payload.notificationId);
                    editor.putBoolean("" + payload.payloadId, payload.items == null);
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
                        intent.putExtra("id", payload.payloadId);
                        intent.putExtra("package", PushHelper.getAppPackage(this));
                        // Each dismiss broadcast uses payloadId as its request code, so
                        // PendingIntents for different notifications do not replace each other.
                        PendingIntent.getBroadcast(
                                getApplicationContext(),
                                payload.payloadId, intent, 0).send();
                    }
                    if (payload.template == TemplateType.GIF) {
                        try {
                            BranozaGIFPushService.getInstance().stopForeground(true);
                            BranozaGIFPushService.getInstance().stopSelf();
                        } catch (Exception e) {
                        }
                        Intent intent = new Intent("sdk.branoza.push.GIF_DISMISS");
                        intent.putExtra("id", payload.payloadId);
                        intent.putExtra("package", PushHelper.getAppPackage(this));
                        PendingIntent.getBroadcast(
                                getApplicationContext(),
                                payload.payloadId, intent, 0).send();
                    }
                    if (payload.template == TemplateType.COUNTDOWN) {
                        try {
                            BranozaCountdownPushService.getInstance().stopForeground(true);
                            BranozaCountdownPushService.getInstance().stopSelf();
                        } catch (Exception e) {
                        }
                        Intent intent = new Intent(
                                "sdk.branoza.push.COUNTDOWN_DISMISS");
                        intent.putExtra("id", payload.payloadId);
                        intent.putExtra("package", PushHelper.getAppPackage(this));
                        PendingIntent.getBroadcast(
                                getApplicationContext(),
                                payload.payloadId, intent, 0).send();
                    }

                    if (payload.template == TemplateType.CAROUSEL || payload.template == TemplateType.CAROUSEL_TEXT) {
                        carouselIndex = 0;
                    }
                    // Audio focus is given up before the player is stopped and released. The audio
                    // state receiver is unregistered only if focus was actually held.
                    if (payload.template == TemplateType.AUDIO) {
                        stopForeground(true);
                        if (mediaPlayers.get(payload.payloadId) != null) {
                            if (audioManager != null) {
                                audioManager.abandonAudioFocus(audioFocusListener);
                            }
                            mediaPlayers.get(payload.payloadId).stop();
                            mediaPlayers.get(payload.payloadId).release();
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
     * Returns null when input is null or empty, or when hasMessageStyle() is false. Otherwise it
     * applies each style flag to the whole text.
     */
    public SpannableString styleMessage(String input) {
        SpannableString styles = null;
        if (input != null && input.length() > 0 && hasMessageStyle()) {
            styles = new SpannableString(android.text.Html.fromHtml(input));
            // Flag fields use "1" to switch a style on. Color and size fields use "0" or empty to
            // mean unset.
            if (messageStrike.length() > 0 && messageStrike.equals("1")) {
                styles.setSpan(new StrikethroughSpan(), 0, styles.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (messageColor.length() > 0 && !messageColor.equals("0")) {
                // Color.parseColor throws IllegalArgumentException on an unknown color string.
                // Nothing here catches it, so it reaches the caller.
                styles.setSpan(new ForegroundColorSpan(Color.parseColor(messageColor)), 0,
                        styles.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (messageBold.length() > 0 && messageBold.equals("1")) {
                styles.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
                        styles.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (messageItalic.length() > 0 && messageItalic.equals("1")) {
                styles.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0,
                        styles.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (messageUnderline.length() > 0 && messageUnderline.equals("1")) {
                styles.setSpan(new UnderlineSpan(), 0, styles.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (messageSize.length() > 0 && !messageSize.equals("0")) {
                // The value is a scale factor relative to the default size. For example, "1.5"
                // makes the text 150% of normal. A non-numeric value throws NumberFormatException.
                styles.setSpan(new RelativeSizeSpan(Float.parseFloat(messageSize)), 0,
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
    public void onScheduled(final PushMessage payload) {
        try {
            if (payload.template == TemplateType.VIDEO
                    || payload.template == TemplateType.GIF
                    || payload.template == TemplateType.ANIMATION
                    || payload.template == TemplateType.GIF_AUTOPLAY
                    || payload.template == TemplateType.CAROUSEL
                    || payload.template == TemplateType.CAROUSEL_TEXT
                    || payload.template == TemplateType.GRID) {
                SharedPreferences pref = getSharedPreferences("speedUp", MODE_PRIVATE);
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

            SharedPreferences pref = getSharedPreferences("downloadRetryInterval", MODE_PRIVATE);
            if (pref.contains(payload.notificationId)) {
                SharedPreferences.Editor editor = pref.edit();
                editor.remove(payload.notificationId);
                editor.commit();
            }

            ContentValues values = new ContentValues();
            values.put("downloaded", 1);
            // Rows are matched by payload_id, which is the payload's payloadId written as a
            // string.
            getContentResolver().update(BODBContract.BODB_URI, values, "payload_id=?", new String[]{"" + payload.payloadId});

            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                pref = getSharedPreferences("geofences", MODE_PRIVATE);
                // "cdt" holds an epoch-millisecond time. Geofences are refreshed only once that
                // time has passed, a location provider is on, and notifications are allowed.
                boolean scheduled = System.currentTimeMillis() < pref.getLong("cdt", 0);
                if (!scheduled && NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                    if (BranozaGeoPushService.getInstance() == null) {
                        Intent geo = new Intent(this, BranozaGeoPushService.class);
                        geo.putExtra("model", payload);
                        startService(geo);
                    } else {
                        BranozaGeoPushService.getInstance().refreshGeofences();
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * True if any size field holds a value other than empty or "0". A null field counts as unset.
     */
    public boolean hasTitleStyle() {
        return (titleStrike != null && titleStrike.length() > 0 && !titleStrike
                .equals("0"))
                || (titleColor != null
                && titleColor.length() > 0 && !titleColor.equals("0"))
                || (titleBold != null
                && titleBold.length() > 0 && !titleBold.equals("0"))
                || (titleItalic != null
                && titleItalic.length() > 0 && !titleItalic.equals("0"))
                || (titleSize != null
                && titleSize.length() > 0 && !titleSize.equals("0"))
                || (titleUnderline != null
                && titleUnderline.length() > 0 && !titleUnderline.equals("0"));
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
     * Works like styleMessage, but with the alternate style fields and a guard on
     * hasAltStyle(). It also sets alignment.
     */
    public SpannableString styleAltText(String input) {
        SpannableString styles = null;
        if (input != null && input.length() > 0 && hasAltStyle()) {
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

            if (altItalic.length() > 0 && altItalic.equals("1")) {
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
String titleText;
String messageText;
String subText;


public void cancelNotification(
        final PushMessage pushMessage) {
    try {
        Logger.logDebug(
                "onNotificationCancelledCalled",
                ConfigStore.getInstance(this).getConfig().isDebug());
    } catch (Exception ignored) {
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
                                                // Every map is keyed by payloadId, the same int
                                                // used as the NotificationManager id, so all of them
                                                // must be cleaned with the same key.
                                                payloads.remove(pushMessage.payloadId);
                                                notifications.remove(pushMessage.payloadId);

                                                MediaPlayer mp = mediaPlayers.get(pushMessage.payloadId);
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
                                                mediaPlayers.remove(pushMessage.payloadId);
                                                pendingPayloads.remove(pushMessage.payloadId);
                                                //delete from db
                                                getContentResolver().delete(BODBContract.BODB_URI, "payload_id=?", new String[]{pushMessage.payloadId + ""});
                                                PushHelper.deleteDir(PushMessageService.this, pushMessage.payloadId + "");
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
                                            } catch (Exception ignored) {

                                            }

                                        }

                                    }
                                });
                                // Returning here skips all cancellation bookkeeping (the
                                // notification cancel, the CANCELLED event, db and directory
                                // cleanup), because the push is about to be regenerated rather
                                // than dismissed.
                                return;
                            } catch (Exception ignored) {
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
                        .cancel(pushMessage.payloadId);
            }
            if (pushMessage.template == TemplateType.CAROUSEL || pushMessage.template == TemplateType.CAROUSEL_TEXT) {
                carouselIndex = 0;
            }

            if (pushMessage.template == TemplateType.AUDIO) {
                stopForeground(true);
                MediaPlayer mp = mediaPlayers.get(pushMessage.payloadId);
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

                    mediaPlayers.remove(pushMessage.payloadId);
                    payloads.remove(pushMessage.payloadId);
                    notifications.remove(pushMessage.payloadId);
                }
            }
            // Both the passed message and the stored copy are marked hidden because they may be
            // different objects; the noisy-audio receiver checks the stored copy.
            pushMessage.isHidden = true;
            if(payloads.get(pushMessage.payloadId) != null){
                payloads.get(pushMessage.payloadId).isHidden = true;
            }

            SharedPreferences videoPrefs = getSharedPreferences(
                    "bo_video.prefs", MODE_PRIVATE);
            // prevPID is the id of the push tied to bo_video.prefs, 0 when absent; when it equals
            // this push, the dismissal is not reported as CANCELLED and its directory is kept, and
            // the video prefs are cleared instead.
            int prevPID = videoPrefs.getInt("id", 0);
            if (prevPID != pushMessage.payloadId) {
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
            } catch (Exception ignored) {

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
                getContentResolver().delete(BODBContract.BODB_URI, "payload_id=?", new String[]{pushMessage.payloadId + ""});
            }
            if (payloads.get(pushMessage.payloadId) != null) {
                payloads.remove(pushMessage.payloadId);
                notifications.remove(pushMessage.payloadId);

                MediaPlayer mp = mediaPlayers.get(pushMessage.payloadId);
                if (mp != null) {
                    if (audioReceiverRegistered) {
                        unregisterReceiver(audioNoisyReceiver);
                        audioReceiverRegistered = false;
                    }
                    mp.stop();
                    mp.release();
                    mediaPlayers.remove(pushMessage.payloadId);
                }

            }

            PushState config = PushStateStore.getInstance(this)
                    .loadConfig();

            if (prevPID != pushMessage.payloadId && pushMessage.items == null) {
                PushHelper.deleteDir(this, pushMessage.payloadId + "");

            }
            if (prevPID == pushMessage.payloadId) {

                SharedPreferences.Editor ed = videoPrefs.edit();
                ed.clear();
                ed.commit();
            }

            config.setLastClickPushTimestamp(PushHelper
                    .currentTimeSeconds());
            PushStateStore.getInstance(this)
                    .saveConfig(config);


            if (pendingPayloads.containsKey(pushMessage.payloadId)) {
                pendingPayloads.remove(pushMessage.payloadId);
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
                    if (!cancelled && prevPID != pushMessage.payloadId && hasModels()) {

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
                                        } catch (Exception ignored) {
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
                                                    } catch (Exception ignored) {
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
                                                            payloads.remove(push.payloadId);
                                                            notifications.remove(push.payloadId);

                                                            MediaPlayer mp = mediaPlayers.get(push.payloadId);
                                                            if (mp != null) {
                                                                if (audioReceiverRegistered) {
                                                                    unregisterReceiver(audioNoisyReceiver);
                                                                    audioReceiverRegistered = false;
                                                                }
                                                                mp.stop();
                                                                mp.release();
                                                            }
                                                            mediaPlayers.remove(push.payloadId);
                                                            pendingPayloads.remove(push.payloadId);
                                                            //delete from db
                                                            getContentResolver().delete(BODBContract.BODB_URI, "payload_id=?", new String[]{push.payloadId + ""});
                                                            PushHelper.deleteDir(PushMessageService.this, push.payloadId + "");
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
                                                        } catch (Exception ignored) {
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
                    if (prevPID != pushMessage.payloadId) {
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
 * True when any message style field is non-empty and not the string "0"; a null field counts as absent.
 */
public boolean hasMessageStyle() {
    return ((this.messageSize != null && this.messageSize.length() > 0) && (!this.messageSize.equals("0"))) || ((this.messageColor != null && this.messageColor.length() > 0) && (!this.messageColor.equals("0"))) || ((this.messageBold != null && this.messageBold.length() > 0) && (!this.messageBold.equals("0"))) || ((this.messageItalic != null && this.messageItalic.length() > 0) && (!this.messageItalic.equals("0"))) || ((this.messageStrike != null && this.messageStrike.length() > 0) && (!this.messageStrike.equals("0"))) || ((this.messageUnderline != null && this.messageUnderline.length() > 0) && (!this.messageUnderline.equals("0")));
}



/**
 * Returns null when the message is null or empty or hasSecondaryStyle is false; otherwise every
 * span covers the whole text.
 */
public SpannableString styleSecondaryText(
        String message) {

    SpannableString mSpannableString = null;

    if (message != null && message.length() > 0 && hasSecondaryStyle()) {


        mSpannableString = new SpannableString(Html.fromHtml(message));

        //secondaryStrike
        if (this.secondaryStrike.length() > 0 && this.secondaryStrike.equals("1")) {
            mSpannableString.setSpan(new StrikethroughSpan(), 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //secondaryColor


        if (this.secondaryColor.length() > 0 && !this.secondaryColor.equals("0")) {
            // Color.parseColor throws IllegalArgumentException for a value it cannot parse, and
            // nothing in this method catches it.
            mSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor(this.secondaryColor)), 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //secondaryBold
        if (this.secondaryBold.length() > 0 && this.secondaryBold.equals("1")) {
            mSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        //secondaryItalic
        if (this.secondaryItalic.length() > 0 && this.secondaryItalic.equals("1")) {
            mSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        //secondaryUnderline
        if (this.secondaryUnderline.length() > 0 && this.secondaryUnderline.equals("1")) {
            mSpannableString.setSpan(new UnderlineSpan(), 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        //secondarySize
        if (this.secondarySize.length() > 0 && !this.secondarySize.equals("0")) {
            // secondarySize is a size multiplier: "1.5" draws the text at 150 percent; a
            // non-numeric value throws NumberFormatException.
            mSpannableString.setSpan(new RelativeSizeSpan(Float.parseFloat(this.secondarySize)), 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //secondaryAlignment
        if (this.secondaryAlignment.length() > 0) {
            //Sets the alignment of the text associated with the Spannable object the span is attached to
            if (Integer.parseInt(this.secondaryAlignment) > 0) {

                mSpannableString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (Integer.parseInt(this.secondaryAlignment) < 0) {

                mSpannableString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {

                mSpannableString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

    }

    return mSpannableString;
}
    /**
     * True if any of these strings is non-empty and not "0"; altAlignment counts even when it is
     * "0".
     */
    public boolean hasAltStyle() {
        return (altStrikethrough != null && altStrikethrough.length() > 0 && !altStrikethrough.equals("0")) ||
                (altTextColor != null && altTextColor.length() > 0 && !altTextColor.equals("0")) ||
                (altBold != null && altBold.length() > 0 && !altBold.equals("0")) ||
                (altItalic != null && altItalic.length() > 0 && !altItalic.equals("0")) ||
                (altRelativeSize != null && altRelativeSize.length() > 0 && !altRelativeSize.equals("0")) ||
                (altAlignment != null && altAlignment.length() > 0 ) ||
                (altUnderline != null && altUnderline.length() > 0 && !altUnderline.equals("0"));
    }
    // Applies the configured strikethrough, color, bold, italic, underline and size styles to the HTML text
    public SpannableString styleButton(String text) {
        SpannableString spanytext =null ;
        if (  (text!=null) && (text.length() > 0) && (hasButtonStyle()) ) {
            String htmlText = text;
            spanytext = new SpannableString(Html.fromHtml(htmlText));

            // Strikethrough, bold, italic and underline apply only when their field is exactly
            // "1"; other non-zero values make hasButtonStyle() true without adding that style.
            if (buttonStrike.length() > 0 && buttonStrike.equals("1")) {
                spanytext.setSpan(new StrikethroughSpan(), 0, spanytext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (buttonColor.length() > 0 && !buttonColor.equals("0")) {
                // The value is parsed as a color string, for example "#FF0000"; an unparseable
                // value throws IllegalArgumentException to the caller.
                spanytext.setSpan(new ForegroundColorSpan(android.graphics.Color.parseColor(buttonColor)), 0, spanytext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (buttonBold.length() > 0 && buttonBold.equals("1")) {
                spanytext.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, spanytext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (buttonItalic.length() > 0 && buttonItalic.equals("1")) {
                spanytext.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0, spanytext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (buttonUnderline.length() > 0 && buttonUnderline.equals("1")) {
                spanytext.setSpan(new UnderlineSpan(), 0, spanytext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (buttonSize.length() > 0 && !buttonSize.equals("0")) {
                // The value is a size multiplier, for example "1.5" draws the text at 1.5 times
                // its size; a non-numeric value throws NumberFormatException.
                spanytext.setSpan(new RelativeSizeSpan(Float.parseFloat(buttonSize)), 0, spanytext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


        }
        return spanytext;

    }


    /**
     * True if any of these strings is non-empty and not "0"; alignment counts even when it is "0".
     */
    public boolean hasSecondaryStyle() {

        return (secondaryStrike != null && secondaryStrike.length() > 0 && !secondaryStrike.equals("0")) ||
                (secondaryColor != null && secondaryColor.length() > 0 && !secondaryColor.equals("0")) ||
                (secondaryBold != null && secondaryBold.length() > 0 && !secondaryBold.equals("0")) ||
                (secondaryItalic != null && secondaryItalic.length() > 0 && !secondaryItalic.equals("0")) ||
                (secondarySize != null && secondarySize.length() > 0 && !secondarySize.equals("0")) ||
                (secondaryAlignment != null && secondaryAlignment.length() > 0) ||
                (secondaryUnderline != null && secondaryUnderline.length() > 0 && !secondaryUnderline.equals("0"));
    }
    /**
     * True when at least one style field used by styleButton is non-empty and not "0"; styleButton
     * returns null when this is false.
     */
    public boolean hasButtonStyle()
    {
        return (buttonStrike != null && buttonStrike.length() > 0 && !buttonStrike.equals("0"))
                ||   (buttonColor != null && buttonColor.length() > 0 && !buttonColor.equals("0"))
                ||   (buttonBold != null && buttonBold.length() > 0 && !buttonBold.equals("0")) ||
                (buttonItalic != null && buttonItalic.length() > 0 && !buttonItalic.equals("0")) ||
                (buttonSize != null && buttonSize.length() > 0 && !buttonSize.equals("0")) ||
                (buttonUnderline != null && buttonUnderline.length() > 0 && !buttonUnderline.equals("0"));
    }

    /**
     * Returns false both when Wi-Fi is disconnected and when the lookup throws.
     */
    public boolean isWifiConnected()
    {
        NetworkInfo mWifi = null;
        try{
            ConnectivityManager mConnectionManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
            mWifi = mConnectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        }
        catch (Exception e){}
        return (mWifi != null && mWifi.isConnected());

    }

    /**
     * Returns false both when mobile data is disconnected and when the lookup throws.
     */
    public boolean isMobileConnected()
    {
        NetworkInfo mMobile = null;
        try{
            ConnectivityManager mConnectionManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
            mMobile = mConnectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        }catch (Exception e){}
        return (mMobile != null && mMobile.isConnected());

    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try{
            Logger.logDebug("PMS: onCreate", ConfigStore.getInstance(this).getConfig().isDebug());
            // Marks that stored messages are being restored once the service starts.
            restoringMessages=true;
            deviceIdleReceiver= new DeviceIdleReceiver();
            if (!deviceIdleRegistered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.os.action.DEVICE_IDLE_MODE_CHANGED");
                this.registerReceiver(deviceIdleReceiver, filter);
                deviceIdleRegistered = true;
            }
            gifPushCancelledReceiver=new GIFPushCancelled();
            videoPushCancelledReceiver=new VideoPushCancelled();
            countdownPushCancelledReceiver=new CountdownPushCancelled();
            // Each cancel action ends with the project id, so a broadcast only reaches the
            // receiver registered for the same project.
            registerAppReceiver(gifPushCancelledReceiver, new IntentFilter("sdk.branoza.push.GIF_CANCELLED."+ConfigStore.getInstance(this).getConfig().getProjectId()));
            registerAppReceiver(videoPushCancelledReceiver, new IntentFilter("sdk.branoza.push.VIDEO_CANCELLED."+ConfigStore.getInstance(this).getConfig().getProjectId()));
            registerAppReceiver(countdownPushCancelledReceiver, new IntentFilter("sdk.branoza.push.COUNTDOWN_CANCELLED."+ConfigStore.getInstance(this).getConfig().getProjectId()));
            // The screen receiver listens only for screen-on and is registered once per instance.
            if( !screenReceiverRegistered){
                IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
                if(screenStateReceiver == null)
                {
                    screenStateReceiver = new ScreenStateListener();
                }
                this.registerReceiver(screenStateReceiver, filter);
                screenReceiverRegistered = true;
                // The time the screen receiver was registered is stored under "screen" in the
                // "screen" preferences.
                SharedPreferences ssharedPreferences = getSharedPreferences( "screen" , Context.MODE_PRIVATE);
                SharedPreferences.Editor sedit = ssharedPreferences.edit();
                sedit.putLong("screen", System.currentTimeMillis());
                sedit.commit();
            }
            SharedPreferences permanentClosePref =getSharedPreferences("closeProject",MODE_PRIVATE);
            SharedPreferences temporaryClosePref =getSharedPreferences("tmpCloseProject",MODE_PRIVATE);
            // A status of 1 in either closeProject or tmpCloseProject stops the service before
            // connectivity, the audio resolver and the job queue are set up.
            if( (permanentClosePref.getInt("status",0)==1) || (temporaryClosePref.getInt("status",0)==1)  ){
                stopSelf();
            } else  {
                connectivityReceiver = new ConnectivityReceiver();
                if( !connectivityRegistered){
                    pushRegistry= NetworkMonitor.getInstance();
                    pushRegistry.register(this, connectivityReceiver);
                    connectivityRegistered = true;
                }
                audioUriResolver = new ImageLoader2(this);
                downloadQueue = JobQueue.getInstance();
                // Each start that gets past the closed-project check resets current_state to
                // false.
                SharedPreferences sptime = getSharedPreferences("current_state", Context.MODE_PRIVATE);
                SharedPreferences.Editor editWManagertime = sptime.edit();
                editWManagertime.putBoolean("current_state",false);
                editWManagertime.commit();
            }
        }catch(Exception e){ }

    }

    /**
     * From API 33 the receiver is registered as not exported, so it only gets broadcasts sent from
     * inside this app; older versions use the plain registration.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        // Any exception during teardown is swallowed, which skips the remaining unregister steps
        // and the restart alarm, but super.onDestroy still runs.
        try{
            if(connectivityRegistered){
                pushRegistry.unregister(this, connectivityReceiver);
                connectivityRegistered = false;
            }
            // The three cancel receivers are unregistered only while foregroundActive is false,
            // and the flag is then set true, so a second onDestroy on this instance does not
            // unregister them again.
            if(!foregroundActive){
                unregisterReceiver(gifPushCancelledReceiver);
                unregisterReceiver(videoPushCancelledReceiver);
                unregisterReceiver(countdownPushCancelledReceiver);
                foregroundActive = true;
            }
            if(screenReceiverRegistered){
                unregisterReceiver(screenStateReceiver);
                screenReceiverRegistered = false;
            }
            if(deviceUnlockRegistered){
                unregisterReceiver(deviceUnlockReceiver);
                deviceUnlockRegistered = false;
            }
            if(deviceIdleRegistered){
                unregisterReceiver(deviceIdleReceiver);
                deviceIdleRegistered = false;
            }
            SharedPreferences prefs = getSharedPreferences("closeProject",MODE_PRIVATE);

            SharedPreferences pref = getSharedPreferences("tmpCloseProject",MODE_PRIVATE);
            // A status of 1 in either closeProject or tmpCloseProject ends teardown here, so no
            // restart alarm is scheduled for a closed project.
            if((prefs.getInt("status",0)==1) || (pref.getInt("status",0)==1) ){
                return;
            }

            // Restart the service in five seconds unless the project was closed
            Intent restartServiceIntent = new Intent(getApplicationContext(), this.getClass());
            restartServiceIntent.setPackage(getPackageName());
            // Request code 1 with FLAG_ONE_SHOT lets the restart PendingIntent fire once; the
            // alarm below sets it 5000 ms from now, so a service destroyed at time T is started
            // again at about T + 5 s.
            PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            alarmService.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000, restartServicePendingIntent);
        }
        catch (Exception e){

        }
        super.onDestroy();
    }


    String title;
    String audioUrl;
    String deepLink;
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
            SharedPreferences preferences = getSharedPreferences("deletedMessages", MODE_PRIVATE);

            Logger.logDebug("Count of dismissed : " + preferences.getInt("count", 0), ConfigStore.getInstance(this).getConfig().isDebug());
            // Restores only when messages were recorded and either nothing is currently shown, a
            // restore was requested, or the task was removed; a live service with notifications on
            // screen is not repopulated a second time.
            if ((preferences.getInt("count", 0) > 0) && ((notifications.size() == 0 && payloads.size() == 0) || restoringMessages  || preferences.getBoolean("taskRemoved",false))) {
                restoringMessages = false;

                isShowing = false;

                Logger.logDebug("Went inside for processing", ConfigStore.getInstance(this).getConfig().isDebug());
                // The "count" entry gives how many messages were stored; entry "i" holds the
                // payloadId of message i, and "nid"/"cid"/boolean entries are keyed by that
                // payloadId.
                for (int i = 0; i < preferences.getInt("count", 0); i++) {
                    try {

                        SharedPreferences showNotification = getSharedPreferences("showPushOnce", MODE_PRIVATE);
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
                            Cursor cursor = getContentResolver().query(BODBContract.BODB_URI, new String[]{"payload", "create_date_timestamp", "payload_id"}, "nid=? AND create_date_timestamp<?", new String[]{preferences.getString("nid" + preferences.getInt("" + i, 0), ""), "" + System.currentTimeMillis()}, null);
                            if(cursor != null && cursor.getCount()>0) {
                                while (cursor.moveToNext()) {
                                    Logger.logDebug("Entered", ConfigStore.getInstance(this).getConfig().isDebug());
                                    PushMessage pushPayload2 = PushMessage.fromJson(new JSONObject(cursor.getString(cursor.getColumnIndex("payload"))), cursor.getLong(cursor.getColumnIndex("create_date_timestamp")) / 1000L + "");
                                    // Restores payloadId from the stored payload_id so the
                                    // rebuilt notification reuses the same id and media folder as
                                    // before.
                                    pushPayload2.payloadId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("payload_id")));
                                    // Media references containing "/" are remote paths; each is
                                    // replaced by its local cached name through nameMapping so the
                                    // restored notification draws from files already downloaded. A
                                    // path with no mapping becomes null.
                                    pushPayload2.loadNameMapping(this);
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
                                        SharedPreferences temp = getSharedPreferences("current_state", MODE_PRIVATE);
                                        isShowing=true;
                                        SharedPreferences.Editor editor = temp.edit();
                                        editor.putBoolean("current_state", true);
                                        editor.commit();
                                    }
                                    try {
                                        generatePush(pushPayload2);
                                    }catch(Exception e)
                                    {
                                        // Undoes everything tied to this payloadId so a failed
                                        // payload leaves no player, map entry or media folder
                                        // behind. The noisy receiver is unregistered before the
                                        // player is released.
                                        try {
                                            payloads.remove(pushPayload2.payloadId);
                                            notifications.remove(pushPayload2.payloadId);
                                            MediaPlayer player = mediaPlayers.get(pushPayload2.payloadId);
                                            if (player != null) {
                                                if (audioReceiverRegistered) {
                                                    unregisterReceiver(audioNoisyReceiver);
                                                    audioReceiverRegistered = false;
                                                }
                                                player.stop();
                                                player.release();
                                            }
                                            mediaPlayers.remove(pushPayload2.payloadId);
                                            pendingPayloads.remove(pushPayload2.payloadId);
                                            PushHelper.deleteDir(this, pushPayload2.payloadId + "");
                                            // Clears the showing flag set above, mirroring the
                                            // same template test.
                                            if(pushPayload2.template != TemplateType.DEFAULT && pushPayload2.template!=TemplateType.BASIC)
                                            {
                                                isShowing=false;
                                                SharedPreferences temp = getSharedPreferences("current_state", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = temp.edit();
                                                editor.putBoolean("current_state", false);
                                                editor.commit();
                                            }
                                            Logger.logError("Error occurred in generating push, "+e.toString());
                                            SharedPreferences preferences2=getSharedPreferences("sent_reason_for_failure",MODE_PRIVATE);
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
        SharedPreferences preferences1 = getSharedPreferences("deletedMessages", MODE_PRIVATE);
        // The taskRemoved marker is also one-shot and is reset after this pass.
        if(preferences1.getBoolean("taskRemoved",false)) {
            SharedPreferences.Editor editor2 = preferences1.edit();
            editor2.putBoolean("taskRemoved",false);
            editor2.commit();
        }
        SharedPreferences showNotification = getSharedPreferences("showPushOnce", MODE_PRIVATE);
        boolean isshowPushOnce = showNotification.getBoolean("showPushOnce", false);
        if (isshowPushOnce) {
            SharedPreferences mPrefs = getSharedPreferences("deletedMessages", MODE_PRIVATE);
            SharedPreferences.Editor ed = mPrefs.edit();
            ed.clear();
            ed.commit();
        }

        // A null intent means a sticky restart; only the restore step above applies.
        if (intent == null) {
            return result;
        }
        instance = new WeakReference<PushMessageService>(this);
        PushMessage payload = null;
        try
        {
            int type = intent.getIntExtra("type", -1);
            Logger.logDebug("TYPE : "+type, ConfigStore.getInstance(this).getConfig().isDebug());
            // The payload arrives serialized in the "model" extra; types that read it fail inside
            // the outer catch when it is missing.
            if(intent.hasExtra("model"))
                payload = (PushMessage) intent.getSerializableExtra("model");

            Notification notification;
            RemoteViews contentView;
            switch (type) {
                // Type 1: a new push; media download is queued and this service is notified as the
                // job's listener.
                case 1:
                    PushMediaJob mediaJob = new PushMediaJob(this, payload);
                    mediaJob.setListener(this);
                    downloadQueue.handleQueueEntry(mediaJob);
                    break;
                // Type 2: the carousel's next button. It rebuilds the whole big view, moves the
                // page forward and re-posts the notification under the same id.
                case 2:
                    notification = notifications.get(payload.payloadId);
                    if (notification == null)
                        break;
                    PushMessage payload1 = payloads.get(payload.payloadId);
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

                            for(int i=0;i<payload1.buttons.size() && i<btn.length;i++)
                            {
                                contentView.setViewVisibility(btn[i], View.VISIBLE);
                                Button target=payload1.buttons.get(i);
                                if(target.text != null && target.text.length() > 0)
                                {
                                    contentView.setViewVisibility(btnContent[i][1], View.VISIBLE);
                                    SpannableString txt = styleButton(target.text);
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
                                    applyViewUpdate(contentView,btnContent[i][0],target.imgLink, payload1.payloadId);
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
                            SpannableString txt = styleTitle(payload.titleText);
                            if(txt!=null && txt.length()>0) {
                                contentView.setTextViewText(R.id.titleNotification, txt);
                            }else {
                                contentView.setTextViewText(R.id.titleNotification, Html.fromHtml(payload.titleText));
                            }
                        } else {
                            contentView.setViewVisibility(R.id.titleNotification, View.GONE);
                        }

                        if (payload.messageText != null && payload.messageText.length() > 0) {
                            SpannableString txt = styleMessage(payload.messageText);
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
                            BitmapFactory.decodeFile(getFilesDir() + "/branoza/" + payload.payloadId + "/" + payload.largeIcon);
                            applyViewUpdate(contentView,R.id.mainImage,payload.largeIcon, payload.payloadId);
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
                        Bitmap bitmap = BitmapLoader.decodeFile(cachedMediaPath(payload1.payloadId, current.imgLink));
                        contentView.setImageViewBitmap(R.id.imageView, bitmap);
                        // The bitmap is recycled right after being placed in the RemoteViews.
                        BitmapPool.recycle(bitmap);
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
                        Bitmap bitmap = BitmapLoader.decodeFile(cachedMediaPath(payload1.payloadId, payload1.imageButtons.get(firstIndex).imgLink));
                        contentView.setImageViewBitmap(R.id.imageView1, bitmap);
                        Bitmap bitmap1 = BitmapLoader.decodeFile(cachedMediaPath(payload1.payloadId, payload1.imageButtons.get(secondIndex).imgLink));
                        contentView.setImageViewBitmap(R.id.imageView2, bitmap1);
                        BitmapPool.recycle(bitmap);
                        BitmapPool.recycle(bitmap1);
                        applyViewUpdate(contentView, R.id.imageView1, first.imgLink, payload1.payloadId);
                        applyViewUpdate(contentView, R.id.imageView2, second.imgLink, payload1.payloadId);
                        SpannableString firstTitle = styleAltText(first.title);
                        if (firstTitle != null && firstTitle.length() > 0) {
                            contentView.setTextViewText(R.id.titleMsg1, firstTitle);
                        } else if (first.title != null && first.title.length() > 0) {
                            contentView.setTextViewText(R.id.titleMsg1, Html.fromHtml(first.title));
                        } else {
                            contentView.setViewVisibility(R.id.titleMsg1, View.GONE);
                        }
                        SpannableString firstMessage = styleSecondaryText(first.message);
                        if (firstMessage != null && firstMessage.length() > 0) {
                            contentView.setTextViewText(R.id.descMsg1, firstMessage);
                        } else if (first.message != null && first.message.length() > 0) {
                            contentView.setTextViewText(R.id.descMsg1, Html.fromHtml(first.message));
                        } else {
                            contentView.setViewVisibility(R.id.descMsg1, View.GONE);
                        }
                        if (first.n != null && first.n.length() > 0) {
                            SpannableString firstDescription = styleSecondaryText(first.n);
                            if (firstDescription != null && firstDescription.length() > 0) {
                                contentView.setTextViewText(R.id.descMsg11, firstDescription);
                            } else {
                                contentView.setTextViewText(R.id.descMsg11, Html.fromHtml(first.n));
                            }
                        } else {
                            contentView.setViewVisibility(R.id.descMsg11, View.GONE);
                        }
                        SpannableString secondTitle = styleAltText(second.title);
                        if (secondTitle != null && secondTitle.length() > 0) {
                            contentView.setTextViewText(R.id.titleMsg2, secondTitle);
                        } else if (second.title != null && second.title.length() > 0) {
                            contentView.setTextViewText(R.id.titleMsg2, Html.fromHtml(second.title));
                        } else {
                            contentView.setViewVisibility(R.id.titleMsg2, View.GONE);
                        }
                        SpannableString secondMessage = styleSecondaryText(second.message);
                        if (secondMessage != null && secondMessage.length() > 0) {
                            contentView.setTextViewText(R.id.descMsg2, secondMessage);
                        } else if (second.message != null && second.message.length() > 0) {
                            contentView.setTextViewText(R.id.descMsg2, Html.fromHtml(second.message));
                        } else {
                            contentView.setViewVisibility(R.id.descMsg2, View.GONE);
                        }
                        if (second.n != null && second.n.length() > 0) {
                            SpannableString secondDescription = styleSecondaryText(second.n);
                            if (secondDescription != null && secondDescription.length() > 0) {
                                contentView.setTextViewText(R.id.descMsg21, secondDescription);
                            } else {
                                contentView.setTextViewText(R.id.descMsg21, Html.fromHtml(second.n));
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
                        contentView.setOnClickPendingIntent(R.id.prev_img, buildPendingIntent(payload1, false));
                        contentView.setOnClickPendingIntent(R.id.next_img, buildPendingIntent(payload1, true));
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

                    notificationManager.notify(payload.payloadId, notification);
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
                    notification = notifications.get(payload.payloadId);
                    if (notification == null)
                        break;
                    payload1 = payloads.get(payload.payloadId);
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

                            for(int i=0;i<payload1.buttons.size() && i<btn.length;i++)
                            {
                                contentView.setViewVisibility(btn[i], View.VISIBLE);
                                Button target=payload1.buttons.get(i);
                                if(target.text != null && target.text.length() > 0)
                                {
                                    contentView.setViewVisibility(btnContent[i][1], View.VISIBLE);
                                    SpannableString txt = styleButton(target.text);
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
                                    applyViewUpdate(contentView,btnContent[i][0],target.imgLink, payload1.payloadId);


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
                            SpannableString txt = styleTitle(payload.titleText);
                            if(txt!=null && txt.length()>0) {
                                contentView.setTextViewText(R.id.titleNotification, txt);
                            }else {
                                contentView.setTextViewText(R.id.titleNotification, Html.fromHtml(payload.titleText));
                            }
                        } else {
                            contentView.setViewVisibility(R.id.titleNotification, View.GONE);
                        }

                        if (payload.messageText != null && payload.messageText.length() > 0) {
                            SpannableString txt = styleMessage(payload.messageText);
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
                            BitmapFactory.decodeFile(getFilesDir() + "/branoza/" + payload.payloadId + "/" + payload.largeIcon);
                            applyViewUpdate(contentView,R.id.mainImage,payload.largeIcon, payload.payloadId);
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
                        Bitmap bitmap = BitmapLoader.decodeFile(cachedMediaPath(payload1.payloadId, current.imgLink));
                        contentView.setImageViewBitmap(R.id.imageView, bitmap);
                        BitmapPool.recycle(bitmap);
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
                        Bitmap bitmap = BitmapLoader.decodeFile(cachedMediaPath(payload1.payloadId, payload1.imageButtons.get(firstIndex).imgLink));
                        contentView.setImageViewBitmap(R.id.imageView1, bitmap);
                        Bitmap bitmap1 = BitmapLoader.decodeFile(cachedMediaPath(payload1.payloadId, payload1.imageButtons.get(secondIndex).imgLink));
                        contentView.setImageViewBitmap(R.id.imageView2, bitmap1);
                        BitmapPool.recycle(bitmap);
                        BitmapPool.recycle(bitmap1);
                        Logger.logDebug(first.imgLink + ":" + second.imgLink, ConfigStore.getInstance(this).getConfig().isDebug());
                        applyViewUpdate(contentView, R.id.imageView1, first.imgLink, payload1.payloadId);
                        applyViewUpdate(contentView, R.id.imageView2, second.imgLink, payload1.payloadId);
                        SpannableString firstTitle = styleAltText(first.title);
                        if (firstTitle != null && firstTitle.length() > 0) {
                            contentView.setTextViewText(R.id.titleMsg1, firstTitle);
                        } else if (first.title != null && first.title.length() > 0) {
                            contentView.setTextViewText(R.id.titleMsg1, Html.fromHtml(first.title));
                        } else {
                            contentView.setViewVisibility(R.id.titleMsg1, View.GONE);
                        }
                        SpannableString firstMessage = styleSecondaryText(first.message);
                        if (firstMessage != null && firstMessage.length() > 0) {
                            contentView.setTextViewText(R.id.descMsg1, firstMessage);
                        } else if (first.message != null && first.message.length() > 0) {
                            contentView.setTextViewText(R.id.descMsg1, Html.fromHtml(first.message));
                        } else {
                            contentView.setViewVisibility(R.id.descMsg1, View.GONE);
                        }
                        SpannableString secondTitle = styleAltText(second.title);
                        if (secondTitle != null && secondTitle.length() > 0) {
                            contentView.setTextViewText(R.id.titleMsg2, secondTitle);
                        } else if (second.title != null && second.title.length() > 0) {
                            contentView.setTextViewText(R.id.titleMsg2, Html.fromHtml(second.title));
                        } else {
                            contentView.setViewVisibility(R.id.titleMsg2, View.GONE);
                        }
                        if (first.n != null && first.n.length() > 0) {
                            SpannableString firstDescription = styleSecondaryText(first.n);
                            if (firstDescription != null && firstDescription.length() > 0) {
                                contentView.setTextViewText(R.id.descMsg11, firstDescription);
                            } else {
                                contentView.setTextViewText(R.id.descMsg11, Html.fromHtml(first.n));
                            }
                        } else {
                            contentView.setViewVisibility(R.id.descMsg11, View.GONE);
                        }
                        SpannableString secondMessage = styleSecondaryText(second.message);
                        if (secondMessage != null && secondMessage.length() > 0) {
                            contentView.setTextViewText(R.id.descMsg2, secondMessage);
                        } else if (second.message != null && second.message.length() > 0) {
                            contentView.setTextViewText(R.id.descMsg2, Html.fromHtml(second.message));
                        } else {
                            contentView.setViewVisibility(R.id.descMsg2, View.GONE);
                        }
                        if (second.n != null && second.n.length() > 0) {
                            SpannableString secondDescription = styleSecondaryText(second.n);
                            if (secondDescription != null && secondDescription.length() > 0) {
                                contentView.setTextViewText(R.id.descMsg21, secondDescription);
                            } else {
                                contentView.setTextViewText(R.id.descMsg21, Html.fromHtml(second.n));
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
                        contentView.setOnClickPendingIntent(R.id.prev_img, buildPendingIntent(payload1, false));
                        contentView.setOnClickPendingIntent(R.id.next_img, buildPendingIntent(payload1, true));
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

                    notificationManager.notify(payload.payloadId, notification);
                    break;
                // Type 10: listens for screen-on once and stores the time of registration in the
                // "screen" preferences.
                case 10:
                    if (screenReceiverRegistered == false) {
                        SharedPreferences showScreen = getSharedPreferences("screen", MODE_PRIVATE);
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
                        SharedPreferences showScreen = getSharedPreferences("screen", MODE_PRIVATE);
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
                    MediaPlayer player = mediaPlayers.get(payload.payloadId);
                    Notification temp = notifications.get(payload.payloadId);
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
                    startForeground(payload.payloadId,temp);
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
                    final PushMessage audioPayload = payload;
                    MediaPlayer playAudio = mediaPlayers.get(payload.payloadId);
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
                                    String filePath = cachedMediaPath(payload.payloadId, payload.audioUrl);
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
                            mediaPlayers.put(payload.payloadId, playAudio);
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
                        final Notification notif = notifications.get(payload.payloadId);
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
                                    startForeground(audioPayload.payloadId, notif);


                                }catch(Exception e)
                                {

                                }
                            }
                        });

                        if (notif != null) {
                            notif.bigContentView.setViewVisibility(R.id.playAudio,View.GONE);
                            notif.bigContentView.setViewVisibility(R.id.pauseAudio,View.VISIBLE);
                            startForeground(payload.payloadId,notif);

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
                            final PushMessage clickedPayload = payload;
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
                                                PendingIntent deepLinkIntent = PushMessageService.createPendingIntent(PushMessageService.this, clickedAction, intent.getStringExtra("deepLink"), clickedPayload.notificationId);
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
                            PushMessage pushPayload1 = payloads.get(payload.payloadId) != null ? payloads.get(payload.payloadId) : payload;
                            dismissedNids.add(payload.notificationId);
                            try {
                                if (pushPayload1 != null && pushPayload1.template == TemplateType.VIDEO) {
                                    Intent video = new Intent("sdk.branoza.push.VIDEO_DISMISS");
                                    video.putExtra("id", pushPayload1.payloadId);
                                    video.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                    PendingIntent videoPending = PendingIntent.getBroadcast(getApplicationContext(), pushPayload1.payloadId, video, 0);
                                    videoPending.send();
                                }
                                if (pushPayload1 != null && pushPayload1.template == TemplateType.GIF) {
                                    Intent gif = new Intent("sdk.branoza.push.GIF_DISMISS");
                                    gif.putExtra("id", pushPayload1.payloadId);
                                    gif.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                    PendingIntent gifPending = PendingIntent.getBroadcast(getApplicationContext(), pushPayload1.payloadId, gif, 0);
                                    gifPending.send();

                                }

                                if (pushPayload1 != null && pushPayload1.template == TemplateType.COUNTDOWN) {
                                    Intent gif = new Intent("sdk.branoza.push.COUNTDOWN_DISMISS");
                                    gif.putExtra("id", pushPayload1.payloadId);
                                    gif.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                    PendingIntent gifPending = PendingIntent.getBroadcast(getApplicationContext(), pushPayload1.payloadId, gif, 0);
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
                            notificationManager1.cancel(payload.payloadId);
                            cancelNotification(pushPayload1);
                            Logger.logDebug("Notification Cancelled", ConfigStore.getInstance(this).getConfig().isDebug());
                        }

                    } catch (Exception e) {
                        Logger.logError(e.toString());
                    }


                    break;

                // Type 8: a CTA whose broadcast action comes from the "action" extra; it opens,
                // copies and cancels like type 7 but stores no event.
                case ACTION_INAPP:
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
                            PushMessage pushPayload1 = payloads.get(payload.payloadId) != null ? payloads.get(payload.payloadId) : payload;
                            dismissedNids.add(payload.notificationId);
                            try {
                                if (pushPayload1 != null && pushPayload1.template == TemplateType.VIDEO) {
                                    Intent video = new Intent("sdk.branoza.push.VIDEO_DISMISS");
                                    video.putExtra("id", pushPayload1.payloadId);
                                    video.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                    PendingIntent videoPending = PendingIntent.getBroadcast(getApplicationContext(), pushPayload1.payloadId, video, 0);
                                    videoPending.send();
                                }
                                if (pushPayload1 != null && pushPayload1.template == TemplateType.GIF) {
                                    Intent gif = new Intent("sdk.branoza.push.GIF_DISMISS");
                                    gif.putExtra("id", pushPayload1.payloadId);
                                    gif.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                    PendingIntent gifPending = PendingIntent.getBroadcast(getApplicationContext(), pushPayload1.payloadId, gif, 0);
                                    gifPending.send();

                                }

                                if (pushPayload1 != null && pushPayload1.template == TemplateType.COUNTDOWN) {
                                    Intent gif = new Intent("sdk.branoza.push.COUNTDOWN_DISMISS");
                                    gif.putExtra("id", pushPayload1.payloadId);
                                    gif.putExtra("package", PushHelper.getAppPackage(PushMessageService.this));
                                    PendingIntent gifPending = PendingIntent.getBroadcast(getApplicationContext(), pushPayload1.payloadId, gif, 0);
                                    gifPending.send();
                                }
                            } catch (Exception e) {

                            }
                            NotificationManager notificationManager1 = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            if (pushPayload1 != null && pushPayload1.template == TemplateType.AUDIO) {
                                stopForeground(true);

                            }
                            pushPayload1.isHidden = true;
                            notificationManager1.cancel(payload.payloadId);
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
                                    applyViewUpdate(contentView,R.id.item_1, payload.imageButtons.get(i).imgLink, payload.payloadId);
                                    break;
                                case 1:
                                    applyViewUpdate(contentView,R.id.item_2, payload.imageButtons.get(i).imgLink, payload.payloadId);
                                    break;
                                case 2:
                                    applyViewUpdate(contentView,R.id.item_3, payload.imageButtons.get(i).imgLink, payload.payloadId);
                                    break;
                                case 3:
                                    applyViewUpdate(contentView,R.id.item_4, payload.imageButtons.get(i).imgLink, payload.payloadId);
                                    break;
                                case 4:
                                    applyViewUpdate(contentView,R.id.item_5, payload.imageButtons.get(i).imgLink, payload.payloadId);
                                    break;
                                case 5:
                                    applyViewUpdate(contentView,R.id.item_6, payload.imageButtons.get(i).imgLink, payload.payloadId);
                                    break;
                            }
                        }
                    }else if (payload.imageButtons.size() == 4 || payload.imageButtons.size() == 5) {
                        for(int i=0;i<payload.imageButtons.size() && i<4;i++){
                            switch(i){
                                case 0:
                                    applyViewUpdate(contentView,R.id.item_1, payload.imageButtons.get(i).imgLink, payload.payloadId);
                                    break;
                                case 1:
                                    applyViewUpdate(contentView,R.id.item_2, payload.imageButtons.get(i).imgLink, payload.payloadId);
                                    break;
                                case 2:
                                    applyViewUpdate(contentView,R.id.item_4, payload.imageButtons.get(i).imgLink, payload.payloadId);
                                    break;
                                case 3:
                                    applyViewUpdate(contentView,R.id.item_5, payload.imageButtons.get(i).imgLink, payload.payloadId);
                                    break;
                            }
                        }
                    }else if (payload.imageButtons.size() == 3){
                        for(int i=0;i<payload.imageButtons.size();i++){
                            switch(i){
                                case 0:
                                   applyViewUpdate(contentView,R.id.item_4, payload.imageButtons.get(i).imgLink, payload.payloadId);
                                    break;
                                case 1:
                                    applyViewUpdate(contentView,R.id.item_5, payload.imageButtons.get(i).imgLink, payload.payloadId);
                                    break;
                                case 2:
                                    applyViewUpdate(contentView,R.id.item_6, payload.imageButtons.get(i).imgLink, payload.payloadId);
                                    break;
                            }
                        }
                    }else if(payload.imageButtons.size() == 2){
                        for(int i=0;i<payload.imageButtons.size();i++){
                            switch(i){
                                case 0:
                                    applyViewUpdate(contentView,R.id.item_4, payload.imageButtons.get(i).imgLink, payload.payloadId);
                                    break;
                                case 1:
                                    applyViewUpdate(contentView,R.id.item_5, payload.imageButtons.get(i).imgLink, payload.payloadId);
                                    break;
                            }
                        }
                    }
                    applyViewUpdate(contentView,R.id.big_image, payload.imageButtons.get(0).imgLink, payload.payloadId);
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

                    SpannableString txt = styleAltText(payload.imageButtons.get(0).title);
                    if(txt!=null && txt.length()>0) {
                        contentView.setTextViewText(R.id.item_title, txt);
                    }else if (payload.imageButtons.get(0).title != null && payload.imageButtons.get(0).title.length() > 0 ) {
                        contentView.setTextViewText(R.id.item_title, Html.fromHtml(payload.imageButtons.get(0).title));
                    } else {
                        contentView.setViewVisibility(R.id.item_title, View.GONE);
                    }
                    SpannableString txt1 = styleSecondaryText(payload.imageButtons.get(0).message);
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

                            for(int i=0;i<payload.buttons.size() && i<btn.length;i++)
                            {
                                contentView.setViewVisibility(btn[i], View.VISIBLE);
                                Button target=payload.buttons.get(i);
                                if(target.text != null && target.text.length() > 0)
                                {
                                    contentView.setViewVisibility(btnContent[i][1], View.VISIBLE);
                                     txt = styleButton(target.text);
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
                                    applyViewUpdate(contentView,btnContent[i][0],target.imgLink, payload.payloadId);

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
                    SpannableString titletxt = styleTitle(payload.titleText);
                    if(titletxt!=null && titletxt.length()>0) {
                        contentView.setTextViewText(R.id.titleNotification, titletxt);
                    }else {
                        contentView.setTextViewText(R.id.titleNotification, Html.fromHtml(payload.titleText));
                    }
                } else {
                    contentView.setViewVisibility(R.id.titleNotification, View.GONE);
                }
                if (payload.messageText != null && payload.messageText.length() > 0) {
                    SpannableString titletxt= styleMessage(payload.messageText);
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
                    BitmapFactory.decodeFile(getFilesDir() + "/branoza/" + payload.payloadId + "/" + payload.largeIcon);
                    applyViewUpdate(contentView,R.id.mainImage,payload.largeIcon, payload.payloadId);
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
                Bitmap selectedBitmap = BitmapLoader.decodeFile(cachedMediaPath(payload.payloadId, payload.imageButtons.get(selected - 4).imgLink));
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
                BitmapPool.recycle(selectedBitmap);
                if (selectedItem.title != null && selectedItem.title.length() > 0) {
                    SpannableString selectedText = styleAltText(selectedItem.title);
                    if (selectedText != null && selectedText.length() > 0) {
                        contentView.setTextViewText(R.id.item_title, selectedText);
                    } else {
                        contentView.setTextViewText(R.id.item_title, Html.fromHtml(selectedItem.title));
                    }
                } else {
                    contentView.setViewVisibility(R.id.item_title, View.GONE);
                }
                if (selectedItem.message != null && selectedItem.message.length() > 0) {
                    SpannableString selectedText = styleSecondaryText(selectedItem.message);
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
                notification = notifications.get(payload.payloadId);
                if (notification != null) {
                    notificationManager = (NotificationManager) this
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    notification.bigContentView= contentView;
                    if (payload.autoDismiss && ((payload.titleText != null && payload.titleText.length() > 0) || (payload.messageText != null && payload.messageText.length() > 0))) {
                        contentView.setViewVisibility(R.id.topLayout, View.VISIBLE);
                    }else {
                        contentView.setViewVisibility(R.id.topLayout,View.GONE);
                    }
                    notificationManager.notify(payload.payloadId, notification);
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
     * filesDir/branoza/<payloadId>/<name>. It throws IOException when the canonical path lands
     * outside that folder, so a name like "../x" or an absolute path is rejected. A null name is
     * checked as the text "null".
     */
    private String cachedMediaPath(int payloadId, String name) throws IOException {
        File base = new File(getFilesDir(), "branoza/" + payloadId);
        File file = new File(base, String.valueOf(name));
        String basePath = base.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Media path outside notification folder");
        }
        // Returns the plain, non-canonical path that the rest of the class uses.
        return getFilesDir() + "/branoza/" + payloadId + "/" + name;
    }
    String bodyText;
    String tickerText;

    public boolean active = false;

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        try {
            // active is set before dismissAll(true) runs when the user removes the app's task, and
            // all shown pushes are then dismissed.
            active = true;
            Logger.logDebug("onTaskRemoved Called", ConfigStore.getInstance(this).getConfig()
                    .isDebug());
            // The app is killed with its task: BranoZaAppKillReceiver clears the explicit user.
            sendBroadcast(new Intent(this, BranoZaAppKillReceiver.class).putExtra("package", PushHelper.getAppPackage(this)));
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
                                                                            PushMessage load =
                                                                                    PushMessage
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
                                                                            // payloadId is the payload_id column parsed as an
                                                                            // int. It keys the payloads, notifications,
                                                                            // mediaPlayers and pendingPayloads tables and names
                                                                            // the resource directory. A non-numeric value or one
                                                                            // beyond int range throws, and the catch around the
                                                                            // loop then ends this pass.
                                                                            load.payloadId = Integer.parseInt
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
                                                                                    instance.onComplete(load);

                                                                                    Logger
                                                                                            .logDebug
                                                                                                    ("Called " +
                                                                                                                    "onComplete from " +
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
                                                                                                    .payloadId);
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
                                                                                                                            PushMessage load = getInstance().pendingPayloads.get(key.next());
                                                                                                                            try {
                                                                                                                                getInstance().generatePush(load);
                                                                                                                            } catch (Exception e) {
                                                                                                                                // When generatePush fails, this block undoes
                                                                                                                                // everything tied to the payload's payloadId: the
                                                                                                                                // map entries, the media player and its noisy-audio
                                                                                                                                // receiver, the stored row and the resource
                                                                                                                                // directory.
                                                                                                                                try {
                                                                                                                                    getInstance().payloads.remove(Integer.valueOf(load.payloadId));
                                                                                                                                    getInstance().notifications.remove(Integer.valueOf(load.payloadId));
                                                                                                                                    MediaPlayer player = getInstance().mediaPlayers.get(load.payloadId);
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
                                                                                                                                    getInstance().mediaPlayers.remove(Integer.valueOf(load.payloadId));
                                                                                                                                    getInstance().pendingPayloads.remove(Integer.valueOf(load.payloadId));
                                                                                                                                    getInstance().getContentResolver().delete(BODBContract.BODB_URI, "payload_id=?",
                                                                                                                                            new String[]{"" + load.payloadId});
                                                                                                                                    PushHelper.deleteDir(getInstance(), "" + load.payloadId);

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

                                PushMessage load = PushMessage.fromJson(new JSONObject(cursor
                                        .getString(cursor.getColumnIndex("payload"))), cursor.getString(cursor
                                        .getColumnIndex("create_date_timestamp")).substring(0, cursor.getString
                                        (cursor.getColumnIndex("create_date_timestamp")).length() - 3));
                                load.payloadId = Integer.parseInt(cursor.getString(cursor.getColumnIndex
                                        ("payload_id")));
                                // Only the first row can run while skip is false, unless
                                // keepLatest is off. In that case every row is shown in
                                // newest-first order.
                                if (!skip) {
                                    service.onComplete(load);
                                    ContentValues cv = new ContentValues();
                                    // Both show-on-unlock and show-on-screen-change flags are
                                    // cleared, so the same row is not shown again by either
                                    // trigger. The match uses payload_id built into the selection
                                    // string.
                                    cv.put("available_to_be_shown_on_device_unlock_state", 0);
                                    cv.put("available_to_be_shown_on_screen_state_change", 0);
                                    context.getContentResolver().update(BODBContract.BODB_URI, cv, load.payloadId +
                                            "=payload_id", null);

                                    Logger.logDebug("Called onComplete from device unlock",
                                            ConfigStore.getInstance(getInstance())
                                                    .getConfig().isDebug());

                                } else {

                                    BOPayLoad fnl = null;
                                    // Rows that are overwritten are collected and deleted only
                                    // after the cursor loop. This avoids changing the table while
                                    // the cursor is still reading it.
                                    temps.add(load.payloadId);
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
	String label;
	String tag;
	String value;
	String info;

	public static class ScreenStateListener extends BroadcastReceiver {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			try {
				BranoZa.getInstance().getDefaultExecutorService()
						.execute(new Runnable() {

							@Override
							public synchronized void run() {
								try {
									SharedPreferences prefs = context.getSharedPreferences(
											"closeProject", Context.MODE_PRIVATE);
									SharedPreferences tmpPrefs = context.getSharedPreferences(
											"tmpCloseProject", Context.MODE_PRIVATE);
									// All work is skipped while either the "closeProject" or
									// "tmpCloseProject" preference holds status 1; any other
									// value, or no value (read as 0), lets the screen-state pass
									// run.
									if ((prefs.getInt("status", 0) != 1) && (tmpPrefs.getInt("status", 0) != 1)) {

										Cursor c = context.getContentResolver().query(
												BODBContract.BODB_URI, new String[]{"nid"}, null, null,
												null);

										SharedPreferences dismissedCounter = context
												.getSharedPreferences("dismissedCounter",
														Context.MODE_PRIVATE);

										SharedPreferences landingPageSetup = context
												.getSharedPreferences("landingPageSetup",
														Context.MODE_PRIVATE);
										SharedPreferences cpidNidMapping = context
												.getSharedPreferences("cpidNidMapping",
														Context.MODE_PRIVATE);
										SharedPreferences nidDummyPrefs = context
												.getSharedPreferences("nidDummy",
														Context.MODE_PRIVATE);

										// get Nid for inapp
										String nidForInApp = "";
										String nidCPIDMapped = "";
										int pendingNIDDismissCount = 0;
										boolean isNidPuttingBack = false;
										// The next in-app event's nid mapping and its "<nid>inapp"
										// dismiss count are captured before the preference files
										// are cleared below. The "inapp" key is never a stored
										// nid, so the rebuild would drop it; it is written back
										// after the rebuild.
										try {
											InAppMessage nxtEvent = PushHelper
													.getNextPushEvent(context);
											if (nxtEvent != null && cpidNidMapping.contains(nxtEvent.notificationId)) {
												nidCPIDMapped = cpidNidMapping.getString(
														nxtEvent.notificationId, "");
												nidForInApp = nxtEvent.notificationId;
												if (dismissedCounter.contains(nidForInApp
														+ "inapp")) {
													pendingNIDDismissCount = dismissedCounter.getInt(
															nidForInApp + "inapp",
															0);
													isNidPuttingBack = true;
												}
											}
										} catch (Exception e) {

										}

										// Rebuild the per-notification preferences, keeping only entries whose nid is still stored
										if (c != null && c.getCount() > 0) {

											List<String> dismissedCounterNids = new ArrayList<String>();
											List<String> cpidNidPairs = new ArrayList<String>();
											List<String> nidDummyList = new ArrayList<String>();
											// The seven landing-page lists are filled together for
											// the same nid, so they always have equal length and
											// are read back with one shared index.
											List<String> landingPageNidList = new ArrayList<String>();
											List<String> landingPageBorderNidList = new ArrayList<String>();
											List<String> landingPageTransNidList = new ArrayList<String>();
											List<String> landingPageCollapNidList = new ArrayList<String>();
											List<String> landingPageControlledByNidList = new ArrayList<String>();
											List<String> landingPageWhetherToPredisplayList = new ArrayList<String>();
											List<String> landingPageCustomSectionList = new ArrayList<String>();

											while (c.moveToNext()) {

												if (dismissedCounter.contains(c
														.getString(c.getColumnIndex("nid")))) {
													dismissedCounterNids
															.add(c.getString(c
																	.getColumnIndex("nid"))
																	+ "|"
																	+ dismissedCounter.getInt(
																	c.getString(c
																			.getColumnIndex("nid")),
																	0));

												}

												if (cpidNidMapping.contains(c.getString(c
														.getColumnIndex("nid")))) {
													cpidNidPairs.add(c.getString(c
															.getColumnIndex("nid"))
															+ "|"
															+ cpidNidMapping.getString(
															c.getString(c
																	.getColumnIndex("nid")),
															""));

												}
												if (nidDummyPrefs.contains(c.getString(c
														.getColumnIndex("nid")))) {
													nidDummyList.add(c.getString(c
															.getColumnIndex("nid")));
												}

												if (landingPageSetup.contains(c.getString(c
														.getColumnIndex("nid")))) {
													landingPageNidList
															.add(c.getString(c
																	.getColumnIndex("nid"))
																	+ "|"
																	+ landingPageSetup.getBoolean(
																	c.getString(c
																			.getColumnIndex("nid")),
																	true));
													landingPageBorderNidList
															.add(c.getString(c
																	.getColumnIndex("nid"))
																	+ "border|"
																	+ landingPageSetup.getBoolean(c
																	.getString(c
																			.getColumnIndex("nid"))
																	+ "border", true));
													landingPageTransNidList
															.add(c.getString(c
																	.getColumnIndex("nid"))
																	+ "translucent|"
																	+ landingPageSetup
																	.getBoolean(c.getString(c
																			.getColumnIndex("nid"))
																			+ "translucent", true));
													landingPageCollapNidList
															.add(c.getString(c
																	.getColumnIndex("nid"))
																	+ "collapsible|"
																	+ landingPageSetup
																	.getBoolean(c.getString(c
																			.getColumnIndex("nid"))
																			+ "collapsible", true));
													landingPageControlledByNidList
															.add(c.getString(c
																	.getColumnIndex("nid"))
																	+ "lgb|"
																	+ landingPageSetup.getString(c
																	.getString(c
																			.getColumnIndex("nid"))
																	+ "lgb", ""));

													landingPageCustomSectionList
															.add(c.getString(c
																	.getColumnIndex("nid"))
																	+ "persist|"
																	+ landingPageSetup
																	.getBoolean(c.getString(c
																			.getColumnIndex("nid"))
																			+ "persist", true));

													landingPageWhetherToPredisplayList
															.add(c.getString(c
																	.getColumnIndex("nid"))
																	+ "ext|"
																	+ landingPageSetup.getString(c
																	.getString(c
																			.getColumnIndex("nid"))
																	+ "ext", ""));

												}
											}

											// All four preference files are wiped before the
											// re-puts. Any key whose nid is no longer a row in
											// BODB_URI is therefore dropped. The same editors are
											// reused after this commit to write the kept entries.
											SharedPreferences.Editor edit = dismissedCounter.edit();
											edit.clear();
											edit.commit();

											SharedPreferences.Editor edit1 = cpidNidMapping.edit();
											edit1.clear();
											edit1.commit();

											SharedPreferences.Editor dummyEdit = nidDummyPrefs.edit();
											dummyEdit.clear();
											dummyEdit.commit();

											SharedPreferences.Editor landingPageEdit = landingPageSetup.edit();
											landingPageEdit.clear();
											landingPageEdit.commit();

											// Each entry is committed on its own, so a malformed
											// entry only skips itself. The surrounding catch
											// swallows parse errors, for example a non-numeric
											// count.
											for (int i = 0; i < dismissedCounterNids.size(); i++) {
												try {
													edit.putInt(
															dismissedCounterNids.get(i)
																	.substring(
																			0,
																			dismissedCounterNids
																					.get(i)
																					.indexOf("|")),
															Integer.parseInt(dismissedCounterNids
																	.get(i)
																	.substring(
																			dismissedCounterNids
																					.get(i)
																					.indexOf("|") + 1)));
													edit.commit();
												} catch (Exception e) {

												}
											}

											for (int i = 0; i < cpidNidPairs.size(); i++) {
												try {
													edit1.putString(
															cpidNidPairs.get(i).substring(
																	0,
																	cpidNidPairs.get(i).indexOf("|")),
															cpidNidPairs.get(i).substring(
																	cpidNidPairs.get(i)
																			.indexOf("|") + 1));
													edit1.commit();
												} catch (Exception e) {

												}
											}

											for (int i = 0; i < nidDummyList.size(); i++) {
												try {
													dummyEdit.putBoolean(nidDummyList.get(i), true);
													dummyEdit.commit();
												} catch (Exception e) {

												}
											}

											// One landing-page nid writes its seven keys and then
											// commits once. If any put throws, that nid's commit
											// is skipped, although earlier puts stay pending in
											// the editor until the next commit.
											for (int i = 0; i < landingPageNidList.size(); i++) {
												try {

													landingPageEdit.putBoolean(
															landingPageNidList.get(i).substring(
																	0,
																	landingPageNidList.get(i).indexOf(
																			"|")),
															Boolean.parseBoolean(landingPageNidList
																	.get(i)
																	.substring(
																			landingPageNidList
																					.get(i)
																					.indexOf("|") + 1)));

													landingPageEdit.putBoolean(
															landingPageBorderNidList.get(i)
																	.substring(
																			0,
																			landingPageBorderNidList
																					.get(i)
																					.indexOf("|")),
															Boolean.parseBoolean(landingPageBorderNidList
																	.get(i)
																	.substring(
																			landingPageBorderNidList
																					.get(i)
																					.indexOf("|") + 1)));

													landingPageEdit
															.putBoolean(
																	landingPageTransNidList
																			.get(i)
																			.substring(
																					0,
																					landingPageTransNidList
																							.get(i)
																							.indexOf("|")),
																	Boolean.parseBoolean(landingPageTransNidList
																			.get(i)
																			.substring(
																					landingPageTransNidList
																							.get(i)
																							.indexOf("|") + 1)));

													landingPageEdit
															.putBoolean(
																	landingPageCollapNidList
																			.get(i)
																			.substring(
																					0,
																					landingPageCollapNidList
																							.get(i)
																							.indexOf("|")),
																	Boolean.parseBoolean(landingPageCollapNidList
																			.get(i)
																			.substring(
																					landingPageCollapNidList
																							.get(i)
																							.indexOf("|") + 1)));
													landingPageEdit
															.putString(
																	landingPageControlledByNidList
																			.get(i)
																			.substring(
																					0,
																					landingPageControlledByNidList
																							.get(i)
																							.indexOf("|")),
																	landingPageControlledByNidList
																			.get(i)
																			.substring(
																					landingPageControlledByNidList
																							.get(i)
																							.indexOf("|") + 1));

													landingPageEdit
															.putBoolean(
																	landingPageCustomSectionList
																			.get(i)
																			.substring(
																					0,
																					landingPageCustomSectionList
																							.get(i)
																							.indexOf("|")),
																	Boolean.parseBoolean(landingPageCustomSectionList
																			.get(i)
																			.substring(
																					landingPageCustomSectionList
																							.get(i)
																							.indexOf("|") + 1)));

													landingPageEdit
															.putString(
																	landingPageWhetherToPredisplayList
																			.get(i)
																			.substring(
																					0,
																					landingPageWhetherToPredisplayList
																							.get(i)
																							.indexOf("|")),
																	landingPageWhetherToPredisplayList
																			.get(i)
																			.substring(
																					landingPageWhetherToPredisplayList
																							.get(i)
																							.indexOf("|") + 1));

													landingPageEdit.commit();
												} catch (Exception e) {

												}
											}

										}
										if (c != null) {
											c.close();
										}
										// Restores the in-app dismiss count captured before the
										// wipe. The count is put back only when a next event
										// existed and already had a "<nid>inapp" key.
										if (nidForInApp.length() > 0 && isNidPuttingBack) {
											SharedPreferences.Editor edit = dismissedCounter.edit();
											edit.putInt(nidForInApp + "inapp",
													pendingNIDDismissCount);
											edit.commit();
										}
										// Restores the cpid mapping for the next in-app nid. An
										// empty mapped value is treated as absent and not written
										// back.
										if (nidCPIDMapped.length() > 0
												&& nidForInApp.length() > 0) {
											SharedPreferences.Editor edit1 = cpidNidMapping.edit();
											edit1.putString(nidForInApp,
													nidCPIDMapped);
											edit1.commit();
										}
										// Everything below needs the running service instance. If
										// the weak reference has been cleared, only the preference
										// rebuild above has taken effect.
										PushMessageService beto = PushMessageService.getInstance();
										ConnectivityManager cm = (ConnectivityManager) context
												.getSystemService(Context.CONNECTIVITY_SERVICE);
										NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
										if (beto != null) {
											// The screen receiver is removed before the queued
											// payloads are handled, so it is not registered again
											// while this pass is running.
											if (beto.screenReceiverRegistered) {
												context.unregisterReceiver(beto.screenStateReceiver);
												beto.screenReceiverRegistered = false;
											}
											// When "keepLatestPush" is true, only the first row of
											// each query is shown. The rows are ordered newest
											// first by create_date_timestamp, and every later row
											// is reported as FAILED with "Overwrite" and then
											// deleted.
											SharedPreferences prefs2 = context.getSharedPreferences(
													"keepLatestPush", Context.MODE_PRIVATE);
											boolean flag = prefs2.getBoolean(
													"keepLatestPush", false);

											ArrayList<Integer> paylaodId = new ArrayList<Integer>();

											if (NotificationManagerCompat.from(context).areNotificationsEnabled())
											{
												// Only rows that are queued, downloaded and flagged
												// for screen-state display, and that were created
												// before now, are picked up here.
												c = context.getContentResolver()
														.query(BODBContract.BODB_URI,
																new String[]{"nid", "retry",
																		"payload",
																		"payload_id",
																		"create_date_timestamp"},
																"sent_to_queue=1 AND downloaded=1 AND available_to_be_shown_on_screen_state_change=1 AND create_date_timestamp<?",
																new String[]{System
																		.currentTimeMillis()
																		+ ""},
																"create_date_timestamp DESC");

												try {
													int flag1 = 0;
													if (c != null && c.getCount() > 0) {
														Logger.logDebug("Count from Screen state for available to be shown "
																+ c.getCount(), ConfigStore.getInstance(context).getConfig().isDebug());

														while (c.moveToNext()) {
															PushMessage payload = null;
															// The timestamp string loses its last three
															// characters before it is passed on. For example
															// "1500000000123" becomes "1500000000".
															payload = PushMessage.fromJson(
																	new JSONObject(c.getString(c
																			.getColumnIndex("payload"))),
																	c.getString(
																			c.getColumnIndex("create_date_timestamp"))
																			.substring(
																					0,
																					c.getString(
																							c.getColumnIndex("create_date_timestamp"))
																							.length() - 3));
															// payloadId is filled from payload_id. The later updates, deletes and
															// directory names key on it.
															payload.payloadId = Integer
																	.parseInt(c.getString(c
																			.getColumnIndex("payload_id")));

															// Only the newest payload is shown when keepLatestPush is set; the rest are reported as overwritten
															if (flag1 > 0) {
																paylaodId.add(payload.payloadId);
																BOPayLoad model;
																if (payload.campaignId != null
																		&& payload.campaignId
																		.length() > 0) {
																	model = PayloadBuilder
																			.buildStoredPushPayload(
																					PushEvent.FAILED,
																					payload.notificationId,
																					null,
																					"Overwrite",
																					payload.campaignId);
																} else {
																	model = PayloadBuilder
																			.buildStoredPushPayload(
																					PushEvent.FAILED,
																					payload.notificationId,
																					null,
																					"Overwrite", "");
																}
																if (model != null) {
																	PushHelper.storePermanentEvent(
																			context, model);

																}
															} else {
																// After a payload is shown, both display flags are
																// cleared for its payload_id, so neither a later
																// screen-state change nor an unlock shows it again.
																beto.onComplete(payload);
																ContentValues contentValues = new ContentValues();
																contentValues
																		.put("available_to_be_shown_on_screen_state_change",
																				0);
																contentValues
																		.put("available_to_be_shown_on_device_unlock_state",
																				0);
																context
																		.getContentResolver()
																		.update(BODBContract.BODB_URI,
																				contentValues,
																				payload.payloadId
																						+ "=payload_id",
																				null);
																Logger.logDebug("Called onComplete from screenstate", ConfigStore.getInstance(PushMessageService.getInstance()).getConfig().isDebug());

															}

															// flag1 only becomes 1 when keepLatestPush is set.
															// Without that setting, every matching row is shown.
															if (flag)
																flag1 = 1;
														}

													}
												} catch (JSONException e1) {
													Logger.logError(e1.getMessage());
												}

												if (c != null) {
													c.close();
												}
											}

											// Deletion happens after the cursor is closed, and
											// only for rows reported as overwritten.
											for (int i = 0; i < paylaodId.size(); i++) {
												context.getContentResolver()
														.delete(BODBContract.BODB_URI,
																"payload_id=?",
																new String[]{paylaodId
																		.get(i)
																		+ ""});
											}
											paylaodId.clear();

											// This second pass runs when the service holds no
											// payloads and no pending payloads, or whenever
											// keepLatestPush is set. Because of operator
											// precedence, the flag alone is enough.
											if (beto.payloads.size() == 0 && beto.pendingPayloads.size() == 0 || flag) {

												if (NotificationManagerCompat.from(context).areNotificationsEnabled())
												{
													c = context.getContentResolver()
															.query(BODBContract.BODB_URI,
																	new String[]{"nid",
																			"retry",
																			"payload",
																			"payload_id",
																			"create_date_timestamp"},
																	"sent_to_queue=1 AND downloaded=1 AND create_date_timestamp<?",
																	new String[]{System
																			.currentTimeMillis()
																			+ ""},
																	"create_date_timestamp DESC");

													try {
														int flag1 = 0;
														if (c != null && c.getCount() > 0) {
															Logger.logDebug("Count from Screen state for downloaded "
																	+ c.getCount(), ConfigStore.getInstance(context).getConfig().isDebug());

															while (c.moveToNext()) {
																PushMessage payload = null;
																payload = PushMessage
																		.fromJson(
																				new JSONObject(
																						c.getString(c
																								.getColumnIndex("payload"))),
																				c.getString(
																						c.getColumnIndex("create_date_timestamp"))
																						.substring(
																								0,
																								c.getString(
																										c.getColumnIndex("create_date_timestamp"))
																										.length() - 3));
																payload.payloadId = Integer
																		.parseInt(c
																				.getString(c
																						.getColumnIndex("payload_id")));

																// Only payloads without items are handled in this
																// pass. Rows that carry items are skipped and stay
																// in the table.
																if (payload.items == null) {

																	if (flag1 > 0) {
																		paylaodId
																				.add(payload.payloadId);
																		BOPayLoad model;
																		if (payload.campaignId != null
																				&& payload.campaignId
																				.length() > 0) {
																			model = PayloadBuilder
																					.buildStoredPushPayload(
																							PushEvent.FAILED,
																							payload.notificationId,
																							null,
																							"Overwrite",
																							payload.campaignId);
																		} else {
																			model = PayloadBuilder
																					.buildStoredPushPayload(
																							PushEvent.FAILED,
																							payload.notificationId,
																							null,
																							"Overwrite",
																							"");
																		}
																		if (model != null) {
																			PushHelper
																					.storePermanentEvent(
																							context,
																							model);

																		}
																	} else {
																		beto.onComplete(payload);
																		Logger.logDebug("Called onComplete from screenstate", ConfigStore.getInstance(PushMessageService.getInstance()).getConfig().isDebug());

																	}
																	if (flag)
																		flag1 = 1;
																}
															}
														}
													} catch (JSONException e1) {
														Logger.logError(e1.getMessage());
													}

													if (c != null) {
														c.close();
													}
												}

											}

											for (int i = 0; i < paylaodId.size(); i++) {
												context.getContentResolver()
														.delete(BODBContract.BODB_URI,
																"payload_id=?",
																new String[]{paylaodId
																		.get(i)
																		+ ""});
											}
											paylaodId.clear();

											// expiry_time is compared against getDelayMillis().
											// Each expired row first has its geo_listing and
											// downloadRetryInterval keys removed, its notification
											// dismissed, its payload_id directory deleted and a
											// FAILED event stored. The rows themselves are deleted
											// only after this loop.
											c = context.getContentResolver().query(
													BODBContract.BODB_URI,
													new String[]{"nid", "expiry_time",
															"cid", "payload_id"},
													("expiry_time<" + getDelayMillis()),
													null, null);
											if (c != null && c.getCount() > 0) {
												while (c.moveToNext()) {
													final SharedPreferences prefs1 = context
															.getSharedPreferences(
																	"geo_listing",
																	Context.MODE_PRIVATE);
													if (prefs1.contains(c.getString(c
															.getColumnIndex("nid")))) {
														SharedPreferences.Editor editor = prefs1
																.edit();
														editor.remove(c.getString(c
																.getColumnIndex("nid")));
														editor.commit();
													}
													PushHelper
															.dismissNotifications(
																	context,
																	c.getInt(c
																			.getColumnIndex("payload_id")),
																	c.getString(c
																			.getColumnIndex("nid")));
													PushHelper.deleteDir(context,
															c.getString(c
																	.getColumnIndex("payload_id")));

													final SharedPreferences prefs3 = beto
															.getSharedPreferences(
																	"downloadRetryInterval",
																	Context.MODE_PRIVATE);

													if (prefs3.contains(c.getString(c
															.getColumnIndex("nid")))) {
														SharedPreferences.Editor editor = prefs3
																.edit();
														editor.remove(c.getString(c
																.getColumnIndex("nid")));
														editor.commit();
													}

													BOPayLoad model;
													// A null or empty cid is reported with an empty
													// campaign id instead of null.
													if (c.getString(c
															.getColumnIndex("cid")) != null
															&& c.getString(c
															.getColumnIndex("cid"))
															.length() > 0) {
														model = PayloadBuilder
																.buildStoredPushPayload(
																		PushEvent.FAILED,
																		c.getString(c
																				.getColumnIndex("nid")),
																		null,
																		"Push Expired : NID -> "
																				+ c.getString(c
																				.getColumnIndex("nid"))
																				+ ", Expiry Time -> "
																				+ c.getLong(c
																				.getColumnIndex("expiry_time")),
																		c.getString(c
																				.getColumnIndex("cid")));
													} else {
														model = PayloadBuilder
																.buildStoredPushPayload(
																		PushEvent.FAILED,
																		c.getString(c
																				.getColumnIndex("nid")),
																		null,
																		"Push Expired : NID -> "
																				+ c.getString(c
																				.getColumnIndex("nid"))
																				+ ", Expiry Time -> "
																				+ c.getLong(c
																				.getColumnIndex("expiry_time")),
																		"");
													}
													if (model != null) {
														PushHelper.storePermanentEvent(
																context, model);
													}
												}

											}

											if (c != null) {
												c.close();
											}

											// This uses the same expiry condition as the reporting
											// query, so every row that was reported is removed.
											context.getContentResolver().delete(
													BODBContract.BODB_URI,
													("expiry_time<" + getDelayMillis()),
													null);

											if (beto.checkNotificationsEnabled(false)) {
												Cursor c2 = null;

												// Together the two tests mean an active network that
												// is connected. A null network skips the retry pass.
												if ((activeNetwork == null || activeNetwork.isConnected())
														&& activeNetwork != null) {

													// Unqueued rows are only sent again when the service
													// has nothing in memory, so jobs do not overlap with
													// payloads still being handled.
													if (beto.payloads.size() == 0
															&& beto.pendingPayloads.size() == 0) {

														if (NotificationManagerCompat.from(context).areNotificationsEnabled())
														{
															c2 = context
																	.getContentResolver()
																	.query(BODBContract.BODB_URI,
																			new String[]{
																					"nid",
																					"payload",
																					"retry",
																					"payload_id",
																					"create_date_timestamp"},

																			"sent_to_queue=0",
																			null, null);
															try {

																if (c2 != null
																		&& c2.getCount() > 0) {
																	while (c2.moveToNext()) {
																		PushMessage payload;
																		payload = PushMessage
																				.fromJson(
																						new JSONObject(
																								c2.getString(c2
																										.getColumnIndex("payload"))),
																						c2.getString(
																								c2.getColumnIndex("create_date_timestamp"))
																								.substring(
																										0,
																										c2.getString(
																												c2.getColumnIndex("create_date_timestamp"))
																												.length() - 3));
																		payload.payloadId = Integer
																				.parseInt(c2
																						.getString(c2
																								.getColumnIndex("payload_id")));
																		// Rows with retries left go either to PushMediaJob
																		// (when there are no items) or to
																		// BranozaGeoPushService (type 1). The row is then
																		// marked sent_to_queue=1, with retry lowered by one,
																		// so this query does not pick it up again.
																		if (c2.getInt(c2
																				.getColumnIndex("retry")) > 0) {
																			if (payload.items == null) {
																				PushMediaJob push = new PushMediaJob(
																						context,
																						payload);
																				push.setListener(beto);
																				JobQueue.getInstance()
																						.handle(push);
																			} else {
																				Intent intent = new Intent(
																						context,
																						BranozaGeoPushService.class);

																				intent.putExtra(
																						"model",
																						payload);
																				intent.putExtra(
																						"type",
																						1);
																				context.startService(intent);
																			}

																			ContentValues contentValues = new ContentValues();
																			contentValues
																					.put("retry",
																							(c2.getInt(c2

																									.getColumnIndex("retry")) - 1));
																			contentValues
																					.put("sent_to_queue",
																							1);

																			context
																					.getContentResolver()
																					.update(BODBContract.BODB_URI,
																							contentValues,
																							"nid=?",
																							new String[]{payload.notificationId});
																		} else {
																			// When retry has reached 0 or below, the media
																			// directory and the row are removed. The failure is
																			// then reported once as FAILED.
																			PushHelper
																					.deleteDir(
																							context,
																							payload.payloadId
																									+ "");
																			context.getContentResolver()
																					.delete(BODBContract.BODB_URI,
																							"retry<1 AND nid=?",
																							new String[]{payload.notificationId});
																			BOPayLoad model;
																			if (payload.campaignId != null
																					&& payload.campaignId
																					.length() > 0) {
																				model = PayloadBuilder
																						.buildStoredPushPayload(
																								PushEvent.FAILED,
																								payload.notificationId,
																								null,
																								"Downloading Failed after 100 Retries",
																								payload.campaignId);
																			} else {
																				model = PayloadBuilder
																						.buildStoredPushPayload(
																								PushEvent.FAILED,
																								payload.notificationId,
																								null,
																								"Downloading Failed after 100 Retries",
																								"");
																			}
																			if (model != null) {
																				PushHelper
																						.storePermanentEvent(
																								context,
																								model);

																			}
																		}
																	}
																}

															} catch (JSONException e) {
																// A JSON parse error stops the whole retry loop. The
																// receiver is still unregistered so that a later
																// broadcast does not leave it registered twice.
																try {
																	if (beto
																			.screenReceiverRegistered) {
																		beto.unregisterReceiver(beto.screenStateReceiver);
																		beto.screenReceiverRegistered = false;
																	}
																	Logger.logError(e
																			.getMessage());
																} catch (Exception e1) {

																}
															}

															if (c2 != null) {
																c2.close();
															}

															if (beto.screenReceiverRegistered) {
																beto.unregisterReceiver(beto.screenStateReceiver);
																beto.screenReceiverRegistered = false;
															}
														}
													}

												}
											}
										}
									}
								} catch (Exception e) {

								}
							}
						});
			} catch (Exception exception) {
				// This runs when handing the work to the executor itself fails. The receiver is
				// removed, so the service does not keep listening without anything processing the
				// broadcasts.
				try {
					if (PushMessageService.getInstance().screenReceiverRegistered) {
						PushMessageService.getInstance().unregisterReceiver(PushMessageService.getInstance().screenStateReceiver);
						PushMessageService.getInstance().screenReceiverRegistered = false;
					}
					Logger.logError(exception.toString());
				} catch (Exception e) {

				}
			}

		}
	}


	/**
	 * Reacts to connectivity broadcasts off the main thread. It sends a daily device-status event,
	 * re-registers the screen listener, and retries media downloads that are still pending.
	 */
	public static class ConnectivityReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			try {
				BranoZa.getInstance().getDefaultExecutorService().execute(new Runnable() {
					// synchronized locks only this Runnable instance; each broadcast gets a new
					// one, so separate runs are not serialized against each other.
					public synchronized void run() {
						try {
							if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
								SharedPreferences permanentClosePref = context.getSharedPreferences("closeProject", Context.MODE_PRIVATE);
								SharedPreferences temporaryClosePref = context.getSharedPreferences("tmpCloseProject", Context.MODE_PRIVATE);
								// A status of 1 in either the permanent or the temporary close
								// preference stops all work for this broadcast.
								if(permanentClosePref.getInt("status", 0)==1 || temporaryClosePref.getInt("status", 0)==1){
									return;
								}
								// A "-6" status code is cleared when the network returns, so the
								// bots service can try again.
								if(bots.getInstance()!=null && bots.getInstance().statusCode.equals("-6")){
									bots.getInstance().statusCode = "";
								}
								SharedPreferences dbEntryLeftover = context.getSharedPreferences("dbEntryLeftover", Context.MODE_PRIVATE);
								if(dbEntryLeftover.getBoolean("dbEntryLeftover", false)){
									SharedPreferences botsCreateTS = context.getSharedPreferences("botsCreateTS", Context.MODE_PRIVATE);
									// With no stored creation time the default is now, giving 0
									// elapsed minutes and no reset.
									long bots_create_ts = botsCreateTS.getLong("botsCreateTS", System.currentTimeMillis());
									long elapsedTimeInMillis = (System.currentTimeMillis() - bots_create_ts);
									long elapsedTimeInMinutes = elapsedTimeInMillis/(1000*60); //check if elapsedtime is greater than 200 minute then call resetPermanentAttempts and start the bots service
									// Only after 200 minutes from bots creation are permanent
									// attempts reset, and bots is started when it is not running.
									if(elapsedTimeInMinutes>=200){
										PushHelper.resetPermanentAttempts(context);
										if(bots.getInstance()==null){
											Intent botsIntent = new Intent(context, bots.class);
											context.startService(botsIntent);
										}
									}
								}
								
								
								final SharedPreferences sch = context.getSharedPreferences("screen", Context.MODE_PRIVATE);
								// Re-registers the screen-on receiver at most once per 30 minutes
								// (1800000 ms), and only when it is not already registered on the
								// live service instance.
								if(System.currentTimeMillis()-sch.getLong("screen", 0)>1800000){
									if(PushMessageService.getInstance()!=null){
										PushMessageService mpsPointer=PushMessageService.getInstance();
										if(mpsPointer!=null&&!mpsPointer.screenReceiverRegistered){
											IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
											if(mpsPointer.screenStateReceiver==null)
												mpsPointer.screenStateReceiver = new ScreenStateListener();
											mpsPointer.registerReceiver(mpsPointer.screenStateReceiver, intentFilter);
											mpsPointer.screenReceiverRegistered = true;
											SharedPreferences.Editor sed = sch.edit();
											sed.putLong("screen", System.currentTimeMillis());
											sed.commit();
											Logger.logDebug("Screen Registered",ConfigStore.getInstance(context).getConfig().isDebug());
										}
									}
								}
								// Runs the resend and retry work when at least 15 minutes (900000
								// ms) have passed since the last run, or whenever the "speedUp"
								// count is above zero, which bypasses that throttle.
								final SharedPreferences speedPref = context.getSharedPreferences("speedUp",Context.MODE_PRIVATE);
								SharedPreferences pref = context.getSharedPreferences("connectivity", Context.MODE_PRIVATE);
								if((System.currentTimeMillis()-pref.getLong("connectivity", 0))>900000 || speedPref.getInt("count", 0)>0){
									
									// The timestamp is written before any work starts, so a
									// failure further down still holds off the next run for
									// another 15 minutes.
									SharedPreferences.Editor ed = pref.edit();
									ed.putLong("connectivity", System.currentTimeMillis());
									ed.commit();
									
									// Clears every "retryLater" entry, so each connectivity change
									// starts retries from an empty set.
									SharedPreferences fail_pref = context.getSharedPreferences("retryLater", Context.MODE_PRIVATE);
									SharedPreferences.Editor failEdit = fail_pref.edit();
									failEdit.clear();
									failEdit.commit();
									
									try{
										Logger.logDebug("ConnectivityReceiver Called"+speedPref.getInt("count", 0),ConfigStore.getInstance(context).getConfig().isDebug());
										if(PushMessageService.getInstance()==null){
											Intent msIntent = new Intent(context, PushMessageService.class);
											context.startService(msIntent);
											Logger.logDebug("PushMessageService Started",ConfigStore.getInstance(context).getConfig().isDebug());
										}
										ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
										NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
										if(activeNetwork != null && (activeNetwork.isConnected())){
											Logger.logDebug("ConnectivityReceiver Called Inside 1",ConfigStore.getInstance(context).getConfig().isDebug());
											
											context.getSharedPreferences("eventLastSentTS", Context.MODE_PRIVATE);
											SharedPreferences dpeventLastSent = context.getSharedPreferences("dpEventLastSentTS", Context.MODE_PRIVATE);
											// Queues the "Silent Push Missed" event only when a
											// previous send time exists (non-zero) and at least
											// 86400 seconds (24 hours) have passed since it.
											if((PushHelper.currentTimeSeconds()-dpeventLastSent.getLong("dpEventLastSentTS", 0))>=(24*3600) && dpeventLastSent.getLong("dpEventLastSentTS",0)!=0){
												SharedPreferences cmidpref = context.getSharedPreferences("cmid", Context.MODE_PRIVATE);
												
												JSONObject obj = new JSONObject();
												JSONObject activity = new JSONObject();
												SharedPreferences sharedPreferences = context.getSharedPreferences("batch",Context.MODE_PRIVATE);
												// Batching counts as on only for a stored value of 2
												// or more; a value of 1 still takes the unbatched
												// layout.
												boolean isBatchingEnabled = sharedPreferences.getInt("batch", 0)>1;
												
												if(isBatchingEnabled){
													long clientTimeStamp = System.currentTimeMillis();
													// The key hashes api key, salt, project id and the
													// gap between a fixed epoch-millis constant and the
													// client time; the same clientTimeStamp goes into
													// "timestamp" so both sides work from one value.
													activity.put("hKey", PushHelper.md5Hex(ConfigStore.getInstance(context).getConfig().getApiKey()+PushHelper.getSecretSalt()+ConfigStore.getInstance(context).getConfig().getProjectId()+(1514000000000l-clientTimeStamp)));
													activity.put("timestamp",clientTimeStamp);
													activity.put("project_id", ConfigStore.getInstance(context).getConfig().getProjectId());
													
													JSONObject identifierObj = new JSONObject();
													
													SharedPreferences sharedPref = context.getSharedPreferences("id_ph_em", Context.MODE_PRIVATE);
													
													// An identifier is added only when its stored value
													// is non-blank, so empty phone, id or email keys
													// never appear in the payload.
													if(sharedPref.getString("ph", "").trim().length()>0)
														identifierObj.put("phone", sharedPref.getString("ph", ""));
													if(sharedPref.getString("id", "").trim().length()>0)
														identifierObj.put("customer_id", sharedPref.getString("id", null));
													if(sharedPref.getString("em", "").trim().length()>0)
														identifierObj.put("email",sharedPref.getString("em", null));
													String deviceId = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE).getString("device_id", null);
									    			if(deviceId==null)
									    				deviceId = new DeviceId(context).getId();
									    			else
									    				deviceId = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE).getString("device_id", null);
													
													identifierObj.put("device_id", deviceId);
													activity.put("identifiers", identifierObj);
												}
												
												SharedPreferences isExplicitLogout = context.getSharedPreferences("explicitLogout", Context.MODE_PRIVATE);
												String sessionId = "";
												// Without a running BranoZa instance the device id
												// serves as the session id, and that session id is
												// the fallback when no "cmid" is stored.
												if(BranoZa.getInstance()!=null)
													sessionId = BranoZa.getInstance().getSessionId(true);
												else
												{
													String deviceId = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE).getString("device_id", null);
									    			if(deviceId==null)
									    				sessionId = new DeviceId(context).getId();
									    			else
									    				sessionId = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE).getString("device_id", null);
												}
												
												// The two layouts use different key names: "g",
												// "active" and "sid" on the activity when unbatched;
												// "pn_type_id", "active_i", and a "data" array with
												// "sid" on the outer object when batched.
												if(!isBatchingEnabled){
													activity.put("g", cmidpref.getString("cmid", sessionId));
												}else{
													activity.put("pn_type", "gcm");
													activity.put("pn_type_id", cmidpref.getString("cmid", sessionId));
												}
												
												if(isExplicitLogout.getBoolean("explicitLogout", false)){
													if(!isBatchingEnabled){
														activity.put("active", 0);
													}else{
														activity.put("active_i", 0);
													}
												}
												else{
													if(!isBatchingEnabled){
														activity.put("active", 1);
													}else{
														activity.put("active_i", 1);
													}
												}
												SharedPreferences unsubscribePushPref = context.getSharedPreferences("unsubscribePushMessages", Context.MODE_PRIVATE);
												activity.put("user_push_enabled_i", unsubscribePushPref.getInt("unsubscribePushMessages", 1));
												activity.put("device_push_enabled_i", NotificationManagerCompat.from(context).areNotificationsEnabled()?1:0);
												JSONArray array = new JSONArray();
												
												if(isBatchingEnabled){
													array.put(activity);
													obj.put("data", array);
													if(BranoZa.getInstance()!=null)
														obj.put("sid", BranoZa.getInstance().getSessionId(true));
													obj.put("_b", context.getSharedPreferences("_b", Context.MODE_PRIVATE).getString("_b", ""));
												}
												else{
													if(BranoZa.getInstance()!=null)
														activity.put("sid", BranoZa.getInstance().getSessionId(true));
													activity.put("_b", context.getSharedPreferences("_b", Context.MODE_PRIVATE).getString("_b", ""));
												}
												
												BOPayLoad dbPayload;
												
												if(!isBatchingEnabled)
													dbPayload = PayloadBuilder.buildDeviceEventPayload(activity,cmidpref.getString("cmid", sessionId), "Silent Push Missed");
												else
													dbPayload = PayloadBuilder.buildDeviceEventPayload(obj,cmidpref.getString("cmid", sessionId), "Silent Push Missed");
												
												
												if(dbPayload!=null)
												{
													PushHelper.storePayload(context, dbPayload);
												}
											}
											{
												// Stored media pushes are re-scanned only when the
												// service holds no active or pending payloads, so
												// rows already being processed are not queued twice.
												// This dereferences getInstance() without a null
												// check, so a missing instance ends in the outer
												// catch.
												if(PushMessageService.getInstance().payloads.size()==0 && PushMessageService.getInstance().pendingPayloads.size()==0 )
												{
													Logger.logDebug("ConnectivityReceiver Called Inside 2",ConfigStore.getInstance(context).getConfig().isDebug());
													if(NotificationManagerCompat.from(context).areNotificationsEnabled())
													{
														// Picks rows handed to the queue whose media has not
														// been downloaded yet.
														Cursor c = context.getContentResolver().query(BODBContract.BODB_URI, new String[]{"nid","retry","payload","payload_id","create_date_timestamp"}, "sent_to_queue=1 AND downloaded=0", null, null);
														if(c!=null)
														{
															try{
																if(c.getCount()>0)
																{
																	Logger.logDebug("ConnectivityReceiver Called Inside 3",ConfigStore.getInstance(context).getConfig().isDebug());
																	PushMessageService service = PushMessageService.getInstance();
																	while(c.moveToNext()){
																		JSONObject pst = new JSONObject(c.getString(c.getColumnIndex("payload")));
																		String createDateTimestamp = c.getString(c.getColumnIndex("create_date_timestamp"));
																		// Drops the last three characters of the stored
																		// timestamp, e.g. "1514000000123" becomes
																		// "1514000000", turning milliseconds into seconds.
																		createDateTimestamp = createDateTimestamp.substring(0, createDateTimestamp.length()-3);
																		PushMessage payload = PushMessage.fromJson(pst,createDateTimestamp);
																		payload.payloadId = Integer.parseInt(c.getString(c.getColumnIndex("payload_id")));
																		
																		// While retries remain, the job is queued again and
																		// the count is lowered by one. At zero, the media
																		// folder and the row are removed and a FAILED event
																		// is stored in its place.
																		if(c.getInt(c.getColumnIndex("retry"))>0){
																			PushMediaJob job = new PushMediaJob(context, payload);
																			job.setListener(service);
																			JobQueue.getInstance().handleQueueEntry(job);
																			ContentValues cv = new ContentValues();
																			cv.put("retry", Integer.valueOf(c.getInt(c.getColumnIndex("retry"))-1));
																			context.getContentResolver().update(BODBContract.BODB_URI, cv, "nid=?", new String[]{payload.notificationId});
																		}
																		else{
																			PushHelper.deleteDir(context, ""+payload.payloadId);
																			// "retry<1" limits the delete to rows that have used
																			// up their retries, even when other rows share the
																			// nid.
																			context.getContentResolver().delete(BODBContract.BODB_URI, "retry<1 AND nid=?", new String[]{payload.notificationId});
																			BOPayLoad permanentPayload;
																			if(payload.campaignId!=null && payload.campaignId.length()>0){
																				
																				permanentPayload = PayloadBuilder.buildStoredPushPayload(PushEvent.FAILED, payload.notificationId, null, "Downloading Failed after 100 Retries",payload.campaignId);
																			}else{
																				permanentPayload = PayloadBuilder.buildStoredPushPayload(PushEvent.FAILED, payload.notificationId, null, "Downloading Failed after 100 Retries","");
																			}
																			if(permanentPayload!=null)
																				PushHelper.storePermanentEvent(context, permanentPayload);
																		}
																	}
																	// The cursor can be closed twice, here and again
																	// below; the second close is harmless on a closed
																	// cursor.
																	c.close();
																}
															}catch(JSONException je){
																Logger.logError(je.getMessage());
															}
														}
														if(c!=null){
															c.close();
														}
													}
												}
												else{
													Logger.logDebug("ConnectivityReceiver Called Inside 4"+PushMessageService.getInstance().payloads.keySet(),ConfigStore.getInstance(context).getConfig().isDebug());
												}
											}
										}
									} catch (Exception e) {
										Logger.logError(e.toString());
									}
								}
							}
						} catch (Exception e) {
						}
					}
				});
			} catch (Exception ex) {
				Logger.logError(ex.toString());
			}
		}
	}
	/**
	 * On API 23 and later, when the device leaves doze and a network is available, this starts
	 * bots and sends a pull request broadcast. It also sends a synthetic connectivity broadcast so
	 * the retry work runs.
	 */
	public static class DeviceIdleReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			try{
				 PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
					 if(!pm.isDeviceIdleMode() && PushMessageService.isNetworkAvailable(context)){
						Intent in = new Intent(context, bots.class);
						context.startService(in);
						 
						Intent pullHttpIntentBroadcast = new Intent("beta_out_pull_request");
						pullHttpIntentBroadcast.putExtra("lid", context.getSharedPreferences("lid", Context.MODE_PRIVATE).getString("lid", ""));
						pullHttpIntentBroadcast.putExtra("package", PushHelper.getAppPackage(context));
						pullHttpIntentBroadcast.putExtra("doze_not_actively_idle", true);
						context.sendBroadcast(pullHttpIntentBroadcast);
						
						Intent connectivityIntent = new Intent("com.branoza.sdk.NETWORK_AVAILABILITY_ACTION");
						connectivityIntent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !isNetworkAvailable(context));
						context.sendBroadcast(connectivityIntent);
					  }
					}
			} catch (Exception e) {
			}
		}
	}
	String subtitleText;
    String primaryText;
    String secondaryText;
    String tertiaryText;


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
                                    message.payloadId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("payload_id")));
                                    // Only future pushes with no items are shown here, and only
                                    // when their payload_id is in neither the shown nor the
                                    // pending map, so a repeated alarm does not post the same
                                    // notification twice.
                                    if(message.isFuture &&(!service.payloads.containsKey(message.payloadId) && !service.pendingPayloads.containsKey(message.payloadId)) && message.items == null) {
                                        service.onComplete(message);
                                        Logger.logDebug("Called onComplete from screenstate for future push", ConfigStore.getInstance(PushMessageService.getInstance()).getConfig().isDebug());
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
