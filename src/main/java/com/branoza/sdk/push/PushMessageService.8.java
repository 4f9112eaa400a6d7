package com.branoza.sdk.push;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.NetworkMonitor;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.Types.TemplateType;

public class PushMessageService extends Service implements NotificationEvents.Listener
{
    BroadcastReceiver screenStateReceiver;
    private JobQueue downloadQueue = null;
    private ImageLoader2 audioUriResolver = null;
    public static boolean enabled = false;
    DeviceUnlockReceiver deviceUnlockReceiver;
    DeviceIdleReceiver deviceIdleReceiver;
    protected NetworkMonitor pushRegistry;
    ConnectivityReceiver connectivityReceiver;
    /**
     * Handles a dismissed GIF notification: records its id with a "delete" suffix in dismissedNids
     * and cancels it, unless the service instance is null, marked cancelled, or the "package"
     * extra does not match this app's package.
     */
    public static class GIFPushCancelled extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            try
            {
                Logger.logDebug("GIFPUSH CANCELLED", ConfigStore.getInstance(context).getConfig().isDebug());
                PushMessageService pms= PushMessageService.getInstance();
                // A missing extras bundle or "package" extra throws here and is logged by the
                // catch below.
                if(intent.getExtras().get("package").equals(PushHelper.getAppPackage(pms)))
                {

                    NotificationPayload payload=(NotificationPayload)intent.getSerializableExtra("pushMessage");
                    if(pms != null)
                    {
                        if((intent.getExtras().get("package").equals(PushHelper.getAppPackage(pms))) && (!pms.cancelled))
                        {
                            pms.dismissedNids.add(payload.notificationId + "delete");
                            pms.cancelNotification(payload);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                Logger.logError(e.toString());
            }
        }

    }

    /**
     * Same handling as GIFPushCancelled, for video notifications.
     */
    public static class VideoPushCancelled extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            try
            {
                PushMessageService pms= PushMessageService.getInstance();
                if(intent.getExtras().get("package").equals(PushHelper.getAppPackage(pms)))
                {
                    NotificationPayload payload=(NotificationPayload)intent.getSerializableExtra("pushMessage");
                    if(pms != null)
                    {
                        if((intent.getExtras().get("package").equals(PushHelper.getAppPackage(pms))) && (!pms.cancelled))
                        {
                            pms.dismissedNids.add(payload.notificationId + "delete");
                            pms.cancelNotification(payload);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                Logger.logError(e.toString());
            }
        }
    }

