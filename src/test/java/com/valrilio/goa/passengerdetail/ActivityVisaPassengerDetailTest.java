/*
 * Checks the visa passenger form, opened from a checkout that lists one visa line for two
 * passengers. open fills the cart singleton, taps the checkout row's name field, and builds
 * ActivityVisaPassengerDetail from the intent that tap starts. The tests cover the order of
 * Apply's messages, the hints on a row's fields, and whether a chosen prefix survives the list
 * being redrawn. fill and draw are the shared helpers: fill types into a row, and draw lets the
 * main looper lay out changes.
 */
package com.valrilio.goa.passengerdetail;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.checkout.CheckoutActivity;
import com.valrilio.goa.passengerdetail.model.ModelPassengerDetail;
import com.valrilio.goa.passengerdetail.setters.SetterItem;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;
import com.valrilio.goa.shoppingcart.setters.LstVisaCart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The rules of the visa passengers' form, opened from the checkout's visa row (its run: CheckoutActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class ActivityVisaPassengerDetailTest {

    /** First name, last name and passport number: the row's first three fields (the adapter renumbers their ids). */
    private static void fill(View row, String... values) {
        // Walks the row's direct children in order, skips anything that is not an EditText, and
        // writes value n into the n-th EditText. It stops once every value is used, so the row
        // needs at least as many EditTexts as values given.
        ViewGroup fields = (ViewGroup) row;
        for (int i = 0, n = 0; n < values.length; i++) {
            if (fields.getChildAt(i) instanceof EditText)
                ((EditText) fields.getChildAt(i)).setText(values[n++]);
        }
    }

    /** The checkout list with two Dubai visas for 10 Jan 2027 (as the cart screen lists them); its visa row opens the passengers. */
    private ActivityVisaPassengerDetail open() {
        // Two visas on one cart line become two passenger rows in the form.
        LstVisaCart visa = new LstVisaCart();
        visa.setUserCartId(7);
        visa.setServiceName("Dubai Tourist Visa");
        visa.setVisaOptionName("30 Days Tourist Visa");
        visa.setNoOfVisa(2);
        visa.setVisaDate("2027-01-10T00:00:00");
        ShoppingCartManger cart = ShoppingCartManger.getShoppingCartManager();
        // All five cart lists are set, so the visa is the only checkout row, at position 0.
        cart.setListShoppingCartTours(new ArrayList<>());
        cart.setListShoppingCartHotel(new ArrayList<>());
        cart.setListVisaShoopingCart(new ArrayList<>(Collections.singletonList(visa)));
        cart.setPkg_listShoppingCartTours(new ArrayList<>());
        cart.setPkg_listShoppingCartHotel(new ArrayList<>());

        CheckoutActivity checkout = Robolectric.setupActivity(CheckoutActivity.class);
        ListView rows = (ListView) checkout.findViewById(R.id.checkout_listview);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.name_editText).performClick();
        return Robolectric.buildActivity(ActivityVisaPassengerDetail.class, shadowOf(checkout).getNextStartedActivity()).setup().get();
    }

    @Test
    public void applyNamesTheFirstMissingField() {
        ActivityVisaPassengerDetail activity = open();
        ListView list = (ListView) activity.findViewById(R.id.listView_passengerDetailVisa);
        // Rows are built without recycling. The test types into these views, and Apply reads their
        // text, as the messages below show.
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Passenger 2 Detail : Dubai Tourist Visa (30 Days Tourist Visa)",
                ((TextView) second.findViewById(R.id.txtItemVisaPassengerDetailVisaName)).getText().toString());
        // The passport must be valid six months past the visa date.
        assertEquals("Sat 10 Jul 2027", ((TextView) first.findViewById(R.id.selected_date_textview)).getText().toString());

        // Apply checks passenger 1's first name before anything else.
        activity.findViewById(R.id.checkout_userinfo_apply).performClick();
        assertEquals("Please Enter First Name for Passenger 1", ShadowToast.getTextOfLatestToast());
        fill(first, "Asha", "Rao", "P1234567");
        // Passenger 2's passport number is a single space, which Apply treats as missing. The
        // message names that field, while passenger 1, fully filled, passes.
        fill(second, "Ravi", "Rao", " ");
        activity.findViewById(R.id.checkout_userinfo_apply).performClick();
        assertEquals("Please Enter Passport Number for Passenger 2", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyFieldsNameWhatTheyTake() {
        ActivityVisaPassengerDetail activity = open();
        ListView list = (ListView) activity.findViewById(R.id.listView_passengerDetailVisa);
        // Reads only the row's direct EditText children, in layout order; the optional fields say
        // so in their hints.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        ArrayList<String> hints = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof EditText)
                hints.add(String.valueOf(((EditText) row.getChildAt(i)).getHint()));
        }
        assertEquals(Arrays.asList("First name", "Last name", "Passport number", "E-mail (optional)", "Mobile number (optional)",
                "Remarks (optional)", "More remarks (optional)"), hints);
    }

    /** Lets the window lay out what changed. */
    private static void draw() {
        // Runs the main-looper tasks due within the next 100 ms, which lets the ListView lay out
        // its rows or redraw them after a change.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    @Test
    public void chosenPrefixStaysWhenTheRowsAreDrawnAgain() {
        ActivityVisaPassengerDetail activity = open();
        ListView list = (ListView) activity.findViewById(R.id.listView_passengerDetailVisa);
        // Before the first layout pass the ListView has no child views, so getChildAt(0) on the
        // next line needs this draw.
        draw();
        ((Spinner) list.getChildAt(0).findViewById(R.id.spinnerPreffix)).setSelection(1);
        // Once the selection has been handled, item 1 is stored on passenger 1's SetterItem as
        // "Mrs.".
        draw();
        SetterItem passenger = ModelPassengerDetail.getInstance().getCurrentMainDetail().getListSetterItems().get(0);
        assertEquals("Mrs.", passenger.getPrefix());

        // Picking an expiry date redraws every row.
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        // notifyDataSetChanged rebinds every row. After the redraw, both the model and the row's
        // prefix text still show "Mrs.", so binding a row does not reset the choice.
        draw();
        assertEquals("Mrs.", passenger.getPrefix());
        assertEquals("Mrs.", ((TextView) list.getChildAt(0).findViewById(R.id.txtSpinnerPrefix)).getText().toString());
    }
}
