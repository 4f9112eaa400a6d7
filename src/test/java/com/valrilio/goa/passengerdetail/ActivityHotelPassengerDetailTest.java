/*
 * Drives the hotel guest-name form end to end. A hotel with one room for two adults and a child is
 * put into the cart singleton, the checkout row's name field is tapped, and the intent that tap
 * starts opens ActivityHotelPassengerDetail. Apply must refuse while any guest lacks a name. Once
 * every first and last name is typed, Apply must close the form and write the names into the
 * room's SetterHotelItem held by ModelPassengerDetail.
 */
package com.valrilio.goa.passengerdetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.valrilio.goa.R;
import com.valrilio.goa.checkout.CheckoutActivity;
import com.valrilio.goa.passengerdetail.model.ModelPassengerDetail;
import com.valrilio.goa.passengerdetail.setters.SetterHotelItem;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;
import com.valrilio.goa.shoppingcart.setters.RoomType;
import com.valrilio.goa.shoppingcart.setters.ShoppingCartHotelObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Guest names per room of a hotel in the cart (the checkout list's hotel row). */
@RunWith(RobolectricTestRunner.class)
public class ActivityHotelPassengerDetailTest {

    /**
     * Collects every EditText under view, depth first and in child order, so the field indexes
     * follow the layout order of the row.
     */
    private static void editTexts(View view, ArrayList<EditText> found) {
        if (view instanceof EditText)
            found.add((EditText) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                editTexts(((ViewGroup) view).getChildAt(i), found);
    }

    @Test
    public void everyGuestNeedsANameBeforeApply() {
        // Creek View Hotel in the cart: one room for two adults and a child, as the cart screen lists it.
        RoomType roomType = new RoomType();
        roomType.setRNoOfAdults(2);
        roomType.setRNoOfChild(1);
        ShoppingCartHotelObject hotel = new ShoppingCartHotelObject();
        hotel.setUserCartId(9);
        hotel.setHotelName("Creek View Hotel");
        hotel.setRoomTypeArrayList(new ArrayList<>(Collections.singletonList(roomType)));
        ShoppingCartManger cart = ShoppingCartManger.getShoppingCartManager();
        // Every cart list is set, even the empty ones, so checkout lists only the hotel row at
        // position 0 and the singleton holds nothing from another test.
        cart.setListShoppingCartTours(new ArrayList<>());
        cart.setListVisaShoopingCart(new ArrayList<>());
        cart.setListShoppingCartHotel(new ArrayList<>(Collections.singletonList(hotel)));
        cart.setPkg_listShoppingCartTours(new ArrayList<>());
        cart.setPkg_listShoppingCartHotel(new ArrayList<>());
        CheckoutActivity checkout = Robolectric.setupActivity(CheckoutActivity.class);
        ListView rows = (ListView) checkout.findViewById(R.id.checkout_listview);
        // After this click, ModelPassengerDetail's current main detail holds the hotel. The room
        // variable keeps a reference to its first room, so the names the form writes can be read
        // back after the form closes.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.name_editText).performClick();
        SetterHotelItem room = ModelPassengerDetail.getInstance().getCurrentMainDetail().getSetterHotelItems().get(0);

        ActivityHotelPassengerDetail activity = Robolectric.buildActivity(ActivityHotelPassengerDetail.class,
                shadowOf(checkout).getNextStartedActivity()).setup().get();
        // Apply on the empty form names the first gap, adult 1 of room 1, and leaves the activity
        // open.
        activity.findViewById(R.id.checkout_userinfo_apply).performClick();
        assertEquals("Please Enter First Name for Adult 1 in Room 1", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ListView list = (ListView) activity.findViewById(R.id.listView_passengerDetailHotel);
        ArrayList<EditText> fields = new ArrayList<>();
        editTexts(list.getChildAt(0), fields);
        // Three guests with five fields each gives 15. First and last name are each guest's first
        // two fields, so guest i uses indexes i*5 and i*5+1; for example, the child at i = 2 uses
        // 10 and 11.
        assertEquals(15, fields.size());
        String[][] names = {{"Asha", "Rao"}, {"Ravi", "Rao"}, {"Mira", "Rao"}};
        for (int i = 0; i < 3; i++) {
            fields.get(i * 5).setText(names[i][0]);
            fields.get(i * 5 + 1).setText(names[i][1]);
        }
        activity.findViewById(R.id.checkout_userinfo_apply).performClick();
        assertTrue(activity.isFinishing());
        // Adults are filled before the child, so the third name pair lands in the room's child
        // list, and the second adult is marked as validated.
        assertEquals("Mira", room.getChildrenItemDetailList().get(0).getFirstName());
        assertTrue(room.getParentsItemDetailList().get(1).isvalidate());
    }
}
