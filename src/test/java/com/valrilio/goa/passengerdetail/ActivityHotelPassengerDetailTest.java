package com.valrilio.goa.passengerdetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.valrilio.goa.R;
import com.valrilio.goa.passengerdetail.model.ModelPassengerDetail;
import com.valrilio.goa.passengerdetail.setters.SetterHotelItem;
import com.valrilio.goa.passengerdetail.setters.SetterItem;
import com.valrilio.goa.passengerdetail.setters.SetterMainDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** P2: guest names per room of a hotel in the cart (the checkout list's hotel row). */
@RunWith(RobolectricTestRunner.class)
public class ActivityHotelPassengerDetailTest {

    private static ArrayList<SetterItem> guests(int count) {
        ArrayList<SetterItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            SetterItem item = new SetterItem();
            item.setItemName("Creek View Hotel");
            items.add(item);
        }
        return items;
    }

    private static void editTexts(View view, ArrayList<EditText> found) {
        if (view instanceof EditText)
            found.add((EditText) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                editTexts(((ViewGroup) view).getChildAt(i), found);
    }

    @Test
    public void everyGuestNeedsANameBeforeApply() {
        SetterMainDetail hotel = new SetterMainDetail();
        hotel.setItemType(ModelPassengerDetail.ItemTypeHotel);
        hotel.setItemTitle("Creek View Hotel");
        SetterHotelItem room = new SetterHotelItem();
        room.setParentsItemDetailList(guests(2));
        room.setChildrenItemDetailList(guests(1));
        ArrayList<SetterHotelItem> rooms = new ArrayList<>();
        rooms.add(room);
        hotel.setSetterHotelItems(rooms);
        ModelPassengerDetail.getInstance().setCurrentMainDetail(hotel);

        ActivityHotelPassengerDetail activity = Robolectric.setupActivity(ActivityHotelPassengerDetail.class);
        activity.findViewById(R.id.checkout_userinfo_apply).performClick();
        assertEquals("Please Enter First Name for Adult 1 in Room 1", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ListView list = (ListView) activity.findViewById(R.id.listView_passengerDetailHotel);
        ArrayList<EditText> fields = new ArrayList<>();
        editTexts(list.getChildAt(0), fields);
        assertEquals(15, fields.size());
        String[][] names = {{"Asha", "Rao"}, {"Ravi", "Rao"}, {"Mira", "Rao"}};
        for (int i = 0; i < 3; i++) {
            fields.get(i * 5).setText(names[i][0]);
            fields.get(i * 5 + 1).setText(names[i][1]);
        }
        activity.findViewById(R.id.checkout_userinfo_apply).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("Mira", room.getChildrenItemDetailList().get(0).getFirstName());
        assertTrue(room.getParentsItemDetailList().get(1).isvalidate());
    }
}
