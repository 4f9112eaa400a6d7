/*
 * Robolectric tests of the hotel results screen. Each test fills a search with HotelSearchSteps,
 * taps Search, builds ActivityHotelList from the started intent and waits until its list has an
 * adapter. The tests then check the rows, the star filter and its reset, the name search, the map
 * markers, opening a hotel, the price for several rooms and nights, and the screen with no hotels.
 * The expected names, counts and prices come from the replies of the service the app is configured
 * to call.
 */
package com.valrilio.goa.hotel.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.hotel.HotelSearchSteps;
import com.valrilio.goa.hotel.model.HotelModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hotel results of a search, their filters and name search, a hotel on the map, opening a hotel. */
@RunWith(RobolectricTestRunner.class)
public class ActivityHotelListTest {

    /**
     * Set by showResults and used by title() and the assertions.
     */
    private ActivityHotelList activity;
    private ListView list;

    @Before
    public void setUp() {
        HotelSearchSteps.appStarted();
    }

    /**
     * One room for two adults.
     */
    private void showResults() {
        showResults(HotelSearchSteps.filledSearch(HotelSearchSteps.room(2)).get());
    }

    /**
     * Clicks Search, builds the results screen from the intent it started and waits until the list
     * has an adapter. Idle.until returning false fails the test.
     */
    private void showResults(ActivityHotel search) {
        search.findViewById(R.id.btnSearch).performClick();
        activity = HotelSearchSteps.next(search, ActivityHotelList.class).get();
        list = (ListView) activity.findViewById(R.id.hotelListView);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        }));
    }

    private String title(int position) {
        // Builds a fresh row view for the position and reads its title from it, rather than from a
        // row on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txthotelTitle)).getText().toString();
    }

    /**
     * getMapAsync delivers the map through the main looper, so the looper is idled before reading.
     * The one-element array lets the anonymous callback hand the map back. If the callback never
     * ran, shown[0] is null and the call throws.
     */
    private static java.util.List<com.google.android.gms.maps.model.Marker> markers(ActivityHotelMap map) {
        final GoogleMap[] shown = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                shown[0] = googleMap;
            }
        });
        shadowOf(getMainLooper()).idle();
        return shown[0].getMarkersForTest();
    }

    @Test
    public void resultsAreFilteredSearchedMappedAndOpened() {
        showResults();
        assertEquals("4 Hotels", activity.packageSubTitleTextView.getText().toString());
        assertEquals("Deira Budget Inn", title(0));
        View deira = list.getAdapter().getView(0, null, list);
        // The Offer badge is hidden by setting its parent's visibility, so the parent is checked.
        assertEquals("a hotel without an offer shows no Offer", View.GONE, ((View) deira.findViewById(R.id.imgOffer).getParent()).getVisibility());
        View creek = list.getAdapter().getView(1, null, list);
        assertEquals("AED 360", ((TextView) creek.findViewById(R.id.txtHotelDiscountedPrice)).getText().toString());
        assertEquals("AED 400", ((TextView) creek.findViewById(R.id.txtItemPrice)).getText().toString());

        // Checking five stars and applying leaves one hotel. Reset in the reopened dialog brings
        // the count back to 4.
        activity.filter.performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((CheckBox) filter.findViewById(R.id.cbFiveStar)).setChecked(true);
        filter.findViewById(R.id.btnFilterApply).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Marina Sands Resort", title(0));

        activity.filter.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFilterReset).performClick();
        assertEquals("4 Hotels", activity.packageSubTitleTextView.getText().toString());

        // The search icon reveals the name field. The looper is idled because the filter is
        // applied later, after setText. The lower-case "creek" matches "Creek View Hotel", leaving
        // one row.
        activity.findViewById(R.id.search_image).performClick();
        ((EditText) activity.findViewById(R.id.edtSearchHotel)).setText("creek");
        shadowOf(getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());

        // The map button starts ActivityHotelMap. The pin on row 0, which is Creek View while the
        // name filter is still applied, starts a map whose first marker is that hotel.
        activity.map.performClick();
        assertEquals(3, markers(HotelSearchSteps.next(activity, ActivityHotelMap.class).get()).size());
        list.getAdapter().getView(0, null, list).findViewById(R.id.listItemHotelPin).performClick();
        assertEquals("Creek View Hotel", markers(HotelSearchSteps.next(activity, ActivityHotelMap.class).get()).get(0).getTitle());

        // A null view is passed, so the list's click handling works from the position alone.
        // Position 0 is still Creek View because of the name filter.
        list.performItemClick(null, 0, 0);
        assertEquals("Creek View Hotel", HotelModel.getInstance().getSelectedHotelDetails().getHotelName());
        HotelSearchSteps.next(activity, ActivityHotelDetail.class);
    }

    /** Two rooms for 3 nights: the price is the whole stay of both rooms (2 x 3 x 180), and its word says so. */
    @Test
    public void priceSaysTheNightsItIsFor() {
        ActivityHotel search = HotelSearchSteps.filledSearch(HotelSearchSteps.room(2), HotelSearchSteps.room(2)).get();
        // Check-out is 13 days ahead and check-in is 10, so the stay is 3 nights.
        search.findViewById(R.id.linLayCheckOutDate).performClick();
        search.getFragmentManager().executePendingTransactions();
        Calendar checkOut = Calendar.getInstance();
        checkOut.add(Calendar.DATE, 13);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(checkOut.get(Calendar.YEAR), checkOut.get(Calendar.MONTH), checkOut.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        showResults(search);
        View deira = list.getAdapter().getView(0, null, list);
        assertEquals("AED 1080", ((TextView) deira.findViewById(R.id.txtHotelDiscountedPrice)).getText().toString());
        assertEquals("for 3 night(s)", ((TextView) deira.findViewById(R.id.txtPerNight)).getText().toString());
    }

    @Test
    public void noHotelForTheGuestsShowsTheEmptyText() {
        // A single room for four adults gives no results, and the filter button is then hidden.
        ActivityHotel search = HotelSearchSteps.filledSearch(HotelSearchSteps.room(4)).get();
        search.findViewById(R.id.btnSearch).performClick();
        ActivityHotelList empty = HotelSearchSteps.next(search, ActivityHotelList.class).get();
        final TextView text = (TextView) empty.findViewById(R.id.txt_no_item_available);
        // The empty text appears only after the reply arrives, so the test polls for it.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.getVisibility() == View.VISIBLE;
            }
        }));
        assertEquals(View.GONE, empty.filter.getVisibility());
    }
}
