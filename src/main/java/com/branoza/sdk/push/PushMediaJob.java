/*
 * Downloads every remote or bundled media file a push message refers to into a per-message cache
 * folder, rewrites the message's fields to the local file names, then reports the outcome to a
 * listener. All the work runs synchronously inside onComplete. It loads the message's
 * url-to-file-name mapping, walks the media fields in a fixed order, fetches each one through
 * fetchImage, fetchAsset or downloadToFile, and saves the mapping as entries are added. The
 * mapping also acts as a cache: hasCachedFile consults it before any network call, so a repeated
 * run reuses files already on disk. After the media step, future-dated messages get a wake-up
 * alarm, and the result goes to the listener, to a deferred screen or unlock delivery, or to a
 * failure callback when anything throws.
 */
package com.branoza.sdk.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;

import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.net.HttpClient;
import com.branoza.sdk.util.FileUtils2;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.Types.TemplateType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * Job responsible for fetching remote files used in the
 * push message and saving them in a folder named by the push message id.
 * The outcome is reported to the listener.
 */
class PushMediaJob implements InAppCallback {

    /**
     * Receiver of the outcome, null until setListener is called. With it null, onComplete still
     * downloads and rewrites fields but reports nothing, and an unmet network condition no longer
     * stops the job.
     */
    private PushJobListener listener = null;
    private Context context = null;
    private PushMessage pushMessage;
    /**
     * Folder holding this message's files. All fetch methods and the size checks in onComplete
     * resolve the returned names against it.
     */
    private File cacheDir = null;
    /**
     * Source of the request code for the service PendingIntent sent in onComplete.
     */
    Random random = new Random();

    /**
     * Instantiates a new BO push media job.
     *
     * @param context     the context
     * @param pushMessage the push message where remote urls exist
     */
    public PushMediaJob(Context context, PushMessage pushMessage) {
        super();
        this.context = context;
        this.pushMessage = pushMessage;
        // The cache folder is named after the message's payloadId, so every file for one message
        // lands in the same folder and later cache lookups resolve against it.
        this.cacheDir = PushHelper.getOrCreateDir(context, pushMessage.payloadId + "");

    }

    /**
     * Reports whether a url already has a file on disk. The ;w= width suffix is cut off so the
     * lookup uses the bare url, then the mapped name must exist in cacheDir. For example
     * "host/a.png;w=540" is looked up as "host/a.png". A mapping entry whose file was deleted
     * returns false, so the file is fetched again.
     */
    private boolean hasCachedFile(String key) {

        boolean contains = false;

        if (key.contains(";w=")) {
            key = key.substring(0, key.indexOf(";w="));
        }
        if (pushMessage.nameMapping.containsKey(key)) {
            String file = pushMessage.nameMapping.get(key);
            File target = new File(cacheDir, file);
            if (target.exists()) {
                contains = true;
            }
        }

        return contains;
    }

    /**
     * Returns the stored local name for a url, stripping the width suffix the same way as
     * hasCachedFile. Both callers use it only after hasCachedFile returned true, so there the
     * result is non-null.
     */
    private String getCachedName(String key) {
        if (key.contains(";w=")) {
            key = key.substring(0, key.indexOf(";w="));
        }
        return pushMessage.nameMapping.get(key);
    }

