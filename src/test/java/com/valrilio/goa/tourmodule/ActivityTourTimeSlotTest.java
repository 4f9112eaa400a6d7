/*
 * Walks from the options screen of tour 502 into its time slot grid, then checks which slots can
 * be picked and what picking one does. setUp reuses the options test's fixture and taps the first
 * option. It checks that the fired intent carries option id 7011, builds the slot screen from that
 * intent and waits for the grid's adapter, which is set only once the slots arrive. Both tests
 * then read the grid that setUp left.
 */
package com.valrilio.goa.tourmodule;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.shoppingcart.ActivityShoppingCart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The time slots of a slotted option, opened from the options screen; a slot books the option. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTourTimeSlotTest {

    /**
     * Kept so the slot test can look for the started cart through this screen's shadow.
     */
    private ActivityTourOptions options;
    private ActivityTourTimeSlot slots;
    private GridView grid;

    @Before
    public void setUp() {
        new ActivityTourOptionsTest().setUp();
        options = ActivityTourOptionsTest.options(502, "Burj Tower Observation Deck", R.id.relayTransferWithout, 2, 0, 0);
        ListView list = (ListView) options.findViewById(R.id.listViewSelectOption);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = shadowOf(options).getNextStartedActivity();
        assertEquals(ActivityTourTimeSlot.class.getName(), intent.getComponent().getClassName());
        assertEquals(7011, intent.getIntExtra("tourTimeOptionId", 0));
        slots = Robolectric.buildActivity(ActivityTourTimeSlot.class, intent).setup().get();
        grid = (GridView) slots.findViewById(R.id.gridView);
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null;
            }
        }));
    }

    @Test
    public void slotsOfTheDayAndAChosenSlotPutsTheTourInTheCart() {
        assertEquals(3, grid.getAdapter().getCount());
        // Slot labels show hours and minutes, while the booked start time checked below also
        // carries seconds.
        assertEquals("09:00", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.txt_timeSlot)).getText().toString());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The booking is not started at once, so the test polls until a started activity can be
        // peeked; peeking leaves it in place for the check that follows.
        assertTrue(Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(options).peekNextStartedActivity() != null;
            }
        }));
        assertEquals(ActivityShoppingCart.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());
        assertEquals("09:00:00", TourModel.getInstance().getSetterTourDetail().getTours().get(0).getTourRateOptions().get(0).getStartTime());
    }

    @Test
    public void soldOutAndTooSmallSlotsCannotBeChosen() {
        // Enablement is read from the adapter, which decides it slot by slot; only the first slot
        // takes the party chosen in setUp.
        assertTrue(grid.getAdapter().isEnabled(0));
        assertFalse(grid.getAdapter().isEnabled(1));  // 3 seats left, 4 adults
        assertFalse(grid.getAdapter().isEnabled(2));  // sold out
    }
}
