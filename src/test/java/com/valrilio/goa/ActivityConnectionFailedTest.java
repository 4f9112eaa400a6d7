package com.valrilio.goa;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23: the connection-failed screen; "Try again" starts the app over when nothing is behind it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityConnectionFailedTest {

    @Test
    public void tryAgainStartsTheAppOver() {
        Activity activity = Robolectric.buildActivity(ActivityConnectionFailed.class).setup().get();
        assertEquals("Connection Failed", ((TextView) activity.findViewById(R.id.toolbar_text)).getText().toString());
        activity.findViewById(R.id.btnTryAgain).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.valrilio.goa.ActivitySplash", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
