/*
 * Tests the payment options screen in three cases: the first option with an ordinary cart, the
 * first option for an agent whose credit limit is below the cart total, and a full agent flow from
 * cart to paid booking to that agent's booking list. Each case first sets shared singletons (the
 * cart manager, the login details, the passenger model), because the activities read them at
 * setup. Each next screen is built from the intent its predecessor queued, read through
 * Robolectric shadows. choose and chooseFirst get the option list into a laid-out state, and next
 * waits for an intent before taking it.
 */
package com.valrilio.goa.checkout;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.passengerdetail.model.ModelPassengerDetail;
import com.valrilio.goa.passengerdetail.setters.SetterMainDetail;
import com.valrilio.goa.raynab2b.login.activity.ActivityLoginRaynaB2BTest;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.login.setter.SetterLoginDetails;
import com.valrilio.goa.shoppingcart.ActivityShoppingCart;
import com.valrilio.goa.shoppingcart.CartFixture;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.valrilio.goa.raynab2b.activity.ActivityHomeTest.drawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The white label's payment options; the credit-limit option checks "GetCreditLimit" against the cart total. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPaymentOptionsTest {

    /**
     * Seeds the fixture for the given agent, then overrides the total on the cart manager so the
     * credit check sees exactly cartTotal. The activity is built after both steps because it reads
     * them at setup.
     */
    private ActivityPaymentOptions choose(String agent, double cartTotal) throws Exception {
        CartFixture.start(RuntimeEnvironment.getApplication(), agent, "8201");
        ShoppingCartManger.getShoppingCartManager().setTotalTourPrice(cartTotal);
        return chooseFirst(Robolectric.buildActivity(ActivityPaymentOptions.class).setup().get());
    }

    /** Taps the first payment option's Select. */
    private static ActivityPaymentOptions chooseFirst(ActivityPaymentOptions activity) {
        // The list is measured and laid out by hand at 480 by 800 so that getChildAt(0) has a row
        // view to return; without this the child may be null.
        ListView list = (ListView) activity.findViewById(R.id.listPaymentOptions);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.btnpaymentOptionSelect).performClick();
        return activity;
    }

    @Test
    public void creditCardOpensCheckout() throws Exception {
        // The first option here must start checkout, leave payment type 1 on the checkout model
        // and finish the options screen.
        ActivityPaymentOptions activity = choose("11981", 300);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ModelCheckout.getInstance().getCurrentPaymentType());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void creditLimitBelowTheCartTotalIsRefused() throws Exception {
        // A login of user type Agent is placed on the login singleton before the screen starts;
        // the test depends on this to reach the credit-limit check.
        SetterLoginDetails agent = new SetterLoginDetails();
        agent.setUserType("Agent");
        ModelLoginDetails.getInstance().setSetterLoginDetails(agent);
        final ActivityPaymentOptions activity = choose("12085", 900);
        // The refusal comes as a toast once the limit lookup answers, so the test waits for any
        // toast and then matches its text exactly, spelling included.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        }));
        assertEquals("In your credit limit not enghouh balance", ShadowToast.getTextOfLatestToast());
        // No intent is queued, so the refusal stops the flow before any next screen starts.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Waits using peek, which leaves the intent queued, then takes it with get. The wait's result
     * is ignored, so a timeout gives null here instead of failing.
     */
    private static Intent next(final Activity activity) {
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A B2B agent (its login makes the home's AgentId its own) pays a tour and a visa by its own credit limit, and finds the booking in its My Bookings. */
    @Test
    public void anAgentPaysByItsCreditLimitAndFindsTheBookingInItsBookings() throws Exception {
        // The agent's home screen stays open until the end, because the My Bookings half of the
        // test runs on it.
        Activity home = ActivityLoginRaynaB2BTest.home("AG20003", "lena", "Agent#3");
        // The user id is read after login, so the items added next belong to whatever id the login
        // left in preferences.
        String guest = new AppPreference(RuntimeEnvironment.getApplication()).getUserId();
        CartFixture.addTour(guest);
        CartFixture.addVisa(guest);
        // Nulling the manager's cart list lets the wait below tell when the cart screen has stored
        // its own freshly loaded list.
        ShoppingCartManger.getShoppingCartManager().setListShoppingCartTours(null);
        ActivityShoppingCart cart = Robolectric.buildActivity(ActivityShoppingCart.class).setup().get();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShoppingCartManger.getShoppingCartManager().getListShoppingCartTours() != null;
            }
        }));
        cart.findViewById(R.id.btn_cart_checkout).performClick();
        // Each screen is started through ActivityLoginRaynaB2BTest.start from the intent its
        // predecessor queued, so the extras pass along as they do in the app.
        ActivityPaymentOptions options = (ActivityPaymentOptions) ActivityLoginRaynaB2BTest.start(next(cart));
        CheckoutActivity checkout = (CheckoutActivity) ActivityLoginRaynaB2BTest.start(next(chooseFirst(options)));
        checkout.findViewById(R.id.checkout_pay).performClick();  // no contact yet: refused
        assertEquals("Please enter a valid email id", ShadowToast.getTextOfLatestToast());
        // Writes the lead of every cart item straight into the passenger model and marks it valid,
        // skipping the per-item forms, so Pay gets past its passenger check.
        for (SetterMainDetail detail : ModelPassengerDetail.getInstance().getListSetterMainDetails()) {
            detail.getListSetterItems().get(0).setFirstName("Lena");
            detail.getListSetterItems().get(0).setLastname("Ortiz");
            detail.getListSetterItems().get(0).setIsvalidate(true);
        }
        // The reference is the REF extra of the screen the payment starts; it must match the
        // single group shown in the bookings list later.
        String ref = CheckoutActivityTest.paid(checkout, "lena@ortiz-trips.example").getStringExtra("REF");

        drawer(home, "My Bookings");
        // The agent spinner fills only after a reply, so the test waits for more than its first
        // entry before making any selection.
        final Spinner agents = (Spinner) home.findViewById(R.id.agent_details_spinner);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return agents.getCount() > 1;
            }
        }));
        // Position 1 of all three spinners is marked All, so the search is not narrowed by agent,
        // service or status.
        for (int id : new int[]{R.id.agent_details_spinner, R.id.service_type_spinner, R.id.booking_status_spinner}) {
            ((Spinner) home.findViewById(id)).setSelection(1);  // "All"
        }
        home.findViewById(R.id.go_tv).performClick();
        Activity list = ActivityLoginRaynaB2BTest.start(next(home));
        final ExpandableListView bookings = (ExpandableListView) list.findViewById(R.id.expandable_list_view);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bookings.getExpandableListAdapter() != null;
            }
        }));
        // Exactly one group must match, so only the booking just paid is listed; its first child
        // row shows how it was paid.
        assertEquals(1, bookings.getExpandableListAdapter().getGroupCount());
        View group = bookings.getExpandableListAdapter().getGroupView(0, false, null, bookings);
        assertEquals(ref, ((TextView) group.findViewById(R.id.rt_number_tv)).getText().toString());
        View child = bookings.getExpandableListAdapter().getChildView(0, 0, true, null, bookings);
        assertEquals("Credit Limit", ((TextView) child.findViewById(R.id.payment_type_tv)).getText().toString());
    }
}
