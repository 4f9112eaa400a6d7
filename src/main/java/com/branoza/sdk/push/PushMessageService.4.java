package com.branoza.sdk.push;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.Types.TemplateType;
import java.util.Hashtable;

public class PushMessageService extends Service implements NotificationEvents.Listener {
    public static boolean running = false;
    protected Hashtable<Integer, PushMessage> pendingPayloads = new Hashtable<>();

    // Text styling flags applied by applyHtmlStyle
    String primaryPart1, bodySize, ctaSize, message, campaignId2, channelId;


    private class AudioNoisyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                    // Sends the pause intent only for an audio-template payload whose
                    // buttonTwoLabel is false, so other notifications are left alone when output
                    // becomes noisy.
                    if (payloads.get(activeAudioId) != null && !payloads.get(activeAudioId).buttonTwoLabel && payloads.get(activeAudioId).body == TemplateType.AUDIO)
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

    private PendingIntent buildActionIntent(PushMessage payload) {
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
            // Adding a random int to the notification id makes the request code differ per call,
            // so FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier tap intent. The
            // sum may overflow int, which only changes the code.
            actionIntent = PendingIntent.getService(this, payload.notificationId + PushHelper.nextRandomInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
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
            actionIntent = PendingIntent.getService(this, payload.notificationId + PushHelper.nextRandomInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        return actionIntent;
    }


    private boolean hasModels() {
        return pendingPayloads.size() > 0;
    }

    public SpannableString applyHtmlStyle(String title) {

        SpannableString str = null;

        // Returns null for a null or empty title, or when hasCustomSizes() is false; callers must
        // handle a null result. The six style fields are read unguarded below, so each must be
        // non-null whenever hasCustomSizes() passes.
        if (title != null && title.length() > 0 && hasCustomSizes()) {
            str = new SpannableString(Html.fromHtml(title));


            // Each style applies to the whole text (0 to length) and stacks with the others. An
            // empty field means "no setting"; "1" turns a flag on.
            if (primaryPart1.length() > 0)
                if (primaryPart1.equals("1"))
                    str.setSpan(new StrikethroughSpan(), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // strike

            // Any value other than "0" goes to Color.parseColor, so it must be a form that parser
            // accepts, such as "#FF0000", or it throws IllegalArgumentException out of this
            // method.
            if (channelId.length() > 0)
                if (!channelId.equals("0"))
                    str.setSpan(new ForegroundColorSpan(Color.parseColor(channelId)), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // color

            if (bodySize.length() > 0)
                if (bodySize.equals("1"))
                    str.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // bold

            if (message.length() > 0)
                if (message.equals("1"))
                    str.setSpan(new StyleSpan(Typeface.ITALIC), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // italic

            if (campaignId2.length() > 0)
                if (campaignId2.equals("1"))
                    str.setSpan(new UnderlineSpan(), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // underline

            // Any value other than "0" is parsed as a size multiplier, e.g. "1.5" draws the text
            // at 150%; a non-numeric value throws NumberFormatException out of this method.
            if (ctaSize.length() > 0)
                if (!ctaSize.equals("0"))
                    str.setSpan(new RelativeSizeSpan(Float.parseFloat(ctaSize)), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return str;
    }
}
