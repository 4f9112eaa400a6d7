/*
 * Loads the destination grid, narrows it with the search box and opens the search for one
 * destination. The tile click saves the city name in PackagePref and starts the search with the
 * city id in the intent.
 */
package com.valrilio.goa.holiday;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.holiday.PackagePref.PackagePref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The holiday destinations ("GetAllPackage"), narrowed by the search box; a tile opens the search for its city. */
@RunWith(RobolectricTestRunner.class)
public class HolidayCategoryActivityTest {

    @Before
    public void setUp() throws Exception {
        // Applies the shared holiday test configuration before each test.
        HolidayTestData.whiteLabel();
    }

    @Test
    public void pickADestination() {
        final Activity activity = Robolectric.buildActivity(HolidayCategoryActivity.class).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.holiday_category_grid);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both destinations must load before the filter is applied; otherwise the count of
                // 1 below could simply be an incomplete load.
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 2;
            }
        }));
        ((EditText) activity.findViewById(R.id.holiday_category_search)).setText("bang");
        assertEquals(1, grid.getAdapter().getCount());
        android.view.View tile = grid.getAdapter().getView(0, null, grid);
        assertEquals("BANGKOK", ((TextView) tile.findViewById(R.id.holiday_name_text)).getText().toString());

        tile.findViewById(R.id.first_image_layout).performClick();
        // The application's shadow is queried so the start is captured whichever context the tile
        // uses.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HolidaySearch.class.getName(), next.getComponent().getClassName());
        assertEquals(15001, next.getIntExtra("CITYID", 0));
        // The saved name is in title case, while the tile shows it in upper case.
        assertEquals("Bangkok", PackagePref.getInstance(activity).getPACKAE_CITY_NAME());
    }
}
