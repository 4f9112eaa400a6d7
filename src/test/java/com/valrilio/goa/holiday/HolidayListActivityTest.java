/*
 * Lists a city's holiday packages, priced for the saved room choice, and follows the two ways out
 * of a row: tapping the row opens the hotel screen, and its more button opens the package detail.
 * setUp prepares the white-label and Dubai search state, and start builds the list screen for
 * Dubai from intent extras. The second test saves a night count that matches no package, which
 * brings up the not-available message.
 */
package com.valrilio.goa.holiday;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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

/** A city's packages ("GetPackageList") priced for the rooms ("getpackagelistpricev1"), cheapest first. */
@RunWith(RobolectricTestRunner.class)
public class HolidayListActivityTest {

    @Before
    public void setUp() throws Exception {
        HolidayTestData.whiteLabel();
        HolidayTestData.dubaiSearch();
    }

    /**
     * Country 13 and city 14644 are the same ids the search and enquiry tests use for Dubai.
     */
    private Activity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HolidayListActivity.class);
        intent.putExtra("COUNTRYID", 13);
        intent.putExtra("CITYID", 14644);
        intent.putExtra("CITYNAME", "Dubai");
        return Robolectric.buildActivity(HolidayListActivity.class, intent).setup().get();
    }

    @Test
    public void pricedPackagesCheapestFirst() {
        final Activity activity = start();
        final ListView list = (ListView) activity.findViewById(R.id.packagesListView);
        // The wait needs HolidayListActivity's static isPriceLoading flag to be set and both rows
        // to be in the adapter.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return HolidayListActivity.isPriceLoading && list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        }));
        assertEquals("2 Packages", ((TextView) activity.findViewById(R.id.toolbar_subtext)).getText().toString());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Dubai Family Week", ((TextView) first.findViewById(R.id.holiday_name_left_text)).getText().toString());
        // The cheapest package, at 1800.00, comes first; the second row is priced at 2400.0.
        assertEquals("1800.00", ((TextView) first.findViewById(R.id.package_value_left_text)).getText().toString());

        first.performClick();
        // Intents started from the list rows are read from the application's shadow, not the
        // activity's.
        Intent hotel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HolidayHotelActivity.class.getName(), hotel.getComponent().getClassName());
        assertEquals(302, hotel.getIntExtra("PACKAGEID", 0));
        // Tapping the row saves the package's 5 nights into PackagePref.
        assertEquals("5", PackagePref.getInstance(activity).getNO_NIGHTS());

        list.getAdapter().getView(1, null, list).findViewById(R.id.more_btn).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HolidayDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the package id and price as Strings, whereas the hotel screen
        // receives PACKAGEID as an int.
        assertEquals("301", detail.getStringExtra("PACKAGEID"));
        assertEquals("2400.0", detail.getStringExtra("PACKAGE_PRICE"));
    }

    @Test
    public void noPackageForTheNightsSaysSo() {
        // This is written before start, so the screen is built with 9 nights, for which no package
        // is expected.
        PackagePref.getInstance(RuntimeEnvironment.getApplication()).setPACKAE_NUMBER_NIGHTS("9");
        final Activity activity = start();
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.txt_pckg_not_available).getVisibility() == View.VISIBLE;
            }
        }));
    }
}
