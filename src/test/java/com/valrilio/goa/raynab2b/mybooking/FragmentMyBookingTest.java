/*
 * Exercises the B2B My Bookings search and the screens it opens. Every test starts from a
 * logged-in home with the drawer entry chosen and the agent spinner filled. select picks spinner
 * items by their label, listed picks agent, service and status and presses Go, and results replays
 * the captured intent into the details screen and waits for its list or its no-records text. Tests
 * read group and child rows straight from the expandable list's adapter and compare them with
 * voucher screens started from a row's voucher link.
 */
package com.valrilio.goa.raynab2b.mybooking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.checkout.ModelCheckout;
import com.valrilio.goa.checkout.RaynaPaymentActivity;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.booking.ActivityBookingDetail;
import com.valrilio.goa.passengerdetail.model.ModelPassengerDetail;
import com.valrilio.goa.passengerdetail.setters.SetterMainDetail;
import com.valrilio.goa.raynab2b.mybooking.activity.ActivityMyBookingDetails;
import com.valrilio.goa.shoppingcart.ActivityShoppingCart;
import com.valrilio.goa.shoppingcart.CartFixture;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;
import com.valrilio.goa.visamodule.Visas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static com.valrilio.goa.raynab2b.activity.ActivityHomeTest.drawer;
import static com.valrilio.goa.raynab2b.login.activity.ActivityLoginRaynaB2BTest.home;
import static com.valrilio.goa.raynab2b.login.activity.ActivityLoginRaynaB2BTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agent's bookings, from the B2B drawer's "My Bookings": search, list, a booking's voucher. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMyBookingTest {

    /**
     * The logged-in home the helpers look views up in; the sub-user test replaces it with a second
     * login.
     */
    private Activity home;

    /** The agent's login switched the prices to its currency (USD). */
    @After
    public void backToAed() {
        // Rate and code are reset together, because both are static and later test classes would
        // otherwise price in USD.
        RaynaCurrencyManager.currentCurrency = "AED";
        RaynaCurrencyManager.currentCurrencyExchangeValue = 1.0;
    }

    @Before
    public void openMyBookings() {
        home = home("AG20001", "ravi", "Agent#1");
        drawer(home, "My Bookings");
        // the agent, its sub-agent AG20002 and its sub-user SU30001 once GetSubAgentList answers
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The spinner fills only once the sub-agent reply has been applied, so no test
                // starts with a partly filled agent list.
                return spinner(R.id.agent_details_spinner).getCount() >= 8;
            }
        }));
    }

    private Spinner spinner(int id) {
        return (Spinner) home.findViewById(id);
    }

    private void select(int id, String item) {
        Spinner spinner = spinner(id);
        // Items are matched on their toString label, so the text must equal what the spinner
        // shows, such as a code followed by a name.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
                // Idling the main looper lets the spinner's selection listener run before the next
                // selection or click depends on it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // An unknown label fails at once, instead of silently leaving the earlier selection in
        // place.
        throw new AssertionError("no item " + item);
    }

    private ExpandableListView results(Intent next) {
        // The Go click must have started the details screen; only then is its intent replayed.
        assertEquals(ActivityMyBookingDetails.class.getName(), next.getComponent().getClassName());
        final Activity details = start(next);
        final ExpandableListView list = (ExpandableListView) details.findViewById(R.id.expandable_list_view);
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends when either an adapter is set or the no-records text is visible;
                // when nothing is found the adapter stays null, as the empty search test asserts.
                return list.getExpandableListAdapter() != null
                        || details.findViewById(R.id.no_records_tv).getVisibility() == View.VISIBLE;
            }
        });
        return list;
    }

    /** All agents' bookings of a service and status, as listed after Go. */
    private ExpandableListView listed(String service, String status) {
        // Agent, service and status are picked in that order, each followed by a looper idle in
        // select, before Go starts the details screen.
        select(R.id.agent_details_spinner, "All");
        select(R.id.service_type_spinner, service);
        select(R.id.booking_status_spinner, status);
        home.findViewById(R.id.go_tv).performClick();
        // The details intent is read from the home, because the Go click starts it from there.
        return results(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void confirmedBookingsOfTheAgentOpenTheirVoucher() {
        ExpandableListView list = listed("All", "Confirmed");
        // B2B-1001 and the holiday B2B-1005 booked by the agent, B2B-1003 by its sub-user
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        // getGroupView with a null convertView inflates a fresh row for that position, so rows are
        // read without scrolling the list.
        View group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertEquals("B2B-1001", ((TextView) group.findViewById(R.id.rt_number_tv)).getText().toString());
        // Group 1 is the sub-user's confirmed booking, so its first child carries the sub-user as
        // agent name, and its voucher link opens that booking.
        View child = list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
        assertEquals("John Smith", ((TextView) child.findViewById(R.id.customer_name_tv)).getText().toString());
        assertEquals("Nina Paul", ((TextView) child.findViewById(R.id.agent_name_tv)).getText().toString());

        assertEquals("View voucher", ((TextView) child.findViewById(R.id.view_voucher_tv)).getText().toString());
        child.findViewById(R.id.view_voucher_tv).performClick();
        // The voucher is started from the details activity, which is the list's context, and not
        // from the home.
        Intent voucher = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(ActivityBookingDetail.class.getName(), voucher.getComponent().getClassName());
        assertEquals("B2B-1003", voucher.getStringExtra("REF"));
        // The detail screen gets the booking reference and the flag that marks a start from this
        // list.
        assertTrue(voucher.getBooleanExtra("IS_FROM_MY_BOOKING", false));
    }

    /** The agent's holiday booking reads the same in the list as in the voucher the list opens. */
    @Test
    public void aHolidayBookingReadsAsItsVoucher() {
        // With the Holidays service and every status, the holiday booking is the first group.
        ExpandableListView list = listed("Holidays", "All");
        View group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertEquals("B2B-1005", ((TextView) group.findViewById(R.id.rt_number_tv)).getText().toString());
        View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        // The list shows this date with the month as a name, while the voucher below shows it as a
        // number.
        assertEquals("20-Oct-2026", ((TextView) child.findViewById(R.id.booking_date_tv)).getText().toString());

        child.findViewById(R.id.view_voucher_tv).performClick();
        final Activity voucher = start(shadowOf((Activity) list.getContext()).getNextStartedActivity());
        final TextView status = (TextView) voucher.findViewById(R.id.voucher_bookingstatus);
        // The voucher's status fills only after its own reply, so the test polls before comparing
        // it with the list's status.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return status.getText().length() > 0;
            }
        }));
        assertEquals(((TextView) group.findViewById(R.id.status_tv)).getText().toString(), status.getText().toString());
        assertEquals("20-10-2026", ((TextView) voucher.findViewById(R.id.voucher_bookingdate)).getText().toString());
    }

    @Test
    public void tourAndHotelVouchersShowTheBookingsAsListed() {
        ExpandableListView list = listed("All", "All");
        // Expected reference and grand total for each of the first two groups, in list order, as
        // the voucher shows them.
        String[][] bookings = {{"B2B-1001", "AED 300.00"}, {"B2B-1002", "AED 1400.00"}};
        for (int g = 0; g < bookings.length; g++) {
            View group = list.getExpandableListAdapter().getGroupView(g, false, null, list);
            assertEquals(bookings[g][0], ((TextView) group.findViewById(R.id.rt_number_tv)).getText().toString());
            // Each pass takes the next started intent from the details activity, so every voucher
            // click is replayed on its own.
            list.getExpandableListAdapter().getChildView(g, 0, true, null, list).findViewById(R.id.view_voucher_tv).performClick();
            final Activity voucher = start(shadowOf((Activity) list.getContext()).getNextStartedActivity());
            final TextView total = (TextView) voucher.findViewById(R.id.grand_total_value_tv);
            Idle.until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The wait also ends if the voucher finishes; the total then stays empty and
                    // the comparison below fails.
                    return voucher.isFinishing() || total.getText().length() > 0;
                }
            });
            assertEquals(bookings[g][1], total.getText().toString());
            ListView rows = (ListView) voucher.findViewById(R.id.voucher_listview);
            // The voucher list's first row is built straight from its adapter, and its status must
            // equal the group's status in the list.
            View row = rows.getAdapter().getView(0, null, rows);
            assertEquals(((TextView) group.findViewById(R.id.status_tv)).getText().toString(),
                    ((TextView) row.findViewById(R.id.txtVoucherStatus)).getText().toString());
        }
    }

    /** A sub-user pays its cart; its own My Bookings lists the booking under its name, as data.json's B2B-1003. */
    @Test
    public void aSubUsersPaidCartIsListedInItsOwnBookings() throws Exception {
        // A second login as the sub-user replaces the home the Before method opened.
        home = home("AG20001", "nina", "Desk#1");
        // The tour goes into the cart keyed by the user id this login just stored, so it is that
        // sub-user's cart.
        CartFixture.addTour(new AppPreference(RuntimeEnvironment.getApplication()).getUserId());
        // The cached tour list is cleared and the cart screen is built so that a fresh load fills
        // it; the wait below ends once the list is set again.
        ShoppingCartManger.getShoppingCartManager().setListShoppingCartTours(null);
        Robolectric.buildActivity(ActivityShoppingCart.class).setup();  // the cart the payment reads
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShoppingCartManger.getShoppingCartManager().getListShoppingCartTours() != null;
            }
        }));
        // An empty passenger list is set before the payment screen is created.
        ModelPassengerDetail.getInstance().setListSetterMainDetails(new ArrayList<SetterMainDetail>());
        ModelCheckout.getInstance().setCurrentPaymentType(1);  // by card, as its option leaves it: the agent's credit stays as the profile tests read it
        RaynaPaymentActivity pay = Robolectric.buildActivity(RaynaPaymentActivity.class, new Intent().putExtra("ISPAYFORT", false)).setup().get();
        WebView page = (WebView) pay.findViewById(R.id.webView);
        // The page's finished callback is called directly with the live payment URL, then the
        // page's script interface named app reports a successful payment.
        shadowOf(page).getWebViewClient().onPageFinished(page, pay.getString(R.string.urlPaymentLive));
        ((RaynaPaymentActivity.WebAppInterface) shadowOf(page).getJavascriptInterface("app")).process("ORD", "PAY", "Success");
        // The REF of the intent started after the payment is the new booking's reference, checked
        // below against the listed row.
        String ref = Visas.next(pay).getStringExtra("REF");

        drawer(home, "My Bookings");
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return spinner(R.id.service_type_spinner).getCount() > 1;  // once GetAllCountry answers
            }
        }));
        // No agent is picked here, yet the search runs: the sub-user's screen lists its own
        // bookings.
        select(R.id.service_type_spinner, "All");
        select(R.id.booking_status_spinner, "All");
        home.findViewById(R.id.go_tv).performClick();
        ExpandableListView list = results(shadowOf(home).getNextStartedActivity());
        // The sub-user's earlier booking and the new one; the new one is the second group.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        View group = list.getExpandableListAdapter().getGroupView(1, false, null, list);
        assertEquals(ref, ((TextView) group.findViewById(R.id.rt_number_tv)).getText().toString());
        View child = list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
        assertEquals("Nina Paul", ((TextView) child.findViewById(R.id.agent_name_tv)).getText().toString());
    }

    @Test
    public void searchNeedsAgentStatusAndServiceAndMayFindNothing() {
        home.findViewById(R.id.go_tv).performClick();
        // With nothing selected, the agent is the first thing asked for.
        assertEquals("Please Select Agent or SubAgent", ShadowToast.getTextOfLatestToast());
        select(R.id.agent_details_spinner, "SU30001 Nina Paul");
        home.findViewById(R.id.go_tv).performClick();
        // With an agent picked but no status or service, a second message appears and no screen is
        // started.
        assertEquals("Please Select Booking Status or Service Type", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // the sub-user has no cancelled booking
        select(R.id.service_type_spinner, "All");
        // A status with no matching bookings still starts the details screen, which then shows its
        // empty state.
        select(R.id.booking_status_spinner, "Cancelled");
        home.findViewById(R.id.go_tv).performClick();
        ExpandableListView list = results(shadowOf(home).getNextStartedActivity());
        // When nothing is found no adapter is ever set, and the no-records text is shown in its
        // place.
        assertNull(list.getExpandableListAdapter());
        assertEquals(View.VISIBLE, ((Activity) list.getContext()).findViewById(R.id.no_records_tv).getVisibility());
    }

    @Test
    public void passengersDialogClosesWithItsClose() {
        ExpandableListView list = listed("All", "Confirmed");
        // The passengers link of the first confirmed booking opens a dialog, read through
        // ShadowDialog.
        list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.passengers_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView close = (ImageView) dialog.findViewById(R.id.close_popup_iv);
        // The close icon must carry an image before its click is checked to dismiss the dialog.
        assertNotNull(close.getDrawable());
        close.performClick();
        assertFalse(dialog.isShowing());
    }
}
