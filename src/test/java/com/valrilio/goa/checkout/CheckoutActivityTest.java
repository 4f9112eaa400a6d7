/*
 * Drives checkout against fixture carts. Each test adds tours, visas, a package or combos for its
 * own guest id, so carts from different tests do not mix. It loads that cart through the cart
 * screen into the cart manager, then builds CheckoutActivity, which reads the cart and passenger
 * singletons at setup. Passengers are filled either through the form a row opens or by writing
 * each item's lead straight into ModelPassengerDetail. paid fills the contact fields, taps Pay,
 * acts out the payment page's success callback and returns the screen started afterwards;
 * paidVouchers and voucher follow on to the booking detail and its vouchers.
 */
package com.valrilio.goa.checkout;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.booking.ActivityBookingDetail;
import com.valrilio.goa.booking.ActivityVoucherDetailNew;
import com.valrilio.goa.passengerdetail.ActivityTourPassengerDetail;
import com.valrilio.goa.passengerdetail.ActivityVisaPassengerDetail;
import com.valrilio.goa.passengerdetail.model.ModelPassengerDetail;
import com.valrilio.goa.passengerdetail.setters.SetterMainDetail;
import com.valrilio.goa.passengerdetail.setters.SetterItem;
import com.valrilio.goa.shoppingcart.ActivityShoppingCart;
import com.valrilio.goa.shoppingcart.CartFixture;
import com.valrilio.goa.shoppingcart.ShoppingCartManager;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout after the payment option, one row per cart item whose passengers are filled on that item's form; Pay's checks. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutActivityTest {

    /** A cart of one tour (2 adults) and one visa (2 visas), loaded by the cart screen, then checkout as the payment options open it. */
    private CheckoutActivity checkout(String guest) throws Exception {
        // Both items are saved for the guest before the cart screen loads, so the load sees them;
        // the tests expect the tour at row 0 and the visa at row 1.
        CartFixture.addTour(guest);
        CartFixture.addVisa(guest);
        return checkoutOf(guest);
    }

    /** The guest's cart loaded by the cart screen, then checkout as the payment options open it. */
    private CheckoutActivity checkoutOf(String guest) throws Exception {
        // The fixture is started for this guest, and the manager's cart list is then nulled so the
        // first wait ends only once the cart screen has stored a new list.
        CartFixture.start(RuntimeEnvironment.getApplication(), "11981", guest);
        ShoppingCartManger.getShoppingCartManager().setListShoppingCartTours(null);
        // Only setup is needed from the cart screen: its load fills the manager, and the activity
        // itself is not kept.
        Robolectric.buildActivity(ActivityShoppingCart.class).setup();
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShoppingCartManger.getShoppingCartManager().getListShoppingCartTours() != null;
            }
        });
        // a cart screen of an earlier test may answer first: this guest's reply follows and is the one kept
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This condition never holds, so the wait lasts its full 600 bound.
                return false;
            }
        }, 600);
        // Nulls any payment info an earlier test left on the singleton before checkout is built.
        ShoppingCartManager.getInstance().setPaymentInfoObject(null);
        return Robolectric.buildActivity(CheckoutActivity.class).setup().get();
    }

    /**
     * Passes no view to reuse, so each call inflates a fresh row from the adapter's current data;
     * the row needs no layout, and edits made on one returned view are not seen through another
     * call.
     */
    private View row(CheckoutActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.checkout_listview);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void eachItemOpensItsPassengerForm() throws Exception {
        CheckoutActivity activity = checkout("8401");
        assertEquals(2, ((ListView) activity.findViewById(R.id.checkout_listview)).getAdapter().getCount());
        assertEquals("Activity 1:", ((TextView) row(activity, 0).findViewById(R.id.name_text)).getText().toString());
        assertEquals("Red Dunes Desert Safari", ((TextView) row(activity, 0).findViewById(R.id.txt_tour_name)).getText().toString());
        // A tour row opens the tour form. The visa row opens the visa form and also makes its item
        // the passenger model's current main detail, which is checked below.
        row(activity, 0).findViewById(R.id.name_editText).performClick();
        assertEquals(ActivityTourPassengerDetail.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        row(activity, 1).findViewById(R.id.name_editText).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityVisaPassengerDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("Dubai Tourist Visa", ModelPassengerDetail.getInstance().getCurrentMainDetail().getItemTitle());
        ActivityVisaPassengerDetail form = Robolectric.buildActivity(ActivityVisaPassengerDetail.class, next).setup().get();
        ListView passengers = (ListView) form.findViewById(R.id.listView_passengerDetailVisa);
        assertEquals(2, passengers.getAdapter().getCount());
        // Three values for each passenger, typed in this order into that passenger's text fields.
        String[][] names = {{"Asha", "Rao", "P1111111"}, {"Ravi", "Rao", "P2222222"}};
        for (int i = 0; i < 2; i++) {
            ViewGroup passenger = (ViewGroup) passengers.getAdapter().getView(i, null, passengers);
            // Children 3 to 5 of each passenger view are taken to be the three text fields, so
            // this depends on the child order of the row layout.
            for (int field = 0; field < 3; field++) {
                ((EditText) passenger.getChildAt(field + 3)).setText(names[i][field]);
            }
        }
        // Apply must finish the form. The visa row then shows the first passenger's first and last
        // names joined by a space.
        form.findViewById(R.id.checkout_userinfo_apply).performClick();
        assertTrue(form.isFinishing());
        assertEquals("Asha Rao", ((EditText) row(activity, 1).findViewById(R.id.name_editText)).getText().toString());
    }

    /** A holiday package in the cart: its tour and hotel are rows like the cart's own, and the booking carries their travellers. */
    @Test
    public void aPackagesTourAndHotelAreRowsWhoseTravellersAreBooked() throws Exception {
        // The tour and visa plus the package's tour and hotel give 4 rows, with the hotel at row
        // 3.
        CartFixture.addPackage("8403");
        final CheckoutActivity activity = checkout("8403");
        assertEquals(4, ((ListView) activity.findViewById(R.id.checkout_listview)).getAdapter().getCount());
        assertEquals("Creek View Hotel", ((TextView) row(activity, 3).findViewById(R.id.txt_tour_name)).getText().toString());
        // A hotel item keeps its travellers under its first hotel entry's parent list, and other
        // items keep them in their own list, so the loop picks the list by item type before
        // filling each traveller.
        for (SetterMainDetail detail : ModelPassengerDetail.getInstance().getListSetterMainDetails()) {
            for (SetterItem item : detail.getItemType() == ModelPassengerDetail.ItemTypeHotel
                    ? detail.getSetterHotelItems().get(0).getParentsItemDetailList() : detail.getListSetterItems()) {
                item.setPrefix("Mr.");
                item.setFirstName("Asha");
                item.setLastname("Rao");
                item.setIsvalidate(true);
            }
        }
        String ref = paid(activity, "asha@mail.example").getStringExtra("REF");
        // The booking is read back from the fixture by its reference. The check passes only if a
        // passenger name appears and the passenger list is not empty, and it shows the whole reply
        // when it fails.
        String booked = CartFixture.post("getbookingdetailscommon", "{\"RefNo\":\"" + ref + "\"}");
        assertTrue(booked, booked.contains("\"PassengerName\": \"Asha Rao\"") && !booked.contains("\"PassengerDetails\": []"));
    }

    /** Contact entered, Pay tapped and the payment page answered "Success": the screen the payment then starts. */
    static Intent paid(CheckoutActivity activity, String email) {
        ((EditText) activity.findViewById(R.id.checkout_email)).setText(email);
        ((EditText) activity.findViewById(R.id.checkout_mobile)).setText("0501112233");
        // Pay queues the payment screen, which is built from that intent. Its web view's
        // page-finished callback is then called by hand with the live payment URL, because no page
        // is loaded in the test.
        activity.findViewById(R.id.checkout_pay).performClick();
        RaynaPaymentActivity pay = Robolectric.buildActivity(RaynaPaymentActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView page = (WebView) pay.findViewById(R.id.webView);
        shadowOf(page).getWebViewClient().onPageFinished(page, pay.getString(R.string.urlPaymentLive));
        // Calls process on the object registered as the JavaScript interface named app, the way
        // the page would, with a Success status; afterPayment then gives the intent the payment
        // screen starts.
        RaynaPaymentActivity.WebAppInterface app = (RaynaPaymentActivity.WebAppInterface) shadowOf(page).getJavascriptInterface("app");
        app.process("ORD", "PAY", "Success");
        return RaynaPaymentActivityTest.afterPayment(app);
    }

    /** Each row's lead (first names in row order, surname Nair) entered, paid, and the vouchers of the booking screen that follows. */
    private ListView paidVouchers(CheckoutActivity activity, String... leads) {
        // Lead i goes into main detail i, so the names follow row order. Only the first traveller
        // of each item is written and marked valid, and with no names given nothing is written
        // here.
        for (int i = 0; i < leads.length; i++) {
            SetterItem lead = ModelPassengerDetail.getInstance().getListSetterMainDetails().get(i).getListSetterItems().get(0);
            lead.setFirstName(leads[i]);
            lead.setLastname("Nair");
            lead.setIsvalidate(true);
        }
        // The booking detail is built from the intent paid returns. The test waits for its voucher
        // list because that adapter is set some time after setup.
        ActivityBookingDetail detail = Robolectric.buildActivity(ActivityBookingDetail.class, paid(activity, "meera@mail.example")).setup().get();
        final ListView vouchers = (ListView) detail.findViewById(R.id.voucher_listview);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return vouchers.getAdapter() != null;
            }
        }));
        return vouchers;
    }

    /** The voucher a row's View opens. */
    private ActivityVoucherDetailNew voucher(ListView vouchers, int row) {
        // The voucher list's context is the booking detail activity, so that activity's shadow
        // holds the intent the View button queued.
        vouchers.getAdapter().getView(row, null, vouchers).findViewById(R.id.btnVoucherView).performClick();
        Intent next = shadowOf((android.app.Activity) vouchers.getContext()).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityVoucherDetailNew.class, next).setup().get();
    }

    /** The traveller a voucher's View shows. */
    private String voucherPassenger(ListView vouchers, int row) {
        return ((TextView) voucher(vouchers, row).findViewById(R.id.pax_name_tv)).getText().toString();
    }

    /** The first tour row's traveller form, opened from checkout, with Meera Nair typed as its lead; answers its rows. */
    private RecyclerView tourFormWithLead(CheckoutActivity activity) {
        // Opens only the first row's form. The test waits until holder 1 is bound, because the
        // pickup and hotel fields are in that holder.
        row(activity, 0).findViewById(R.id.name_editText).performClick();
        ActivityTourPassengerDetail form = Robolectric.buildActivity(ActivityTourPassengerDetail.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        final RecyclerView travellers = (RecyclerView) form.findViewById(R.id.passengerDetailRV);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return travellers.findViewHolderForAdapterPosition(1) != null;
            }
        }));
        // Holder 0 is the lead traveller, whose first and last name fields are typed directly.
        View lead = travellers.findViewHolderForAdapterPosition(0).itemView;
        ((EditText) lead.findViewById(R.id.checkout_first_name_edittext)).setText("Meera");
        ((EditText) lead.findViewById(R.id.checkout_last_name_edittext)).setText("Nair");
        return travellers;
    }

    /** The pickup point typed on the tour's traveller form is the one its voucher shows. */
    @Test
    public void theTourVoucherShowsThePickupTypedAtCheckout() throws Exception {
        CartFixture.addTour("8406");
        CheckoutActivity activity = checkoutOf("8406");
        RecyclerView travellers = tourFormWithLead(activity);
        // The pickup text field is taken as child 0 of holder 1's pickup layout.
        ViewGroup pickup = (ViewGroup) travellers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linLay_pickup_view);
        ((EditText) pickup.getChildAt(0)).setText("Marina Hotel, Tower 2");
        // The apply button is found through the list's root view, because the helper returns only
        // the list.
        travellers.getRootView().findViewById(R.id.checkout_userinfo_apply).performClick();
        // No leads are passed, so the voucher's data comes only from what was applied on the form.
        ActivityVoucherDetailNew voucher = voucher(paidVouchers(activity), 0);
        assertEquals("Marina Hotel, Tower 2", ((TextView) voucher.findViewById(R.id.pick_up_tv)).getText().toString());
    }

    /** Red Dunes for Meera Nair, the Burj for Arjun Nair: each tour's voucher names its own lead. */
    @Test
    public void eachTourVoucherNamesItsOwnLead() throws Exception {
        CartFixture.addTour("8404");
        // A second tour for the same guest is saved straight through the fixture endpoint, so the
        // cart holds two tours and each one gets its own lead.
        CartFixture.post("SaveShoppingCartv1", "{\"AgentId\":\"11981\",\"lstShoppingCart\":[{\"ServiceType\":\"Tour\",\"TourOptionId\":\"7011\",\"TransferType\":\"43\","
                + "\"NoOfAdults\":\"2\",\"NoOfChilds\":\"0\",\"TravelDate\":\"2026/12/21/00/00\",\"CityId\":\"14644\",\"ComboId\":\"0\",\"GuestUserId\":\"8404\"}]}");
        ListView vouchers = paidVouchers(checkoutOf("8404"), "Meera", "Arjun");
        assertEquals("Meera Nair", voucherPassenger(vouchers, 0));
        assertEquals("Arjun Nair", voucherPassenger(vouchers, 1));
    }

    /** The same combo booked twice and paid: a voucher per booking, each with its own lead. */
    @Test
    public void aComboBookedTwiceIsAVoucherPerBooking() throws Exception {
        // The same combo is added for two date ranges, and the test expects two vouchers whose
        // leads follow the order given.
        CartFixture.addCombo("8405", "2026/12/16", "2026/12/18");
        CartFixture.addCombo("8405", "2027/01/03", "2027/01/05");
        ListView vouchers = paidVouchers(checkoutOf("8405"), "Meera", "Arjun");
        assertEquals(2, vouchers.getAdapter().getCount());
        assertEquals("Meera Nair", voucherPassenger(vouchers, 0));
        assertEquals("Arjun Nair", voucherPassenger(vouchers, 1));
    }

    /** A tour form refused for its empty "Hotel Name" keeps the lead typed on it; Pay refuses that tour. */
    @Test
    public void payRefusesATourWhoseFormWasRefused() throws Exception {
        // The only cart item is a tour saved directly for this guest, so row 0 is that tour.
        CartFixture.post("SaveShoppingCartv1", "{\"AgentId\":\"11981\",\"lstShoppingCart\":[{\"ServiceType\":\"Tour\",\"TourOptionId\":\"7021\",\"TransferType\":\"41\","
                + "\"NoOfAdults\":\"2\",\"NoOfChilds\":\"0\",\"TravelDate\":\"2026/12/20/00/00\",\"CityId\":\"14644\",\"ComboId\":\"0\",\"GuestUserId\":\"8407\"}]}");
        CheckoutActivity activity = checkoutOf("8407");
        RecyclerView travellers = tourFormWithLead(activity);
        ((android.widget.Spinner) travellers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.spinnerLayout).findViewById(R.id.Tour_Index_Spinner)).setSelection(1);
        // Position 1 of the spinner was chosen just before, and Apply refuses the form with a
        // toast; the lead typed on it is kept, but the tour is still refused at Pay.
        travellers.getRootView().findViewById(R.id.checkout_userinfo_apply).performClick();
        assertEquals("Fill All Details", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.checkout_email)).setText("meera@mail.example");
        ((EditText) activity.findViewById(R.id.checkout_mobile)).setText("0501112233");
        activity.findViewById(R.id.checkout_pay).performClick();
        // Even with valid contact details, Pay names the refused tour.
        assertEquals("Please enter passenger details for Dubai City Tour", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payNeedsContactAndEachLeadPassenger() throws Exception {
        // Pay checks in order: first the email, then each item's lead, naming the first item that
        // has none.
        CheckoutActivity activity = checkout("8402");
        activity.findViewById(R.id.checkout_pay).performClick();
        assertEquals("Please enter a valid email id", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.checkout_email)).setText("asha@mail.example");
        ((EditText) activity.findViewById(R.id.checkout_mobile)).setText("0501112233");
        activity.findViewById(R.id.checkout_pay).performClick();
        assertEquals("Please enter passenger details for Red Dunes Desert Safari", ShadowToast.getTextOfLatestToast());
        // Items 0 and 1 are the tour and the visa; their leads are filled straight on the model
        // and marked valid.
        for (int i = 0; i < 2; i++) {
            SetterItem lead = ModelPassengerDetail.getInstance().getListSetterMainDetails().get(i).getListSetterItems().get(0);
            lead.setFirstName("Asha");
            lead.setLastname("Rao");
            lead.setIsvalidate(true);
        }
        activity.findViewById(R.id.checkout_pay).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RaynaPaymentActivity.class.getName(), next.getComponent().getClassName());
        // The ISPAYFORT extra is read with a default of true, so getting false shows the extra was
        // set to false.
        assertFalse(next.getBooleanExtra("ISPAYFORT", true));
        // The email typed on checkout is copied to the passenger model once Pay succeeds.
        assertEquals("asha@mail.example", ModelPassengerDetail.getInstance().getPrimaryEmailID());
    }
}
