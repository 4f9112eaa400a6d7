/*
 * Robolectric tests for the screen that lists the tour options of a chosen transfer and adds an
 * option to the cart. The options helper opens the travellers screen, taps the plus buttons and a
 * transfer row, then builds the options screen from the intent that tap started. The tests check
 * which options each transfer lists, how rows show rates and minimum prices, that booking an
 * option opens the cart with the expected total (discount and agent markup included), that a
 * changed rate is accepted at checkout, and that infants are refused. The tests that check cart
 * totals set their own user ID so their carts stay apart.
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
import com.valrilio.goa.shoppingcart.CartFixture;
import com.valrilio.goa.tourmodule.setters.SetterRate;
import com.valrilio.goa.tourmodule.setters.TourRateOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The options of the chosen transfer, reached from the travellers screen; an option puts the tour in the cart. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTourOptionsTest {

    @Before
    public void setUp() {
        // Runs the travellers test's setup directly, so the same shared state is in place before
        // any screen opens.
        new ActivitySelectNoOfTravellerTest().setUp();
        // A default user ID; the tests that check cart totals replace it with one of their own.
        new AppPreference(RuntimeEnvironment.getApplication()).setUserId("90001");
    }

    /** Travellers screen of the tour: extra adults/children/infants, then a transfer row; returns the options screen. */
    static ActivityTourOptions options(int tourId, String name, int transferRow, int adults, int children, int infants) {
        // The plus taps add to the screen's starting counts; with no extra adults, 2 adults are
        // booked, which is why one extra adult gives 3 below.
        ActivitySelectNoOfTraveller travellers = ActivitySelectNoOfTravellerTest.open(TourModel.TOUR, tourId, name);
        for (int i = 0; i < adults; i++)
            travellers.findViewById(R.id.plusimageView).performClick();
        for (int i = 0; i < children; i++)
            travellers.findViewById(R.id.plusChildImageView).performClick();
        for (int i = 0; i < infants; i++)
            travellers.findViewById(R.id.plusimageViewinfant).performClick();
        // Tapping a transfer row starts the options screen, and the intent it started is passed on
        // unchanged, so the options screen gets the same extras.
        travellers.findViewById(transferRow).performClick();
        return Robolectric.buildActivity(ActivityTourOptions.class, shadowOf(travellers).getNextStartedActivity()).setup().get();
    }

    @Test
    public void optionPutsTheTourInTheCartAndOpensTheCart() {
        new AppPreference(RuntimeEnvironment.getApplication()).setUserId("8604");  // a cart of its own
        final ActivityTourOptions activity = options(501, "Red Dunes Desert Safari", R.id.relayTransferSharing, 1, 1, 0);
        ListView list = (ListView) activity.findViewById(R.id.listViewSelectOption);
        // Both options of this tour are listed for a sharing transfer.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Option 1 - Standard Camp",
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtTourOptionName)).getText().toString());
        // performItemClick needs a view; a freshly built row stands in for the laid-out one.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Adding to the cart finishes asynchronously, and the cart is started only afterwards, so
        // the test waits for that intent.
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        }));
        assertEquals("Tour added to your cart", ShadowToast.getTextOfLatestToast());
        Intent cart = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityShoppingCart.class.getName(), cart.getComponent().getClassName());
        assertTrue(cart.getBooleanExtra("IS_FROM_TOUR", false));
        // 3 adults x 150 + 1 child x 120, less the tour's 10%
        final TextView total = (TextView) Robolectric.buildActivity(ActivityShoppingCart.class, cart).setup().get()
                .findViewById(R.id.txt_cart_total_price);
        // endsWith is used so that any currency text in front of the amount does not matter.
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return total.getText().toString().endsWith("513.00");
            }
        }));
    }

    @Test
    public void theOptionTappedAmongThoseOfTheTransferIsTheOneBooked() {
        new AppPreference(RuntimeEnvironment.getApplication()).setUserId("8602");  // a cart of its own
        final ActivityTourOptions activity = options(504, "Grand Mosque Tour", R.id.relayTransferPrivate, 0, 0, 0);
        ListView list = (ListView) activity.findViewById(R.id.listViewSelectOption);
        assertEquals(1, list.getAdapter().getCount());  // the second option; the first has no private transfer
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        }));
        // The booked option is read back from the first tour's current rate option on TourModel,
        // which the tap set.
        assertEquals("Private Tour", TourModel.getInstance().getSetterTourDetail().getTours().get(0).getCurrentTourRateOption().getTourOptionName());
        // 2 adults x 500 (private)
        final TextView total = (TextView) Robolectric.buildActivity(ActivityShoppingCart.class, shadowOf(activity).getNextStartedActivity())
                .setup().get().findViewById(R.id.txt_cart_total_price);
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                // Both forms are accepted because the total may or may not carry a thousands
                // separator, depending on formatting.
                return total.getText().toString().endsWith("1,000.00") || total.getText().toString().endsWith("1000.00");
            }
        }));
    }

    /** A B2B agent's markup: the cart keeps the price the app computed, and so does the rate check once a rate changes. */
    @Test
    public void anAgentsMarkedUpPriceStaysInTheCart() throws Exception {
        new AppPreference(RuntimeEnvironment.getApplication()).setUserId("8603");  // a cart of its own
        // The markup lives on the singleton, so the finally block sets it back to 0 for the tests
        // that follow.
        TourModel.getInstance().setAgentMarkup(10.0);
        // Stays null unless the rate is changed, so the finally block restores a rate only when
        // one was actually replaced.
        String before = null;
        try {
            final ActivityTourOptions activity = options(501, "Red Dunes Desert Safari", R.id.relayTransferSharing, 1, 1, 0);
            ListView list = (ListView) activity.findViewById(R.id.listViewSelectOption);
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            assertTrue(Idle.until(new Callable<Boolean>() {
                public Boolean call() {
                    return shadowOf(activity).peekNextStartedActivity() != null;
                }
            }));
            // 513.00 (as above) + 10 %
            final ActivityShoppingCart cart = Robolectric.buildActivity(ActivityShoppingCart.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            final TextView total = (TextView) cart.findViewById(R.id.txt_cart_total_price);
            assertTrue(Idle.until(new Callable<Boolean>() {
                public Boolean call() {
                    // Worked: 513.00 × 1.10 = 564.30.
                    return total.getText().toString().endsWith("564.30");
                }
            }));
            // the sharing rate goes from 150 to 170 an adult: (3 x 170 + 120) less 10 %, + 10 % = 623.70 after the check
            before = CartFixture.setTourRate("7001", "41", "170");
            // Checkout runs the rate check; a changed rate brings up a dialog with a continue
            // button.
            cart.findViewById(R.id.btn_cart_checkout).performClick();
            assertTrue(Idle.until(new Callable<Boolean>() {
                public Boolean call() {
                    return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdateRateContinue) != null;
                }
            }));
            // Continuing accepts the new rate and lets checkout start the next screen.
            ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdateRateContinue).performClick();
            assertTrue(Idle.until(new Callable<Boolean>() {
                public Boolean call() {
                    return shadowOf(cart).peekNextStartedActivity() != null;
                }
            }));
            // Reads the stored cart of this user ID, not only the screen, so the saved total is
            // checked after the rate update.
            assertTrue(CartFixture.post("GetShoppingCartList", "{\"GuestUserId\":\"8603\"}").contains("\"ServiceTotal\": 623.7"));
        } finally {
            TourModel.getInstance().setAgentMarkup(0.0);
            if (before != null)
                CartFixture.setTourRate("7001", "41", before);
        }
    }

    @Test
    public void aWithoutTransferOptionIsPricedFromItsRate() {
        // No extra adults and one extra child give 2 adults and 1 child, the counts shown in the
        // rows below.
        ActivityTourOptions activity = options(502, "Burj Tower Observation Deck", R.id.relayTransferWithout, 0, 1, 0);
        ListView list = (ListView) activity.findViewById(R.id.listViewSelectOption);
        View row = list.getAdapter().getView(0, null, list);
        // Rows show each rate as "count x rate", using the rate of the without-transfer option.
        assertEquals("2 x 180.0", ((TextView) row.findViewById(R.id.txtAdultRate)).getText().toString());
        assertEquals("1 x 140.0", ((TextView) row.findViewById(R.id.txtChildRate)).getText().toString());
    }

    @Test
    public void aDiscountedPrivateRateKeepsItsMinimumPriceWhenDrawnAgain() {
        // The travellers screen is opened directly so the private rates can be changed before the
        // options screen is built from them.
        ActivitySelectNoOfTraveller travellers = ActivitySelectNoOfTravellerTest.open(TourModel.TOUR, 501, "Red Dunes Desert Safari");
        // the stand-in sends no minimum price: a per-person minimum of 100 with no minimum discount
        for (TourRateOption option : TourModel.getInstance().getSetterTourDetail().getTours().get(0).getTourRateOptions())
            for (SetterRate rate : option.getPrivateRate())
                rate.setMinimumPrice("100");
        travellers.findViewById(R.id.relayTransferPrivate).performClick();
        ActivityTourOptions activity = Robolectric.buildActivity(ActivityTourOptions.class, shadowOf(travellers).getNextStartedActivity()).setup().get();
        // Running the main looper lays the list out, so getChildAt returns a drawn row instead of
        // null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View row = ((ListView) activity.findViewById(R.id.listViewSelectOption)).getChildAt(0);
        // the car's share (0) is under the minimum: 2 adults x (100 + 400 less the tour's 40 off)
        assertEquals("920.0", ((TextView) row.findViewById(R.id.txtTourOptionAdultPrice)).getText().toString());
    }

    @Test
    public void infantsAreRefusedWhereTheOptionTakesNone() {
        // One infant is booked with no other extra travellers.
        ActivityTourOptions activity = options(501, "Red Dunes Desert Safari", R.id.relayTransferSharing, 0, 0, 1);
        ListView list = (ListView) activity.findViewById(R.id.listViewSelectOption);
        // Position 1 is the second option, the one that takes no infants.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("Infant is not Allowed for this Tour Option", ShadowToast.getTextOfLatestToast());
        // A null intent shows that nothing was started after the refusal.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bothOptionsShowOnTheScreen() {
        ActivityTourOptions activity = options(501, "Red Dunes Desert Safari", R.id.relayTransferSharing, 0, 0, 0);
        // getChildCount counts only drawn rows, so the looper is run first; 2 shows both options
        // are actually drawn, not only held by the adapter.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, ((ListView) activity.findViewById(R.id.listViewSelectOption)).getChildCount());
    }
}
