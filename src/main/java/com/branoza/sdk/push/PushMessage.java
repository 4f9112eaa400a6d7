/*
 * Builds a serializable push-message model from a JSON payload and keeps a per-message name map on
 * disk. fromJson creates the object with a fresh payloadId, then reads each known short or long
 * key, rewrites URL values into encoded form and checks layout format strings. It also picks one
 * click action by a fixed priority order. As a side step it writes some per-notification display
 * flags to the "landingPageSetup" shared preferences, keyed by the "nid" value. Several later
 * blocks override fields set by earlier ones, so the order of the blocks in fromJson decides the
 * result, and saveNameMapping and loadNameMapping store the nameMapping field in a directory named
 * after payloadId.
 */
package com.branoza.sdk.push;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.branoza.sdk.app.BranoZa;
import com.branoza.sdk.util.FileUtils2;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.Types.ActionType;
import com.branoza.sdk.util.Types.TemplateType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the parsed fields of one push payload as public fields. Instances are built only through
 * fromJson, because the constructor is private, and implementing Serializable lets a whole message
 * be written with Java object streams.
 */
public class PushMessage implements Serializable {

    /**
     * Set once in the constructor from PushHelper.nextRandomInt. It also names the
     * "branoza/<payloadId>" folder that saveNameMapping and loadNameMapping use, so changing it
     * after saving points loading at a different folder.
     */
    public int payloadId;
    public int currentIndex = 0;
    /**
     * Stays BASIC unless the payload's "type" matches one of the names checked near the end of
     * fromJson.
     */
    public TemplateType template = TemplateType.BASIC;
    public ActionType actionType;
    public String actionValue, contentText, imageUrl, audioUrl;
    public List<Button> buttons = new ArrayList<Button>();
    public Button singleButton;

    public int animationTime;

    public String titleText = null;

    public String messageText = null;
    /**
     * Both hold epoch milliseconds as decimal strings, built from payload seconds with "000"
     * appended or computed from the current time. expiryTime is always filled by fromJson, while
     * campaignExpiry stays null when "cexp" is absent.
     */
    public String campaignExpiry, expiryTime;
    public boolean autoDismiss = false;
    public boolean isHidden;
    public int nativeType = 0;
    public boolean closeable = true;
    public String placeholder = null;
    public String previewText = null;
    public String previewImageUrl = null;
    public String extraText = null;
    public String sound, extras;
    public String campaignId = null;
    public String smallIcon = null;
    public String largeIcon = null;
    public String iconUrl = null;
    /**
     * Each default has the same number of '|' separators that fromJson requires of an incoming
     * value: five for the top, middle and bottom formats and six for the display and padding
     * formats. A payload value with any other count is ignored, so the field keeps its default.
     */
    public String topFormat = "|||||", middleFormat = "|||||", bottomFormat = "|||||",
            displayFormat = "||1||||0", paddingFormat = "||||||";
    public String subText = null;
    public List<ImageBtn> imageButtons = null;
    public int pendingCount = 0;
    public String audioTitle = null;
    public String audioName = null, audioArtistName = null;
    /**
     * notificationId starts as an empty string rather than null, so code reading it gets "" when
     * the payload carries neither "nid" nor "messageID".
     */
    public String title = null, message = null, notificationId = "";
    public String backgroundColor, fallbackUrl = "", actionUrl = "";
    public String copyText, copyHint;
    /**
     * Only a "video" payload can set this from "w"; every other type leaves it at 0.
     */
    public int downloadNetwork = 0;
    public String imageBannerUrl = "";
    public String videoUrl = null;
    public String bannerUrl = null;
    public boolean isOnline = false;

    List<String> keys = new ArrayList<String>();

    public List<GeoFence> items = null;

    public int height = 0;
    public String receivedTime;
    public int iconCount;
    public int playSound = 1;

    public int vibrate = 1;
    /**
     * Stays -3 unless the payload supplies "pr".
     */
    public int priority = -3;
    public int showLights = 1;

    public int showOnScreenOn = 0;

    public int showOnUnlock = 0;

    /**
     * Filled and read by saveNameMapping and loadNameMapping, which store it as a serialized
     * HashMap in the message's own folder.
     */
    HashMap<String, String> nameMapping = new HashMap<>();

