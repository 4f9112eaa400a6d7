package com.branoza.sdk.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.RemoteViews;

import com.branoza.sdk.R;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;
import com.branoza.sdk.util.Types.ActionType;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Service to display and manage countdown notifications.
 */
@SuppressWarnings("deprecation")
public class BranozaCountdownPushService extends Service {
    /**
     * Shared by all instances and seeded with the current time. It supplies the request codes for
     * click PendingIntents, so different click intents usually get distinct codes and
     * FLAG_UPDATE_CURRENT does not overwrite another intent's extras.
     */
    private static Random random = new Random(System.currentTimeMillis());
    /**
     * Seconds left until campaign expiry. onStartCommand sets it, and the timer task decrements it
     * on every tick after the first one. The countdown ends when it goes below zero.
     */
    long remainingSeconds = 0;
    /**
     * Title style values, taken from the six pipe-separated parts of model.topFormat in this
     * order: color, strike, bold, italic, underline, size. They are left untouched when the format
     * is the empty "|||||", so on a first start they stay null and hasTitleStyle reports false.
     */
    String titleColor;
    String titleStrike;
    String titleBold;
    String titleItalic;
    String titleUnderline;
    String titleSize;
    /**
     * Message style values, taken from model.middleFormat in the same six-part order as the title
     * fields.
     */
    String messageColor;
    String messageStrike;
    String messageBold;
    String messageItalic;
    String messageUnderline;
    String messageSize;
    /**
     * Timer style values, taken from model.displayFormat in the same six-part order. styleTimer
     * applies them to the hours, minutes and seconds text on every tick.
     */
    String timerColor;
    String timerStrike;
    String timerBold;
    String timerItalic;
    String timerUnderline;
    String timerSize;
    /**
     * Button style values, taken from model.bottomFormat in the same six-part order. They apply to
     * every button label.
     */
    String buttonColor;
    String buttonStrike;
    String buttonBold;
    String buttonItalic;
    String buttonUnderline;
    String buttonSize;
    /**
     * False until the first tick has run. The first tick only sets this flag, so the starting
     * value of remainingSeconds is shown before any decrement happens.
     */
    boolean started = false;
    /**
     * The message from the latest onStartCommand. The dismiss receiver reads it so it can attach
     * it to the cancelled broadcast.
     */
    PushMessage model;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * service.
     */
    DismissCountdownBroadcastReceiver dismissReceiver;
    /**
     * Expanded layout, created anew by each onStartCommand. The timer thread changes its text
     * views, and startForegroundNotification reattaches it as bigContentView on every repost.
     */
    RemoteViews remoteViews;
    /**
     * Copied from the message. When it is non-empty it goes through Color.parseColor for the
     * container, topLayout and header backgrounds, and an unparsable value throws inside
     * showNotification.
     */
    String backgroundColor;
    /**
     * The Timer that drives the ticks. startCountdown replaces it, and the receiver,
     * startCountdown and onDestroy cancel it.
     */
    Timer timer;
    /**
     * Hour, minute and second parts of remainingSeconds. The timer thread recomputes them on each
     * tick.
     */
    long hours;
    long minutes;
    long seconds;
    /**
     * Set in onStartCommand so that the static receiver can reach the running service. Because the
     * reference is weak, it does not keep a destroyed service alive.
     */
    public static WeakReference<BranozaCountdownPushService> instance;

