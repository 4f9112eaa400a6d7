package com.valrilio.goa.holiday;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.Button;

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

/** J11: the itinerary of the chosen hotel and tours, and adding the package to the cart ("saveshoppingcartpackage"). */
@RunWith(RobolectricTestRunner.class)
public class HolidayDetailItineraryActivityTest {

    private Activity itinerary;

    @Before
    public void setUp() throws Exception {
        itinerary = HolidayTestData.toursToItinerary(HolidayTestData.hotelScreen());
    }

    private Intent bookNow() {
        itinerary.findViewById(R.id.review_book_now).performClick();
        final Intent[] next = new Intent[1];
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
        // Deluxe Room 3 nights x 300 + safari 2 x 150 + deck 2 x 180
        assertEquals("GRAND TOTAL\nAED 1560.00", ((Button) itinerary.findViewById(R.id.grandTotal_btn)).getText().toString());
        assertEquals(2, ((android.widget.ListView) itinerary.findViewById(R.id.holiday_itinerary_listview)).getAdapter().getCount());

        Intent next = bookNow();
        assertEquals("com.valrilio.goa.shoppingcart.ActivityShoppingCart", next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("IS_FROM_HOLIDAY", false));
        final Activity cart = HolidayTestData.start(next);
        final TabLayout tabs = (TabLayout) cart.findViewById(R.id.cart_tabs);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getTabCount() == 1;
            }
        }));
        assertEquals("Holidays (3)", tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void samePackageTwiceIsRefused() {
        new AppPreference(RuntimeEnvironment.getApplication()).setUserId("7702");
        bookNow();
        itinerary.findViewById(R.id.review_book_now).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "This Package has already exist in cart.".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
    }
}
