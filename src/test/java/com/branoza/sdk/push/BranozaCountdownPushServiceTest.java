/*
 * Robolectric tests that feed countdown push JSON to BranozaCountdownPushService through the
 * shared receive helper and read the foreground notification it shows. One test follows a short
 * countdown until the service stops itself. The other lays out the big view of a long countdown
 * with buttons and a call to action and checks that every part fits.
 */
package com.branoza.sdk.push;

import android.app.Notification;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branoza.sdk.R;
import com.valrilio.goa.Idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

import static com.branoza.sdk.push.BranozaVideoPushServiceTest.big;
import static com.branoza.sdk.push.BranozaVideoPushServiceTest.receive;
import static com.branoza.sdk.push.BranozaVideoPushServiceTest.shown;
import static com.branoza.sdk.push.PushMessageServiceTest.bottom;
import static com.branoza.sdk.push.PushMessageServiceTest.dp;
import static com.branoza.sdk.push.PushMessageServiceTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Countdown pushes: the notification counts down to the campaign's expiry, then goes. */
@RunWith(RobolectricTestRunner.class)
public class BranozaCountdownPushServiceTest {

    @Test
    public void countdownPushCountsDownToItsExpiryThenGoes() throws Exception {
        // The expiry is in epoch seconds, six seconds ahead, and is sent as the cexp string.
        long expiry = System.currentTimeMillis() / 1000 + 6;
        final BranozaCountdownPushService service = receive("{\"nid\":\"c1\",\"t\":\"Flash sale\",\"m\":\"Ends soon\",\"type\":\"countdown\",\"cexp\":\"" + expiry + "\"}",
                BranozaCountdownPushService.class).get();
        Notification n = shown(service);
        assertEquals("Flash sale", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        final String[] seconds = new String[1];
        // Polls the latest foreground notification rather than the first, since the shown time
        // changes as it counts down.
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                Notification now = shadowOf(service).getLastForegroundNotification();
                if (now == null)
                    return false;
                seconds[0] = ((TextView) big(now).findViewById(R.id.seconds)).getText().toString();
                // With at most six seconds left, the minutes must read 0m and the seconds a single
                // digit from 0 to 6, for example "4s".
                return seconds[0].matches("[0-6]s") && ((TextView) big(now).findViewById(R.id.minutes)).getText().toString().equals("0m");
            }
        }));

        // After expiry the service must stop itself within the 10000 limit.
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(service).isStoppedBySelf();
            }
        }, 10000));
    }

    /** Text measured as a device measures it (the host's stand-in metrics make each line ~41 dp). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void countdownPushWithButtonsAndCallToActionFitsItsBigView() throws Exception {
        // 4000 seconds is 1 h 6 m 40 s, so the hours field has a value to show.
        long expiry = System.currentTimeMillis() / 1000 + 4000;
        ServiceController<BranozaCountdownPushService> service = receive("{\"nid\":\"c2\",\"t\":\"Flash sale\",\"m\":\"Ends soon\",\"type\":\"countdown\",\"cexp\":\"" + expiry + "\","
                + "\"b\":[{\"t\":\"Book now\",\"u\":\"https://www.exampletours.example/a\"},{\"t\":\"Later\",\"u\":\"https://www.exampletours.example/b\"}],"
                + "\"pb\":\"https://www.exampletours.example/sale\",\"pt\":\"Shop the sale\"}", BranozaCountdownPushService.class);
        ViewGroup big = laidOut(shown(service.get()));
        // The whole laid-out big view must fit within 256 dp.
        assertTrue(big.getHeight() <= 256 * dp());
        // Each listed view must have been given some height and must end within the 256 dp, so
        // none is pushed out by the buttons and the call-to-action text.
        for (int shown : new int[]{R.id.titleNotification, R.id.hours, R.id.iv_close, R.id.btn_2_text, R.id.typeText})
            assertTrue(big.findViewById(shown).getHeight() > 0 && bottom(big, big.findViewById(shown)) <= 256 * dp());
        service.destroy(); // its timer would tick for an hour
    }
}
