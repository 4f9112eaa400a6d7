/*
 * Robolectric test that builds the connection-failed activity through its whole lifecycle, checks
 * the toolbar title, clicks the retry button and expects the activity to finish without launching
 * anything.
 */
package com.valrilio.goa;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The connection-failed screen; both "Try again" and back only close it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityConnectionFailedTest {

    @Test
    public void tryAgainOnlyClosesTheScreen() {
        Activity activity = Robolectric.buildActivity(ActivityConnectionFailed.class).setup().get();
        assertEquals("Connection Failed", ((TextView) activity.findViewById(R.id.toolbar_text)).getText().toString());
        activity.findViewById(R.id.btnTryAgain).performClick();
        assertTrue(activity.isFinishing());
        // getNextStartedActivity returns null when nothing was started, so this proves retry only
        // closes the screen and does not relaunch any other one.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
