/*
 * Exercises the tour passenger form against a cart saved through CartFixture and loaded by
 * ActivityShoppingCart, then opened from checkout. open performs that whole path and leaves the
 * form's RecyclerView in the rows field, which row and names then read, so every test calls open
 * first. The first adapter position holds the lead traveller's name fields, and the second holds
 * the pickup point or the tour's booking fields; a combo adds a position for each further tour.
 * After Apply succeeds, the tests read what the form wrote from the first main detail in
 * ModelPassengerDetail.
 */
package com.valrilio.goa.passengerdetail;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.checkout.CheckoutActivity;
import com.valrilio.goa.passengerdetail.model.ModelPassengerDetail;
import com.valrilio.goa.passengerdetail.setters.SetterMainDetail;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lead traveller and the pickup point or booking fields of a tour in the cart (the checkout list's tour row). */
@RunWith(RobolectricTestRunner.class)
public class ActivityTourPassengerDetailTest {

    /**
     * The open form's list. It is set by open and read by row and names, so it always refers to
     * the form the current test opened.
     */
    private RecyclerView rows;

    /** A cart of one tour option (2 adults, sharing transfers), loaded by the cart screen; checkout's tour row tapped. */
    private ActivityTourPassengerDetail open(String guest, String optionId) throws Exception {
        // Saves a single non-combo line whose combo id is "0", so the cart holds one tour for the
        // given guest and option.
        return open(guest, "\"IsCombo\":false", line(guest, optionId, "0"));
    }

    /**
     * Builds one cart line as JSON text. The option id, combo id and guest id are spliced in as
     * strings; every line has two adults, no children, and the same values in the other fields.
     */
    private static String line(String guest, String optionId, String comboId) {
        return "{\"ServiceType\":\"Tour\",\"TourOptionId\":\"" + optionId + "\",\"TransferType\":\"41\",\"NoOfAdults\":\"2\",\"NoOfChilds\":\"0\","
                + "\"TravelDate\":\"2026/12/20/00/00\",\"CityId\":\"14644\",\"ComboId\":\"" + comboId + "\",\"GuestUserId\":\"" + guest + "\"}";
    }

    private ActivityTourPassengerDetail open(String guest, String isCombo, String lines) throws Exception {
        CartFixture.start(RuntimeEnvironment.getApplication(), "11981", guest);
        // isCombo is inserted as a raw JSON member, for example "IsCombo":true, and lines become
        // the array's elements, so callers must pass well-formed JSON fragments.
        CartFixture.post("SaveShoppingCartv1", "{\"AgentId\":\"11981\"," + isCombo + ",\"lstShoppingCart\":[" + lines + "]}");
        // Setting the singleton's tour list to null means the wait below ends only once the cart
        // screen has loaded this cart, not on a list left by an earlier test.
        ShoppingCartManger.getShoppingCartManager().setListShoppingCartTours(null);
        Robolectric.buildActivity(ActivityShoppingCart.class).setup();
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return ShoppingCartManger.getShoppingCartManager().getListShoppingCartTours() != null;
            }
        }));
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        ListView list = (ListView) checkout.findViewById(R.id.checkout_listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.name_editText).performClick();
        // Tapping the tour row's name field at checkout starts the next screen. Its intent is
        // checked to target the tour form before it is used to build that form.
        Intent next = shadowOf(checkout).getNextStartedActivity();
        assertEquals(ActivityTourPassengerDetail.class.getName(), next.getComponent().getClassName());
        ActivityTourPassengerDetail activity = Robolectric.buildActivity(ActivityTourPassengerDetail.class, next).setup().get();
        rows = (RecyclerView) activity.findViewById(R.id.passengerDetailRV);
        // Waits until position 1 has a bound view holder, because row(1) and the pickup or booking
        // fields are read straight from it.
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return rows.findViewHolderForAdapterPosition(1) != null;
            }
        }));
        return activity;
    }

    /**
     * Returns the bound item view at an adapter position. If that position has no view holder yet,
     * the call fails with a NullPointerException, which is why open and the combo test wait first.
     */
    private View row(int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Types the lead traveller's first and last name into row 0.
     */
    private void names(String first, String last) {
        ((EditText) row(0).findViewById(R.id.checkout_first_name_edittext)).setText(first);
        ((EditText) row(0).findViewById(R.id.checkout_last_name_edittext)).setText(last);
    }

    /**
     * Returns the cart line's main detail as the form left it in ModelPassengerDetail; it is read
     * after Apply to check what was saved.
     */
    private static SetterMainDetail tourRow() {
        return ModelPassengerDetail.getInstance().getListSetterMainDetails().get(0);
    }

    @Test
    public void leadTravellerAndPickupPointAreKeptForTheBooking() throws Exception {
        ActivityTourPassengerDetail activity = open("8501", "7001");
        assertEquals("Red Dunes Desert Safari", ((TextView) row(0).findViewById(R.id.textView2)).getText().toString());
        ViewGroup page = (ViewGroup) rows.getParent();  // the form is its rows alone, their name fields saying what they take
        // Checks every sibling of the list: only the RecyclerView itself may be visible.
        for (int i = 0; i < page.getChildCount(); i++)
            assertEquals(page.getChildAt(i) == rows ? View.VISIBLE : View.GONE, page.getChildAt(i).getVisibility());
        assertEquals("First name", ((EditText) row(0).findViewById(R.id.checkout_first_name_edittext)).getHint().toString());
        assertEquals("Last name", ((EditText) row(0).findViewById(R.id.checkout_last_name_edittext)).getHint().toString());
        // Apply with nothing filled stops at the missing first name and keeps the form open.
        activity.findViewById(R.id.checkout_userinfo_apply).performClick();
        assertEquals("Please enter first name", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        names("Asha", "Rao");
        // For this option, row 1 holds the pickup view, whose first child is the pickup text
        // field; the extra pickup field stays hidden.
        EditText pickup = (EditText) ((android.view.ViewGroup) row(1).findViewById(R.id.linLay_pickup_view)).getChildAt(0);
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.linLay_pickup_view).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.checkout_pickup_point_more_edittext).getVisibility());
        pickup.setText("Marina Hotel");
        // With the names and the pickup filled, Apply closes the form and stores the last name,
        // the validated flag and the pickup text on the main detail.
        activity.findViewById(R.id.checkout_userinfo_apply).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("Rao", tourRow().getListSetterItems().get(0).getLastname());
        assertTrue(tourRow().getListSetterItems().get(0).isvalidate());
        assertEquals("Marina Hotel", tourRow().getLstPickupList().get(0).getPickup());
    }

    @Test
    public void bookingFieldsOfTheTourAreFilledOnce() throws Exception {
        ActivityTourPassengerDetail activity = open("8502", "7021");
        // For option 7021, row 1 carries booking fields instead: a text field found inside
        // editTextLayout and a two-entry spinner found inside spinnerLayout.
        EditText hotel = (EditText) row(1).findViewById(R.id.editTextLayout).findViewById(R.id.Tour_Index_EditText);
        Spinner meal = (Spinner) row(1).findViewById(R.id.spinnerLayout).findViewById(R.id.Tour_Index_Spinner);
        assertEquals(2, meal.getAdapter().getCount());
        assertEquals(View.GONE, row(1).findViewById(R.id.editTextLayout).findViewById(R.id.Tour_Index_Spinner).getVisibility());  // a text field's control alone
        // Booking fields are checked before names. With both empty, the toast is about the fields;
        // once the fields are filled, the next Apply reports the missing first name.
        activity.findViewById(R.id.checkout_userinfo_apply).performClick();
        assertEquals("Fill All Details", ShadowToast.getTextOfLatestToast());

        hotel.setText("Marina Hotel");
        // Selection 1 is saved as "Meal Preference:Non Vegetarian"; the combo test picks 0, which
        // is saved as "Vegetarian".
        meal.setSelection(1);
        activity.findViewById(R.id.checkout_userinfo_apply).performClick();
        assertEquals("Please enter first name", ShadowToast.getTextOfLatestToast());
        names("Asha", "Rao");
        activity.findViewById(R.id.checkout_userinfo_apply).performClick();
        assertTrue(activity.isFinishing());
        // All booking answers go into one operations detail, whose text joins label:value pairs
        // and which is tied to the main detail's cart id.
        assertEquals(1, tourRow().getLstOperationsDetails().size());
        String details = tourRow().getLstOperationsDetails().get(0).getDetails();
        assertTrue(details, details.contains("Hotel Name:Marina Hotel") && details.contains("Meal Preference:Non Vegetarian"));
        assertEquals(tourRow().getUserShoppingCartId(), tourRow().getLstOperationsDetails().get(0).getUserCartId());
    }

    /** A combo in the cart (801: the safari, then the city tour with booking fields): each tour's row shows its own fields. */
    @Test
    public void comboToursShowTheirOwnBookingFields() throws Exception {
        // Two lines share combo id 801. Option 7001 comes first and brings the pickup row; 7021
        // follows, and its booking fields appear at position 2.
        ActivityTourPassengerDetail activity = open("8503", "\"IsCombo\":true", line("8503", "7001", "801") + "," + line("8503", "7021", "801"));
        assertTrue(tourRow().isCombo());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.linLay_pickup_view).getVisibility());
        // Position 2 is waited for separately because open only waits for position 1.
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return rows.findViewHolderForAdapterPosition(2) != null;
            }
        }));
        assertEquals("Dubai City Tour", ((TextView) row(2).findViewById(R.id.tourNameTV)).getText().toString());
        EditText hotel = (EditText) row(2).findViewById(R.id.editTextLayout).findViewById(R.id.Tour_Index_EditText);
        Spinner meal = (Spinner) row(2).findViewById(R.id.spinnerLayout).findViewById(R.id.Tour_Index_Spinner);
        names("Asha", "Rao");
        activity.findViewById(R.id.checkout_userinfo_apply).performClick();
        // The combo's booking fields are still required once the names are in.
        assertEquals("Fill All Details", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        hotel.setText("Marina Hotel");
        meal.setSelection(0);
        activity.findViewById(R.id.checkout_userinfo_apply).performClick();
        assertTrue(activity.isFinishing());
        // The operations detail belongs to the second tour of the combo, so its int cart id is
        // compared as text with that tour's shopping cart id.
        String cityTourCartId = tourRow().getListComboTours().get(1).getShoppingCartId();
        assertEquals(cityTourCartId, "" + tourRow().getLstOperationsDetails().get(0).getUserCartId());
        String details = tourRow().getLstOperationsDetails().get(0).getDetails();
        assertTrue(details, details.contains("Hotel Name:Marina Hotel") && details.contains("Meal Preference:Vegetarian"));
    }
}
