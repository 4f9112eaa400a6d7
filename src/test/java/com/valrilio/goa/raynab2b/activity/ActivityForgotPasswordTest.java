/*
 * Submits addresses on the forgot-password screen and checks the outcome. A well-formed address
 * produces a toast with the server's reply; a malformed one produces an error on the field and no
 * toast. The portal configuration is set up before each test, and the screen is opened through the
 * login test's helpers.
 */
package com.valrilio.goa.raynab2b.activity;

import android.app.Activity;
import android.widget.EditText;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.login.activity.ActivityLoginRaynaB2BTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A password-reset mail, from the login's "forgot password". */
@RunWith(RobolectricTestRunner.class)
public class ActivityForgotPasswordTest {

    private Activity activity;

    @Before
    public void open() {
        ActivityLoginRaynaB2BTest.portalConfig();
        activity = ActivityLoginRaynaB2BTest.open(ActivityForgotPassword.class);
    }

    /**
     * Types the address, taps submit, and waits up to 5000 for a toast. The wait's result is
     * ignored, so this returns null when no toast appeared.
     */
    private String submit(String email) {
        ((EditText) activity.findViewById(R.id.email_et)).setText(email);
        activity.findViewById(R.id.btn_submit).performClick();
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        }, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registeredMailGetsTheResetMail() {
        assertEquals("A password reset mail from Partner Portal has been sent to ravi@menon-travels.example",
                submit("ravi@menon-travels.example"));
    }

    @Test
    public void unknownMailIsRefusedByTheServer() {
        // The server's refusal is shown as a toast naming the address.
        assertEquals("No account is registered with nobody@nowhere.example", submit("nobody@nowhere.example"));
    }

    @Test
    public void malformedMailIsNotSent() {
        // A malformed address gets no toast, so submit returns null, and the field shows the
        // error_email string instead.
        assertNull(submit("not-a-mail"));
        assertEquals(activity.getString(R.string.error_email), ((EditText) activity.findViewById(R.id.email_et)).getError().toString());
    }
}
