/*
 * Opens My Trips from the home screen's tile with no one signed in, and checks the screen the tile
 * starts. The intent the tile queued is taken from the home activity's shadow and used to build
 * MyBookingActivity, so the test covers both the tile's target and that screen's state right after
 * setup.
 */
package com.valrilio.goa.booking;

import android.content.Intent;
import android.view.View;

import com.valrilio.goa.ActivitySplashTest;
import com.valrilio.goa.R;
import com.valrilio.goa.RaynaToursActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My Trips for a signed-out user: the booking-status form, opened from the home's tile. */
@RunWith(RobolectricTestRunner.class)
public class MyBookingActivityTest {

    @Test
    public void signedOutMyTripsShowsTheFormWithNothingLoading() {
        RaynaToursActivity home = ActivitySplashTest.startHome();
        home.findViewById(R.id.mybookingImageButton).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        MyBookingActivity trips = Robolectric.buildActivity(MyBookingActivity.class, started).setup().get();
        assertTrue(trips.findViewById(R.id.booking_status_check_button).isShown());
        // The progress bar must be GONE, not only hidden, so the test fails if a status request
        // starts at setup.
        assertEquals(View.GONE, trips.findViewById(R.id.check_my_bookingstatus_progressBar).getVisibility());
    }
}
