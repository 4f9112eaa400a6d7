/*
 * Robolectric tests of the destination search screen. Typing in the field starts a lookup whose
 * reply fills the list later, so each test polls. Picking a row stores the destination in
 * HotelModel and finishes the screen. setUp creates the preferences singleton and clears
 * HotelModel before a fresh activity is launched for each test.
 */
package com.valrilio.goa.hotel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.hotel.model.HotelModel;
import com.valrilio.goa.pref.Pref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The destination field's search screen, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityHotelSearchTest {

    private ActivityHotelSearch activity;
    private ListView list;

    @Before
    public void setUp() {
        Pref.getInstance(RuntimeEnvironment.getApplication());
        HotelModel.clearInstance();
        // setupActivity runs the whole lifecycle, so the views and the text watcher are ready
        // before a test types.
        activity = Robolectric.setupActivity(ActivityHotelSearch.class);
        list = (ListView) activity.findViewById(R.id.listViewDestination);
    }

    @Test
    public void typedCityIsFoundAndPickedForTheSearch() {
        ((EditText) activity.findViewById(R.id.edtSearchDestination)).setText("Dub");
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        }));
        View row = list.getAdapter().getView(0, null, list);
        // The row shows the name and the country code in two separate text views.
        assertEquals("Dubai, ", ((TextView) row.findViewById(R.id.txthotelTitle)).getText().toString());
        assertEquals("AE", ((TextView) row.findViewById(R.id.txthotelAddress)).getText().toString());

        // Tapping the row stores the destination, with DetailId 14644, and finishes the screen.
        list.performItemClick(row, 0, 0);
        assertEquals(14644, HotelModel.getInstance().getmDestination().getDetailId().intValue());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cityWithoutHotelsShowsNoDestination() {
        final TextView empty = (TextView) activity.findViewById(R.id.txt_no_item_available);
        ((EditText) activity.findViewById(R.id.edtSearchDestination)).setText("Mumbai");
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        }));
        // The adapter is set even when nothing is found, so getAdapter() is not null and its count
        // is 0.
        assertEquals(0, list.getAdapter().getCount());
    }
}