    /**
     * Builds a broadcast PendingIntent for the dismiss action, whose name ends with the configured
     * project id so that only a receiver registered with the same id matches. The notification id
     * is also the request code, so each notification gets its own PendingIntent, and with flags 0
     * a repeated call for the same id returns the existing one with its original extras. If
     * anything throws, the error is logged and null is returned.
     */
    private PendingIntent createDismissIntent(Context context,
                                              int notificationId) {
        PendingIntent piDismiss = null;
        try {
            Intent intent = new Intent("sdk.branoza.push.COUNTDOWN_DISMISS."
                    + ConfigStore.getInstance(context).getConfig().getProjectId());
            intent.putExtra("id", notificationId);
            // The receiver compares this package extra with its own app package and ignores the
            // broadcast when the two differ.
            intent.putExtra("package", PushHelper.getAppPackage(this));
            piDismiss = PendingIntent.getBroadcast(context.getApplicationContext(), notificationId, intent, 0);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        return piDismiss;
    }

    /**
     * Fallback used by showNotification when createClickIntent returns null for a button. Only
     * indices 0 and 1 produce an intent; for i = 2 the whole block is skipped and null is
     * returned. The button id selects a callback name. In the yes/no and accept/decline pairs,
     * index 0 is the positive answer and index 1 the negative one, and only the foreground
     * variants set open to true. Any exception, such as an index past the end of the button list,
     * yields null.
     */
    private PendingIntent createButtonIntent(PushMessage model, Context context, int i) {
        PendingIntent piClick = null;
        String stringExtra = "";
        boolean openApp = false;
        Intent intent1;
        try {
            if (i < 2) {
                Logger.logDebug("" + i, ConfigStore.getInstance(this).getConfig().isDebug());
                if (model.buttons.get(i).id != null) {
                    if (model.buttons.get(i).id.equals("bo_yes_no_foreground")) {
                        openApp = true;
                        if (i == 0) {
                            //"Yes"
                            stringExtra = "onYesNotificationClicked";
                        } else {
                            //"No"
                            stringExtra = "onNoNotificationClicked";
                        }
                    } else if (model.buttons.get(i).id.equals("bo_yes_no_background")) {
                        openApp = false;
                        if (i == 0) {
                            //"Yes"
                            stringExtra = "onYesNotificationClicked";
                        } else {
                            //"No"
                            stringExtra = "onNoNotificationClicked";
                        }
                    } else if (model.buttons.get(i).id.equals("bo_accept_decline_foreground")) {
                        openApp = true;
                        if (i == 0) {
                            //"Accept"
                            stringExtra = "onAcceptNotificationClicked";
                        } else {
                            //"Decline"
                            stringExtra = "onDeclineNotificationClicked";
                        }
                    } else if (model.buttons.get(i).id.equals("bo_accept_decline_background")) {
                        openApp = false;
                        if (i == 0) {
                            //"Accept"
                            stringExtra = "onAcceptNotificationClicked";
                        } else {
                            //"Decline"
                            stringExtra = "onDeclineNotificationClicked";
                        }
                    } else if (model.buttons.get(i).id.equals("bo_shop_now")) {
                        openApp = false;
                        //"Shop Now"
                        stringExtra = "onShopNotificationClicked";
                    } else if (model.buttons.get(i).id.equals("bo_buy_now")) {
                        openApp = false;
                        //"Buy Now"
                        stringExtra = "onBuyNotificationClicked";
                    } else if (model.buttons.get(i).id.equals("bo_share")) {
                        openApp = false;
                        //"Share"
                        stringExtra = "onShareNotificationClicked";
                    }
                }

                // The intent targets PushMessageService as ACTION_INAPP with the whole model, the
                // callback name in "action" and cancel set to true, so a tap always clears the
                // notification. An id not listed above leaves action as the empty string and open
                // as false.
                intent1 = new Intent(this, PushMessageService.class);
                intent1.putExtra("model", model);
                intent1.putExtra("type", PushMessageService.ACTION_INAPP);
                if (model.extras != null)
                    intent1.putExtra("extra", model.extras);
                intent1.putExtra("open", openApp);
                intent1.putExtra("action", stringExtra);
                intent1.putExtra("cancel", true);
                // Copy text is attached only when it is non-empty, and its hint travels with it.
                if (model.buttons.get(i).bo_copy != null && model.buttons.get(i).bo_copy.length() > 0) {
                    intent1.putExtra("copy", model.buttons.get(i).bo_copy);
                    intent1.putExtra("hint", model.buttons.get(i).bo_copy_hint);
                }
                // A random request code together with FLAG_UPDATE_CURRENT keeps the PendingIntents
                // of different buttons apart, so each button keeps its own extras.
                piClick = PendingIntent.getService(this,  Math.abs(random.nextInt()), intent1,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } catch (Exception e) {
        }
        return piClick;
    }

    /**
     * Builds the service PendingIntent for a tap. Index -1 stands for the notification body or the
     * call-to-action area, indices 0 to 3 for buttons, and 4 or more for a selection intent. The
     * method returns early with a default-open intent when nothing more specific applies. Any
     * exception, including a button index past the end of the list, results in null.
     */
    private PendingIntent createClickIntent(PushMessage model,
                                             Context context, ActionType mAction, String mActionValue, boolean dismissable, int index,
                                             String copy, String hint) {
        PendingIntent piClick = null;
        try {
            Intent intent1;
            String stringExtra = "";
            boolean openApp = false;
            Logger.logDebug("" + index, ConfigStore.getInstance(this).getConfig().isDebug());
            // Buttons 0 to 3 get a callback name and an open flag from their id, using the same
            // mapping as createButtonIntent. Index -1 and higher indices keep an empty name and
            // open set to false.
            if (index != -1 && index < 4) {
                if (model.buttons.get(index).id != null) {
                    if (model.buttons.get(index).id.equals("bo_yes_no_foreground")) {
                        openApp = true;
                        if (index == 0) {
                            //"Yes"
                            stringExtra = "onYesNotificationClicked";
                        } else {
                            //"No"
                            stringExtra = "onNoNotificationClicked";
                        }
                    } else if (model.buttons.get(index).id.equals("bo_yes_no_background")) {
                        openApp = false;
                        if (index == 0) {
                            //"Yes"
                            stringExtra = "onYesNotificationClicked";
                        } else {
                            //"No"
                            stringExtra = "onNoNotificationClicked";
                        }
                    } else if (model.buttons.get(index).id.equals("bo_accept_decline_foreground")) {
                        openApp = true;
                        if (index == 0) {
                            //"Accept"
                            stringExtra = "onAcceptNotificationClicked";
                        } else {
                            //"Decline"
                            stringExtra = "onDeclineNotificationClicked";
                        }
                    } else if (model.buttons.get(index).id.equals("bo_accept_decline_background")) {
                        openApp = false;
                        if (index == 0) {
                            //"Accept"
                            stringExtra = "onAcceptNotificationClicked";
                        } else {
                            //"Decline"
                            stringExtra = "onDeclineNotificationClicked";
                        }
                    } else if (model.buttons.get(index).id.equals("bo_shop_now")) {
                        openApp = false;
                        //"Shop Now"
                        stringExtra = "onShopNotificationClicked";
                    } else if (model.buttons.get(index).id.equals("bo_buy_now")) {
                        openApp = false;
                        //"Buy Now"
                        stringExtra = "onBuyNotificationClicked";
                    } else if (model.buttons.get(index).id.equals("bo_share")) {
                        openApp = false;
                        //"Share"
                        stringExtra = "onShareNotificationClicked";
                    }
                }
            } else
                openApp = false;

            // This branch runs only when no callback name was found and no explicit action was
            // passed. The message's own actionType and actionValue are then used, and if the
            // message has none either, a default intent is returned. Example: a body tap on a
            // message whose actionType is null yields type 7, open true, cancel true and clicked
            // set to "default".
            if (index < 4 && stringExtra.length() == 0 && (mAction == null || mActionValue == null)) {
                if (model.actionType == null || model.actionValue == null) {
                    intent1 = new Intent(this, PushMessageService.class);
                    intent1.putExtra("model", model);
                    intent1.putExtra("type", 7);
                    intent1.putExtra("open", true);
                    if (index == -1)
                        intent1.putExtra("cancel", true);
                    else
                        intent1.putExtra("cancel", true);
                    if (copy != null && copy.length() > 0) {
                        intent1.putExtra("copy", copy);
                        intent1.putExtra("hint", hint);
                    }
                    //Default action
                    intent1.putExtra("clicked", "default");
                    if (model.extras != null)
                        intent1.putExtra("extra", model.extras);

                    piClick = PendingIntent.getService(this, Math.abs(random.nextInt()), intent1,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    return piClick;
                } else {
                    // Falls back to the message-level action so that the generic path below has an
                    // action and a deep link to send.
                    mAction = model.actionType;
                    mActionValue = model.actionValue;
                }
            }
            // Generic path, used for explicit actions, for message-level fallbacks and for buttons
            // with a callback name.
            intent1 = new Intent(this, PushMessageService.class);
            intent1.putExtra("model", model);
            // Example: index 2 on a deep-link button yields type 7 with the action code and
            // deepLink. Index 5 yields type 9 with selected set to 5 and no action.
            if (index < 4) {
                intent1.putExtra("type", 7);
                // For a button that has a callback id but no action, mAction is still null here,
                // so this call throws and the method returns null. showNotification then uses
                // createButtonIntent for that button.
                intent1.putExtra("action", mAction.getCode());
                intent1.putExtra("deepLink", mActionValue);
            } else {
                intent1.putExtra("selected", index);
                intent1.putExtra("type", 9);
            }
            // Body taps (index -1) skip the clicked, open and extra extras. Buttons always pass
            // them, even when clicked is empty.
            if (index != -1) {
                intent1.putExtra("clicked", stringExtra);
                intent1.putExtra("open", openApp);
                if (model.extras != null)
                    intent1.putExtra("extra", model.extras);
            }
            if (copy != null && copy.length() > 0) {
                intent1.putExtra("copy", copy);
                intent1.putExtra("hint", hint);
            }
            // Here cancel follows the dismissable argument, while the default branch above always
            // cancels.
            intent1.putExtra("cancel", dismissable);
            piClick = PendingIntent.getService(this, Math.abs(random.nextInt()), intent1,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
        }
        return piClick;
    }

    /**
     * Returns null when no service has started yet or when the referenced service has been garbage
     * collected.
     */
    public static BranozaCountdownPushService getInstance() {
        return instance != null ? instance.get() : null;
    }

    /**
     * Handles the project-specific dismiss broadcast sent by the close button, by a swipe of the
     * notification and by the countdown reaching its end. It does nothing when the package extra
     * belongs to another app or when no service is running.
     */
    public static class DismissCountdownBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A missing extras bundle or package extra throws here, and the outer catch logs
                // the error.
                if (intent.getExtras().getString("package").equals(PushHelper.getAppPackage(context))) {
                    intent.getExtras().getInt("id");
                    BranozaCountdownPushService service = BranozaCountdownPushService.getInstance();
                    if (service != null) {
                        // Cancelling the timer first stops further ticks from reposting the
                        // notification while the service is shutting down.
                        service.timer.cancel();
                        // The cancelled broadcast also ends with the project id and carries the
                        // message that was showing. It is sent through a PendingIntent with
                        // request code 0 and FLAG_UPDATE_CURRENT, so each send carries the current
                        // extras.
                        Intent cancelled = new Intent("sdk.branoza.push.COUNTDOWN_CANCELLED." + ConfigStore.getInstance(context).getConfig().getProjectId());
                        cancelled.putExtra("pushMessage", service.model);
                        cancelled.putExtra("package", PushHelper.getAppPackage(context));
                        PendingIntent cancelledIntent = PendingIntent.getBroadcast(service, 0, cancelled, PendingIntent.FLAG_UPDATE_CURRENT);
                        try {
                            cancelledIntent.send();
                        } catch (PendingIntent.CanceledException e) {
                            Logger.logError(e.getMessage());
                        }
                        // Stop service
                        service.stopForeground(true);
                        service.stopSelf();
                    }
                }
            } catch (Exception e) {
                Logger.logError(e.toString());
            }
        }
    }

    /**
     * AsyncTask to count down the timer
     */
    public class CountdownTask extends AsyncTask<Integer, Void, Void> {
        @Override
        protected Void doInBackground(Integer... id) {
            try {
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            // Counting down
                            long duration = remainingSeconds;
                            hours = TimeUnit.SECONDS.toHours(duration);
                            duration -= TimeUnit.HOURS.toSeconds(hours);
                            minutes = TimeUnit.SECONDS.toMinutes(duration);
                            duration -= TimeUnit.MINUTES.toSeconds(minutes);
                            seconds = TimeUnit.SECONDS.toSeconds(duration);
                            // The hours view is hidden once hours reach zero. Minutes and seconds
                            // are always shown, even as 0m.
                            if (hours != 0) {
                                // styleTimer returns null when no timer style is set, and the
                                // plain text is used instead.
                                SpannableString styledHours = styleTimer(hours + "h");
                                if (styledHours != null && styledHours.length() > 0)
                                    remoteViews.setTextViewText(R.id.hours, styledHours);
                                else
                                    remoteViews.setTextViewText(R.id.hours, hours + "h");
                            } else
                                remoteViews.setViewVisibility(R.id.hours, View.GONE);
                            SpannableString styledMinutes = styleTimer(minutes + "m");
                            if (styledMinutes != null && styledMinutes.length() > 0)
                                remoteViews.setTextViewText(R.id.minutes, styledMinutes);
                            else
                                remoteViews.setTextViewText(R.id.minutes, minutes + "m");
                            // Show seconds
                            SpannableString styledSeconds = styleTimer(seconds + "s");
                            if (styledSeconds != null && styledSeconds.length() > 0)
                                remoteViews.setTextViewText(R.id.seconds, styledSeconds);
                            else
                                remoteViews.setTextViewText(R.id.seconds, seconds + "s");
                            // Update notification
                            if (started) {
                                remainingSeconds--;
                                if (remainingSeconds < 0) {
                                    // Stop service
                                    try {
                                        stopForeground(true);
                                        // The dismiss broadcast reaches the receiver, which
                                        // cancels the timer and stops the service. If send throws,
                                        // the stack trace is printed and the tick goes on to
                                        // repost.
                                        createDismissIntent(BranozaCountdownPushService.this, id[0]).send();
                                        return;
                                    } catch (PendingIntent.CanceledException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else
                                started = true;
                            // Reposting under the same id replaces the shown notification in
                            // place, with the latest text.
                            startForegroundNotification(id[0]);
                        } catch (Exception e) {
                        }
                    }
                };
                // Tick every second, starting immediately
                timer.scheduleAtFixedRate(timerTask, 0, 1000);
            } catch (Exception e) {
            }
            return null;
        }
    }

    /**
     * Start countdown timer
     *
     * @param id Notification ID
     */
    public void startCountdown(int id) {
        // Cancelling any earlier timer stops two TimerTasks from writing the same fields if
        // onStartCommand runs again. onStartCommand calls this after showNotification, because the
        // ticks repost the notification field that showNotification builds.
        try {
            if (timer != null)
                timer.cancel();
            timer = new Timer();
            CountdownTask task = new CountdownTask();
            task.execute(id);
        } catch (Exception e) {
        }
    }

    /**
     * Method to apply styling from named arguments to title text
     *
     * @param title Title text
     * @return spannable string object of modified title
     */
    public SpannableString styleTitle(String title) {
        // Returns null when hasTitleStyle is false, and callers then fall back to Html.fromHtml of
        // the raw text. The HTML is parsed first, and every span then covers the whole parsed
        // text. Strike, bold, italic and underline apply only for the value "1". Any non-empty
        // color other than "0", such as "#FF0000", goes through Color.parseColor. Size is a
        // relative factor, so "1.5" draws the text at 150%. An unparsable color or size throws out
        // of this method.
        SpannableString styledTitle = null;
        if (hasTitleStyle()) {
            styledTitle = new SpannableString(Html.fromHtml(title));
            // Relies on the six title fields being assigned together in onStartCommand, which
            // keeps length() from reaching a null field once hasTitleStyle has passed.
            if (titleStrike.length() > 0 && titleStrike.equals("1")) {
                // Strikethrough
                styledTitle.setSpan(new StrikethroughSpan(), 0, styledTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (titleColor.length() > 0 && !titleColor.equals("0")) {
                // Color
                String fontColor = titleColor;
                styledTitle.setSpan(new ForegroundColorSpan(Color.parseColor(fontColor)), 0, styledTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (titleBold.length() > 0 && titleBold.equals("1")) {
                // Bold
                styledTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, styledTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (titleItalic.length() > 0 && titleItalic.equals("1")) {
                // Italic
                styledTitle.setSpan(new StyleSpan(Typeface.ITALIC), 0, styledTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (titleUnderline.length() > 0 && titleUnderline.equals("1")) {
                // Underline
                styledTitle.setSpan(new UnderlineSpan(), 0, styledTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (titleSize.length() > 0 && !titleSize.equals("0")) {
                // Relative size
                styledTitle.setSpan(new RelativeSizeSpan(Float.parseFloat(titleSize)), 0, styledTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return styledTitle;
    }

    /**
     * Method to apply styling from named arguments to timer text
     *
     * @param timer Timer text
     * @return spannable string object of modified timer
     */
    public SpannableString styleTimer(String timer) {
        // Same rules as styleTitle, using the timer fields. It runs on the timer thread once per
        // view per tick and builds new spans each second.
        SpannableString styledTimer = null;
        if (hasTimerStyle()) {
            styledTimer = new SpannableString(Html.fromHtml(timer));
            if (timerStrike.length() > 0 && timerStrike.equals("1")) {
                // Strikethrough
                styledTimer.setSpan(new StrikethroughSpan(), 0, styledTimer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (timerColor.length() > 0 && !timerColor.equals("0")) {
                // Color
                String fontColor = timerColor;
                styledTimer.setSpan(new ForegroundColorSpan(Color.parseColor(fontColor)), 0, styledTimer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (timerBold.length() > 0 && timerBold.equals("1")) {
                // Bold
                styledTimer.setSpan(new StyleSpan(Typeface.BOLD), 0, styledTimer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (timerItalic.length() > 0 && timerItalic.equals("1")) {
                // Italic
                styledTimer.setSpan(new StyleSpan(Typeface.ITALIC), 0, styledTimer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (timerUnderline.length() > 0 && timerUnderline.equals("1")) {
                // Underline
                styledTimer.setSpan(new UnderlineSpan(), 0, styledTimer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (timerSize.length() > 0 && !timerSize.equals("0")) {
                // Relative size
                styledTimer.setSpan(new RelativeSizeSpan(Float.parseFloat(timerSize)), 0, styledTimer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return styledTimer;
    }

    /**
     * Method to apply styling from named arguments to button text
     *
     * @param button text
     * @return spannable string object of modified button
     */
    public SpannableString styleButton(String button) {
        // Same rules as styleTitle, using the button fields. showNotification applies it to every
        // visible button label.
        SpannableString styledButton = null;
        if (hasButtonStyle()) {
            styledButton = new SpannableString(Html.fromHtml(button));
            if (buttonStrike.length() > 0 && buttonStrike.equals("1")) {
                // Strikethrough
                styledButton.setSpan(new StrikethroughSpan(), 0, styledButton.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (buttonColor.length() > 0 && !buttonColor.equals("0")) {
                // Color
                String fontColor = buttonColor;
                styledButton.setSpan(new ForegroundColorSpan(Color.parseColor(fontColor)), 0, styledButton.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (buttonBold.length() > 0 && buttonBold.equals("1")) {
                // Bold
                styledButton.setSpan(new StyleSpan(Typeface.BOLD), 0, styledButton.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (buttonItalic.length() > 0 && buttonItalic.equals("1")) {
                // Italic
                styledButton.setSpan(new StyleSpan(Typeface.ITALIC), 0, styledButton.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (buttonUnderline.length() > 0 && buttonUnderline.equals("1")) {
                // Underline
                styledButton.setSpan(new UnderlineSpan(), 0, styledButton.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (buttonSize.length() > 0 && !buttonSize.equals("0")) {
                // Relative size
                styledButton.setSpan(new RelativeSizeSpan(Float.parseFloat(buttonSize)), 0, styledButton.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return styledButton;
    }

    /**
     * Method to apply styling from named arguments to message text
     *
     * @param message Message text
     * @return spannable string object of modified message
     */
    public SpannableString styleMessage(String message) {
        // Same rules as styleTitle, using the message fields. It is used for the header message,
        // the system content text and the expanded message view.
        SpannableString styledMessage = null;
        if (hasMessageStyle()) {
            styledMessage = new SpannableString(Html.fromHtml(message));
            if (messageStrike.length() > 0 && messageStrike.equals("1")) {
                // Strikethrough
                styledMessage.setSpan(new StrikethroughSpan(), 0, styledMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (messageColor.length() > 0 && !messageColor.equals("0")) {
                // Color
                String fontColor = messageColor;
                styledMessage.setSpan(new ForegroundColorSpan(Color.parseColor(fontColor)), 0, styledMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (messageBold.length() > 0 && messageBold.equals("1")) {
                // Bold
                styledMessage.setSpan(new StyleSpan(Typeface.BOLD), 0, styledMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (messageItalic.length() > 0 && messageItalic.equals("1")) {
                // Italic
                styledMessage.setSpan(new StyleSpan(Typeface.ITALIC), 0, styledMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (messageUnderline.length() > 0 && messageUnderline.equals("1")) {
                // Underline
                styledMessage.setSpan(new UnderlineSpan(), 0, styledMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (messageSize.length() > 0 && !messageSize.equals("0")) {
                // Relative size
                styledMessage.setSpan(new RelativeSizeSpan(Float.parseFloat(messageSize)), 0, styledMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return styledMessage;
    }

    /**
     * Check if title has any style
     *
     * @return has any of specified style
     */
    public boolean hasTitleStyle() {
        // True when any of the six title fields is non-null, non-empty and not "0". Example:
        // "#000000|0|1|0|0|0" counts as styled through both color and bold, while six empty parts
        // give false.
        return (titleStrike != null && titleStrike.length() > 0 && !titleStrike.equals("0")) ||
                (titleColor != null && titleColor.length() > 0 && !titleColor.equals("0")) ||
                (titleBold != null && titleBold.length() > 0 && !titleBold.equals("0")) ||
                (titleItalic != null && titleItalic.length() > 0 && !titleItalic.equals("0")) ||
                (titleSize != null && titleSize.length() > 0 && !titleSize.equals("0")) ||
                (titleUnderline != null && titleUnderline.length() > 0 && !titleUnderline.equals("0"));
    }

    /**
     * Check if message has any style
     *
     * @return has any of specified style
     */
    public boolean hasMessageStyle() {
        // Same test as hasTitleStyle, applied to the message fields.
        return (messageStrike != null && messageStrike.length() > 0 && !messageStrike.equals("0")) ||
                (messageColor != null && messageColor.length() > 0 && !messageColor.equals("0")) ||
                (messageBold != null && messageBold.length() > 0 && !messageBold.equals("0")) ||
                (messageItalic != null && messageItalic.length() > 0 && !messageItalic.equals("0")) ||
                (messageSize != null && messageSize.length() > 0 && !messageSize.equals("0")) ||
                (messageUnderline != null && messageUnderline.length() > 0 && !messageUnderline.equals("0"));
    }

    /**
     * Check if button has any style
     *
     * @return has any of specified style
     */
    public boolean hasButtonStyle() {
        // Same test as hasTitleStyle, applied to the button fields.
        return (buttonStrike != null && buttonStrike.length() > 0 && !buttonStrike.equals("0")) ||
                (buttonColor != null && buttonColor.length() > 0 && !buttonColor.equals("0")) ||
                (buttonBold != null && buttonBold.length() > 0 && !buttonBold.equals("0")) ||
                (buttonItalic != null && buttonItalic.length() > 0 && !buttonItalic.equals("0")) ||
                (buttonSize != null && buttonSize.length() > 0 && !buttonSize.equals("0")) ||
                (buttonUnderline != null && buttonUnderline.length() > 0 && !buttonUnderline.equals("0"));
    }

    /**
     * Check if timer has any style
     *
     * @return has any of specified style
     */
    public boolean hasTimerStyle() {
        // Same test as hasTitleStyle, applied to the timer fields.
        return (timerStrike != null && timerStrike.length() > 0 && !timerStrike.equals("0")) ||
                (timerColor != null && timerColor.length() > 0 && !timerColor.equals("0")) ||
                (timerBold != null && timerBold.length() > 0 && !timerBold.equals("0")) ||
                (timerItalic != null && timerItalic.length() > 0 && !timerItalic.equals("0")) ||
                (timerSize != null && timerSize.length() > 0 && !timerSize.equals("0")) ||
                (timerUnderline != null && timerUnderline.length() > 0 && !timerUnderline.equals("0"));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding returns no interface.
        return null;
    }

    @Override
    public void onCreate() {
        // Registers the dismiss receiver for the lifetime of the service and creates the image
        // helper used by setImageView and for small-icon lookup. If the config lookup throws, the
        // error is logged, the receiver stays unregistered and viewHelper stays null.
        super.onCreate();
        try {
            dismissReceiver = new DismissCountdownBroadcastReceiver();
            registerReceiver(dismissReceiver, new IntentFilter("sdk.branoza.push.COUNTDOWN_DISMISS."
                    + ConfigStore.getInstance(this).getConfig().getProjectId()));
            viewHelper = new ImageLoader2(this);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Exceptions here, such as unregistering a receiver that was never registered, are
            // swallowed so that super.onDestroy still runs.
            stopForeground(true);
            unregisterReceiver(dismissReceiver);
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Each start replaces the message, the layout and the style fields that have non-empty
            // formats. Style fields whose format is empty keep their values from the previous
            // message.
            model = (PushMessage) intent.getSerializableExtra("model");
            // A new RemoteViews for each start keeps visibility changes made for an earlier
            // message from carrying over.
            remoteViews = new RemoteViews(this.getPackageName(), R.layout.b_o_sdk_notification_item_countdown);
            // Reset so that showNotification loads the large icon again for the new message.
            largeIconLoaded = false;
            backgroundColor = model.backgroundColor;
            // Title format
            if (!model.topFormat.equals("|||||")) {
                titleColor = PushHelper.splitString(model.topFormat, "|")[0];
                titleStrike = PushHelper.splitString(model.topFormat, "|")[1];
                titleBold = PushHelper.splitString(model.topFormat, "|")[2];
                titleItalic = PushHelper.splitString(model.topFormat, "|")[3];
                titleUnderline = PushHelper.splitString(model.topFormat, "|")[4];
                titleSize = PushHelper.splitString(model.topFormat, "|")[5];
            }
            // Message format
            if (!model.middleFormat.equals("|||||")) {
                messageColor = PushHelper.splitString(model.middleFormat, "|")[0];
                messageStrike = PushHelper.splitString(model.middleFormat, "|")[1];
                messageBold = PushHelper.splitString(model.middleFormat, "|")[2];
                messageItalic = PushHelper.splitString(model.middleFormat, "|")[3];
                messageUnderline = PushHelper.splitString(model.middleFormat, "|")[4];
                messageSize = PushHelper.splitString(model.middleFormat, "|")[5];
            }
            // Display format
            if (!model.displayFormat.equals("|||||") && !model.displayFormat.equals("||||||")) {
                timerColor = PushHelper.splitString(model.displayFormat, "|")[0];
                timerStrike = PushHelper.splitString(model.displayFormat, "|")[1];
                timerBold = PushHelper.splitString(model.displayFormat, "|")[2];
                timerItalic = PushHelper.splitString(model.displayFormat, "|")[3];
                timerUnderline = PushHelper.splitString(model.displayFormat, "|")[4];
                timerSize = PushHelper.splitString(model.displayFormat, "|")[5];
            }
            // Button format
            if (!model.bottomFormat.equals("|||||")) {
                buttonColor = PushHelper.splitString(model.bottomFormat, "|")[0];
                buttonStrike = PushHelper.splitString(model.bottomFormat, "|")[1];
                buttonBold = PushHelper.splitString(model.bottomFormat, "|")[2];
                buttonItalic = PushHelper.splitString(model.bottomFormat, "|")[3];
                buttonUnderline = PushHelper.splitString(model.bottomFormat, "|")[4];
                buttonSize = PushHelper.splitString(model.bottomFormat, "|")[5];
            }
            try {
                // campaignExpiry is read as milliseconds, and both sides are reduced to whole
                // seconds. Example: an expiry of 90000 with a current time of 30500 gives 90 - 30
                // = 60 seconds.
                remainingSeconds = (Long.parseLong(model.campaignExpiry) / 1000) - (int) (System.currentTimeMillis() / 1000);
            } catch (Exception e) {
                // An unparsable or null expiry gives 0, which posts 0m 0s on the first tick and
                // dismisses on the second.
                remainingSeconds = 0;
            }
            // Dismiss notification and stop service if expired
            if (remainingSeconds < 0) {
                PendingIntent deleteIntent = createDismissIntent(BranozaCountdownPushService.this, model.payloadId);
                try {
                    deleteIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
            // Close button click
            remoteViews.setOnClickPendingIntent(R.id.iv_close,
                    createDismissIntent(this, model.payloadId));
            // Published before the notification and the timer start, so the receiver can find and
            // stop this service as soon as either exists.
            instance = new WeakReference<BranozaCountdownPushService>(this);
            showNotification(model.payloadId);
            // For an expired message the service stops here. stopSelf takes effect after this
            // method returns, and onDestroy then cancels the timer that startCountdown creates
            // next.
            if (remainingSeconds < 0) {
                stopForeground(true);
                stopSelf();
            }
            startCountdown(model.payloadId);
            // START_NOT_STICKY keeps the system from recreating the service after its process is
            // killed, so a countdown is not resumed without a new start.
            return Service.START_NOT_STICKY;
        } catch (Exception e) {
            return Service.START_NOT_STICKY;
        }
    }

    /**
     * Update notification to start service in foreground
     *
     * @param notificationId Notification ID
     */
    public void startForegroundNotification(int notificationId) {
        // Reattaches the shared remoteViews as the expanded view and reposts under the same id;
        // this is how each tick's text reaches the screen. It runs on the timer thread. If
        // notification is still null, the exception is swallowed and nothing is posted.
        try {
            notification.bigContentView = remoteViews;
            startForeground(notificationId, notification);
        } catch (Exception e) {
        }
    }

    /**
     * Built by showNotification and reposted by every tick with the current remoteViews.
     */
    Notification notification = null;

    /**
     * Display notification
     *
     * @param payloadId Notification ID
     */
    public void showNotification(int payloadId) {

        try {
            boolean ok = true;
            // The deletedMessages preferences hold a count, and each index i maps to an int key k,
            // with "nid" + k holding a notification id. Example: count 2 with "0" mapped to 5 and
            // "1" mapped to 9 compares against "nid5" and "nid9". A match sets ok to false, which
            // skips the priority and only-alert-once settings below.
            SharedPreferences prefs = getSharedPreferences("deletedMessages", MODE_PRIVATE);
            if (prefs.getInt("count", 0) > 0) {
                ok = true;
                for (int i = 0; i < prefs.getInt("count", 0); i++) {
                    if (prefs.getString("nid" + prefs.getInt("" + i, 0), "").equalsIgnoreCase(model.notificationId)) {
                        ok = false;
                    }
                }
            }

            // Swiping the notification away sends the dismiss broadcast, so the timer and service
            // stop as they do with the close button.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    this).setDeleteIntent(createDismissIntent(this, payloadId));

            // A closeable message auto-cancels and is not ongoing. A non-closeable one stays
            // ongoing and cannot be swiped away.
            builder.setAutoCancel(model.closeable);
            builder.setOngoing(!model.closeable);
            if (model.subText != null && model.subText.length() > 0)
                builder.setSubText(model.subText);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            }
            // Priorities from -2 to 2 are used as given, and any other value becomes PRIORITY_MAX.
            // Example: a priority of 5 gives PRIORITY_MAX.
            if (ok) {
                builder.setOnlyAlertOnce(true);
                // Priority for heads-up
                if (model.priority > -3 && model.priority < 3)
                    builder.setPriority(model.priority); //Integer between -2 (lower) and 2 (higher)
                else
                    builder.setPriority(NotificationCompat.PRIORITY_MAX);
            }
            // A tap on the body uses index -1 with the message's own action, closeable flag and
            // copy text.
            builder.setContentIntent(createClickIntent(model, this, model.actionType, model.actionValue, model.closeable, -1, model.copyText, model.copyHint));
            if (backgroundColor != null && backgroundColor.length() > 0) {
                remoteViews.setInt(R.id.container, "setBackgroundColor", Color.parseColor(backgroundColor));
                remoteViews.setInt(R.id.topLayout, "setBackgroundColor", Color.parseColor(backgroundColor));
            }
            // Collapsed header layout. It is used as content only for nativeType 0, where the
            // title and message start hidden and are shown only when they have text.
            RemoteViews smallRemoteViews = new RemoteViews(getPackageName(),
                    R.layout.b_o_sdk_notification_header);
            if (model.nativeType == 0) {
                smallRemoteViews.setViewVisibility(R.id.titleNotification, View.GONE);
                smallRemoteViews.setViewVisibility(R.id.messageNotification, View.GONE);
            }
            if ((model.title != null && model.title.length() > 0) ||
                    (model.message != null && model.message.length() > 0)) {

                if (model.nativeType == 0) {

                    if (backgroundColor != null && backgroundColor.length() > 0) {
                        smallRemoteViews.setInt(R.id.headerView, "setBackgroundColor", Color.parseColor(backgroundColor));
                    }
                    //Check title
                    if (model.title != null && model.title.length() > 0) {
                        smallRemoteViews.setViewVisibility(R.id.titleNotification, View.VISIBLE);
                        SpannableString styledTitle = styleTitle(model.title);
                        if (styledTitle != null && styledTitle.length() > 0)
                            smallRemoteViews.setTextViewText(R.id.titleNotification, styledTitle);
                        else
                            smallRemoteViews.setTextViewText(R.id.titleNotification, Html.fromHtml(model.title));
                    }
                    //Check message
                    if (model.message != null && model.message.length() > 0) {
                        smallRemoteViews.setViewVisibility(R.id.messageNotification, View.VISIBLE);
                        SpannableString styledMessage = styleMessage(model.message);
                        if (styledMessage != null && styledMessage.length() > 0)
                            smallRemoteViews.setTextViewText(R.id.messageNotification, styledMessage);
                        else
                            smallRemoteViews.setTextViewText(R.id.messageNotification, Html.fromHtml(model.message));
                    }
                }
                // The large icon comes from the downloaded file when it exists, otherwise from the
                // default_notification_icon meta-data, and otherwise from the application icon.
                if (!largeIconLoaded) {
                    if (model.largeIcon != null) {
                        if (imageExists(model.largeIcon, model)) {
                            // Downloaded images are read from the per-notification directory under
                            // files/branoza/<payloadId>.
                            Bitmap largeImage = BitmapFactory.decodeFile(getFilesDir() + "/branoza/" + model.payloadId + "/" + model.largeIcon);
                            builder.setLargeIcon(largeImage);
                            setImageView(smallRemoteViews, R.id.mainImage, model.largeIcon, model.payloadId);
                        } else {
                            int iconId = 0;
                            try {
                                ApplicationInfo ai = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
                                Bundle aBundle = ai.metaData;
                                // A missing meta-data bundle throws NullPointerException, which is
                                // caught and leaves iconId at 0.
                                iconId = aBundle.getInt("com.branoza.sdk.default_notification_icon", 0);
                            } catch (PackageManager.NameNotFoundException e) {

                            } catch (NullPointerException e) {

                            } catch (Exception e) {
                            }
                            try {
                                PackageManager pm = getPackageManager();
                                ApplicationInfo applicationInfo;

                                // An iconId of 0 means no default is configured, so the
                                // application icon of the package that PushHelper reports is used.
                                if (iconId == 0) {
                                    applicationInfo = pm.getApplicationInfo(
                                            PushHelper.getAppPackage(this),
                                            PackageManager.GET_META_DATA);
                                    iconId = applicationInfo.icon;
                                }
                                Bitmap largeImage = BitmapFactory.decodeResource(getResources(), iconId);
                                builder.setLargeIcon(largeImage);

                                if (model.nativeType == 0) {
                                    smallRemoteViews.setViewVisibility(R.id.mainImage, View.VISIBLE);
                                    smallRemoteViews.setImageViewBitmap(R.id.mainImage, largeImage);
                                }
                            } catch (Exception e) {

                                try {

                                    if (model.nativeType == 0) {
                                        smallRemoteViews.setViewVisibility(R.id.mainImage,
                                                View.GONE);
                                    }
                                    Logger.logError(e.toString());

                                } catch (Exception e1) {

                                }

                            }
                        }

                    } else {
                        int iconId = 0;
                        try {
                            ApplicationInfo ai = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
                            Bundle aBundle = ai.metaData;
                            iconId = aBundle.getInt("com.branoza.sdk.default_notification_icon", 0);
                        } catch (PackageManager.NameNotFoundException e) {

                        } catch (NullPointerException e) {

                        } catch (Exception e) {
                        }
                        try {
                            PackageManager pm = getPackageManager();

                            ApplicationInfo applicationInfo;

                            if (iconId == 0) {
                                applicationInfo = pm.getApplicationInfo(
                                        PushHelper.getAppPackage(BranozaCountdownPushService.this),
                                        PackageManager.GET_META_DATA);
                                iconId = applicationInfo.icon;
                            }

                            Bitmap largeImage = BitmapFactory.decodeResource(getResources(), iconId);
                            builder.setLargeIcon(largeImage);

                            if (model.nativeType == 0) {
                                smallRemoteViews.setViewVisibility(R.id.mainImage, View.VISIBLE);
                                smallRemoteViews.setImageViewBitmap(R.id.mainImage, largeImage);
                            }
                        } catch (Exception e) {

                            try {
                                if (model.nativeType == 0) {
                                    smallRemoteViews.setViewVisibility(R.id.mainImage,
                                            View.GONE);
                                }
                                Logger.logError(e.toString());
                            } catch (Exception e1) {

                            }

                        }

                    }

                }
                // For other nativeType values, the system template shows the title and text set
                // with setContentTitle and setContentText further down.
                if (model.nativeType == 0) {
                    builder.setContent(smallRemoteViews);
                }
            }
            // Small icon for notification
            if (model.smallIcon != null) {
                // The small icon name is resolved to a drawable through the image helper. A result
                // of 0 falls back to the default_small_notification_icon meta-data and then to the
                // application icon.
                int resId = viewHelper.getDrawableId(model.smallIcon);
                if (resId == 0) {
                    int iconId = 0;
                    try {
                        ApplicationInfo ai = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
                        Bundle aBundle = ai.metaData;
                        iconId = aBundle.getInt("com.branoza.sdk.default_small_notification_icon", 0);
                    } catch (PackageManager.NameNotFoundException e) {

                    } catch (NullPointerException e) {

                    } catch (Exception e) {
                    }
                    //Get default
                    try {
                        PackageManager pm = getPackageManager();

                        ApplicationInfo applicationInfo;

                        if (iconId == 0) {
                            applicationInfo = pm.getApplicationInfo(
                                    PushHelper.getAppPackage(BranozaCountdownPushService.this),
                                    PackageManager.GET_META_DATA);
                            iconId = applicationInfo.icon;
                        }
                        builder.setSmallIcon(iconId);
                    } catch (Exception e) {
                        Logger.logError(e.toString());
                    }
                } else {
                    builder.setSmallIcon(resId);
                }
            } else {
                int iconId = 0;
                try {
                    ApplicationInfo ai = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
                    Bundle aBundle = ai.metaData;
                    iconId = aBundle.getInt("com.branoza.sdk.default_small_notification_icon", 0);
                } catch (PackageManager.NameNotFoundException e) {
                } catch (NullPointerException e) {
                } catch (Exception e) {
                }
                //Get default
                try {
                    PackageManager pm = getPackageManager();

                    ApplicationInfo applicationInfo;

                    if (iconId == 0) {
                        applicationInfo = pm.getApplicationInfo(
                                PushHelper.getAppPackage(BranozaCountdownPushService.this),
                                PackageManager.GET_META_DATA);
                        iconId = applicationInfo.icon;
                    }
                    builder.setSmallIcon(iconId);
                } catch (Exception e) {
                    Logger.logError(e.toString());
                }
            }
            // Applies the same icon lookup to the expanded layout's mainImage, then marks the
            // large icon as loaded for this message.
            if (!largeIconLoaded) {
                if (model.largeIcon != null) {
                    if (imageExists(model.largeIcon, model)) {
                        // Show large image
                        setImageView(remoteViews, R.id.mainImage, model.largeIcon, model.payloadId);
                    } else {
                        //With Default
                        int iconId = 0;
                        try {
                            ApplicationInfo ai = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
                            Bundle aBundle = ai.metaData;
                            iconId = aBundle.getInt("com.branoza.sdk.default_notification_icon", 0);
                        } catch (PackageManager.NameNotFoundException e) {

                        } catch (NullPointerException e) {

                        } catch (Exception e) {
                        }
                        try {
                            PackageManager pm = getPackageManager();

                            ApplicationInfo applicationInfo;

                            if (iconId == 0) {
                                applicationInfo = pm.getApplicationInfo(
                                        PushHelper.getAppPackage(BranozaCountdownPushService.this),
                                        PackageManager.GET_META_DATA);
                                iconId = applicationInfo.icon;
                            }

                            Bitmap largeImage = BitmapFactory.decodeResource(getResources(), iconId);
                            builder.setLargeIcon(largeImage);

                            remoteViews.setViewVisibility(R.id.mainImage, View.VISIBLE);
                            remoteViews.setImageViewBitmap(R.id.mainImage, largeImage);
                        } catch (Exception e) {
                            try {
                                remoteViews.setViewVisibility(R.id.mainImage, View.GONE);
                                Logger.logError(e.toString());
                            } catch (Exception e1) {
                            }
                        }
                    }
                } else {          //With Default
                    int iconId = 0;
                    try {
                        ApplicationInfo ai = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
                        Bundle aBundle = ai.metaData;
                        iconId = aBundle.getInt("com.branoza.sdk.default_notification_icon", 0);
                    } catch (PackageManager.NameNotFoundException e) {

                    } catch (NullPointerException e) {

                    } catch (Exception e) {
                    }
                    try {
                        PackageManager pm = getPackageManager();

                        ApplicationInfo applicationInfo;

                        if (iconId == 0) {
                            applicationInfo = pm.getApplicationInfo(
                                    PushHelper.getAppPackage(BranozaCountdownPushService.this),
                                    PackageManager.GET_META_DATA);
                            iconId = applicationInfo.icon;
                        }

                        Bitmap largeImage = BitmapFactory.decodeResource(getResources(), iconId);
                        builder.setLargeIcon(largeImage);

                        remoteViews.setViewVisibility(R.id.mainImage, View.VISIBLE);
                        remoteViews.setImageViewBitmap(R.id.mainImage, largeImage);
                    } catch (Exception e) {
                        try {
                            remoteViews.setViewVisibility(R.id.mainImage, View.GONE);
                            Logger.logError(e.toString());
                        } catch (Exception e1) {
                        }
                    }

                }
                largeIconLoaded = true;
            }
            // This visibility is decided again after the call-to-action block, and that later
            // setting is the one built into the notification.
            if (model.titleText == null && model.messageText == null && model.largeIcon == null) {
                remoteViews.setViewVisibility(R.id.topLayout, View.GONE);
            } else {
                remoteViews.setViewVisibility(R.id.topLayout, View.VISIBLE);
            }
            // titleText fills the expanded layout. The collapsed system title uses title, but only
            // when titleText is also non-empty.
            if (model.titleText != null && model.titleText.length() > 0) {
                if (model.title != null && model.title.length() > 0) {
                    //Styling
                    SpannableString styledTitle = styleTitle(model.title);
                    remoteViews.setViewVisibility(R.id.titleNotification, View.VISIBLE);
                    if (styledTitle != null && styledTitle.length() > 0)
                        builder.setContentTitle(styledTitle);
                    else
                        builder.setContentTitle(Html.fromHtml(model.title));
                }
                //Styling
                SpannableString styledTitle = styleTitle(model.titleText);
                if (styledTitle != null && styledTitle.length() > 0)
                    remoteViews.setTextViewText(R.id.titleNotification, styledTitle);
                else
                    remoteViews.setTextViewText(R.id.titleNotification, Html.fromHtml(model.titleText));
            }
            // Message
            if (model.messageText != null && model.messageText.length() > 0) {
                // Same split as for the title: messageText goes to the expanded layout and message
                // to the system content text.
                remoteViews.setViewVisibility(R.id.messageNotification, View.VISIBLE);
                if (model.message != null && model.message.length() > 0) {
                    SpannableString styledMessage = styleMessage(model.message);
                    if (styledMessage != null && styledMessage.length() > 0)
                        builder.setContentText(styledMessage);
                    else
                        builder.setContentText(Html.fromHtml(model.message));
                }
                SpannableString styledMessage = styleMessage(model.messageText);
                if (styledMessage != null && styledMessage.length() > 0)
                    remoteViews.setTextViewText(R.id.messageNotification, styledMessage);
                else
                    remoteViews.setTextViewText(R.id.messageNotification, Html.fromHtml(model.messageText));
            }
            builder.setAutoCancel(model.closeable);
            //Disable dismiss button in custom notification
            builder.setOngoing(!model.closeable);
            // Buttons
            if (model.buttons.size() > 0) {
                remoteViews.setViewVisibility(R.id.bottLayout, View.VISIBLE);
                int[] layoutIds = {R.id.btn_1_layout, R.id.btn_2_layout, R.id.btn_3_layout};
                int[] textIds = {R.id.btn_1_text, R.id.btn_2_text, R.id.btn_3_text};
                //Initialize layout
                for (int i = 0; i < layoutIds.length; i++) {
                    remoteViews.setViewVisibility(layoutIds[i], View.GONE);
                    remoteViews.setViewVisibility(textIds[i], View.GONE);
                }
                //Set text and click action
                for (int i = 0; i < model.buttons.size() && i < layoutIds.length; i++) {
                    Button button = model.buttons.get(i);
                    // A button with empty text stays hidden, although its slot still gets a click
                    // intent below.
                    if (button.text != null && button.text.length() > 0) {
                        remoteViews.setViewVisibility(layoutIds[i], View.VISIBLE);
                        remoteViews.setViewVisibility(textIds[i], View.VISIBLE);
                        // Styling
                        SpannableString styledButton = styleButton(button.text);
                        if (styledButton != null && styledButton.length() > 0)
                            remoteViews.setTextViewText(textIds[i], styledButton);
                        else
                            remoteViews.setTextViewText(textIds[i], Html.fromHtml(button.text));
                    }
                    // createClickIntent is tried first. A null result, as for a callback id
                    // without an action, falls back to createButtonIntent for the same index.
                    PendingIntent pi = createClickIntent(model, this, button.mAction,
                            button.deepLink, button.clear, i, button.bo_copy, button.bo_copy_hint);
                    if (pi != null)
                        remoteViews.setOnClickPendingIntent(layoutIds[i], pi);
                    else {
                        pi = createButtonIntent(model, this, i);
                        remoteViews.setOnClickPendingIntent(layoutIds[i], pi);
                    }
                }
            } else {
                remoteViews.setViewVisibility(R.id.bottLayout, View.GONE);
            }
            //Call to action
            if (model.previewText != null) {
                // previewText is the URL opened by the call-to-action area, and placeholder is its
                // label, styled with the title style.
                if (model.placeholder != null) {
                    remoteViews.setViewVisibility(R.id.pbLayout, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.botLayout, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.typeText, View.VISIBLE);
                    //Styling
                    SpannableString styledActionValue = styleTitle(model.placeholder);
                    if (styledActionValue != null && styledActionValue.length() > 0)
                        remoteViews.setTextViewText(R.id.typeText, styledActionValue);
                    else
                        remoteViews.setTextViewText(R.id.typeText, Html.fromHtml(model.placeholder));
                } else {
                    remoteViews.setViewVisibility(R.id.pbLayout, View.GONE);
                    remoteViews.setViewVisibility(R.id.botLayout, View.GONE);
                }
                // The call-to-action area opens previewText as a URL action through the body-tap
                // path, with index -1.
                PendingIntent pi = createClickIntent(model, this, ActionType.URL, model.previewText, model.closeable, -1, model.copyText, model.copyHint);
                if (pi != null)
                    remoteViews.setOnClickPendingIntent(R.id.pbLayout, pi);
            } else {
                remoteViews.setViewVisibility(R.id.pbLayout, View.GONE);
            }
            // Top layout only when enabled and there is text to show
            if (model.autoDismiss && ((model.titleText != null && model.titleText.length() > 0) ||
                    (model.messageText != null && model.messageText.length() > 0))) {
                remoteViews.setViewVisibility(R.id.topLayout, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.topLayout, View.GONE);
            }
            // The settings below act on the built Notification object, not on the builder.
            notification = builder.build();

            // Sound, lights and vibration are applied only when the showPushOnce preference is
            // true. It defaults to false, which leaves the notification without these alerts.
            boolean showPushOnce = getSharedPreferences("showPushOnce", MODE_PRIVATE).getBoolean("showPushOnce", false);
            if (showPushOnce) {

                if (model.playSound == 1) {
                    if (model.sound != null) {
                        //Sound
                        Ringtone r = RingtoneManager.getRingtone(getApplicationContext(),
                                Uri.fromFile(new File(PushHelper.getOrCreateDir(this, "" + model.payloadId), model.sound)));
                        r.play();
                    } else {
                        notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    }
                }

                //Lights
                if(model.showLights==1){
                    notification.defaults |= Notification.DEFAULT_LIGHTS;
                }
                //Vibration
                if(model.vibrate==1){
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                }
                if(model.showLights==1){
                    //Lights Enabled
                    notification.ledOnMS = 1;
                    notification.ledOffMS = 0;
                    notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                }
                //Alert only once
                notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
            }
            // Attaches the expanded layout. startForegroundNotification attaches it again on every
            // tick, and an exception anywhere above leaves notification unbuilt or holding its
            // earlier value.
            notification.bigContentView = remoteViews;

        } catch (Exception e) {
        }
    }

    /**
     * Reset by onStartCommand and set to true once showNotification has loaded the expanded image.
     */
    boolean largeIconLoaded = false;

    /**
     * Checks whether the image file is in the per-payload directory. A URL is reduced to its last
     * path segment, so a URL ending in /img/a.png looks for a.png. Any exception counts as not
     * found.
     */
    private boolean imageExists(String imageName, PushMessage model) {
        try {
            if (imageName.startsWith("http:") || imageName.startsWith("https:")) {
                int index = imageName.lastIndexOf("/");
                if (index != -1)
                    imageName = imageName.substring(index + 1);
            }
            File file = new File(PushHelper.getOrCreateDir(this, "" + model.payloadId), imageName);
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        try {
            // Removes the foreground notification when the app's task is removed. The service
            // itself is not stopped here.
            stopForeground(true);
        } catch (Exception e) {
        }
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Created in onCreate. It stays null if onCreate failed, and the calls that use it then throw
     * inside their catch blocks.
     */
    private ImageLoader2 viewHelper = null;

    /**
     * Delegates to the image helper to load the stored image into the given view, and swallows any
     * failure so the view keeps its previous content.
     */
    private void setImageView(RemoteViews remoteView, int id, String imageName, int payloadId) {
        try {
            viewHelper.setRemoteBitmap(remoteView, id, imageName, payloadId);
        } catch (Exception e) {
        }
    }
}
