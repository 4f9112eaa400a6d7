/*
 * Checks that the outlet list is ordered by distance from the device when a location is known, and
 * that it keeps its loaded order when none is. Each test grants the fine-location permission
 * before the activity is created. It then polls with Idle.until until the asynchronous load has
 * filled the list, and reads row titles through name.
 */
package com.valrilio.goa.outlet;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The outlets from the stand-in, nearest first from the device's location (distances from the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class ActivityOutletNearMeTest {

    /**
     * Builds a fresh row from the adapter, with no recycled view, and returns the text of its
     * android.R.id.text1 child. This works whether or not the ListView has laid out its children
     * yet.
     */
    private static String name(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void outletsAreSortedByDistance() {
        // The permission and the last known GPS fix are set before setupActivity, so both are
        // already in place when the activity looks for a location during creation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(24.47);  // Abu Dhabi
        here.setLongitude(54.37);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        ActivityOutletNearMe activity = Robolectric.setupActivity(ActivityOutletNearMe.class);
        final ListView list = (ListView) activity.findViewById(R.id.listViewOutlets);
        // Waits for more than an adapter: the first title must also carry a " mi" distance suffix,
        // so the assertions below read the distance-labelled list.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && name(list, 0).contains(" mi");
            }
        }));
        // There are three outlets: the one nearest the fix comes first and the Deira desk comes
        // last, each title followed by its distance.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(name(list, 0), name(list, 0).startsWith("Abu Dhabi Mall Desk - "));
        assertTrue(name(list, 2), name(list, 2).startsWith("Deira City Centre Desk - "));
    }

    @Test
    public void withoutALocationTheServerOrderStays() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityOutletNearMe activity = Robolectric.setupActivity(ActivityOutletNearMe.class);
        final ListView list = (ListView) activity.findViewById(R.id.listViewOutlets);
        // No last known location is set here, so the activity shows a toast instead; the wait ends
        // once that toast is shown.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        }));
        assertEquals("Your location is not available", ShadowToast.getTextOfLatestToast());
        // The comparison is exact, so the first title must carry no distance suffix. The Deira
        // desk stays first, in its loaded order, whereas the sorted list in the other test puts it
        // last.
        assertEquals("Deira City Centre Desk", name(list, 0));
    }
}
