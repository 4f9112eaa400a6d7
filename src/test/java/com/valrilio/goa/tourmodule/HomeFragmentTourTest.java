/*
 * Opens the home screen's Goa Holidays page through the visa test's homePage helper, then checks
 * its single row and where a tap leads. It also switches drawer pages faster than their replies
 * come back. The list's adapter is set only when the holidays arrive, so each check waits for it
 * first.
 */
package com.valrilio.goa.tourmodule;

import android.content.Intent;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.HomeFragment;
import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.RaynaToursActivity;
import com.valrilio.goa.RaynaToursActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The flavour city's holidays (Goa) on the home screen (drawer "Goa Holidays"); a row opens the tour. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTourTest {

    @Test
    public void goaHolidaysListedAndARowOpensTheTour() {
        RaynaToursActivity home = HomeFragmentVisaTest.homePage("Goa Holidays");
        final ListView list = (ListView) home.findViewById(R.id.liastViewHomeTourFrag);
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        }));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Goa Beach Holiday", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tour_name)).getText().toString());
        // Loading the page also leaves Goa as the model's preferred city.
        assertEquals("Goa", TourModel.getInstance().getCurrentPrefferCity().getCityName());

        // A fresh row view is clicked; the click starts the detail screen and records the tapped
        // tour in the model.
        list.getAdapter().getView(0, null, list).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityTourDetail.class.getName(), next.getComponent().getClassName());
        assertEquals(Integer.valueOf(505), TourModel.getInstance().getCurrentTourNormal().getCityTourID());
    }

    @Test
    public void leavingThePageBeforeItsReplyKeepsTheHomeUsable() {
        final RaynaToursActivity home = HomeFragmentVisaTest.homePage("Home");
        // Goa Holidays (then Visa) chosen and left for Home before their replies arrive
        RaynaToursActivityTest.drawer(home, "Goa Holidays");
        RaynaToursActivityTest.drawer(home, "Visa");
        RaynaToursActivityTest.drawer(home, "Home");
        // The screen counts as usable once the window no longer carries the not-touchable flag and
        // the latest dialog is closed. Both are polled because the abandoned replies can still
        // land after Home is shown.
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return (home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0
                        && !ShadowDialog.getLatestDialog().isShowing();
            }
        }));
        // The frame must still hold the Home fragment after the abandoned replies have been
        // handled.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment);
    }
}
