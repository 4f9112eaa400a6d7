/*
 * Feeds data messages into `PushNotificationService` and reads what it posts. `deliver` builds a
 * receive intent from key and value pairs, starts the service once and returns every notification
 * the manager's shadow holds. The first test inflates the posted layouts, checks the big image and
 * content intent, then hands that intent to the splash to see which screen, combo and city it
 * selects. The second test checks that a message without a title posts nothing and that type 13
 * opens a store page.
 */
package com.valrilio.goa.Utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.ActivitySplash;
import com.valrilio.goa.ActivitySplashTest;
import com.valrilio.goa.R;
import com.valrilio.goa.tourmodule.ActivityComboDetail;
import com.valrilio.goa.tourmodule.TourModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A data message reaching the app's FCM service becomes a notification that opens the app at its item. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationServiceTest {

    /** Delivers a data message to the service as Firebase does. */
    static List<Notification> deliver(String... keysAndValues) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Arguments are read in pairs, key then value; an odd count throws
        // `ArrayIndexOutOfBoundsException` on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        // `create` followed by one `startCommand` (flags 0, start id 1) makes a single delivery;
        // the service instance is not kept.
        Robolectric.buildService(PushNotificationService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns every notification posted in the test so far, not just this delivery's, which is
        // why the untitled case runs before any titled one.
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void dataMessageShowsANotificationWithItsPictureThatOpensItsCombo() {
        List<Notification> shown = deliver("Title", "Desert Safari 15% off", "SubTitel", "Use code DUNES15",
                "NotificationType", "3", "ComboId", "801", "CityId", "14644", "TourName", "Safari",
                "ImagUrl", "https://cdn.example/images/tours/501.jpg");
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        // The `RemoteViews` are inflated into real views so the texts the service set can be read
        // back by id.
        View view = notification.contentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals("Desert Safari 15% off", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("Use code DUNES15", ((TextView) view.findViewById(R.id.message)).getText().toString());
        View big = notification.bigContentView.apply(RuntimeEnvironment.getApplication(), null);
        // The big layout's image view must already carry a bitmap when the notification is read.
        assertNotNull(((BitmapDrawable) ((ImageView) big.findViewById(R.id.big_picture)).getDrawable()).getBitmap());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ActivitySplash.class.getName(), open.getComponent().getClassName());
        // its PendingIntent gives no mutability flag: a phone accepts that only below target 31
        assertTrue(RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion < 31);

        // the tap: the splash opens the combo of the push
        ActivitySplashTest.signApp();
        // The saved intent is passed unchanged, so the message's extras reach the splash as a tap
        // on the notification delivers them.
        Intent next = ActivitySplashTest.runSplashWith(open);
        assertEquals(ActivityComboDetail.class.getName(), next.getComponent().getClassName());
        // The combo and city ids from the message strings end up as numbers in the `TourModel`
        // singleton.
        assertEquals(801, TourModel.getInstance().getCurrentComboNormal().getComboId().intValue());
        assertEquals(14644, TourModel.getInstance().getCurrentPrefferCity().getCityId().intValue());
    }

    @Test
    public void updateMessageOpensTheStoreAndUntitledShowsNothing() {
        assertTrue(deliver("SubTitel", "no title").isEmpty());
        List<Notification> shown = deliver("Title", "A new version", "NotificationType", "13");
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.valrilio.goa", open.getDataString());
    }
}
