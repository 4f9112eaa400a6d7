/*
 * Robolectric tests for the feedback form. A helper fills every field, sets a rating and clicks
 * the tour option; each test then presses send and checks either the thank-you intent or the error
 * that is shown. The success path first fetches a real token. The refusal path stores a token the
 * server never issued. The After hook clears the token in Pref so the next test starts without
 * one. The reply comes back off the main thread, so nextActivity idles the looper until either a
 * started activity or a toast appears.
 */
package com.valrilio.goa;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.toast.ActivityToast;
import com.valrilio.goa.toast.ToastConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App feedback, sent to the stand-in, ending on the thank-you screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFeedBackTest {

    @After
    public void forgetTheToken() {
        // Pref keeps its values across tests, so without this reset a token from one test would
        // reach the next and change which branch the send takes.
        Pref.getInstance(RuntimeEnvironment.getApplication()).setToken("");
    }

    private ActivityFeedBack fill(String name) {
        ActivityFeedBack activity = Robolectric.setupActivity(ActivityFeedBack.class);
        ((EditText) activity.findViewById(R.id.edtFeedbackFullName)).setText(name);
        ((EditText) activity.findViewById(R.id.edtFeedbackMobile)).setText("0501234567");
        ((EditText) activity.findViewById(R.id.edtFeedBackEmail)).setText("asha.rao@mail.example");
        ((EditText) activity.findViewById(R.id.edtfeedBackText)).setText("Easy to book a safari");
        ((RatingBar) activity.findViewById(R.id.ratingBarHelp)).setRating(4);
        activity.findViewById(R.id.checkTour).performClick();
        return activity;
    }

    private static Intent nextActivity(final ActivityFeedBack activity) {
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Either outcome ends the wait: a started screen means the feedback was accepted,
                // and a toast means it was refused. On timeout Idle returns false, the result is
                // ignored here, and the next call simply returns null.
                return shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void feedbackIsSentAndThanked() throws Exception {
        ApiToken.fetch();
        ActivityFeedBack activity = fill("Asha");
        activity.findViewById(R.id.btnFeedbackSend).performClick();
        Intent intent = nextActivity(activity);
        assertNotNull(intent);
        assertEquals(ActivityToast.class.getName(), intent.getComponent().getClassName());
        // Type 3 is the feedback kind of the thank-you screen; the enquiry tests expect 0 for a
        // general enquiry and 1 for a visa one.
        assertEquals(3, intent.getIntExtra(ToastConstant.TOAST_TYPE, -1));
        // Robolectric only records the started intent, so it is replayed into a real thank-you
        // activity to check that the first name entered reaches the greeting.
        ActivityToast toast = Robolectric.buildActivity(ActivityToast.class, intent).setup().get();
        assertEquals("Dear Asha,", ((TextView) toast.findViewById(R.id.txtToastTitle)).getText().toString());
        assertTrue(((TextView) toast.findViewById(R.id.txtToastMessage)).getText().toString().contains("feedback"));
    }

    @Test
    public void emptyNameIsRefused() {
        ActivityFeedBack activity = fill("");
        activity.findViewById(R.id.btnFeedbackSend).performClick();
        assertEquals("please enter full name", ((EditText) activity.findViewById(R.id.edtFeedbackFullName)).getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusedReplyShowsNoThanks() {
        // A token the server never issued: it refuses to store the feedback.
        Pref.getInstance(RuntimeEnvironment.getApplication()).setToken("expired");
        ActivityFeedBack activity = fill("Asha");
        activity.findViewById(R.id.btnFeedbackSend).performClick();
        // nextActivity returns null because a refusal shows a toast instead of starting a screen;
        // that toast is also what ended the wait.
        assertNull(nextActivity(activity));
        assertEquals("There is some problem ,please try again later", ShadowToast.getTextOfLatestToast());
    }
}
