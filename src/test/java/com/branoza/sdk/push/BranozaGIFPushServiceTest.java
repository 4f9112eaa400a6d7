/*
 * Drives GIF-type pushes end to end with helpers shared from the video and base push tests.
 * receive sends the push broadcast, runs PushMessageService and builds BranozaGIFPushService from
 * the start request it made; shown waits for that service's foreground notification; big inflates
 * the expanded layout so its views can be clicked. Each payload's "icnt" sets the frame count and
 * "b" lists the buttons. A click acts on an inflated copy of the layout, so each outcome is read
 * back from the service's latest foreground notification, not from the view that was clicked.
 */
package com.branoza.sdk.push;

import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.branoza.sdk.R;
import com.valrilio.goa.Idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static com.branoza.sdk.push.BranozaVideoPushServiceTest.big;
import static com.branoza.sdk.push.BranozaVideoPushServiceTest.receive;
import static com.branoza.sdk.push.BranozaVideoPushServiceTest.runPushMessageService;
import static com.branoza.sdk.push.BranozaVideoPushServiceTest.shown;
import static com.branoza.sdk.push.PushMessageServiceTest.dp;
import static com.branoza.sdk.push.PushMessageServiceTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GIF pushes: frames fetched from the stand-in, played in the notification, closed by the user. */
@RunWith(RobolectricTestRunner.class)
public class BranozaGIFPushServiceTest {

    @Test
    public void gifPushPlaysItsFramesAndItsCloseCancelsIt() throws Exception {
        // With a frame count of 3, pushModel.keys holds one key per frame, and keys.get(2) names
        // the third.
        final BranozaGIFPushService service = receive("{\"nid\":\"g1\",\"t\":\"Burj at night\",\"m\":\"Lights on\",\"type\":\"gif\","
                + "\"ib\":\"https://cdn.example/push/burj/img-1.png\",\"icnt\":3}", BranozaGIFPushService.class).get();
        Notification n = shown(service);
        assertEquals("Burj at night", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        // Frames are stored under filesDir/branoza/<payloadId>/<key>, so the file for the third
        // key must exist once the notification is shown.
        assertTrue(new java.io.File(service.getFilesDir(), "branoza/" + service.pushModel.payloadId + "/" + service.pushModel.keys.get(2)).exists());

        // performClick on the inflated copy fires the RemoteViews pending intent, and its effect
        // shows only in a later notification, so the wait inflates getLastForegroundNotification
        // again on each poll.
        big(n).findViewById(R.id.iv_play).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return big(shadowOf(service).getLastForegroundNotification()).findViewById(R.id.iv_play).getVisibility() == View.GONE;
            }
        }));

        // Clicking close on the first notification's views still reaches the service through the
        // pending intent, and the wait expects the service to stop itself.
        big(n).findViewById(R.id.iv_close).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(service).isStoppedBySelf();
            }
        }));
    }

    @Test
    public void gifPushButtonTappedOnItsWordOpensItsLink() throws Exception {
        // laidOut measures and lays out the expanded view, so heights are real; the 256 dp bound
        // is the height cap for an expanded notification.
        ViewGroup big = laidOut(shown(receive("{\"nid\":\"g2\",\"t\":\"Burj at night\",\"m\":\"Lights on\",\"type\":\"gif\","
                + "\"ib\":\"https://cdn.example/push/burj/img-1.png\",\"icnt\":3,\"b\":[{\"t\":\"Book now\",\"u\":\"https://www.exampletours.example/burj\"}]}",
                BranozaGIFPushService.class).get()));
        assertTrue(big.getHeight() <= 256 * dp());
        View button = big.findViewById(R.id.btn_1_text);
        assertEquals("Book now", ((android.widget.TextView) button).getText().toString());
        // a tap on the word goes to the nearest view around it that takes clicks
        while (button != null && !button.isClickable())
            button = button.getParent() instanceof View ? (View) button.getParent() : null;
        // A null here means no ancestor of the label takes clicks, so the button could not be
        // tapped at all.
        assertTrue(button != null);
        button.performClick();
        // The button's intent starts PushMessageService, so an instance is built from that start
        // request to handle the tap before the link can open.
        runPushMessageService();
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next != null && "https://www.exampletours.example/burj".equals(next.getDataString());
            }
        }));
    }

    @Test
    public void gifPushWithFourButtonsShowsItsFirstThree() throws Exception {
        // Four buttons are sent, and the assertions read slots 1 and 3, which shows the buttons
        // fill the slots in payload order.
        ViewGroup big = laidOut(shown(receive("{\"nid\":\"g3\",\"t\":\"Burj at night\",\"m\":\"Lights on\",\"type\":\"gif\","
                + "\"ib\":\"https://cdn.example/push/burj/img-1.png\",\"icnt\":3,\"b\":[{\"t\":\"Book now\",\"u\":\"https://www.exampletours.example/a\"},"
                + "{\"t\":\"Later\",\"u\":\"https://www.exampletours.example/b\"},{\"t\":\"Share\",\"u\":\"https://www.exampletours.example/c\"},"
                + "{\"t\":\"More\",\"u\":\"https://www.exampletours.example/d\"}]}", BranozaGIFPushService.class).get()));
        assertEquals("Book now", ((android.widget.TextView) big.findViewById(R.id.btn_1_text)).getText().toString());
        // "Share" is the third entry, so slot 3 holds the third button and not the last one,
        // "More".
        assertEquals("Share", ((android.widget.TextView) big.findViewById(R.id.btn_3_text)).getText().toString());
    }
}
