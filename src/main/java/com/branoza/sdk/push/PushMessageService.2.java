package com.branoza.sdk.push;

import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RemoteViews;
import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.app.PayloadBuilder;
import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.model.BOPayLoad;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.types.ClickAction;
import com.branoza.sdk.util.Types.PushEvent;
import com.branoza.sdk.util.Types.ReportStatus;
import com.branoza.sdk.util.Types.TemplateType;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

public class PushMessageService extends Service implements Listener {


    public static WeakReference<PushMessageService> instance;

    private static Random seededRandom = new Random(System.currentTimeMillis());

    private IconResolver audioUriResolver = null;

    String extra;


    private class AudioNoisyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                    // The audio action is sent only for a visible audio notification, e.g. when
                    // headphones are unplugged; any failure is ignored so the broadcast never
                    // crashes the service.
                    if (payloads.get(activeAudioId) != null && !payloads.get(activeAudioId).isHidden) {

                        if (payloads.get(activeAudioId).template == TemplateType.AUDIO) {
                            try {
                                buildActionIntent(payloads.get(activeAudioId)).send();
                            } catch (PendingIntent.CanceledException e) {
                                Logger.logError(e.getMessage());
                            }

                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    private PendingIntent buildClickIntent(PushMessage pushMessage, Context context, ClickAction action, String deepLink,
            boolean cancel, int index, String copyText, String hint) {
        PendingIntent pendingIntent = null;
        try {
            Logger.logDebug("" + index, ConfigStore.getInstance(this).getConfig().isDebug());
            boolean openApp;
            String clicked;
            // Only the first four indices can be buttons; the id lookup assumes actions has an
            // entry at index, otherwise the exception is swallowed and null is returned.
            if (index != -1 && index < 4 && pushMessage.actions.get(index).id != null) {
                // Foreground variants open the app and background ones do not; index 0 is the
                // positive choice and any other index the negative one.
                if (pushMessage.actions.get(index).id.equals("bo_yes_no_foreground")) {
                    openApp = true;
                    if (index == 0) {
                        clicked = "onYesNotificationClicked";
                    } else {
                        clicked = "onNoNotificationClicked";
                    }
                } else if (pushMessage.actions.get(index).id.equals("bo_yes_no_background")) {
                    if (index == 0) {
                        clicked = "onYesNotificationClicked";
                        openApp = false;
                    } else {
                        clicked = "onNoNotificationClicked";
                        openApp = false;
                    }
                } else if (pushMessage.actions.get(index).id.equals("bo_accept_decline_foreground")) {
                    openApp = true;
                    if (index == 0) {
                        clicked = "onAcceptNotificationClicked";
                    } else {
                        clicked = "onDeclineNotificationClicked";
                    }
                } else if (pushMessage.actions.get(index).id.equals("bo_accept_decline_background")) {
                    if (index == 0) {
                        clicked = "onAcceptNotificationClicked";
                        openApp = false;
                    } else {
                        clicked = "onDeclineNotificationClicked";
                        openApp = false;
                    }
                } else if (pushMessage.actions.get(index).id.equals("bo_shop_now")) {
                    clicked = "onShopNotificationClicked";
                    openApp = false;
                } else if (pushMessage.actions.get(index).id.equals("bo_buy_now")) {
                    clicked = "onBuyNotificationClicked";
                    openApp = false;
                } else if (pushMessage.actions.get(index).id.equals("bo_share")) {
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
                if (pushMessage.defaultAction == null || pushMessage.deepLink == null) {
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
                    if (pushMessage.extra != null) {
                        defaultIntent.putExtra("extra", pushMessage.extra);
                    }
                    // A random request code keeps each PendingIntent distinct; with a fixed code,
                    // FLAG_UPDATE_CURRENT would overwrite the extras of earlier buttons for the
                    // same service.
                    return PendingIntent.getService(this, Math.abs(seededRandom.nextInt()), defaultIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                }
                action = pushMessage.defaultAction;
                deepLink = pushMessage.deepLink;
            }
            Intent clickIntent = new Intent(this, PushMessageService.class);
            clickIntent.putExtra("model", pushMessage);
            // Indices below 4 are buttons; higher ones report a selected item
            if (index < 4) {
                clickIntent.putExtra("type", 7);
                clickIntent.putExtra("action", action.getValue());
                clickIntent.putExtra("deepLink", deepLink);
            } else {
                clickIntent.putExtra("selected", index);
                clickIntent.putExtra("type", 9);
            }
            // With index -1 the "clicked", "open" and "extra" extras are never added, so the
            // receiver sees no button name for a body click.
            if (index != -1) {
                clickIntent.putExtra("clicked", clicked);
                clickIntent.putExtra("open", openApp);
                if (pushMessage.extra != null) {
                    clickIntent.putExtra("extra", pushMessage.extra);
                }
            }
            if (copyText != null && copyText.length() > 0) {
                clickIntent.putExtra("copy", copyText);
                clickIntent.putExtra("hint", hint);
            }
            clickIntent.putExtra("cancel", cancel);
            pendingIntent = PendingIntent.getService(this, Math.abs(seededRandom.nextInt()), clickIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception ignored) {
        }
        return pendingIntent;
    }

    private PendingIntent buildToggleIntent(PushMessage pushMessage, boolean enabled) {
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
        audioUriResolver.updateView(mRemoteView, id, cacheFileName, viewIndex);
    }


    private boolean isMediaCached(String name, PushMessage pushMessage) {
        boolean cached = false;
        try {
            if (name.startsWith("http:") || name.startsWith("https:")) {
                int index = name.lastIndexOf("/");
                if (index != -1)
                    name = name.substring(index + 1);
            }
            String dir = PushHelper.getOrCreateDir(this, pushMessage.createdTime + "");
            File folder = new File(dir);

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

    static Random random = new Random();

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
}
