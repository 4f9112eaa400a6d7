/*
 * Robolectric tests of the SDK instance that the app's start created. Customer identity, a search
 * event and cart events are each checked by reading back, through lastPayload, what the SDK queued
 * in its PERSIST_TEMPORARY table, comparing payloads by the short JSON keys the SDK writes. A
 * crash test throws on a fresh thread and then starts the bots service so that it sends the stored
 * report.
 */
package com.branoza.sdk.app;

import android.content.Context;
import android.database.Cursor;

import com.branoza.sdk.db.BODBContract;
import com.branoza.sdk.db.ConfigStore;
import com.branoza.sdk.model.BOCart;
import com.branoza.sdk.model.BOProduct;

import org.json.JSONObject;
import com.valrilio.goa.Idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Hashtable;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The SDK is initialised by the app's Application (RaynaController), which also installs its
 * crash reporter; the app's events are queued as payloads in the SDK's database (the product
 * view and the order placed are checked by their screens' tests).
 */
@RunWith(RobolectricTestRunner.class)
public class BranoZaTest {

    /** The last payload of that type the SDK queued (the screens' tests read their events with it). */
    public static JSONObject lastPayload(int type) throws Exception {
        // Rows of the given type are sorted by entry id in descending order, so moveToFirst lands
        // on the newest; the assert fails the calling test when no row of that type exists.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(BODBContract.PERSIST_TEMPORARY_URI,
                null, BODBContract.PersistTemporaryEntry.KEY_TYPE + "=?", new String[]{String.valueOf(type)},
                BODBContract.PersistTemporaryEntry.KEY_ENTRY_ID + " DESC");
        assertTrue(c.moveToFirst());
        // The payload column is parsed as JSON, and the cursor is closed before the result is
        // returned.
        JSONObject json = new JSONObject(c.getString(c.getColumnIndex(BODBContract.PersistTemporaryEntry.KEY_PAYLOAD)));
        c.close();
        return json;
    }

    @Test
    public void signInIdentityAndSearchEventAreStored() throws Exception {
        BranoZa sdk = BranoZa.getInstance();
        assertNotNull(sdk);
        // The surrounding spaces are trimmed when the email is stored, as the first assert below
        // checks.
        sdk.setCustomerEmail(" a@b.com ");
        sdk.setCustomerId("42");
        Hashtable<String, String> props = new Hashtable<String, String>();
        props.put("City", "Dubai");
        sdk.logEventsWithProperties("Tour_search_page", props);

        assertEquals("a@b.com", ConfigStore.getInstance(sdk.getContext()).getConfig().getCustomerEmail());
        assertEquals("42", sdk.getContext().getSharedPreferences("id_ph_em", Context.MODE_PRIVATE).getString("id", ""));
        // The newest type 3 payload holds the event as the first element of its "e" array.
        JSONObject event = lastPayload(3).getJSONArray("e").getJSONObject(0);
        assertEquals("Tour_search_page", event.getString("n"));
        assertEquals("Dubai", event.getJSONObject("ep").getJSONObject("update").getString("City"));
        // The stored sid must equal the session id the SDK reports now.
        assertEquals(sdk.getSessionId(true), event.getString("sid"));
    }

    @Test
    public void cartEventsCarryProductsAndCart() throws Exception {
        BOProduct product = BOProduct.create("T1", 120.0);
        BOCart cart = BOCart.create(120.0, 120.0, "AED");
        // Even with empty properties, a type 2 payload is queued carrying one product under "pd"
        // and the cart under "ci".
        BranoZa.getInstance().addProductsToCartWithProperties(product, cart, new Hashtable<String, String>());
        JSONObject add = lastPayload(2);
        assertEquals("a", add.getString("t"));
        assertEquals(1, add.getJSONArray("pd").length());
        assertNotNull(add.getJSONObject("ci"));

        // A null product and null properties are accepted and still queue a type 2 payload with
        // the same "t" value.
        BranoZa.getInstance().removeProductsForCartWithProperties(null, cart, null);
        assertEquals("a", lastPayload(2).getString("t"));
    }

    @Test
    public void crashIsHandedOnAndReportedAtTheNextStart() throws Exception {
        // the app's start installed the SDK's CrashReporter over the host's handler
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter);
        // nanoTime keeps the message unique, so reports left by earlier runs cannot satisfy the
        // count below.
        final String message = "crash-" + System.nanoTime();
        final RuntimeException crash = new RuntimeException(message);
        Thread thread = new Thread(new Runnable() {
            public void run() {
                throw crash;
            }
        });
        thread.start();
        // join waits for the thread to die, so the handler has already run when the log is read.
        thread.join();
        // The first AndroidRuntime log entry must hold this exact throwable, which shows the crash
        // was handed on.
        assertSame(crash, ShadowLog.getLogsForTag("AndroidRuntime").get(0).throwable);
        // the next start's sync service sends the stored report
        Robolectric.buildService(bots.class).create().startCommand(0, 1);
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Polls the report endpoint, filtered by the message, until exactly one report
                // matches; a count above one also keeps the wait failing.
                java.io.InputStream in = new java.net.URL("https://api.push-service.example/v3/report/error?contains=" + message).openStream();
                String reply = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
                in.close();
                return new JSONObject(reply).getInt("reports") == 1;
            }
        }));
    }
}
