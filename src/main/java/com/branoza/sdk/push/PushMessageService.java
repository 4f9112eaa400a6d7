package com.branoza.sdk.push;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.app.BranoZaActivityTracker;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.net.FetchDataIntentService;
import com.branoza.sdk.net.HttpClient;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.NetworkMonitor;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.WakeLockManager;
import com.branoza.sdk.util.Types.ActionType;
import com.branoza.sdk.util.Types.TemplateType;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

public class PushMessageService extends Service implements NotificationEvents.Listener{
    public static class VideoPushCancelled extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                PushMessageService service = PushMessageService.getInstance();
                if (intent.getExtras().get("package").equals(PushHelper.getAppPackage(service))) {

                    NotificationPayload payload = (NotificationPayload) intent.getSerializableExtra("pushMessage");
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
                    NotificationPayload payload = (NotificationPayload)intent.getSerializableExtra("pushMessage");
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
                    NotificationPayload payload = (NotificationPayload) intent.getSerializableExtra("pushMessage");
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

    AudioManager am;

    boolean foregroundActive = false;
    boolean restoringMessages = false;


    public boolean screenReceiverRegistered = false;

    protected Hashtable<Integer, Notification> notifications = new Hashtable<Integer, Notification>();
    protected Hashtable<Integer, NotificationPayload> payloads = new Hashtable<Integer, NotificationPayload>();
    protected Hashtable<Integer, MediaPlayer> mediaPlayers = new Hashtable<Integer, MediaPlayer>();
    protected Hashtable<Integer, NotificationPayload> pendingPayloads = new Hashtable<Integer, NotificationPayload>();

    private int activeAudioId;

    String notificationId;
    String channelId;
    String message;
    String body;
    String extra;
    String bodySize;
    String extraD;

    String extraE;
    String primaryPart1;
    String alignment;
    String fileUrl;
    String category;
    String backgroundColor;
    String altRelativeSize;
    String bold;
    String altTextColor;
    String altStrikethrough;
    String ctaSize;
    String campaignId;
    String altUnderline;
    String bold2;
    String altAlignment;
    String buttonOneLabel;
    String buttonTwoLabel;
    String buttonThreeLabel;

    String campaignId2;
    String actionUrl2;
    String actionUrl;
    String altBold;
    String imageUrl;
    String iconUrl;
    String buttonTwoAction;
    String buttonThreeAction;
    BroadcastReceiver screenStateReceiver;

    ConnectivityReceiver connectivityReceiver;
    DeviceUnlockReceiver deviceUnlockReceiver;
    DeviceIdleReceiver deviceIdleReceiver;
    GIFPushCancelled gifPushCancelledReceiver;
    CountdownPushCancelled countdownPushCancelledReceiver;
    VideoPushCancelled videoPushCancelledReceiver;

    private List<String> dismissedNids = new ArrayList<String>();
    public List<String> dismissedIds = new ArrayList<>();

    boolean networkReceiverRegistered = false;
    boolean unlockReceiverRegistered = false;
    boolean idleReceiverRegistered = false;
    public boolean appInForeground = false;
    boolean serviceStarted = false;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            try {
                switch (message.what) {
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

    private NotificationHelper notificationHelper = null;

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

    private PendingIntent createActionIntent(NotificationPayload model, Context context, int action) {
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
                            buildActionIntent(payloads.get(activeAudioId)).send();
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
                    int result = am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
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
                                buildActionIntent(payloads.get(activeAudioId)).send();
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



}
