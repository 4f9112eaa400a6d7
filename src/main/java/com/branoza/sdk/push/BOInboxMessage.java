/*
 * Wraps one push notification as an inbox entry, and turns its action into something the device
 * can do when the user taps it. create copies a PushMessage into a new instance, and keeps an
 * optional text field only when it is non-empty. Read, unread and deleted state is not stored in
 * the object: it lives elsewhere, keyed by the message id, and is read through PushHelper and
 * written through BranoZa. performAction checks isActionable, has updateIntentContent build a
 * PendingIntent or start background work, sends the intent, and then stores an ACTION or CANCELLED
 * event. Timestamps are kept as strings of epoch milliseconds and parsed on every getter call.
 */
package com.branoza.sdk.push;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.app.BranoZaActivityTracker;
import com.branoza.sdk.app.PayloadBuilder;
import com.branoza.sdk.model.BOPayLoad;
import com.branoza.sdk.net.FetchDataIntentService;
import com.branoza.sdk.net.HttpClient;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.Types;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * BOInboxMessage is a container for a Push message sent via the Notification Center.
 */
public class BOInboxMessage implements Comparable<BOInboxMessage> {


    /**
     * Key for everything stored per message: the inbox status, the cpid lookup, the landing page
     * "nid" extra and compareTo ordering. create copies it unconditionally, so it may be null.
     */
    private String id;
    private String messageType;
    private String smallIcon;
    private String backgroundColor;
    private String content;
    /**
     * Starts as an empty list and is never reassigned, so it is never null. create only appends
     * the PushMessage's image buttons to it.
     */
    private List<ImageBtn> images = new ArrayList<>();
    /**
     * Like images, it starts empty and create appends the push buttons to it in their original
     * order.
     */
    private List<Button> buttons = new ArrayList<>();
    private String message;
    private String notificationActionContent;
    /**
     * Stays null when the push carried no action type. isActionable checks for null first, but
     * getActionType calls name() on it directly.
     */
    private Types.ActionType notificationAction;
    private String title;
    /**
     * Epoch milliseconds as a string. It is parsed on demand by getExpirationDate,
     * getExpirationDateMS and isExpired, which treat null or empty as having no expiry.
     */
    private String expiryUTC;
    private String soundFile;
    private String icon;
    private String lic;
    /**
     * create never sets this, so it stays null unless assigned from outside. The sent-date getters
     * parse it as epoch milliseconds.
     */
    public String createUTC;
    /**
     * Like createUTC, it is public and filled from outside. getLastActionMS parses it and returns
     * -1 when it is missing or not a number.
     */
    public String lastActionDateTime;
    /**
     * Null unless the push carried extras. create fills it from the JSON in externalKeys, turning
     * every value into a string.
     */
    private Bundle extras = null;
    /**
     * Raw JSON text of the push extras, kept even when parsing it into extras fails.
     */
    private String externalKeys;
    private String videoURL;
    /**
     * Holds imageUrl when that is present, and otherwise imageBannerUrl.
     */
    private String imgLink;
    private String audioUrl;
    private String audioTitle;
    private String audioName;
    private int animationTime;
    private String audioArtistName;
    /**
     * Set only when the push's single button has non-empty text, so a button without a label
     * leaves this null.
     */
    private Button grid_extra_button;

    private HashMap<String, String> nameMapping = new HashMap<String, String>();

