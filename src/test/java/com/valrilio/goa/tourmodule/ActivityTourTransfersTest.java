/*
 * Drives a combo tour through one transfers screen per tour of the combo and on to the cart. The
 * helper transfers opens the combo's travellers screen from the city rows, waits for it to load,
 * adds adults and presses Next. sharingFirstOption then picks the sharing transfer and the first
 * option, which starts either the next tour's transfers screen or, after the last tour, the cart.
 * Each screen is built by hand from the intent the previous one fired, so the steps must run in
 * this order.
 */
package com.valrilio.goa.tourmodule;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.shoppingcart.ActivityShoppingCart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A transfer for each tour of a combo ("Next" on the combo's travellers screen), each tour's option, then the cart. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTourTransfersTest {

    @Before
    public void setUp() {
        new ActivityTourOptionsTest().setUp();
        new AppPreference(RuntimeEnvironment.getApplication()).setUserId("8601");  // a cart of its own
    }

    /** The combo's card tapped in the city's rows, that many extra adults on its travellers screen, then "Next". */
    private static ActivityTourTransfers transfers(int adults) {
        final ActivitySelectNoOfTraveller travellers = Robolectric.buildActivity(ActivitySelectNoOfTraveller.class,
                ActivityTourDetailTest.tapCard(2, 0, 0)).setup().get();
        // Plus taps are made only after the progress bar is gone, so they act on the loaded
        // screen.
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return travellers.findViewById(R.id.progressBar).getVisibility() == View.GONE;
            }
        }));
        // Each tap on the plus image adds one adult to the screen's starting count; one tap gives
        // the three adults that the price check below relies on.
        for (int i = 0; i < adults; i++)
            travellers.findViewById(R.id.plusimageView).performClick();
        travellers.findViewById(R.id.btnNext).performClick();
        return Robolectric.buildActivity(ActivityTourTransfers.class, shadowOf(travellers).getNextStartedActivity()).setup().get();
    }

    private static String title(ActivityTourTransfers activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_text)).getText().toString();
    }

    /** Sharing on the transfers screen, then the first option; returns the options screen. */
    private static ActivityTourOptions sharingFirstOption(ActivityTourTransfers activity) {
        // Fails the test if the sharing choice is hidden for this tour, instead of tapping a view
        // that cannot be seen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relayTransferSharing).getVisibility());
        activity.findViewById(R.id.relayTransferSharing).performClick();
        ActivityTourOptions options = Robolectric.buildActivity(ActivityTourOptions.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = (ListView) options.findViewById(R.id.listViewSelectOption);
        // Taps the first option row; the caller reads what this starts, since it differs for the
        // last tour.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return options;
    }

    @Test
    public void eachTourOfTheComboGetsItsTransferAndTheComboGoesToTheCart() {
        ActivityTourTransfers first = transfers(1);
        // Titles are numbered by tour, so the prefix tells which tour's transfers are on screen.
        assertTrue(title(first).startsWith("Tour 1 - "));
        ActivityTourOptions options = sharingFirstOption(first);
        Intent next = shadowOf(options).getNextStartedActivity();
        assertEquals(ActivityTourTransfers.class.getName(), next.getComponent().getClassName());

        ActivityTourTransfers second = Robolectric.buildActivity(ActivityTourTransfers.class, next).setup().get();
        assertTrue(title(second).startsWith("Tour 2 - "));
        final ActivityTourOptions last = sharingFirstOption(second);
        // After the last tour's option the cart is not started at once, so it is awaited by
        // polling rather than read straight away.
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(last).peekNextStartedActivity() != null;
            }
        }));
        Intent cart = shadowOf(last).getNextStartedActivity();
        assertEquals(ActivityShoppingCart.class.getName(), cart.getComponent().getClassName());
        // 3 adults: safari 150 less its 10% = 405, city tour 90 = 270; less the combo's 10%
        final TextView total = (TextView) Robolectric.buildActivity(ActivityShoppingCart.class, cart).setup().get()
                .findViewById(R.id.txt_cart_total_price);
        // Worked through: safari 150 less 10% is 135, times 3 adults is 405; city tour 90 times 3
        // is 270; 405 + 270 = 675, and 10% off leaves 607.50. Only the end of the text is checked,
        // so any currency prefix is ignored.
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return total.getText().toString().endsWith("607.50");
            }
        }));
    }

    @Test
    public void privateTransferNeedsItsMinimumAdults() {
        // No extra adults here, so the party stays at the starting count, below the three the city
        // tour's private transfer asks for.
        ActivityTourTransfers activity = transfers(0);
        if (!title(activity).endsWith("Dubai City Tour")) {
            // the safari first: take it, then the city tour's transfers come next
            ActivityTourOptions options = sharingFirstOption(activity);
            activity = Robolectric.buildActivity(ActivityTourTransfers.class, shadowOf(options).getNextStartedActivity()).setup().get();
        }
        // The private choice is refused with a toast and starts nothing; the null next activity
        // shows that no screen was opened.
        activity.findViewById(R.id.relayTransferPrivate).performClick();
        assertEquals("Select minimum 3 adults for this tour.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