    /**
     * Fetch asset.
     *
     * @param s the remote url or raw resource name
     * @return the name of the offline file used as reference
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private String fetchAsset(String s) throws IOException {
        // An already cached url returns its stored name without touching the network.
        if (hasCachedFile(s)) {
            return getCachedName(s);
        }
        String url = s;
        if (s.contains("/")
                && !s.startsWith("http:")
                && !s.startsWith("https:")) {
            url = "http://" + s;
        }
        if (url.startsWith("http:")
                || url.startsWith("https:")) {

            // The file name is the part of the input after its last slash, prefixed with the
            // current time in milliseconds. This keeps two urls that end in the same name from
            // sharing a file. For example "host/v/clip.mp4" is saved as "<millis>_clip.mp4".
            int lastIndexOf = s.lastIndexOf("/");
            Logger.logDebug(lastIndexOf + " : a index", ConfigStore.getInstance(context).getConfig().isDebug());
            if (lastIndexOf != -1) {
                s = System.currentTimeMillis() + "_" + s.substring(lastIndexOf + 1);
                if (s.contains(";w=")) {
                    s = s.substring(0, s.indexOf(";w="));
                }
            }

            // The whole body arrives as one byte array before it is written out, unlike
            // downloadToFile, which streams.
            byte[] bytes = HttpClient.fetchBytes(context.getApplicationContext(), url);
            FileUtils2.writeStream(new File(cacheDir, s), new ByteArrayInputStream(bytes));

        } else {

            // A non-url value is resolved as a raw resource. If no id is found (0), nothing is
            // written and the unchanged name is returned. A caller that checks the size then sees
            // a missing file of length 0 and fails.
            int id = new ImageLoader2(context).getRawId(url);
            if (id != 0) {
                InputStream raw = context.getResources().openRawResource(id);
                s = System.currentTimeMillis() + "_" + s;
                if (s.contains(";w=")) {
                    s = s.substring(0, s.indexOf(";w="));
                }

                FileUtils2.writeStream(new File(cacheDir, s), raw);
            }
        }

        Logger.logDebug(s + " downloaded", ConfigStore.getInstance(context).getConfig().isDebug());
        // The result is a name relative to cacheDir, not a path; callers build the File
        // themselves.
        return s;
    }

    /**
     * Image counterpart of fetchAsset. For urls containing the marker host string it adds a ;w=
     * width request sized to the screen. Remote images are streamed through downloadToFile, and
     * non-url values are decoded from drawables and re-encoded with saveBitmap. The cache check
     * runs before the width is added, so the lookup uses the url exactly as the caller passed it.
     */
    private String fetchImage(String s) throws IOException {
        if (hasCachedFile(s)) {
            return getCachedName(s);
        }
        // ask the image server for a width fitting the screen and template
        if(s.contains("media.example")){

            Point point = PushHelper.getScreenSize(context);
            // The inner test picks between the two templates admitted by the outer one. On a
            // screen 1080 pixels wide, CAROUSEL_TEXT asks for 540, GRID for 360, and every other
            // template for 1080.
            if(pushMessage.template == TemplateType.CAROUSEL_TEXT || pushMessage.template == TemplateType.GRID){
                if(pushMessage.template != TemplateType.GRID)
                    s += ";w=" + (point.x / 2);
                else
                    s += ";w=" + (point.x / 3);
            } else {
                s += ";w=" + point.x;
            }
        }

        // The width suffix stays on the url sent to the server but is cut off the stored file name
        // below.
        String url = s;
        if (s.contains("/")
                && !s.startsWith("http:")
                && !s.startsWith("https:")) {
            url = "http://" + s;
        }
        if (url.startsWith("http:")
                || url.startsWith("https:")) {

            int lastIndexOf = s.lastIndexOf("/");
            if (lastIndexOf != -1) {
                s = System.currentTimeMillis() + "_" + s.substring(lastIndexOf + 1);
                if (s.contains(";w=")) {
                    s = s.substring(0, s.indexOf(";w="));
                }
            }
            // The target name comes from the input, not the prefixed url, so "host/i/a.png;w=540"
            // is saved as "<millis>_a.png".
            downloadToFile(url, new File(cacheDir, s));

        } else {
            // Non-url values are looked up as drawables. An id of 0 leaves nothing on disk and the
            // input is returned unchanged.
            int id = new ImageLoader2(context).getDrawableId(url);
            if (id != 0) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
                s = System.currentTimeMillis() + "_" + s;
                if (s.contains(";w=")) {
                    s = s.substring(0, s.indexOf(";w="));
                }

                FileUtils2.saveBitmap(bitmap, new File(cacheDir, s));
            }
        }

        Logger.logDebug(s + " downloaded", ConfigStore.getInstance(context).getConfig().isDebug());