    /**
     * Create a BOInboxMessage from a payload received via push
     *
     * @param push PushMessage payload received via push
     */
    public static BOInboxMessage create(PushMessage push) {
        BOInboxMessage message = new BOInboxMessage();
        message.id = push.notificationId;

        // The same guard repeats for every optional text field below: an empty string in the push
        // leaves the field null, so later getters need only one emptiness check.
        if (push.largeIcon != null && push.largeIcon.length() > 0) {
            message.lic = push.largeIcon;
        }

        if (push.smallIcon != null && push.smallIcon.length() > 0) {
            message.smallIcon = push.smallIcon;
        }

        if (push.sound != null && push.sound.length() > 0) {
            message.soundFile = push.sound;
        }

        if (push.iconUrl != null && push.iconUrl.length() > 0) {
            message.icon = push.iconUrl;
        }

        if (push.backgroundColor != null && push.backgroundColor.length() > 0) {
            message.backgroundColor = push.backgroundColor;
        }
        
        // Setting Audio URL
        if (push.audioUrl != null && push.audioUrl.length() > 0) {
            message.audioUrl = push.audioUrl;
        }

        // Setting Video URL
        if (push.videoUrl != null && push.videoUrl.length() > 0) {
            message.videoURL = push.videoUrl;
        }

        // A primitive, copied as is, so a push without a value gives this field whatever default
        // PushMessage holds.
        message.animationTime = push.animationTime;

        // Only the enum constant's name is kept, so messageType is a plain string that other code
        // can compare against template names.
        if (push.template != null && push.template.name().length() > 0) {
            message.messageType = push.template.name();
        }

        // Each top-level JSON value is stored through optString, so non-string values become their
        // text form, for example {"n":5} stores "5" under "n". If parsing throws, the exception is
        // swallowed and extras stays as the empty Bundle created before parsing.
        if (push.extras != null && push.extras.length() > 0) {
            message.externalKeys = push.extras;
            try {
                message.extras = new Bundle();
                JSONObject externalJson = new JSONObject(message.externalKeys);
                Iterator<String> keys = externalJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    message.extras.putString(key,externalJson.optString(key));
                }
            } catch (Exception e) {
                //ignore
            }
        }

        if (push.actionType != null && push.actionType.name().length() > 0) {
            message.notificationAction = push.actionType;
        }

        if (push.actionValue != null && push.actionValue.length() > 0) {
            message.notificationActionContent = push.actionValue;
        }
        
        // Setting Audio title
        if (push.audioTitle != null && push.audioTitle.length() > 0) {
            message.audioTitle = push.audioTitle;
        }

        if (push.title != null && push.title.length() > 0) {
            message.title = push.title;
        }
        
        // Setting Audio Name
        if (push.audioName != null && push.audioName.length() > 0) {
            message.audioName = push.audioName;
        }

        if (push.message != null && push.message.length() > 0) {
            message.message = push.message;
        }

        // Setting Audio Artist Name
        if (push.audioArtistName != null && push.audioArtistName.length() > 0) {
            message.audioArtistName = push.audioArtistName;
        }

        // Copied without the emptiness check used elsewhere, so an empty expiry string survives
        // here and every expiry getter treats it as no expiry.
        message.expiryUTC = push.expiryTime;


        // imageUrl takes precedence over imageBannerUrl, and only one of the two is ever kept.
        if (push.imageUrl != null && push.imageUrl.length() > 0) {
            message.imgLink = push.imageUrl;           
        } else if (push.imageBannerUrl != null && push.imageBannerUrl.length() > 0) {
            message.imgLink = push.imageBannerUrl;
        }

        if (push.contentText != null && push.contentText.length() > 0) {
            message.content = push.contentText;
        }

        // Copies the element references into this message's own list, so later changes to the
        // push's list do not change this list's length.
        if (push.imageButtons!=null && push.imageButtons.size()>0){
            for (int i=0;i<push.imageButtons.size();i++){
                message.images.add(push.imageButtons.get(i));
            }
        }

        if (push.buttons!=null && push.buttons.size()>0){
            for (int i=0;i<push.buttons.size();i++){
                message.buttons.add(push.buttons.get(i));
            }
        }
        // Besides null checks on the button and its text, this requires non-empty text before the
        // button is adopted.
        if (push.singleButton != null &&push.singleButton.text!=null && push.singleButton.text.length()>0){
            message.grid_extra_button = push.singleButton;
        }

