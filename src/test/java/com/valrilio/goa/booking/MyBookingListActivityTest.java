/*
 * Tests the bookings list from two starting states. In the first, fixture data is seeded, the test
 * waits for three rows, narrows them to one through the filter dialog and opens that row. In the
 * second, the user id is empty and Reset is tapped before any data arrives; the list must stay
 * without an adapter and the screen must stay open. Both tests clear the filter choices first,
 * because those choices outlive the activity.
 */
package com.valrilio.goa.booking;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.shoppingcart.CartFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in user's bookings ("GuestUserBookingList"), filtered by service and status, a row opening its vouchers. */
@RunWith(RobolectricTestRunner.class)
public class MyBookingListActivityTest {

    @Test
    public void bookingsAreListedFilteredAndOpened() throws Exception {
        // The count of 3 and the reference asserted below both depend on the data this fixture
        // call sets up.
        CartFixture.start(RuntimeEnvironment.getApplication(), "11981", "7001");
        MyBookingActivityHolder.clearFilters();
        final MyBookingListActivity activity = Robolectric.buildActivity(MyBookingListActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.my_booking_list);
        // The adapter appears some time after setup, so the test waits for it instead of reading
        // it at once; assertTrue fails the test if the wait gives up.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 3;
            }
        }));
        activity.findViewById(R.id.filter_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ExpandableListView groups = (ExpandableListView) dialog.findViewById(R.id.lvExp);
        // Child 1 of group 0 is built straight from the dialog's adapter, and its checkbox is
        // clicked on that view even though the view is never attached to the dialog's list.
        View vouchered = groups.getExpandableListAdapter().getChildView(0, 1, false, null, groups);
        vouchered.findViewById(R.id.checkbox).performClick();
        dialog.findViewById(R.id.filterApplayBtn).performClick();
        // The adapter is read from the list again after Apply, and it now holds one row instead of
        // three.
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityBookingDetail.class.getName(), next.getComponent().getClassName());
        // The opened row is checked through the manager singleton's current booking, not through
        // the intent.
        assertEquals("RT900001", MyBookingManager.getInstance().getCurrentBookingItem().getReferenceNo());
    }

    @Test
    public void resetBeforeTheListLoadsKeepsTheScreen() {
        MyBookingActivityHolder.clearFilters();
        // With an empty user id, nothing loads before Reset is tapped, so Reset runs on a screen
        // that has no adapter.
        new AppPreference(RuntimeEnvironment.getApplication()).setUserId("");
        MyBookingListActivity activity = Robolectric.buildActivity(MyBookingListActivity.class).setup().get();
        activity.findViewById(R.id.filter_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.filterResetBtn).performClick();
        assertEquals(null, ((ListView) activity.findViewById(R.id.my_booking_list)).getAdapter());
        assertTrue(!activity.isFinishing());
    }

    /** The filter's choices are kept between openings; each test starts with none. */
    static class MyBookingActivityHolder {
        /**
         * Builds a throwaway filter adapter with empty groups only so it can call clearAllFilters;
         * the tests rely on that clearing reaching beyond this instance.
         */
        static void clearFilters() {
            new com.valrilio.goa.booking.adapters.ExpandableFliterMyBooking(RuntimeEnvironment.getApplication(),
                    new java.util.ArrayList<String>(), new java.util.ArrayList<java.util.ArrayList<String>>()).clearAllFilters();
        }
    }
}
