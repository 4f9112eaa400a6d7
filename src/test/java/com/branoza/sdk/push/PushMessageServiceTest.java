package com.branoza.sdk.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.branoza.sdk.app.GcmPushReceiver;
import com.valrilio.goa.Idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushMessageServiceTest {

    static Intent fcm(String json) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        gzip.write(json.getBytes("UTF-8"));
        gzip.close();
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("push", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }

    /** The push broadcast as FCM delivers it; the service the SDK starts for it is run. */
    static void receive(String json) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        app.sendOrderedBroadcast(fcm(json), null);
        final Intent[] started = new Intent[1];
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                Intent next;
                while ((next = shadowOf(app).getNextStartedService()) != null) {
                    if (next.getComponent().getClassName().equals(PushMessageService.class.getName()))
                        started[0] = next;
                }
                return started[0] != null;
            }
        }));
        Robolectric.buildService(PushMessageService.class, started[0]).create().startCommand(0, 1);
    }

    static boolean dump() throws Exception {
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "branoza/log.txt");
        if (f.exists()) System.out.println(new String(java.nio.file.Files.readAllBytes(f.toPath())));
        return false;
    }

    @Test
    public void receivedPushShowsItsNotification() throws Exception {
        final NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        receive("{\"nid\":\"n1\",\"t\":\"Desert safari\",\"m\":\"20% off today\",\"type\":\"default\",\"i\":\"https://cdn.example/push/safari.jpg\"}");
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(nm).getAllNotifications().size() > 0;
            }
        }, 15000) || dump());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Desert safari", shadowOf(n).getContentTitle().toString());
    }
}
