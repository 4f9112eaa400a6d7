/*
 * Drives the room picker screen in Robolectric against the shared HotelModel singleton, which
 * setUp resets to a single initial room before each test so every count starts from a known state.
 * Each test clicks the plus controls inside the expandable list, idles the main looper so posted
 * work runs, and then reads back the visible counts, the latest toast, whether the screen is
 * finishing and the model's traveller total. The model is the state the screen and the test share,
 * so assertions on it must come after the clicks that change it.
 */
package com.valrilio.goa.hotel.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.hotel.model.HotelModel;
import com.valrilio.goa.hotel.setters.SetterRoom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rooms, adults, children and child ages. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRoomPickerTest {

    @Before
    public void setUp() {
        // Clearing first makes the next getInstance build a fresh model; without it rooms and
        // children from one test would carry into the next.
        HotelModel.clearInstance();
        ArrayList<SetterRoom> rooms = new ArrayList<>();
        rooms.add(HotelModel.getInstance().getInitialRoom());
        // The picker reads this list when it is created, so it must be in place before
        // setupActivity or buildActivity runs.
        HotelModel.getInstance().setSetterRoomArrayList(rooms);
    }

    @Test
    public void childNeedsAnAgeBeforeDone() {
        ActivityRoomPicker activity = Robolectric.setupActivity(ActivityRoomPicker.class);
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandableListView);
        // Lets the list's posted layout run, so the group's child views exist before findViewById
        // looks for the plus button.
        shadowOf(getMainLooper()).idle();
        list.findViewById(R.id.plusChildimageView).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("1", ((TextView) list.findViewById(R.id.childCountTxt)).getText().toString());

        list.findViewById(R.id.btnDone).performClick();
        assertEquals("Please select child 1 age for room 1!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        RecyclerView ages = (RecyclerView) list.findViewById(R.id.recyclerView);
        // Adapter position 4 is the fifth age cell, and the next assertion expects it to store age
        // 5 on the model's first child.
        ages.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.txtChildAge).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(5, HotelModel.getInstance().getSetterRoomArrayList().get(0).getListSetterChildren().get(0).getChildAge().intValue());
        assertEquals("Age of Child 1", ((TextView) list.findViewById(R.id.txtAgeOfChildSelector)).getText().toString());

        list.findViewById(R.id.btnDone).performClick();
        assertTrue(activity.isFinishing());
        // One child was added to the single initial room, so the other two travellers of the total
        // of 3 come from that room as it was created.
        assertEquals(3, HotelModel.getInstance().getTotalNoOfTravellers());
    }

    @Test
    public void addRoomExtraAddsASecondRoomAndFourIsTheRoomLimit() {
        Intent intent = new Intent().putExtra("addRoom", true);
        // The "addRoom" extra must be present when the activity is created, so the activity is
        // built from the intent; setupActivity would start it with no extras.
        ActivityRoomPicker activity = Robolectric.buildActivity(ActivityRoomPicker.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, HotelModel.getInstance().getSetterRoomArrayList().size());

        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandableListView);
        list.findViewById(R.id.plusimageView).performClick();
        list.findViewById(R.id.plusimageView).performClick();
        list.findViewById(R.id.plusimageView).performClick();
        // Only the latest toast is read, so this shows that the limit message appeared by the
        // third press, not which press raised it.
        assertEquals("You can select maximum 4 people in one room", ShadowToast.getTextOfLatestToast());
    }
}