    /**
     * Same handling as GIFPushCancelled, for countdown notifications.
     */
    public static class CountdownPushCancelled extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try
            {
                PushMessageService pms= PushMessageService.getInstance();
                if(intent.getExtras().get("package").equals(PushHelper.getAppPackage(pms)))
                {
                    NotificationPayload payload=(NotificationPayload)intent.getSerializableExtra("pushMessage");
                    if(pms != null)
                    {
                        if((intent.getExtras().get("package").equals(PushHelper.getAppPackage(pms))) && (!pms.cancelled))
                        {
                            pms.dismissedNids.add(payload.notificationId + "delete");
                            pms.cancelNotification(payload);
                        }}
                }}
            catch (Exception e)
            {
                Logger.logError(e.toString());
            }
        }
    }
    boolean foregroundActive=false;
    boolean restoringMessages=false;
    public boolean screenReceiverRegistered=false;
    boolean connectivityRegistered=false;
    boolean deviceUnlockRegistered=false;
    boolean deviceIdleRegistered=false;
    GIFPushCancelled gifPushCancelledReceiver;
    VideoPushCancelled videoPushCancelledReceiver;
    CountdownPushCancelled countdownPushCancelledReceiver;
    /**
     * When audio output becomes noisy, such as headphones being unplugged, this sends the action
     * intent of the active audio notification, but only if it exists, is not hidden and uses the
     * AUDIO template.
     */
    private class AudioNoisyReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            try
            {
                if(AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()))
                {
                    if(payloads.get(activeAudioId)!=null && !payloads.get(activeAudioId).isHidden && payloads.get(activeAudioId).template==TemplateType.AUDIO)
                    {
                        try {
                            buildActionIntent(payloads.get(activeAudioId)).send();
                        } catch (PendingIntent.CanceledException e) {
                            Logger.logError(e.getMessage());
                        }
                    }
                }
            }
            catch(Exception e)
            {

            }
        }
    }
    /**
     * True if any of these strings is non-empty and not "0"; altAlignment counts even when it is
     * "0".
     */
    public boolean hasPrimaryContent() {
        return (altStrikethrough != null && altStrikethrough.length() > 0 && !altStrikethrough.equals("0")) ||
                (altTextColor != null && altTextColor.length() > 0 && !altTextColor.equals("0")) ||
                (altBold != null && altBold.length() > 0 && !altBold.equals("0")) ||
                (actionUrl2 != null && actionUrl2.length() > 0 && !actionUrl2.equals("0")) ||
                (altRelativeSize != null && altRelativeSize.length() > 0 && !altRelativeSize.equals("0")) ||
                (altAlignment != null && altAlignment.length() > 0 ) ||
                (altUnderline != null && altUnderline.length() > 0 && !altUnderline.equals("0"));
    }
    // Applies the configured strikethrough, color, bold, italic, underline and size styles to the HTML text
    public SpannableString styleText(String text) {
        SpannableString spanytext =null ;
        if (  (text!=null) && (text.length() > 0) && (clear()) ) {
            String htmlText = text;
            spanytext = new SpannableString(Html.fromHtml(htmlText));

            // Strikethrough, bold, italic and underline apply only when their field is exactly
            // "1"; other non-zero values make clear() true without adding that style.
            if (buttonThreeAction.length() > 0 && buttonThreeAction.equals("1")) {
                spanytext.setSpan(new StrikethroughSpan(), 0, spanytext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (buttonTwoAction.length() > 0 && !buttonTwoAction.equals("0")) {
                // The value is parsed as a color string, for example "#FF0000"; an unparseable
                // value throws IllegalArgumentException to the caller.
                spanytext.setSpan(new ForegroundColorSpan(android.graphics.Color.parseColor(buttonTwoAction)), 0, spanytext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (bold.length() > 0 && bold.equals("1")) {
                spanytext.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, spanytext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (campaignId.length() > 0 && campaignId.equals("1")) {
                spanytext.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0, spanytext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (category.length() > 0 && category.equals("1")) {
                spanytext.setSpan(new UnderlineSpan(), 0, spanytext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (notificationId.length() > 0 && !notificationId.equals("0")) {
                // The value is a size multiplier, for example "1.5" draws the text at 1.5 times
                // its size; a non-numeric value throws NumberFormatException.
                spanytext.setSpan(new RelativeSizeSpan(Float.parseFloat(notificationId)), 0, spanytext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


        }
        return spanytext;

    }
    String altStrikethrough;
    String altTextColor;
    String altBold;
    String actionUrl2;
    String altRelativeSize;
    String altAlignment;
    String altUnderline;


    /**
     * True if any of these strings is non-empty and not "0"; alignment counts even when it is "0".
     */
    public boolean hasSecondaryContent() {

        return (extraE != null && extraE.length() > 0 && !extraE.equals("0")) ||
                (extraD != null && extraD.length() > 0 && !extraD.equals("0")) ||
                (body != null && body.length() > 0 && !body.equals("0")) ||
                (buttonOneLabel != null && buttonOneLabel.length() > 0 && !buttonOneLabel.equals("0")) ||
                (buttonThreeLabel != null && buttonThreeLabel.length() > 0 && !buttonThreeLabel.equals("0")) ||
                (alignment != null && alignment.length() > 0) ||
                (buttonTwoLabel != null && buttonTwoLabel.length() > 0 && !buttonTwoLabel.equals("0"));
    }
    /**
     * True when at least one style field used by styleText is non-empty and not "0"; styleText
     * returns null when this is false.
     */
    public boolean clear()
    {
        return (buttonThreeAction != null && buttonThreeAction.length() > 0 && !buttonThreeAction.equals("0"))
                ||   (buttonTwoAction != null && buttonTwoAction.length() > 0 && !buttonTwoAction.equals("0"))
                ||   (bold != null && bold.length() > 0 && !bold.equals("0")) ||
                (campaignId != null && campaignId.length() > 0 && !campaignId.equals("0")) ||
                (notificationId != null && notificationId.length() > 0 && !notificationId.equals("0")) ||
                (category != null && category.length() > 0 && !category.equals("0"));
    }
    String bodySize;
    String extraD;
    String extraE;

    String body;
    String buttonOneLabel;
    String buttonTwoLabel;
    String buttonThreeLabel;


    String alignment;
    String buttonTwoAction;
    String buttonThreeAction;

    String bold;
    String campaignId;
    String notificationId;
    String category;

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
    public IBinder onBind(Intent arg0) {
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
            SharedPreferences prefss =getSharedPreferences("closeProject",0);
            SharedPreferences preffss =getSharedPreferences("tmpCloseProject",0);
            // A status of 1 in either closeProject or tmpCloseProject stops the service before
            // connectivity, the audio resolver and the job queue are set up.
            if( (prefss.getInt("status",0)==1) || (preffss.getInt("status",0)==1)  ){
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
            SharedPreferences prefs = getSharedPreferences("closeProject",0);

            SharedPreferences pref = getSharedPreferences("tmpCloseProject",0);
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
    }}
