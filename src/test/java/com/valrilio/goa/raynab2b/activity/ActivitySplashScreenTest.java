/*
 * Checks the B2B start screen end to end: signApp prepares the app, the screen is opened, and the
 * test polls until it asks to start the B2B login activity. Only after that point are the stored
 * key URL, the white-label company name and a non-empty token asserted, because the start-up
 * writes them in the same asynchronous run that leads to the login.
 */
package com.valrilio.goa.raynab2b.activity;

import android.app.Activity;
import android.content.Intent;

import com.valrilio.goa.Idle;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.valrilio.goa.raynab2b.login.activity.ActivityLoginRaynaB2BTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The B2B start gets a token and the portal's config, then opens the B2B login. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySplashScreenTest {

    @Test
    public void startLoadsThePortalConfigAndOpensTheLogin() {
        com.valrilio.goa.ActivitySplashTest.signApp();
        final Activity activity = open(ActivitySplashScreen.class);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(activity).getNextStartedActivity();
                // The class name is matched by suffix, so the check does not depend on the package
                // prefix in front of it.
                return next != null && next.getComponent().getClassName().endsWith("login.activity.ActivityLoginRaynaB2B");
            }
        }));
        assertEquals("raynab2b", Pref.getInstance(activity).getKeyUrl());
        assertEquals("Partner Portal", ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getCompanyName());
        assertTrue(Pref.getInstance(activity).getToken().length() > 0);
    }
}
