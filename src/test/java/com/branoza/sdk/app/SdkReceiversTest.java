/*
 * Drives the SDK's broadcast receivers under Robolectric and checks what each one leaves behind.
 * The referrer test reads the SDK's queued payloads through its content provider using payload and
 * find. It then checks preferences, the receiver's enabled state and the started-service queue.
 * The token test follows the broadcast to BOInstanceIDService, runs that service by hand, and
 * waits for its broadcast and stored token. The removal test resolves the manifest's receivers and
 * calls UninstallTracker directly. Conditions handed to Idle.until must return false rather than
 * throw while work is still under way.
 */
package com.branoza.sdk.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.net.FetchDataIntentService;
import com.valrilio.goa.Idle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's receivers for the install referrer, the push token refresh and package
 * removals.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkReceiversTest {

    /**
     * One Robolectric application is shared by every helper and test here; its content resolver,
     * preferences and shadow queues are what the assertions inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The last queued payload of that type holding the text (null while the SDK still writes). */
    private String payload(int type, String contains) {
        // Any RuntimeException from the query, such as a null cursor or a null payload met
        // mid-write, becomes null so an Idle.until condition just reports not ready.
        try {
            return find(type, contains);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Scans every row of the given type and keeps the last whose payload contains the text. With
     * rows "a Install" then "b Install", the result is "b Install"; null means no row matched.
     */
    private String find(int type, String contains) {
        Cursor c = app.getContentResolver().query(BODBContract.PERSIST_TEMPORARY_URI, null,
                BODBContract.PersistTemporaryEntry.KEY_TYPE + "=?", new String[]{String.valueOf(type)}, null);
        String found = null;
        while (c.moveToNext()) {
            String p = c.getString(c.getColumnIndex(BODBContract.PersistTemporaryEntry.KEY_PAYLOAD));
            if (p.contains(contains))
                found = p;
        }
        c.close();
        return found;
    }

    @Test
    public void installReferrerLogsTheCampaignAndTheInstall() throws Exception {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=google&utm_medium=cpc"));
        // Both must hold together: the type 3 install payload exists and BOInstallReceiver has
        // been switched to disabled, which the test expects once the referrer has been handled.
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return payload(3, "Install") != null && app.getPackageManager().getComponentEnabledSetting(
                        new ComponentName(app, BOInstallReceiver.class)) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            }
        }));
        // The referrer string itself must appear verbatim inside a type 7 payload, separate from
        // the install payload.
        assertTrue(payload(7, "utm_source=google&utm_medium=cpc") != null);
        assertTrue(payload(3, "Install").contains("\"device_type\":\"android\""));
        // The preference file and key share one name; the default of 0 means an unwritten value
        // fails the check.
        assertEquals(1, app.getSharedPreferences("unsubscribePushMessages", 0).getInt("unsubscribePushMessages", 0));
        boolean fetched = false;
        Intent next;
        // Drains the whole started-service queue; the |= keeps a match even when other services
        // were started before or after FetchDataIntentService.
        while ((next = shadowOf(app).getNextStartedService()) != null)
            fetched |= next.getComponent().getClassName().equals(FetchDataIntentService.class.getName());
        assertTrue(fetched);
    }

    @Test
    public void refreshedTokenIsSavedAndBroadcast() {
        app.sendOrderedBroadcast(new Intent("com.google.android.gms.iid.InstanceID"), null);
        // A one-element array lets the anonymous Callable hand the matching intent out for use
        // after the wait.
        final Intent[] started = new Intent[1];
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                Intent next;
                while ((next = shadowOf(app).getNextStartedService()) != null)
                    if (next.getComponent().getClassName().equals(BOInstanceIDService.class.getName()))
                        started[0] = next;
                return started[0] != null;
            }
        }));
        // The captured start intent is replayed through a service controller with start id 1, so
        // the service's code actually runs.
        Robolectric.buildService(BOInstanceIDService.class, started[0]).create().startCommand(0, 1);
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                // the service's thread may still be adding to the list: copied before it is read
                for (Intent sent : shadowOf(app).getBroadcastIntents().toArray(new Intent[0]))
                    if (sent != null && sent.getAction().equals("action.branoza.access_token.raynaproject"))
                        return true;
                return false;
            }
        }));
        // The token the service saved in ConfigStore must be non-empty and equal to the copy
        // stored under the "cmid" preference.
        String token = ConfigStore.getInstance(app).getConfig().getAccessToken();
        assertTrue(token != null && token.length() > 0);
        assertEquals(token, app.getSharedPreferences("cmid", 0).getString("cmid", ""));
    }

    @Test
    public void packageRemovalReachesTheUninstallTracker() {
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.weather"));
        // the host hands it to the receivers the manifest declares for it (data scheme included)
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(removed, 0);
        // Exactly one receiver may match, so a second manifest entry for package removals would
        // fail here.
        assertEquals(1, receivers.size());
        assertEquals(UninstallTracker.class.getName(), receivers.get(0).activityInfo.name);
        // Clearing the static first makes the later non-null check prove that this onReceive call
        // set it.
        UninstallTracker.appContext = null;
        new UninstallTracker().onReceive(app, removed);
        assertTrue(UninstallTracker.appContext != null);
    }
}
