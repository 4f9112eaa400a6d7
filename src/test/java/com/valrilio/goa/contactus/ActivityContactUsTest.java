/*
 * Checks the contact screen's office list and the handoff to the map screen. Offices load
 * asynchronously into a ListView. Tapping a row starts the map activity, whose SupportMapFragment
 * delivers a GoogleMap through getMapAsync, and the test then reads the marker and camera through
 * test-only accessors on that map.
 */
package com.valrilio.goa.contactus;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.valrilio.goa.Idle;
import com.valrilio.goa.MapActivity;
import com.valrilio.goa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The offices from the stand-in; a tap shows that office on the map. */
@RunWith(RobolectricTestRunner.class)
public class ActivityContactUsTest {

    @Test
    public void officeIsShownOnTheMap() {
        ActivityContactUs activity = Robolectric.setupActivity(ActivityContactUs.class);
        final ListView list = (ListView) activity.findViewById(R.id.listViewOffices);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        }));
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second office; its address is in the two-line item's text2.
        TextView address = (TextView) list.getAdapter().getView(1, null, list).findViewById(android.R.id.text2);
        assertEquals("Hamdan Street, Abu Dhabi, UAE", address.getText().toString());
        // performItemClick goes through the list's item click listener, the same path a user tap
        // takes.
        shadowOf(list).performItemClick(1);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        final GoogleMap[] shown = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                shown[0] = googleMap;
            }
        });
        // Markers are added after the map is ready, so the test waits for both the map and at
        // least one marker.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown[0] != null && !shown[0].getMarkersForTest().isEmpty();
            }
        }));
        assertEquals("Abu Dhabi Office", shown[0].getMarkersForTest().get(0).getTitle());
        // The tolerance of 1e-6 allows for floating-point rounding; the zoom level must match
        // exactly.
        assertEquals(24.4905, shown[0].getCameraTargetForTest().latitude, 1e-6);
        assertEquals(15f, shown[0].getCameraZoomForTest(), 0f);
    }
}
