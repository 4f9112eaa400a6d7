/*
 * Robolectric tests of the hotel search screen. They cover the path from a bare launch through the
 * destination search and the room picker, the criteria payload a filled search writes, an offer
 * intent that skips the destination and goes to the hotel detail, the error without a destination,
 * a child with no age sending the user back to the room picker, and the night count across a clock
 * change. setUp calls appStarted so every test starts from the same global state.
 */
package com.valrilio.goa.hotel.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.Idle;
import com.valrilio.goa.R;
import com.valrilio.goa.hotel.HotelSearchSteps;
import com.valrilio.goa.hotel.model.HotelModel;
import com.valrilio.goa.hotel.model.ModelSearchCriteria;
import com.valrilio.goa.hotel.payload.Payload;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hotel search, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityHotelTest {

    @Before
    public void setUp() {
        HotelSearchSteps.appStarted();
    }

    @Test
    public void filledSearchOpensTheResultsWithItsCriteria() {
        // The home tile (RaynaToursActivityTest) and the /hotel/detail link (ActivitySplashTest) open it without extras.
        ActivityController<ActivityHotel> controller = Robolectric.buildActivity(ActivityHotel.class).setup();
        ActivityHotel activity = controller.get();
        // Tapping the destination starts ActivityHotelSearch. Typing waits for one row, and the
        // tap stores the destination in HotelModel. Pausing and resuming the first screen makes it
        // show that destination.
        activity.findViewById(R.id.txt_destination).performClick();
        ActivityHotelSearch search = HotelSearchSteps.next(activity, ActivityHotelSearch.class).get();
        ((EditText) search.findViewById(R.id.edtSearchDestination)).setText("Dub");
        final ListView list = (ListView) search.findViewById(R.id.listViewDestination);
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        }));
        list.performItemClick(null, 0, 0);
        controller.pause().resume();
        assertEquals("Dubai, United Arab Emirates", ((TextView) activity.findViewById(R.id.txt_destination)).getText().toString());

        // Tapping the room line starts the room picker; only the started class is checked.
        activity.findViewById(R.id.linLayHotelSearchRoomPick).performClick();
        HotelSearchSteps.next(activity, ActivityRoomPicker.class);

        // A new filled search with two rooms: 2 adults, and 1 adult with a child aged 6. That
        // makes 2 rooms and 2 + 1 = 3 adults.
        controller = HotelSearchSteps.filledSearch(HotelSearchSteps.room(2), HotelSearchSteps.room(1, 6));
        activity = controller.get();
        assertEquals("2", ((TextView) activity.findViewById(R.id.txtNoOfRooms)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.txtNoOFAdults)).getText().toString());
        activity.findViewById(R.id.btnSearch).performClick();
        // The started intent is only inspected; the results screen is not built.
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityHotelList.class.getName(), results.getComponent().getClassName());
        assertEquals("Dubai, United Arab Emirates", results.getStringExtra("city"));
        // Clicking Search fills the criteria singleton. Its values are strings: "1" night for the
        // one-night stay, and "6" as the second room's first child age.
        Payload payload = ModelSearchCriteria.getInstance().getSetterSearchCriteria().getPayload();
        assertEquals("14644", payload.getCityID());
        assertEquals("AE", payload.getCountryCode());
        assertEquals("Indian", payload.getNationality());
        assertEquals("1", payload.getNoofNights());
        assertEquals("6", payload.getRooms().get(1).getChild1Age());
    }

    @Test
    public void offerHotelGoesStraightToItsRooms() {
        // The offer's extras carry the hotel and city ids, so the destination row is hidden and
        // Search opens the hotel detail instead of the results.
        Intent offer = new Intent().putExtra("isFromOfferHotel", true).putExtra("hotelID", "201").putExtra("hotel_city_ID", "14644");
        ActivityHotel activity = HotelSearchSteps.filledSearch(offer, HotelSearchSteps.room(2)).get();
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.lay_destination).getVisibility());
        activity.findViewById(R.id.btnSearch).performClick();
        final ActivityHotelDetail detail = HotelSearchSteps.next(activity, ActivityHotelDetail.class).get();
        // The Select Room button becomes enabled once the detail has loaded, so the test polls for
        // it.
        assertTrue(Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.btnSelectRoom).isEnabled();
            }
        }));
        assertEquals("Palm Hotel", ((TextView) detail.findViewById(R.id.txtHotelName)).getText().toString());
        assertEquals("From AED 552.5", ((TextView) detail.findViewById(R.id.txtHotelPrice)).getText().toString());
    }

    @Test
    public void searchNeedsADestination() {
        // With no destination, Search sets an error on the field and starts nothing, so
        // getNextStartedActivity returns null.
        ActivityHotel activity = Robolectric.setupActivity(ActivityHotel.class);
        activity.findViewById(R.id.btnSearch).performClick();
        assertEquals(activity.getString(R.string.error_destination), ((EditText) activity.findViewById(R.id.txt_destination)).getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void childWithoutAgeReopensThePickerUntilTheChildIsRemoved() {
        // room(2, 0) gives a child aged 0, and Search then opens the room picker instead of the
        // results. Removing the child and pressing Done finishes the picker with no children.
        // After a resume, Search starts the results.
        ActivityController<ActivityHotel> controller = HotelSearchSteps.filledSearch(HotelSearchSteps.room(2, 0));
        ActivityHotel activity = controller.get();
        activity.findViewById(R.id.btnSearch).performClick();
        ActivityRoomPicker picker = HotelSearchSteps.next(activity, ActivityRoomPicker.class).get();
        picker.findViewById(R.id.minusChildimageView).performClick();
        picker.findViewById(R.id.btnDone).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(0, HotelModel.getInstance().getSetterRoomArrayList().get(0).getListSetterChildren().size());

        controller.pause().resume();
        activity.findViewById(R.id.btnSearch).performClick();
        assertEquals(ActivityHotelList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStayOverTheSpringForwardNightCountsOneNight() {
        // The default time zone is process-wide, so it is saved here and restored in finally;
        // otherwise later tests would run in London time.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        try {
            ActivityHotel activity = Robolectric.buildActivity(ActivityHotel.class).setup().get();
            Calendar checkIn = Calendar.getInstance();
            Calendar next = Calendar.getInstance();
            // Steps check-in forward one day at a time until the next calendar day is not exactly
            // 24 hours later, such as a 23-hour day when the clocks go forward.
            do {
                checkIn.add(Calendar.DATE, 1);
                next.setTimeInMillis(checkIn.getTimeInMillis());
                next.add(Calendar.DATE, 1);
            } while (next.getTimeInMillis() - checkIn.getTimeInMillis() == 24 * 60 * 60 * 1000L);
            activity.findViewById(R.id.linLayHotelSearchCheckin).performClick();
            activity.getFragmentManager().executePendingTransactions();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(checkIn.get(Calendar.YEAR), checkIn.get(Calendar.MONTH), checkIn.get(Calendar.DATE));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // A night count made by dividing 23 hours by a 24-hour day would give 0, so "1
            // Night(s)" shows the count follows calendar days.
            assertEquals("1 Night(s)", ((TextView) activity.findViewById(R.id.txtHotelSearchNoOfNights)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
