/*
 * Drives the itinerary screen reached after picking a hotel room and tours, books the package into
 * the shopping cart, and checks the resulting prices, day rows and cart contents. setUp builds a
 * fresh itinerary for each test through HolidayTestData, with the second time slot of the deck
 * tour chosen. bookNow is the shared step: it presses book-now and returns the intent of the
 * screen that starts. Each test sets a user id before booking, and the last test books the same
 * package twice to reach the cart's refusal.
 */
package com.valrilio.goa.holiday;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The itinerary of the chosen hotel and tours, and adding the package to the cart ("saveshoppingcartpackage"). */
@RunWith(RobolectricTestRunner.class)
public class HolidayDetailItineraryActivityTest {

    private Activity itinerary;

    @Before
    public void setUp() throws Exception {
        // Index 1 picks the 11:00 slot rather than the first one, and chosenTimeSlotInCart relies
        // on that choice appearing in the cart.
        itinerary = HolidayTestData.toursToItinerary(HolidayTestData.hotelScreen(true), 1);  // the deck at 11:00
    }

    private Intent bookNow() {
        itinerary.findViewById(R.id.review_book_now).performClick();
        // A one-element array lets the anonymous Callable pass the started intent back out,
        // because a captured local must be effectively final.
        final Intent[] next = new Intent[1];
        // The activity starts after an asynchronous step, so the condition records each poll's
        // result and bookNow returns whatever was recorded last, which is null if nothing started;
        // the boolean from until is not checked here.
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(itinerary).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    @Test
    public void itineraryThenAddToCart() {
        new AppPreference(RuntimeEnvironment.getApplication()).setUserId("7701");
        // two Deluxe Rooms 3 nights x 300 + safari 3 x 150 + 120 (child) + deck 3 x 180 + 140 (child)
        assertEquals("GRAND TOTAL\nAED 3050.00", ((Button) itinerary.findViewById(R.id.grandTotal_btn)).getText().toString());
        ListView days = (ListView) itinerary.findViewById(R.id.holiday_itinerary_listview);
        // Two day rows are expected; the per-day tests open row 0 as day 2 and row 1 as day 3.
        assertEquals(2, days.getAdapter().getCount());
        assertEquals("Rooms : 2", ((TextView) days.getAdapter().getView(0, null, days).findViewById(R.id.txtRooms)).getText().toString());

        Intent next = bookNow();
        assertEquals("com.valrilio.goa.shoppingcart.ActivityShoppingCart", next.getComponent().getClassName());
        // IS_FROM_HOLIDAY must be set on the cart intent.
        assertTrue(next.getBooleanExtra("IS_FROM_HOLIDAY", false));
        // The booked intent is started as a real activity so that its tabs can load.
        final Activity cart = HolidayTestData.start(next);
        final TabLayout tabs = (TabLayout) cart.findViewById(R.id.cart_tabs);
        // The tabs fill in after the cart's data arrives, so the wait is for exactly one tab to
        // exist.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getTabCount() == 1;
            }
        }));
        assertEquals("Holidays (3)", tabs.getTabAt(0).getText().toString());
        // The cart total must equal the itinerary's grand total of 3050.00.
        assertEquals("Total AED 3050.00", ((TextView) cart.findViewById(R.id.txt_cart_total_price)).getText().toString());
    }

    @Test
    public void chosenTimeSlotInCart() {
        new AppPreference(RuntimeEnvironment.getApplication()).setUserId("7704");
        final Activity cart = HolidayTestData.start(bookNow());
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the deck's option name shows anywhere in the cart's text before the
                // time is checked.
                return StartText.of(cart).contains("Level 124");
            }
        }));
        // the deck's row: its time is the 11:00 slot chosen, not the option's 09:00
        assertTrue(StartText.of(cart), StartText.of(cart).contains("11:00 AM"));
    }

    @Test
    public void samePackageTwiceIsRefused() {
        new AppPreference(RuntimeEnvironment.getApplication()).setUserId("7702");
        // The first booking goes through and opens the cart; its intent is not used.
        bookNow();
        // A second press on the same itinerary must be refused with a toast instead of opening the
        // cart again.
        itinerary.findViewById(R.id.review_book_now).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "This Package has already exist in cart.".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
    }
}
