/*
 * Exercises the shopping cart screen against CartFixture, which starts a cart for an agent and a
 * guest and answers post() requests. Each test seeds the cart of its own guest id, opens the cart
 * with the extra naming where it came from, waits for the cart manager to hold its lists, and then
 * reads tabs, totals, rows, dialogs and the screens the cart starts. Row views come from a
 * ListView forced through measure and layout, or from RecyclerView adapters bound by hand; a row's
 * action image opens a dialog offering edit, delete or the cancellation policy. Tests that change
 * shared state, such as the currency statics or a tour's rate, put it back in a finally block.
 */
package com.valrilio.goa.shoppingcart;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.checkout.ActivityPaymentOptions;
import com.valrilio.goa.checkout.CheckoutActivity;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;
import com.valrilio.goa.tourmodule.ActivitySelectNoOfTraveller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart from the add-to-cart screens (IS_FROM_* extras) or the home drawer (no extras), against the stand-in's
 * cart of a guest of the test's own; checkout first checks the cart's rates again.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityShoppingCartTest {

    /**
     * Each test passes its own guest id so carts never mix between tests; a null from opens the
     * cart as the home drawer does, with no extras at all.
     */
    private ActivityShoppingCart open(String guest, String from) throws Exception {
        CartFixture.start(RuntimeEnvironment.getApplication(), "11981", guest);
        Intent intent = from == null ? new Intent() : new Intent().putExtra(from, true);
        final ActivityShoppingCart activity = Robolectric.buildActivity(ActivityShoppingCart.class, intent).setup().get();
        // First waits until the cart manager holds a tour list.
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShoppingCartManger.getShoppingCartManager().getListShoppingCartTours() != null;
            }
        });
        // A condition that never holds makes Idle.until run its whole limit of 600, which gives
        // the remaining replies time to arrive before the test reads the screen.
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        }, 600);
        return activity;
    }

    private String text(ActivityShoppingCart activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A ListView creates its row children only during layout, so it is measured and laid out at an
     * exact 480 by 1600 before getChildAt is used; rows below that height would not exist.
     */
    private ListView list(ActivityShoppingCart activity, int id) {
        ListView list = (ListView) activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /**
     * Taps the row's action image and then the given entry of the dialog that opens; the drawable
     * and non-empty text checks make sure both are real choices and not empty views.
     */
    private void rowAction(ListView list, int row, int action) {
        ImageView actions = (ImageView) list.getChildAt(row).findViewById(R.id.shopping_cart_edit_image);
        assertTrue(actions.getDrawable() != null);
        actions.performClick();
        TextView choice = (TextView) ShadowDialog.getLatestDialog().findViewById(action);
        assertTrue(choice.getText().length() > 0);
        choice.performClick();
    }

    @Test
    public void cartShowsEachCategoryWithCountAndTotal() throws Exception {
        CartFixture.addTour("8101");
        CartFixture.addVisa("8101");
        CartFixture.addHotel("8101");
        // IS_FROM_VISA makes the visa tab, at index 1, the one selected on opening.
        ActivityShoppingCart activity = open("8101", "IS_FROM_VISA");
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.cart_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Tours (1)", tabs.getTabAt(0).getText().toString());
        assertEquals("Visas (1)", tabs.getTabAt(1).getText().toString());
        assertEquals("Hotels (1)", tabs.getTabAt(2).getText().toString());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("Items: 3", text(activity, R.id.txt_cart_total_items));
        // tour: 2 adults x 150 less the tour's discount; visa: 2 x (350 - 25); hotel: 2 nights x 400 less 10%
        assertEquals(270.0, ShoppingCartManger.getShoppingCartManager().getTotalTourPrice(), 0.001);
        assertEquals(650.0, ShoppingCartManger.getShoppingCartManager().getTotalVisaPrice(), 0.001);
        assertEquals(720.0, ShoppingCartManger.getShoppingCartManager().getTotalHotelPrice(), 0.001);
        assertEquals("2026-12-22T00:00:00", ShoppingCartManger.getShoppingCartManager().getListShoppingCartHotel().get(0).getCheckOutDate());
        // The footer sums the three categories, 270 + 650 + 720 = 1640, formatted by
        // displayCurrency after "Total AED".
        assertEquals("Total AED " + RaynaUtils.displayCurrency(270.0 + 650.0 + 720.0), text(activity, R.id.txt_cart_total_price));
    }

    @Test
    public void deletingTheLastVisaDropsItsPageAndTotal() throws Exception {
        CartFixture.addTour("8102");
        CartFixture.addVisa("8102");
        final ActivityShoppingCart activity = open("8102", "IS_FROM_VISA");
        // Deleting the only visa row must drop the Visas tab, leaving just Tours, and the server's
        // cart must no longer hold a visa line.
        rowAction(list(activity, R.id.listViewVisa), 0, R.id.delete_item_text);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TabLayout) activity.findViewById(R.id.cart_tabs)).getTabCount() == 1;
            }
        }));
        assertEquals("Items: 1", text(activity, R.id.txt_cart_total_items));
        assertEquals(0.0, ShoppingCartManger.getShoppingCartManager().getTotalVisaPrice(), 0.001);
        assertFalse(CartFixture.post("GetShoppingCartList", "{\"GuestUserId\":\"8102\"}").contains("\"ServiceType\": \"Visa\""));
    }

    /** A visa row: a heading above its date, count, processing type and amount ("Total AED"). */
    @Test
    public void visaRowHasAHeadingAboveEachValue() throws Exception {
        CartFixture.addVisa("8113");
        // The row is read after layout, so the heading and value positions are real.
        View row = list(open("8113", "IS_FROM_VISA"), R.id.listViewVisa).getChildAt(0);
        int[] values = {R.id.txtVisaTravelDateValue, R.id.txtVisaNumberVisa, R.id.txtVisaProcessingType, R.id.txtVisaTotalCost};
        String[] headings = {"Travel date", "No. of visas", "Processing type", "Total AED"};
        for (int i = 0; i < values.length; i++) {
            View value = row.findViewById(values[i]);
            ViewGroup parent = (ViewGroup) value.getParent();
            // The heading is taken as the sibling just before each value in the same parent; if a
            // value were first, index -1 gives no view and the instanceof check fails with the
            // heading as its message.
            View above = parent.getChildAt(parent.indexOfChild(value) - 1);
            assertTrue(headings[i], above instanceof TextView && headings[i].equals(((TextView) above).getText().toString()));
            // The heading's bottom at or above the value's top means it sits above the value, not
            // beside it.
            assertTrue(above.getBottom() <= value.getTop());
        }
    }

    @Test
    public void holidayPackageHasItsPageAndGoesWhole() throws Exception {
        CartFixture.addPackage("8108");
        final ActivityShoppingCart activity = open("8108", "IS_FROM_HOLIDAY");
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.cart_tabs);
        assertEquals(1, tabs.getTabCount());
        // The count 2 is the package's two lines, its hotel and its safari.
        assertEquals("Holidays (2)", tabs.getTabAt(0).getText().toString());
        // the stand-in prices the package's lines: 3 nights of the deluxe room (900) and the safari for 2 (300)
        assertEquals("Total AED " + RaynaUtils.displayCurrency(1200.0), text(activity, R.id.txt_cart_total_price));
        // its hotel row names the package
        RecyclerView hotels = (RecyclerView) activity.findViewById(R.id.holidayhotelcart_listView);
        // RecyclerView rows are created and bound straight from the adapter, so the check does not
        // depend on the RecyclerView having laid out children.
        RecyclerView.ViewHolder hotel = hotels.getAdapter().createViewHolder(hotels, hotels.getAdapter().getItemViewType(0));
        hotels.getAdapter().bindViewHolder(hotel, 0);
        TextView packageName = (TextView) hotel.itemView.findViewById(R.id.tour_pkgname_text);
        assertEquals("Dubai City Break", packageName.getText().toString());
        // The name's container must be visible too, or the name would be set but hidden.
        assertEquals(View.VISIBLE, ((View) packageName.getParent()).getVisibility());
        RecyclerView tours = (RecyclerView) activity.findViewById(R.id.holidaytourcart_listView);
        RecyclerView.ViewHolder row = tours.getAdapter().createViewHolder(tours, tours.getAdapter().getItemViewType(0));
        tours.getAdapter().bindViewHolder(row, 0);
        // Deleting the package's tour row removes the whole package: the empty-cart text shows and
        // the server cart no longer holds package 301.
        row.itemView.findViewById(R.id.shopping_cart_edit_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_item_text).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.txt_emptyCart).getVisibility() == View.VISIBLE;
            }
        }));
        assertFalse(CartFixture.post("GetShoppingCartList", "{\"GuestUserId\":\"8108\"}").contains("\"PackageId\": 301"));
    }

    /** A package's tour row shows its infants count beside its adults and children. */
    @Test
    public void holidayTourRowShowsItsInfants() throws Exception {
        CartFixture.addPackage("8931");
        ActivityShoppingCart activity = open("8931", "IS_FROM_HOLIDAY");
        RecyclerView tours = (RecyclerView) activity.findViewById(R.id.holidaytourcart_listView);
        View row = tours.getChildAt(0);
        // isShown needs the view and all its ancestors to be visible, so a hidden infant column
        // fails here.
        assertTrue(row.findViewById(R.id.txtInfant).isShown());
        assertEquals("0", ((TextView) row.findViewById(R.id.txtInfant)).getText().toString());
    }

    /** Once the cart is loaded no tab shows a progress bar: the fragments neither show nor hide theirs. */
    @Test
    public void noCartTabShowsAProgressBarOnceLoaded() throws Exception {
        CartFixture.addPackage("8932");
        CartFixture.addTour("8932");
        CartFixture.addVisa("8932");
        CartFixture.addHotel("8932");
        ActivityShoppingCart activity = open("8932", "IS_FROM_TOUR");
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.cart_tabs);
        // One tab for each of the four categories added.
        assertEquals(4, tabs.getTabCount());
        // The ids of the tour, hotel and visa list bars, looked for on every page.
        int[] bars = {R.id.tourlist_progressBar, R.id.hotelList_progressBar, R.id.visaListProgress};
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            // Waits out 300 after each selection so any show or hide the page would do has already
            // run.
            Idle.until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return false;
                }
            }, 300);
            ViewGroup page = (ViewGroup) activity.findViewById(R.id.cart_viewpager);
            // Every page the pager keeps as a child is checked, not only the selected one, so an
            // offscreen page's bar counts too.
            for (int c = 0; c < page.getChildCount(); c++) {
                for (int bar : bars) {
                    View found = page.getChildAt(c).findViewById(bar);
                    assertFalse(tabs.getTabAt(i).getText() + " shows a progress bar", found != null && found.isShown());
                }
            }
        }
    }

    /** On a phone the holiday cart scrolls as one page, its tour and hotel lists each at full height in it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void holidayCartScrollsAsOnePage() throws Exception {
        // The qualifiers give a phone-sized screen, where the holiday lists must not scroll on
        // their own.
        CartFixture.addPackage("8364");
        ActivityShoppingCart activity = open("8364", "IS_FROM_HOLIDAY");
        View page = activity.findViewById(R.id.scrollViewl);
        RecyclerView tours = (RecyclerView) activity.findViewById(R.id.holidaytourcart_listView);
        RecyclerView hotels = (RecyclerView) activity.findViewById(R.id.holidayhotelcart_listView);
        // The scroll view is the tours list's grandparent, so the list sits inside the scrolling
        // page.
        assertEquals(page, tours.getParent().getParent());
        // A list as tall as its one row is drawn at full height, with nothing left to scroll
        // inside it.
        assertEquals(tours.getChildAt(0).getHeight(), tours.getHeight());
        assertFalse(tours.canScrollVertically(1) || hotels.canScrollVertically(1));
        assertTrue(page.canScrollVertically(1));
    }

    /** A hotel row of its own names no package. */
    @Test
    public void aHotelRowShowsNoPackageHeading() throws Exception {
        CartFixture.addHotel("8114");
        View row = list(open("8114", "IS_FROM_HOTEL"), R.id.list_hotelCart).getChildAt(0);
        assertTrue(row.findViewById(R.id.txt_hotelName).isShown());
        assertFalse(row.findViewById(R.id.pkgnmae_title_textview).isShown());
    }

    /** The rows of the cancellation policy that a cart row's "Cancellation Policy" opens. */
    private int policyRows(final ActivityShoppingCart activity, int row) {
        // Opens the given tour row's cancellation entry; the policy screen's row count is the
        // number of windows.
        rowAction(list(activity, R.id.cart_listView), row, R.id.cancellation_text);
        return policyList(activity).getAdapter().getCount();
    }

    /** The list of the cancellation policy screen that the cart opened. */
    private ListView policyList(final ActivityShoppingCart activity) {
        // peek leaves the intent in place, so the wait does not consume it before
        // getNextStartedActivity reads it.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        }));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivitySCCancellationPolicy.class.getName(), next.getComponent().getClassName());
        // The policy screen is built from the cart's own intent, so it receives whatever the cart
        // put in it.
        ActivitySCCancellationPolicy policy = Robolectric.buildActivity(ActivitySCCancellationPolicy.class, next).setup().get();
        return (ListView) policy.findViewById(R.id.cancellationPolicyLV);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A hotel (its provider neither hotelbeds nor trvaco) row's menu: free until 2 days before the check-in, then the stay's price. */
    @Test
    public void hotelCancellationPolicyListsItsWindows() throws Exception {
        CartFixture.addHotel("9101");
        ActivityShoppingCart activity = open("9101", "IS_FROM_HOTEL");
        // Standalone hotel rows use img_hotelOptions rather than the tour rows' edit image, so
        // rowAction cannot serve here.
        list(activity, R.id.list_hotelCart).getChildAt(0).findViewById(R.id.img_hotelOptions).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancellation_text).performClick();
        ListView policy = policyList(activity);
        int rows = policy.getAdapter().getCount();
        View first = policy.getAdapter().getView(0, null, policy);
        // The last row is taken as the charged window.
        View charged = policy.getAdapter().getView(rows - 1, null, policy);
        assertEquals("Deluxe Room-RO", text(first, R.id.txt_roomType));
        // Once the free window's day has passed only the charged row remains, so the free row is
        // checked only when two rows are listed.
        if (rows == 2) { // the free window, while 18/12/2026 is still ahead
            assertEquals("18/12/2026 12:00:00 AM or earlier", text(first, R.id.txt_policyName));
            assertEquals("No Charge", text(first, R.id.txt_policyName_value));
        }
        assertTrue(text(charged, R.id.txt_policyName).endsWith("12:00:00 AM onwards"));
        // The charge is the whole stay, 720, the discounted two-night price.
        assertEquals("You will be charged AED " + RaynaUtils.displayCurrency(720.0), text(charged, R.id.txt_policyName_value));
    }

    /** A package's hotel (hotelbeds; 3 nights, AED 900) row, HOLIDAYS tab, More: free until 8 days before the check-in, then half the stay. */
    @Test
    public void packageHotelCancellationPolicyListsItsWindows() throws Exception {
        // The check-in is put 30 days ahead, so the free window, which ends 8 days before it, is
        // always still open when the test runs.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 30);
        CartFixture.addPackage("9501", day);
        ActivityShoppingCart activity = open("9501", "IS_FROM_HOLIDAY");
        RecyclerView hotels = (RecyclerView) activity.findViewById(R.id.holidayhotelcart_listView);
        hotels.getChildAt(0).findViewById(R.id.img_hotelOptions).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancellation_text).performClick();
        ListView policy = policyList(activity);
        assertEquals(2, policy.getAdapter().getCount());
        View free = policy.getAdapter().getView(0, null, policy);
        View charged = policy.getAdapter().getView(1, null, policy);
        SimpleDateFormat shown = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        // Thirty days less 8 gives the last free day; one more day gives the first charged day.
        day.add(Calendar.DAY_OF_MONTH, -8);
        assertEquals("Deluxe Room-Breakfast", text(free, R.id.txt_roomType));
        assertEquals(shown.format(day.getTime()) + " 12:00:00 AM or earlier", text(free, R.id.txt_policyName));
        assertEquals("No Charge", text(free, R.id.txt_policyName_value));
        day.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(shown.format(day.getTime()) + " 12:00:00 AM onwards", text(charged, R.id.txt_policyName));
        // Half of the 900 stay is 450.
        assertEquals("You will be charged AED " + RaynaUtils.displayCurrency(450.0), text(charged, R.id.txt_policyName_value));
    }

    @Test
    public void tourCancellationPolicyIsShown() throws Exception {
        CartFixture.addTour("8103");
        // Three windows for the single tour row at index 0.
        assertEquals(3, policyRows(open("8103", "IS_FROM_TOUR"), 0));
    }

    /** A combo's policy (the cart sends the combo's id as the cart id): three windows for each of its two tours. */
    @Test
    public void comboCancellationPolicyIsShown() throws Exception {
        CartFixture.addCombo("8111", "2026/12/20", "2026/12/21");
        assertEquals(6, policyRows(open("8111", "IS_FROM_TOUR"), 0));
    }

    /** A combo's row: each tour's label stands beside its value (not a blank column of 0 px wide texts). */
    @Test
    public void comboRowShowsEachLabelBesideItsValue() throws Exception {
        CartFixture.addCombo("8112", "2026/12/20", "2026/12/21");
        View row = list(open("8112", "IS_FROM_TOUR"), R.id.cart_listView).getChildAt(0);
        View label = row.findViewById(R.id.txtTourDateLable);
        View value = row.findViewById(R.id.txtShopingCartTourOptionDate);
        // A positive width with the value starting at or after the label's right edge puts the
        // label to its left; equal tops put both on one line.
        assertTrue(label.getWidth() > 0 && value.getLeft() >= label.getRight());
        assertEquals(label.getTop(), value.getTop());
        // The row must fit within the 1600 the list was laid out at.
        assertTrue(row.getHeight() < 1600);
    }

    @Test
    public void editingATourOpensTheTravellerScreen() throws Exception {
        CartFixture.addTour("8104");
        ActivityShoppingCart activity = open("8104", "IS_FROM_TOUR");
        rowAction(list(activity, R.id.cart_listView), 0, R.id.edit_details_text);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivitySelectNoOfTraveller.class.getName(), next.getComponent().getClassName());
        // The traveller screen is told which cart entry to edit by its position, here 0, and the
        // cart closes itself.
        assertEquals(0, next.getIntExtra("shoppingcartObjectPosition", -1));
        assertTrue(activity.isFinishing());
        // the traveller screen keeps the tour's travel date
        final ActivitySelectNoOfTraveller travellers = Robolectric.buildActivity(ActivitySelectNoOfTraveller.class, next).setup().get();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The traveller screen's progress bar going away is taken as the sign its dates
                // have loaded.
                return travellers.findViewById(R.id.progressBar).getVisibility() == View.GONE;
            }
        }));
        ListView dates = (ListView) travellers.findViewById(R.id.listViewTravellDate);
        // The first date listed must be the tour's travel date as saved in the cart.
        assertEquals("Sun 20 Dec 2026", ((TextView) dates.getAdapter().getView(0, null, dates).findViewById(R.id.txtTravelDate)).getText().toString());
    }

    /**
     * Like policyList's wait, but nothing is asserted here; a screen that never starts gives a
     * null intent, which fails at the caller.
     */
    private Intent nextScreen(final ActivityShoppingCart activity) {
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void checkoutWithUnchangedRatesGoesToPaymentOptions() throws Exception {
        CartFixture.addTour("8106");
        CartFixture.addVisa("8106");
        ActivityShoppingCart activity = open("8106", null);
        // With no rate changed, checkout goes straight on to payment options.
        activity.findViewById(R.id.btn_cart_checkout).performClick();
        assertEquals(ActivityPaymentOptions.class.getName(), nextScreen(activity).getComponent().getClassName());
        // Two entries, as many as the cart's items, once the rates were checked.
        assertEquals(2, ShoppingCartManger.getShoppingCartManager().getUpdatedRatesDetailHashMap().size());
    }

    @Test
    public void changedRatesAreShownAndSavedBeforePayment() throws Exception {
        CartFixture.addTour("8107");
        CartFixture.addVisa("8107");
        ActivityShoppingCart activity = open("8107", "IS_FROM_TOUR");
        // the tour's sharing rate goes from 150 to 170 an adult: 2 adults less 10% = 306 instead of 270
        String before = CartFixture.setTourRate("7001", "41", "170");
        // setTourRate returns the old rate, which the finally block writes back so later tests
        // price the tour at 150 again.
        try {
            activity.findViewById(R.id.btn_cart_checkout).performClick();
            // The dialog is recognised by its updated-rates list, so an unrelated earlier dialog
            // does not end the wait.
            assertTrue(Idle.until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.listUpdatedRates) != null;
                }
            }));
            Dialog dialog = ShadowDialog.getLatestDialog();
            ListView list = (ListView) dialog.findViewById(R.id.listUpdatedRates);
            int shown = 0;
            // Only visible rows count as shown; exactly one must show, the tour, with its old 270
            // and its new 306.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (row.getVisibility() == View.VISIBLE) {
                    shown++;
                    assertEquals("Red Dunes Desert Safari", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
                    assertEquals("AED " + RaynaUtils.displayCurrency(270.0), ((TextView) row.findViewById(R.id.txtValue1)).getText().toString());
                    assertEquals("AED " + RaynaUtils.displayCurrency(306.0), ((TextView) row.findViewById(R.id.txtValue2)).getText().toString());
                }
            }
            assertEquals(1, shown);
            // The new total is the new tour price plus the unchanged visa, 306 + 650 = 956.
            assertEquals("New Total AED " + RaynaUtils.displayCurrency(306.0 + 650.0), ((TextView) dialog.findViewById(R.id.txtUpdatedTotal)).getText().toString());
            dialog.findViewById(R.id.btnUpdateRateContinue).performClick();
            assertEquals(ActivityPaymentOptions.class.getName(), nextScreen(activity).getComponent().getClassName());
            assertEquals(306.0, ShoppingCartManger.getShoppingCartManager().getTotalTourPrice(), 0.001);
            // Continuing must also save the new price, both in the manager and in the server cart.
            assertTrue(CartFixture.post("GetShoppingCartList", "{\"GuestUserId\":\"8107\"}").contains("\"ServiceTotal\": 306.0"));
        } finally {
            CartFixture.setTourRate("7001", "41", before);
        }
    }

    /** A combo with a date per tour, saved as the options screen saves it (no combo name): one row, named, in the cart and at checkout. */
    @Test
    public void aComboOnTwoDatesIsOneNamedRowInTheCartAndAtCheckout() throws Exception {
        CartFixture.addTour("8109");
        // Each line is a tour option on its own day, both with the same ComboId; the format fills
        // in the option id and the day of the month.
        String line = "{\"ServiceType\":\"Tour\",\"TourOptionId\":\"%s\",\"TransferType\":\"41\",\"NoOfAdults\":\"2\",\"NoOfChilds\":\"1\","
                + "\"TravelDate\":\"2026/12/%s/00/00\",\"CityId\":\"14644\",\"ComboId\":\"801\",\"GuestUserId\":\"8109\"}";
        // The save goes straight to the fixture as one combo request with no combo name; the cart
        // row must still show the combo's name.
        CartFixture.post("SaveShoppingCartv1", "{\"AgentId\":\"11981\",\"IsCombo\":true,\"lstShoppingCart\":["
                + String.format(line, "7001", "20") + "," + String.format(line, "7021", "21") + "]}");
        ActivityShoppingCart activity = open("8109", "IS_FROM_TOUR");
        // Two items: the plain tour and the combo as one row, the combo second.
        assertEquals("Items: 2", text(activity, R.id.txt_cart_total_items));
        assertEquals("Safari and City Saver", ((TextView) list(activity, R.id.cart_listView).getChildAt(1).findViewById(R.id.tour_name_text)).getText().toString());
        // The checkout screen reads the same cart and must list the combo as one named row too.
        ListView checkout = (ListView) Robolectric.buildActivity(CheckoutActivity.class).setup().get().findViewById(R.id.checkout_listview);
        assertEquals(2, checkout.getAdapter().getCount());
        assertEquals("Safari and City Saver", ((TextView) checkout.getAdapter().getView(1, null, checkout).findViewById(R.id.txt_tour_name)).getText().toString());
    }

    /** The same combo booked twice: a row per booking, and deleting one row deletes that booking's tours only. */
    @Test
    public void aComboBookedTwiceIsARowPerBooking() throws Exception {
        String line = "{\"ServiceType\":\"Tour\",\"TourOptionId\":\"%s\",\"TransferType\":\"41\",\"NoOfAdults\":\"2\",\"NoOfChilds\":\"0\","
                + "\"TravelDate\":\"%s/00/00\",\"CityId\":\"14644\",\"ComboId\":\"801\",\"GuestUserId\":\"8110\"}";
        // Two bookings of the same combo, each with its own pair of days.
        String[][] bookings = {{"2026/12/16", "2026/12/18"}, {"2027/01/03", "2027/01/05"}};
        for (String[] days : bookings) {
            CartFixture.post("SaveShoppingCartv1", "{\"AgentId\":\"11981\",\"IsCombo\":true,\"lstShoppingCart\":["
                    + String.format(line, "7001", days[0]) + "," + String.format(line, "7021", days[1]) + "]}");
        }
        final ActivityShoppingCart activity = open("8110", "IS_FROM_TOUR");
        assertEquals("Items: 2", text(activity, R.id.txt_cart_total_items));
        ListView rows = list(activity, R.id.cart_listView);
        // The second row is built from the adapter rather than taken from the laid-out children.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.shopping_cart_edit_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_item_text).performClick();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Items: 1".equals(text(activity, R.id.txt_cart_total_items));
            }
        }));
        String cart = CartFixture.post("GetShoppingCartList", "{\"GuestUserId\":\"8110\"}");
        // The first booking's second day must remain and the second booking's first day must be
        // gone, so only the deleted booking's tours left the cart.
        assertTrue(cart.contains("2026-12-18") && !cart.contains("2027-01-03"));
    }

    @Test
    public void emptyCartSaysSo() throws Exception {
        // A guest with nothing added gets an empty cart.
        ActivityShoppingCart activity = open("8105", null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_emptyCart).getVisibility());
        assertEquals("Items: 0", text(activity, R.id.txt_cart_total_items));
    }

    /** A German phone paying in US dollars (AED 3.6725 each): a holiday package's tour row shows the safari for 2 (AED 300) in dollars. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void holidayTourRowShowsItsPriceInDollarsOnAGermanPhone() throws Exception {
        CartFixture.addPackage("8943");
        RaynaCurrencyManager.currentCurrency = "USD";
        // Prices are divided by 3.6725 for dollars: 300 / 3.6725 = 81.69 after rounding, formatted
        // by displayCurrency under the German locale.
        RaynaCurrencyManager.currentCurrencyExchangeValue = 3.6725;
        try {
            RecyclerView tours = (RecyclerView) open("8943", "IS_FROM_HOLIDAY").findViewById(R.id.holidaytourcart_listView);
            assertEquals(RaynaUtils.displayCurrency(81.69), text(tours.getChildAt(0), R.id.total_text));
        } finally {
            // The finally block restores the static currency even when the assertion fails.
            RaynaCurrencyManager.currentCurrency = "AED";
            RaynaCurrencyManager.currentCurrencyExchangeValue = 1.0;
        }
    }

    /** The same phone: the tour's row shows AED 270 in dollars. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void tourRowShowsItsPriceInDollarsOnAGermanPhone() throws Exception {
        CartFixture.addTour("8941");
        RaynaCurrencyManager.currentCurrency = "USD";
        RaynaCurrencyManager.currentCurrencyExchangeValue = 3.6725;
        try {
            View row = list(open("8941", "IS_FROM_TOUR"), R.id.cart_listView).getChildAt(0);
            // 270 / 3.6725 = 73.52 after rounding.
            assertEquals(RaynaUtils.displayCurrency(73.52), text(row, R.id.total_text));
        } finally {
            RaynaCurrencyManager.currentCurrency = "AED";
            RaynaCurrencyManager.currentCurrencyExchangeValue = 1.0;
        }
    }

    /** The same phone: a visa's row shows 2 visas (AED 650) in dollars. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void visaRowShowsItsPriceInDollarsOnAGermanPhone() throws Exception {
        CartFixture.addVisa("8942");
        RaynaCurrencyManager.currentCurrency = "USD";
        RaynaCurrencyManager.currentCurrencyExchangeValue = 3.6725;
        try {
            View row = list(open("8942", "IS_FROM_VISA"), R.id.listViewVisa).getChildAt(0);
            // 650 / 3.6725 = 176.99; the expected text is a literal with a point, so this row's
            // amount must come out with a point even on a German phone.
            assertEquals("176.99", text(row, R.id.txtVisaTotalCost));
        } finally {
            RaynaCurrencyManager.currentCurrency = "AED";
            RaynaCurrencyManager.currentCurrencyExchangeValue = 1.0;
        }
    }
}
