/*
 * Receives Firebase Cloud Messaging data messages and turns each one into a system notification.
 * onMessageReceived converts the message's data map into a SetterNotification through a Gson round
 * trip, but only when the stored getIsMoengage flag is 0. sendRemoteNotification then builds the
 * tap intent: the store page for app updates, or the splash screen carrying the target ids as
 * extras. It downloads the optional image, fills a collapsed and an expanded custom layout, and
 * posts the result under one fixed id. Each new notification therefore replaces the one before.
 */
package com.valrilio.goa.Utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.valrilio.goa.ActivitySplash;
import com.valrilio.goa.R;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.settersnotification.SetterNotification;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PushNotificationService extends FirebaseMessagingService {
    private static final String TAG = "PushNotificationService";
    /**
     * Notification type codes. Only APP_UPDATE is compared in this class; every other value is
     * forwarded to the splash screen as a string extra.
     */
    private final int NORMAL_NOTIFICATION = 0;
    private final int TOUR_NOTIFICATION = 1;
    private final int VISA_NOTIFICATION = 2;
    private final int COMBO_NOTIFICATION = 3;
    private final int SHOPPINGCART_NOTIFICATION = 4;
    private final int PASSENGER_PAYMENT_INFO = 5;
    private final int TOUR_CITY_LIST = 6;
    private final int ALL_TOUR_CATEGORRY = 7;
    private final int LAST_VISITED_TOUR_DETAIL = 8;
    private final int LAST_VISITED_HOLIDAY_DETAIL = 9;
    private final int LAST_VISITED_VISA_DETAIL = 10;
    private final int SIGN_IN = 11;
    private final int TOUR_DETAIL = 12;
    private final int APP_UPDATE = 13;
    private String Time;

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "Called when message is received :: " + remoteMessage.getData());
        Log.d("test", "push notification service:");
        // Payload handling only runs when the stored MoEngage flag is 0: the data's keys are those of
        // SetterNotification.
        if (Pref.getInstance(this).getIsMoengage() == 0) {
            if (remoteMessage != null) {
                Gson gson = new Gson();
                // The data map is serialised to JSON and parsed back, so each map key must match a
                // SetterNotification field to be filled. Keys that don't match are dropped.
                sendRemoteNotification(gson.fromJson(gson.toJson(remoteMessage.getData()), SetterNotification.class));
            }
        }
    }

    public void sendRemoteNotification(SetterNotification setterNotification) {
        // A null, empty or whitespace-only title suppresses the notification entirely; for
        // example, a title of "  " trims to "" and nothing is shown.
        if (setterNotification.getTitle() != null && !setterNotification.getTitle().trim().equalsIgnoreCase("")) {
            Intent intent = null;
            // An app-update notification opens a VIEW intent on the store listing for this app's
            // own package name.
            if (setterNotification.getNotificationType() == APP_UPDATE) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));

            } else {
                intent = new Intent(this, ActivitySplash.class);
                // The type is concatenated with "" so the splash screen receives it as a String;
                // for example, type 12 arrives as "12".
                intent.putExtra(RaynaConstants.NOTIFICATION_TYPE, "" + setterNotification.getNotificationType());
                Log.d("test", " send noti notification type:" + setterNotification.getNotificationType());
                intent.putExtra("CityId", setterNotification.getCityid());
                intent.putExtra("CountryId", setterNotification.getCountryId());
                intent.putExtra("TourId", setterNotification.getTourId());
                intent.putExtra("ComboId", setterNotification.getComboId());
                intent.putExtra("TourName", setterNotification.getTourName());
                intent.putExtra("CountryName", setterNotification.getCountryName());
            }
            // Request code 0 with FLAG_UPDATE_CURRENT makes matching intents share one
            // PendingIntent whose extras are replaced by the newest notification's.
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Bitmap remote_picture = null;
            if (setterNotification.getImagUrl() != null) {
                Log.d("test", "image url:" + setterNotification.getImagUrl());
                try {
                    // The image is fetched and decoded synchronously before the notification is
                    // built. A failed download logs and leaves the bitmap null, and a null bitmap
                    // just leaves the picture empty.
                    remote_picture = BitmapFactory.decodeStream((InputStream) new URL(setterNotification.getImagUrl()).getContent());
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            // The collapsed layout shows only title and message; the expanded one built below adds
            // the picture and the time.
            RemoteViews notificationView = new RemoteViews(getPackageName(), R.layout.notification);
            Log.d("test", "Title:" + setterNotification.getTitle());
            Log.d("test", "message:" + setterNotification.getSubTitel());
            notificationView.setTextViewText(R.id.title, setterNotification.getTitle());
            notificationView.setTextViewText(R.id.message, setterNotification.getSubTitel());

            // The notification is built and posted only on API level 16 and above; older devices
            // receive nothing.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                //Build custom Content View
                RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.item_remote_notification);
                remoteView.setImageViewBitmap(R.id.big_picture, remote_picture);
                remoteView.setTextViewText(R.id.title, setterNotification.getTitle());
                remoteView.setTextViewText(R.id.message, setterNotification.getSubTitel());

                // "hh:mm a" gives 12-hour time with an AM/PM marker in the default locale; for
                // example, 14:05 shows as "02:05 PM".
                SimpleDateFormat df = new SimpleDateFormat("hh:mm a");
                String formattedDate = df.format(Calendar.getInstance().getTime());
                remoteView.setTextViewText(R.id.titleTime, formattedDate);
                // Build notification

                Notification notification = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.app_icon)
                        .setAutoCancel(true)
                        .setContentIntent(pIntent)
                        .setCustomContentView(notificationView)
                        .setCustomBigContentView(remoteView)
                        .build();
                // A fixed id of 1 means each new notification replaces the previous one instead of
                // stacking.
                int mNotificationId = 1;
                NotificationManager mNotifyMgr =
                        (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

                // Issues the notification.
                mNotifyMgr.notify(mNotificationId, notification);
            }
        }
    }
}