        return message;
    }


    /**
     * Maps an action type and its content string to a PendingIntent. Every PendingIntent is built
     * with request code 0 and FLAG_UPDATE_CURRENT, so a new one whose intent matches an earlier
     * one replaces that one's extras. API and UNRESTRICT start background work and fall through to
     * return null, as do a null type, any unhandled type and any exception.
     */
    private PendingIntent updateIntentContent(final Context context, Types.ActionType type, String content, String cpid) {
        Intent updateIntent = null;
        try {
            if (type != null) {
                if (type == Types.ActionType.DEEP_LINK || type == Types.ActionType.URL) {
                    if (type == Types.ActionType.URL) {
                        if (!content.startsWith("http://") && !content.startsWith("https://")) {
                            content = "http://" + content;
                        }
                    } else if (type == Types.ActionType.DEEP_LINK) {
                        // Content containing "://" is treated as a URI to resolve further down.
                        // Anything else is read as a fully qualified activity class name.
                        if (content.contains("://")) {
                            //raw deep link
                        } else {
                            // activity class name, optionally followed by "?" and data for the intent
                            try {
                                String activityName = "";
                                String extraData = "";
                                // Splits at the first "?": "com.app.Screen?data" gives the class
                                // "com.app.Screen" and the data URI "data". Without a "?", the
                                // whole content is the class name and no data is set.
                                int extraStart = content.indexOf("?");
                                if (extraStart != -1) {
                                  activityName=content.substring(0, extraStart);
                                  extraData=content.substring(extraStart+1);
                                } else {
                                    activityName = content;
                                }
                                // If the class cannot be loaded, the error is only logged and
                                // updateIntent stays null, so the ACTION_VIEW fallback below
                                // parses the class name itself as a URI.
                                Class<?> clazz = Class.forName(activityName);
                                updateIntent = new Intent(context, clazz);
                                if(extraData.trim().length()>0){
                                    updateIntent.setData(Uri.parse(extraData));
                                }
                            } catch (Exception e) {
                                Logger.logError("error in class loading:" + e.toString());
                            }
                        }
                    }
                    // Reached by URL actions, raw deep links and class-name deep links whose class
                    // failed to load. All of them become an ACTION_VIEW of the content.
                    if (updateIntent == null) {
                        updateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(content));
                        if (type == Types.ActionType.DEEP_LINK) {
                            if (content.contains("://")) {
                                //raw deep link
                                PackageManager pm = context.getPackageManager();
                                Intent deep = new Intent(Intent.ACTION_VIEW, Uri.parse(content));
                                // Pins the view intent to whichever activity resolves the URI. If
                                // nothing resolves, info is null, and the exception is caught by
                                // the outer catch, which returns null.
                                ActivityInfo info = deep.resolveActivityInfo(pm, 0);
                                String appPackage = info.packageName;
                                String appClass = info.name;
                                updateIntent.setClassName(appPackage, appClass);
                            }
                        }
                    }
                    // NEW_TASK is needed because the context may be an application context rather
                    // than an activity.
                    updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    return PendingIntent.getActivity(context, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                } else if (type == Types.ActionType.SHARE) {
                    // A plain ACTION_SEND of the content as text, with no chooser and no NEW_TASK
                    // flag, unlike the other activity branches.
                    updateIntent = new Intent();
                    updateIntent.setAction(Intent.ACTION_SEND);
                    updateIntent.putExtra(Intent.EXTRA_TEXT, content);
                    updateIntent.setType("text/plain");
                    return PendingIntent.getActivity(context, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                } else if (type == Types.ActionType.LANDING_PAGE || type == Types.ActionType.LANDING_PAGE_URL_TOP || type == Types.ActionType.LANDING_PAGE_URL_BOTTOM || type == Types.ActionType.LANDING_PAGE_URL_RIGHT || type == Types.ActionType.LANDING_PAGE_URL_LEFT) {

                    // Start Landing page action
                    updateIntent = new Intent(context, LandingPageActivity.class);
                    // LandingPageActivity receives the content as "url", the message id as "nid"
                    // (empty when the id is null) and "cpid" only when one is stored for this
                    // message.
                    updateIntent.putExtra("url", content);
                    updateIntent.putExtra("nid", this.id == null ? "" : this.id);
                    if (cpid != null) {
                        updateIntent.putExtra("cpid", cpid);
                    }
                    // Each positioned landing page type adds a two-letter "tr" code. A plain
                    // LANDING_PAGE adds no "tr" extra at all.
                    if (type == Types.ActionType.LANDING_PAGE_URL_TOP) {
                        updateIntent.putExtra("tr", "ut");
                    } else if (type == Types.ActionType.LANDING_PAGE_URL_BOTTOM) {
                        updateIntent.putExtra("tr", "ub");
                    } else if (type == Types.ActionType.LANDING_PAGE_URL_RIGHT) {
                        updateIntent.putExtra("tr", "ur");
                    } else if (type == Types.ActionType.LANDING_PAGE_URL_LEFT) {
                        updateIntent.putExtra("tr", "ul");
                    }
                    updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    return PendingIntent.getActivity(context, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                } else if (type == Types.ActionType.MAP) {
                    // Content must look like "label|latitude|longitude". For example,
                    // "Shop|12.5|77.25" gives the label "Shop", latitude 12.5 and longitude 77.25.
                    // A missing "|" or a coordinate that is not a number throws, and the outer
                    // catch returns null.
                    String label = content.substring(0, content.indexOf("|"));
                    String uriBegin = content.substring(content.indexOf("|") + 1);
                    Double latitude = Double.parseDouble(uriBegin.substring(0, uriBegin.indexOf("|")));
                    Double longitude = Double.parseDouble(uriBegin.substring(uriBegin.indexOf("|") + 1));
                    String query = latitude + "," + longitude + "(" + label + ")";
                    String encodedQuery = Uri.encode(query);
                    // With the values above, this builds a geo URI at 12.5,77.25 with zoom 16,
                    // whose q parameter is the encoded text "12.5,77.25(Shop)".
                    String uriString = "geo:" + latitude + "," + longitude + "?q=" + encodedQuery + "&z=16";
                    Uri uri = Uri.parse(uriString);
                    updateIntent = new Intent(android.content.Intent.ACTION_VIEW,
                            uri);
                    // The geo intent is used only if some installed activity can handle it.
                    // Otherwise the code falls through to the web map below.
                    if (updateIntent.resolveActivity(context.getPackageManager()) != null) {
                        return PendingIntent.getActivity(context, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    // No app handles geo: URIs, fall back to the maps web page
                    String uriStringMap = "http://maps.google.com/maps?daddr=" + latitude + "," + longitude;
                    // The web fallback asks for directions to the same coordinates, drops the
                    // label, and is sent without any resolve check.
                    uri = Uri.parse(uriStringMap);
                    updateIntent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                    return PendingIntent.getActivity(context, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                } else if (type == Types.ActionType.CALL) {
                    // With CALL_PHONE granted the number is dialled straight away. Otherwise
                    // ACTION_DIAL only fills in the dialer. In both cases "tel:" is put in front
                    // of the raw content.
                    boolean hasCallPerm = PushHelper.hasPermission(context, Manifest.permission.CALL_PHONE);
                    if (hasCallPerm) {
                        updateIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + content));
                    } else {
                        // Without the call permission, open the dialer instead
                        updateIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + content));
                    }
                    return PendingIntent.getActivity(context, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                } else if (type == Types.ActionType.API) {
                    // Copied into a final local so the Runnable can capture it. The API hit runs
                    // on the SDK executor only when the BranoZa instance exists and the content is
                    // non-empty, and every failure is swallowed.
                    final String finalContent = content;
                    if (BranoZa.getInstance() != null && finalContent != null && finalContent.length() > 0) {
                        try {
                            BranoZa.getInstance().getDefaultExecutorService().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        HttpClient.hitApi(context, finalContent);
                                    } catch (Exception e) {
                                        // fail
                                    }
                                }
                            });
                        } catch (Exception e) {
                            //fail
                        }
                    }
                } else if (type == Types.ActionType.UNRESTRICT) {
                    // Starts FetchDataIntentService with an "init" extra before any background
                    // work is queued, so the service starts even if the executor step below fails.
                    Intent intnt = new Intent(context, FetchDataIntentService.class);
                    intnt.putExtra("init", "Unrestrict Action");
                    context.startService(intnt);

                    try {
                        // BranoZa.getInstance() is not null-checked here. A null instance throws
                        // and is swallowed by the catch around this call.
                        BranoZa.getInstance().getDefaultExecutorService().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Object mgr = context.getSystemService(Context.USER_SERVICE);
                                    if (mgr != null) {
                                        // Each reflection failure is caught on its own, so a
                                        // missing method or a failed invoke does not stop the loop
                                        // over stored entries that follows.
                                        try {
                                            Object userHandle = android.os.Process.class.getMethod("myUserHandle").invoke(android.os.Process.class);
                                            Long userSerial = (Long) mgr.getClass().
                                                    getMethod("getSerialNumberForUser", new Class[]{
                                                            userHandle.getClass()}).invoke(mgr, new Object[]{userHandle});

                                            String deviceId = null;
                                            if (userSerial != null) {
                                                deviceId = String.valueOf(userSerial);
                                            }
                                        } catch (NoSuchMethodException e) {
                                        } catch (IllegalArgumentException e2) {
                                        } catch (InvocationTargetException e2) {
                                        } catch (IllegalAccessException e2) {
                                        }
                                    }
                                    // The "commands" preferences hold a count under "s" and
                                    // numbered pairs "p<i>" (a package) and "c<i>" (a component
                                    // string). A missing count gives 0, and the loop does nothing.
                                    final SharedPreferences preferences = context.getSharedPreferences("commands", Context.MODE_PRIVATE);
                                    int size = preferences.getInt("s", 0);
                                    // The loop does not stop at the first match, so each entry
                                    // that resolves writes the timestamp again and calls
                                    // enablePushNotifications again.
                                    for (int i = 0; i < size; i++) {
                                        Intent intent = new Intent();
                                        // The class name is the package followed by the text after
                                        // the first "/" in the component string. For example, p
                                        // "com.a" with c "com.a/.B" gives "com.a.B". Without a
                                        // "/", indexOf gives -1 and the whole c string is
                                        // appended.
                                        intent.setClassName(preferences.getString("p" + i, ""), preferences.getString("p" + i, "") + preferences.getString("c" + i, "").substring(preferences.getString("c" + i, "").indexOf("/") + 1));
                                        // When the built component resolves to an activity, the
                                        // time is recorded under "ts" in "lastConfigBroadcast",
                                        // and push notifications are enabled through the currently
                                        // tracked activity.
                                        if (isCallable(intent)) {
                                            SharedPreferences sharedPreferences = context.getSharedPreferences("lastConfigBroadcast", Activity.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                            editor.putLong("ts", System.currentTimeMillis());
                                            // commit writes synchronously, which is acceptable
                                            // here because this runs on the executor thread rather
                                            // than the UI thread.
                                            editor.commit();
                                            Activity activityContext = null;
                                            if (BranoZaActivityTracker.getInstance(context) != null) {
                                                activityContext = BranoZaActivityTracker.getInstance(context).getCurrentActivity();
                                            }
                                            if (activityContext != null) {
                                                BranoZa.getInstance().enablePushNotifications(activityContext);
                                            } else {
                                                Logger.logError("Activity context not available");
                                            }
                                        } else {
                                            Intent intent1 = new Intent();
                                            // Second attempt: the class name is the text between
                                            // the last space and the first "/" with backslashes
                                            // removed, followed by the text after "/". For
                                            // example, c "x com.b/.C" gives "com.b.C". If the last
                                            // space comes after the "/", substring throws, and the
                                            // outer catch ends the whole loop.
                                            intent1.setClassName(preferences.getString("p" + i, ""), preferences.getString("c" + i, "").substring(preferences.getString("c" + i, "").lastIndexOf(" ") + 1, preferences.getString("c" + i, "").indexOf("/")).replaceAll(Pattern.quote("\\"), "") + preferences.getString("c" + i, "").substring(preferences.getString("c" + i, "").indexOf("/") + 1));

                                            // Same steps as the first match: record the timestamp,
                                            // then enable push through the tracked activity, or
                                            // log an error when no activity is tracked.
                                            if (isCallable(intent1)) {
                                                SharedPreferences sharedPreferences = context.getSharedPreferences("lastConfigBroadcast", Activity.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                                editor.putLong("ts", System.currentTimeMillis());
                                                editor.commit();
                                                Activity activityContext = null;
                                                if (BranoZaActivityTracker.getInstance(context) != null) {
                                                    activityContext = BranoZaActivityTracker.getInstance(context).getCurrentActivity();
                                                }
                                                if (activityContext != null) {
                                                    BranoZa.getInstance().enablePushNotifications(activityContext);
                                                } else {
                                                    Logger.logError("Activity context not available");
                                                }
                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    // fail
                                }
                            }
                        });
                    } catch (Exception e) {
                        //fail
                    }
                }
            }
            // Reached by API, UNRESTRICT, a null type and any type not handled above. Callers must
            // treat null as "nothing to send".
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Inbox unique identifier
     *
     * @return String message id
     */
    public String getMessageId() {
        return id;
    }


    /**
     * Inbox Title
     *
     * @return String title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Inbox Message
     *
     * @return String message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Return background color of the inbox item
     *
     * @return string Color Code
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Gets a context from the BranoZa instance, or else through reflection on
     * ActivityThread.currentApplication. It returns true when at least one activity matches the
     * intent with MATCH_DEFAULT_ONLY. Any exception is logged and gives false.
     */
    private static boolean isCallable(Intent intent) {
        Context ctx = null;
        try {
            if(BranoZa.getInstance()!=null&&BranoZa.getInstance().getContext()!=null){
                ctx = BranoZa.getInstance().getContext();
            }else{
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getDeclaredMethod("currentApplication");
            ctx = (Application) method.invoke(null);
            ctx = ctx.getApplicationContext();
            }
            List<ResolveInfo> list = ctx.getPackageManager().
                    queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return list != null&&list.size() > 0;
        } catch (Exception e) {
            Logger.logError("isCallable : "+e.toString());
            return false;
        }
    }

    /**
     * Inbox action
     *
     * @return String action
     */
    public String getAction() {
        return notificationActionContent;
    }

    /**
     * Inbox actionType
     *
     * @return String actionType
     */
    public String getActionType() {
        // Requires an action type to be present, because name() is called without a null check.
        // isActionable can be used as the guard.
        return notificationAction.name();
    }

    /**
     * Return the sent date of this inbox message
     *
     * @return Date sent date
     */
    public Date getSentDate() {
        // Parses createUTC as epoch milliseconds. An empty value gives null, and so does any parse
        // error, because of the catch.
        try {
            if (createUTC != null && createUTC.length() > 0) {
                return new Date(Long.parseLong(createUTC));
            } else return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Return the sent date of this inbox message in milliseconds
     *
     * @return long sent date
     */
    public long getSentDateMS() {
        // Same parsing as getSentDate, but it returns -1 as the sentinel for a missing or
        // non-numeric value.
        try {
            if (createUTC != null && createUTC.length() > 0) {
                return Long.parseLong(createUTC);
            } else return -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Return the expiration date of this inbox message.
     *
     * @return Date expiration date
     */
    public Date getExpirationDate() {
        // Returns null for no expiry or a non-numeric expiry, and otherwise a Date built from the
        // stored milliseconds.
        try {
            if (expiryUTC != null && expiryUTC.length() > 0) {
                return new Date(Long.parseLong(expiryUTC));
            } else return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Return the last action on this inbox message
     *
     * @return long last action
     */
    public long getLastActionMS() {
        // Returns -1 when lastActionDateTime is missing or does not parse as a long.
        try {
            if (lastActionDateTime != null && lastActionDateTime.length() > 0) {
                return Long.parseLong(lastActionDateTime);
            } else return -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Return the multimedia content of this inbox message
     *
     * @return String multimedia content.
     */
    public String getMultimediaContent() {
        return content;
    }

    /**
     * Return the sound file
     *
     * @return String sound file.
     */
    public String getSoundFile() {
        return soundFile;
    }

    /**
     * Return the expiration date in milliseconds for this inbox message.
     *
     * @return long expiration date in milliseconds
     */
    public long getExpirationDateMS() {
        // Millisecond form of the expiry, with -1 standing for no expiry or an unparseable one.
        try {
            if (expiryUTC != null && expiryUTC.length() > 0) {
                return Long.parseLong(expiryUTC);
            } else return -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Check if this inbox message has an expiry date and if current date is after expiry.
     *
     * @return true if message has expired, false otherwise
     */
    public boolean isExpired() {
        // Uses >=, so a message whose expiry is 1000 counts as expired at exactly 1000 ms. Unlike
        // the getters, the parse is not wrapped in a try, so a non-numeric expiry throws here.
        return (expiryUTC != null && expiryUTC.length() > 0 && System.currentTimeMillis() >= Long.parseLong(expiryUTC));
    }

    /**
     * Mark this push notification as deleted
     */
    public void delete() {
        // Status code 2 means deleted, matching the "2" checked in isDeleted. The BranoZa instance
        // must exist, because it is not null-checked.
        BranoZa.getInstance().setStatusForInboxMessageWithId(2, id);
    }

    /**
     * Check if this push notification is deleted
     *
     * @return true if the push notification is deleted, false otherwise
     */

    public boolean isDeleted() {
        // Resolves a context the same way isCallable does, then compares the stored status string
        // with "2". Any exception, including a null status, gives false.
        try {
            Context mContext = null;
            if(BranoZa.getInstance()!=null&&BranoZa.getInstance().getContext()!=null){
                mContext = BranoZa.getInstance().getContext();
            }else{
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getDeclaredMethod("currentApplication");
            mContext = (Application) method.invoke(null);
            mContext = mContext.getApplicationContext();
            }
        return (PushHelper.getInboxStatus(mContext, id).equals("2"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Check if this push notification is read
     *
     * @return true if the push notification is read, false otherwise
     */
    public boolean isRead() {
        // Read state is the stored status "1". A failure to resolve a context or to read the
        // status reports false.
        try {
            Context mContext = null;
            if(BranoZa.getInstance()!=null&&BranoZa.getInstance().getContext()!=null){
                mContext = BranoZa.getInstance().getContext();
            }else{
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Method method = activityThreadClass.getDeclaredMethod("currentApplication");
                mContext = (Application) method.invoke(null);
                mContext = mContext.getApplicationContext();
            }
            return (PushHelper.getInboxStatus(mContext, id).equals("1"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Check if this push notification is unread
     *
     * @return true if the push notification is unread, false otherwise
     */
    public boolean isUnread() {
        // Unread is the stored status "0". If no status is stored and the lookup throws, this
        // returns false, so a message can be neither read nor unread here.
        try {
            Context mContext = null;
            if(BranoZa.getInstance()!=null&&BranoZa.getInstance().getContext()!=null){
                mContext = BranoZa.getInstance().getContext();
            }else{
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Method method = activityThreadClass.getDeclaredMethod("currentApplication");
                mContext = (Application) method.invoke(null);
                mContext = mContext.getApplicationContext();
            }
            return (PushHelper.getInboxStatus(mContext, id).equals("0"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Mark this push message as read
     */
    public void markRead() {
        // Writes status 1, which isRead later reads back as "1" through PushHelper.
        BranoZa.getInstance().setStatusForInboxMessageWithId(1, id);
    }

    /**
     * Mark this push message as unread
     */
    public void markUnread() {
        // Writes status 0, the value isUnread checks for.
        BranoZa.getInstance().setStatusForInboxMessageWithId(0, id);
    }

    /**
     * Returns null for an empty value as well as a null one, so callers need only a null check.
     */
    public @Nullable String getPushSmallIconUrl() {
        return smallIcon != null && smallIcon.length() > 0 ? smallIcon : null;
    }

    public @Nullable String getLargeIconUrl() {
        return lic != null && lic.length() > 0 ? lic : null;
    }

    public @Nullable String getListIconUrl() {
        return icon != null && icon.length() > 0 ? icon : null;
    }

    /**
     * Check if this inbox message contains an action (deeplink, webpage, share, etc.).
     * There is nothing to be performed if this is false
     *
     * @return false if the inbox message is static non actionable, true otherwise
     */
    public boolean isActionable() {
        // Lists every type that performAction handles. API and UNRESTRICT count as actionable even
        // though updateIntentContent builds no PendingIntent for them and only starts background
        // work.
        return (notificationAction != null && (notificationAction == Types.ActionType.CALL || notificationAction == Types.ActionType.MAP || notificationAction == Types.ActionType.API || notificationAction == Types.ActionType.URL || notificationAction == Types.ActionType.SHARE || notificationAction == Types.ActionType.DEEP_LINK || notificationAction == Types.ActionType.LANDING_PAGE || notificationAction == Types.ActionType.LANDING_PAGE_URL_BOTTOM || notificationAction == Types.ActionType.LANDING_PAGE_URL_LEFT || notificationAction == Types.ActionType.LANDING_PAGE_URL_RIGHT || notificationAction == Types.ActionType.LANDING_PAGE_URL_TOP || notificationAction==Types.ActionType.UNRESTRICT));
    }

    /**
     * Perform the action contained in this inbox message. To check if the message is actionable, see isActionable()
     *
     * @param ctx application context
     */
    public void performAction(Context ctx) {

        if (isActionable()) {
            try {
                // The cpid stored for this message id goes both into the landing page intent and
                // into the recorded event.
                String cpid = PushHelper.getInboxCpid(ctx, id);
                // Runs before the content check below, so UNRESTRICT work starts even when the
                // action content is empty. API work needs non-empty content itself.
                PendingIntent intent = updateIntentContent(ctx, notificationAction, notificationActionContent, cpid);
                if (notificationActionContent != null && notificationActionContent.length() > 0) {
                    if (intent != null) {
                        try {
                            // If sending fails, the method returns before any event is stored, so
                            // a failed tap records nothing.
                            intent.send();
                        } catch (Exception e) {
                            Logger.logError("Performing Action failed for inbox : " + e.toString());
                            return;
                        }
                    }

                    // Records ACTION for every sent action except a DEEP_LINK whose content is
                    // "dismiss" in any case. That one is recorded as CANCELLED, with no action
                    // type.
                    if (notificationAction != Types.ActionType.DEEP_LINK || !notificationActionContent.equalsIgnoreCase("dismiss")) {
                        BOPayLoad event = PayloadBuilder.buildInboxPayload(Types.PushEvent.ACTION, id, notificationAction, null, "", cpid);
                        if (event != null) {
                            PushHelper.storePermanentEvent(ctx, event);
                        }
                    } else {
                        BOPayLoad event = PayloadBuilder.buildInboxPayload(Types.PushEvent.CANCELLED, id, null, null, "", cpid);
                        if (event != null) {
                            PushHelper.storePermanentEvent(ctx, event);
                        }
                    }
                } else {
                    // Empty content is logged as an error for every action type except API.
                    if (notificationAction != null && notificationAction != Types.ActionType.API) {
                        Logger.logError("Details don't exist for action to be performed");
                    }

                }

            } catch (Exception e) {
                //fail
            }
        }
    }

    @Override
    public int compareTo(BOInboxMessage another) {
        // Orders by message id as plain strings, so "10" sorts before "9". A null id on either
        // side throws.
        return getMessageId().compareTo(another.getMessageId());
    }

}