    public String appPresentAction = null;

    public String appMissingAction = null;

    /**
     * Set only when the payload has a "future" key; see the optBoolean fallback in fromJson.
     */
    public boolean isFuture = false;

    /**
     * Private, so fromJson is the only way to create an instance. receivedTime is first set to the
     * current time in milliseconds, but fromJson later overwrites it with the supplied time.
     */
    private PushMessage(int payloadId) {
        this.payloadId = payloadId;
        receivedTime = "" + System.currentTimeMillis();
    }

    /**
     * Reads the payload block by block and returns the filled message. Missing keys leave field
     * defaults in place. Most URL fields fall back to the raw string, with a log line, when they
     * cannot be re-encoded. A non-numeric "cexp" or "expiryTimestamp" makes Long.parseLong throw
     * NumberFormatException out of this method. The time argument is expected in seconds, because
     * "000" is appended to it.
     */
    public static PushMessage fromJson(JSONObject data, String time) {
        final PushMessage msg = new PushMessage(PushHelper.nextRandomInt());

        // Expiry values before the cutoff fall back to 7 days for geofenced messages, otherwise 30 days
        if (data.has("cexp")) {
            // Appending "000" turns seconds into milliseconds as text, e.g. "1500000000" becomes
            // "1500000000000", and that string is then parsed and compared with the cutoff.
            msg.campaignExpiry = data.optString("cexp") + "000";
            if (Long.parseLong(msg.campaignExpiry) < 1467763200000L) {
                if(data.has("g")){
                    // 7 days is 604,800,000 ms, which fits in an int, while 30 days is
                    // 2,592,000,000 ms, which exceeds the int maximum of 2,147,483,647. That is
                    // why the 30-day products start from the long literal 30L.
                    msg.campaignExpiry = (PushHelper.currentTimeSeconds()*1000L+7*24*60*60*1000)+"";
                }else {
                    msg.campaignExpiry = (PushHelper.currentTimeSeconds()*1000L+30L*24*60*60*1000)+"";
                }
            }
        }

        if (data.has("expiryTimestamp")) {
            msg.expiryTime = data.optString("expiryTimestamp") + "000";
            if (Long.parseLong(msg.expiryTime) < 1467763200000L) {
                if(data.has("g")){
                    msg.expiryTime = (PushHelper.currentTimeSeconds()*1000L+7*24*60*60*1000)+"";
                }else {
                    msg.expiryTime = (PushHelper.currentTimeSeconds()*1000L+30L*24*60*60*1000)+"";
                }
            }
        }else {
            // With no "expiryTimestamp" at all, the message expires 30 days after the current
            // time, so expiryTime is never left null.
            msg.expiryTime = (PushHelper.currentTimeSeconds()*1000L+30L*24*60*60*1000)+"";
        }

        // This replaces the millisecond value set in the constructor with the caller's seconds
        // value plus "000".
        msg.receivedTime = time + "000";

        // Format strings are only accepted with the expected number of '|' separators
        if (data.has("tf")) {
            // The separators are counted on the untrimmed text. trim removes only whitespace, so
            // the stored value keeps the same count.
            int count = 0;
            String str = data.optString("tf");
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) == '|')
                    count++;
            }
            if (count == 5)
                msg.topFormat = data.optString("tf").trim();
        }
        if (data.has("etc")) {
            msg.extraText = data.optString("etc");
        }
        if (data.has("cid")) {
            msg.campaignId = data.optString("cid");
        }
        if (data.has("mf")) {
            int count = 0;
            String str = data.optString("mf");
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) == '|')
                    count++;
            }
            if (count == 5)
                msg.middleFormat = data.optString("mf").trim();
        }
        if (data.has("bf")) {
            int count = 0;
            String str = data.optString("bf");
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) == '|')
                    count++;
            }
            if (count == 5)
                msg.bottomFormat = data.optString("bf").trim();

        }
        if (data.has("df")) {
            int count = 0;
            String str = data.optString("df");
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) == '|')
                    count++;
            }
            // Display and padding formats need six separators, one more than the top, middle and
            // bottom formats. For example, "||1||||0" passes and "|||||" is rejected.
            if (count == 6)
                msg.displayFormat = data.optString("df").trim();
        }
        if (data.has("pf")) {
            int count = 0;
            String str = data.optString("pf");
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) == '|')
                    count++;
            }
            if (count == 6)
                msg.paddingFormat = data.optString("pf").trim();
        }

        // When both keys are present, the short key "bg" wins over "backgroundColorHex".
        if (data.has("bg") || data.has("backgroundColorHex")) {
            if (data.has("bg"))
                msg.backgroundColor = data.optString("bg");
            else
                msg.backgroundColor = data.optString("backgroundColorHex");
        }
        if (data.has("f")) {
            msg.fallbackUrl = data.optString("f");
            String u = null;
            try {
                // A string that is already a valid URI is kept as it is. Otherwise splitting the
                // URL and passing the parts through the multi-argument URI constructor quotes
                // characters that are illegal in a URI, e.g. a space in the path becomes %20. If
                // parsing fails, the raw string stays in the field and only a log line is written.
                URL url = new URL(msg.fallbackUrl);
                URI uri;
                try {
                    uri = new URI(msg.fallbackUrl);
                } catch (URISyntaxException syntaxEx) {
                    uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(),
                            url.getQuery(), url.getRef());
                }
                url = uri.toURL();
                u = url.toString();
                msg.fallbackUrl = u;
            } catch (Exception ex) {
                Logger.logError(ex.toString());
            }
        }
        if (data.has("vu")) {
            msg.videoUrl = data.optString("vu");
            String u = null;
            try {
                URL url = new URL(msg.videoUrl);
                // Unlike the fallback URL, this always rebuilds through the multi-argument URI
                // constructor, with no attempt to parse the string as a URI first. A string that
                // URL rejects, such as one without a protocol, is kept raw.
                URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(),
                        url.getQuery(), url.getRef());
                url = uri.toURL();
                u = url.toString();
                msg.videoUrl = u;
            } catch (Exception ex) {
                Logger.logError(ex.toString());
            }
        }
        if (data.has("a")) {
            msg.actionUrl = data.optString("a");
            String u = null;
            try {
                URL url = new URL(msg.actionUrl);
                URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(),
                        url.getQuery(), url.getRef());
                url = uri.toURL();
                u = url.toString();
                msg.actionUrl = u;
            } catch (Exception ex) {
                Logger.logError(ex.toString());
            }
        }
        if (data.has("h"))
        {
            // optInt gives 0 when "h" holds something that is not numeric.
            msg.height = data.optInt("h");
        }

        if (data.has("w")) {
            // The network rule is kept only for the "video" type and is forced to 0 for every other
            // type, even when "w" is present.
            if ("video".equalsIgnoreCase(data.optString("type"))) {
                msg.downloadNetwork = data.optInt("w");
            } else {
                msg.downloadNetwork = 0;
            }
        }

        if (data.has("native")) {
            msg.nativeType = data.optInt("native");
        }

        if (data.has("ib")) {
            msg.imageBannerUrl = data.optString("ib");
            String u = null;
            try {
                URL url = new URL(msg.imageBannerUrl);
                URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(),
                        url.getQuery(), url.getRef());
                url = uri.toURL();
                u = url.toString();
                msg.imageBannerUrl = u;
            } catch (Exception ex) {
                Logger.logError(ex.toString());
            }
        }
        if (data.has("icnt")) {
            msg.iconCount = data.optInt("icnt");
        }
        // The array entries are converted in order by GeoFence.fromJson. The presence of "g" also
        // chose the 7-day expiry fallback above.
        if (data.has("g")) {
            JSONArray g = data.optJSONArray("g");
            msg.items = new ArrayList<GeoFence>();
            for (int i = 0; i < g.length(); i++) {
                JSONObject fence = g.optJSONObject(i);
                msg.items.add(GeoFence.fromJson(fence));
            }
        }
        // opt(...).toString keeps a nested JSON object or array as its JSON text, and "ext" wins
        // over "extras".
        if (data.has("ext") || data.has("extras")) {
            if (data.has("ext"))
                msg.extras = data.opt("ext").toString();
            else
                msg.extras = data.opt("extras").toString();

        }
        // title prefers the campaign keys "ct" and "cm" over "t" and "m". A value that is blank
        // after trimming is skipped, so a blank "ct" falls through to "t".
        if ((data.has("ct")) && data.optString("ct").trim().length() > 0)
            msg.title = data.optString("ct");
        else if ((data.has("t")) && data.optString("t").trim().length() > 0)
            msg.title = data.optString("t");

        if ((data.has("cm")) && data.optString("cm").trim().length() > 0)
            msg.message = data.optString("cm");
        else if ((data.has("m")) && data.optString("m").trim().length() > 0)
            msg.message = data.optString("m");

        // A preview is read only when "pb" exists. For the video type, "pt" becomes the
        // placeholder and "pi" is ignored. For other types, "pi" wins over "pt".
        if (data.has("pb")) {
            msg.previewText = data.optString("pb");
            if ("video".equalsIgnoreCase(data.optString("type"))) {
                msg.placeholder = data.optString("pt");
            } else {
                if (data.has("pi")) {
                    msg.previewImageUrl = data.optString("pi");

                    String u = null;
                    try {
                        URL url = new URL(msg.previewImageUrl);
                        URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(),
                                url.getQuery(), url.getRef());
                        url = uri.toURL();
                        u = url.toString();
                        msg.previewImageUrl = u;
                    } catch (Exception ex) {
                        Logger.logError(ex.toString());
                    }
                } else if (data.has("pt")) {
                    msg.placeholder = data.optString("pt");
                }
            }

        }

        // "nid" wins over "messageID". The preferences block below still reads only "nid", so an
        // id given only as "messageID" does not prefix those keys.
        if (data.has("nid") || data.has("messageID")) {
            if (data.has("nid"))
                msg.notificationId = data.optString("nid");
            else
                msg.notificationId = data.optString("messageID");
        }

        // A copy text of "0" or an empty value switches the copy feature off, leaving copyText and
        // copyHint null.
        if (data.has("bo_copy") && data.optString("bo_copy").length() > 0 && !data.optString("bo_copy").equalsIgnoreCase("0")) {
            msg.copyText = data.optString("bo_copy");
            if (data.has("bo_copy_hint") && data.optString("bo_copy_hint").trim().length() > 0) {
                msg.copyHint = data.optString("bo_copy_hint");
            } else if (data.has("bo_copy_hint")) {
                // The key is present but blank, so a fixed message is used. When the key is
                // absent, a different fixed string below is used instead.
                msg.copyHint = "Your promo code copied successfully";
            } else {
                msg.copyHint = "ï";
            }
        }

        // The context is needed only for the preferences writes. Any failure in either lookup is
        // swallowed, and context stays null, so those writes are skipped while the rest of the
        // parsing continues.
        Context context = null;
        try {
            if (BranoZa.getInstance() != null && BranoZa.getInstance().getContext() != null)
                context = BranoZa.getInstance().getContext();
            else {
                // Fall back to the current application obtained through reflection
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Method currentApplication = activityThread.getDeclaredMethod("currentApplication");
                Application app = (Application) currentApplication.invoke(null);
                context = app.getApplicationContext();
            }

        } catch (Exception ex) {
        }

        if (context != null) {
            // Each flag is stored under the "nid" value plus a suffix, and "close" uses the bare
            // "nid". Without "nid", optString gives "", so the keys become just the suffixes, e.g.
            // "border", and are shared by every such message.
            SharedPreferences sharedPreferences = context.getSharedPreferences("landingPageSetup", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = null;
            boolean hasChanges = false;
            if (data.has("close")) {
                // The editor is created lazily, so a payload with none of these keys opens no edit
                // session.
                if (editor == null)
                    editor = sharedPreferences.edit();
                // A flag is true only for the text "1", compared case-insensitively; any other
                // value, including "true", stores false.
                editor.putBoolean(data.optString("nid"), data.optString("close").equalsIgnoreCase("1"));
                hasChanges = true;
            }

            if (data.has("border")) {
                if (editor == null)
                    editor = sharedPreferences.edit();
                editor.putBoolean(data.optString("nid") + "border", data.optString("border").equalsIgnoreCase("1"));
                hasChanges = true;
            }
            if (data.has("trans")) {
                if (editor == null)
                    editor = sharedPreferences.edit();
                editor.putBoolean(data.optString("nid") + "translucent", data.optString("trans").equalsIgnoreCase("1"));
                hasChanges = true;
            }
            if (data.has("dismiss")) {
                if (editor == null)
                    editor = sharedPreferences.edit();
                editor.putBoolean(data.optString("nid") + "collapsible", data.optString("dismiss").equalsIgnoreCase("1"));
                hasChanges = true;
            }
            if (data.has("lgb")) {
                if (editor == null)
                    editor = sharedPreferences.edit();
                editor.putString(data.optString("nid") + "lgb", data.optString("lgb"));
                hasChanges = true;
            }
            if (data.has("persist")) {
                if (editor == null)
                    editor = sharedPreferences.edit();
                editor.putBoolean(data.optString("nid") + "persist", data.optString("persist").equalsIgnoreCase("1"));
                hasChanges = true;
            }
            if (data.has("ext")) {
                if (editor == null)
                    editor = sharedPreferences.edit();
                editor.putString(data.optString("nid") + "ext", data.optString("ext"));
                hasChanges = true;
            }
            // hasChanges is set only right after the editor is created, so editor is non-null
            // here. apply writes the changes asynchronously and does not report failure.
            if (hasChanges) {
                editor.apply();
            }
        }

        // Only the first matching branch sets the action, so the order is the priority. For
        // example, a payload with both "u" and "d" becomes DEEP_LINK with the "d" value. Within a
        // branch, the short key wins over the long one.
        if (data.has("d") || data.has("deeplinkAction")) {
            msg.actionType = ActionType.DEEP_LINK;
            if (data.has("d"))
                msg.actionValue = data.optString("d");
            else
                msg.actionValue = data.optString("deeplinkAction");
        } else if (data.has("u") || data.has("urlAction")) {
            msg.actionType = ActionType.URL;
            if (data.has("u"))
                msg.actionValue = data.optString("u");
            else
                msg.actionValue = data.optString("urlAction");
        } else if (data.has("sh") || data.has("shareAction")) {
            msg.actionType = ActionType.SHARE;
            if (data.has("sh"))
                msg.actionValue = data.optString("sh");
            else
                msg.actionValue = data.optString("shareAction");
        } else if (data.has("l")) {
            msg.actionType = ActionType.LANDING_PAGE;
            msg.actionValue = data.optString("l");
        }else if (data.has("lur")) {
            msg.actionType = ActionType.LANDING_PAGE_URL_RIGHT;
            msg.actionValue = data.optString("lur");
        }else if (data.has("lul")) {
            msg.actionType = ActionType.LANDING_PAGE_URL_LEFT;
            msg.actionValue = data.optString("lul");
        }else if (data.has("lut")) {
            msg.actionType = ActionType.LANDING_PAGE_URL_TOP;
            msg.actionValue = data.optString("lut");
        }else if (data.has("lub")) {
            msg.actionType = ActionType.LANDING_PAGE_URL_BOTTOM;
            msg.actionValue = data.optString("lub");
        } else if (data.has("mp") || data.has("navigateAction")) {
            msg.actionType = ActionType.MAP;
            if (data.has("mp"))
                msg.actionValue = data.optString("mp");
            else
                msg.actionValue = data.optString("navigateAction");
        } else if (data.has("cl") || data.has("callAction")) {
            msg.actionType = ActionType.CALL;
            if (data.has("cl"))
                msg.actionValue = data.optString("cl");
            else
                msg.actionValue = data.optString("callAction");
        } else if (data.has("api")) {
            msg.actionType = ActionType.API;
            msg.actionValue = data.optString("api");
        } else if (data.has("unrestrict") && data.optString("unrestrict").equalsIgnoreCase("1")) {
            msg.actionType = ActionType.UNRESTRICT;
            msg.actionValue = data.optString("unrestrict");
        }
        if (data.has("c")) {
            // closeable defaults to true, but once "c" is present any value other than "1" turns
            // it off.
            msg.closeable = "1".equalsIgnoreCase(data.optString("c"));
        }
        if(data.has("toe")){
            // A later "type" of video, gif or countdown overwrites this value, because the type
            // block runs after it.
            msg.autoDismiss = "1".equalsIgnoreCase(data.optString("toe"));
        }
        // For messageText, "m" and "message" win and "cm" is a fallback, the reverse of the
        // title/message block above. If "m" or "message" exists but both are blank, "cm" is not
        // consulted and messageText stays null.
        if (data.has("m") || data.has("message")) {
            if (data.has("m") && data.optString("m").trim().length() > 0){
                msg.messageText = data.optString("m");
            }else if (data.has("message") && data.optString("message").trim().length() > 0){
                msg.messageText = data.optString("message");
            }
        } else if ((data.has("cm")) && data.optString("cm").trim().length() > 0)
            msg.messageText = data.optString("cm");

        if (data.has("t") || data.has("title")) {
            if (data.has("t") && data.optString("t").trim().length() > 0){
                msg.titleText = data.optString("t");
            }else if (data.has("title") && data.optString("title").trim().length() > 0){
                msg.titleText = data.optString("title");
            }
        } else if ((data.has("ct")) && data.optString("ct").trim().length() > 0)
            msg.titleText = data.optString("ct");

        // The check here is on length, not trimmed length, so a whitespace-only sound is accepted.
        // It then goes through the same URL re-encoding, and a value that is not a URL, such as a
        // plain name, is kept raw after the logged exception.
        if (data.has("s") || data.has("sound")) {
            if (data.has("s") && data.optString("s").length() > 0)
                msg.sound = data.optString("s");
            else if (data.has("sound") && data.optString("sound").length() > 0)
                msg.sound = data.optString("sound");

            if (msg.sound != null) {
                String a = msg.sound;
                String u = null;
                try {
                    URL url = new URL(a);
                    URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(),
                            url.getPath(), url.getQuery(), url.getRef());
                    url = uri.toURL();
                    u = url.toString();
                    msg.sound = u;
                } catch (Exception ex) {
                    Logger.logError(ex.toString());
                }
            }
        }

        if (data.has("b")) {
            final JSONArray buttons = data.optJSONArray("b");
            // optJSONArray returns null when "b" is not an array, so a non-array value adds no
            // buttons. Each element is passed to Button.parse in order and appended to the
            // existing list.
            if (buttons != null) {
                for (int i = 0; i < buttons.length(); i++) {
                    msg.buttons.add(Button.parse(buttons.optJSONObject(i)));
                }
            }
        }
        if (data.has("bt")) {
            msg.singleButton = Button.parse(data.optJSONObject("bt"));
        }

        if (data.has("content")) {
            msg.contentText = data.optString("content");
        }

        if (data.has("i")) {
            // "i" has two meanings: an array fills imageButtons through ImageBtn.create, while any
            // other value is treated as a single image URL.
            if (data.opt("i") instanceof JSONArray) {
                JSONArray arr = data.optJSONArray("i");
                msg.imageButtons = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    msg.imageButtons.add(ImageBtn.create(arr.optJSONObject(i)));
                }
            } else {
                msg.imageUrl = data.optString("i");
                String u = null;
                try {
                    URL url = new URL(msg.imageUrl);
                    URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(),
                            url.getQuery(), url.getRef());
                    url = uri.toURL();
                    u = url.toString();
                    msg.imageUrl = u;
                } catch (Exception ex) {
                    Logger.logError(ex.toString());
                }
            }


        }

        // "ic" wins when non-empty. Only values starting with "http:" or "https:" are re-encoded,
        // and any other value is stored exactly as given.
        if (data.has("ic") || data.has("pushSmallIcon")) {
            if (data.has("ic") && data.optString("ic").length() > 0)
                msg.smallIcon = data.optString("ic");
            else if (data.has("pushSmallIcon") && data.optString("pushSmallIcon").length() > 0)
                msg.smallIcon = data.optString("pushSmallIcon");

            if (msg.smallIcon != null && (msg.smallIcon.startsWith("http:") || msg.smallIcon.startsWith("https:"))) {
                String IconUrl = msg.smallIcon;
                String u = null;
                try {
                    URL url = new URL(IconUrl);
                    URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(),
                            url.getQuery(), url.getRef());
                    url = uri.toURL();
                    u = url.toString();
                    msg.smallIcon = u;
                } catch (Exception ex) {
                    Logger.logError(ex.toString() + "ic");
                }
            }

        }

        if (data.has("icon")) {
            msg.iconUrl = data.optString("icon");
            // "icon" is stored first and rewritten only when it starts with "http:" or "https:".
            if (msg.iconUrl.startsWith("http:") || msg.iconUrl.startsWith("https:")) {
                String IconUrl = msg.iconUrl;
                String u = null;
                try {
                    URL url = new URL(IconUrl);
                    URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(),
                            url.getQuery(), url.getRef());
                    url = uri.toURL();
                    u = url.toString();
                    msg.iconUrl = u;
                } catch (Exception ex) {
                    Logger.logError(ex.toString() + "icon");
                }
            }

        }
        // This block runs after "native" and "toe" were read, so it overrides them. For example,
        // "native":0 with "type":"gif" ends with nativeType 1, and "toe":"0" with "countdown" ends
        // with autoDismiss true. An unknown type leaves the template at BASIC.
        if (data.has("type")) {
            final String type = data.optString("type");
            if ("basic".equalsIgnoreCase(type)) {
                msg.template = TemplateType.BASIC;
            } else if ("animation".equalsIgnoreCase(type)) {
                msg.template = TemplateType.ANIMATION;
            } else if ("gif_autoplay".equalsIgnoreCase(type)) {
                msg.template = TemplateType.GIF_AUTOPLAY;
            } else if ("carousel".equalsIgnoreCase(type)) {
                msg.template = TemplateType.CAROUSEL;
            } else if ("video".equalsIgnoreCase(type)) {
                msg.template = TemplateType.VIDEO;
                msg.nativeType = 1;
                msg.autoDismiss = false;
                msg.isOnline = false;
            } else if ("audio".equalsIgnoreCase(type)) {
                // The "online" key, read further down, can still override the isOnline value set
                // by the audio and video types.
                msg.isOnline = true;
                msg.template = TemplateType.AUDIO;
            } else if ("carousel_text".equalsIgnoreCase(type)) {
                msg.template = TemplateType.CAROUSEL_TEXT;
            } else if ("grid".equalsIgnoreCase(type)) {
                msg.template = TemplateType.GRID;
            } else if ("countdown".equalsIgnoreCase(type)) {
                msg.template = TemplateType.COUNTDOWN;
                msg.autoDismiss = true;
            } else if ("gif".equalsIgnoreCase(type)) {
                msg.template = TemplateType.GIF;
                msg.nativeType = 1;
                msg.autoDismiss = false;
            } else if ("default".equalsIgnoreCase(type)) {
                msg.template = TemplateType.DEFAULT;
            }
        }

        // The large icon depends on the template chosen just above. A non-URL value is stored as
        // given. An http or https value is encoded and stored only when the template is neither
        // VIDEO nor GIF; otherwise largeIcon stays null.
        if (data.has("lic") || data.has("pushLargeIcon")) {
            String LargeIconUrl = null;
            if (data.has("lic") && data.optString("lic").length() > 0) {
                LargeIconUrl = data.optString("lic");
            } else if (data.has("pushLargeIcon") && data.optString("pushLargeIcon").length() > 0) {
                LargeIconUrl = data.optString("pushLargeIcon");
            }

            if (LargeIconUrl != null && !LargeIconUrl.startsWith("http:") && !LargeIconUrl.startsWith("https:")) {
                if (data.has("lic") && data.optString("lic").length() > 0)
                    msg.largeIcon = data.optString("lic");
                else if (data.has("pushLargeIcon") && data.optString("pushLargeIcon").length() > 0)
                    msg.largeIcon = data.optString("pushLargeIcon");
            }

            if (LargeIconUrl != null && (LargeIconUrl.startsWith("http:") || LargeIconUrl.startsWith("https:"))) {
                if (msg.template != TemplateType.VIDEO && msg.template != TemplateType.GIF) {

                    // These lines pick the same key and value already chosen above, so
                    // LargeIconUrl does not change here.
                    if (data.has("lic") && data.optString("lic").length() > 0)
                        LargeIconUrl = data.optString("lic");
                    else if (data.has("pushLargeIcon") && data.optString("pushLargeIcon").length() > 0)
                        LargeIconUrl = data.optString("pushLargeIcon");

                    String u = null;
                    try {
                        URL url = new URL(LargeIconUrl);
                        URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(),
                                url.getQuery(), url.getRef());
                        url = uri.toURL();
                        u = url.toString();
                        msg.largeIcon = u;
                    } catch (Exception ex) {
                        Logger.logError(ex.toString() + "lic");
                    }
                }
            }
        }

        if (data.has("rt")) {
            msg.animationTime = data.optInt("rt");
        }
        if (data.has("au")) {
            msg.audioUrl = data.optString("au");
            String u = null;
            try {
                URL url = new URL(msg.audioUrl);
                URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(),
                        url.getQuery(), url.getRef());
                url = uri.toURL();
                u = url.toString();
                msg.audioUrl = u;
            } catch (Exception ex) {
                Logger.logError(ex.toString());
            }
        }
        if (data.has("at")) {
            msg.audioTitle = data.optString("at");
        }
        if (data.has("aa")) {
            msg.audioArtistName = data.optString("aa");
        }
        if (data.has("an")) {
            msg.audioName = data.optString("an");
        }
        // vibrate, lights, screen, priority, sound-play and unlock flags keep their field defaults
        // (1, 1, 0, -3, 1, 0) unless the payload supplies them, and optInt gives 0 for non-numeric
        // text.
        if (data.has("vb")) {
            msg.vibrate = data.optInt("vb");
        }
        if (data.has("lt")) {
            msg.showLights = data.optInt("lt");
        }
        if (data.has("screen")) {
            msg.showOnScreenOn = data.optInt("screen");
        }

        if (data.has("pr")) {
            msg.priority = data.optInt("pr");
        }

        if (data.has("sp")) {
            msg.playSound = data.optInt("sp");
        }

        if (data.has("sg")) {
            msg.showOnUnlock = data.optInt("sg");
        }

        if (data.has("appPresent") && data.optString("appPresent").length() > 0) {
            msg.appPresentAction = data.optString("appPresent");
        }

        if (data.has("appNotPresent") && data.optString("appNotPresent").length() > 0) {
            msg.appMissingAction = data.optString("appNotPresent");
        }
        if (data.has("future")) {
            // optBoolean falls back to true when "future" holds something other than a boolean or
            // the strings "true" or "false". For example, "yes" gives true.
            msg.isFuture = data.optBoolean("future", true);
        }

        if (data.has("online") && data.optString("online").length() > 0) {
            // This runs after the type block, so an explicit "online" value replaces the true or
            // false set for the audio and video templates. Any value other than "1" gives false.
            msg.isOnline = data.optString("online").equalsIgnoreCase("1") ? true : false;
        }

        if (data.has("st")) {
            msg.subText = data.optString("st");
        }
        return msg;
    }

    /**
     * Writes nameMapping with Java serialization to "nameMapping.txt" in this message's folder.
     * loadNameMapping reads it back by the same payloadId. Failures are logged and never thrown to
     * the caller.
     */
    public void saveNameMapping(Context context) {
        try {
            // Deletes any previous file before writing. The "branoza/<id>" directory must already
            // exist, or the stream fails and only a log line records it. The streams are closed
            // only on success.
            FileUtils2.deleteRecursively(new File(context.getFilesDir(), "branoza/" + payloadId + "/nameMapping.txt"));

            File file = new File(context.getFilesDir(), "branoza/" + payloadId + "/nameMapping.txt");
            FileOutputStream fos = new FileOutputStream(file);
            ObjectOutputStream oos = new ObjectOutputStream(fos);

            oos.writeObject(nameMapping);
            oos.close();
        } catch (Exception ex) {
            Logger.logError(ex.toString());
        }
    }

    /**
     * Replaces nameMapping with the map stored by saveNameMapping for the same payloadId. If the
     * file is missing, unreadable or holds another type, the error is logged and the current map
     * is kept.
     */
    public void loadNameMapping(Context context) {
        try {
            File file = new File(context.getFilesDir(), "branoza/" + payloadId + "/nameMapping.txt");
            FileInputStream fis = new FileInputStream(file);
            ObjectInputStream ois = new ObjectInputStream(fis);

            // The raw HashMap cast is unchecked, so the key and value types are not verified here.
            // A stored object that is not a HashMap fails with ClassCastException, which the
            // second catch logs.
            nameMapping = (HashMap) ois.readObject();
            ois.close();
        } catch (IOException ex) {
            Logger.logError(ex.toString());
        } catch (Exception ex) {
            Logger.logError(ex.toString());
        }
    }
}
