/*
 * Drives arbitration between apps through "action.branoza.INTER_PROCESS_COMMUNICATION" broadcasts
 * marked as coming from another package. A carousel push is first shown in the normal mode.
 * Clearing enabled then switches to multi-app mode. In that mode an ACK_REQ must be answered with
 * an ACK_RESP carrying this package and state true, SHOWING must set running, and ACK_TOKEN_LOSS
 * must clear it. The statics enabled and running outlive each test, so they are reset afterwards.
 */
package com.branoza.sdk.push;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.valrilio.goa.Idle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static com.branoza.sdk.push.BranozaVideoPushServiceTest.started;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Arbitration between apps embedding the SDK, in the SDK's multi-app mode (enabled = false):
 * another app's ACK_REQ is answered with whether this app shows a rich push; its SHOWING holds
 * this app's rich pushes back until its ACK_TOKEN_LOSS.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageRichPushBetweenMultipleAppsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void singleAppMode() {
        PushMessageService.enabled = true;
        PushMessageService.running = false;
    }

    private void fromOtherApp(String requestType) {
        app.sendBroadcast(new Intent("action.branoza.INTER_PROCESS_COMMUNICATION")
                .putExtra("package", "com.other.travelapp").putExtra("request_type", requestType));
    }

    private boolean answered(final boolean state) {
        return Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                for (Intent sent : shadowOf(app).getBroadcastIntents())
                    if ("ACK_RESP".equals(sent.getStringExtra("request_type")) && app.getPackageName().equals(sent.getStringExtra("package"))
                            && sent.getBooleanExtra("state", !state) == state)
                        return true;
                return false;
            }
        });
    }

    @Test
    public void anotherAppIsToldWhenThisOneShowsARichPushAndItsShowingHoldsThisOneBack() throws Exception {
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        app.sendOrderedBroadcast(PushMessageServiceTest.fcm("{\"nid\":\"r1\",\"t\":\"Top tours\",\"m\":\"Swipe\",\"type\":\"carousel\",\"i\":["
                + "{\"i\":\"https://cdn.example/push/1.jpg\",\"t\":\"Safari\"},{\"i\":\"https://cdn.example/push/2.jpg\",\"t\":\"Cruise\"}]}"), null);
        BranozaVideoPushServiceTest.runPushMessageService();
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(nm).getAllNotifications().size() > 0;
            }
        }, 15000));

        // enabled is cleared only after the push is shown, so the push itself appears in
        // single-app mode.
        PushMessageService.enabled = false;
        fromOtherApp("ACK_REQ");
        assertTrue(answered(true));
        // Answering a request must not by itself set running.
        assertFalse(PushMessageService.running);
        // this app's own ACK_RESP comes back to the receiver 2-6 s later and clears the mark: let it pass first
        Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return false;
            }
        }, 7000);

        fromOtherApp("SHOWING");
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return PushMessageService.running;
            }
        }));
        // After SHOWING has set running, ACK_TOKEN_LOSS from the same package must clear it again.
        fromOtherApp("ACK_TOKEN_LOSS");
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return !PushMessageService.running;
            }
        }));
    }
}
