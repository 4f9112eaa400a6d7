/*
 * Exercises the room picker with no saved rooms: add a child, then try Done before and after
 * choosing an age. The picker writes its result into the SetterModel singleton, which the test
 * clears first and reads at the end. Clicks update the views through posted work, so the main
 * looper is idled after each step.
 */
package com.valrilio.goa.holiday;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.holiday.model.SetterModel;
import com.valrilio.goa.holiday.payloadSetter.SetterRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rooms, adults and children with their ages; "Done" needs every child's age. */
@RunWith(RobolectricTestRunner.class)
public class HolidayActivityRoomPickerTest {

    @Test
    public void addAChildWithItsAge() {
        // Clearing the singleton's rooms makes the picker start from its default room.
        SetterModel.getInstance().setListSettRooms(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HolidayActivityRoomPicker.class);
        // false means the picker does not add another room on start.
        intent.putExtra("addRoom", false);
        HolidayActivityRoomPicker activity = Robolectric.buildActivity(HolidayActivityRoomPicker.class, intent).setup().get();

        activity.findViewById(R.id.plusChildimageView).performClick();
        // The count text is updated only after posted work runs.
        ShadowLooper.idleMainLooper();
        assertEquals("1", ((TextView) activity.findViewById(R.id.childCountTxt)).getText().toString());

        activity.findViewById(R.id.btnDone).performClick();
        // Done with a child whose age is not set leaves the picker open, so nothing is saved yet.
        assertFalse("a child without an age keeps the picker open", activity.isFinishing());

        ShadowLooper.idleMainLooper();
        RecyclerView ages = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Adapter position 4 is the child's age cell in this layout; tapping it sets the age to 5,
        // as the final check shows.
        ages.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.txtChildAge).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btnDone).performClick();
        assertTrue(activity.isFinishing());

        SetterRoom room = SetterModel.getInstance().getListSettRooms().get(0);
        // The default room keeps 2 adults alongside the added child.
        assertEquals(2, room.getNoOfAdults());
        assertEquals(Integer.valueOf(5), room.getListSetterChildren().get(0).getChildAge());
    }
}
