/*
 * Drives the agent register screen: fill sets all six form fields, then each test clicks register
 * and polls with Idle.until for the reply that arrives later. A complete form with a new mail ends
 * with the screen finishing and a toast carrying the new agent code. An empty form is stopped on
 * the device with a field error and no toast. A mail the backend already knows brings a refusal
 * toast while the screen stays open.
 */
package com.valrilio.goa.raynab2b.activity;

import android.app.Activity;
import android.widget.EditText;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.login.activity.ActivityLoginRaynaB2BTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A new agent registers from the login's "register" button. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRegisterTest {

    /**
     * Only the mail differs between callers, so the same other values serve both a fresh address
     * and one already registered.
     */
    private static void fill(Activity activity, String email) {
        ((EditText) activity.findViewById(R.id.company_name_et)).setText("Blue Sky Travel");
        ((EditText) activity.findViewById(R.id.agent_name_et)).setText("Lina Hart");
        ((EditText) activity.findViewById(R.id.email_et)).setText(email);
        ((EditText) activity.findViewById(R.id.mobile_et)).setText("+971550000555");
        ((EditText) activity.findViewById(R.id.user_name_et)).setText("lina");
        ((EditText) activity.findViewById(R.id.password_et)).setText("Lina#1");
    }

    @Test
    public void newAgentIsRegisteredPendingApproval() {
        final Activity activity = ActivityLoginRaynaB2BTest.open(ActivityRegister.class);
        fill(activity, "lina@bluesky.example");
        activity.findViewById(R.id.register_tv).performClick();
        // The screen finishes only after the register reply arrives, so the test polls rather than
        // asserting right after the click.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Thank you for registering. Your agent code is AG"));
    }

    @Test
    public void emptyFieldsAndATakenMailAreRefused() {
        final Activity activity = ActivityLoginRaynaB2BTest.open(ActivityRegister.class);
        // With nothing filled in, validation stops the request before any toast; the company name
        // field is the one checked for its error.
        activity.findViewById(R.id.register_tv).performClick();
        assertNotNull(((EditText) activity.findViewById(R.id.company_name_et)).getError());
        assertNull(ShadowToast.getLatestToast());

        fill(activity, "ravi@menon-travels.example");
        activity.findViewById(R.id.register_tv).performClick();
        // The wait's result is not asserted; the exact toast comparison below fails if no toast
        // ever appeared.
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("ravi@menon-travels.example is already registered", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
