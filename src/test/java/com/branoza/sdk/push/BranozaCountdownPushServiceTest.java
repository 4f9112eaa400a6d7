package com.branoza.sdk.push;

import android.app.Notification;
import android.widget.TextView;

import com.branoza.sdk.R;
import com.valrilio.goa.Idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.branoza.sdk.push.BranozaVideoPushServiceTest.big;
import static com.branoza.sdk.push.BranozaVideoPushServiceTest.receive;
import static com.branoza.sdk.push.BranozaVideoPushServiceTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Countdown pushes (J7): the notification counts down to the campaign's expiry, then goes. */
@RunWith(RobolectricTestRunner.class)
public class BranozaCountdownPushServiceTest {

    @Test
    public void countdownPushCountsDownToItsExpiryThenGoes() throws Exception {
        long expiry = System.currentTimeMillis() / 1000 + 6;
        final BranozaCountdownPushService service = receive("{\"nid\":\"c1\",\"t\":\"Flash sale\",\"m\":\"Ends soon\",\"type\":\"countdown\",\"cexp\":\"" + expiry + "\"}",
                BranozaCountdownPushService.class).get();
        Notification n = shown(service);
        assertEquals("Flash sale", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        final String[] seconds = new String[1];
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                Notification now = shadowOf(service).getLastForegroundNotification();
                if (now == null)
                    return false;
                seconds[0] = ((TextView) big(now).findViewById(R.id.seconds)).getText().toString();
                return seconds[0].matches("[0-6]s") && ((TextView) big(now).findViewById(R.id.minutes)).getText().toString().equals("0m");
            }
        }));

        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(service).isStoppedBySelf();
            }
        }, 10000));
    }

}
