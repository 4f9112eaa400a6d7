/*
 * Drives the portal chooser through the shared `choose` helper. It builds the splash activity and
 * waits for a non-empty token in `Pref`. It then clicks the given portal button and returns the
 * intent the screen started, after checking that the screen is finishing. The B2C test checks the
 * home activity, the stored key URL, the guest user id and a logged and saved push registration.
 * The B2B test calls `choose` twice, so each call builds a fresh activity while `Pref` keeps its
 * state between calls.
 */
package com.valrilio.goa;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.login.activity.ActivityLoginRaynaB2B;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The portal chooser; the device's push id registered with the app's server. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /** Starts the chooser as its launcher does, waits for its token, taps a portal and returns the screen it opens. */
    static Intent choose(int button) {
        ActivitySplashTest.signApp();
        final SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The click comes only after the token exists; `assertTrue` fails the test if `Idle.until`
        // reports that the token never arrived.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !Pref.getInstance(splash).getToken().isEmpty();
            }
        }));
        splash.findViewById(button).performClick();
        // This wait is not asserted. Peek leaves the intent queued, so `getNextStartedActivity`
        // below can still take it.
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        });
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void b2cOpensTheHomeAndRegistersForPush() {
        Intent next = choose(R.id.raynaB2C);
        assertEquals(RaynaToursActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("raynab2c", Pref.getInstance(ActivitySplashTest.app()).getKeyUrl());
        AppPreference guest = new AppPreference(ActivitySplashTest.app());
        // A guest session's user id must differ from "0" and equal `getGuestUserId` rendered
        // through `String.valueOf`.
        assertFalse("0".equals(guest.getUserId()));
        assertEquals(String.valueOf(guest.getGuestUserId()), guest.getUserId());
        // the push id the device made is kept and the server took it (Status 1)
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Every check scans all log lines under the tag, so a message logged before the
                // wait began still counts.
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SplashScreenActivity")) {
                    if (item.msg.equals("onRegistrationIdResponseReceived")) {
                        return true;
                    }
                }
                return false;
            }
        }));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(ActivitySplashTest.app()).getString("REGISTRATION_ID", "").isEmpty());
    }

    @Test
    public void b2bAndConciergeOpenTheAgentLogin() {
        Intent b2b = choose(R.id.raynaB2B);
        assertEquals(ActivityLoginRaynaB2B.class.getName(), b2b.getComponent().getClassName());
        assertEquals("raynab2b", Pref.getInstance(ActivitySplashTest.app()).getKeyUrl());

        // A second chooser in the same test overwrites the key URL, so each check sees only the
        // portal chosen just before it.
        Intent concierge = choose(R.id.concierge);
        assertEquals(ActivityLoginRaynaB2B.class.getName(), concierge.getComponent().getClassName());
        assertEquals("concierge", Pref.getInstance(ActivitySplashTest.app()).getKeyUrl());
    }
}