        return s;
    }

    /**
     * Each media field is handled the same way. The code notes whether the url is new to the
     * mapping (dirty), fetches it, checks the file size where required, records url to file name,
     * replaces the field with the local name, and then persists the mapping if it changed. Any
     * exception, including the ArithmeticException thrown for a file under 10 bytes, lands in the
     * final catch and becomes onFailure. Fields handled before the error keep their local names.
     */
    @Override
    public void onComplete() {
        try {
            Logger.logDebug("Entered PushMessageJob : " + System.currentTimeMillis(), ConfigStore.getInstance(context).getConfig().isDebug());

            // The mapping must be loaded before any fetch, because hasCachedFile and getCachedName
            // read it to skip files already downloaded.
            pushMessage.loadNameMapping(context);
            // Set when a field's url is not yet a mapping key. It gates saveNameMapping so the
            // mapping is only rewritten after new entries.
            boolean dirty = false;
            // For VIDEO and GIF the large icon is not downloaded. The mapping and the field both
            // get just the text after the last slash, so "host/i/icon.png" becomes "icon.png".
            if(pushMessage.template == TemplateType.VIDEO || pushMessage.template == TemplateType.GIF) {
                if (pushMessage.largeIcon != null && pushMessage.largeIcon.length() > 0) {
                    if (!pushMessage.nameMapping.containsKey(pushMessage.largeIcon)) {
                        dirty = true;
                    }
                    pushMessage.nameMapping.put(pushMessage.largeIcon, pushMessage.largeIcon.substring(pushMessage.largeIcon.lastIndexOf("/") + 1));
                    pushMessage.largeIcon = pushMessage.largeIcon.substring(pushMessage.largeIcon.lastIndexOf("/") + 1);
                }
            } else {
                if (pushMessage.largeIcon != null && pushMessage.largeIcon.length() > 0) {
                    if (!pushMessage.nameMapping.containsKey(pushMessage.largeIcon)) {
                        dirty = true;
                    }
                    String filename = fetchImage(pushMessage.largeIcon);
                    File file = new File(cacheDir, filename);
                    // A file shorter than 10 bytes counts as a failed download, and so does one
                    // that does not exist (length 0). The thrown exception carries name:length and
                    // ends the job through the catch below.
                    if(file.length() < 10){
                        String msg = file.getName() + ":" + file.length();
                        throw new ArithmeticException(msg);
                    }
                    // The original url becomes the mapping key, and from here on the field holds
                    // the local name inside cacheDir.
                    pushMessage.nameMapping.put(pushMessage.largeIcon, filename);
                    pushMessage.largeIcon = filename;
                }
            }
            if (dirty) {
                dirty = false;
                pushMessage.saveNameMapping(context);
            }

            // Video is made local only for messages not marked online; for online ones the field
            // keeps its remote url.
            if (pushMessage.videoUrl != null && pushMessage.videoUrl.length() > 0 && !pushMessage.isOnline) {
                if (!pushMessage.nameMapping.containsKey(pushMessage.videoUrl)) {
                    dirty = true;
                }

                // 0: any network, 1: wifi only, 2: mobile data only
                if (pushMessage.downloadNetwork == 0) {
                    String filename = fetchAsset(pushMessage.videoUrl);
                    File file = new File(cacheDir, filename);
                    if(file.length() < 10){
                        String msg = file.getName() + ":" + file.length();
                        throw new ArithmeticException(msg);
                    }
                    pushMessage.nameMapping.put(pushMessage.videoUrl, filename);
                    pushMessage.videoUrl = filename;
                } else if (pushMessage.downloadNetwork == 1 && isWifiConnected()) {
                    String filename = fetchAsset(pushMessage.videoUrl);
                    File file = new File(cacheDir, filename);
                    if(file.length() < 10){
                        String msg = file.getName() + ":" + file.length();
                        throw new ArithmeticException(msg);
                    }
                    pushMessage.nameMapping.put(pushMessage.videoUrl, filename);
                    pushMessage.videoUrl = filename;
                } else if (pushMessage.downloadNetwork == 2 && isMobileConnected()) {
                    String filename = fetchAsset(pushMessage.videoUrl);
                    File file = new File(cacheDir, filename);
                    if(file.length() < 10){
                        String msg = file.getName() + ":" + file.length();
                        throw new ArithmeticException(msg);
                    }
                    pushMessage.nameMapping.put(pushMessage.videoUrl, filename);
                    pushMessage.videoUrl = filename;
                } else if (listener != null) {
                    // With a listener set, an unmet network condition aborts the whole job. The
                    // return skips every later field and the completion routing.
                    listener.onFailure(pushMessage, new Exception("Net not Connected"));
                    return;
                }

            }
            // Saving after each section keeps the entries for files already on disk even if a
            // later fetch throws.
            if (dirty) {
                dirty = false;
                pushMessage.saveNameMapping(context);
            }

            // The main image is fetched on any network, with no downloadNetwork check.
            if (pushMessage.imageUrl != null && pushMessage.imageUrl.length() > 0) {
                if (!pushMessage.nameMapping.containsKey(pushMessage.imageUrl)) {
                    dirty = true;
                }
                String filename = fetchImage(pushMessage.imageUrl);
                File file = new File(cacheDir, filename);
                if(file.length() < 10){
                    String msg = file.getName() + ":" + file.length();
                    throw new ArithmeticException(msg);
                }
                pushMessage.nameMapping.put(pushMessage.imageUrl, filename);
                pushMessage.imageUrl = filename;
            }
            if (dirty) {
                dirty = false;
                pushMessage.saveNameMapping(context);
            }

            // Image buttons and banner frames are alternatives: frames are considered only when
            // imageButtons is null.
            if(pushMessage.imageButtons != null){
                for(int j = 0; j < pushMessage.imageButtons.size(); j++){
                    if (pushMessage.imageButtons.get(j).imgLink != null && pushMessage.imageButtons.get(j).imgLink.length() > 0) {
                        if (!pushMessage.nameMapping.containsKey(pushMessage.imageButtons.get(j).imgLink)) {
                            dirty = true;
                        }
                        // Only VIDEO messages apply the downloadNetwork rule to button images;
                        // every other template fetches them unconditionally.
                        if (pushMessage.template == TemplateType.VIDEO) {
                            if (pushMessage.downloadNetwork == 0) {
                                String filename = fetchImage(pushMessage.imageButtons.get(j).imgLink);
                                File file = new File(cacheDir, filename);
                                if (file.length() < 10) {
                                    String msg = file.getName() + ":" + file.length();
                                    throw new ArithmeticException(msg);
                                }
                                pushMessage.nameMapping.put(pushMessage.imageButtons.get(j).imgLink, filename);
                                pushMessage.imageButtons.get(j).imgLink = filename;
                            } else if (pushMessage.downloadNetwork == 1 && isWifiConnected()) {
                                String filename = fetchImage(pushMessage.imageButtons.get(j).imgLink);
                                File file = new File(cacheDir, filename);
                                if (file.length() < 10) {
                                    String msg = file.getName() + ":" + file.length();
                                    throw new ArithmeticException(msg);
                                }
                                pushMessage.nameMapping.put(pushMessage.imageButtons.get(j).imgLink, filename);
                                pushMessage.imageButtons.get(j).imgLink = filename;
                            } else if (pushMessage.downloadNetwork == 2 && isMobileConnected()) {
                                String filename = fetchImage(pushMessage.imageButtons.get(j).imgLink);
                                File file = new File(cacheDir, filename);
                                if(file.length() < 10){
                                    String msg = file.getName() + ":" + file.length();
                                    throw new ArithmeticException(msg);
                                }
                                pushMessage.nameMapping.put(pushMessage.imageButtons.get(j).imgLink, filename);
                                pushMessage.imageButtons.get(j).imgLink = filename;
                            } else if (listener != null) {
                                listener.onFailure(pushMessage, new Exception("Net not Connected"));
                                return;
                            }
                        } else {
                            String filename = fetchImage(pushMessage.imageButtons.get(j).imgLink);
                            File file = new File(cacheDir, filename);
                            if(file.length() < 10){
                                String msg = file.getName() + ":" + file.length();
                                throw new ArithmeticException(msg);
                            }
                            pushMessage.nameMapping.put(pushMessage.imageButtons.get(j).imgLink, filename);
                            pushMessage.imageButtons.get(j).imgLink = filename;
                        }

                        // The mapping is saved per button, so earlier buttons stay recorded if a
                        // later one throws.
                        if(dirty) {
                            dirty = false;
                            pushMessage.saveNameMapping(context);
                        }
                    }
                }
            }
            else if(pushMessage.imageBannerUrl != null
                    && pushMessage.imageBannerUrl.length() > 0 && pushMessage.iconCount != 0){
                /*Load the banners from the folder of this link*/
                String imageUrl = pushMessage.imageBannerUrl.substring(0, pushMessage.imageBannerUrl.lastIndexOf("/")+1);
                String subStr = "";
                subStr = subStr.replaceAll("X", "");

                // Frames are expected beside the banner url. The prefix up to and including the
                // last slash is joined with img-1 through img-N, using .jpg for VIDEO and .png
                // otherwise. For imageBannerUrl "host/p/b.png" and iconCount 3, a PNG template
                // fetches host/p/img-1.png to host/p/img-3.png. A negative count runs no
                // iterations.
                for(int j=1; j<=pushMessage.iconCount; j++){
                    Logger.logDebug(""+j, ConfigStore.getInstance(context).getConfig().isDebug());
                    String imgName = null;
                    if(pushMessage.template == TemplateType.VIDEO){
                        imgName = "img-"+j+".jpg";
                    } else {
                        imgName = "img-"+j+".png";
                    }

                    // The frame url is the mapping key, so a rerun with the same banner folder
                    // reuses frames already on disk.
                    String key = imageUrl+imgName;
                    if (!pushMessage.nameMapping.containsKey(key)) {
                        dirty = true;
                    }

                    if (pushMessage.downloadNetwork == 0) {
                        String filename = fetchImage(imageUrl+imgName);
                        File file = new File(cacheDir, filename);
                        if(file.length() < 10){
                            String msg = file.getName() + ":" + file.length();
                            throw new ArithmeticException(msg);
                        }
                        pushMessage.nameMapping.put(imageUrl+imgName, filename);

                        // No field holds a frame url, so the local frame names are collected in
                        // keys instead of replacing anything.
                        pushMessage.keys.add(filename);
                        if(dirty) {
                            dirty = false;
                            pushMessage.saveNameMapping(context);
                        }
                    } else if (pushMessage.downloadNetwork == 1 && isWifiConnected()) {
                        String filename = fetchImage(imageUrl+imgName);
                        File file = new File(cacheDir, filename);
                        if(file.length() < 10){
                            String msg = file.getName() + ":" + file.length();
                            throw new ArithmeticException(msg);
                        }
                        pushMessage.nameMapping.put(imageUrl+imgName, filename);
                        pushMessage.keys.add(filename);
                        if(dirty) {
                            dirty = false;
                            pushMessage.saveNameMapping(context);
                        }
                    } else if (pushMessage.downloadNetwork == 2 && isMobileConnected()) {
                        String filename = fetchImage(imageUrl+imgName);
                        File file = new File(cacheDir, filename);
                        if(file.length() < 10){
                            String msg = file.getName() + ":" + file.length();
                            throw new ArithmeticException(msg);
                        }
                        pushMessage.nameMapping.put(imageUrl+imgName, filename);
                        pushMessage.keys.add(filename);
                        if(dirty) {
                            dirty = false;
                            pushMessage.saveNameMapping(context);
                        }
                    } else if (listener != null) {
                        listener.onFailure(pushMessage, new Exception("Net not Connected"));
                        return;
                    }

                    // For VIDEO, the loop stops after the first banner when iconCount exceeds 210,
                    // when there is no bannerUrl, or when the message is online. Otherwise all N
                    // frames are fetched.
                    if(pushMessage.template == TemplateType.VIDEO && (pushMessage.iconCount > 210
                            ||(pushMessage.bannerUrl == null || pushMessage.bannerUrl.length() == 0) || pushMessage.isOnline)){
                        break;
                    }
                }
            }
            // Numbered markers 80 to 87 are logged between the sections that follow, so the last
            // one in a debug log shows which section was reached.
            Logger.logDebug("80", ConfigStore.getInstance(context).getConfig().isDebug());

            // A VIDEO message with neither image buttons nor a banner url is reported to the
            // listener as failed.
            if(pushMessage.imageButtons == null && pushMessage.imageBannerUrl == null
                    && pushMessage.template == TemplateType.VIDEO){
                if(listener != null){
                    listener.onFailure(pushMessage, new Exception("Video push doesn't contain valid BaseURL"));
                }
            }

            Logger.logDebug("81", ConfigStore.getInstance(context).getConfig().isDebug());
            // The fallback image follows the downloadNetwork rule for every template.
            if (pushMessage.fallbackUrl != null && pushMessage.fallbackUrl.length() > 0) {
                if (!pushMessage.nameMapping.containsKey(pushMessage.fallbackUrl)) {
                    dirty = true;
                }
                if (pushMessage.downloadNetwork == 0) {
                    String filename = fetchImage(pushMessage.fallbackUrl);
                    File file = new File(cacheDir, filename);
                    if(file.length() < 10){
                        String msg = file.getName() + ":" + file.length();
                        throw new ArithmeticException(msg);
                    }
                    pushMessage.nameMapping.put(pushMessage.fallbackUrl, filename);
                    pushMessage.fallbackUrl = filename;
                    if (dirty) {
                        dirty = false;
                        pushMessage.saveNameMapping(context);
                    }
                } else if (pushMessage.downloadNetwork == 1 && isWifiConnected()) {
                    String filename = fetchImage(pushMessage.fallbackUrl);
                    File file = new File(cacheDir, filename);
                    if(file.length() < 10){
                        String msg = file.getName() + ":" + file.length();
                        throw new ArithmeticException(msg);
                    }
                    pushMessage.nameMapping.put(pushMessage.fallbackUrl, filename);
                    pushMessage.fallbackUrl = filename;
                    if (dirty) {
                        dirty = false;
                        pushMessage.saveNameMapping(context);
                    }
                } else if (pushMessage.downloadNetwork == 2 && isMobileConnected()) {
                    String filename = fetchImage(pushMessage.fallbackUrl);
                    File file = new File(cacheDir, filename);
                    if(file.length() < 10){
                        String msg = file.getName() + ":" + file.length();
                        throw new ArithmeticException(msg);
                    }
                    pushMessage.nameMapping.put(pushMessage.fallbackUrl, filename);
                    pushMessage.fallbackUrl = filename;
                    if (dirty) {
                        dirty = false;
                        pushMessage.saveNameMapping(context);
                    }
                } else if (listener != null) {
                    listener.onFailure(pushMessage, new Exception("Net not Connected"));
                    return;
                }
            }
            Logger.logDebug(pushMessage.fallbackUrl, ConfigStore.getInstance(context).getConfig().isDebug());

            Logger.logDebug("82", ConfigStore.getInstance(context).getConfig().isDebug());

            // The preview image is fetched on any network and has no minimum-size check.
            if (pushMessage.previewImageUrl != null && pushMessage.previewImageUrl.length() > 0) {
                if (!pushMessage.nameMapping.containsKey(pushMessage.previewImageUrl)) {
                    dirty = true;
                }

                String filename = fetchImage(pushMessage.previewImageUrl);
                pushMessage.nameMapping.put(pushMessage.previewImageUrl, filename);
                pushMessage.previewImageUrl = filename;
            }

            if (dirty) {
                dirty = false;
                pushMessage.saveNameMapping(context);
            }

            Logger.logDebug("83", ConfigStore.getInstance(context).getConfig().isDebug());
            // Regular button images are fetched for every template, without a network check.
            if (pushMessage.buttons != null) {
                for (int j = 0; j < pushMessage.buttons.size(); j++) {
                    if (pushMessage.buttons.get(j).imgLink != null && pushMessage.buttons.get(j).imgLink.length() > 0) {
                        if (!pushMessage.nameMapping.containsKey(pushMessage.buttons.get(j).imgLink)) {
                            dirty = true;
                        }
                        String filename = fetchImage(pushMessage.buttons.get(j).imgLink);
                        File file = new File(cacheDir, filename);
                        if(file.length() < 10){
                            String msg = file.getName() + ":" + file.length();
                            throw new ArithmeticException(msg);
                        }
                        pushMessage.nameMapping.put(pushMessage.buttons.get(j).imgLink, filename);
                        pushMessage.buttons.get(j).imgLink = filename;
                    }
                }
            }
            if (dirty) {
                dirty = false;
                pushMessage.saveNameMapping(context);
            }

            Logger.logDebug("84", ConfigStore.getInstance(context).getConfig().isDebug());
            // Sound is fetched only when its value contains "http", and other values are left as
            // they are. There is no size check for sound.
            if (pushMessage.sound != null && pushMessage.sound.length() > 0 && pushMessage.sound.contains("http")) {
                if (!pushMessage.nameMapping.containsKey(pushMessage.sound)) {
                    dirty = true;
                }
                String filename = fetchAsset(pushMessage.sound);
                pushMessage.nameMapping.put(pushMessage.sound, filename);
                pushMessage.sound = filename;

                if (dirty) {
                    dirty = false;
                    pushMessage.saveNameMapping(context);
                }

            }

            // Audio, like video, stays remote when the message is online. Unlike video, it is not
            // gated by downloadNetwork and has no size check.
            if (pushMessage.audioUrl != null && pushMessage.audioUrl.length() > 0
                    && pushMessage.audioUrl.contains("http") && !pushMessage.isOnline) {
                if (!pushMessage.nameMapping.containsKey(pushMessage.audioUrl)) {
                    dirty = true;
                }
                String filename = fetchAsset(pushMessage.audioUrl);
                pushMessage.nameMapping.put(pushMessage.audioUrl, filename);
                pushMessage.audioUrl = filename;

                if (dirty) {
                    dirty = false;
                    pushMessage.saveNameMapping(context);
                }
            }
            Logger.logDebug("85", ConfigStore.getInstance(context).getConfig().isDebug());
            // The banner asset is cached only for VIDEO messages, through fetchAsset and without a
            // size check.
            if(pushMessage.bannerUrl != null && pushMessage.bannerUrl.length() > 0
                    && pushMessage.template == TemplateType.VIDEO){
                if(!pushMessage.nameMapping.containsKey(pushMessage.bannerUrl)) {
                    dirty = true;
                }
                Logger.logDebug(pushMessage.bannerUrl.length()+" : length",
                        ConfigStore.getInstance(context).getConfig().isDebug());
                if (pushMessage.downloadNetwork == 0) {
                    String filename = fetchAsset(pushMessage.bannerUrl);
                    pushMessage.nameMapping.put(pushMessage.bannerUrl, filename);
                    pushMessage.bannerUrl = filename;
                    if(dirty) {
                        pushMessage.saveNameMapping(context);
                    }
                } else if (pushMessage.downloadNetwork == 1 && isWifiConnected()) {
                    String filename = fetchAsset(pushMessage.bannerUrl);
                    pushMessage.nameMapping.put(pushMessage.bannerUrl, filename);
                    pushMessage.bannerUrl = filename;
                    if(dirty) {
                        pushMessage.saveNameMapping(context);
                    }
                } else if (pushMessage.downloadNetwork == 2 && isMobileConnected()) {
                    String filename = fetchAsset(pushMessage.bannerUrl);
                    pushMessage.nameMapping.put(pushMessage.bannerUrl, filename);
                    pushMessage.bannerUrl = filename;
                    if(dirty) {
                        pushMessage.saveNameMapping(context);
                    }
                } else if (listener != null) {
                    listener.onFailure(pushMessage, new Exception("Net not Connected"));
                    return;
                }
            }
            Logger.logDebug("86", ConfigStore.getInstance(context).getConfig().isDebug());
            // The mapping is saved once more unconditionally, so it is on disk before any listener
            // sees the message.
            pushMessage.saveNameMapping(context);

            // schedule the screen registrar for the earliest pending future message
            if(pushMessage.items == null && Long.parseLong(pushMessage.receivedTime) > System.currentTimeMillis()) {
                // Any exception inside is discarded, so a scheduling problem does not turn a
                // finished download into a failure.
                try{
                    SharedPreferences sharedPreferences = context.getSharedPreferences("smallestCDT",
                            Context.MODE_PRIVATE);
                    // smallestCDT holds the earliest pending future time, with 0 meaning none is
                    // stored. The value is replaced and the alarm set when the stored time has
                    // already passed or is later than this message's time. With now as T, a stored
                    // T+60s is replaced by a message at T+30s, while a stored T+10s is kept.
                    if (sharedPreferences.getLong("smallestCDT", 0) != 0) {
                        if (sharedPreferences.getLong("smallestCDT", 0) < System.currentTimeMillis() || sharedPreferences.getLong("smallestCDT", 0) > Long.parseLong(pushMessage.receivedTime)) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putLong("smallestCDT", Long.parseLong(pushMessage.receivedTime));
                            editor.putString("smallestCDTNID", pushMessage.notificationId);
                            editor.apply();

                            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                            Intent intent = new Intent("com.branoza.SCREEN_REGISTRAR");
                            intent.putExtra("package", PushHelper.getAppPackage(context));
                            intent.putExtra("future", true);
                            // FLAG_UPDATE_CURRENT makes a matching pending broadcast take this
                            // intent's extras rather than creating another one. The RTC_WAKEUP
                            // alarm fires 20000 ms after receivedTime, waking the device if
                            // needed.
                            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 4126, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            mgr.set(AlarmManager.RTC_WAKEUP, Long.parseLong(pushMessage.receivedTime) + 20000L, alarmIntent);
                            Logger.logDebug("Screen ALarm set : "+(Long.parseLong(pushMessage.receivedTime) + 20000L), ConfigStore.getInstance(context).getConfig().isDebug());
                        }
                    } else {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putLong("smallestCDT", Long.parseLong(pushMessage.receivedTime));
                        editor.putString("smallestCDTNID", pushMessage.notificationId);
                        editor.apply();

                        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        Intent intent = new Intent("com.branoza.SCREEN_REGISTRAR");
                        intent.putExtra("package", PushHelper.getAppPackage(context));
                        intent.putExtra("future", true);
                        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 5237, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        mgr.set(AlarmManager.RTC_WAKEUP, Long.parseLong(pushMessage.receivedTime) + 20000L, alarmIntent);
                        Logger.logDebug("Screen ALarm set : "+(Long.parseLong(pushMessage.receivedTime) + 20000L), ConfigStore.getInstance(context).getConfig().isDebug());
                    }
                } catch (Exception e){

                }
            }

            // Routing needs a listener. Messages with items go to onScheduled, and the rest go
            // either to the deferred screen/unlock path or to onComplete.
            if(listener != null)
                if(pushMessage.items == null) {
                    Logger.logDebug("Called onProcessingComplete from pushmessagejob", ConfigStore.getInstance(PushMessageService.getInstance()).getConfig().isDebug());
                    // The deferred path is taken for DEFAULT or BASIC messages flagged for
                    // screen-on or unlock display, but a screen-on-only message with the screen
                    // already on goes to onComplete. With showOnScreenOn 1, showOnUnlock 0 and the
                    // screen on, the third clause is false, so onComplete runs. With showOnUnlock
                    // 1 alone, the third clause is true, so the service path runs with type 11.
                    if(((pushMessage.template == TemplateType.DEFAULT) || (pushMessage.template == TemplateType.BASIC))
                            && ((pushMessage.showOnScreenOn == 1) || (pushMessage.showOnUnlock == 1))
                            && (pushMessage.showOnScreenOn != 1 || !PushHelper.isScreenOn2(context))){
                        ContentValues values = new ContentValues();
                        values.put("downloaded", 1);
                        if(pushMessage.showOnScreenOn == 1)
                            values.put("available_to_be_shown_on_screen_state_change", 1);
                        if(pushMessage.showOnUnlock == 1)
                            values.put("available_to_be_shown_on_device_unlock_state", 1);
                        // The row matching payload_id = payloadId is flagged as downloaded and
                        // as eligible for the relevant trigger, so the service can find it later.
                        context.getContentResolver().update(BODBContract.BODB_URI, values, pushMessage.payloadId + "=payload_id", null);

                        // The type extra is 12 when both flags are 1, 10 for screen-on alone and
                        // 11 for unlock alone.
                        Intent intent = new Intent(context, PushMessageService.class);
                        if(pushMessage.showOnScreenOn == 1 && pushMessage.showOnUnlock == 1)
                            intent.putExtra("type", 12);
                        else if(pushMessage.showOnScreenOn == 1)
                            intent.putExtra("type", 10);
                        else if(pushMessage.showOnUnlock == 1)
                            intent.putExtra("type", 11);
                        // A random request code keeps this PendingIntent from matching, and so
                        // updating, one created for an earlier message.
                        final PendingIntent pendingIntent = PendingIntent.getService(context, Math.abs(random.nextInt()) , intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        // On this path the listener receives no callback at all.
                        pendingIntent.send();
                        Logger.logDebug("Sent to screen/sg mech", ConfigStore.getInstance(PushMessageService.getInstance()).getConfig().isDebug());
                    } else
                        listener.onComplete(pushMessage);
                } else
                    listener.onScheduled(pushMessage);
            Logger.logDebug("87", ConfigStore.getInstance(context).getConfig().isDebug());

        } catch (Exception e) {
            // Size-check failures, I/O errors from any fetch and parse errors all arrive here.
            // They reach onFailure when a listener is set and are otherwise only logged.
            Logger.logError("Downloading Error::::::::::" + e.toString());
            if (listener != null) {
                listener.onFailure(pushMessage, e);
            }
        }

    }

    /**
     * Sets the listener for callback when the media fetch is complete
     *
     * @param listener the new listener
     */
    public void setListener(PushJobListener listener) {
        // Must be set before onComplete runs for callbacks, failure reports and the
        // network-condition stops to happen.
        this.listener = listener;
    }

    /**
     * Download to file.
     *
     * @param urlLocal the url to download from
     * @param local    the destination file
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public void downloadToFile(String urlLocal, File local) throws IOException {

            // Streams the response body of urlLocal into local through a default GET connection
            // with an 8192-byte buffer, then disconnects and closes the input. A null target
            // throws before any connection is opened. An error status makes getInputStream throw
            // an IOException, which propagates to the caller.
            Logger.logDebug(urlLocal + " : downloading", ConfigStore.getInstance(context).getConfig().isDebug());
            if (local == null) {
                throw new RuntimeException("File location null for file to be downloaded");
            }
            HttpURLConnection httpconnection = null;
            URL url = new URL(urlLocal);
            httpconnection = (HttpURLConnection) url.openConnection();
            BufferedInputStream in = new BufferedInputStream(httpconnection.getInputStream(), 8192);
            BufferedOutputStream out = null;
            FileUtils2.writeStream(local, in);
            if (httpconnection != null) {
                httpconnection.disconnect();
            }
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }

    }

    public PushMessage getPushMessage(){
        return pushMessage;
    }

    public Context getContext(){
        return context;
    }

    /**
     * The Interface PushJobListener.
     */
    public static interface PushJobListener {

        /**
         * On complete.
         *
         * @param pushMessage the push message whose remote files have been fetched
         */
        void onComplete(PushMessage pushMessage);

        /**
         * On failure.
         *
         * @param pushMessage the push message
         * @param e           the exception if any
         */
        void onFailure(PushMessage pushMessage, Exception e);

        /**
         * Called instead of onComplete when the message has items; the media fields have already
         * been made local at that point.
         */
        void onScheduled(PushMessage pushMessage);

    }

    /**
     * True only when the wifi network info reports connected. Any error, including a null
     * NetworkInfo on a device without that transport, yields false. Used for downloadNetwork value
     * 1.
     */
    public boolean isWifiConnected() {
        boolean flag = false;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            flag = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
        } catch (Exception e) {

        }
        return flag;
    }

    /**
     * Mobile counterpart of isWifiConnected, with the same false-on-error rule. Used for
     * downloadNetwork value 2.
     */
    public boolean isMobileConnected() {

        boolean flag = false;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            flag = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
        } catch (Exception e) {

        }
        return flag;
    }

}
