package com.branoza.sdk.push;

import android.app.Notification;
import android.view.View;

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

/** GIF pushes (J7): frames fetched from the stand-in, played in the notification, closed by the user. */
@RunWith(RobolectricTestRunner.class)
public class BranozaGIFPushServiceTest {

    @Test
    public void gifPushPlaysItsFramesAndItsCloseCancelsIt() throws Exception {
        final BranozaGIFPushService service = receive("{\"nid\":\"g1\",\"t\":\"Burj at night\",\"m\":\"Lights on\",\"type\":\"gif\","
                + "\"ib\":\"https://cdn.example/push/burj/img-1.png\",\"icnt\":3}", BranozaGIFPushService.class).get();
        Notification n = shown(service);
        assertEquals("Burj at night", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertTrue(new java.io.File(service.getFilesDir(), "branoza/" + service.pushModel.createdTime + "/" + service.pushModel.keys.get(2)).exists());

        big(n).findViewById(R.id.iv_play).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return big(shadowOf(service).getLastForegroundNotification()).findViewById(R.id.iv_play).getVisibility() == View.GONE;
            }
        }));

        big(n).findViewById(R.id.iv_close).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(service).isStoppedBySelf();
            }
        }));
    }
}
